/*
 * Registers an overworld stem with a noise generator built on OnePieceWorld's noise settings and
 * runs OnePieceWorld's about-to-start hook so that it sees those settings. It then moves the
 * player in the ZOU dimension and posts end-phase ticks. The finally block registers a plain
 * generator and runs the hook again, so other tests start without this setup.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** In the One Piece world, falling more than 8 blocks below the Zou structure (the test resource s2985: 16 x 16 x 16 from y 40, no blocks) brings the player back to the overworld; above that nothing happens. */
class PortalTeleportHandlerTest {

    /**
     * The stem must be in the registry before the hook runs, because the hook is handed only the
     * server.
     */
    private static void startWith(MinecraftServer server, ChunkGenerator overworld) {
        ((MappedRegistry<LevelStem>) server.m_206579_().<LevelStem>m_175515_(Registries.f_256862_)).register(LevelStem.f_63971_, new LevelStem(overworld));
        OnePieceWorld.onAboutToStart(new ServerAboutToStartEvent(server));
    }

    @Test
    void fallBelowTheZouStructureReturnsHome() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerLevel overworld = session.server().m_129783_();
        ServerLevel zou = session.server().m_129880_(DimensionKeys.ZOU);
        startWith(session.server(), new NoiseBasedChunkGenerator(new BiomeSource(), new Holder.Reference<>(OnePieceWorld.onePieceNoiseSettings, null)));
        try {
            TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
            player.f_19797_ = 0;
            // y 33 is 7 below the base at y 40, not yet past the 8-block margin.
            player.m_8999_(zou, 0.5, 33, 0.5, 0F, 0F);
            MinecraftForge.EVENT_BUS.post(tick);
            assertSame(zou, player.m_284548_(), "not yet 8 below the base");

            // A fall distance of 20 is set beforehand so its reset to 0 after the teleport can be
            // seen.
            player.f_19789_ = 20;
            // y 31 is 9 below the base at y 40, past the margin, so this tick sends the player
            // home.
            player.m_6021_(0.5, 31, 0.5);
            MinecraftForge.EVENT_BUS.post(tick);
            assertSame(overworld, player.m_284548_());
            assertEquals(-30915.5, player.m_20185_(), 1e-9);
            assertEquals(63, player.m_20186_(), 1e-9);
            assertEquals(0, player.f_19789_, 1e-9);
        } finally {
            startWith(session.server(), new ChunkGenerator(new BiomeSource()));
        }
    }
}
