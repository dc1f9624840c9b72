/*
 * Answers whether a chunk's block area overlaps the footprint of any of six located structures,
 * widened by MARGIN blocks on every side. It reads the running server's overworld, returns false
 * early for one structure key and for any generator other than the overworld's, and stops at the
 * first overlap it finds.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Checks whether a chunk lies near one of the mod's located structures.
 */
public final class StructureProximity {

    /** Clearance added around each structure's footprint. */
    private static final int MARGIN = 96;

    private StructureProximity() {}

    /**
     * Builds a fresh array on each call. The order changes only which locate calls run before the
     * first hit, not the result.
     */
    private static StructureLocator[] structureTypes() {
        return new StructureLocator[]{
                MarinefordFeature.STRUCTURE,
                ImpelDownFeature.STRUCTURE,
                EggheadStructureFeature.STRUCTURE_DEFINITION,
                DressrosaFeature.DRESSROSA,
                WholeCakeFeature.CONFIG,
                ElbaphStructure.STRUCTURE_TYPE
        };
    }

    /**
     * True if the chunk falls inside any located structure's footprint + margin,
     * checked only when {@code gen} is the overworld's generator.
     */
    public static boolean isNearProtectedStructure(ChunkGenerator gen, Holder<Structure> holder, ChunkPos pos) {
        // A holder whose key matches the table string is never treated as near. A holder with no
        // key yields false from orElse and goes on to the checks below.
        if (holder.m_203543_().map(k -> k.m_135782_().m_135827_().equals(StringTable.getString(72))).orElse(false)) {
            return false;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerLevel serverLevel = server == null ? null : server.m_129783_();
        // This compares by identity, so a null server, a missing overworld, or any generator
        // instance other than the overworld's returns false.
        if (serverLevel == null || serverLevel.m_7726_().m_8481_() != gen) {
            return false;
        }
        int minX = pos.m_45604_(), minZ = pos.m_45605_();
        int maxX = pos.m_45608_(), maxZ = pos.m_45609_();
        for (StructureLocator st : structureTypes()) {
            StructureSize size = st.getSize();
            // A null size skips locate entirely, and an unlocated structure leaves ref null; both
            // are passed over.
            BlockPos ref = size == null ? null : st.locate(serverLevel, serverLevel.m_7328_());
            if (ref == null) continue;
            // This is an inclusive box-overlap test on X and Z. With ref X 1000 and sizeX 64, the
            // band is 904 to 1160, so a chunk spanning 1152–1167 passes and one starting at 1168
            // is skipped.
            if (maxX < ref.m_123341_() - MARGIN || minX > ref.m_123341_() + size.sizeX() + MARGIN
                    || maxZ < ref.m_123343_() - MARGIN || minZ > ref.m_123343_() + size.sizeZ() + MARGIN) continue;
            return true;
        }
        return false;
    }
}
