/*
 * Client-only confirmation screen for one guide travel step: open checks the step index against
 * GuideTravelPackets.TravelStep before showing the screen, and all of its translation keys are
 * built from that step's key(). The first button sends a TravelPacket carrying the index to the
 * server and closes the screen; the second button only closes it.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GuideTravelScreen extends Screen {

	private final int travelIndex;
	private final String travelKey;

	/**
	 * Private, so every instance goes through open, whose bounds check keeps values()[travelIndex]
	 * from throwing here.
	 */
	private GuideTravelScreen(int travelIndex) {
		super(Component.m_237115_("gui.voidcentury.guide_travel."
				+ GuideTravelPackets.TravelStep.values()[travelIndex].key() + ".title"));
		this.travelIndex = travelIndex;
		this.travelKey = GuideTravelPackets.TravelStep.values()[travelIndex].key();
	}

	public static void open(int travelIndex) {
		// An out-of-range index, e.g. -1 or values().length, is dropped silently and nothing
		// opens.
		if (travelIndex < 0 || travelIndex >= GuideTravelPackets.TravelStep.values().length) return;
		Minecraft.m_91087_().m_91152_(new GuideTravelScreen(travelIndex));
	}

	@Override
	protected void m_7856_() {
		int y = this.f_96544_ / 2;
		// Both buttons are 220 wide and start at width/2 - 110; the second sits 22 pixels below
		// the first, so the pair fills the 42-high panel drawn in render.
		this.m_142416_(ScreenWidgets.createButton(this.f_96543_ / 2 - 110, y, 220, 20,
				Component.m_237115_("gui.voidcentury.guide_travel." + travelKey + ".yes")
						.m_130940_(ChatFormatting.GOLD),
				button -> {
					// Only the index is sent; the server side decides what the step does.
					VoidCenturyMod.PACKET_HANDLER.sendToServer(new GuideTravelPackets.TravelPacket(travelIndex));
					this.m_7379_();
				}));
		this.m_142416_(ScreenWidgets.createButton(this.f_96543_ / 2 - 110, y + 22, 220, 20,
				Component.m_237115_(StringTable.getString(609)),
				button -> this.m_7379_()));
	}

	@Override
	public void m_88315_(GuiGraphics gx, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(gx);
		ScreenWidgets.drawPanel(gx, this.f_96543_ / 2 - 110, this.f_96544_ / 2, 220, 42);
		ScreenWidgets.drawBackground(gx, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 40);
		ScreenWidgets.drawCentered(gx, this.f_96547_,
				Component.m_237115_("gui.voidcentury.guide_travel." + travelKey + ".warning"),
				this.f_96543_ / 2, this.f_96544_ / 2 - 24);
		// Called last so the buttons added in m_7856_ are drawn over the panel and text.
		super.m_88315_(gx, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
