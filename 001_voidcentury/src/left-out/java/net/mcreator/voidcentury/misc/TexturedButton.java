/*
 * A Button whose background is drawn from ScreenLayout.ICON_TEXTURE, using a texture row picked by
 * its state, with the message drawn on top in white.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TexturedButton extends Button {

	private static final int WIDTH = 200;
	private static final int HEIGHT = 16;
	/**
	 * Border width passed to m_280260_ along with the 200x16 source size.
	 */
	private static final int BORDER = 5;

	protected TexturedButton(int x, int y, int width, int height, Component message, OnPress onPress) {
		super(x, y, width, height, message, onPress, f_252438_);
	}

	public static TexturedButton create(int x, int y, int width, int height, Component text, OnPress onPress) {
		return new TexturedButton(x, y, width, height, text, onPress);
	}

	@Override
	protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		// Row 2 when inactive, 1 when hovered, else 0. The row becomes the texture v offset, so a
		// hovered button reads from v = 16.
		int state = !this.f_93623_ ? 2 : (this.m_198029_() ? 1 : 0);
		guiGraphics.m_280260_(ScreenLayout.ICON_TEXTURE, this.m_252754_(), this.m_252907_(),
				this.m_5711_(), this.m_93694_(), BORDER, WIDTH, HEIGHT, 0, state * HEIGHT);
		m_280139_(guiGraphics, Minecraft.m_91087_().f_91062_, 0xFFFFFF);
	}
}
