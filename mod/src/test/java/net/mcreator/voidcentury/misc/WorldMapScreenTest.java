/*
 * Puts a LocalPlayer at (-2000, 64, 2000) as the client player and uses the guide item, which
 * opens WorldMapScreen. The screen is rendered once to compute its layout, scrolled once and
 * rendered again to see the new view. The screen and the player are always cleared afterwards.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.support.ChunkFilter;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import standin.launcher.Launcher;

/** The world map: the guide item opens it on the client; it fits the whole map, and a scroll zooms in about the view's centre. */
class WorldMapScreenTest {

    @Test
    void guideItemOpensTheMapAndScrollZooms() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        LocalPlayer local = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
        local.m_6034_(-2000, 64, 2000);
        mc.f_91074_ = local;
        try {
            ItemRegistry.guide.get().m_7203_(level, local, InteractionHand.MAIN_HAND);
            WorldMapScreen map = assertInstanceOf(WorldMapScreen.class, mc.f_91080_);

            // Rendering is what computes the map size and view, so it has to run before those
            // fields are read.
            map.m_88315_(new GuiGraphics(), 0, 0, 0F);
            assertEquals(364, map.mapScreenWidth, "the 2:1 map fits the 427 x 240 screen");
            assertEquals(0.0, map.viewX, 1e-9, "zoom 1 shows the whole map");

            // One step of scroll raises the zoom from 1 to 1.25.
            map.m_6050_(0, 0, 1.0);
            map.m_88315_(new GuiGraphics(), 0, 0, 0F);
            // At zoom 1.25 the view keeps the same centre: 1000 minus half of 1600 gives 200.
            assertEquals(200.0, map.viewX, 1e-6, "zoom 1.25 about the centre: 1000 - 1600 / 2");
            assertEquals(100.0, map.viewY, 1e-6);
            // Converting -2000 to map pixels and back must give the same block value.
            assertEquals("-2000", ChunkFilter.formatX(ChunkFilter.toMapX(-2000)), "the cursor readout turns map pixels back into blocks");
        } finally {
            mc.m_91152_(null);
            mc.f_91074_ = null;
        }
    }
}
