package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.stream.Collectors;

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
 * Energy scaling for stored values and reach, and the target filter applied to
 * attack sweeps while a targeting context is active.
 */
public final class AttackTargeting {

	/** Base ray length (blocks) of the target pick, before the camera offset is added. */
	private static final double REACH_BASE = 32.0D;

	private AttackTargeting() {}

	/** Multiplies the entity's stored value by {@link ModConfig2#getSanzenSekaiScale}.
	 *  No-op while the scale is 1. */
	public static void scaleStoredValue(Entity entity) {
		if (entity == null) return;
		double k = ModConfig2.getSanzenSekaiScale();
		// A scale of exactly 1 leaves the tag untouched.
		if (k == 1.0)
			return;
		CompoundTag tag = entity.getPersistentData();
		// Example: a stored 10 with scale 2 becomes 20. Every call multiplies again, so two calls
		// apply the scale twice.
		tag.m_128347_(StringTable.getString(2064), tag.m_128459_(StringTable.getString(2064)) * k);
	}

	/** Scales a length by {@link ModConfig2#getEnergyChargeScale}; a null entity
	 *  leaves the value unchanged. */
	public static double scaleByReach(Entity entity, double value) {
		// The entity is only checked for null; it does not affect the result.
		if (entity == null) return value;
		return value * ModConfig2.getEnergyChargeScale();
	}

	/* The entity whose sweep is currently being filtered. Null = no context
	 * (filterTargets passes everything through). */
	private static final ThreadLocal<Entity> currentEntity = new ThreadLocal<>();

	/** Begins an attack-targeting context: scales the entity's stored value and
	 *  records the entity for {@link #filterTargets}. */
	public static void beginContext(Entity entity) {
		scaleStoredValue(entity);
		// The stored value is scaled before the entity becomes the active context.
		currentEntity.set(entity);
	}

	public static void endContext() {
		// This must follow every beginContext. Otherwise later sweeps on this thread keep
		// filtering for the old entity.
		currentEntity.remove();
	}

	/**
	 * Filters an attack sweep for the player of the current context. With a
	 * positive camera offset, the sweep is replaced by the aimed target if it is
	 * within reach, otherwise left unchanged. Without one, and only while
	 * {@link ModConfig2#getShockwaveEnabled} is on, the sweep is narrowed to the
	 * aimed target. Outside a player context the list is returned as is.
	 */
	public static <T extends Entity> List<T> filterTargets(List<T> entities) {
		if (currentEntity.get() instanceof Player player) {
			if (PlayerScaleHandler.getCameraOffset(player) > 0) {
				Entity target = findTarget(player);
				// Example: a reach of 3 gives 4. A target 0.6 wide is accepted when its box centre
				// is within 4.6 blocks of the eye.
				double reach = player.getEntityReach() + 1.0D;
				if (target != null && PlayerScaleHandler.getCurrentEyePosition(player)
						.m_82554_(target.m_20191_().m_82399_()) <= reach + target.m_20205_())
					return List.of((T) target);
				return entities;
			}
			if (!ModConfig2.getShockwaveEnabled()) return entities;
			Entity target = findTarget(player);
			// With no aimed target, every non-null entry is dropped.
			return entities.stream().filter(e -> e == target).collect(Collectors.toList());
		}
		return entities;
	}

	/** A player is a valid attacker only while aiming at a target; any other entity always is. */
	public static boolean isValidTarget(Entity entity) {
		if (entity instanceof Player player) {
			return findTarget(player) != null;
		}
		return true;
	}

	/* Entity types the target pick ignores. */
	private static final TagKey<EntityType<?>> EXCLUDED_TYPES =
			TagKey.m_203882_(
					Registries.f_256939_,
					new ResourceLocation(StringTable.getString(2852), StringTable.getString(2853)));

	/** Ray-picks the living, pickable, non-excluded entity the player is looking
	 *  at, from the current eye position, or null. */
	private static Entity findTarget(Player attacker) {
		Vec3 eye = PlayerScaleHandler.getCurrentEyePosition(attacker);
		// Example: a camera offset of 4 extends the ray to 36 blocks.
		double maxRange = REACH_BASE + PlayerScaleHandler.getCameraOffset(attacker);
		Vec3 look = attacker.m_20252_(1.0F);
		Vec3 end = eye.m_82549_(look.m_82490_(maxRange));
		// The search box is the player's box stretched along the ray and grown by 1. The final
		// argument is the squared range.
		EntityHitResult hit = ProjectileUtil.m_37287_(
				attacker, eye, end,
				attacker.m_20191_().m_82369_(end.m_82546_(eye)).m_82400_(1.0D),
				e -> (e instanceof LivingEntity) && (e != attacker) && e.m_6087_()
						&& !e.m_6095_().m_204039_(EXCLUDED_TYPES),
				maxRange * maxRange);
		return hit == null ? null : hit.m_82443_();
	}
}
