/*
 * Runs the poneglyph commands through the session's command runner and checks their integer
 * results, and counts road poneglyph items in the main inventory. It also uses a rubbing with the
 * skill field set first below PoneglyphManager.READING_SKILL and then to it. The leader test adds
 * a second player to the server's list so the command can resolve both names.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Part 001's poneglyphs: the operator commands that hand out a road poneglyph and record the one raid leader, and reading one (PoneglyphItem). */
class PoneglyphManagerTest {

    /**
     * Sums the sizes of every road poneglyph stack in the inventory's main item list, so a gift
     * that merges into an existing stack still counts as one more.
     */
    private static int roadPoneglyphs(ServerPlayer player) {
        int n = 0;
        for (ItemStack stack : player.m_150109_().f_35974_)
            if (stack.m_41720_() == ItemRegistry.roadPoneglyph.get()) n += stack.m_41613_();
        return n;
    }

    @Test
    void theGiveCommandHandsOutAListedRoadPoneglyphOnly() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        int before = roadPoneglyphs(player);
        // An unknown road id returns 0 and leaves the count as it was. A listed id returns 1 and
        // adds exactly one item.
        assertEquals(0, session.runCommand("s4463 s3664 @s nowhere"), "an unknown road id gives nothing");
        assertEquals(before, roadPoneglyphs(player));
        assertEquals(1, session.runCommand("s4463 s3664 @s s4470"));
        assertEquals(before + 1, roadPoneglyphs(player));
    }

    @Test
    void readingARubbingNeedsTheReadingSkillThenRecordsIt() {
        ServerPlayer player = Launcher.start().player();
        ItemStack rubbing = PoneglyphManager.createPoneglyph(false, "s4475");
        player.m_21008_(InteractionHand.MAIN_HAND, rubbing);
        // With PlayerSkill1 at 0, use only sends a message. The message is read as the last one
        // received.
        PlayerSkillHelper.updatePlayerVariables(player, v -> v.PlayerSkill1 = 0);
        rubbing.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        assertEquals("s4451", player.receivedMessages().get(player.receivedMessages().size() - 1).getString());

        PlayerSkillHelper.updatePlayerVariables(player, v -> v.PlayerSkill1 = PoneglyphManager.READING_SKILL);
        rubbing.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        // Reads the list with element type 8, NBT strings, from the compound under the StringTable
        // key, and expects the rubbing's id s4475 to appear in its text.
        assertTrue(player.getPersistentData().m_128469_(StringTable.getString(2455)).m_128437_(StringTable.getString(4450), 8).toString().contains("s4453s4475"));
    }

    @Test
    void theLeaderCommandRecordsTheFirstPlayerOnly() {
        Session session = Launcher.start();
        ServerPlayer first = session.player();
        ServerPlayer second = new ServerPlayer(session.server(), first.m_284548_(), "Second");
        session.server().m_6846_().addPlayer(second);
        // A name with no player returns 0. The first valid name takes the slot. A later valid name
        // still returns 1, but the slot stays with the first player.
        assertEquals(0, session.runCommand("s4463 s4464 Nobody"), "no such player");
        assertEquals(1, session.runCommand("s4463 s4464 " + first.m_36316_().getName()));
        assertEquals(1, session.runCommand("s4463 s4464 Second"));
        assertTrue(RaidLeaderData.isRaidLeader(first));
        assertFalse(RaidLeaderData.isRaidLeader(second), "the slot stays with the first");
    }
}
