/*
 * Sends curse-related state from the server to every connected client through
 * VoidCenturyMod.PACKET_HANDLER. StateSyncPacket snapshots a player's UUID, position, scale,
 * enabled flag and dimension from PlayerAbilities.AbilityData, while UuidPacket carries only a
 * UUID. Each packet writes its fields in encode and reads them back in the same order in its
 * buffer constructor. Each handler queues its ClientPacketHandler call through enqueueWork and
 * runs it only on the client dist. register adds both packet types to the channel through
 * VoidCenturyMod.addNetworkMessage.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class CurseNetwork {

    private CurseNetwork() {}

    /**
     * Broadcasts to all clients through PacketDistributor.ALL, not only to the player it
     * describes.
     */
    public static void sendState(ServerPlayer player, PlayerAbilities.AbilityData data) {
        VoidCenturyMod.PACKET_HANDLER.send(
                PacketDistributor.ALL.noArg(),
                new CurseNetwork.StateSyncPacket(player.m_20148_(), data));
    }

    public static void sendUuid(UUID uuid) {
        VoidCenturyMod.PACKET_HANDLER.send(
                PacketDistributor.ALL.noArg(),
                new CurseNetwork.UuidPacket(uuid));
    }

    public static class StateSyncPacket {

        private final UUID playerId;
        private final double x, y, z;
        private final double scale;
        private final boolean enabled;
        private final ResourceLocation dimension;

        /**
         * Copies the values out of data when the packet is built, so later changes to data are not
         * sent. The dimension is kept as the ResourceLocation returned by m_135782_.
         */
        public StateSyncPacket(UUID playerId, PlayerAbilities.AbilityData data) {
            this.playerId = playerId;
            this.x = data.getPosition().f_82479_;
            this.y = data.getPosition().f_82480_;
            this.z = data.getPosition().f_82481_;
            this.scale = data.getScale();
            this.enabled = data.isEnabled();
            this.dimension = data.getDimension().m_135782_();
        }

        /**
         * Reads in exactly the order encode writes: UUID, x, y, z, scale, enabled, dimension.
         * Changing one side without the other misreads every later field.
         */
        public StateSyncPacket(FriendlyByteBuf buf) {
            this.playerId = buf.m_130259_();
            this.x = buf.readDouble();
            this.y = buf.readDouble();
            this.z = buf.readDouble();
            this.scale = buf.readDouble();
            this.enabled = buf.readBoolean();
            this.dimension = buf.m_130281_();
        }

        public static void encode(StateSyncPacket msg, FriendlyByteBuf buf) {
            buf.m_130077_(msg.playerId);
            buf.writeDouble(msg.x);
            buf.writeDouble(msg.y);
            buf.writeDouble(msg.z);
            buf.writeDouble(msg.scale);
            buf.writeBoolean(msg.enabled);
            buf.m_130085_(msg.dimension);
        }

        /**
         * The work is queued rather than run directly, and DistExecutor runs it only on the CLIENT
         * dist. Before ClientPacketHandler.applyState receives it, the dimension id is rebuilt
         * into a ResourceKey under Registries.f_256858_.
         */
        public static void handle(StateSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                    ClientPacketHandler.applyState(msg.playerId, msg.x, msg.y, msg.z,
                            msg.scale, msg.enabled,
                            ResourceKey.m_135785_(Registries.f_256858_, msg.dimension))));
            // Marked handled right away, before the queued work has run.
            context.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(StateSyncPacket.class,
                    (StateSyncPacket::encode),
                    StateSyncPacket::new, StateSyncPacket::handle);
        }
    }

    /**
     * Carries one UUID, encoded and decoded as a single field, for ClientPacketHandler.applyUuid.
     */
    public static class UuidPacket {

        private final UUID playerId;

        public UuidPacket(UUID playerId) {
            this.playerId = playerId;
        }

        public UuidPacket(FriendlyByteBuf buf) {
            this.playerId = buf.m_130259_();
        }

        public static void encode(UuidPacket msg, FriendlyByteBuf buf) {
            buf.m_130077_(msg.playerId);
        }

        public static void handle(UuidPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.applyUuid(msg.playerId)));
            context.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(UuidPacket.class,
                    (UuidPacket::encode),
                    UuidPacket::new, UuidPacket::handle);
        }
    }

    /**
     * Registers StateSyncPacket first, then UuidPacket.
     */
    public static void register() {
        CurseNetwork.StateSyncPacket.register();
        CurseNetwork.UuidPacket.register();
    }
}
