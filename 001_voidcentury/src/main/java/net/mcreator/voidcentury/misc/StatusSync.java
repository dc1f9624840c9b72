/*
 * StatusSync keeps one den-den Line per player in LINES. act changes those lines from a client
 * action and then pushes a fresh snapshot to the player and to their call partner. The status
 * values follow from the code: 0 is idle, 1 is the caller waiting, 2 is the player being rung, and
 * 3 is both sides in a call. connect links two lines in both directions, and hangUp unlinks them.
 * Channel chat instead goes to every online player whose line is tuned to the same channel. LINES
 * is cleared when the server stops.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Written from its callers StatusOverlay and DendenScreen (no part holds it): the den-den's server side. StatusPacket
 * carries the screen's actions: 0 asks for the state, 1 calls the named player, 2 calls the first other idle player,
 * 3 answers, 4 declines, 5 hangs up, 6 speaks in the call, 7 tunes to a channel, 8 speaks on it. Each change sends
 * the players concerned their DendenState.Snapshot.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class StatusSync {
   /**
    * One player's den-den state, created on first use with status 0, no partner and the initial
    * channel.
    */
   private static final class Line {
      int status;
      UUID other;
      long callStart;
      /**
       * Every new line starts on the channel given by string table entry 725, so fresh players
       * share that channel.
       */
      String channel = StringTable.getString(725);
      final List<String> callLog = new ArrayList<>(), channelLog = new ArrayList<>();
   }

   /**
    * Keyed by player UUID, and entries stay after a player logs off until the server stops.
    */
   private static final Map<UUID, Line> LINES = new ConcurrentHashMap<>();

   private StatusSync() {
   }

   public static void register() {
      VoidCenturyMod.addNetworkMessage(StatusPacket.class, StatusPacket::encode, StatusPacket::new, StatusPacket::handle);
      VoidCenturyMod.addNetworkMessage(SnapshotPacket.class, SnapshotPacket::encode, SnapshotPacket::new, SnapshotPacket::handle);
   }

   @SubscribeEvent
   public static void onServerStopping(ServerStoppingEvent event) {
      // Clearing the map means a later server session never sees calls or logs left over from an
      // earlier one.
      LINES.clear();
   }

   private static Line line(ServerPlayer player) {
      // Creates the line the first time a player is seen, so callers never get null.
      return LINES.computeIfAbsent(player.m_20148_(), id -> new Line());
   }

   private static ServerPlayer other(ServerPlayer player, Line line) {
      // Resolves the partner among online players. A partner who has gone offline gives null.
      return line.other == null ? null : player.m_20194_().m_6846_().m_11259_(line.other);
   }

   static DendenState.Snapshot snapshot(ServerPlayer player) {
      Line line = line(player);
      ServerPlayer other = other(player, line);
      // Time is counted only in a call (status 3). Answering runs connect again, which resets
      // callStart, so the time counts from the answer. 125,000 ms since the answer shows 125
      // seconds.
      int seconds = line.status == 3 ? (int) ((System.currentTimeMillis() - line.callStart) / 1000L) : 0;
      // An offline or missing partner shows as an empty name. The logs are copied so later
      // additions do not change a snapshot that has already been taken.
      return new DendenState.Snapshot(line.status, other == null ? "" : other.m_36316_().getName(), seconds, line.channel,
            List.copyOf(line.callLog), List.copyOf(line.channelLog));
   }

   private static void send(ServerPlayer player) {
      // Accepting null lets act send to the partner even when there is none.
      if (player != null)
         VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new SnapshotPacket(snapshot(player)));
   }

   /**
    * Links both lines to each other and gives them the same start time, with a separate status for
    * each side.
    */
   private static void connect(ServerPlayer player, ServerPlayer target, int status, int targetStatus) {
      Line mine = line(player), theirs = line(target);
      mine.status = status;
      theirs.status = targetStatus;
      mine.other = target.m_20148_();
      theirs.other = player.m_20148_();
      mine.callStart = theirs.callStart = System.currentTimeMillis();
   }

   private static void hangUp(Line line) {
      // Looks up the partner's line before this line's link is cleared.
      Line theirs = line.other == null ? null : LINES.get(line.other);
      line.status = 0;
      line.other = null;
      // The partner is reset only if its own link still points back to this line, so a partner who
      // is already on another call is left alone.
      if (theirs != null && theirs.other != null && LINES.get(theirs.other) == line) {
         theirs.status = 0;
         theirs.other = null;
      }
   }

   static void act(ServerPlayer player, int action, String value) {
      // The partner is captured before the action runs, so after a hang-up the former partner
      // still receives the updated snapshot.
      Line line = line(player);
      ServerPlayer other = other(player, line);
      // The chat text is the speaker's name, then string table entry 424, a space and the sent
      // value.
      String said = player.m_36316_().getName() + StringTable.getString(424) + " " + value;
      switch (action) {
         case 1, 2 -> {
            ServerPlayer target = null;
            // Picks an idle player other than the caller: any idle player for action 2, or an
            // exact name match for action 1. The name first in case-insensitive order wins, so
            // with idle Bob and alice, alice is called.
            for (ServerPlayer p : player.m_20194_().m_6846_().m_11314_())
               if (p != player && line(p).status == 0 && (action == 2 || p.m_36316_().getName().equals(value))
                     && (target == null || p.m_36316_().getName().compareToIgnoreCase(target.m_36316_().getName()) < 0))
                  target = p;
            // A caller who is not idle, or who found no target, leaves both lines as they are.
            if (line.status == 0 && target != null) {
               // The caller waits with status 1, and the target rings with status 2.
               connect(player, target, 1, 2);
               // Pointing other at the target means the target also receives a snapshot at the end
               // of act.
               other = target;
            }
         }
         case 3 -> {
            // Only the rung side (status 2) can answer, and answering puts both sides into status
            // 3.
            if (line.status == 2 && other != null)
               connect(player, other, 3, 3);
         }
         // Declining and hanging up both clear the link the same way.
         case 4, 5 -> hangUp(line);
         case 6 -> {
            // The line is added to both players' call logs, and only during an active call.
            if (line.status == 3 && other != null) {
               line.callLog.add(said);
               line(other).callLog.add(said);
            }
         }
         case 7 -> {
            // Tuning always clears the channel log, even when the new channel is the same as the
            // old one.
            line.channel = value;
            line.channelLog.clear();
         }
         case 8 -> {
            // Every online player on the speaker's channel, including the speaker, gets the line.
            // Others are sent their snapshot at once, and the speaker gets theirs at the end of
            // act.
            for (ServerPlayer p : player.m_20194_().m_6846_().m_11314_())
               if (line(p).channel.equals(line.channel)) {
                  line(p).channelLog.add(said);
                  if (p != player)
                     send(p);
               }
         }
         default -> {
         }
      }
      // Every action, including an unknown one, ends by sending the acting player and the partner
      // their current snapshots.
      send(player);
      send(other);
   }

   public record StatusPacket(int action, String value) {
      public StatusPacket(FriendlyByteBuf buf) {
         // The value is read with the buffer's default string length limit, matching writeUtf in
         // encode.
         this(buf.readInt(), buf.readUtf());
      }

      public static void encode(StatusPacket msg, FriendlyByteBuf buf) {
         buf.writeInt(msg.action);
         buf.writeUtf(msg.value);
      }

      public static void handle(StatusPacket msg, Supplier<NetworkEvent.Context> ctx) {
         ctx.get().enqueueWork(() -> {
            // The sender is read inside the queued work, so act always runs on the server thread.
            ServerPlayer player = ctx.get().getSender();
            if (player != null)
               act(player, msg.action, msg.value);
         });
         ctx.get().setPacketHandled(true);
      }
   }

   /** The snapshot on its way to the client, where StatusOverlay keeps it. */
   public record SnapshotPacket(DendenState.Snapshot snapshot) {
      public SnapshotPacket(FriendlyByteBuf buf) {
         this(DendenState.Snapshot.read(buf));
      }

      public static void encode(SnapshotPacket msg, FriendlyByteBuf buf) {
         msg.snapshot.write(buf);
      }

      public static void handle(SnapshotPacket msg, Supplier<NetworkEvent.Context> ctx) {
         // The overlay is updated only on the client side, through DistExecutor.
         ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> StatusOverlay.setData(msg.snapshot)));
         ctx.get().setPacketHandled(true);
      }
   }
}
