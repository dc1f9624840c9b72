/*
 * Checks the first-login start kit under the history-mode game rule. startWith registers an
 * overworld stem with the given generator and replays OnePieceWorld.onAboutToStart. firstLogin
 * clears a persistent-data key, sets the rule and posts a login event, and poseLogs counts pose
 * logs over the inventory. Both logins use the same player, so the second count still includes the
 * first login's item. The finally block puts back the rule and a plain generator so that later
 * tests don't start in a One Piece world.
 */
package net.mcreator.voidcentury.feature.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** With the history-mode rule on, a first login in the One Piece world brings the pose log (start location); with it off, no pose log (random landing). */
class HistoryModeTest {

    /**
     * The stem must be registered before onAboutToStart runs, because that call decides from the
     * overworld's generator whether the One Piece world is active.
     */
    private static void startWith(MinecraftServer server, ChunkGenerator overworld) {
        ((MappedRegistry<LevelStem>) server.m_206579_().<LevelStem>m_175515_(Registries.f_256862_)).register(LevelStem.f_63971_, new LevelStem(overworld));
        OnePieceWorld.onAboutToStart(new ServerAboutToStartEvent(server));
    }

    private static void firstLogin(Session session, boolean historyMode) {
        ServerPlayer player = session.player();
        // Removing this key lets the next login count as a first login again; without it, the
        // second call would be treated as a repeat and give nothing.
        player.getPersistentData().m_128473_(StringDecoder.lookup(1363));
        // The rule is written before the event is posted, so the login handler reads the new
        // value.
        player.m_9236_().m_46469_().m_46170_(VoidCenturyGameRules.HISTORY_MODE).m_46246_(historyMode, session.server());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * Adds up stack sizes rather than slots, so two pose logs in one stack count as 2.
     */
    private static int poseLogs(ServerPlayer player) {
        int n = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++)
            if (player.m_150109_().m_8020_(i).m_150930_(ItemRegistry.poseLog.get())) n += player.m_150109_().m_8020_(i).m_41613_();
        return n;
    }

    @Test
    void historyModeStartsAtTheStartLocationInsteadOfRandomLand() {
        Session session = Launcher.start();
        // A noise generator holding OnePieceWorld's noise settings is what makes the world count
        // as One Piece.
        startWith(session.server(), new NoiseBasedChunkGenerator(new BiomeSource(), new Holder.Reference<>(OnePieceWorld.onePieceNoiseSettings, null)));
        try {
            firstLogin(session, true);
            assertEquals(1, poseLogs(session.player()), "history mode: the pose log of the start location");
            // The player still holds the pose log from the first login, so a count that stays at 1
            // shows this login added none.
            firstLogin(session, false);
            assertEquals(1, poseLogs(session.player()), "rule off: random landing, no pose log");
        } finally {
            // Runs even if an assertion fails, so later tests don't inherit the rule or the One
            // Piece generator.
            session.player().m_9236_().m_46469_().m_46170_(VoidCenturyGameRules.HISTORY_MODE).m_46246_(false, session.server());
            startWith(session.server(), new ChunkGenerator(new BiomeSource()));
        }
    }
}
