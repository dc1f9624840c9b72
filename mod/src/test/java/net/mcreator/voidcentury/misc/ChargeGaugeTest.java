/*
 * Drives the charge gauge's movement and overlay handlers with a fresh LocalPlayer. ChargeGauge
 * keeps its state statically, set through setState. The test sets a half-full gauge with both
 * flags on, posts a movement input update, and checks the capped input and the stopped sprint. It
 * then posts a hotbar overlay event, sets the idle state again, and expects the input to be left
 * untouched. The finally block sets the idle state once more, so no later test starts with a
 * flashing gauge.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** While the charge gauge flashes, forward input is capped below sprint speed and sprinting stops; the bar is drawn above the hotbar. */
class ChargeGaugeTest {

    @Test
    void flashingGaugeHoldsBackTheRun() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        mc.f_91074_ = player;
        try {
            ChargeGauge.setState(50.0F, 100.0F, true, true);
            Input input = new Input();
            input.f_108567_ = 1.0F;
            player.m_6858_(true);
            MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
            // The value starts at 1.0, so reading exactly 0.79 afterwards shows the cap took
            // effect.
            assertEquals(0.79F, input.f_108567_);
            // Sprinting was turned on just before the event, so reading it false shows the handler
            // stopped it.
            assertFalse(player.m_20142_());
            // A window of scale 2.0 and the HOTBAR overlay type reach the handler; nothing is
            // asserted, so the draw only has to run without throwing.
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(new Window(2.0), new GuiGraphics(), 0.0F, VanillaGuiOverlay.HOTBAR.type()));
            ChargeGauge.setState(0.0F, 100.0F, false, false);
            input.f_108567_ = 1.0F;
            MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
            assertEquals(1.0F, input.f_108567_, "an idle gauge leaves the input alone");
        } finally {
            ChargeGauge.setState(0.0F, 100.0F, false, false);
            mc.f_91074_ = null;
        }
    }
}
