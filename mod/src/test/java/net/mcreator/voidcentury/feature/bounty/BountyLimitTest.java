/*
 * Runs the bounty command as text and reads results from three places: the player variables, the
 * server's game rule, and the lines the session prints. The tests cover setting, capping and
 * unsetting a limit, refusing a negative limit, the permission needed to add bounty, and the
 * advancement that unlocks the limit. Each test starts a new session with no limit set.
 */
package net.mcreator.voidcentury.feature.bounty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModGameRules;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * /voidcenturybounty: the set limit caps added bounty and is mirrored to the game rule and, every 100 ticks, to players
 * (a limit of 0 unsets it and leaves both);
 * a top rank's advancement unlocks the world's limit.
 */
class BountyLimitTest {

    /**
     * Reads either the limit or the bounty from the player's variables and returns -1.0 when the
     * player has none, so a missing value fails the comparisons instead of throwing.
     */
    private static double var(ServerPlayer player, boolean limit) {
        return PlayerSkillHelper.getPlayerVariables(player).map(v -> limit ? v.PlayerBountyLimit : v.PlayerBounty).orElse(-1.0);
    }

    @Test
    void limitCapsTheBountyAndIsReapplied() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        assertEquals(List.of("voidcentury.command.bounty_limit_unset"), session.run("/voidcenturybounty"));
        session.run("/voidcenturybounty set limit 150000000");
        // The rule holds 2 after a limit of 150,000,000, so the command converts the limit rather
        // than copying it into the rule.
        assertEquals(2, session.server().m_129900_().m_46215_(MinepieceModGameRules.MINEPIECE_PLAYER_BOUNTY_LIMIT));
        session.run("/voidcenturybounty add @s 900000000");
        // Adding 900,000,000 is cut to the 150,000,000 limit, which is stored as 150000 thousands.
        assertEquals(150000, var(player, false), "capped, in thousands");

        // Zeroing the player's copy checks that the 100-tick mirror writes the limit back.
        PlayerSkillHelper.updatePlayerVariables(player, v -> v.PlayerBountyLimit = 0);
        session.run("tick 100");
        assertEquals(150000, var(player, true));

        session.run("/voidcenturybounty set limit 0");
        // Setting the limit to 0 unsets it in the command but leaves both the rule and the
        // player's copy as they were.
        assertEquals(2, session.server().m_129900_().m_46215_(MinepieceModGameRules.MINEPIECE_PLAYER_BOUNTY_LIMIT), "unset: the rule is kept");
        assertEquals(150000, var(player, true));
    }

    @Test
    void aTopRankUnlocksTheWorldsLimitAndOtherAdvancementsDoNot() {
        Session session = Launcher.start();
        MinecraftForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(session.player(),
                new Advancement(new ResourceLocation("voidcentury", "rank/rookie"), List.of())));
        assertEquals(List.of("voidcentury.command.bounty_limit_unset"), session.run("/voidcenturybounty"));
        // Counting the lines first lets the assertion below read the first line produced by the
        // second event.
        int before = session.lines().size();
        MinecraftForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(session.player(),
                new Advancement(new ResourceLocation("voidcentury", "rank/yonko"), List.of())));
        assertTrue(session.lines().get(before).startsWith("voidcentury.message.bounty_limit_unlocked"));
        // The top rank's advancement sets the rule to 500, while the earlier rookie advancement
        // left the limit unset.
        assertEquals(500, session.server().m_129900_().m_46215_(MinepieceModGameRules.MINEPIECE_PLAYER_BOUNTY_LIMIT));
    }

    @Test
    void negativeLimitIsRefused() {
        Session session = Launcher.start();
        List<String> out = session.run("/voidcenturybounty set limit -1");
        // The first output line must name the refused value, and the limit must still read as
        // unset afterwards.
        assertTrue(out.get(0).contains("-1"), String.valueOf(out));
        assertEquals(List.of("voidcentury.command.bounty_limit_unset"), session.run("/voidcenturybounty"));
    }

    @Test
    void addNeedsOpLevelTwo() {
        Session session = Launcher.start();
        // At permission level 1 the add subcommand does not run, so the bounty stays at 0.
        session.player().setPermissionLevel(1);
        session.run("/voidcenturybounty add @s 5000");
        assertEquals(0, var(session.player(), false));
    }
}
