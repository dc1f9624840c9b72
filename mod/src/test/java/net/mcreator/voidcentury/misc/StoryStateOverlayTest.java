/*
 * Renders the registered story-state overlay into a recording GuiGraphics, once before and once
 * after the server sends a StoryState packet to the player, and compares the texts drawn. The
 * packet goes through the mod's network channel to that one player, so the overlay's state comes
 * only from that delivery. The finally block resets the overlay to the empty state and removes the
 * local player.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.raid.LocalizedText;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.launcher.Launcher;

/** The story panel: registered on the mod bus, it draws nothing until the server sends a story state, then draws its speaker and line. */
class StoryStateOverlayTest {

    @Test
    void sentStateIsDrawn() {
        ServerPlayer player = Launcher.start().player();
        RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent();
        Launcher.loadedMod().container().getEventBus().post(event);
        Minecraft mc = Minecraft.m_91087_();
        // A local player with a random id is installed for the renders and removed again in the
        // finally block.
        mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        List<String> drawn = new ArrayList<>();
        GuiGraphics graphics = new GuiGraphics() {
            @Override
            public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
                drawn.add(text.getString());
                return x;
            }
        };
        try {
            event.getOverlays().get("s1723").render(null, graphics, 0F, 427, 240);
            assertTrue(drawn.isEmpty(), "phase 0 draws nothing");
            // Of these values, Ann comes back as the speaker line prefixed with a star, and 5 as
            // the number ending the count line. The remaining fields stay zero, false or empty.
            VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PacketHandler.StoryState(
                    3, 0, 5, LocalizedText.of("Ann"), false, 0, 0, "", "", "", "", 0L));
            event.getOverlays().get("s1723").render(null, graphics, 0F, 427, 240);
            // The order is checked too: the speaker line is drawn before the count line.
            assertEquals(List.of("\u2605 Ann", "s1732 5"), drawn, "the speaker, then the count line");
        } finally {
            StoryStateOverlay.setState(PacketHandler.StoryState.empty());
            mc.f_91074_ = null;
        }
    }
}
