/*
 * Builds a poster with DepthUtil on the server side, gives it to a fresh client player and uses it
 * so the poster screen opens. The screen checks the hand when it renders: a render with the poster
 * held keeps it open, and a render after the hand is emptied closes it. The client's player, level
 * and screen are set for the test and cleared in finally so that later tests start without them.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.support.DepthUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import standin.launcher.Launcher;

/** A wanted poster (004 WantedTrackerItem) used on the client opens WantedPosterScreen, which draws while the poster is in hand and closes once it is gone. */
class WantedPosterScreenTest {

    @Test
    void posterScreenClosesWhenThePosterLeavesTheHand() {
        // The server player only supplies the level and position used to build the poster.
        ServerPlayer server = Launcher.start().player();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
        // The client needs this player and level in place for the item's use and the screen's hand
        // check.
        mc.f_91074_ = player;
        mc.f_91073_ = level;
        try {
            // A fresh random source is used each run, so the poster's contents may vary. Nothing
            // below depends on them.
            player.m_21008_(InteractionHand.MAIN_HAND, DepthUtil.createWantedPoster(server.m_9236_(), server.m_20183_(), 1.0, RandomSource.m_216327_()));
            player.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
            WantedPosterScreen screen = assertInstanceOf(WantedPosterScreen.class, mc.f_91080_);
            // Renders with a new GuiGraphics, the mouse at 0,0 and a partial tick of 0. Rendering
            // is when the screen looks at the hand.
            screen.m_88315_(new GuiGraphics(), 0, 0, 0F);
            assertSame(screen, mc.f_91080_, "drawn while held");
            // The empty stack replaces the poster in the main hand.
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            screen.m_88315_(new GuiGraphics(), 0, 0, 0F);
            // The screen closed itself during that render.
            assertNull(mc.f_91080_);
        } finally {
            mc.f_91080_ = null;
            mc.f_91074_ = null;
            mc.f_91073_ = null;
        }
    }
}
