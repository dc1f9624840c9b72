/*
 * Registers a server command that, when a player runs it, sends that player an empty
 * ClientActionPacket. The packet's handler runs ClientOnlyHandler.runClientAction on the client's
 * main thread. registerMessages must have added the packet to the mod's channel before the command
 * is used, and registerCommands takes the command registration event.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.commands.Commands;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class CommandRegistrar {
    private CommandRegistrar() {
    }

    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_(StringTable.getString(72))
                        .executes(commandContext -> {
                            // The executing source is resolved to a player here, and the packet
                            // goes only to that player.
                            ServerPlayer player = commandContext.getSource().m_81375_();
                            VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
                                    new ClientActionPacket());
                            // Returning 1 reports one success to the dispatcher.
                            return 1;
                        })
        );
    }

    public static class ClientActionPacket {
        public ClientActionPacket() {
        }

        /**
         * The packet carries no data: this constructor reads nothing and encode writes nothing.
         * The two must stay in step if fields are ever added.
         */
        public ClientActionPacket(FriendlyByteBuf buffer) {
        }

        public static void encode(ClientActionPacket message, FriendlyByteBuf buffer) {
        }

        public static void handle(ClientActionPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
            // enqueueWork moves the action off the network thread, and DistExecutor keeps the
            // client-only call from running on a dedicated server.
            contextSupplier.get()
                    .enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientOnlyHandler.runClientAction()));
            contextSupplier.get()
                    .setPacketHandled(true);
        }
    }

    public static void registerMessages() {
        VoidCenturyMod.addNetworkMessage(ClientActionPacket.class, ClientActionPacket::encode, ClientActionPacket::new,
                ClientActionPacket::handle);
    }
}
