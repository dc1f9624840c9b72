/*
 * Walks the custom raid group screens the way an operator would: it opens the raid board, opens
 * the group list, creates a group of three mobs and chooses it. The chosen group must appear as
 * the "custom" arc in the feature.raid RaidRegistry and start as a raid, which is then cancelled.
 * A second group with no name must be refused with s2243 and leave the group list unchanged.
 * Buttons and edit boxes are found by their index in children(), so any change to the order of
 * widgets on these screens changes these indices.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.raid.ClientRaids;
import net.mcreator.voidcentury.client.raid.RegionScreen;
import net.mcreator.voidcentury.feature.raid.RaidArc;
import net.mcreator.voidcentury.feature.raid.RaidManager;
import net.mcreator.voidcentury.feature.raid.RaidNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * Custom raid groups (RaidSyncPackets, GroupListScreen, GroupEditScreen, RaidRegistry): an operator opens the
 * list from the raid board's button, creates a group of three mobs, chooses it, and it is the board's "custom" arc;
 * a group without a name is refused.
 */
class RaidGroupsTest {

    @Test
    void operatorCreatesAndChoosesAGroup() {
        Session session = Launcher.start();
        // Any registered entity id serves as the group's mob; it is passed as the text of its
        // ResourceLocation.
        String mob = ForgeRegistries.ENTITY_TYPES.getKeys().iterator().next().toString();
        // An OPEN request with an empty name and 0 makes the client show the raid board.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidNetwork.Request(RaidNetwork.Action.OPEN, "", 0));
        RegionScreen board = assertInstanceOf(RegionScreen.class, Minecraft.m_91087_().f_91080_);
        board.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals("s805"))
                .map(Button.class::cast).findFirst().orElseThrow().m_5691_(); // the op's groups button
        GroupListScreen list = assertInstanceOf(GroupListScreen.class, Minecraft.m_91087_().f_91080_);
        // The list screen puts one button per existing group first and the new-group button right
        // after them, at index before. For example, with 2 groups the buttons at 0 and 1 are
        // groups and the one at 2 is new group; after one save, index 2 is the new group and index
        // 3 is new group.
        int before = ClientRaids.getGroups().size();
        ((Button) list.children().get(before)).m_5691_(); // new group
        // Edit screen layout used here: child 0 holds the name, child 5 the mob id, child 6 the
        // count, child 9 saves and child 10 chooses the group.
        GroupEditScreen edit = assertInstanceOf(GroupEditScreen.class, Minecraft.m_91087_().f_91080_);
        ((EditBox) edit.children().get(0)).m_94144_("Test group");
        ((EditBox) edit.children().get(5)).m_94144_(mob);
        ((EditBox) edit.children().get(6)).m_94144_("3");
        ((Button) edit.children().get(9)).m_5691_(); // save

        // The client's group list must have grown by one after the save.
        List<RaidRegistry.RaidSpec> groups = ClientRaids.getGroups();
        assertEquals(before + 1, groups.size());
        ((Button) assertInstanceOf(GroupListScreen.class, Minecraft.m_91087_().f_91080_).children().get(before)).m_5691_();
        // Clicking the saved group's entry at index before opens its edit screen again, and child
        // 10 chooses it.
        edit = assertInstanceOf(GroupEditScreen.class, Minecraft.m_91087_().f_91080_);
        ((Button) edit.children().get(10)).m_5691_(); // choose it (start by id)
        // The arc comes from net.mcreator.voidcentury.feature.raid.RaidRegistry, a different class
        // from the RaidRegistry in this package whose RaidSpec type the client list holds. The
        // count of 3 typed into the edit screen must appear as the first stage's totalEnemies.
        RaidArc custom = net.mcreator.voidcentury.feature.raid.RaidRegistry.INSTANCE.arc("custom");
        assertNotNull(custom);
        assertEquals(3, custom.stages.get(0).totalEnemies);
        // The START request names the "custom" arc with 1; a non-null RaidManager for the player
        // shows the raid is running.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidNetwork.Request(RaidNetwork.Action.START, "custom", 1));
        assertNotNull(RaidManager.of(session.player()), "the chosen group starts as the custom raid");
        // Cancelling here means the nameless-group check below runs without a raid running.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidNetwork.Request(RaidNetwork.Action.CANCEL, "", 0));

        // A group without a name is refused and nothing is stored.
        ((Button) assertInstanceOf(GroupListScreen.class, Minecraft.m_91087_().f_91080_).children().get(before + 1)).m_5691_();
        // The name box is left empty and only the mob is filled in before saving, so the name
        // check is the one that refuses.
        edit = assertInstanceOf(GroupEditScreen.class, Minecraft.m_91087_().f_91080_);
        ((EditBox) edit.children().get(5)).m_94144_(mob);
        ((Button) edit.children().get(9)).m_5691_();
        // The refusal reaches the player as a chat message containing s2243, and the group count
        // stays at before + 1.
        List<Component> messages = session.player().receivedMessages();
        assertTrue(messages.get(messages.size() - 1).getString().contains("s2243"));
        assertEquals(before + 1, ClientRaids.getGroups().size());
    }
}
