/*
 * Runs two charged shockwave abilities that dash a server player forward and hit nearby living
 * entities. A trigger checks the player, ability id and cost, then passes a callback to
 * ChargeHandler; when the callback fires, it plays an animation and a sound and starts a wave.
 * Each wave is a WaveState stored in activeWaves under the player's UUID. tickWave advances it and
 * re-queues itself until the wave runs out, is replaced, or meets another player's wave, and
 * logout clears the entry.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ShockwaveAbilities {
    private static final double baseDamage = 26.0;
    private static final int baseTicks = 10;
    private static final double knockbackScale = 1.1;
    private static final double pushRadius = 2.5;
    private static final double pairRadius = 4.5;
    private static final double damageScale = 1.7;
    private static final double sizeScale = 1.8;
private static final int sanzenSekaiAbilityId = 11;
private static final int energyChargeAbilityId = 12;

    /**
     * Holds one live wave per player UUID; a new wave replaces the old one, and the old chain
     * stops because the stored state no longer matches.
     */
    private static final Map<UUID, WaveState> activeWaves = new HashMap<>();

    private ShockwaveAbilities() {
}

@FunctionalInterface
    interface WaveAction {
void run(LevelAccessor level, ServerPlayer player, float charge);
}

static final class WaveState {
final ServerPlayer player;
final Vec3 direction;

        /**
         * UUIDs this wave has already hit, so each entity is damaged and pushed at most once per
         * wave.
         */
        final Set<UUID> hitTargets = new HashSet<>();

        final float charge;

        int remainingTicks;

        WaveState(ServerPlayer player, Vec3 direction, float charge) {
            this.player = player;
            this.direction = direction;
            this.charge = charge;
            // Lifetime grows with charge: 10 ticks at charge 0, (int)(10 * 1.4) = 14 at 0.5, and
            // 18 at 1.0.
            this.remainingTicks = (int) (baseTicks * scaleByCharge(charge, sizeScale));
        }
}

/**
 * Linear blend from 1.0 at charge 0 to maxMultiplier at charge 1; for example, charge 0.5 with 1.7
 * gives 1.35.
 */
