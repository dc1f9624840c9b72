/*
 * Declares three network messages and the server-side helpers that send two of them.
 * registerMessages must run during setup, so the mod's channel knows each class's encoder, buffer
 * constructor and handler before anything is sent. The send helpers deliver tilt and outcome
 * messages only to server players, and the client handlers pass these values to the clash
 * cinematic. The reset message travels from a client to the server, which resets the sender's
 * clash.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class SkillPackets {
    private SkillPackets() {
    }

    public static void registerMessages() {
        VoidCenturyMod.addNetworkMessage(ResetPacket.class, ResetPacket::encode, ResetPacket::new, ResetPacket::handle);
        VoidCenturyMod.addNetworkMessage(CinematicPacket.class, CinematicPacket::encode, CinematicPacket::new, CinematicPacket::handle);
        VoidCenturyMod.addNetworkMessage(SwordSkillPacket.class, SwordSkillPacket::encode, SwordSkillPacket::new, SwordSkillPacket::handle);
    }

    static void sendCinematic(LivingEntity a, LivingEntity b, float tilt) {
        sendToPlayer(a, new CinematicPacket(tilt));
        sendToPlayer(b, new CinematicPacket(tilt));
    }

    static void sendSwordSkill(LivingEntity attacker, LivingEntity target, ClashOutcomes.Outcome outcome) {
        sendToPlayer(attacker, new SwordSkillPacket(outcome));
        sendToPlayer(target, new SwordSkillPacket(outcome));
    }

    static void sendEvenSkill(LivingEntity entity) {
        sendToPlayer(entity, new SwordSkillPacket(ClashOutcomes.Outcome.EVEN));
    }

    /**
     * Any living entity may be passed: entities that are not server players are skipped, so mobs
     * receive nothing.
     */
    private static void sendToPlayer(LivingEntity entity, Object packet) {
        if (entity instanceof ServerPlayer player)
            VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /**
     * Carries no data; the empty encoder and buffer constructor keep its payload zero bytes long.
     */
    public static class ResetPacket {
        public ResetPacket() {
        }

        public ResetPacket(FriendlyByteBuf buffer) {
        }

        public static void encode(ResetPacket packet, FriendlyByteBuf buffer) {
        }

        public static void handle(ResetPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            // The reset is queued so it runs on the main thread, not the network thread; with no
            // sender, nothing happens.
            context.enqueueWork(() -> {
                ServerPlayer player = context.getSender();
                if (player != null) ClashRules.resetClash(player);
            });
            context.setPacketHandled(true);
        }
    }

    public static class CinematicPacket {
        /**
         * Tilt amount, written and read as a single float so that encode and the buffer
         * constructor stay symmetric.
         */
        private final float amount;

        public CinematicPacket(float amount) {
            this.amount = amount;
        }

        public CinematicPacket(FriendlyByteBuf buffer) {
            this.amount = buffer.readFloat();
        }

        public static void encode(CinematicPacket packet, FriendlyByteBuf buffer) {
            buffer.writeFloat(packet.amount);
        }

        public static void handle(CinematicPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            // unsafeRunWhenOn limits the cinematic call to the client side, so this handler runs
            // no client code on a dedicated server.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> HaoshokuClashCinematic.setTilt(packet.amount)));
            context.setPacketHandled(true);
        }
    }

    public static class SwordSkillPacket {
        /**
         * The outcome travels as its enum ordinal, so sender and receiver need the same Outcome
         * order; the receiver indexes values() with it directly.
         */
        private final int outcomeIndex;

        public SwordSkillPacket(ClashOutcomes.Outcome outcome) {
            this.outcomeIndex = outcome.ordinal();
        }

        public SwordSkillPacket(FriendlyByteBuf buffer) {
            this.outcomeIndex = buffer.m_130242_();
        }

        public static void encode(SwordSkillPacket packet, FriendlyByteBuf buffer) {
            buffer.m_130130_(packet.outcomeIndex);
        }

        public static void handle(SwordSkillPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClashOutcomes.Outcome[] outcomes = ClashOutcomes.Outcome.values();
                HaoshokuClashCinematic.setOutcome(outcomes[packet.outcomeIndex]);
            }));
            context.setPacketHandled(true);
        }
    }
}
