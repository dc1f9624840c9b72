/*
 * Switches the overworld generator between a plain ChunkGenerator and a noise generator with
 * OnePieceWorld's settings, rerunning onAboutToStart each time. It then checks
 * OnePieceWorld.isActive and counts the journals that onLogin hands out. Login events go straight
 * to onLogin rather than through the bus. The order matters: the login in the plain world must
 * give nothing and must not use up the player's first login, because the One Piece logins
 * afterwards still expect one journal.
 */
package net.mcreator.voidcentury.feature.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The One Piece world: active only when the overworld uses its noise settings; then a first login (only the first) brings the journal. */
class OnePieceWorldTest {

    /**
     * The stem is registered first, so onAboutToStart can work out from it whether the world is
     * active; isActive is read after this call.
     */
    private static void startWith(MinecraftServer server, ChunkGenerator overworld) {
        ((MappedRegistry<LevelStem>) server.m_206579_().<LevelStem>m_175515_(Registries.f_256862_)).register(LevelStem.f_63971_, new LevelStem(overworld));
        OnePieceWorld.onAboutToStart(new ServerAboutToStartEvent(server));
    }

    /**
     * Adds up stack counts over every slot.
     */
    private static int journals(ServerPlayer player) {
        int n = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++)
            if (player.m_150109_().m_8020_(i).m_150930_(ItemRegistry.journal.get())) n += player.m_150109_().m_8020_(i).m_41613_();
        return n;
    }

    @Test
    void onePieceOverworldGivesTheJournalOnFirstLogin() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        startWith(session.server(), new ChunkGenerator(new BiomeSource()));
        assertFalse(OnePieceWorld.isActive());
        // Called directly, so only OnePieceWorld's own login handler runs.
        OnePieceWorld.onLogin(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(0, journals(player), "another world: no start kit");

        startWith(session.server(), new NoiseBasedChunkGenerator(new BiomeSource(), new Holder.Reference<>(OnePieceWorld.onePieceNoiseSettings, null)));
        try {
            assertTrue(OnePieceWorld.isActive());
            // Two logins in a row: the second is not a first login and must add nothing, so the
            // total stays 1.
            OnePieceWorld.onLogin(new PlayerEvent.PlayerLoggedInEvent(player));
            OnePieceWorld.onLogin(new PlayerEvent.PlayerLoggedInEvent(player));
            assertEquals(1, journals(player));
        } finally {
            // Ends on a plain generator so later tests see the One Piece world inactive.
            startWith(session.server(), new ChunkGenerator(new BiomeSource()));
        }
    }
}
