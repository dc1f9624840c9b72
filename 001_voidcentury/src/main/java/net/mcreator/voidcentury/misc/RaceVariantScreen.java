/*
 * Builds a centred panel with one button per variant of the given race. Pressing a button sends
 * its 0-based row index to the server and closes the screen. m_7856_ computes the layout fields
 * and m_88315_ reuses them, drawing the background, panel and title before the inherited call
 * draws the buttons on top. The screen does not pause the game.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.GuiPanels;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Race variant picker. Each row sends a {@link EntityHurtHandler.ChooseVariantPacket}
 *  with the 0-based index of the chosen variant. */
@OnlyIn(Dist.CLIENT)
public class RaceVariantScreen extends Screen {
	private static final int PANEL_WIDTH = 240;
	private static final int ROW_HEIGHT = 22;
	private final String raceName;
	private int panelX;
	private int panelY;
	private int panelHeight;

	private RaceVariantScreen(String raceName) {
		super(Component.m_237115_("voidcentury.race.variant.title." + raceName));
		this.raceName = raceName;
	}

	/** Opens the picker for the given race. */
	public static void open(String raceName) {
		Minecraft.m_91087_().m_91152_(new RaceVariantScreen(raceName));
	}

	/** Number of variants offered for this race. */
	private int variantCount() {
		// One race name uses the length of layoutTable; every other race uses profileTable.
		return this.raceName.equals(StringTable.getString(1430)) ? FlagTables.layoutTable.length : FlagTables.profileTable.length;
	}

	@Override
	protected void m_7856_() {
		// Height is 34, plus 22 per row, plus 8; for example, three variants give 34 + 66 + 8 =
		// 108.
		this.panelHeight = 34 + variantCount() * ROW_HEIGHT + 8;
		this.panelX = (this.f_96543_ - PANEL_WIDTH) / 2;
		// Clamped to 4 so a panel taller than the window starts at the top instead of off-screen.
		this.panelY = Math.max(4, (this.f_96544_ - this.panelHeight) / 2);
		for (int index = 0; index < variantCount(); index++) {
			// A final copy of the loop index for the lambda to capture.
			final int rowIndex = index;
			m_142416_(GuiPanels.createCenteredButton(this.panelX + 20, this.panelY + 30 + index * ROW_HEIGHT,
					PANEL_WIDTH - 40, 18,
					Component.m_237115_("voidcentury.race.variant." + this.raceName + "." + index), button -> {
						VoidCenturyMod.PACKET_HANDLER.sendToServer(new EntityHurtHandler.ChooseVariantPacket(rowIndex));
						m_7379_();
					}));
		}
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		m_280273_(graphics);
		GuiPanels.drawPanel(graphics, this.panelX, this.panelY, PANEL_WIDTH, this.panelHeight);
		GuiPanels.drawCenteredText(graphics, this.f_96547_, this.f_96539_, this.panelX + PANEL_WIDTH / 2, this.panelY + 8);
		super.m_88315_(graphics, mouseX, mouseY, partialTicks);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
