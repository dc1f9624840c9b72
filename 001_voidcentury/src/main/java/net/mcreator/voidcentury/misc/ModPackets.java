/*
 * Runs a two-message round trip: the client sends an empty SecondaryMessage, and the server
 * replies to that sender alone with an OrdersMessage. The reply holds the two int arrays from
 * DevilFruitGuard.getOrder, false first and true second. The client then opens ListOrderScreen
 * with both arrays and their text labels. register must run during channel setup so that both
 * sides know both messages.
 */
package net.mcreator.voidcentury.misc;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Written from its caller InventoryButtons (no part holds it): the inventory's second button asks the server for the
 * player's two orders (DevilFruitGuard), and the answer opens ListOrderScreen on them.
 */
public final class ModPackets {
   private ModPackets() {
   }

   public static void register() {
      // Each message is registered with its writer, its buffer constructor as reader, and its
      // handler; the reader must consume exactly what the writer wrote.
      VoidCenturyMod.addNetworkMessage(SecondaryMessage.class, SecondaryMessage::encode, SecondaryMessage::new, SecondaryMessage::handle);
      VoidCenturyMod.addNetworkMessage(OrdersMessage.class, OrdersMessage::encode, OrdersMessage::new, OrdersMessage::handle);
   }

   /**
    * Carries no data, so encode writes nothing and the buffer constructor reads nothing.
    */
   public record SecondaryMessage() {
      public SecondaryMessage(FriendlyByteBuf buf) {
         this();
      }

      public static void encode(SecondaryMessage msg, FriendlyByteBuf buf) {
      }

      public static void handle(SecondaryMessage msg, Supplier<NetworkEvent.Context> ctx) {
         // The sender is looked up inside the queued work, on the main thread; a null sender ends
         // the work with no reply.
         ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null)
               VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
                     new OrdersMessage(DevilFruitGuard.getOrder(player, false), DevilFruitGuard.getOrder(player, true)));
         });
         ctx.get().setPacketHandled(true);
      }
   }

   /** The two orders; each entry is shown by its number. */
   public record OrdersMessage(int[] primary, int[] secondary) {
      public OrdersMessage(FriendlyByteBuf buf) {
         // Reads primary and then secondary, the same order in which encode writes them.
         this(DevilFruitGuard.readInts(buf), DevilFruitGuard.readInts(buf));
      }

      public static void encode(OrdersMessage msg, FriendlyByteBuf buf) {
         DevilFruitGuard.writeInts(buf, msg.primary);
         DevilFruitGuard.writeInts(buf, msg.secondary);
      }

      public static void handle(OrdersMessage msg, Supplier<NetworkEvent.Context> ctx) {
         // DistExecutor runs the screen call only on the client side.
         ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
               () -> () -> ListOrderScreen.open(msg.primary, labels(msg.primary), msg.secondary, labels(msg.secondary))));
         ctx.get().setPacketHandled(true);
      }

      /**
       * Turns each number into its decimal text in the same order, so [3, 1, 2] gives the labels
       * "3", "1", "2".
       */
      private static List<String> labels(int[] values) {
         return Arrays.stream(values).mapToObj(String::valueOf).toList();
      }
   }
}
