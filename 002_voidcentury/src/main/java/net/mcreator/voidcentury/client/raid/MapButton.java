/*
 * Button that draws itself from a nine-sliced sprite sheet instead of the default look. Its state
 * picks which 16-high row of the sheet is used, and the label is drawn in white on top.
 */
package net.mcreator.voidcentury.client.raid;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Button drawn with the raid map's nine-sliced sprite. */
@OnlyIn(Dist.CLIENT)
public class MapButton extends Button {

	/**
	 * The sheet is 200 wide with three 16-high rows stacked. SLICE keeps a 5-pixel border
	 * unstretched whatever the button's size.
	 */
	private static final int SPRITE_W = 200;
	private static final int SPRITE_H = 16;
	private static final int SLICE = 5;

	protected MapButton(int x, int y, int width, int height, Component message, OnPress onPress) {
		super(x, y, width, height, message, onPress, f_252438_);
	}

	public static MapButton of(int x, int y, int width, int height, Component message, OnPress onPress) {
		return new MapButton(x, y, width, height, message, onPress);
	}

	@Override
	protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		// Sprite rows: 0 normal, 1 hovered or focused, 2 disabled.
		int row = !this.f_93623_ ? 2 : this.m_198029_() ? 1 : 0;
		// The row is converted to a vertical offset of row * 16, so a disabled button reads from v
		// = 32.
		g.m_280260_(RaidGui.BUTTON, this.m_252754_(), this.m_252907_(), this.m_5711_(), this.m_93694_(),
				SLICE, SPRITE_W, SPRITE_H, 0, row * SPRITE_H);
		this.m_280139_(g, Minecraft.m_91087_().f_91062_, 0xFFFFFF);
	}
}
