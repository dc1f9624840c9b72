/*
 * Keeps two saved int-array orders per player, one per tab, and lets the client replace either one
 * through OrderPacket. The boolean picks the tab in both getOrder and setOrder: false uses the
 * first key and true the second. The packet carries the tab flag and a count-prefixed int list. On
 * the server, an empty list is turned into the stored order sorted ascending before it is written
 * back.
 */
package net.mcreator.voidcentury.misc;

import java.util.Arrays;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Written from its caller ListOrderScreen (no part holds it): the player's two orders, one per tab, kept in the
 * player's persistent data. OrderPacket stores a new order; an empty one puts the list back in value order.
 */
public final class DevilFruitGuard {
   /**
    * Index 0 is the first tab and index 1 the second; both accessors index this array with the
    * same ternary, so the two keys must stay in this order.
    */
   private static final String[] KEYS = {"voidcenturyOrder", "voidcenturyOrderSecond"};

   private DevilFruitGuard() {
   }

   public static int[] getOrder(Player player, boolean secondList) {
      return player.getPersistentData().m_128465_(KEYS[secondList ? 1 : 0]);
   }

   public static void setOrder(Player player, boolean secondList, int[] order) {
      player.getPersistentData().m_128385_(KEYS[secondList ? 1 : 0], order);
   }

   public static void register() {
      VoidCenturyMod.addNetworkMessage(OrderPacket.class, OrderPacket::encode, OrderPacket::new, OrderPacket::handle);
   }

   static void writeInts(FriendlyByteBuf buf, int[] values) {
      buf.m_130130_(values.length);
      for (int v : values)
         buf.m_130130_(v);
   }

   static int[] readInts(FriendlyByteBuf buf) {
      int length = buf.m_130242_();
      // Every value takes at least one byte, so a count above the bytes left can never be met;
      // rejecting it here keeps a bad count, such as 1000 with 6 bytes left, from allocating a
      // huge array.
      if (length < 0 || length > buf.readableBytes())
         throw new IllegalArgumentException("Int count " + length + " exceeds readable bytes");
      int[] values = new int[length];
      for (int i = 0; i < values.length; i++)
         values[i] = buf.m_130242_();
      return values;
   }

   public record OrderPacket(boolean secondList, int[] order) {
      public OrderPacket(FriendlyByteBuf buf) {
         this(buf.readBoolean(), readInts(buf));
      }

      public static void encode(OrderPacket msg, FriendlyByteBuf buf) {
         buf.writeBoolean(msg.secondList);
         writeInts(buf, msg.order);
      }

      public static void handle(OrderPacket msg, Supplier<NetworkEvent.Context> ctx) {
         ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null)
               return;
            int[] order = msg.order;
            if (order.length == 0) {
               // The stored array is copied before sorting so the sort leaves the array held in
               // the persistent data untouched; a stored {2, 0, 1} is written back as {0, 1, 2}.
               order = getOrder(player, msg.secondList).clone();
               Arrays.sort(order);
            }
            setOrder(player, msg.secondList, order);
         });
         ctx.get().setPacketHandled(true);
      }
   }
}
