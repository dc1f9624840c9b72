/*
 * Supports entities that follow a Haoshoku owner: tickAnchor, called per tick on the server, pins
 * the entity to the owner stored in its persistent data and bumps a life counter on three of every
 * four ticks, while findTarget and findNearestOwner pick nearby living entities or players by
 * distance. Entities whose registry id matches the Haoshoku prefix are never picked as targets, so
 * they cannot aim at each other.
 */
package net.mcreator.voidcentury.support;

import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

public final class HaoshokuTargeting {
	private static final int TICK_INTERVAL = 4;
	private static final String LIFE_COUNTER_KEY = "cnt_life";
	static final String OWNER_KEY = "voidcentury_haoshoku_owner";
	public static final String ANCHORED_KEY = "voidcentury_haoshoku_anchored";
	private static final double MIN_RANGE = 1D;
	private static final double SEARCH_RADIUS = 4D;
	private static final double AIM_HEIGHT_RATIO = 0.9D;

	private HaoshokuTargeting() {
	}

	/** Anchors to owner, increments life counter, and gates behavior tick. */
	public static boolean tickAnchor(LevelAccessor world, Entity entity) {
		if (!(world instanceof Level level) || level.m_5776_())
			return false;
		if (!VoidCenturyGameRules.haoshokuVisual(level))
			return false;
		anchorToOwner(level, entity);
		// Skips ticks whose age is a multiple of 4: at age 8 it returns false, and at age 9 the
		// counter grows and true is returned; anchoring above still runs on the skipped ticks.
		if (entity.f_19797_ % TICK_INTERVAL == 0)
			return false;
		CompoundTag data = entity.getPersistentData();
		data.m_128347_(StringDecoder.lookup(1812), data.m_128459_(StringDecoder.lookup(1812)) + 1);
		return true;
	}

	/**
	 * Finds the closest living entity whose slightly grown box contains this entity,
	 * falling back to the nearest player.
	 */
	public static LivingEntity findTarget(Level level, Entity entity) {
		LivingEntity best = null;
		double bestDistance = Double.MAX_VALUE;

		for (LivingEntity candidate : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(SEARCH_RADIUS),
				e -> e != entity && e.m_6084_() && !isHaoshokuTarget(e)
						&& e.m_20191_().m_82400_(MIN_RANGE).m_82390_(entity.m_20182_()))) {
			// Aims at 90% of the candidate's height, so a 1.8-tall mob at y 64 is measured at y
			// 65.62.
			double aimY = candidate.m_20186_() + candidate.m_20206_() * AIM_HEIGHT_RATIO;
			double distance = entity.m_20182_().m_82531_(candidate.m_20185_(), aimY, candidate.m_20189_());
			if (distance < bestDistance) {
				bestDistance = distance;
				best = candidate;
			}
		}

		return best != null ? best : level.m_45930_(entity, SEARCH_RADIUS);
	}

	/**
	 * Returns the nearest player whose box, grown by {@link #MIN_RANGE}, contains the
	 * entity; otherwise the nearest player within {@link #SEARCH_RADIUS}, or {@code null}.
	 */
	public static Player findNearestOwner(Level world, Entity particle) {
		Player best = null;
		double bestDist = Double.MAX_VALUE;
		for (Player p : world.m_6907_()) {
			if (!p.m_20191_().m_82400_(MIN_RANGE).m_82390_(particle.m_20182_())) continue;
			double dist = p.m_20280_(particle);
			// The strict comparison keeps the first of two players found at equal distance.
			if (dist < bestDist) {
				bestDist = dist;
				best = p;
			}
		}
		if (best != null) return best;
		return world.m_45930_(particle, SEARCH_RADIUS);
	}

	public static boolean isHaoshokuTarget(Entity entity) {
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		return id != null && id.m_135827_().equals(StringDecoder.lookup(165))
				&& id.m_135815_().startsWith(StringDecoder.lookup(1813));
	}

	private static void anchorToOwner(Level level, Entity entity) {
		CompoundTag data = entity.getPersistentData();
		// When the anchored flag is set, the entity is never moved to its owner.
		if (data.m_128471_(StringDecoder.lookup(1814)))
			return;

		Entity owner = findOwner(level, entity);
		if (owner == null)
			return;

		entity.m_6027_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
	}

	private static Entity findOwner(Level level, Entity entity) {
		String ownerId = entity.getPersistentData().m_128461_(StringDecoder.lookup(1759));
		// With no stored owner or a non-server level there is no owner; a malformed UUID string is
		// caught below and also gives null.
		if (ownerId.isEmpty() || !(level instanceof ServerLevel serverLevel))
			return null;
		try {
			Entity owner = serverLevel.m_8791_(UUID.fromString(ownerId));
			return owner != null && owner.m_6084_() ? owner : null;
		} catch (IllegalArgumentException ignored) {
			return null;
		}
	}
}
