package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import standin.launcher.Launcher;

/** StructureClearanceMixin's check: the mod's own structures and other generators are never refused. */
class StructureProximityTest {

    private static Holder<Structure> keyed(String namespace) {
        return new Holder.Reference<>(ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("worldgen/structure")),
                new ResourceLocation(namespace, "tower")), null);
    }

    @Test
    void ownStructuresAndOtherGeneratorsPass() {
        ServerLevel overworld = Launcher.start().server().m_129783_();
        ChunkGenerator generator = overworld.m_7726_().m_8481_();
        assertFalse(StructureProximity.isNearSite(generator, keyed("voidcentury"), new ChunkPos(0, 0)));
        assertFalse(StructureProximity.isNearSite(new ChunkGenerator(), keyed("minecraft"), new ChunkPos(0, 0)));
    }
}
