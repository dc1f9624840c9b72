/*
 * Runs a server player's current fruit skill, picked by the integer part of PlayerSkills' skill
 * progress, either at once (removing the SKILL effect, toggling the room, or handing off to
 * StoneOpeOpeProcedure) or through a charged cast. A charged cast spans repeated calls: each call
 * reads incrementCounter2, and while Z is held with the counter below MAX_DISTANCE it only
 * charges, with sound, particles and a cooldown. On release, strength is scaled from the counter
 * and the chosen SkillAction runs against the caster's room. Hold ticks are then set through
 * CombatUtil2, and useSkill returns early while isHoldActive reports true.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;
import java.util.Optional;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.procedures.StoneOpeOpeProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.fruit.OpeOpeHeart;
import net.mcreator.voidcentury.feature.fruit.OpeOpeRoom;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class FruitSkillDispatcher {
	/**
	 * RGB of the green dust burst that stunTargets puts on each target.
	 */
	private static final Vector3f DUST_COLOR = new Vector3f(0.25F, 1.0F, 0.35F);
	/**
	 * Charging continues only while the counter is below this, so a key held through 400 calls
	 * fires anyway.
	 */
	private static final int MAX_DISTANCE = 400;
	/**
	 * Counter value at which charge and strength stop growing.
	 */
	private static final int MAX_CHARGE = 80;
	/**
	 * Floor for the hold ticks set after a cast.
	 */
	private static final int MIN_COOLDOWN = 15;
	private static final double PARTICLE_SCALE = 0.5;
	/**
	 * Base damage amounts for pull, thunder and stun, each multiplied by the cast strength.
	 */
	private static final double PULL_RANGE = 16.0;
	private static final double THUNDER_RANGE = 22.0;
	private static final double STUN_RANGE = 40.0;
	private static final int STUN_DURATION = 60;
	/**
	 * Vertical velocity that gravityPulse gives every target.
	 */
	private static final double LAUNCH_SPEED = 1.6;
	/**
	 * Ticks of the effect that stunTargets applies.
	 */
	private static final int EFFECT_DURATION = 160;
	/**
	 * The charge sound plays once every this many counter values.
	 */
	private static final int SOUND_INTERVAL = 10;
	/**
	 * Ticks between the stun cast and its delayed hit.
	 */
	private static final int SWAP_DURATION = 5;
	/**
	 * Strength multiplier used when the room is boosted.
	 */
	private static final double BOOST_MULTIPLIER = 1.5;

	private FruitSkillDispatcher() {
	}

	/**
	 * Returns false for non-server players and unknown ids, and true once a skill id is handled,
	 * even if nothing fired.
	 */
	public static boolean useSkill(LevelAccessor world, Entity entity) {
		if(!(entity instanceof ServerPlayer player))
			return false;
		// While hold ticks remain the call is treated as handled without acting, so a finished
		// cast cannot refire at once.
		if(CombatUtil2.isHoldActive(player))
			return true;
		// Progress is truncated, so 22.7 selects skill 22.
		int skillId = (int) PlayerSkills.getSkillProgress(entity);
		return switch(skillId) {
		case 0 -> {
			player.m_21195_((MobEffect) MinepieceModMobEffects.SKILL.get());
			yield true;
		}
		// Toggling the room resets the skill straight away, so one use does one toggle.
		case 21 -> {
			OpeOpeRoom.toggleRoom(player);
			endSkill(player);
			yield true;
		}
		// In castSkill, id 27 falls through to the default stunTargets branch.
		case 22, 24, 25, 26, 27 -> castSkill(player, skillId);
		case 23 -> {
			StoneOpeOpeProcedure.execute(world, entity);
			yield true;
		}
		default -> false;
		};
	}

	private static boolean castSkill(ServerPlayer player, int skillId) {
		double counter = PlayerSkills.incrementCounter2(player);
		// Only the first call of a cast, with counter at most 1, plays the start sound.
		if(counter <= 1)
			CombatUtil2.playSound(player, SoundEvents.f_144243_, 0.7F, 0.4F);
		// While the key is held the skill keeps charging instead of firing
		if(PlayerSkills.isPressingZ(player) && counter < MAX_DISTANCE) {
			chargeSkill(player, counter);
			return true;
		}
		// Strength runs from 0.5 to 1.0: counter 20 gives 0.5 + 0.5 * 0.25 = 0.625, and any
		// counter of 80 or more gives 1.0.
		double strength = 0.5 + 0.5 * Math.min(1.0, counter / MAX_CHARGE);
		SkillAction action = switch(skillId) {
		case 22 -> FruitSkillDispatcher::swapPlaces;
		case 24 -> FruitSkillDispatcher::pullTarget;
		case 25 -> FruitSkillDispatcher::thunderStrike;
		case 26 -> FruitSkillDispatcher::gravityPulse;
		// Only id 27 can reach this default from useSkill.
		default -> FruitSkillDispatcher::stunTargets;
		};
		applySkillEffect(player, action, strength, skillCooldown(skillId));
		return true;
	}

	/**
	 * Hold ticks per skill; ids other than 22, 24, 25 and 26 get 60.
	 */
	private static int skillCooldown(int skillId) {
		return switch(skillId) {
		case 22 -> 15;
		case 24 -> 20;
		case 25 -> 50;
		case 26 -> 25;
		default -> 60;
		};
	}

	/**
	 * One charging step, which runs only while the key is held.
	 */
	private static void chargeSkill(ServerPlayer player, double counter) {
		double charge = Math.min(1.0, counter / MAX_CHARGE);
		// Sounds at counter 10, 20, 30 and so on, with pitch rising from 0.6 to 1.6 as charge
		// fills.
		if(((int) counter) % SOUND_INTERVAL == 0)
			CombatUtil2.playSound(player, SoundEvents.f_144243_, 0.7F, 0.6F + (float) charge);
		// The particle type switches once charge reaches 1.0, and the count grows from 2 to 6:
		// charge 0.5 gives 2 + 2 = 4.
		if(player.m_9236_() instanceof ServerLevel serverLevel)
			serverLevel.m_8767_(charge >= 1.0 ? ParticleTypes.f_123808_ : ParticleTypes.f_123797_,
					player.m_20185_(), player.m_20186_() + player.m_20206_() * PARTICLE_SCALE, player.m_20189_(), 2 + (int) (charge * 4),
					player.m_20205_() * PARTICLE_SCALE, player.m_20206_() * PARTICLE_SCALE, player.m_20205_() * PARTICLE_SCALE, 0.0);
		// Cooldown shrinks as the counter grows: counter 30 gives 51 ticks, counter 80 gives 1,
		// and past 81 the value passed is zero or negative.
		PlayerSkills.applyCooldown(player, (int) (MAX_CHARGE - counter) + 1);
	}

	/**
	 * Without a room the player gets a message and the skill resets, with no action run and no
	 * hold set.
	 */
	private static void applySkillEffect(ServerPlayer player, SkillAction action, double strength, int cooldownTicks) {
		Optional<OpeOpeRoom.RoomData> room = OpeOpeRoom.getRoom(player);
		if(room.isEmpty()) {
			player.m_5661_(Component.m_237115_("voidcentury.message.needs_room").m_130940_(ChatFormatting.AQUA), true);
			endSkill(player);
			return;
		}
		// A boosted room lifts strength to the range 0.75 to 1.5.
		double boost = room.get().boosted() ? BOOST_MULTIPLIER : 1.0;
		action.run(player, room.get(), strength * boost);
		// Hold ticks are set even when the action found no target.
		CombatUtil2.setHoldTicks(player, Math.max(MIN_COOLDOWN, cooldownTicks));
	}

	private static void endSkill(ServerPlayer player) {
		PlayerSkills.resetSkill(player);
	}

	/**
	 * Both positions are captured before either teleport, so each entity lands where the other
	 * stood.
	 */
	private static void swapPlaces(ServerPlayer player, OpeOpeRoom.RoomData room, double strength) {
		Optional<LivingEntity> targetOpt = OpeOpeRoom.findSwapTarget(player, room);
		if(targetOpt.isEmpty()) {
			sendNoTarget(player);
			return;
		}
		LivingEntity target = targetOpt.get();
		Vec3 playerPos = player.m_20182_();
		Vec3 targetPos = target.m_20182_();
		// Auras mark both starting spots before anyone moves.
		spawnAura(player, playerPos);
		spawnAura(player, targetPos);
		player.m_6021_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
		target.m_6021_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_);
		// Both velocities are zeroed, and the caster's client receives a motion packet so its own
		// velocity matches the server's.
		player.m_20256_(Vec3.f_82478_);
		target.m_20256_(Vec3.f_82478_);
		player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
		player.m_183634_();
		target.m_183634_();
		playSkillSound(player, SoundEvents.f_11852_, 1.0F, 1.3F);
		// The caster is always synced, and the target too when it is a player.
		PlayerSync.syncSwapped(player);
		if(target instanceof ServerPlayer otherPlayer)
			PlayerSync.syncSwapped(otherPlayer);
	}

	/**
	 * Uses findStrikeTarget, a single target, unlike the area skills that follow.
	 */
	private static void pullTarget(ServerPlayer player, OpeOpeRoom.RoomData room, double strength) {
		Optional<LivingEntity> targetOpt = OpeOpeRoom.findStrikeTarget(player, room);
		if(targetOpt.isEmpty()) {
			sendNoTarget(player);
			return;
		}
		LivingEntity target = targetOpt.get();
		// The roll and the steal attempt run only for a crouching caster, giving a 20% chance; a
		// successful steal replaces the damage.
		if(player.m_6144_() && player.m_217043_().m_188500_() < 0.2 && OpeOpeHeart.tryStealHeart(player, target))
			return;
		// Damage is 16 * strength, so strength 0.75 deals 12.
		PlayerSkills.dealCurseDamage(player, target, PULL_RANGE * strength);
		// The slash spawns at 60% of the target's height.
		CombatUtil2.spawnSlash(player, target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0), false, 10, 1.0F);
		playSkillSound(player, SoundEvents.f_12317_, 1.0F, 1.6F);
	}

	/**
	 * Every target in the room takes 22 * strength damage and a 60-tick stun at level 1, and
	 * player targets are synced; one sound plays after the loop.
	 */
	private static void thunderStrike(ServerPlayer player, OpeOpeRoom.RoomData room, double strength) {
		List<LivingEntity> targets = OpeOpeRoom.targetsInRoom(player, room);
		if(targets.isEmpty()) {
			sendNoTarget(player);
			return;
		}
		for(LivingEntity target : targets) {
			PlayerSkills.dealCurseDamage(player, target, THUNDER_RANGE * strength);
			PlayerSkills.applyStun(target, STUN_DURATION, 1);
			if(player.m_9236_() instanceof ServerLevel level)
				level.m_8767_((SimpleParticleType) MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5,
						target.m_20189_(), 24, 0.4, 0.6, 0.4, 0.2);
			if(target instanceof ServerPlayer otherPlayer)
				PlayerSync.syncShocked(otherPlayer);
		}
		playSkillSound(player, SoundEvents.f_12089_, 0.8F, 1.8F);
	}

	/**
	 * Each target keeps its horizontal motion and gets only its vertical velocity replaced.
	 */
	private static void gravityPulse(ServerPlayer player, OpeOpeRoom.RoomData room, double strength) {
		List<LivingEntity> targets = OpeOpeRoom.targetsInRoom(player, room);
		if(targets.isEmpty()) {
			sendNoTarget(player);
			return;
		}
		for(LivingEntity target : targets) {
			target.m_20334_(target.m_20184_().f_82479_, LAUNCH_SPEED, target.m_20184_().f_82481_);
			target.f_19812_ = true;
			target.f_19864_ = true;
			if(player.m_9236_() instanceof ServerLevel level)
				level.m_8767_((SimpleParticleType) MinepieceModParticleTypes.PARTICLE_GRAVITY.get(), target.m_20185_(), target.m_20186_(), target.m_20189_(), 16, 0.3, 0.1,
						0.3, 0.1);
		}
		playSkillSound(player, SoundEvents.f_12417_, 0.7F, 0.8F);
	}

	/**
	 * The animation and sound play at once, and the hit lands SWAP_DURATION ticks later, using the
	 * room captured at cast time.
	 */
	private static void stunTargets(ServerPlayer player, OpeOpeRoom.RoomData room, double strength) {
		CombatUtil.applyAnimation(player.m_9236_(), player, ((CombatUtil.AttackAnimation) null).SPEED_ATTACK);
		playSkillSound(player, SoundEvents.f_12558_, 0.8F, 1.4F);
		VoidCenturyMod.queueServerWork(SWAP_DURATION, () -> {
			// If the caster is removed or dead when the delay ends, nothing happens.
			if(player.m_213877_() || !player.m_6084_())
				return;
			// Targets are gathered when the delayed work runs, not at cast time.
			List<LivingEntity> targets = OpeOpeRoom.targetsInRoom(player, room);
			if(targets.isEmpty()) {
				sendNoTarget(player);
				return;
			}
			for(LivingEntity target : targets) {
				// Motion is saved before the damage and restored afterwards, so the hit leaves the
				// target's velocity unchanged.
				Vec3 motion = target.m_20184_();
				PlayerSkills.dealCurseDamage(player, target, STUN_RANGE * strength);
				// 160 ticks at amplifier 1, with the last flag set to true.
				target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, EFFECT_DURATION, 1, false, true));
				target.m_20256_(motion);
				target.f_19864_ = true;
				if(player.m_9236_() instanceof ServerLevel level) {
					level.m_8767_(new DustParticleOptions(DUST_COLOR, 1.6F), target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(), 20, 0.3, 0.5,
							0.3, 0.02);
					level.m_8767_((SimpleParticleType) MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE.get(), target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5,
							target.m_20189_(), 1, 0, 0, 0, 0);
				}
			}
		});
	}

	private static void sendNoTarget(ServerPlayer player) {
		player.m_5661_(Component.m_237115_("voidcentury.message.no_target").m_130940_(ChatFormatting.GRAY), true);
	}

	/**
	 * Twenty particles spread around a point one block above pos.
	 */
	private static void spawnAura(ServerPlayer player, Vec3 pos) {
		if(player.m_9236_() instanceof ServerLevel level)
			level.m_8767_(ParticleTypes.f_123760_, pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_, 20, 0.3, 0.6, 0.3, 0.4);
	}

	private static void playSkillSound(ServerPlayer player, SoundEvent sound, float volume, float pitch) {
		// A null player in the server-side playSound sends the sound to everyone nearby, caster
		// included.
		player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
	}

	/**
	 * Shared signature of the five cast methods, bound through method references in castSkill.
	 */
	@FunctionalInterface
	interface SkillAction {
		void run(ServerPlayer player, OpeOpeRoom.RoomData room, double strength);
	}
}
