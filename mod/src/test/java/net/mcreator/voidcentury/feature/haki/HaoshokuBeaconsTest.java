/*
 * Checks the client side of the beacon packet. With the Haoshoku-visual rule on and synced, an
 * after-entities render stage draws nothing until a beacon packet arrives, then writes vertices,
 * and writes none again once the client level unloads. A fresh ClientLevel is put in the Minecraft
 * singleton for the test. It is removed in finally, where the rule is also turned off and
 * resynced.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.ability.HaoshokuBeaconPacket;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Conqueror's beacons: the beacon packet puts a discharge in the client world, drawn after the entities (with the Haoshoku-visual rule on) until the level unloads. */
class HaoshokuBeaconsTest {

    /**
     * Counts the vertices written by one after-entities render stage, from the main buffer
     * source's running total before and after the post.
     */
    private static int drawn() {
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        int before = buffers.verticesWritten();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), 0F, new Camera()));
        return buffers.verticesWritten() - before;
    }

    @Test
    void beaconIsDrawnUntilTheLevelUnloads() {
        Session session = Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        mc.f_91073_ = level;
        try {
            // Unloads first, so anything left in the client world from an earlier run is cleared
            // and the zero check below starts from nothing.
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
            session.server().m_129900_().m_46170_(VoidCenturyGameRules.HAOSHOKU_VISUAL).m_46246_(true, session.server());
            // The draw reads the rule from the client copy, so each rule change is followed by a
            // sync to all clients.
            ClientRules.syncToAll(session.server());
            assertEquals(0, drawn());
            // Sends the beacon to the session's player; handling the packet is what adds the
            // discharge to the client world.
            VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(session::player), new HaoshokuBeaconPacket(4, 70, 4, 1F, "", 100));
            assertTrue(drawn() > 0);
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
            // The rule is still on here, so the zero count below can only come from the unload
            // clearing the beacon.
            session.server().m_129900_().m_46170_(VoidCenturyGameRules.HAOSHOKU_VISUAL).m_46246_(true, session.server());
            ClientRules.syncToAll(session.server());
            assertEquals(0, drawn());
        } finally {
            session.server().m_129900_().m_46170_(VoidCenturyGameRules.HAOSHOKU_VISUAL).m_46246_(false, session.server());
            ClientRules.syncToAll(session.server());
            // Clears the client level so later tests do not render into this one.
            mc.f_91073_ = null;
        }
    }
}
