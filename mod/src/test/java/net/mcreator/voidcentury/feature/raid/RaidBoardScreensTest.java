/*
 * Drives the raid board across client and server in one session. An arc named board with two
 * stages is loaded through RaidRegistry.apply, and FREE_RAID_ORDER is given false so stage order
 * applies. Packets sent to the server open screens at once, which is why the test can read
 * Minecraft's current screen right after each request or button press. Region buttons lead to
 * StageScreen, and pressing a stage sends the start that RaidManager.of then reports.
 */
package net.mcreator.voidcentury.feature.raid;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.raid.RegionScreen;
import net.mcreator.voidcentury.client.raid.StageScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * The raid board (client/raid screens; RaidRegistry.apply is package-private here): the server's menu opens the region list; an arc opens its stages, where (stages in order) a locked stage can't be
 * pressed and the first one starts the raid.
 */
class RaidBoardScreensTest {

    @Test
    void boardOpensStagesAndTheFirstStageStarts() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // Each arc is one JSON element keyed by its resource location; the two null arguments are
        // passed straight through to apply.
        RaidRegistry.INSTANCE.apply(Map.of(new ResourceLocation("voidcentury", "raids/board"), JsonParser.parseString(
                "{\"arc_id\":\"board\",\"stages\":[{\"stage_id\":1,\"total_enemies\":3},{\"stage_id\":2,\"total_enemies\":3}]}")), null, null);
        session.server().m_129900_().m_46170_(VoidCenturyGameRules.FREE_RAID_ORDER).m_46246_(false, session.server());
        // OPEN needs no arc or stage, so the empty string and 0 are placeholders the request still
        // requires.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidNetwork.Request(RaidNetwork.Action.OPEN, "", 0));
        RegionScreen regions = assertInstanceOf(RegionScreen.class, Minecraft.m_91087_().f_91080_);
        ((Button) regions.children().get(0)).m_5691_();
        // The first region button must lead to the stage list; this relies on board being that
        // first child.
        StageScreen stages = assertInstanceOf(StageScreen.class, Minecraft.m_91087_().f_91080_);
        // With order enforced and nothing cleared yet, the second stage button is inactive
        // (f_93623_ false), so it cannot be pressed.
        assertFalse(((Button) stages.children().get(1)).f_93623_, "stage 2 is locked");

        assertNull(RaidManager.of(player));
        ((Button) stages.children().get(0)).m_5691_();
        // The raid now exists for this player, so the first stage's button sent a start that the
        // server accepted.
        assertNotNull(RaidManager.of(player));
        assertTrue(Minecraft.m_91087_().f_91080_ == null, "the stage screen closes after the request");
        // CANCEL ends the running raid, so later tests in the session find no raid for this
        // player.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidNetwork.Request(RaidNetwork.Action.CANCEL, "", 0));
    }
}
