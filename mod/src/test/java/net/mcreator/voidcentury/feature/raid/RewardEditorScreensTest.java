/*
 * Exercises the reward editor through its screens. The editor arc has one stage with two reward
 * items, and open sends EDIT_OPEN after clearing the current screen. The test finds the row for
 * the editor arc in ClientRaids.rewardRows, presses the button at that index, types into the edit
 * boxes, and presses save and then reset. Last, it lowers the player's permission level to 1 and
 * checks that no screen opens.
 */
package net.mcreator.voidcentury.feature.raid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.raid.ClientRaids;
import net.mcreator.voidcentury.client.raid.RewardEditScreen;
import net.mcreator.voidcentury.client.raid.RewardListScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.resources.ResourceLocation;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * The reward editor (client/raid screens): an operator opens the list, edits a stage's reward (experience that is no
 * number reads as 0, a long item list is kept) and resets it; below op level 2 the editor does not open.
 */
class RewardEditorScreensTest {

    private static void open(Session session) {
        // The current screen is cleared first so that a screen left open earlier cannot pass the
        // later screen checks, in particular the final null.
        Minecraft.m_91087_().m_91152_(null);
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidNetwork.Request(RaidNetwork.Action.EDIT_OPEN, "", 0));
    }

    @Test
    void operatorEditsAndResetsAStageReward() {
        Session session = Launcher.start();
        // The two items already make a list longer than 32 characters, which the items assertion
        // below relies on.
        RaidRegistry.INSTANCE.apply(Map.of(new ResourceLocation("voidcentury", "raids/editor"), JsonParser.parseString(
                "{\"arc_id\":\"editor\",\"stages\":[{\"stage_id\":1,\"total_enemies\":3,\"rewards\":{\"items\":"
                + "[{\"item\":\"minecraft:diamond_sword\",\"count\":2},{\"item\":\"minecraft:emerald\",\"count\":5}]}}]}")), null, null);
        open(session);
        RewardListScreen list = assertInstanceOf(RewardListScreen.class, Minecraft.m_91087_().f_91080_);
        // The button index is taken from the arc's position in rewardRows; this assumes the list
        // screen makes one button per row in the same order.
        int editor = ClientRaids.rewardRows().stream().map(RaidNetwork.RewardRow::arc).toList().indexOf("editor");
        ((Button) list.children().get(editor)).m_5691_();
        RewardEditScreen edit = assertInstanceOf(RewardEditScreen.class, Minecraft.m_91087_().f_91080_);
        ((EditBox) edit.children().get(0)).m_94144_("2500");
        ((EditBox) edit.children().get(1)).m_94144_("lots");
        ((Button) edit.children().get(3)).m_5691_(); // save
        // Box 0 was given 2500 and box 1 the text lots before save; the same index reads the saved
        // row back.
        RaidNetwork.RewardRow row = ClientRaids.rewardRows().get(editor);
        assertTrue(row.edited());
        // The bounty comes back as 2500.0, so the first box's text is read as a number.
        assertEquals(2500.0, row.bounty());
        // lots is no number, so experience is saved as 0 and the save is not refused.
        assertEquals(0, row.experience());
        // The expected text is 48 characters long (26 for the sword entry, 2 for the separator, 20
        // for the emerald entry), so nothing is cut at 32.
        assertEquals("minecraft:diamond_sword x2, minecraft:emerald x5", row.items(), "a list past 32 characters is kept whole");

        ((Button) edit.children().get(4)).m_5691_(); // reset
        // After reset the row is no longer marked as edited.
        assertFalse(ClientRaids.rewardRows().get(editor).edited());

        // Level 1 is below the operator level 2 that the editor requires.
        session.player().setPermissionLevel(1);
        open(session);
        // open cleared the screen, so null here means the server did not open the editor.
        assertNull(Minecraft.m_91087_().f_91080_, "not an operator: no editor");
    }
}
