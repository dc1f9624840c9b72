/*
 * Renders the log-pose overlay s785 twice: first with an empty hand, then with a pose item in the
 * main hand. TextGraphics records each drawn string in order, so each render's output can be
 * compared as a list. The pose data holds one marker 30 blocks along x and 40 along z from the
 * player. The expected line gives that marker's distance in whole metres. The player is set on the
 * Minecraft instance and cleared in finally.
 */
package net.mcreator.voidcentury.client.pose;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.feature.pose.Poses;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import standin.launcher.Launcher;

/** The log-pose overlay (registered on the mod bus): with a pose item in hand it lists the pointed-at places with their distance; without one it draws nothing. */
class PoseClientTest {

    /** Keeps the texts drawn. */
    static final class TextGraphics extends GuiGraphics {
        /**
         * Each render uses a new instance, so the two checks do not mix their output.
         */
        final List<String> texts = new ArrayList<>();

        @Override
        public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
            // Only the text is kept; position, colour and shadow are dropped.
            texts.add(text.getString());
            return 0;
        }
    }

    @Test
    void listsMarkersOnlyWithThePoseInHand() {
        Launcher.start();
        RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent();
        Launcher.loadedMod().container().getEventBus().post(event);
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        mc.f_91074_ = player;
        // The screen is cleared, so both renders run with no screen open.
        mc.m_91152_(null);
        try {
            // Only the marker list is relevant here: one marker named Water 7, offset by (30, 40)
            // in x and z from the player's position.
            PoseClient.setCurrentPose(new Poses.PoseData(0, "", "", 0F,
                    List.of(new Poses.PoseMarker("Water 7", true, player.m_20185_() + 30, player.m_20189_() + 40)), List.of()));
            TextGraphics empty = new TextGraphics();
            event.getOverlays().get("s785").render(null, empty, 0F, 427, 240);
            // With an empty hand nothing at all is drawn.
            assertEquals(List.of(), empty.texts);

            // Putting the poseLog item in the main hand is the only change between the two
            // renders.
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.poseLog.get()));
            TextGraphics drawn = new TextGraphics();
            event.getOverlays().get("s785").render(null, drawn, 0F, 427, 240);
            // sqrt(30² + 40²) = sqrt(2500) = 50, so the line reads the name, a space, 50, a space
            // and m.
            assertEquals(List.of("Water 7 50 m"), drawn.texts);
        } finally {
            mc.f_91074_ = null;
        }
    }
}
