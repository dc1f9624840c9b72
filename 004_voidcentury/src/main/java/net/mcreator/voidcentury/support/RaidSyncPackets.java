/*
 * Groups the network messages for the raid group screen, plus a hover-state relay, and registers
 * all four with the mod's channel. The server pushes the raid spec list to a level-2 player
 * through syncRaids. The client's save and start-by-id requests must pass the same permission
 * check; each one is then acted on and answered with a fresh sync. Each message class pairs an
 * encode method with a buffer constructor that reads the fields in the same order.
 */
package net.mcreator.voidcentury.support;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class RaidSyncPackets {
    private RaidSyncPackets() {
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(
                RaidListSyncPacket.class, RaidListSyncPacket::encode, RaidListSyncPacket::new, RaidListSyncPacket::handle);
        VoidCenturyMod.addNetworkMessage(
                GroupSavePacket.class, GroupSavePacket::encode, GroupSavePacket::new, GroupSavePacket::handle);
        VoidCenturyMod.addNetworkMessage(
                RaidIdPacket.class, RaidIdPacket::encode, RaidIdPacket::new, RaidIdPacket::handle);
        VoidCenturyMod.addNetworkMessage(SyncMessage.class, SyncMessage::encode, SyncMessage::new, SyncMessage::handle);
    }

    /**
     * 001 NetworkMessages' hover sync: a client sends its hover state (0 boost, 1 hover on, 2 hover off); the server
     * relays it with the sender's entity id to every client, whose ClientHoverHandler.handleSync keeps it.
     */
    public record SyncMessage(int entityId, byte state) {
        public SyncMessage(byte state) {
            // The -1 entity id sent by a client is never used; the server replaces it with the
            // sender's own entity id before relaying.
            this(-1, state);
        }

        public SyncMessage(FriendlyByteBuf buf) {
            // Reads the int id, then the byte state, mirroring encode.
            this(buf.readInt(), buf.readByte());
        }

        public static void encode(SyncMessage message, FriendlyByteBuf buf) {
            buf.writeInt(message.entityId);
            buf.writeByte(message.state);
        }

        public static void handle(SyncMessage message, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context context = supplier.get();
            context.enqueueWork(() -> {
                ServerPlayer sender = context.getSender();
                // On the server the message is sent again to all clients, the sender included; on
                // a client it goes to the hover handler through DistExecutor, so the client-only
                // code runs only on the client side.
                if (context.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
                    // A message with no sender is dropped.
                    if (sender != null)
                        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new SyncMessage(sender.m_19879_(), message.state));
                } else
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> net.mcreator.voidcentury.misc.ClientHoverHandler.handleSync(message.entityId, message.state));
            });
            context.setPacketHandled(true);
        }
    }

    public static void syncRaids(ServerPlayer player) {
        // Players below permission level 2 get nothing, so only operators receive the list.
        if (!player.m_20310_(2)) {
            return;
        }
        // The list goes to this player only.
        VoidCenturyMod.PACKET_HANDLER.send(
                PacketDistributor.PLAYER.with(() -> player),
                new RaidListSyncPacket(RaidRegistry.getSpecs()));
    }

    public static class RaidListSyncPacket {
        private final List<RaidRegistry.RaidSpec> raids;

        public RaidListSyncPacket(List<RaidRegistry.RaidSpec> raids) {
            this.raids = raids;
        }

        public RaidListSyncPacket(FriendlyByteBuf buffer) {
            // Reads a variable-length count, then that many specs, mirroring encode.
            int count = buffer.m_130242_();
            this.raids = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                this.raids.add(RaidRegistry.RaidSpec.read(buffer));
            }
        }

        public static void encode(RaidListSyncPacket message, FriendlyByteBuf buffer) {
            buffer.m_130130_(message.raids.size());
            for (RaidRegistry.RaidSpec raid : message.raids) {
                raid.write(buffer);
            }
        }

        public static void handle(RaidListSyncPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() ->
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> net.mcreator.voidcentury.client.raid.ClientRaids.openGroups(message.raids)));
            context.setPacketHandled(true);
        }
    }

    public static class GroupSavePacket {
        private final RaidRegistry.RaidSpec raid;

        public GroupSavePacket(RaidRegistry.RaidSpec raid) {
            this.raid = raid;
        }

        public GroupSavePacket(FriendlyByteBuf buffer) {
            this.raid = RaidRegistry.RaidSpec.read(buffer);
        }

        public static void encode(GroupSavePacket message, FriendlyByteBuf buffer) {
            message.raid.write(buffer);
        }

        public static void handle(GroupSavePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> {
                ServerPlayer player = context.getSender();
                // Only senders with permission level 2 get through; others are ignored without a
                // reply.
                if (player == null || !player.m_20310_(2)) {
                    return;
                }
                // The spec is saved on the server from its id, name and waves, so only a checked copy
                // is kept, never the object sent by the client.
                RaidRegistry.RaidSpec internal = RaidRegistry.findSpec(
                        message.raid.getId(), message.raid.getName(), message.raid.getWaves());
                // No matching spec gives a red action-bar notice; a match gives a gold notice that
                // names the server's spec, not the one sent.
                if (internal == null) {
                    player.m_5661_(
                            Component.m_237115_(StringDecoder.lookup(2243))
                                    .m_130940_(ChatFormatting.RED), true);
                } else {
                    player.m_5661_(
                            Component.m_237110_(
                                            StringDecoder.lookup(2244),
                                            internal.getName())
                                    .m_130940_(ChatFormatting.GOLD), true);
                }
                // The list is sent again in both cases, so the client's list matches the server's.
                RaidSyncPackets.syncRaids(player);
            });
            context.setPacketHandled(true);
        }
    }

    public static class RaidIdPacket {
        private final int raidId;

        public RaidIdPacket(int raidId) {
            this.raidId = raidId;
        }

        public RaidIdPacket(FriendlyByteBuf buffer) {
            this.raidId = buffer.m_130242_();
        }

        public static void encode(RaidIdPacket message, FriendlyByteBuf buffer) {
            // A variable-length int, read back by the buffer constructor above.
            buffer.m_130130_(message.raidId);
        }

        public static void handle(RaidIdPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> {
                ServerPlayer player = context.getSender();
                // Same permission rule as the save packet; a client without level 2 cannot choose
                // a group by id.
                if (player == null || !player.m_20310_(2)) {
                    return;
                }
                // Starts the raid group with this id, then sends the list again to the sender.
                RaidRegistry.startById(message.raidId);
                RaidSyncPackets.syncRaids(player);
            });
            context.setPacketHandled(true);
        }
    }
}