static double scaleByCharge(float charge, double maxMultiplier) {
        return 1.0 + charge * (maxMultiplier - 1.0);
}

    public static void playSanzenSekai(LevelAccessor level, ServerPlayer player, float charge) {
        WeaponClassifier.playSkillAnimation(level, player, WeaponClassifier.SkillType.SANZEN_SEKAI_2);
        // Pitch drops as charge rises, from 0.8 at charge 0 to 0.6 at charge 1.
        ExplosionUtil.playSound(player, SoundEvents.f_12317_, 1.5f, 0.8f - charge * 0.2f);
        startWave(player, charge);
    }

    public static void playPunchRight(LevelAccessor level, ServerPlayer player, float charge) {
        WeaponClassifier.playSkillAnimation(level, player, WeaponClassifier.SkillType.PUNCH_RIGHT);
        ExplosionUtil.playSound(player, SoundEvents.f_12314_, 1.5f, 0.7f - charge * 0.2f);
        startWave(player, charge);
    }

    private static void startWave(ServerPlayer player, float charge) {
        Vec3 direction = player.m_20154_().m_82541_();
        // Keeps the first and third components and zeroes the middle one, so the dash stays level;
        // if m_82556_ is under 1.0E-4, a fixed vector along the third axis is used so the wave
        // still has a direction.
        Vec3 horizontal = new Vec3(direction.f_82479_, 0.0, direction.f_82481_);
        if (horizontal.m_82556_() < 1.0E-4)
            horizontal = new Vec3(0.0, 0.0, 1.0);
        WaveState state = new WaveState(player, horizontal.m_82541_(), charge);
        activeWaves.put(player.m_20148_(), state);
        // The first tick is queued with a delay argument of 1 rather than run now.
        VoidCenturyMod.queueServerWork(1, () -> tickWave(state));
    }

    private static void tickWave(WaveState state) {
        ServerPlayer player = state.player;
        // Stops when this state was replaced or removed, when a player check fails, or when ticks
        // run out.
        if (activeWaves.get(player.m_20148_()) != state || player.m_213877_() || !player.m_6084_() || state.remainingTicks <= 0) {
            removeWave(state);
            return;
        }
        state.remainingTicks--;
        pushPlayer(player, state.direction);
        spawnWaveParticles(player);
        // A collision ends the wave before any entity is hit this tick, and returning here skips
        // the re-queue.
        if (overlapsOtherWave(state))
            return;
        // At charge 1 with a size factor of 1, the radius is 2.5 * 1.25 = 3.125.
        double radius = pushRadius * scaleByCharge(state.charge, 1.25) * ReturnEntitySizeProcedure.execute(player);
        for (LivingEntity entity : ExplosionUtil.getEntitiesNear(player, player.m_20182_(), radius)) {
            if (!state.hitTargets.add(entity.m_20148_()))
                continue;
            // Grows from 26.0 at charge 0 to 44.2 at charge 1; the push strength goes from 1.2 to
            // 1.8.
            ExplosionUtil.applyKnockback(player, entity, baseDamage * scaleByCharge(state.charge, damageScale));
            ExplosionUtil.pushEntity(entity, player.m_20182_(), 1.2 * scaleByCharge(state.charge, 1.5), 0.5);
        }
        VoidCenturyMod.queueServerWork(1, () -> tickWave(state));
    }

    private static void pushPlayer(ServerPlayer player, Vec3 direction) {
        // The middle motion component is kept, and only the other two are replaced by the
        // direction times 1.1; the packet then goes to the player's own connection.
        double vy = player.m_20184_().f_82480_;
        player.m_20334_(direction.f_82479_ * knockbackScale, vy, direction.f_82481_ * knockbackScale);
        player.f_19864_ = true;
        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
        player.m_183634_();
    }

    private static void spawnWaveParticles(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level))
            return;
        Vec3 pos = player.m_20182_().m_82520_(0.0, player.m_20206_() * 0.5, 0.0);
        ExplosionUtil.spawnParticles(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), pos, 4, 0.5, 0.02);
        ExplosionUtil.spawnParticles(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get(), pos, 6, 0.6, 0.03);
    }

    private static boolean overlapsOtherWave(WaveState state) {
        // Stops at the first other player's wave in the same level that is within pairRadius by
        // m_20270_ and passes AbilityHelper.canPvp.
        for (WaveState other : activeWaves.values()) {
            if (other == state)
                continue;
            if (other.player == state.player)
                continue;
            if (other.player.m_9236_() != state.player.m_9236_())
                continue;
            if (other.player.m_20270_(state.player) > pairRadius)
                continue;
            if (!AbilityHelper.canPvp(state.player, other.player))
                continue;
            collideWaves(state, other);
            return true;
        }
        return false;
    }

    private static void collideWaves(WaveState a, WaveState b) {
        removeWave(a);
        removeWave(b);
        // b may still have a tick queued; with its counter zeroed and its entry removed, that tick
        // exits at its first check.
        b.remainingTicks = 0;
        a.player.m_20256_(Vec3.f_82478_);
        b.player.m_20256_(Vec3.f_82478_);
        CooldownResetHelper.resetCooldowns(a.player, b.player);
    }

    private static void removeWave(WaveState state) {
        // The two-argument remove deletes the entry only while it still maps to this state, so a
        // newer wave for the same player is kept.
        activeWaves.remove(state.player.m_20148_(), state);
    }

public static boolean triggerSanzenSekai(LevelAccessor level, Entity entity) {
        return triggerAbility(level, entity, sanzenSekaiAbilityId, WeaponClassifier.SkillType.SANZEN_SEKAI, ShockwaveAbilities::playSanzenSekai);
    }

    public static boolean triggerEnergyCharge(LevelAccessor level, Entity entity) {
        return triggerAbility(level, entity, energyChargeAbilityId, WeaponClassifier.SkillType.ENERGY_CHARGE, ShockwaveAbilities::playPunchRight);
    }

    private static boolean triggerAbility(LevelAccessor level, Entity entity, int abilityId, WeaponClassifier.SkillType skillType, WaveAction action) {
        if (!(entity instanceof ServerPlayer player))
            return false;
// The counter remainder must equal this ability's id, 11 or 12.
if ((int) AbilityHelper.getCounterRemainder(entity) != abilityId)
            return false;
        if (!CostChecker.hasEnough(player, 1E09))
            return false;

        ChargeHandler.applyCombatTick(level, player, skillType, 15, 15 + (int) Math.ceil(baseTicks * 1.8),
                (p, charge, heldTime) -> {
// Maps charge 1.0..1.5 onto 0..1 and caps it: 1.25 gives 0.5, and 2.0 gives 1.0.
float clamped = (float) Math.min(1.0, (charge - 1.0) / 0.5);
action.run(level, p, clamped);
                });
        // True means the charge was handed to ChargeHandler, not that a wave has started.
        return true;
    }

@SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
clearPlayerState(event.getEntity());
}

    public static void clearPlayerState(Entity entity) {
if (entity instanceof Player player) {
            CostChecker.clearCooldown(player);
            // Removes the entry by key alone, so a queued tick finds no matching state and stops.
            activeWaves.remove(player.m_20148_());
        }
    }
}
