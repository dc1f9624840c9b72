// Stand-in for net.minecraft.world.entity.MobSpawnType (written from the mod's callers).
package net.minecraft.world.entity;

public enum MobSpawnType {
    /**
     * The game's BREEDING, REINFORCEMENT and BUCKET reasons are not here, so ordinals differ from
     * it.
     */
    NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, JOCKEY, PATROL, MOB_SUMMONED, EVENT, CONVERSION, SPAWN_EGG, COMMAND, DISPENSER, TRIGGERED
}
