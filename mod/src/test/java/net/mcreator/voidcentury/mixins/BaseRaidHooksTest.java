/*
 * Checks two raid redirects against BaseRaids' scope: the player list a raid procedure sees, and
 * the delivery of raid chat. A scope opened with a rival mob must hide the player, while a scope
 * opened with the player keeps them in. Each enter is paired with leave before its check, and each
 * test turns CREW_RAIDS off again in finally.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.feature.raid.BaseRaids;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The per-crew raid redirects of the host's raid procedures, called the way the injections call them: while a
 *  rival party's raid scope is open, the player is neither one of "the players" nor hears the raid chat. */
class BaseRaidHooksTest {

    private static Mob rivalIn(Session session, ServerLevel level) {
        level.m_46469_().m_46170_(VoidCenturyGameRules.CREW_RAIDS).m_46246_(true, session.server());
        Mob rival = BbMobs.chopper.get().m_20615_(level);
        // The party tag "solo:rival" sets this mob apart from the player's party, so a scope
        // opened with it belongs to someone else.
        rival.getPersistentData().m_128359_("voidcentury_raid_party", "solo:rival");
        return rival;
    }

    @Test
    void raidProceduresSeeOnlyTheirPartysPlayers() throws Exception {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerLevel level = player.m_284548_();
        Method hook = BaseRaidFinishMixin.class.getDeclaredMethod("voidcentury$ourCrew", LevelAccessor.class);
        hook.setAccessible(true);
        Mob rival = rivalIn(session, level);
        // Outside any scope the hook returns every player, here only the session player.
        assertEquals(List.of(player), hook.invoke(null, level), "no raid scope: every player");
        BaseRaids.enter(level, rival);
        try {
            assertEquals(List.of(), hook.invoke(null, level));
        } finally {
            BaseRaids.leave();
            level.m_46469_().m_46170_(VoidCenturyGameRules.CREW_RAIDS).m_46246_(false, session.server());
        }
    }

    @Test
    void raidChatReachesOnlyThePartysPlayers() throws Exception {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerLevel level = player.m_284548_();
        Method hook = BaseRaidScreenMixin.class.getDeclaredMethod("voidcentury$crewChat", PlayerList.class, Component.class, boolean.class);
        hook.setAccessible(true);
        Mob rival = rivalIn(session, level);
        // The count starts from the current size, since the player may already hold messages.
        int before = player.receivedMessages().size();
        try {
            BaseRaids.enter(level, rival);
            // The message goes through the server's player list while the rival scope is open.
            // leave follows at once so the next enter opens a fresh scope.
            hook.invoke(null, session.server().m_6846_(), Component.m_237113_("rival raid"), false);
            BaseRaids.leave();
            assertEquals(before, player.receivedMessages().size(), "another party's raid chat");
            // A scope opened with the player itself counts the player in, so exactly one more
            // message arrives.
            BaseRaids.enter(level, player);
            hook.invoke(null, session.server().m_6846_(), Component.m_237113_("our raid"), false);
            BaseRaids.leave();
            assertEquals(before + 1, player.receivedMessages().size());
        } finally {
            level.m_46469_().m_46170_(VoidCenturyGameRules.CREW_RAIDS).m_46246_(false, session.server());
        }
    }
}
