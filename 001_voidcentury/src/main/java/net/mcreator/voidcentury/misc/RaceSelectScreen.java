/*
 * Shows a client screen where the player must pick a race, and sends the choice to the server as a
 * RaceChoicePacket. openOnNextTick only sets a static flag; onClientTick acts on it at the end of
 * a tick, once a local player exists and no other screen is open, and clears the flag so the
 * screen opens once. m_7856_ fits the panel and row heights to the window and adds one button per
 * race, plus an extra gold button when hasCreativeMode is set. m_88315_ repeats the same layout
 * arithmetic to draw each race's description beside its button, so the two methods must change
 * together.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.race.Races;
import net.mcreator.voidcentury.support.GuiPanels;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public class RaceSelectScreen extends Screen {

	// Row heights shrink to fit the live window so all races stay reachable
	// when the game window is small.
	private static final int MAX_WIDTH = 470;
	/**
	 * The width is recomputed at layout time, within an 8-pixel margin of the window.
	 */
	private int panelWidth = MAX_WIDTH;
	private static final int MAX_ROW_HEIGHT = 34;
	private int rowHeight = MAX_ROW_HEIGHT;
	private static final int BUTTON_WIDTH = 96;
	private int panelX, panelY, panelHeight, titleHeight;

	// Set by openOnNextTick; the screen opens on the next client tick once no
	// other screen is open.
	private static boolean pendingOpen;

	private boolean hasCreativeMode;

	public RaceSelectScreen() {
		super(Component.m_237115_(StringTable.getString(1426)));
	}

	public static void openOnNextTick() {
		pendingOpen = true;
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		Minecraft mc = Minecraft.m_91087_();
		if (pendingOpen && event.phase == TickEvent.Phase.END && mc.f_91074_ != null && mc.f_91080_ == null) {
			pendingOpen = false;
			mc.m_91152_(new RaceSelectScreen());
		}
	}

	@Override
	protected void m_7856_() {
		// Example: a 300-wide window gives a panel 292 wide, and any window wider than 478 gives
		// 470.
		panelWidth = Math.min(MAX_WIDTH, this.f_96543_ - 8);

		List<FormattedCharSequence> titleLines = this.f_96547_
				.m_92923_(Component.m_237115_(StringTable.getString(1427)), panelWidth - 32);
		// The wrapped title height pushes every row down, so a narrow panel means a taller header.
		titleHeight = titleLines.size() * this.f_96547_.f_92710_;

		hasCreativeMode = this.f_96541_.f_91072_ != null
				&& this.f_96541_.f_91072_.m_105295_().m_46409_();
		int rowCount = Races.Race.values().length + (hasCreativeMode ? 1 : 0);

		int verticalPadding = 30;
		int buttonAreaPadding = 6;
		int maxPanelHeight = this.f_96544_ - 8;
		// This is the height left for rows after the header, its 8-pixel gap and the button
		// padding; with a window 240 high and an 18-pixel title, 232 − 62 = 170.
		int availableRow = maxPanelHeight - (verticalPadding + titleHeight + 8 + buttonAreaPadding);
		// Rows are clamped between 20 and 34 pixels; for example, 170 / 6 rows gives 28.
		rowHeight = Math.max(20, Math.min(MAX_ROW_HEIGHT, availableRow / rowCount));

		// This is built from the same terms as the row budget, so the panel is exactly as tall as
		// its contents.
		panelHeight = verticalPadding + titleHeight + 8 + rowCount * rowHeight + buttonAreaPadding;
		panelX = (this.f_96543_ - panelWidth) / 2;
		// The panel is centred but never placed less than 4 pixels from the top.
		panelY = Math.max(4, (this.f_96544_ - panelHeight) / 2);

		int buttonX = panelX + 16;
		// This start height must match the first rowY in m_88315_, so that descriptions line up
		// with their buttons.
		int rowY = panelY + 30 + titleHeight + 8;
		for (Races.Race race : Races.Race.values()) {
			int buttonY = rowY + 6;
			GuiPanels.StyledButton btn = this.m_142416_(GuiPanels.createCenteredButton(buttonX, buttonY, BUTTON_WIDTH, 18,
					Component.m_237115_("voidcentury.race." + race.getId()), b -> {
						// Each button sends its own race's id and then closes the screen.
						VoidCenturyMod.PACKET_HANDLER.sendToServer(new EntityHurtHandler.RaceChoicePacket(race.getId()));
						this.f_96541_.m_91152_(null);
					}));
			// When hasCreativeMode is set, the race buttons are disabled, leaving only the extra
			// button below.
			btn.f_93623_ = !hasCreativeMode;
			rowY += rowHeight;
		}

		if (hasCreativeMode) {
			// The extra button sits in the row after the last race.
			int creativeY = rowY + 6;
			this.m_142416_(GuiPanels.createCenteredButton(panelX + panelWidth / 2 - 90, creativeY, 180, 18,
					Component.m_237115_(StringTable.getString(1428)).m_130940_(ChatFormatting.GOLD), b -> {
						VoidCenturyMod.PACKET_HANDLER.sendToServer(new EntityHurtHandler.RaceChoicePacket(StringTable.getString(1429)));
						this.f_96541_.m_91152_(null);
					}));
		}
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(guiGraphics);
		GuiPanels.drawPanel(guiGraphics, panelX, panelY, panelWidth, panelHeight);
		GuiPanels.drawCenteredText(guiGraphics, this.f_96547_, this.f_96539_, panelX + panelWidth / 2, panelY + 8);
		guiGraphics.m_280554_(this.f_96547_,
				Component.m_237115_(StringTable.getString(1427)), panelX + 16, panelY + 30, panelWidth - 32,
				0xFF2B1A0E);
		// These offsets repeat the layout in m_7856_.
		int rowY = panelY + 30 + titleHeight + 8;
		// Descriptions start 8 pixels to the right of the race buttons.
		int descX = panelX + 16 + BUTTON_WIDTH + 8;
		for (Races.Race race : Races.Race.values()) {
			// The wrap width reaches to 12 pixels short of the panel's right edge.
			guiGraphics.m_280554_(this.f_96547_,
					Component.m_237115_("voidcentury.race." + race.getId() + ".desc"), descX, rowY + 2,
					panelX + panelWidth - 12 - descX, 0xFF6B5034);
			rowY += rowHeight;
		}
		// Widgets are drawn last, so the buttons appear above the panel and the text.
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
	}

	// Blocks ESC/close so a race must be chosen.
	public boolean m_6913_() {
		return false;
	}

	public boolean m_7043_() {
		return false;
	}
}
