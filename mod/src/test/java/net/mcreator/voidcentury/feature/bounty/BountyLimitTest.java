package net.mcreator.voidcentury.feature.bounty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModGameRules;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** /voidcenturybounty: the set limit caps added bounty and is mirrored to the game rule and, every 100 ticks, to players. */
class BountyLimitTest {

    private static double var(ServerPlayer player, boolean limit) {
        return PlayerSkills.getPlayerVariables(player).map(v -> limit ? v.PlayerBountyLimit : v.PlayerBounty).orElse(-1.0);
    }

    @Test
    void limitCapsTheBountyAndIsReapplied() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        assertEquals(List.of("voidcentury.command.bounty_limit_unset"), session.run("/voidcenturybounty"));
        session.run("/voidcenturybounty set limit 150000000");
        assertEquals(2, session.server().m_129900_().m_46215_(MinepieceModGameRules.MINEPIECE_PLAYER_BOUNTY_LIMIT));
        session.run("/voidcenturybounty add @s 900000000");
        assertEquals(150000, var(player, false), "capped, in thousands");

        PlayerSkills.updatePlayerVariables(player, v -> v.PlayerBountyLimit = 0);
        session.run("tick 100");
        assertEquals(150000, var(player, true));
    }

    @Test
    void negativeLimitIsRefused() {
        Session session = Launcher.start();
        List<String> out = session.run("/voidcenturybounty set limit -1");
        assertTrue(out.get(0).contains("-1"), String.valueOf(out));
        assertEquals(List.of("voidcentury.command.bounty_limit_unset"), session.run("/voidcenturybounty"));
    }
}
