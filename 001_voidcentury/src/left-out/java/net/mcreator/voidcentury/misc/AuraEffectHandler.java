package net.mcreator.voidcentury.misc;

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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
    modid = "voidcentury"
)
public final class AuraEffectHandler {
    /**
     * The four type values bound the accepted range of the absolute counter remainder, and the
     * switch below needs them as compile-time constants for its case labels.
     */
    private static final int typeSpiral = 25;
    private static final int typePulse = 26;
    private static final int typeBeam = 27;
    private static final int typeBurst = 28;

    private AuraEffectHandler() {
    }

    /**
     * Per-entity edge and anchor state keyed by UUID, created on the first matching tick and
     * removed when the entity stops matching or a player logs out.
     */
    private static final Map<UUID, TrackState> trackedStates = new ConcurrentHashMap();
    /**
     * Every slash scale passed through spawnEffect is multiplied by this, so a requested 1.6
     * becomes 1.44.
     */
    private static final float HALO_SCALE = 0.9F;

    /**
     * Drives a ring, particle and sound effect for living entities whose absolute counter
     * remainder is 25 to 28 and for which hasGuraGura holds, choosing one of four routines by that
     * value. Each routine reads doubles from the entity's persistent data. A per-entity TrackState
     * in a concurrent map carries edge flags and an anchor position between ticks, so the spiral
     * and beam routines fire once per phase rather than every tick. All routines draw through
     * spawnEffect: a slash, a ring of block-crack particles on the ground beneath, a particle
     * cloud and an optional crack effect.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Runs only when m_9236_ yields a ServerLevel, which the particle broadcasts and sounds
        // below need.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // The absolute value lets a negative remainder select a type too, so -26 runs the
            // pulse routine.
            int typeIndex = (int)Math.abs(AbilityHelper.getCounterRemainder((Entity) entity));
            if (typeIndex >= typeSpiral && typeIndex <= typeBurst && AbilityHelper.hasGuraGura((Entity) entity)) {
                TrackState trackState = (TrackState)trackedStates.computeIfAbsent(entity.m_20148_(), (uuid) -> {
                    return new TrackState();
                });
                CompoundTag data = entity.getPersistentData();
                double active = data.m_128459_(StringTable.getString(2070));
                double counter2 = data.m_128459_(StringTable.getString(2080));
                double counter3 = data.m_128459_(StringTable.getString(2596));
                double cx = data.m_128459_(StringTable.getString(3394));
                double cy = data.m_128459_(StringTable.getString(3395));
                double cz = data.m_128459_(StringTable.getString(3396));
                // The stored values are passed on position by position: spiral receives counter2
                // and counter3 as its active and counter2, pulse receives counter2 as strength and
                // counter3 as its counter2, and beam and burst receive active and counter3.
                switch (typeIndex) {
                    case typeSpiral:
                        tickSpiral(serverLevel, entity, trackState, counter2, counter3, cx, cy, cz);
                        break;
                    case typePulse:
                        tickPulse(serverLevel, entity, active, counter2, counter3, cx, cy, cz);
                        break;
                    case typeBeam:
                        tickBeam(serverLevel, entity, trackState, active, counter3, cx, cy, cz);
                        break;
                    case typeBurst:
                        tickBurst(serverLevel, entity, active, counter3, cx, cy, cz);
                }

            } else {
                // Dropping the state resets every flag, so the next matching tick replays the
                // spiral's opening effect.
                trackedStates.remove(entity.m_20148_());
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only players are cleaned up here; other entities lose their state only through the
        // non-matching branch above.
        trackedStates.remove(event.getEntity().m_20148_());
    }

    /**
     * A counter2 of zero is the idle phase. It clears both flags and, above 0.2, emits smoke on
     * every third tick with 1 + (int)active particles, so 2.7 gives 3. A nonzero value plays an
     * opening effect once and then re-anchors whenever the center moves 2 blocks (0.5 * 4.0) from
     * the last anchor. Moving from (0,64,0) to (1.5,64,1.5) is about 2.12, so it re-spawns.
     */
    private static void tickSpiral(ServerLevel level, LivingEntity entity, TrackState trackState, double active, double counter2, double cx, double cy, double cz) {
        if (counter2 == 0.0) {
            trackState.active = false;
            trackState.anchored = false;
            if (active > 0.2) {
                if (entity.f_19797_ % 3 == 0) {
                    double by = entity.m_20188_() - 0.2;
                    int particles = 1 + (int)active;
                    spawnSmoke(level, entity.m_20185_(), by, entity.m_20189_(), particles);
                }
            }

        } else {
            if (!trackState.active) {
                trackState.active = true;
                spawnEffect(level, entity, cx, cy, cz, 1.6F, 10);
                level.m_6263_(null, cx, cy, cz, SoundEvents.f_11913_, SoundSource.PLAYERS, 1F, 0.9F);
            }

            // On the first active tick anchored is still false, so the anchor effect fires on the
            // same tick as the opening effect.
            if (!trackState.anchored || distanceTo(trackState, cx, cy, cz) >= 0.5 * 4.0) {
                spawnEffect(level, entity, cx, cy, cz, 1.2F, 7);
                trackState.anchorX = cx;
                trackState.anchorY = cy;
                trackState.anchorZ = cz;
                trackState.anchored = true;
            }

        }
    }

