/*
 * Sends one clash between two living entities to clients near the meeting point, as a single Scene
 * packet. announce runs on the server and gathers into a Scene both network ids, the trimmed
 * display names, the two skill levels, the outcome, the midpoint, the duration and a duel flag.
 * Scene's encode and buffer constructor carry these values in matching order. Scene's handle
 * starts HaoshokuClashCinematic on the client thread, and the outer register only delegates to
 * Scene.register.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * One-shot packet carrying a whole haoshoku clash: who met whom, each level,
 * where they met and how it went, so the client can play it as a cinematic.
 */
public final class HaoshokuClashScene {
    /**
     * Scene length used by the short announce overload; it is passed through to the cinematic
     * unchanged.
     */
    public static final int DURATION = 70;
    /** Clients further than this from the middle get no scene. */
    private static final double SEE_RANGE = 96;
    /** Names are cut to this length before sending. */
    private static final int NAME_LIMIT = 40;

    public enum Outcome { A_WON, B_WON, EVEN, UNDECIDED }

    private HaoshokuClashScene() {}

    /**
     * Shorthand for a non-duel scene lasting DURATION.
     */
    public static void announce(LivingEntity a, LivingEntity b, Vec3 middle,
                                int skillA, int skillB, Outcome outcome) {
        announce(a, b, middle, skillA, skillB, outcome, DURATION, false);
    }

    public static void announce(LivingEntity a, LivingEntity b, Vec3 middle,
                                int skillA, int skillB, Outcome outcome,
                                int duration, boolean duel) {
        // Only a server level sends; on a client level this returns without doing anything. The
        // target point uses the dimension of a only.
        if (!(a.m_9236_() instanceof ServerLevel level)) return;
        Scene scene = new Scene(a.m_19879_(), b.m_19879_(), name(a), name(b),
                skillA, skillB, outcome, middle, duration, duel);
        VoidCenturyMod.PACKET_HANDLER.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        middle.f_82479_, middle.f_82480_, middle.f_82481_, SEE_RANGE, level.m_46472_())),
                scene);
    }

    private static String name(LivingEntity entity) {
        String full = entity.m_7755_().getString();
        // Keeps names within the limit the Scene decoder reads with. A 45-character name keeps its
        // first 40 characters, while a 40-character name passes whole.
        return full.length() <= NAME_LIMIT ? full : full.substring(0, NAME_LIMIT);
    }

    public static class Scene {
        private final boolean duel;
        private final int idA, idB;
        private final String nameA, nameB;
        private final int levelA, levelB;
        private final Outcome outcome;
        private final Vec3 middle;
        private final int duration;

        /**
         * Holds one clash as sent; the skill values given to announce become levelA and levelB.
         */
        public Scene(int idA, int idB, String nameA, String nameB, int levelA, int levelB,
                     Outcome outcome, Vec3 middle, int duration, boolean duel) {
            this.duel = duel;
            this.idA = idA;
            this.idB = idB;
            this.nameA = nameA;
            this.nameB = nameB;
            this.levelA = levelA;
            this.levelB = levelB;
            this.outcome = outcome;
            this.middle = middle;
            this.duration = duration;
        }

        /**
         * Reads in the order encode writes: ids, names, levels, outcome, the three midpoint
         * coordinates, duration, then duel. Moving any field on one side shifts every later value.
         */
        public Scene(FriendlyByteBuf buf) {
            idA = buf.m_130242_();
            idB = buf.m_130242_();
            nameA = buf.m_130136_(NAME_LIMIT);
            nameB = buf.m_130136_(NAME_LIMIT);
            levelA = buf.m_130242_();
            levelB = buf.m_130242_();
            outcome = buf.m_130066_(Outcome.class);
            middle = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
            duration = buf.m_130242_();
            duel = buf.readBoolean();
        }

        public static void encode(Scene m, FriendlyByteBuf buf) {
            buf.m_130130_(m.idA);
            buf.m_130130_(m.idB);
            buf.m_130072_(m.nameA, NAME_LIMIT);
            buf.m_130072_(m.nameB, NAME_LIMIT);
            buf.m_130130_(m.levelA);
            buf.m_130130_(m.levelB);
            buf.m_130068_(m.outcome);
            buf.writeDouble(m.middle.f_82479_);
            buf.writeDouble(m.middle.f_82480_);
            buf.writeDouble(m.middle.f_82481_);
            buf.m_130130_(m.duration);
            buf.writeBoolean(m.duel);
        }

        /**
         * Starts the cinematic on the main client thread. On a dedicated server DistExecutor skips
         * it, and the packet is still marked handled.
         */
        public static void handle(Scene m, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> HaoshokuClashCinematic.begin(m.idA, m.idB, m.nameA, m.nameB,
                            m.levelA, m.levelB, m.outcome, m.middle, m.duration, m.duel)));
            context.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(Scene.class, Scene::encode, Scene::new, Scene::handle);
        }
    }

    /**
     * Callers register the clash packet through this class the same way as the other haki packets.
     */
    public static void register() {
        Scene.register();
    }
}
