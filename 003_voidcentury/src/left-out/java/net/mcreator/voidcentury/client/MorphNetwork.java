/*
 * Defines the two morph messages and the server helpers that send them. A client sends
 * MorphRequestMessage carrying an entity type id; an empty id stands for none. The server handler
 * checks the id, stores the morph, calls m_6210_ on the player and broadcasts a MorphSyncMessage
 * to all clients. On each client the sync handler stores the morph under the player's UUID and
 * then refreshes that player through PlayerDimensionsRefresher. registerMessages must run before
 * either message is sent.
 */
package net.mcreator.voidcentury.client;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class MorphNetwork {

    private MorphNetwork() {
    }

    public static void registerMessages() {
        VoidCenturyMod.addNetworkMessage(MorphRequestMessage.class,
                MorphRequestMessage::encode,
                MorphRequestMessage::new,
                MorphRequestMessage::handle);

        VoidCenturyMod.addNetworkMessage(MorphSyncMessage.class,
                MorphSyncMessage::encode,
                MorphSyncMessage::new,
                MorphSyncMessage::handle);
    }

    /**
     * Sends the morph that MorphData currently holds for this player to every connected client.
     */
    public static void broadcastMorph(ServerPlayer player) {
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(),
                new MorphSyncMessage(player.m_20148_(), MorphData.getMorph(player)));
    }

    public static void broadcastMorphType(ServerPlayer player, ResourceLocation entityId) {
        // Sends the given type with the remove flag set, which makes clients store it through
        // setClientMorphType instead of setClientMorph.
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(),
                new MorphSyncMessage(player.m_20148_(), entityId, true));
    }

    public static void sendMorphsTo(ServerPlayer target) {
        for (ServerPlayer player : target.f_8924_.m_6846_().m_11314_()) {
            // Sends one sync message per player in the list obtained from the target's server,
            // each addressed only to target, so a newly joined client learns every current morph.
            VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> target),
                    new MorphSyncMessage(player.m_20148_(), MorphData.getMorph(player)));
        }
    }

    public static class MorphRequestMessage {
        private final String typeId;

        public MorphRequestMessage(ResourceLocation entityId) {
            // Null becomes the empty string because the buffer holds a string; the handler turns
            // it back into null.
            this.typeId = entityId == null ? "" : entityId.toString();
        }

        public MorphRequestMessage(FriendlyByteBuf buffer) {
            // Both read and write limit the type id to 256 characters, so the two sides agree on
            // the bound.
            this.typeId = buffer.m_130136_(256);
        }

        public static void encode(MorphRequestMessage message, FriendlyByteBuf buffer) {
            buffer.m_130072_(message.typeId, 256);
        }

        public static void handle(MorphRequestMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> {
                ServerPlayer player = context.getSender();
                if (player == null) {
                    return;
                }

                // Empty means no morph. A null id skips the morphable check and goes straight to
                // setMorph, which is how the screen's reset button arrives here.
                ResourceLocation entityId = message.typeId.isEmpty()
                        ? null
                        : ResourceLocation.m_135820_(message.typeId);
                // An unknown type is logged and dropped: no state changes and nothing is
                // broadcast.
                if (entityId != null && !MorphData.isMorphable(entityId)) {
                    VoidCenturyMod.LOGGER.warn("Morph recusado: tipo desconhecido {}", message.typeId);
                    return;
                }

                MorphData.setMorph(player, entityId);
                player.m_6210_();
                MorphNetwork.broadcastMorph(player);
            });
            context.setPacketHandled(true);
        }
    }

    public static class MorphSyncMessage {
        private final UUID playerId;
        private final String typeId;
        private final boolean remove;

        public MorphSyncMessage(UUID playerId, ResourceLocation entityId) {
            this(playerId, entityId, false);
        }

        public MorphSyncMessage(UUID playerId, ResourceLocation entityId, boolean remove) {
            this.playerId = playerId;
            this.typeId = entityId == null ? "" : entityId.toString();
            this.remove = remove;
        }

        public MorphSyncMessage(FriendlyByteBuf buffer) {
            this.playerId = buffer.m_130259_();
            this.typeId = buffer.m_130136_(256);
            this.remove = buffer.readBoolean();
        }

        public static void encode(MorphSyncMessage message, FriendlyByteBuf buffer) {
            buffer.m_130077_(message.playerId);
            buffer.m_130072_(message.typeId, 256);
            buffer.writeBoolean(message.remove);
        }

        public static void handle(MorphSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> {
                ResourceLocation entityId = message.typeId.isEmpty()
                        ? null
                        : ResourceLocation.m_135820_(message.typeId);

                // The flag only chooses which MorphData client setter stores the id. The dimension
                // refresh below runs in both cases.
                if (message.remove) {
                    MorphData.setClientMorphType(message.playerId, entityId);
                } else {
                    MorphData.setClientMorph(message.playerId, entityId);
                }

                // The DistExecutor wrapper runs the refresh only on the client distribution, where
                // the Minecraft client classes used by PlayerDimensionsRefresher exist.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        PlayerDimensionsRefresher.refreshPlayer(message.playerId));
            });
            context.setPacketHandled(true);
        }
    }
}
