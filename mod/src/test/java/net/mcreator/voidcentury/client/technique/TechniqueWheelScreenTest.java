/*
 * Sets the server player's selection to slot 2, named Gatling, sends the wheel's Ask message and
 * then opens the wheel and clicks on it twice. Each click comes after a render at the same point.
 * A click at the exact centre leaves the screen open, while a click 80 pixels above the centre
 * closes it.
 */
package net.mcreator.voidcentury.client.technique;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.feature.technique.TechniqueWheelNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import standin.launcher.Launcher;

/** The technique wheel: a click on a sector picks it and closes the wheel; a click in the centre hole does nothing. */
class TechniqueWheelScreenTest {

    @Test
    void sectorClickPicksAndClosesCentreClickDoesNot() {
        PlayerSkillHelper.updatePlayerVariables(Launcher.start().player(), v -> { v.PlayerSelectNumber = 2; v.PlayerSelectName = "Gatling"; });
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new TechniqueWheelNetwork.Ask());
        Minecraft mc = Minecraft.m_91087_();
        TechniqueWheelScreen wheel = new TechniqueWheelScreen();
        mc.m_91152_(wheel);
        // The centre is half of the width and height the screen received when it was opened.
        int cx = wheel.f_96543_ / 2, cy = wheel.f_96544_ / 2;

        wheel.m_88315_(new GuiGraphics(), cx, cy, 0F);
        wheel.m_6375_(cx, cy, 0);
        // The centre click leaves the wheel as the current screen.
        assertSame(wheel, mc.f_91080_);

        // Going 80 pixels straight up from the centre leaves the hole and lands in a sector.
        wheel.m_88315_(new GuiGraphics(), cx, cy - 80, 0F);
        wheel.m_6375_(cx, cy - 80, 0);
        // Picking a sector leaves no current screen.
        assertNull(mc.f_91080_);
    }
}
