/*
 * ShipPackets tracks which ship direction each player is holding, using KeyStatePacket, and keeps
 * it in the static HELD map keyed by player UUID. A press records its direction. A release clears
 * the entry only if it still holds that same direction. getHeldDirection is the read side and
 * returns 0 for a player with no entry.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * The ship keys' message: KeyBindHandler sends the direction (-1 down, 1 up) on each press and
 * once on release; the server keeps, per player, the direction held now (0 when none).
 */
public final class ShipPackets {
   /**
    * A missing entry means no direction is held. Entries are written and removed only from the
    * queued packet work.
    */
   private static final Map<UUID, Integer> HELD = new ConcurrentHashMap<>();

   private ShipPackets() {
   }

   /** The direction the player holds now: -1 down, 1 up, 0 none. */
   public static int getHeldDirection(UUID player) {
      // A player who has never pressed, or whose held key was released, reads as 0.
      return HELD.getOrDefault(player, 0);
   }

   public static void register() {
      // Registers the single key-state message with the mod's channel.
      VoidCenturyMod.addNetworkMessage(KeyStatePacket.class, KeyStatePacket::encode, KeyStatePacket::new, KeyStatePacket::handle);
   }

   public record KeyStatePacket(int direction, boolean pressed) {
      public KeyStatePacket(FriendlyByteBuf buf) {
         // Reads the int and the boolean in the same order encode writes them.
         this(buf.readInt(), buf.readBoolean());
      }

      public static void encode(KeyStatePacket msg, FriendlyByteBuf buf) {
         buf.writeInt(msg.direction);
         buf.writeBoolean(msg.pressed);
      }

      public static void handle(KeyStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
         ctx.get().enqueueWork(() -> {
            // The sender is read inside the queued work, and a null sender ends the handling with
            // no change.
            ServerPlayer player = ctx.get().getSender();
            if (player == null)
               return;
            // A press replaces whatever was held before. Holding up (1) and then pressing down
            // (-1) stores -1. Releasing up afterwards removes only the pair (player, 1), so -1
            // stays held.
            if (msg.pressed)
               HELD.put(player.m_20148_(), msg.direction);
            else
               // A release only ends the direction it was sent for.
               HELD.remove(player.m_20148_(), msg.direction);
         });
         // Marked handled straight away, while the map change waits in the server's work queue.
         ctx.get().setPacketHandled(true);
      }
   }
}
