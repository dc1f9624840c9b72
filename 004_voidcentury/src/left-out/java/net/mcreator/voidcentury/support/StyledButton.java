/*
 * Button that draws itself from a slice of ScreenLayout.TEXTURE_PANEL: a 200 by 16 region with
 * 5-pixel borders, stretched to the button's size, then the label in white. create is a static
 * factory that forwards to the protected constructor.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Button drawn from the mod's nine-sliced button texture strip; the row is
 * picked by the button state (normal, hovered, inactive).
 */
@OnlyIn(Dist.CLIENT)
public class StyledButton extends Button {
    private static final int TEX_WIDTH = 200;
    private static final int TEX_HEIGHT = 16;
    private static final int TEX_BORDER = 5;

    protected StyledButton(int x, int y, int width, int height, Component component, OnPress press) {
        super(x, y, width, height, component, press, f_252438_);
    }

    public static StyledButton create(int x, int y, int width, int height, Component component, OnPress press) {
        return new StyledButton(x, y, width, height, component, press);
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The row is 2 when f_93623_ is false, else 1 when m_198029_() holds, else 0; times
        // TEX_HEIGHT it gives a v offset of 0, 16 or 32 in the strip.
        int state = !this.f_93623_ ? 2 : (this.m_198029_() ? 1 : 0);
        g.m_280260_(ScreenLayout.TEXTURE_PANEL, this.m_252754_(), this.m_252907_(), this.m_5711_(), this.m_93694_(),
                TEX_BORDER, TEX_WIDTH, TEX_HEIGHT, 0, state * TEX_HEIGHT);
        this.m_280139_(g, Minecraft.m_91087_().f_91062_, 0xFFFFFF);
    }
}
