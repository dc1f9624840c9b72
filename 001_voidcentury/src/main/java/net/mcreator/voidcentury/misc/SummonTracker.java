package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Active tethers, keyed by summoner UUID: the target is held at an anchor point. Once activated it is sunk into the
 * ground, the clash with the summoner is resolved midway and the target is released afterwards. A tether that is
 * never activated ends after {@link #MAX_TICKS}.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SummonTracker {
	/**
	 * 8 * 20 = 160 ticks. This limit applies only while the tether is not activated; an activated
	 * tether ends through the sink timeline instead.
	 */
	static final int MAX_TICKS = 8 /* 8 seconds */ * 20;
	static final int RISE_TICKS = 25; // easing in of the sink depth
	/**
	 * Activation runs RISE 25, then HOLD 15, then FALL 40 ticks, 80 ticks in total. The clash at
	 * pull tick 32 falls inside the hold, between ticks 25 and 39.
	 */
	static final int HOLD_TICKS = 15;
	static final int FALL_TICKS = 40; // easing back out
	private static final Map<UUID, Tether> activeTethers = new HashMap<>();

	private SummonTracker() {
	}

	/**
	 * Starts a tether from the caster to its current target, unless the caster already has one. The target is
	 * skipped when it is in a duel with the caster or fear-immune; the ring is still drawn at the target position.
	 * Returns whether a tether was started.
	 */
	static boolean startTether(net.mcreator.voidcentury.support.SkillEffects cast, double strength, double minRadius, boolean enhanced) {
		// There is at most one tether per summoner. A second call while one is tracked plays
		// nothing and returns false.
		if (activeTethers.containsKey(cast.owner.m_20148_()))
			return false;

		LivingEntity target = null;

		if (cast.target != null && cast.target.m_6084_()) {
			target = cast.target;
			if (Duel.isInDuel(target, cast.owner) || Unstoppable.isFearImmune(target))
				target = null;
		}

		// If the target was rejected, the ring and sound still play at the stored target position,
		// but no tether is tracked.
		Vec3 anchor = target != null ? target.m_20182_() : cast.loadAimPoint();

		// Example: a target 0.6 wide gives 0.96, which is raised to minRadius if that is larger.
		double radius = Math.max(minRadius, target != null ? target.m_20205_() * 1.6 : 0);
		spawnRing(cast.serverLevel, anchor, radius, true);

		cast.playSound(
				SoundEvents.f_215780_, anchor, 2, 0.6f);

		if (target == null)
			return false;

		activeTethers.put(cast.owner.m_20148_(), new Tether(cast.serverLevel, target.m_20148_(), anchor, radius, strength, enhanced));
		return true;
	}

	/**
	 * The map is keyed by the summoner, so this takes the summoner, not the target. It is true
	 * only before activation.
	 */
	static boolean isTethered(LivingEntity entity) {
		Tether tether = activeTethers.get(entity.m_20148_());

		return tether != null && tether.startTick < 0;
	}

	static void activateTether(LivingEntity entity) {
		Tether tether = activeTethers.get(entity.m_20148_());
		if (tether == null || tether.startTick >= 0)
			return;

		// On the next tick, age equals startTick, so pull timing starts at 0.
		tether.startTick = tether.age;
		BlockPos pos = BlockPos.m_274446_(tether.anchor);

		tether.level.m_5594_(null, pos, SoundEvents.f_12404_,
				SoundSource.HOSTILE, 2.5f, 0.6f);
		tether.level.m_5594_(null, pos, SoundEvents.f_12554_,
				SoundSource.HOSTILE, 1.5f, 0.6f);
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {

		if (event.phase != TickEvent.Phase.END || activeTethers.isEmpty())
			return;

		// Removal goes through the iterator so that ended tethers can be dropped during the loop.
		var iterator = activeTethers.entrySet().iterator();
		while (iterator.hasNext()) {
			var entry = iterator.next();
			if (!tickTether(entry.getKey(), entry.getValue()))
				iterator.remove();
		}
	}

	// Tethered targets are immune to this damage type while their tether is tracked.
	@SubscribeEvent
	public static void onAttack(LivingAttackEvent event) {

		if (activeTethers.isEmpty() || !event.getSource().m_276093_(DamageTypes.f_268612_))
			return;

		UUID targetId = event.getEntity().m_20148_();

		// This is a linear scan because the map is keyed by summoner, not by target.
		for (Tether tether : activeTethers.values()) {
			if (tether.targetId.equals(targetId)) {
				event.setCanceled(true);
				return;
			}
		}
	}

	private static boolean tickTether(UUID ownerId, Tether tether) {
		ServerLevel level = tether.level;

		LivingEntity summoner = level.m_8791_(ownerId) instanceof LivingEntity living && living.m_6084_() ? living : null;
		LivingEntity target = level.m_8791_(tether.targetId) instanceof LivingEntity living && living.m_6084_() ? living : null;

		// Either end is gone: put the target (if still alive) back on the anchor and end the tether.

		if (summoner == null || target == null) {
			if (target != null)
				target.m_6021_(tether.anchor.f_82479_, tether.anchor.f_82480_, tether.anchor.f_82481_);

			pulseEffect(level, tether);
			return false;
		}

		// Fear-immune target: release it on the anchor and tell the summoner.

		if (Unstoppable.isFearImmune(target)) {
			target.m_6021_(tether.anchor.f_82479_, tether.anchor.f_82480_, tether.anchor.f_82481_);
			pulseEffect(level, tether);
			sendMessage(summoner, StringTable.getString(4128), target.m_5446_());
			return false;
		}

		// Post-increment: the first tick sees age 0.
		int age = tether.age++;
		int pullStart = RISE_TICKS + HOLD_TICKS;
		boolean pulling = tether.startTick >= 0;
		// The sink timeline is driven by ticks since activation, not by the tether's total age.
		int pullAge = pulling ? age - tether.startTick : 0;

		// Sink depth: 0 until activated, eases in over RISE_TICKS, holds, then eases back out over FALL_TICKS.

		double t = !pulling
				? 0
				: pullAge < RISE_TICKS ? smoothstep((double) pullAge / RISE_TICKS)
				: pullAge < pullStart ? 1
				: 1 - smoothstep((double) (pullAge - pullStart) / FALL_TICKS);

		pullEntity(target, tether, t);

		return updateEffect(level, summoner, target, tether, age, pulling, pullAge);
	}

	/**
	 * Holds the target on the anchor for one tick.
	 *
	 * @param t                   the current sink depth: 0 - standing on the anchor, 1 - sunk by its height plus half a block
	 */

	private static void pullEntity(LivingEntity target, Tether tether, double t) {
		// Strong slowness keeps the target in place.

		target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 8, 255, false, false));
		if (target instanceof Player) // players also get a high-amplifier jump effect
			target.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 8, 200, false, false));

		// While sinking, vertical motion is zeroed. Otherwise only downward motion is kept, so the
		// target can fall but not rise.
		target.m_20334_(0, t > 0 ? 0 : Math.min(0, target.m_20184_().f_82480_), 0);

		// Example: anchor y 64, height 1.8 and t 1 give 64 - 2.3 = 61.7.
		double floorY = tether.anchor.f_82480_ - t * (target.m_20206_() + 0.5);
		if (t > 0)
			target.m_6021_(tether.anchor.f_82479_, floorY, tether.anchor.f_82481_);
		else if (target.m_20182_().m_82546_(tether.anchor).m_165925_() > 0.36) // more than 0.6 blocks off horizontally
			target.m_6021_(tether.anchor.f_82479_, target.m_20186_(), tether.anchor.f_82481_);
	}

	/** Plays the tether visuals and decides whether the tether stays active. */
	private static boolean updateEffect(ServerLevel level, LivingEntity summoner, LivingEntity target, Tether tether,
			int age, boolean pulling, int pullTicks) {

		// Age 0 is skipped because startTether already drew the intense ring.
		if (age > 0 && age % 30 == 0)
			spawnRing(level, tether.anchor, tether.radius, false);

		if (age % 6 == 0) {
			if (pulling) {
				double height = target.m_20206_() * 1.4;
				net.mcreator.voidcentury.support.CommandRegistry.spawnSized(level, StringTable.getString(4129), tether.anchor, new Vec3(0, 0, 1), age * 7,
						(float) (tether.radius * 16.0 / 6.0), (float) (height / 2.0), (float) (tether.radius * 16.0 / 6.0),
						0xFFFFFF, 8, 16, 12.0f);
			}

			level.m_8767_(pulling ? MinepieceModParticleTypes.PARTICLE_FLAME_BLUE.get()
					: MinepieceModParticleTypes.PARTICLE_DARK.get(), tether.anchor.f_82479_,
					tether.anchor.f_82480_ + 0.5, tether.anchor.f_82481_, 10, tether.radius * 0.5, 0.3,
					tether.radius * 0.5, 0.04);
		}

		level.m_8767_(ParticleTypes.f_123765_, tether.anchor.f_82479_, tether.anchor.f_82480_ + 0.3,
				tether.anchor.f_82481_, 3, tether.radius * 0.4, 0.05, tether.radius * 0.4, 0.02);

		if (pulling) {
			// Partway through the hold the clash between summoner and target is resolved.

			if (pullTicks == 32)
				resolveCollision(summoner, target, tether);

			if (pullTicks < RISE_TICKS + HOLD_TICKS + FALL_TICKS)
				return true;

			// At pull tick 80 the target is placed back on the anchor before the tether is
			// dropped.
			target.m_6021_(tether.anchor.f_82479_, tether.anchor.f_82480_, tether.anchor.f_82481_);
			return false;
		}

		if (age < MAX_TICKS)
			return true;

		pulseEffect(level, tether);
		sendMessage(summoner, StringTable.getString(4128), target.m_5446_());
		return false;
	}

	/**
	 * Resolves the clash between summoner and target at the anchor.
	 */

	private static void resolveCollision(LivingEntity summoner, LivingEntity target, Tether tether) {
		ServerLevel level = tether.level;

		Vec3 anchor = tether.anchor;
		Duel.Outcome outcome = Duel.resolve(target, summoner);
		level.m_8767_(MinepieceModParticleTypes.PARTICLE_FLAME_BLUE.get(), anchor.f_82479_, anchor.f_82480_ + 1.0,
				anchor.f_82481_, 30, tether.radius * 0.6, 0.6, tether.radius * 0.6, 0.08);

		// A one-sided result only informs the summoner; there is no area attack.
		if (outcome.isOneSided()) {
			sendMessage(summoner, StringTable.getString(4130), target.m_5446_());
			return;
		}

		if (outcome.isTie()) {
			// Tie: particles and sound only, both sides are told.

			level.m_8767_(ParticleTypes.f_123755_, anchor.f_82479_, anchor.f_82480_ + 1.0, anchor.f_82481_,
					30, tether.radius * 0.5, 0.6, tether.radius * 0.5, 0.05);
			level.m_5594_(null, BlockPos.m_274446_(anchor), SoundEvents.f_11983_,
					SoundSource.HOSTILE, 2.0f, 0.5f);
			sendMessage(summoner, StringTable.getString(4131), target.m_5446_());
			sendMessage(target, StringTable.getString(4132), summoner.m_5446_());
			return;
		}

		// Otherwise: area attack, stun and effects around the anchor.

		net.mcreator.voidcentury.support.SkillEffects cast = new net.mcreator.voidcentury.support.SkillEffects(level, summoner);

		// The attack reaches twice the tether radius, while the stun and effects cover only the
		// radius itself.
		cast.damageArea(anchor.m_82520_(0, 1, 0), tether.strength, tether.radius * 2.0, 0.5, 5, false);
		cast.stunArea(anchor, tether.radius, 40);
		cast.applyEffectArea(anchor, tether.radius, MobEffects.f_19613_, 200, 1);
		cast.applyEffectArea(anchor, tether.radius, MobEffects.f_19604_, 100, 0);

		if (tether.enhanced)
			cast.applyEffectArea(anchor, tether.radius, MobEffects.f_19615_, 100, 1);

		cast.playNamedSound(StringTable.getString(4133), anchor, 1.5f, 0.5f);

		sendMessage(summoner, StringTable.getString(4134), target.m_5446_(), outcome.getFirstScore(), outcome.getSecondScore());
		sendMessage(target, StringTable.getString(4135), outcome.getFirstScore(), outcome.getSecondScore());
	}

	private static void spawnRing(ServerLevel level, Vec3 anchor, double radius, boolean intense) {
		net.mcreator.voidcentury.support.CommandRegistry.spawn(level, StringTable.getString(4136), anchor.m_82520_(0, 0.06, 0),
				new Vec3(0, 0, 1), 0, (float) radius, 0xFFFFFF, 31, intense ? 2 : 0, 12.0f);
	}

	private static void pulseEffect(ServerLevel level, Tether tether) {
		level.m_8767_(ParticleTypes.f_123755_, tether.anchor.f_82479_, tether.anchor.f_82480_ + 0.3,
				tether.anchor.f_82481_, 20, tether.radius * 0.5, 0.2, tether.radius * 0.5, 0.02);
		level.m_5594_(null, BlockPos.m_274446_(tether.anchor), SoundEvents.f_215780_,
				SoundSource.HOSTILE, 1.5f, 1.2f);
	}

	private static double smoothstep(double value) {
		double clamped = Math.max(0, Math.min(1, value));
		// 3x² - 2x³ on the clamped input: 0 maps to 0, 0.5 to 0.5 and 1 to 1, with flat ends.
		return clamped * clamped * (3 - 2 * clamped);
	}

	private static void sendMessage(LivingEntity entity, String translationKey, Object... args) {

		// Entities other than server players are silently skipped.
		if (entity instanceof ServerPlayer player)
			player.m_5661_(Component.m_237110_(translationKey, args).m_130940_(ChatFormatting.DARK_PURPLE), true);
	}

	/** An active tether from one summoner to its target, held at the anchor. */
	static final class Tether {
		final ServerLevel level;
		final UUID targetId;
		final Vec3 anchor;
		final double radius;
		final double strength;
		final boolean enhanced;
		/**
		 * Counts the ticks this tether has been processed.
		 */
		int age;
		int startTick = -1; // not yet activated

		Tether(ServerLevel level, UUID targetId, Vec3 anchor, double radius,
				double strength, boolean enhanced) {

			this.level = level;
			this.targetId = targetId;
			this.anchor = anchor;
			this.radius = radius;
			this.strength = strength;
			this.enhanced = enhanced;
		}
	}
}