    /**
     * Exact double equality means only a counter2 of exactly 1 and an active of exactly 3 trigger.
     * A center with x and z both zero counts as unset and falls back to the entity position. Scale
     * grows with strength: strength 4 gives 2.2 + 1.2 = 3.4 at density 14.
     */
    private static void tickPulse(ServerLevel level, LivingEntity entity, double active, double strength, double counter2, double cx, double cy, double cz) {
        if (counter2 != 1.0) return;
        if (active != 3.0) return;
        boolean hasCenter = cx != 0.0 || cz != 0.0;
        double px = hasCenter ? cx : entity.m_20185_();
        double py = hasCenter ? cy : entity.m_20186_();
        double pz = hasCenter ? cz : entity.m_20189_();
        float scale = 2.2F + (float)strength * 0.3F;
        spawnEffect(level, entity, px, py, pz, scale, 7 * 2);
        level.m_6263_(null, px, py, pz, SoundEvents.f_11913_, SoundSource.PLAYERS, 1F, 0.6F);
    }

    /**
     * The flagged latch makes the large burst (scale 3, density 20, extra particle) fire once per
     * run of counter2 equal to 1, and any other counter2 re-arms it. Later ticks, and ticks with
     * active above 2, fall to the else branch. That branch fires at active 1, 5, 9 and 13 one
     * block lower, with a segment capped at 6: active 9 gives a segment of 3.6 and a scale of 5.1.
     */
    private static void tickBeam(ServerLevel level, LivingEntity entity, TrackState trackState, double active, double counter2, double cx, double cy, double cz) {
        if (counter2 != 1.0) {
            trackState.flagged = false;
            return;
        }
        if (active <= 2.0 && !trackState.flagged) {
            trackState.flagged = true;
            spawnEffect(level, entity, cx, cy, cz, 3.0F, 10 * 2);
            level.m_8767_(ParticleTypes.f_123813_, cx, cy + 0.5, cz, 1, 0.0, 0.0, 0.0, 0.0);
            level.m_6263_(null, cx, cy, cz, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.4F, 0.4F);
        } else {
            if (active <= 15.0 && active % 4.0 == 1.0) {
                float segment = (float)Math.min(6.0, active * 0.4);
                spawnEffect(level, entity, cx, cy - 1.0, cz, 1.5F + segment, 6 * 2);
            }
        }
    }

    /**
     * Fires on just two exact frames, active 1 and 7, with scale 2.0 and pitch 0.8 or scale 3.6
     * and pitch 0.5. The visual uses the entity's m_20186_ plus 0.1 for height, while the sound
     * plays at cy.
     */
    private static void tickBurst(ServerLevel level, LivingEntity entity, double active, double counter2, double cx, double cy, double cz) {
        if (counter2 != 1.0) return;
        if (active != 1.0 && active != 7.0) return;
        float scale = active == 1.0 ? 2.0F : 3.6F;
        spawnEffect(level, entity, cx, entity.m_20186_() + 0.1, cz, scale, 8 * 2);
        level.m_6263_(null, cx, cy, cz, SoundEvents.f_11913_, SoundSource.PLAYERS, 1F, active == 1.0 ? 0.8F : 0.5F);
    }

    private static void spawnEffect(ServerLevel level, LivingEntity entity, double x, double y, double z, float scale, int density) {
        SlashEffects.spawnSlash(level, new Vec3(x, y, z), scale * HALO_SCALE);
        // Probes the block one below floor(y); if m_60795_ holds there it steps one block further
        // down, and the ring is drawn only when m_60795_ does not hold for the block finally
        // chosen.
        BlockPos ground = new BlockPos((int)Math.floor(x), (int)Math.floor(y) - 1, (int)Math.floor(z));
        if (level.m_8055_(ground).m_60795_()) {
            ground = ground.m_7495_();
        }

        BlockState groundState = level.m_8055_(ground);
        if (!groundState.m_60795_()) {
            BlockParticleOption crack = new BlockParticleOption(ParticleTypes.f_123794_, groundState);

            for(int i = 0; i < density; ++i) {
                // The angles are evenly spaced over a full turn: density 10 gives 36-degree steps
                // on a circle whose radius equals scale.
                double angle = 6.283185307179586 * (double)i / (double)density;
                double dx = Math.cos(angle) * (double)scale;
                double dz = Math.sin(angle) * (double)scale;
                level.m_8767_(crack, x + dx, y + 0.1, z + dz, 2, 0.05, 0.05, 0.05, 0.02);
            }
        }

        // The count is truncated, so scale 1.2 gives (int)3.6 = 3 particles, and the horizontal
        // spread grows with scale.
        level.m_8767_(ParticleTypes.f_123797_, x, y + 0.3, z, (int)(scale * 3.0F), scale * 0.3, 0.2, scale * 0.3, 0.01);
        spawnHalo(level, entity, x, y, z, scale);
    }

    private static void spawnHalo(ServerLevel level, LivingEntity entity, double x, double y, double z, float scale) {
        // The crack effect is added only for a non-null entity for which StoryEffects.isActive
        // holds.
        if (entity != null && StoryEffects.isActive(entity)) {
            CrackEffects.spawnCrack(level, entity, new Vec3(x, y + 0.2, z), scale);
        }
    }

    private static void spawnSmoke(ServerLevel level, double x, double y, double z, int count) {
        level.m_8767_(ParticleTypes.f_123783_, x, y, z, count, 0.15, 0.15, 0.15, 0.01);
    }

    /**
     * Euclidean distance from the stored anchor; it is meaningful only once anchored is true,
     * since the anchor starts at zeros.
     */
    private static double distanceTo(TrackState trackState, double x, double y, double z) {
        double dx = x - trackState.anchorX;
        double dy = y - trackState.anchorY;
        double dz = z - trackState.anchorZ;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * active marks that the spiral opening has played, flagged latches the beam burst, and the
     * anchor fields with anchored record where the last spiral anchor effect was drawn.
     */
    static final class TrackState {
        boolean active;
        boolean flagged;
        double anchorX;
        double anchorY;
        double anchorZ;
        boolean anchored;
    }
}
