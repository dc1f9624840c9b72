/*
 * Spawns a named particle effect through AAALevel.addParticle, either at a fixed position or
 * attached to an entity, with a separate scale factor for each axis. Both methods build the
 * effect's ResourceLocation from the same looked-up namespace and the given name.
 */
package net.mcreator.voidcentury.support;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Tiny wrapper around aaa-particles' AAALevel API. Spawns a registered
 * particle effect at the given location or bound to a given entity, scaled
 * per axis.
 */
public final class ParticleSpawner {
    /**
     * Passed unchanged as the range argument of every addParticle call.
     */
    private static final double RANGE = 96.0;

    private ParticleSpawner() {}

    public static void spawnAt(ServerLevel level, String particleName,
                               Vec3 pos, float sx, float sy, float sz) {
        AAALevel.addParticle(level, RANGE,
                new ParticleEmitterInfo(new ResourceLocation(StringDecoder.lookup(3), particleName))
                        .position(pos)
                        .scale(sx, sy, sz));
    }

    public static void spawnOnEntity(ServerLevel level, String particleName,
                                     Entity entity, float sx, float sy, float sz) {
        // The emitter follows the entity, with a zero offset in entity space.
        AAALevel.addParticle(level, RANGE,
                new ParticleEmitterInfo(new ResourceLocation(StringDecoder.lookup(3), particleName))
                        .bindOnEntity(entity)
                        .entitySpaceRelativePosition(0, 0, 0)
                        .scale(sx, sy, sz));
    }
}
