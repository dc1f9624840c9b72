/*
 * Spawns an entity by registry id at a start point and moves it in a straight line to a ground
 * point over a fixed number of ticks. One server task per tick places it at the next fraction of
 * the way. The chain stops quietly if the entity has been removed. Otherwise the callback runs
 * once, on the last step, when the entity stands exactly on the ground point.
 */
package net.mcreator.voidcentury.feature.raid;

import java.util.function.Consumer;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * An arrival from the abyss (ImuDescent): the entity appears above its ground spot, is lowered onto
 * it one step a tick, and the callback runs when it stands there.
 */
public final class AbyssArrival {
	/** Ticks the descent takes, as long as ImuDescent's wave of effects. */
	private static final int DESCENT_TICKS = 100;

	private AbyssArrival() {
	}

	/** The entity of {@code type} made at {@code from} and sent down to {@code ground}; null for an unknown type. */
	public static Entity spawnEntity(ServerLevel level, Vec3 from, Vec3 ground, ResourceLocation type, Consumer<Entity> onArrival) {
		EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(type);
		// An unknown id, or a type that makes no entity, returns null before anything is added to
		// the level.
		Entity entity = entityType == null ? null : entityType.m_20615_(level);
		if (entity == null)
			return null;
		entity.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
		level.m_7967_(entity);
		descend(entity, from, ground, 1, onArrival);
		return entity;
	}

	private static void descend(Entity entity, Vec3 from, Vec3 ground, int step, Consumer<Entity> onArrival) {
		// Each step schedules the next one tick later, so the descent ends DESCENT_TICKS ticks
		// after the spawn.
		VoidCenturyMod.queueServerWork(1, () -> {
			if (entity.m_213877_())
				return;
			// Linear interpolation by step / 100: step 50 puts the entity halfway, and step 100
			// puts it exactly on the ground point.
			Vec3 at = from.m_82549_(ground.m_82546_(from).m_82490_(step / (double) DESCENT_TICKS));
			entity.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
			if (step >= DESCENT_TICKS)
				onArrival.accept(entity);
			else
				descend(entity, from, ground, step + 1, onArrival);
		});
	}
}
