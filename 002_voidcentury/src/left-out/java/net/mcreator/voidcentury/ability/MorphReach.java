package net.mcreator.voidcentury.ability;

import java.util.List;
import java.util.stream.Collectors;

import net.mcreator.voidcentury.feature.morph.MorphSize;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Melee helpers for outgoing player hits: scales hit damage by the configured
 * multiplier and narrows the candidate target list to the entity the player's
 * look ray actually hits (extended reach while morphed, or precise aim when enabled).
 */
public final class MorphReach {

	/** Base range of the look-ray target search, before the morph reach bonus. */
	private static final double BASE_REACH = 32.0;

	private MorphReach() {}

	/** Scale the entity's stored "Damage" value by the configured multiplier (1.0 = no-op). */
	public static void scaleDamage(Entity entity) {
		if (entity == null)
			return;
		// A multiplier of exactly 1.0 skips the NBT write entirely, so an entity with no "Damage"
		// key never gains one.
		double mult = VoidCenturyConfig.getBasicAttackDamage();
		if (mult == 1.0)
			return;
		CompoundTag nbt = entity.getPersistentData();
		// A missing "Damage" key reads as 0, so the scaled value stays 0; every call multiplies
		// again, so calling this twice for one hit applies the multiplier twice.
		nbt.m_128347_("Damage", nbt.m_128459_("Damage") * mult);
	}

	/**
	 * Scale a flat base amount by the configured multiplier. Returns the amount
	 * unchanged for a null entity.
	 */
	public static double scaleValue(Entity entity, double baseValue) {
		if (entity == null)
			return baseValue;
		// This scales by the reach setting, not the damage setting used in scaleDamage.
		return baseValue * VoidCenturyConfig.getBasicAttackReach();
	}

	/**
	 * The entity whose outgoing hit is currently being processed. Set by {@link #enterContext},
	 * cleared by {@link #clearContext} and read by {@link #filterTargets}.
	 */
	private static final ThreadLocal<Entity> ACTIVE_ENTITY = new ThreadLocal<>();

	/** Scale the attacker's damage and remember it as the current hit's context. */
	public static void enterContext(Entity attacker) {
		scaleDamage(attacker);
		// Set after scaling so filterTargets sees this attacker; callers must pair this with
		// clearContext, or a later hit on the same thread inherits a stale attacker.
		ACTIVE_ENTITY.set(attacker);
	}

	/** Forget the current hit's context. */
	public static void clearContext() {
		// remove() rather than set(null) drops the thread's entry entirely.
		ACTIVE_ENTITY.remove();
	}

	/**
	 * Narrow a melee hit list for the current player: with a morph reach bonus, only the
	 * look-ray target when it is within reach; with precise aim, only the look-ray target
	 * among the candidates; otherwise the list is returned unchanged.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Entity> List<T> filterTargets(List<T> entities) {
		Entity active = ACTIVE_ENTITY.get();
		// Non-player attackers, and calls made outside enterContext, get the list back untouched.
		if (!(active instanceof Player player))
			return entities;
		double reachBonus = MorphSize.getReachBonus(player);
		if (reachBonus > 0.0) {
			Entity target = findTarget(player);
			// The look ray reaches up to 32 plus the bonus, but a hit only counts within the
			// player's own reach plus one block, measured from the morph eye to the target's box
			// centre and widened by the target's width.
			double reach = player.getEntityReach() + 1.0;
			if (target != null && MorphSize.getEyePosition(player).m_82554_(target.m_20191_().m_82399_())
					<= reach + target.m_20205_())
				return List.of((T) target);
			// Miss: keep the original list.
			return entities;
		}
		if (VoidCenturyConfig.isPreciseAim()) {
			Entity ray = findTarget(player);
			// With precise aim, a miss (null ray) yields an empty list, so no candidate is hit.
			return entities.stream().filter(e -> e == ray).collect(Collectors.toList());
		}
		return entities;
	}

	/** False only for a player whose look ray hits no valid target. */
	public static boolean canBeTargeted(Entity target) {
		if (!(target instanceof Player attacker))
			return true;
		// Any non-player passes; a player passes only while its own look ray finds a target.
		return findTarget(attacker) != null;
	}

	/** Entity types excluded from look-ray targeting. */
	private static final TagKey<EntityType<?>> NOT_LIVING_TAG =
			TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("forge", "not_living"));

	/** Nearest living, pickable entity outside {@link #NOT_LIVING_TAG} hit by the player's look ray
	 *  from the morph eye position, within the base range plus the reach bonus - or null. */
	private static Entity findTarget(Player player) {
		Vec3 eye = MorphSize.getEyePosition(player);
		double bonus = MorphSize.getReachBonus(player);
		double range = BASE_REACH + bonus;
		// Example: with a bonus of 4 the ray runs 36 blocks along the look vector from the morph
		// eye.
		Vec3 end = eye.m_82549_(player.m_20252_(1.0F).m_82490_(range));
		java.util.function.Predicate<Entity> pick = (Entity e) -> e instanceof LivingEntity && e != player
				&& e.m_6087_() && !e.m_6095_().m_204039_(NOT_LIVING_TAG);
		EntityHitResult hit = ProjectileUtil.m_37287_(player, eye, end,
				player.m_20191_().m_82369_(end.m_82546_(eye)).m_82400_(1.0), pick, range * range);
		return hit == null ? null : hit.m_82443_();
	}

}
