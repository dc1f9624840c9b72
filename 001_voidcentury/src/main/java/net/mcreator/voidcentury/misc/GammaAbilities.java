/*
 * Runs a server player's ability, chosen by the combo-progress counter from PlayerSkillHelper.
 * Counters 22, 24, 25 and 26 charge through CombatEffectHelper.applyCombatTick, then run an action
 * whose power is the callback's tick value divided by CHARGE_DIVISOR. Counter 27 either charges a
 * beam, when the player's room is at level 1, or sets a short mark. Counters 0 and 21 reset the
 * timer, and 23 hands off to StoneOpeOpeProcedure. Charged actions need an OpeOpeRoom; without one
 * the player gets a message and the timer resets. The mark is a game-time deadline in persistent
 * data, which onGammaHit checks on each LivingHurtEvent.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.procedures.AttackSpeedProcedure;
import net.mcreator.minepiece.procedures.StoneOpeOpeProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.fruit.OpeOpeRoom;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Gamma's abilities, chosen by the player's ability counter, plus the short mark that applies an effect on hit.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GammaAbilities {
	private GammaAbilities() {
	}

	private static final double HIT_RADIUS = 16;
	public static final int STUN_DURATION = 120;
	private static final double DAMAGE_LIGHTNING = 30;
	private static final double SLAM_DAMAGE = 18;
	private static final double SWEEP_RANGE = 40;
	private static final double CHARGE_DIVISOR = 1.5;
	private static final int BURST_COUNT = 5;
	/** Green dust colour. */
	private static final Vector3f PARTICLE_COLOR = new Vector3f(0.25f, 1.0f, 0.35f);
	private static final int EXPLOSION_DURATION = 10;
	private static final int LIGHTNING_TICKS = 60;
	private static final double LAUNCH_VELOCITY = 1.6;
	private static final int GAMMA_EFFECT_TICKS = 160;
	private static final int CHARGE_BASE = 15;
	private static final double BEAM_RANGE = 24;
	private static final double HIT_MARGIN = 1.5;
	private static final String GAMMA_UNTIL_KEY = "voidcentury_gamma_until";

	public static boolean handleAbility(LevelAccessor world, Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return false;
		// The cast truncates the progress value. Any counter not matched below makes the method
		// return false.
		int counter = (int) PlayerSkillHelper.getComboProgress(entity);
		switch (counter) {
			case 0 -> {
				CombatEffectHelper.resetTimer(player);
				return true;
			}
			case 21 -> {
				OpeOpeRoom.close(player);
				CombatEffectHelper.resetTimer(player);
				return true;
			}
			case 22, 24, 25, 26 -> {
				AbilityAction action = switch (counter) {
					case 22 -> GammaAbilities::swapWithTarget;
					case 24 -> GammaAbilities::sweepNearby;
					case 25 -> GammaAbilities::chainLightning;
					default -> GammaAbilities::gravitySlam;
				};
				// The charge is CHARGE_BASE plus the larger of CHARGE_BASE and the extra for the
				// counter. Counter 22 gives 15 + max(15, 15) = 30, and counter 25 gives 15 + 50 =
				// 65.
				int charge = CHARGE_BASE + Math.max(CHARGE_BASE, chargeTimeFor(counter));
				// The ability is chosen before charging and captured by the callback, which turns
				// the tick value it receives into power. For example, 30 ticks / 1.5 gives 20.
				CombatEffectHelper.applyCombatTick(world, player, WeaponClassifier.SkillType.ENERGY_CHARGE, CHARGE_BASE, charge, (p, ticks, last) -> castChargedAbility(p, action,
						(double) ticks / CHARGE_DIVISOR));
				return true;
			}
			case 23 -> {
				StoneOpeOpeProcedure.execute(world, entity);
				return true;
			}
			case 27 -> {
				// Only a room at level 1 takes the beam path. Its charge is 15 + 60 = 75, with no
				// max applied, because 27 falls to the default extra. Otherwise the attack-speed
				// procedure runs and the mark is set.
				if (OpeOpeRoom.of(player).filter(d -> d.getLevel() == 1).isPresent()) {
					CombatEffectHelper.applyCombatTick(world, player, WeaponClassifier.SkillType.ENERGY_CHARGE, CHARGE_BASE, CHARGE_BASE + chargeTimeFor(27),
							(p, ticks, last) -> fireBeam(p, (double) ticks / CHARGE_DIVISOR));
					return true;
				}
				AttackSpeedProcedure.execute(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
				applyGammaMark(player);
				return true;
			}
		}
		return false;
	}

	/** Extra charge ticks for each ability counter. */
	private static int chargeTimeFor(int counter) {
		// Any counter not listed, such as 27, gets 60 extra ticks.
		return switch (counter) {
			case 25 -> 50;
			case 26 -> 25;
			case 22 -> 15;
			case 24 -> 20;
			default -> 60;
		};
	}

	@FunctionalInterface
	interface AbilityAction {
		void run(ServerPlayer player, OpeOpeRoom.Room data, double power);
	}

	/** Runs the chosen ability once charging ends; enhanced data multiplies the power. */
	private static void castChargedAbility(ServerPlayer player, AbilityAction action, double power) {
		var data = OpeOpeRoom.of(player);
		if (data.isEmpty()) {
			player.m_5661_(Component.m_237115_(StringTable.getString(3409)).m_130940_(ChatFormatting.AQUA), true);
			CombatEffectHelper.resetTimer(player);
			return;
		}
		// An enhanced room multiplies power by 1.5, which cancels the earlier division: 30 ticks
		// gives 20, then 30.
		action.run(player, data.get(), data.get().isEnhanced() ? power * CHARGE_DIVISOR : power);
	}

	/** Swaps positions with the target. */
	private static void swapWithTarget(ServerPlayer player, OpeOpeRoom.Room data, double scale) {
		var found = OpeOpeRoom.target(player, data);
		if (found.isEmpty()) {
			sendFailure(player);
			return;
		}
		LivingEntity focus = found.get();
		Vec3 mine = player.m_20182_();
		Vec3 theirs = focus.m_20182_();
		spawnPulse(player, mine);
		spawnPulse(player, theirs);
		SkillEffects.spawnBeam(player.m_284548_(), mine, theirs);
		// Both positions are read before either entity moves, so each ends exactly where the other
		// stood.
		player.m_6021_(theirs.f_82479_, theirs.f_82480_, theirs.f_82481_);
		focus.m_6021_(mine.f_82479_, mine.f_82480_, mine.f_82481_);
		// Zeroes both velocities after the swap. The motion packet is sent only to the caster, so
		// its client takes the zero velocity.
		player.m_20256_(Vec3.f_82478_);
		focus.m_20256_(Vec3.f_82478_);
		player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
		player.m_183634_();
		focus.m_183634_();
		playSound(player, SoundEvents.f_11852_, 1.0f, 1.3f);
		SyncUtil.syncPosition(player);
		if (focus instanceof ServerPlayer otherPlayer)
			SyncUtil.syncPosition(otherPlayer);
	}

	/** Hits the primary target and every target close ahead of the player. */
	private static void sweepNearby(ServerPlayer player, OpeOpeRoom.Room data, double scale) {
		var anchor = OpeOpeRoom.nearest(player, data);
		if (anchor.isEmpty()) {
			sendFailure(player);
			return;
		}
		LivingEntity primary = anchor.get();
		// When m_6144_ is true, a random roll below 0.20 (a 20% chance) ends the whole sweep if
		// the primary target is protected. This happens before any damage is dealt.
		if (player.m_6144_() && player.m_217043_().m_188500_() < 0.20 && PlayerSkillHelper.isProtectedEntity(primary)) {
			return;
		}
		// The look vector has its y part zeroed and is then normalised, so the facing test below
		// compares only horizontal direction. A dot product of at least 0.5 means within about 60
		// degrees of forward.
		Vec3 forward = player.m_20154_().m_82542_(1, 0, 1).m_82541_();
		for (LivingEntity entity : OpeOpeRoom.everyoneIn(player, data)) {
			Vec3 offset = entity.m_20182_().m_82546_(player.m_20182_()).m_82542_(1, 0, 1);
			// The primary target is always hit; others only within 10 blocks and roughly in front.
			if (entity != primary && (offset.m_82553_() > 10.0 || offset.m_82541_().m_82526_(forward) < 0.5))
				continue;
			PlayerSkillHelper.dealSkillDamage(player, entity, HIT_RADIUS * scale);
			// Status is applied twice in an enhanced room and once otherwise.
			for (int i = 0; i < (data.isEnhanced() ? 2 : 1); i++) {
				StatusUtil.applyStatus(entity, StatusUtil.resolveStatus(entity), STUN_DURATION);
			}
			AttackUtil.spawnSlash(player, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0), false, EXPLOSION_DURATION, 1);
			SkillEffects.spawnWave(player.m_284548_(), entity, forward);
		}
		playSound(player, SoundEvents.f_12317_, 1.0f, 1.6f);
	}

	/** Strikes the nearest target and stuns it; below level 2 only within 5 blocks. */
	private static void chainLightning(ServerPlayer player, OpeOpeRoom.Room data, double scale) {
		var anchor = OpeOpeRoom.nearest(player, data);
		// At most one target is struck: the nearest. It is kept when the room level is 2 or its
		// squared distance is at most 25 (5 blocks).
		var found = anchor.filter(target -> data.getLevel() == 2 || target.m_20280_(player) <= 25).map(List::of).orElse(List.of());
		if (found.isEmpty()) {
			sendFailure(player);
			return;
		}
		for (LivingEntity target : found) {
			PlayerSkillHelper.dealSkillDamage(player, target, DAMAGE_LIGHTNING * scale);
			PlayerSkillHelper.applyStun(target, LIGHTNING_TICKS, 1);
			if (player.m_9236_() instanceof ServerLevel level) {
				level.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5,
						target.m_20189_(), 24, 0.4, 0.6, 0.4, 0.2);
			}
			SkillEffects.spawnAura(player.m_284548_(), target);
			if (target instanceof ServerPlayer hitPlayer)
				SyncUtil.syncPlayerData(hitPlayer);
		}
		playSound(player, SoundEvents.f_12089_, 0.8f, 1.8f);
	}

	/** Launches the targets upward, then slams them down 16 ticks later. */
	private static void gravitySlam(ServerPlayer player, OpeOpeRoom.Room data, double scale) {
		var found = OpeOpeRoom.everyoneIn(player, data);
		if (found.isEmpty()) {
			sendFailure(player);
			return;
		}
		for (LivingEntity target : found) {
			// Keeps the horizontal motion and sets the upward speed to LAUNCH_VELOCITY.
			target.m_20334_(target.m_20184_().f_82479_, LAUNCH_VELOCITY, target.m_20184_().f_82481_);
			SkillEffects.spawnLift(player.m_284548_(), target);
			// The delayed slam captures the target and the player. It is skipped if the target is
			// no longer alive or the player has been removed during the 16 ticks.
			VoidCenturyMod.queueServerWork(16, () -> {
				if (!target.m_6084_() || player.m_213877_())
					return;
				target.m_20334_(0, -2.6, 0);
				target.f_19864_ = true;
				PlayerSkillHelper.dealSkillDamage(player, target, SLAM_DAMAGE * scale);
				player.m_284548_().m_8767_(ParticleTypes.f_123813_, target.m_20185_(), target.m_20186_(), target.m_20189_(), 2, 0.4, 0.1, 0.4, 0);
			});
			target.f_19812_ = true;
			target.f_19864_ = true;
			if (player.m_9236_() instanceof ServerLevel level) {
				level.m_8767_(MinepieceModParticleTypes.PARTICLE_GRAVITY.get(), target.m_20185_(), target.m_20186_(), target.m_20189_(), 16, 0.3, 0.1, 0.3, 0.1);
			}
		}
		playSound(player, SoundEvents.f_12417_, 0.7f, 0.8f);
	}

	/** Fires a beam along the look direction, damaging and applying an effect to entities near it. */
	private static void fireBeam(ServerPlayer player, double scale) {
		ServerLevel level = player.m_284548_();
		Vec3 start = player.m_146892_();
		Vec3 look = player.m_20154_();
		// Ray-casts against block colliders, ignoring fluids, up to 24 blocks. end is the hit
		// location, or the point at full range when nothing is hit.
		Vec3 end = level.m_45547_(new ClipContext(start, start.m_82549_(look.m_82490_(BEAM_RANGE)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).m_82450_();

		Vec3 segment = end.m_82546_(start);
		double length = segment.m_82553_();
		// The candidate box spans start to end, grown by 2 on every side. It leaves out the
		// player, entities that are not alive, and entities for which m_7307_ holds.
		for (LivingEntity target : level.m_6443_(LivingEntity.class, new AABB(start, end).m_82400_(2.0), e -> e != player && e.m_6084_() && !player.m_7307_(e))) {
			Vec3 center = target.m_20182_().m_82520_(0, target.m_20206_() / 2f, 0);
			// Distance from the entity's centre to the closest point on the beam segment
			double t = length < 0.001 ? 0 : Math.max(0, Math.min(1, center.m_82546_(start).m_82526_(segment) / (length * length)));
			// A target is hit when its centre lies within HIT_MARGIN plus half its width of the
			// beam. On a beam along x of length 10, a centre at (4, 1, 0) relative to start gives
			// t = 0.4, and its distance of 1 passes for width 0.6, since 1 ≤ 1.8.
			if (center.m_82554_(start.m_82549_(segment.m_82490_(t))) > HIT_MARGIN + target.m_20205_() / 2f)
				continue;
			// Damage is BURST_COUNT × 12 = 60, times scale.
			PlayerSkillHelper.dealSkillDamage(player, target, BURST_COUNT * 12 * scale);
			target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, GAMMA_EFFECT_TICKS, 1, false, true));
			SkillEffects.spawnLink(level, player, target);
		}
		// Trail particles start 1 block out, every 0.5 blocks. The extra particle appears where
		// (int)(s * 2) is a multiple of 3, that is at s = 1.5, 3, 4.5 and so on.
		for (double s = 1; s < length; s += 0.5) {
			Vec3 point = start.m_82549_(look.m_82490_(s));
			level.m_8767_(new DustParticleOptions(PARTICLE_COLOR, 2.0f), point.f_82479_, point.f_82480_, point.f_82481_, 2, 0.15, 0.15, 0.15, 0);
			if ((int) (s * 2) % 3 == 0)
				level.m_8767_(ParticleTypes.f_175830_, point.f_82479_, point.f_82480_, point.f_82481_, 2, 0.2, 0.2, 0.2, 0.05);
		}
		playSound(player, SoundEvents.f_12521_, 0.7f, 1.6f);
	}

	/** Marks the player for 10 ticks; hits dealt meanwhile apply the effect. */
	private static void applyGammaMark(ServerPlayer player) {
		ServerLevel level = player.m_284548_();
		// Stores a deadline 10 ticks past the current game time. onGammaHit reads the same key.
		player.getPersistentData().m_128356_(StringTable.getString(3410), level.m_46467_() + 10L);
		// Subtracting 1.5 × velocity puts the dust behind the player's direction of motion.
		Vec3 ahead = player.m_20182_().m_82546_(player.m_20184_().m_82490_(1.5));
		level.m_8767_(new DustParticleOptions(PARTICLE_COLOR, 1.8f), ahead.f_82479_, player.m_20186_() + 1, ahead.f_82481_, 10, 0.25, 0.5, 0.25, 0);
		level.m_8767_(ParticleTypes.f_123748_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 3, 0.3, 0.5, 0.3, 0);
	}

	/** While the mark lasts, every hit applies the effect to the victim. */
	@SubscribeEvent
	public static void onGammaHit(LivingHurtEvent event) {
		// Only hits whose source entity is a server player other than the victim are handled.
		if (!(event.getSource().m_7639_() instanceof ServerPlayer player) || event.getEntity() == player)
			return;
		// The mark holds while game time is at or before the stored deadline. An absent key reads
		// as 0 from CompoundTag.getLong.
		if (player.m_9236_().m_46467_() > player.getPersistentData().m_128454_(StringTable.getString(3410)))
			return;
		LivingEntity victim = event.getEntity();
		victim.m_7292_(new MobEffectInstance(MobEffects.f_19615_, GAMMA_EFFECT_TICKS, 1, false, true));
		SkillEffects.spawnLink(player.m_284548_(), player, victim);
	}

	private static void sendFailure(ServerPlayer player) {
		player.m_5661_(Component.m_237115_(StringTable.getString(3411)).m_130940_(ChatFormatting.GRAY), true);
	}

	private static void spawnPulse(ServerPlayer player, Vec3 pos) {
		if (player.m_9236_() instanceof ServerLevel level) {
			level.m_8767_(ParticleTypes.f_123760_, pos.f_82479_, pos.f_82480_ + 1, pos.f_82481_, 20, 0.3, 0.6, 0.3, 0.4);
		}
	}

	private static void playSound(ServerPlayer player, SoundEvent sound, float volume, float pitch) {
		// Passing null as the player means the sound is sent to every nearby player, the caster
		// included.
		player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
	}

}
