/*
 * Calls the biome pick directly with a biome source that the overworld generator carries. First it
 * registers that generator as the overworld stem and runs the world's about-to-start handler. A
 * modded biome is repainted, while a vanilla one near the sea gets null. The finally block
 * registers a plain generator again so that later tests on the shared server do not see a One
 * Piece world.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import standin.launcher.Launcher;

/** OceanBiomeMixin's pick (the biome source is the mixin's {@code this}): in a One Piece world a biome of another
 *  mod is repainted by region and temperature band; near the sea a vanilla biome is kept. */
class OnePieceBiomesTest {

    /**
     * The stem is replaced before the start handler runs, so the handler reads this generator.
     */
    private static void startWith(MinecraftServer server, ChunkGenerator overworld) {
        ((MappedRegistry<LevelStem>) server.m_206579_().<LevelStem>m_175515_(Registries.f_256862_)).register(LevelStem.f_63971_, new LevelStem(overworld));
        OnePieceWorld.onAboutToStart(new ServerAboutToStartEvent(server));
    }

    @Test
    void otherModsBiomesAreRepaintedByRegion() {
        MinecraftServer server = Launcher.start().server();
        BiomeSource source = new BiomeSource();
        // This generator has the One Piece noise settings and the same source the pick is given,
        // which makes this a One Piece world.
        startWith(server, new NoiseBasedChunkGenerator(source, new Holder.Reference<>(OnePieceWorld.onePieceNoiseSettings, null)));
        try {
            // Both holders are built with no owner: the modded one only has a key under another
            // namespace, the vanilla one a vanilla key.
            Holder<Biome> modded = new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("othermod", "isle")), null);
            Holder<Biome> vanilla = new Holder.Reference<>(Biomes.f_48202_, null);
            // deep region (continents -5000), temperature 0 = band 1: the deep set's second biome
            assertTrue(OnePieceBiomes.pickBiome(source, modded, -5000, 0).m_203565_(Biomes.f_48225_));
            // Null is the pick's answer for leaving the given biome as it is.
            assertNull(OnePieceBiomes.pickBiome(source, vanilla, -1000, 3000), "near the sea a vanilla biome stays");
        } finally {
            // A plain generator with no One Piece noise settings replaces the test one, even when
            // an assertion failed.
            startWith(server, new ChunkGenerator(new BiomeSource()));
        }
    }
}
