/*
 * Two held rush skills share one pipeline. tryStartRush checks the combo id and the power
 * threshold. runRush grows a charge counter on each call and slows the player until release or
 * full charge. The chosen start method then plays its animation and sound and registers a
 * RushState. Each rush reschedules tickRush one tick at a time, pushing the player along a fixed
 * horizontal direction and damaging each nearby entity once. activeRushes, keyed by player UUID,
 * holds one live rush per player, is what clash detection scans, and is cleared on logout.
 */
package net.mcreator.voidcentury.feature.character;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HaoshokuClash;
import net.mcreator.voidcentury.ability.CombatUtil;
import net.mcreator.voidcentury.support.CombatHelper;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.ThresholdMessages;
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

/**
 * Rush-attack skill pair: Sanzen Sekai and Punch: Right. Both charge while held,
 * then dash the player forward, hitting and knocking back each entity in reach
 * once with power-scaled damage. Two rushes meeting trigger a Haoshoku clash.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class RushAttacks {

    private static final double BASE_DAMAGE = 26.0;
    private static final int SWING_TICKS = 10;
    private static final double PUSH_SCALE = 1.1;
    private static final double RANGE = 2.5;
    private static final double CLASH_DISTANCE = 4.5;
    private static final int MAX_CHARGE = 30;
    private static final double DAMAGE_SCALE = 1.7;
    private static final double SPEED_FACTOR = 1.8;
    private static final double SLOW_FACTOR = 0.45;

    private static final int LEFT_RUSH_ID = 11;
    private static final int RIGHT_RUSH_ID = 12;

    /** An active rush, forcing the player forward and pushing entities aside. */
    static final class RushState {
        final ServerPlayer player;
        final net.minecraft.world.phys.Vec3 direction;
        final Set<UUID> hitEntities = new HashSet<>();
        final float power;
        int ticksLeft;

        RushState(ServerPlayer player, net.minecraft.world.phys.Vec3 direction, float power) {
            this.player = player;
            this.direction = direction;
            this.power = power;
            // Duration grows with power: power 0 gives 10 ticks, and power 1 gives (int)(10 * 1.8)
            // = 18.
            this.ticksLeft = (int) (SWING_TICKS * scaleByPower(power, SPEED_FACTOR));
        }
    }

    static double scaleByPower(float power, double amount) {
        // A linear blend from 1 at power 0 to amount at power 1; power 0.5 with amount 1.7 gives
        // 1.35.
        return 1.0 + power * (amount - 1.0);
    }

    /**
     * Holds one entry per player. Starting a new rush replaces the old one, and tickRush ends any
     * state that is no longer the mapped one.
     */
    private static final Map<UUID, RushState> activeRushes = new HashMap<>();

    private RushAttacks() {
    }

    // ------------------------------------------------------------------
    // Hold startups
    // ------------------------------------------------------------------

    @FunctionalInterface
    interface AttackAction {
        void run(LevelAccessor world, ServerPlayer player, float power);
    }

    private static boolean runRush(LevelAccessor world, ServerPlayer player, AttackAction action) {
        double charge = PlayerSkillHelper.incrementSkillTimer(player);
        // Fires once the hold ends (flag cleared) or the charge is full at 30, where power reaches 1.
        if (!PlayerSkillHelper.isSkillFlagSet(player) || charge >= MAX_CHARGE) {
            PlayerSkillHelper.resetSkill(player);
            // Power is charge divided by 30 and capped at 1, so releasing at charge 15 gives 0.5.
            action.run(world, player, (float) Math.min(1.0, charge / MAX_CHARGE));
            return true;
        }
        // Both branches return true, so the caller sees the skill as handled even while it is
        // still charging.
        applyRushCharge(player, charge);
        return true;
    }

    private static void applyRushCharge(ServerPlayer player, double charge) {
        float power = (float) (charge / MAX_CHARGE);
        Vec3 velocity = player.m_20184_();
        // Horizontal motion is cut to 45% on each charging call while vertical motion is kept, so
        // the player slows almost to a stop while holding.
        player.m_20334_(velocity.f_82479_ * SLOW_FACTOR, velocity.f_82480_, velocity.f_82481_ * SLOW_FACTOR);
        player.f_19864_ = true;

        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 particlePos = player.m_20182_().m_82520_(0, player.m_20206_() * 0.5, 0);
            // Particle count climbs from 2 at no charge to 8 at full; power 0.5 gives 2 + 3 = 5.
            int particles = 2 + (int) (power * 6);
            CombatHelper.spawnParticles(serverLevel, MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get(), particlePos, particles, 0.5 + power, 0.01);
        }

        // The sound plays on every fifth charge value, and its pitch rises from 0.5 to 1.5 as
        // power goes from 0 to 1.
        if ((int) charge % 5 == 0) {
            float pitch = 0.5f + power * 1.0f;
            CombatHelper.playSound(player, SoundEvents.f_144243_, 0.6f, pitch);
        }

        // Cooldown spans the remaining time to full charge plus one; at charge 10 that is 21
        // ticks.
        int cooldown = (int) (MAX_CHARGE - charge) + 1;
        PlayerSkillHelper.applyCooldown(player, cooldown);
    }

    public static void startSanzenSekai(LevelAccessor world, ServerPlayer player,
            float power) {
        CombatUtil.applyAnimation(world, player, CombatUtil.AttackAnimation.SANZEN_SEKAI_2);
        CombatHelper.playSound(player, SoundEvents.f_12317_, 1.5f, 0.8f - power * 0.2f);
        startRush(player, power);
    }

    public static void startPunchRight(LevelAccessor world, ServerPlayer player,
            float power) {
        CombatUtil.applyAnimation(world, player, CombatUtil.AttackAnimation.PUNCH_RIGHT);
        CombatHelper.playSound(player, SoundEvents.f_12314_, 1.5f, 0.7f - power * 0.2f);
        startRush(player, power);
    }

    private static void startRush(ServerPlayer player, float power) {
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 horizontal = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        // A look straight up or down has almost no horizontal part, so the rush falls back to +Z
        // instead of normalizing a near-zero vector.
        if (horizontal.m_82556_() < 0.0001)
            horizontal = new Vec3(0, 0, 1);
        horizontal = horizontal.m_82541_();

        RushState rush = new RushState(player, horizontal, power);
        activeRushes.put(player.m_20148_(), rush);
        // The first step runs a tick later, and each tickRush queues the next, so a rush lives as
        // a chain of one-tick tasks.
        VoidCenturyMod.queueServerWork(1, () -> tickRush(rush));
    }

    /**
     * Pushes the player forward, spawns particles around them,
     * hits entities in range, breaks on clash.
     */
    private static void tickRush(RushState rush) {
        ServerPlayer player = rush.player;
        // The identity check stops a stale chain once the player starts a new rush or a clash has
        // removed this one. A removed or dead player, or used-up ticks, also end it.
        if (activeRushes.get(player.m_20148_()) != rush || player.m_213877_() || !player.m_6084_() || rush.ticksLeft <= 0) {
            removeRush(rush);
            return;
        }
        rush.ticksLeft--;

        pushForward(player, rush.direction);
        spawnShockwave(player);
        // A clash has already torn both rushes down, so no hits land and no further tick is
        // queued.
        if (findClash(rush))
            return;

        // Reach and damage grow with power: at power 1 the radius is 2.5 * 1.25 = 3.125 and damage
        // is 26 * 1.7 = 44.2, while at power 0 they are 2.5 and 26.
        double hitRadius = RANGE * scaleByPower(rush.power, 1.25);
        for (LivingEntity target : CombatHelper.getEntitiesInRange(player, player.m_20182_(), hitRadius)) {
            // The UUID set limits each entity to one hit per rush, even though it stays in range
            // for several ticks.
            if (!rush.hitEntities.add(target.m_20148_()))
                continue;
            CombatHelper.applyHoldEffect(player, target, BASE_DAMAGE * scaleByPower(rush.power, DAMAGE_SCALE));
            // Launch strength runs from 1.2 at power 0 to 1.8 at power 1.
            CombatHelper.launchEntity(target, player.m_20182_(), 1.2 * scaleByPower(rush.power, 1.5), 0.5);
        }

        VoidCenturyMod.queueServerWork(1, () -> tickRush(rush));
    }

    /**
     * Checks if the player's rush has collided with another active rush.
     * If so, resolves a Haoshoku clash and tears both down.
     */
    private static boolean findClash(RushState rush) {
        // Only the first qualifying rush is resolved. Players in another level, farther than 4.5
        // blocks away, or rejected by canAttackPlayer are passed over.
        for (RushState other : activeRushes.values()) {
            if (other == rush)
                continue;
            if (other.player == rush.player)
                continue;
            if (other.player.m_9236_() != rush.player.m_9236_())
                continue;
            if (other.player.m_20270_(rush.player) > CLASH_DISTANCE)
                continue;
            if (!PlayerSkillHelper.canAttackPlayer(rush.player, other.player))
                continue;

            resolveClash(rush, other);
            return true;
        }
        return false;
    }

    /**
     * Ends both rushes, stops both players and starts a Haoshoku clash between them.
     */
    private static void resolveClash(RushState rush, RushState other) {
        // Both entries are removed before the clash, so the other rush's chain stops on its next
        // tick instead of starting a second clash.
        removeRush(rush);
        removeRush(other);

        rush.player.m_20256_(Vec3.f_82478_);
        other.player.m_20256_(Vec3.f_82478_);
        HaoshokuClash.tryClash(rush.player, other.player);
    }

    // ------------------------------------------------------------------
    // Rush movement
    // ------------------------------------------------------------------

    /** Sets player velocity forward and syncs to client. */
    private static void pushForward(ServerPlayer player, net.minecraft.world.phys.Vec3 direction) {
        double vy = player.m_20184_().f_82480_;
        // Velocity is overwritten every tick with the fixed direction at 1.1 scale, while vertical
        // motion is kept.
        player.m_20334_(direction.f_82479_ * PUSH_SCALE, vy, direction.f_82481_ * PUSH_SCALE);
        player.f_19864_ = true;
        // The motion packet is sent to this player so their client follows the server-set velocity
        // at once.
        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
        player.m_183634_();
    }

    /** Spawns shockwave particles at the player's mid-height each tick mid-rush. */
    private static void spawnShockwave(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel))
            return;
        Vec3 pos = player.m_20182_().m_82520_(0, player.m_20206_() * 0.5, 0);
        CombatHelper.spawnParticles(
                serverLevel, MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(),
                pos, 4, 0.5, 0.02);
        CombatHelper.spawnParticles(
                serverLevel, MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get(),
                pos, 6, 0.6, 0.03);
    }

    // ------------------------------------------------------------------
    // Rush lifecycle
    // ------------------------------------------------------------------

    private static void removeRush(RushState rush) {
        // The two-argument remove only drops the entry while it still maps to this rush, so an old
        // chain cannot remove a newer rush.
        activeRushes.remove(rush.player.m_20148_(), rush);
    }

    public static boolean tryStartSanzenSekai(LevelAccessor world, Entity entity) {
        return tryStartRush(world, entity, LEFT_RUSH_ID, RushAttacks::startSanzenSekai);
    }

    public static boolean tryStartPunchRight(LevelAccessor world, Entity entity) {
        return tryStartRush(world, entity, RIGHT_RUSH_ID, RushAttacks::startPunchRight);
    }

    private static boolean tryStartRush(LevelAccessor world, Entity entity, int expectedRushId, AttackAction action) {
        if (!(entity instanceof ServerPlayer player)) {
            return false;
        }
        // The combo progress value decides which rush may start: 11 for Sanzen Sekai and 12 for
        // Punch: Right. Any other value returns false.
        int rushId = (int) PlayerSkillHelper.getComboProgress(entity);
        if (rushId != expectedRushId) {
            return false;
        }
        // Players who fail ThresholdMessages.checkThreshold at 1.0E9 cannot start either rush.
        if (!ThresholdMessages.checkThreshold(player, 1.0E9)) {
            return false;
        }
        return runRush(world, player, action);
    }

    // ------------------------------------------------------------------
    // Cleanup
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        clearRushState(event.getEntity());
    }

    public static void clearRushState(Entity entity) {
        if (entity instanceof Player player) {
            ThresholdMessages.clearCooldown(player);
            // Removing by UUID alone drops whatever rush the player has, so any still-queued chain
            // ends on its next tick through the identity check.
            activeRushes.remove(player.m_20148_());
        }
    }
}
