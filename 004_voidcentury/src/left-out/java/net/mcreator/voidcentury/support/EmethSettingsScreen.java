/*
 * Client-side settings dialog for one numbered slot, with one button row for the ExcludedMob.Mode
 * values and one for the ExcludedMob.Level values. Clicking an option stores it and reruns
 * m_7856_, so the rows are rebuilt with the chosen option labelled in green. The first bottom
 * button sends a BountyRegistry.SettingsPacket with the slot and both selections before closing,
 * while the second closes without sending anything. When the screen is opened with pendingReset
 * set, an extra full-width button sends a ResetPacket and clears the flag, which drops that button
 * and shortens the drawn panel.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class EmethSettingsScreen extends Screen {
	private static final int SCREEN_WIDTH = 240;
	private static final int BUTTON_HEIGHT = 20;

	private final int slot;
	private ExcludedMob.Mode selectedMode;
	private ExcludedMob.Level selectedLevel;
	private boolean pendingReset;
	private int listTop;

	/**
	 * Private, so instances come only from open, which hands the new screen straight to Minecraft.
	 */
	private EmethSettingsScreen(int slot, ExcludedMob.Mode mode, ExcludedMob.Level level, boolean pendingReset) {
		super(Component.m_237115_(StringDecoder.lookup(344)));
		this.slot = slot;
		this.selectedMode = mode;
		this.selectedLevel = level;
		this.pendingReset = pendingReset;
	}

	public static void open(int slot, ExcludedMob.Mode mode, ExcludedMob.Level level, boolean pendingReset) {
		Minecraft.m_91087_().m_91152_(new EmethSettingsScreen(slot, mode, level, pendingReset));
	}

	@Override
	protected void m_7856_() {
		m_169413_();
		// Centres a 240-wide column, e.g. left is 120 on a 480-wide window, with the top 70 pixels
		// above the vertical centre; listTop keeps that top so m_88315_ can place the panel and
		// headings.
		int left = f_96543_ / 2 - SCREEN_WIDTH / 2;
		int top = f_96544_ / 2 - 70;
		listTop = top;
		int cellWidth = 78;
		int y = top + 12;
		// Cells are 78 wide and step 80 per ordinal, so ordinals 0, 1 and 2 start at left, left +
		// 80 and left + 160.
		for (ExcludedMob.Mode mode : ExcludedMob.Mode.values()) {
			m_142416_(GuiPanels.createButton(left + mode.ordinal() * (cellWidth + 2), y, cellWidth, BUTTON_HEIGHT,
					optionLabel(mode.name(), mode == selectedMode),
					button -> {
						selectedMode = mode;
						m_7856_();
					},
					mode.ordinal()));
		}
		// Puts the level row at listTop + 56, below the second heading that m_88315_ draws at
		// listTop + 44.
		y += BUTTON_HEIGHT * 2 + 4;
		for (ExcludedMob.Level level : ExcludedMob.Level.values()) {
			m_142416_(GuiPanels.createButton(left + level.ordinal() * (cellWidth + 2), y, cellWidth, BUTTON_HEIGHT,
					optionLabel(level.name(), level == selectedLevel),
					button -> {
						selectedLevel = level;
						m_7856_();
					},
					level.ordinal()));
		}
		y += BUTTON_HEIGHT + 14;
		m_142416_(GuiPanels.createCenteredButton(left, y, SCREEN_WIDTH / 2 - 2, BUTTON_HEIGHT,
				Component.m_237115_(StringDecoder.lookup(252)), button -> {
					VoidCenturyMod.PACKET_HANDLER.sendToServer(new BountyRegistry.SettingsPacket(slot, selectedMode, selectedLevel));
					m_7379_();
				}));
		m_142416_(GuiPanels.createCenteredButton(left + SCREEN_WIDTH / 2 + 2, y, SCREEN_WIDTH / 2 - 2, BUTTON_HEIGHT,
				Component.m_237115_(StringDecoder.lookup(285)), button -> m_7379_()));
		if (pendingReset) {
			m_142416_(GuiPanels.createCenteredButton(left, y + BUTTON_HEIGHT + 4, SCREEN_WIDTH, BUTTON_HEIGHT,
					Component.m_237115_(StringDecoder.lookup(345)), button -> {
						VoidCenturyMod.PACKET_HANDLER.sendToServer(new BountyRegistry.ResetPacket(slot));
						// Clearing the flag before the rebuild leaves the reset button out of the
						// new layout.
						pendingReset = false;
						m_7856_();
					}));
		}
	}

	/**
	 * Lowercasing uses Locale.ROOT so the translation key does not depend on the user's locale;
	 * the selected option gets a green-styled copy of the label.
	 */
	private static Component optionLabel(String key, boolean selected) {
		Component label = Component.m_237115_("gui.voidcentury.emeth." + key.toLowerCase(java.util.Locale.ROOT));
		return selected ? label.m_6881_().m_130940_(net.minecraft.ChatFormatting.GREEN) : label;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(guiGraphics);
		int left = f_96543_ / 2 - SCREEN_WIDTH / 2;
		// Content height is 122 pixels, or 146 when the reset button adds another row and gap; the
		// panel then extends 6 pixels past it on every side.
		int height = 122 + (pendingReset ? BUTTON_HEIGHT + 4 : 0);
		GuiPanels.drawPanel(guiGraphics, left - 6, listTop - 6,
				SCREEN_WIDTH + 12, height + 12);
		GuiPanels.drawTooltip(guiGraphics, f_96547_, f_96539_, f_96543_ / 2, listTop - 20);
		guiGraphics.m_280614_(f_96547_, Component.m_237115_(StringDecoder.lookup(346)),
				left, listTop, -9744332, false);
		guiGraphics.m_280614_(f_96547_, Component.m_237115_(StringDecoder.lookup(347)),
				left, listTop + 12 + BUTTON_HEIGHT + 12, -9744332, false);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
