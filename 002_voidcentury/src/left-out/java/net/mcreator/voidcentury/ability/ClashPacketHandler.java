/*
 * Defines three clash network messages and registers them on the mod channel through
 * VoidCenturyMod.addNetworkMessage. The client-to-server message has no payload; the server takes
 * the sender from the network context and passes it to ClashDuel.pushAdvantage. The two
 * server-to-client messages carry a float pull value and an outcome ordinal into
 * HaoshokuClashCinematic on the client. The static send helpers route every outbound packet
 * through sendPacket, which delivers only to ServerPlayer targets. register has to run before any
 * of these packets is sent or received.
 */
package net.mcreator.voidcentury.ability;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.ClashCinematicSender.ClashOutcome;
import net.mcreator.voidcentury.feature.clash.ClashDuel;
import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Network messages for clashes.
 *
 * <ul>
 *   <li>{@link ClashDuelPacket}: sent client→server; hands the sender to
 *       {@link ClashDuel}.</li>
 *   <li>{@link HakiClashPacket}: sent server→client with the pull value for
 *       the Haoshoku clash cinematic.</li>
 *   <li>{@link ClashResultPacket}: sent server→client with the clash outcome.</li>
 * </ul>
 */
public final class ClashPacketHandler {

    private ClashPacketHandler() {}

    /** Register all clash packets. */
    public static void register() {
        // Each registration pairs the static encode as writer, the FriendlyByteBuf constructor as
        // reader and the static handle as receiver.
        VoidCenturyMod.addNetworkMessage(
                ClashDuelPacket.class,
                ClashDuelPacket::encode,
                ClashDuelPacket::new,
                ClashDuelPacket::handle);
        VoidCenturyMod.addNetworkMessage(
                HakiClashPacket.class,
                HakiClashPacket::encode,
                HakiClashPacket::new,
                HakiClashPacket::handle);
        VoidCenturyMod.addNetworkMessage(
                ClashResultPacket.class,
                ClashResultPacket::encode,
                ClashResultPacket::new,
                ClashResultPacket::handle);
    }

    /** Server helper: sends HakiClashPacket to both clash participants. */
    public static void sendHakiClash(LivingEntity winner, LivingEntity loser, float loserPull) {
        // Both participants get the same loserPull value, so winner and loser clients set one
        // shared offset; a non-player participant gets nothing because sendPacket skips it.
        sendPacket(winner, new HakiClashPacket(loserPull));
        sendPacket(loser, new HakiClashPacket(loserPull));
    }

    /** Server helper: sends ClashResultPacket to both clash participants. */
    public static void sendClashResult(LivingEntity player1, LivingEntity player2,
            net.mcreator.voidcentury.ability.ClashCinematicSender.ClashOutcome outcome) {
        // Both sides receive the identical outcome, and the order of the two sends does not
        // matter.
        sendPacket(player1, new ClashResultPacket(outcome));
        sendPacket(player2, new ClashResultPacket(outcome));
    }

    /** Server helper: sends ClashResultPacket EVEN to one player. */
    public static void sendEvenResult(LivingEntity player) {
        sendPacket(player, new ClashResultPacket(
                net.mcreator.voidcentury.ability.ClashCinematicSender.ClashOutcome.EVEN));
    }

    private static void sendPacket(LivingEntity entity, Object packet) {
        // Anything that is not a ServerPlayer, such as a mob, is skipped without error, so clashes
        // against mobs send nothing to that side.
        if (entity instanceof ServerPlayer sp) {
            // PacketDistributor.PLAYER addresses only this one player's connection.
            VoidCenturyMod.PACKET_HANDLER.send(
                    PacketDistributor.PLAYER.with(() -> sp), packet);
        }
    }

    // ---------------------------------------------------------------------------
    // ClashDuelPacket — client→server
    // ---------------------------------------------------------------------------

    public static class ClashDuelPacket {
        public ClashDuelPacket() {}
        /**
         * The payload is empty: nothing is read here and encode writes nothing, because the
         * handler only needs the sender from the context.
         */
        public ClashDuelPacket(FriendlyByteBuf buf) {}
        public static void encode(ClashDuelPacket msg, FriendlyByteBuf buf) {}
        public static void handle(ClashDuelPacket msg, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context ctx = supplier.get();
            // The work is queued onto the main server thread so pushAdvantage touches game state
            // there rather than on the network thread.
            ctx.enqueueWork(() -> {
                // getSender is null when there is no sending server player, and then the push is
                // dropped.
                ServerPlayer sender = ctx.getSender();
                if (sender != null) ClashDuel.pushAdvantage(sender);
            });
            // The packet is marked handled at once, while the queued work still runs later.
            ctx.setPacketHandled(true);
        }
    }

    // ---------------------------------------------------------------------------
    // HakiClashPacket — server→client: pull value for the clash cinematic
    // ---------------------------------------------------------------------------

    public static class HakiClashPacket {
        /**
         * Read and written as a single float and handed unchanged to setPullOffset on the client.
         */
        private final float loserPullAheadNorm;

        public HakiClashPacket(float loserPullAheadNorm) {
            this.loserPullAheadNorm = loserPullAheadNorm;
        }
        public HakiClashPacket(FriendlyByteBuf buf) {
            // This read must match encode's writeFloat in type and order, or the value arrives
            // corrupted.
            this.loserPullAheadNorm = buf.readFloat();
        }
        public static void encode(HakiClashPacket msg, FriendlyByteBuf buf) {
            buf.writeFloat(msg.loserPullAheadNorm);
        }
        public static void handle(HakiClashPacket msg, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context ctx = supplier.get();
            // The nested supplier with Dist.CLIENT keeps the client-only cinematic class from
            // being touched on a dedicated server.
            ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> HaoshokuClashCinematic.setPullOffset(msg.loserPullAheadNorm)));
            ctx.setPacketHandled(true);
        }
    }

    // ---------------------------------------------------------------------------
    // ClashResultPacket — server→client: clash outcome
    // ---------------------------------------------------------------------------

    public static class ClashResultPacket {
        /**
         * Only the enum ordinal travels, and the client turns it back with ClashOutcome.values(),
         * so both sides need the same constant order; reordering the enum changes what a number
         * means.
         */
        private final int resultOrdinal;

        public ClashResultPacket(ClashOutcome outcome) {
            this.resultOrdinal = outcome.ordinal();
        }
        public ClashResultPacket(FriendlyByteBuf buf) {
            // This must read with the counterpart of the write in encode, in the same order.
            this.resultOrdinal = buf.m_130242_();
        }
        public static void encode(ClashResultPacket msg, FriendlyByteBuf buf) {
            buf.m_130130_(msg.resultOrdinal);
        }
        public static void handle(ClashResultPacket msg, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context ctx = supplier.get();
            // The ordinal must be a valid index into ClashOutcome.values(); for example, the
            // ordinal of EVEN decodes back to EVEN only while the enum order is unchanged.
            ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> HaoshokuClashCinematic.setOutcome(
                            ClashOutcome.values()[msg.resultOrdinal])));
            ctx.setPacketHandled(true);
        }
    }
}
