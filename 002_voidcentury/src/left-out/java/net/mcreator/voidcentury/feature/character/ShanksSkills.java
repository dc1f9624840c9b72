package net.mcreator.voidcentury.feature.character;

import java.util.List;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Shanks' WiFi: a haoshoku strike on the entity the player is looking at.
 * Weaker wills are stunned and shaken, stronger ones are only shoved.
 */
public final class ShanksSkills {
	/**
	 * technique slot of WiFi
	 */
	public static final int WIFI_SLOT = 11;
	// how far along the line of sight a target is searched
	private static final double RANGE = 64.0;

	// how far from the line of sight a target may be
	private static final double AIM_SLACK = 3.0;
	private static final double DAMAGE = 12.0;
	private static final int STUN = 70;
	private static final int SHAKEN = 120; // 6 s of the shaken state for the weak

	// trail particles per block
	private static final double TRAIL_DENSITY = 1.5;

	// stronger wills are only shoved
	private static final double SHOVE = 0.6;
	private ShanksSkills() {
	}

		/**
		 * Entry point for the technique.
		 * @return whether the technique was handled here
		 */
		public static boolean execute(LevelAccessor world, Entity entity) {
			if (!(entity instanceof ServerPlayer player)) {
				return false;
			}
			// Unlock is checked only for this slot, so other slots never charge the fee.
			if ((int) MinePieceBridge.getTechniqueSlot(entity) != WIFI_SLOT)
				return false;
			if (!Unlocks.open(player, 1_000_000_000))
				return false;
			wifi(world, player);
			MinePieceBridge.endTechnique(player);
			return true;
	}

	/**
	 * A quick telepathic jolt with damage and stun.
	 */
	private static void wifi(LevelAccessor world, ServerPlayer player) {
		Characters.animate(world, player, Characters.Animation.ENERGY_CHARGE);
		Strikes.sound(player, SoundEvents.f_12090_, 1.4f, 1.6f);

		LivingEntity target = aimed(player);
		if (target == null) {
			player.m_5661_(Component.m_237115_("voidcentury.message.wifi_nobody")
							.m_130940_(ChatFormatting.GRAY), true);
			return;
		}
		// particle trail from the player to the target
		if (player.m_9236_() instanceof ServerLevel sl)
			trail(sl, chest(player), chest(target));
		// Equal haoshoku levels count as standing, so only strictly weaker targets are stunned.
		boolean stands = MinePieceBridge.haoshokuLevel(target) >= MinePieceBridge.haoshokuLevel(player);
		if (stands) {
			Strikes.launch(target, player.m_20182_(), SHOVE, 0.25);
			player.m_5661_(Component.m_237110_("voidcentury.message.wifi_resisted", target.m_7755_())
							.m_130940_(ChatFormatting.GRAY), true);
		} else {
			MinePieceBridge.applyStun(target, STUN, 1);
			// Shaken lasts 120 ticks, about 6 s, versus a stun of 70 ticks, 3.5 s.
			target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SHAKEN, 1, false, true));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, SHAKEN, 0, false, true));
			player.m_5661_(Component.m_237110_("voidcentury.message.wifi_hit", target.m_7755_())
							.m_130940_(ChatFormatting.DARK_RED), true);
		}

		// a small hit either way
		Strikes.hit(player, target, DAMAGE);
		Strikes.sound(target, SoundEvents.f_12089_, 1.2f, 1.4f);
	}

	// the living entity closest to the player's line of sight
	private static LivingEntity aimed(ServerPlayer player) {
		Vec3 eye = player.m_146892_();
		Vec3 dir = player.m_20154_().m_82541_();
		Vec3 end = eye.m_82549_(dir.m_82490_(RANGE));
		// The box covers the whole sight line grown by AIM_SLACK; it is only a rough filter, with
		// the exact distance checked below.
		AABB sweep = new AABB(eye, end).m_82400_(AIM_SLACK);
		List<LivingEntity> candidates = player.m_9236_().m_6443_(LivingEntity.class, sweep,
						e -> e != player && e.m_6084_() && allowed(player, e));
		LivingEntity best = null;
		double bestDist = Double.MAX_VALUE;
		for (LivingEntity e : candidates) {
			// Measured from the eye to the target's mid-height.
			Vec3 to = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(eye);
			double along = to.m_82526_(dir);
			// Skips targets behind the eye or beyond the range once projected onto the look
			// direction.
			if (along <= 0 || along > RANGE)
				continue;
			// Perpendicular distance from the ray; the closest to the ray wins, not the closest to
			// the player.
			double fromRay = to.m_82546_(dir.m_82490_(along)).m_82553_();
			if (fromRay <= AIM_SLACK && fromRay < bestDist) {
				bestDist = fromRay;
				best = e;
			}
		}
		return best;
	}

	// players may only be targeted where fighting them is allowed
	private static boolean allowed(ServerPlayer shooter, LivingEntity entity) {
		if (entity instanceof Player other) {
			return MinePieceBridge.canFight(shooter, other);
		}
		return true;
	}

	private static Vec3 chest(LivingEntity entity) {
		return entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0);
	}

	// jittered particle line between two points
	private static void trail(ServerLevel level, Vec3 from, Vec3 to) {
		double length = from.m_82554_(to);
		// At least 8 segments, e.g. 20 blocks gives 30 dots, 2 blocks gives 8.
		int dots = (int) Math.max(8, length * TRAIL_DENSITY);
		for (int i = 0; i <= dots; i++) {
			Vec3 p = from.m_165921_(to, (double) i / dots);
			// Each dot is offset randomly up to 0.3 blocks on each axis.
			level.m_8767_((SimpleParticleType) (MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get()),
							p.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * 0.6, p.f_82480_ + (level.f_46441_.m_188500_() - 0.5) * 0.6,
							p.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * 0.6, 1, 0, 0, 0, 0);
		}
	}
}
