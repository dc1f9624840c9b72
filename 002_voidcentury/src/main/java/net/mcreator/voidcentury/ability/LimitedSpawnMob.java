package net.mcreator.voidcentury.ability;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

/**
 * Makes an AnimatedMonster whose natural spawns are limited to one within a 200-block radius.
 * Spawn egg, command and event spawns skip every check. m_6785_ always returns false and m_5545_
 * always returns true.
 */
public class LimitedSpawnMob extends AnimatedMonster {
    private static final double SPAWN_RADIUS = 200.0D;

    public LimitedSpawnMob(EntityType<? extends LimitedSpawnMob> type, Level level) {
        super(type, level);
    }

    public static boolean checkSpawnRules(EntityType<LimitedSpawnMob> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // These spawn types are accepted before the ground and crowding checks run.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.COMMAND || spawnType == MobSpawnType.EVENT) return true;
        // The block under pos must pass m_60804_, or the spawn is refused.
        if (!level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) return false;
        // Natural spawns only when no other one is within the radius
        return level instanceof ServerLevel serverLevel && serverLevel.m_45976_(LimitedSpawnMob.class, new AABB(pos).m_82400_(SPAWN_RADIUS)).isEmpty();
    }

    public boolean m_5545_(LevelAccessor level, MobSpawnType spawnType) {
        return true;
    }

    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return false;
    }
}
