/*
 * Carries an empty network message that asks the server to open a VoidContainerMenu for the
 * sending player. There is no payload, so encode writes nothing and the buffer constructor reads
 * nothing. register wires these methods into VoidCenturyMod.addNetworkMessage.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

public record OpenMenuMessage() {

   public static void encode(OpenMenuMessage msg, FriendlyByteBuf buf) {
   }

   public OpenMenuMessage(FriendlyByteBuf buf) {
      this();
   }

   public static void handle(OpenMenuMessage msg, Supplier<NetworkEvent.Context> ctxSupplier) {
      NetworkEvent.Context ctx = ctxSupplier.get();
      // The menu is opened inside enqueueWork so it runs on the server's main thread rather than
      // the network thread. The sender can be null, so it is checked first.
      ctx.enqueueWork(() -> {
         ServerPlayer player = ctx.getSender();
         if (player != null && !player.m_5833_()) {
            NetworkHooks.openScreen(
               player,
               new SimpleMenuProvider(
                  (id, inv, ply) -> new VoidContainerMenu(id, inv, ContainerLevelAccess.f_39287_),
                  Component.m_237115_(StringTable.getString(44))
               )
            );
         }
      });
      // The packet is marked handled at once, even though the queued work runs later.
      ctx.setPacketHandled(true);
   }

   public static void register() {
      VoidCenturyMod.addNetworkMessage(OpenMenuMessage.class, OpenMenuMessage::encode, OpenMenuMessage::new, OpenMenuMessage::handle);
   }
}
