/*
 * Switches the server's overworld to the One Piece noise settings so the story is running. It then
 * runs a guarded command and an unguarded one, checking the reply and the blocked counter in the
 * player's persistent data. The finally block puts back a plain generator so later tests in the
 * same run see no story world.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** While the story runs, a typed command with the guarded prefix is refused and counted; other commands run. */
class StoryCommandFilterTest {

    @Test
    void guardedCommandIsRefusedWhileTheStoryRuns() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        startWith(session, new NoiseBasedChunkGenerator(new BiomeSource(), new Holder.Reference<>(OnePieceWorld.onePieceNoiseSettings, null)));
        try {
            // A zero result means the command did nothing. The refusal becomes the player's last
            // received message, and the counter goes from 0 to 1.
            assertEquals(0, session.runCommand("s5889 anything"));
            assertEquals("s5890", player.receivedMessages().get(player.receivedMessages().size() - 1).getString());
            assertEquals(1, player.getPersistentData().m_128451_(StoryGuard.BLOCKED_KEY));
            assertTrue(session.runCommand("s4463 s4464 Nobody") == 0 && player.getPersistentData().m_128451_(StoryGuard.BLOCKED_KEY) == 1,
                    "another command is not the guard's");
        } finally {
            startWith(session, new ChunkGenerator(new BiomeSource()));
        }
    }

    /**
     * Registers a new overworld level stem and then replays the about-to-start hook; this order
     * lets the hook see the generator just registered.
     */
    private static void startWith(Session session, ChunkGenerator overworld) {
        ((MappedRegistry<LevelStem>) session.server().m_206579_().<LevelStem>m_175515_(Registries.f_256862_))
                .register(LevelStem.f_63971_, new LevelStem(overworld));
        OnePieceWorld.onAboutToStart(new ServerAboutToStartEvent(session.server()));
    }
}
