/*
 * Draws the server-side visuals and knockback for skills 25–28 on every living entity, each tick.
 * onLivingTick reads the skill id and several counters from the entity's persistent data, then
 * routes to one tick method per skill. Those methods decide when spawnBlast fires; spawnBlast
 * draws a shockwave, a ring of ground-block particles and dust, then applies knockback. Per-entity
 * ChargeState, kept in a concurrent map keyed by UUID, holds one-shot flags and the last blast
 * position. It is removed as soon as the id leaves the range, the skill becomes inactive, or the
 * player logs out.
 */
package net.mcreator.voidcentury.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SkillEffectHandler {

    // Skill ids handled by this class
    private static final int CHARGE_ID = 25;
    private static final int PULSE_ID = 26;
    private static final int ORBIT_ID = 27;
    /**
     * The upper end of the inclusive 25–28 range; ids are compared after Math.abs, so −26 also
     * selects the pulse.
     */
    private static final int SLAM_ID = 28;

    private SkillEffectHandler() {}

    // Per-entity state of the running skill effect
    static final class ChargeState {
        /**
         * Set on the first active tick, so the opening blast fires once per activation.
         */
        boolean active;
        /**
         * tickOrbit's one-shot flag; it is reset whenever the active flag is not 1.
         */
        boolean pulsed;
        /**
         * Position of the last moving blast in tickCharge, compared against the current position.
         */
        double anchorX;
        double anchorY;
        double anchorZ;
        /**
         * False until tickCharge has stored a first anchor.
         */
        boolean anchored;
    }

    private static final Map<UUID, ChargeState> trackedStates = new ConcurrentHashMap<>();

    // Scale applied to the shockwave radius
    private static final float SPREAD_SCALE = 0.9f;

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Client-side ticks return here, so all effects are spawned from the server level.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // State is dropped while no handled skill is active
        int skillId = (int) Math.abs(ClashEligibility.getSkillId(entity));
        // Removing the state here means the next activation starts with all flags false.
        if (skillId < CHARGE_ID || skillId > SLAM_ID || !ClashEligibility.isSkillActive(entity)) {
            trackedStates.remove(entity.m_20148_());
            return;
        }

        ChargeState state = trackedStates.computeIfAbsent(entity.m_20148_(), uuid -> new ChargeState());
        CompoundTag persistentData = entity.getPersistentData();
        double charge = persistentData.m_128459_("cnt1");
        double stage = persistentData.m_128459_("cnt6");
        double activeFlag = persistentData.m_128459_("cnt7");
        double x = persistentData.m_128459_("x_pos");
        double y = persistentData.m_128459_("y_pos");
        double z = persistentData.m_128459_("z_pos");

        // Arguments go by position: tickCharge gets cnt6 as its charge, tickPulse gets cnt1 in its
        // skillId slot and cnt6 as charge, and tickSlam gets cnt1 as skillId.
        switch (skillId) {
            case CHARGE_ID -> tickCharge(level, entity, state, stage, activeFlag, x, y, z);
            case PULSE_ID -> tickPulse(level, entity, charge, stage, activeFlag, x, y, z);
            case ORBIT_ID -> tickOrbit(level, entity, state, charge, activeFlag, x, y, z);
            case SLAM_ID -> tickSlam(level, entity, charge, activeFlag, x, y, z);
            default -> {
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Keeps the map from holding state for players who have left.
        trackedStates.remove(event.getEntity().m_20148_());
    }

    // Spawns a blast when the skill starts and again whenever the anchor has moved
    private static void tickCharge(ServerLevel level, LivingEntity entity, ChargeState state, double charge, double activeFlag, double x, double y, double z) {
        // While inactive, both flags reset. Every third tick with cnt6 above 0.2 the entity
        // sparks; for example, cnt6 2.5 gives 1 + 2 = 3 sparks.
        if (activeFlag == 0) {
            state.active = false;
            state.anchored = false;
            if (charge > 0.2 && entity.f_19797_ % 3 == 0) {
                spawnSparks(level, entity.m_20185_(), entity.m_20188_() - 0.2, entity.m_20189_(), 1 + (int) charge);
            }
            return;
        }

        if (!state.active) {
            state.active = true;
            spawnBlast(level, entity, x, y, z, 1.6f, 10);
            level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, 0.9f);
        }

        // A new blast once the position is at least two blocks from the last one
        if (!state.anchored || distanceTo(state, x, y, z) >= 2.0) {
            // On the first active tick this fires together with the opening blast, because
            // anchored is still false.
            spawnBlast(level, entity, x, y, z, 1.2f, 7);
            state.anchorX = x;
            state.anchorY = y;
            state.anchorZ = z;
            state.anchored = true;
        }
    }

    private static void tickPulse(ServerLevel level, LivingEntity entity, double skillId, double charge, double activeFlag, double x, double y, double z) {
        // Fires on every tick where cnt7 is 1 and cnt1 is 3, not only once.
        if (activeFlag != 1 || skillId != 3) {
            return;
        }

        // If x and z are both zero, the stored point counts as unset and the blast centres on the
        // entity.
        boolean hasPoint = x != 0 || z != 0;
        double centerX = hasPoint ? x : entity.m_20185_();
        double centerY = hasPoint ? y : entity.m_20186_();
        double centerZ = hasPoint ? z : entity.m_20189_();
        // Example: cnt6 4 gives a scale of 2.2 + 1.2 = 3.4.
        spawnBlast(level, entity, centerX, centerY, centerZ, 2.2f + (float) charge * 0.3f, 14);
        level.m_6263_(null, centerX, centerY, centerZ, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, 0.6f);
    }

    private static void tickOrbit(ServerLevel level, LivingEntity entity, ChargeState state, double charge, double activeFlag, double x, double y, double z) {
        if (activeFlag != 1) {
            state.pulsed = false;
            return;
        }

        // The large blast fires only once per activation, on the first active tick with the
        // counter at 2 or below.
        if (charge <= 2 && !state.pulsed) {
            state.pulsed = true;
            spawnBlast(level, entity, x, y, z, 3.0f, 20);
            level.m_8767_(ParticleTypes.f_123813_, x, y + 0.5, z, 1, 0, 0, 0, 0);
            level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.4f, 0.4f);
            return;
        }

        // Fires at counter 1, 5, 9 and 13; for example, 9 gives 1.5 + 3.6 = 5.1.
        if (charge <= 15 && charge % 4 == 1) {
            spawnBlast(level, entity, x, y - 1.0, z, 1.5f + (float) Math.min(6.0, charge * 0.4), 12);
        }
    }

    private static void tickSlam(ServerLevel level, LivingEntity entity, double skillId, double activeFlag, double x, double y, double z) {
        if (activeFlag != 1 || (skillId != 1 && skillId != 7)) {
            return;
        }

        // cnt1 1 gives radius 2.0, and cnt1 7 gives 3.6; the blast sits at the entity's feet while
        // the sound plays at the stored y.
        float radius = skillId == 1 ? 2.0f : 3.6f;
        spawnBlast(level, entity, x, entity.m_20186_() + 0.1, z, radius, 16);
        level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, skillId == 1 ? 0.8f : 0.5f);
    }

    private static void spawnBlast(ServerLevel level, LivingEntity caster, double x, double y, double z, float scale, int count) {
        // The shockwave uses 90% of the scale, while the particle ring below uses the full scale
        // as its radius.
        ShockwaveEffect.spawn(level, new Vec3(x, y, z), scale * SPREAD_SCALE);

        // Math.floor before the cast keeps negative coordinates right: −0.5 becomes −1, whereas a
        // plain cast would give 0.
        BlockPos groundPos = new BlockPos((int) Math.floor(x), (int) Math.floor(y) - 1, (int) Math.floor(z));
        // If the block under the point is air, one block lower is tried; if both are air, no ring
        // is drawn.
        if (level.m_8055_(groundPos).m_60795_()) {
            groundPos = groundPos.m_7495_();
        }
        BlockState blockState = level.m_8055_(groundPos);
        if (!blockState.m_60795_()) {
            BlockParticleOption particle = new BlockParticleOption(ParticleTypes.f_123794_, blockState);
            for (int i = 0; i < count; i++) {
                // Spaces count particles evenly around the full circle.
                double angle = Math.PI * 2.0 * i / count;
                level.m_8767_(particle,
                        x + Math.cos(angle) * scale,
                        y + 0.1,
                        z + Math.sin(angle) * scale,
                        2, 0.05, 0.05, 0.05, 0.02);
            }
        }
        level.m_8767_(ParticleTypes.f_123797_,
                x, y + 0.3, z,
                (int) (scale * 3), scale * 0.3, 0.2, scale * 0.3, 0.01);

        applyBlastKnockback(level, caster, x, y, z, scale);
    }

    private static void applyBlastKnockback(ServerLevel level, LivingEntity caster, double x, double y, double z, float scale) {
        // Knockback is applied only when there is a caster and BlastPermissions allows it; the
        // visuals above are drawn either way.
        if (caster == null || !BlastPermissions.isAllowed(caster)) {
            return;
        }
        Vec3 center = new Vec3(x, y + 0.2, z);
        BlastKnockback.apply(level, caster, center, scale);
    }

    private static void spawnSparks(ServerLevel level, double x, double y, double z, int count) {
        level.m_8767_(ParticleTypes.f_123783_, x, y, z, count, 0.15, 0.15, 0.15, 0.01);
    }

    private static double distanceTo(ChargeState state, double x, double y, double z) {
        // Full 3D distance, so a vertical move of two blocks also triggers a new blast.
        double dx = x - state.anchorX;
        double dy = y - state.anchorY;
        double dz = z - state.anchorZ;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
