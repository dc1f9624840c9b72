// Stand-in for net.minecraft.client.gui.components.AbstractButton (written from the mod's callers): a widget pressed by click, Enter or Space.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** onPress */
    public abstract void m_5691_();

    @Override
    public void onClick(double mouseX, double mouseY) {
        m_5691_();
    }

    /**
     * Also requires focus, which the real keyPressed leaves to the screen that routes keys to it,
     * and no click sound is played.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter, keypad Enter and Space press a focused, active button.
        if (!f_93623_ || !f_93624_ || !m_93696_())
            return false;
        if (keyCode == 257 || keyCode == 335 || keyCode == 32) {
            m_5691_();
            return true;
        }
        return false;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** renderString: draws the message centred on the button */
    public void m_280139_(GuiGraphics graphics, Font font, int color) {
    }
}
