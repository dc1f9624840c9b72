/*
 * Searches a box around a point for entities whose registry id equals the given type, keeps the
 * closest, passes it to the callback and returns it; when nothing matches, the callback never
 * runs.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** Written from its caller (GodValleyEvents; no part holds it): an entity of a type already standing near a point. */
public final class NearbyEntityLookup {
	private static final double RANGE = 16.0;

	private NearbyEntityLookup() {
	}

	/** The nearest living entity of the type within 16 blocks of the point, handed to the action; null when there is none. */
	public static Entity findMatching(ServerLevel level, Vec3 pos, ResourceLocation type, Consumer<Entity> action) {
		Entity best = null;
		double bestDistance = Double.MAX_VALUE;
		// The box is the point inflated by RANGE on every axis, so it is a cube; the filter keeps
		// entities that pass m_6084_ and whose type key matches.
		for (Entity entity : level.m_6443_(Entity.class, new AABB(pos, pos).m_82400_(RANGE),
				e -> e.m_6084_() && type.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_())))) {
			double distance = entity.m_20238_(pos);
			// Strict less-than means the first entity found wins a tie: distances 9, 4, 4 keep the
			// second.
			if (distance < bestDistance) {
				best = entity;
				bestDistance = distance;
			}
		}
		if (best != null)
			action.accept(best);
		return best;
	}
}
