/*
 * Holds one snapshot of what a den-den displays and moves it over the network. write puts the
 * fields in a fixed order, and read builds a new Snapshot from them in that same order. Several
 * getters return fixed answers, so those screen features always read as empty or off.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Written from its callers DendenScreen and StatusOverlay (no part holds it): what a player's den-den shows. Status 0
 * is idle, 1 calling, 2 ringing, 3 in a call with the named player; the channel (header argument) and its log; the call
 * log. StatusOverlay's StatusData is the same snapshot (getState, getName, getSeconds).
 */
public final class DendenState {
   private DendenState() {
   }

   public static final class Snapshot {
      /**
       * Idle status with no name, zero seconds, a header taken from the string table and empty
       * logs.
       */
      public static final Snapshot DEFAULT = new Snapshot(0, "", 0, StringTable.getString(725), List.of(), List.of());

      private final int status, seconds;
      private final String statusArgument, headerArgument;
      private final List<String> statusLog, secondaryLog;

      public Snapshot(int status, String statusArgument, int seconds, String headerArgument, List<String> statusLog,
            List<String> secondaryLog) {
         this.status = status;
         this.statusArgument = statusArgument;
         this.seconds = seconds;
         this.headerArgument = headerArgument;
         // The lists are kept as passed, not copied, so a caller that changes them later also
         // changes the snapshot.
         this.statusLog = statusLog;
         this.secondaryLog = secondaryLog;
      }

      public int getStatus() {
         return status;
      }

      /**
       * Returns the same value as getStatus, under the name StatusOverlay reads.
       */
      public int getState() {
         return status;
      }

      public String getStatusArgument() {
         return statusArgument;
      }

      public String getName() {
         return statusArgument;
      }

      /** Seconds the call has lasted. */
      public int getSeconds() {
         return seconds;
      }

      /** A call is connected. */
      public boolean isActive() {
         return status == 3;
      }

      public boolean isAvailable() {
         return true;
      }

      public boolean hasAlert() {
         return false;
      }

      /** No part fills the third tab's list, so it is not offered. */
      public boolean hasThirdTab() {
         return false;
      }

      public List<String> getStatusLog() {
         return statusLog;
      }

      public String getHeaderArgument() {
         return headerArgument;
      }

      public List<String> getSecondaryLog() {
         return secondaryLog;
      }

      public List<String> getEntries() {
         return List.of();
      }

      public List<String> getListLog() {
         return List.of();
      }

      void write(FriendlyByteBuf buf) {
         buf.writeInt(status);
         buf.writeUtf(statusArgument);
         buf.writeInt(seconds);
         buf.writeUtf(headerArgument);
         writeLines(buf, statusLog);
         writeLines(buf, secondaryLog);
      }

      static Snapshot read(FriendlyByteBuf buf) {
         // Arguments are evaluated left to right, so status, name, seconds and header are read in
         // the order write sent them, followed by the two logs.
         return new Snapshot(buf.readInt(), buf.readUtf(), buf.readInt(), buf.readUtf(), readLines(buf), readLines(buf));
      }

      /**
       * Each list is sent as a count and then its lines, so an empty list is a single zero.
       */
      private static void writeLines(FriendlyByteBuf buf, List<String> lines) {
         buf.writeInt(lines.size());
         lines.forEach(buf::writeUtf);
      }

      private static List<String> readLines(FriendlyByteBuf buf) {
         List<String> lines = new ArrayList<>();
         for (int n = buf.readInt(); n > 0; n--)
            lines.add(buf.readUtf());
         return lines;
      }
   }
}
