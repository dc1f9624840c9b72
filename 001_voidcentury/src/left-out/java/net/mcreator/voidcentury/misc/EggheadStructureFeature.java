/*
 * Places a fixed world-generation structure from a stored template through the OverworldFeature
 * base class, which calls back for the placement config, a center point and two per-chunk hooks.
 * The prepare hook finds the lowest usable surface in a chunk and spawns one guard there. The
 * populate hook spawns one monster, and only in the chunk holding SPAWN_OFFSET. The two static
 * finders locate the structure origin in a live level and return fixed points relative to it, or
 * null when no origin is found.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class EggheadStructureFeature extends OverworldFeature {
    private static final String STRUCTURE_PATH = "/data/voidcentury/structures/egghead.vcbp";
    private static final long SEED = 19500144873783630L;
    private static final BlockPos ORIGIN = new BlockPos(6000,0,1800);
    private static final int SEA_LEVEL = 62;
    private static final int MAX_HEIGHT_OFFSET = 165;
    public static final int BASE_HEIGHT = 150;
    private static final int[] SPAWN_OFFSET = {204,247,250};
    private static final int[] ALT_SPAWN_OFFSET = {208,74,345};
    public static final StructureConfig STRUCTURE_DEFINITION = new StructureConfig
            (StringTable.getString(930),StructureConfig.SizeType.NEW_WORLD,StringTable.getString(5474),SEED,ORIGIN,null,SEA_LEVEL);

    public static BlockPos findSpawnPos(ServerLevel level) {
        BlockPos pos = STRUCTURE_DEFINITION.findOrigin(level,level.m_7328_());
        // X and Z are offsets from the found origin, but Y is absolute: an origin at x 6000, z
        // 1800 gives (6204, 247, 2050).
        return pos == null ? null : new BlockPos(pos.m_123341_() + SPAWN_OFFSET[0],SPAWN_OFFSET[1],pos.m_123343_() + SPAWN_OFFSET[2]);
    }

    public static BlockPos findAltSpawnPos(ServerLevel level) {
        BlockPos pos = STRUCTURE_DEFINITION.findOrigin(level,level.m_7328_());
        return pos == null ? null : new BlockPos(pos.m_123341_() + ALT_SPAWN_OFFSET[0],ALT_SPAWN_OFFSET[1],pos.m_123343_() + ALT_SPAWN_OFFSET[2]);
    }

    public EggheadStructureFeature(Codec<NoneFeatureConfiguration> ignored) {
        super(ignored);
    }

    @Override
    protected StructureConfig getPlacement() {
        return STRUCTURE_DEFINITION;
    }

    @Override
    protected boolean requiresTopFill() {
        return true;
    }

    @Override
    protected int[] centerOf(StructureSize tmpl) {
        // Returns {x, z}. The 165 offset is added to the Z half and clamped to the last Z index,
        // so sizeZ 200 gives min(199, 265) = 199 and sizeZ 400 gives 365.
        return new int[]{tmpl.getSizeX() / 2,Math.min(tmpl.getSizeZ() - 1,tmpl.getSizeZ() / 2 + MAX_HEIGHT_OFFSET)};
    }

    @Override
    protected void prepareChunk(WorldGenLevel level,StructureSize size,int originX,int originZ) {
        int minY = level.m_6018_().m_5736_();
        // The scan starts at the template's top layer, so surfaces above the structure's height
        // are never seen.
        int maxScanY = size.getBaseY() + size.getSizeY() - 1;
        BlockPos bestSurface = null;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                BlockPos surface = findSurface(level,originX + x,originZ + z,minY,maxScanY);
                // Strict less-than keeps the lowest surface; on ties it keeps the first one found
                // in x-then-z order.
                if (surface != null && (bestSurface == null || surface.m_123342_() < bestSurface.m_123342_()))
                    bestSurface = surface;
            }
        }
        // A chunk with no acceptable column logs a warning and gets no guard.
        if (bestSurface == null) {
            VoidCenturyMod.LOGGER.warn(StringTable.getString(5471),originX,originZ);
            return;
        }
        EntityGuard guard = (EntityGuard) ((EntityType) EntityRegistry.GUARD_TYPE.get()).m_20615_(level.m_6018_());
        if (guard == null) return;
        // Adding 0.5 centers the guard on the block; the yaw is 180.
        guard.m_7678_(bestSurface.m_123341_() + 0.5,bestSurface.m_123342_(),bestSurface.m_123343_() + 0.5,180f,0f);
        guard.m_6518_(level,level.m_6436_(bestSurface),MobSpawnType.STRUCTURE,null,null);
        level.m_7967_(guard);
        VoidCenturyMod.LOGGER.info(StringTable.getString(5472),bestSurface);
    }

    @Override
    protected void populateChunk(WorldGenLevel level,StructureSize size,int chunkCx,int chunkCz,int originX,int originZ) {
        // The chunk indices must be 204 >> 4 = 12 and 250 >> 4 = 15, so only one chunk of the
        // structure ever gets the monster.
        if (chunkCx != SPAWN_OFFSET[0] >> 4 || chunkCz != SPAWN_OFFSET[2] >> 4) return;
        AnimatedMonsterEntity monster = (AnimatedMonsterEntity) ((EntityType) EntityRegistry.MONSTER_TYPE.get()).m_20615_(level.m_6018_());
        if (monster == null) return;
        // The in-chunk remainders 204 & 15 = 12 and 250 & 15 = 10 are added to originX and
        // originZ, while Y stays at the absolute 247.
        BlockPos spawn = new BlockPos(originX + (SPAWN_OFFSET[0] & 15),SPAWN_OFFSET[1],originZ + (SPAWN_OFFSET[2] & 15));
        monster.m_7678_(spawn.m_123341_() + 0.5,spawn.m_123342_(),spawn.m_123343_() + 0.5,90f,0f);
        monster.m_6518_(level,level.m_6436_(spawn),MobSpawnType.STRUCTURE,null,null);
        monster.m_21530_();
        level.m_7967_(monster);
        VoidCenturyMod.LOGGER.info(StringTable.getString(5473),spawn);
    }

    // Returns the position above the first non-air block from the top, or null if that block is leaves, fluid or unsuitable.
    private static BlockPos findSurface(WorldGenLevel level,int x,int z,int minY,int maxScanY) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x,maxScanY,z);
        // minY itself is never checked, and reaching it without a hit returns null; a hit returns
        // the position one block above the hit block.
        for (int y = maxScanY; y > minY; y--) {
            pos.m_142448_(y);
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()) continue;
            if (state.m_204336_(BlockTags.f_13035_)) return null;
            if (!level.m_6425_(pos).m_76178_()) return null;
            if (!state.m_280555_()) return null;
            return new BlockPos(x,y + 1,z);
        }
        return null;
    }
}
