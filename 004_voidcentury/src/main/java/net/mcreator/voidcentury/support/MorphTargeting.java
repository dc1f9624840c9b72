package net.mcreator.voidcentury.support;

import java.util.List;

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
import net.minecraft.world.phys.Vec3;

/**
 * Target-picking helpers for the current caster that take the player's morph size into account,
 * plus config-driven reach scaling.
 */
public final class MorphTargeting {
	private MorphTargeting() {
	}

	/** Base distance of the look-ray target pick. */
	private static final double MAX_REACH = 32.0;

	/**
	 * Multiplies the value stored under key 1139 in the entity's persistent data by the
	 * configured scale (skipped when the scale is 1).
	 */
	public static void applyReachScale(Entity self) {
		if (self == null)
			return;
		double scale = CommonConfig.getCannonRangeScale();
		// With a scale of 1 the stored value is left untouched and not rewritten.
		if (scale == 1.0)
			return;
		CompoundTag data = self.getPersistentData();
		// Multiplies in place, so each call compounds: two calls with scale 2 give four times the
		// value.
		data.m_128347_(StringDecoder.lookup(1139), data.m_128459_(StringDecoder.lookup(1139)) * scale); // area
	}

	/** Scales a reach by the configured spray range scale. */
	public static double scaleReach(Entity self, double reach) {
		return self == null ? reach : reach * CommonConfig.getSprayRangeScale();
	}

	/** The owning entity of the current effect invocation. */
	private static final ThreadLocal<Entity> currentEntity = new ThreadLocal<>();

	/** Applies the reach scale and stashes the caster so {@link #filterTargets} can see it. */
	public static void setCurrentEntity(Entity e) {
		// Setting the caster also rescales its stored area value, so call this once per
		// invocation.
		applyReachScale(e);
		currentEntity.set(e);
	}

	public static void clearCurrentEntity() {
		// Must be paired with setCurrentEntity so a later invocation on the same thread does not
		// see a stale caster.
		currentEntity.remove();
	}

	/**
	 * Narrows a target list for the current player caster. A morphed (enlarged) player gets only
	 * the look-ray target when it is within reach, else the list unchanged; otherwise, when the
	 * config enables it, only the look-ray target is kept. Non-player casters pass through.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Entity> List<T> filterTargets(List<T> workingList) {
		Entity self = currentEntity.get();
		if (!(self instanceof Player player))
			return workingList;
		if (MorphSize.getReachBonus(player) > 0) {
			Entity best = findTarget(player);
			// Reach allows one extra block plus the target's width, so wider targets are hit from
			// further away.
			double reach = player.getEntityReach() + 1.0;
			if (best != null
					&& MorphSize.getEyePosition(player).m_82554_(best.m_20191_().m_82399_()) <= reach + best.m_20205_())
				return List.of((T) best);
			return workingList;
		}
		if (!CommonConfig.isSprayEnabled())
			return workingList;
		Entity best = findTarget(player);
		// Keeps at most the look-ray target, and only if it was already in the list; no hit gives
		// an empty list.
		return workingList.stream().filter(t -> t == best).collect(java.util.stream.Collectors.toList());
	}

	/**
	 * A player is a valid target only while it has a target along its own look ray;
	 * non-player targets are always valid.
	 */
	public static boolean isValidTarget(Entity target) {
		if (!(target instanceof Player p))
			return true;
		return findTarget(p) != null;
	}

	// -------------------------------------------------------------------------------------
	// Look-ray pick
	// -------------------------------------------------------------------------------------

	/** Entity types excluded from the look-ray pick. */
	private static final TagKey<EntityType<?>> IGNORED_TAG = TagKey.m_203882_(Registries.f_256939_,
			new ResourceLocation(StringDecoder.lookup(1563), StringDecoder.lookup(1564)));

	/**
	 * First pickable living entity (other than the player and not in {@link #IGNORED_TAG}) hit by
	 * the player's look ray from the morph-aware eye position, reaching the base distance plus
	 * the morph reach bonus.
	 */
	private static Entity findTarget(Player player) {
		Vec3 eye = MorphSize.getEyePosition(player);
		double reach = MAX_REACH + MorphSize.getReachBonus(player);
		// Ray length is the base 32 plus the morph bonus, e.g. a bonus of 8 reaches 40 blocks.
		Vec3 far = eye.m_82549_(player.m_20252_(1f).m_82490_(reach));
		net.minecraft.world.phys.EntityHitResult hit = ProjectileUtil.m_37287_(player, eye, far,
				player.m_20191_().m_82369_(far.m_82546_(eye)).m_82400_(1.0),
				e -> e instanceof LivingEntity && e != player && e.m_6087_() && !e.m_6095_().m_204039_(IGNORED_TAG),
				reach * reach);
		return hit == null ? null : hit.m_82443_();
	}
}
