package net.mcreator.voidcentury.misc;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Server-broadcast wrappers for AAA particle emitters. */
final class ParticleSpawner {

	/** Emitters are visible to players within this many blocks. */
	private static final double RANGE = 96.0;

	private ParticleSpawner() {
	}

	/** Spawn {@code domain:name} at a world position. */
	static void spawnAt(ServerLevel level, String name, Vec3 position, float x, float y, float z) {
		// The emitter id is the fixed namespace plus the given name. Players within RANGE of the
		// position receive it.
		AAALevel.addParticle(level, RANGE, new ParticleEmitterInfo(
				new ResourceLocation(StringTable.getString(72), name))
				.position(position).scale(x, y, z));
	}

	/** Spawn {@code domain:name} bound to an entity at its local origin. */
	static void spawnOnEntity(ServerLevel level, String name, Entity entity, float x, float y, float z) {
		// A bound emitter follows the entity. The zero offset keeps it at the entity's own origin.
		AAALevel.addParticle(level, RANGE, new ParticleEmitterInfo(
				new ResourceLocation(StringTable.getString(72), name))
				.bindOnEntity(entity).entitySpaceRelativePosition(0, 0, 0).scale(x, y, z));
	}
}
