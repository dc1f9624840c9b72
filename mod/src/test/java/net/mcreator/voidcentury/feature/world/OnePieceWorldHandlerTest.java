/*
 * Posts LevelEvent.CreateSpawnPosition for the player's level twice: first with its own generator,
 * then with a One Piece noise generator swapped in. Only the second post may be cancelled. The
 * original generator is restored in finally, before the spawn written by the One Piece case is
 * compared with the spawn origin at height 64.
 */
package net.mcreator.voidcentury.feature.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ChunkFilter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import standin.launcher.Launcher;

/** A One Piece overworld takes over the world spawn: with no land near the default origin it lands at sea level + 1
 *  there; another generator keeps the vanilla spawn. */
class OnePieceWorldHandlerTest {

    /**
     * Returns the event so the caller can see whether a listener cancelled it, which is how a
     * handler takes over the spawn.
     */
    private static LevelEvent.CreateSpawnPosition createSpawn(ServerLevel level) {
        LevelEvent.CreateSpawnPosition event = new LevelEvent.CreateSpawnPosition(level, level.m_6106_());
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    @Test
    void onePieceGeneratorPlacesTheSpawn() {
        ServerLevel level = Launcher.start().player().m_284548_();
        assertFalse(createSpawn(level).isCanceled(), "plain generator: vanilla spawn");
        // Kept so the swap can be undone even if the assertion throws.
        ChunkGenerator plain = level.m_7726_().m_8481_();
        level.m_7726_().setGenerator(new NoiseBasedChunkGenerator(null,
                new Holder.Reference<>(OnePieceWorld.onePieceNoiseSettings, null)), level.m_7726_().m_214994_());
        try {
            assertTrue(createSpawn(level).isCanceled());
        } finally {
            level.m_7726_().setGenerator(plain, level.m_7726_().m_214994_());
        }
        BlockPos origin = ChunkFilter.spawnOrigin();
        // Height 64 is the sea level + 1 from the class comment, and x and z are those of
        // ChunkFilter.spawnOrigin().
        assertEquals(new BlockPos(origin.m_123341_(), 64, origin.m_123343_()), ((Level.Data) level.m_6106_()).spawn());
    }
}
