/*
 * Shows a yes/cancel prompt for travelling to one island guide's destination. The static open
 * checks the index and displays the screen, init builds two stacked buttons, and the yes button
 * sends an IslandGuides.TravelPacket carrying that index to the server, then closes. The title,
 * warning and yes label are translation keys built from the island type's key, so each island
 * needs its own title, yes and warning entries. The game keeps running while the prompt is shown.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.world.IslandGuides;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Confirmation prompt for travelling with an island guide, showing the island's warning before
 * the travel request is sent.
 */
@OnlyIn(Dist.CLIENT)
public class GuideTravelScreen extends Screen {

	private final int index;
	private final String islandName;

	private GuideTravelScreen(int index) {
		// The constructor does no bounds check. It is private, so every instance goes through the
		// range check in open.
		super(Component.m_237115_("gui.voidcentury.guide_travel." + IslandGuides.IslandType.values()[index].key() + ".title"));
		this.index = index;
		this.islandName = IslandGuides.IslandType.values()[index].key();
	}

	/** Opens the confirmation for the given island index; out-of-range indices are ignored. */
	public static void open(int index) {
		// With three island types, for example, indices 0 to 2 open the screen and -1 or 3 do
		// nothing.
		if (index >= 0 && index < IslandGuides.IslandType.values().length)
			Minecraft.m_91087_().m_91152_(new GuideTravelScreen(index));
	}

	@Override
	protected void m_7856_() {
		int centerY = this.f_96544_ / 2;
		// x is width/2 - 110 with width 220, so the buttons are centred. Cancel sits 22 pixels
		// lower (a 20-pixel button plus a 2-pixel gap), which matches the 42-pixel panel drawn in
		// render.
		m_142416_(ParchmentGui.createCenteredButton(this.f_96543_ / 2 - 110, centerY, 220, 20,
				Component.m_237115_("gui.voidcentury.guide_travel." + islandName + ".yes").m_130940_(ChatFormatting.GOLD), b -> {
					VoidCenturyMod.PACKET_HANDLER.sendToServer(new IslandGuides.TravelPacket(this.index));
					m_7379_();
				}));
		m_142416_(ParchmentGui.createCenteredButton(this.f_96543_ / 2 - 110, centerY + 22, 220, 20,
				Component.m_237115_("gui.cancel"), b -> m_7379_()));
	}

	@Override
	public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
		// Drawing order matters: background, then panel, then title 40 pixels above centre and
		// warning 24 above. super draws the buttons last so they appear on top of the panel.
		m_280273_(g);
		ParchmentGui.drawPanel(g, this.f_96543_ / 2 - 110, this.f_96544_ / 2, 220, 42);
		ParchmentGui.drawTooltip(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 40);
		ParchmentGui.drawTitle(g, this.f_96547_, Component.m_237115_("gui.voidcentury.guide_travel." + islandName + ".warning"), this.f_96543_ / 2,
				this.f_96544_ / 2 - 24);
		super.m_88315_(g, mx, my, pt);
	}

	@Override
	public boolean m_7043_() {
		// Returning false keeps the game from pausing while the prompt is open.
		return false;
	}
}
