/*
 * Spawns AAA Particles effects on the server, resolving each effect id under the voidcentury
 * namespace. Both methods send the emitter within the same range: spawnAt fixes it at a world
 * position, while spawnOnEntity binds it to an entity.
 */
package net.mcreator.voidcentury.ability;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Spawns AAA Particles effects from this mod's namespace. */
public final class ParticleSpawner {

	/**
	 * Range handed to AAALevel.addParticle by both spawn methods.
	 */
	private static final double PARTICLE_RANGE = 96.0;

	private ParticleSpawner() {
	}

	public static void spawnAt(ServerLevel level, String particleId, Vec3 pos, float sx, float sy, float sz) {
		AAALevel.addParticle(level, PARTICLE_RANGE, new ParticleEmitterInfo(new ResourceLocation("voidcentury", particleId)).position(pos).scale(sx, sy, sz));
	}

	/** Anchors on the entity and follows its moves. */
	public static void spawnOnEntity(ServerLevel level, String particleId, Entity entity, float sx, float sy, float sz) {
		// A zero entity-space offset puts the emitter on the entity's own origin, and the binding
		// makes it follow the entity.
		AAALevel.addParticle(level, PARTICLE_RANGE, new ParticleEmitterInfo(new ResourceLocation("voidcentury", particleId)).bindOnEntity(entity).entitySpaceRelativePosition(0, 0, 0).scale(sx, sy, sz));
	}

}
