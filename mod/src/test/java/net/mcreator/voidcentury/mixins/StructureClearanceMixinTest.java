/*
 * Calls StructureProximity.isNearSite directly, as the clearance mixin would, on the overworld's
 * chunk generator from a started session. The two holders differ only in their namespace, and the
 * same chunk is checked twice, so the namespace alone decides the answer.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.StructureProximity;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The clearance hook's check, called as the mixin calls it: another mod's structure is refused on a chunk by Dressrosa (the test resource dressrosa.vcbp, at its centre -12400, 1500), the mod's own passes. */
class StructureClearanceMixinTest {

    private static Holder<Structure> keyed(String namespace) {
        // Builds a structure holder with a fixed path under the given namespace and a null value,
        // so only its key can matter to the check.
        return new Holder.Reference<>(ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("worldgen/structure")), new ResourceLocation(namespace, "test_site")), null);
    }

    @Test
    void otherModsStructuresRefusedNearDressrosa() {
        Session session = Launcher.start();
        ChunkGenerator overworld = session.server().m_129783_().m_7726_().m_8481_();
        // Shifting each block coordinate right by 4 gives its chunk coordinate: -12400 >> 4 is
        // -775 and 1500 >> 4 is 93.
        ChunkPos nearby = new ChunkPos(-12400 >> 4, 1500 >> 4);
        assertTrue(StructureProximity.isNearSite(overworld, keyed("testmod"), nearby));
        assertFalse(StructureProximity.isNearSite(overworld, keyed("voidcentury"), nearby));
    }
}
