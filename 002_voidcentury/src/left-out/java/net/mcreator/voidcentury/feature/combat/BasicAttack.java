package net.mcreator.voidcentury.feature.combat;

import net.mcreator.voidcentury.VoidCenturyConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The plain strike: configurable damage and reach scaling, and a check whether a
 * player is looking at a living target.
 */
public final class BasicAttack {
	private static final double AIM_RANGE = 32.0;

	private BasicAttack() {
	}

	/** Scales the stored "Damage" value by the configured multiplier. */
	public static void scaleDamage(Entity attacker) {
		// A null attacker leaves everything untouched.
		if (attacker == null)
			return;
		double multiplier = VoidCenturyConfig.basicAttackDamage();
		// A multiplier of exactly 1.0 skips the write, leaving "Damage" as it was.
		if (multiplier == 1.0)
			return;
		CompoundTag tag = attacker.getPersistentData();
		// A missing "Damage" key reads as 0, so the product stays 0.
		double base = tag.m_128459_("Damage");
		tag.m_128347_("Damage", base * multiplier);
	}

	public static double scaleReach(Entity attacker, double reach) {
		if (attacker == null)
			return reach;
		// For example, a reach of 3.0 with a configured factor of 1.5 gives 4.5.
		return reach * VoidCenturyConfig.basicAttackReach();
	}

	/**
	 * Whether a player is looking at a pickable living entity within range.
	 * Non-players always count as aiming.
	 */
	public static boolean aiming(Entity attacker) {
		if (!(attacker instanceof Player player))
			return true;
		Vec3 eye = player.m_146892_();
		Vec3 reach = eye.m_82549_(player.m_20252_(1.0f).m_82490_(AIM_RANGE));
		// The search box is the player's box stretched along the whole view ray and grown by 1 on
		// every side, so entities beside the ray are still considered.
		AABB where = player.m_20191_().m_82369_(reach.m_82546_(eye)).m_82400_(1.0);
		EntityHitResult hit = ProjectileUtil.m_37287_(player, eye, reach, where,
				found -> found instanceof LivingEntity && found != player && found.m_6087_(), AIM_RANGE * AIM_RANGE);
		return hit != null;
	}
}
