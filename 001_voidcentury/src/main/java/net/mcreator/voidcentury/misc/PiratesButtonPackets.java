/*
 * Two empty records are registered with writers that put nothing in the buffer and readers that
 * ignore it, so each packet carries only its type. Both go to one handler, which runs
 * CrewCommands.info for the sender on the server thread, so the two buttons act the same.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Written from its caller PiratesScreenButtons (no part holds it): the buttons it adds to the host's crew screens.
 * Each asks the server for the player's crew, as the crew button's command does (CrewCommands.info).
 */
public final class PiratesButtonPackets {
   private PiratesButtonPackets() {
   }

   public static void register() {
      VoidCenturyMod.addNetworkMessage(MemberSettingPressed.class, (m, b) -> {
      }, b -> new MemberSettingPressed(), (m, c) -> handle(c));
      VoidCenturyMod.addNetworkMessage(SettingPressed.class, (m, b) -> {
      }, b -> new SettingPressed(), (m, c) -> handle(c));
   }

   private static void handle(Supplier<NetworkEvent.Context> ctx) {
      ctx.get().enqueueWork(() -> {
         // The sender is read inside the queued task, and a null sender skips the call.
         ServerPlayer player = ctx.get().getSender();
         if (player != null)
            CrewCommands.info(player);
      });
      ctx.get().setPacketHandled(true);
   }

   public record MemberSettingPressed() {
   }

   public record SettingPressed() {
   }
}
