package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ArenaEditScreen extends Screen {
	private final ContainerRegistry.ArenaEntry entry;
	private EditBox nameBox;
	private EditBox levelBox;
	private EditBox countBox;

	public ArenaEditScreen(ContainerRegistry.ArenaEntry entry) {
		super(QuestListScreen.buildEntryLabel(entry));
		this.entry = entry;
	}

	@Override
	protected void m_7856_() {
		int x = ScreenLayout.getListX(this.f_96543_);
		int y = ScreenLayout.getListY(this.f_96544_);
		int gap = 28;
		// Each box's label is drawn by the render method at the same x and 10 above; keep the y
		// steps of both in line.
		nameBox = addTextBox(x, y, StringTable.lookup(833), formatNumber(entry.amount()));
		levelBox = addTextBox(x, y + gap, StringTable.lookup(834), String.valueOf(entry.count()));
		countBox = addTextBox(x, y + gap * 2, StringTable.lookup(835), entry.text());
		// The text field is given a 512-character limit.
		countBox.m_94199_(512);
		countBox.m_94144_(entry.text());
		int by = ScreenLayout.getRightX(this.f_96544_);
		int leftX = ScreenLayout.getLeftOffset(this.f_96543_);
		int bw = 124;
		m_142416_(StyledButton.create(leftX + ScreenLayout.GAP, by, bw, 16,
				Component.m_237115_(StringTable.lookup(814)), btn -> sendSave(false)));
		m_142416_(StyledButton.create(leftX + ScreenLayout.GAP + bw, by, bw, 16,
				Component.m_237115_(StringTable.lookup(836)), btn -> sendSave(true)));
		// Going back opens a new list screen, so it never sends a save packet.
		m_142416_(StyledButton.create(leftX + 68, by + 16 + ScreenLayout.MARGIN_SMALL, 120, 16,
				Component.m_237115_(StringTable.lookup(241)),
				btn -> this.f_96541_.m_91152_(new QuestListScreen())));
	}

	private EditBox addTextBox(int x, int y, String placeholder, String value) {
		EditBox box = new EditBox(this.f_96547_, x, y, ScreenLayout.BUTTON_WIDTH_WIDE, ScreenLayout.BUTTON_HEIGHT, Component.m_237115_(placeholder));
		box.m_94144_(value);
		m_142416_(box);
		return box;
	}

	/**
	 * back is passed on to the server inside the packet; the screen itself stays open after either
	 * save button.
	 */
	private void sendSave(boolean back) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new ContainerRegistry.EditPacket(
				this.entry.arenaName(),
				this.entry.entryLevel(),
				parseNumber(nameBox.m_94155_()),
				(int) parseNumber(levelBox.m_94155_()),
				countBox.m_94155_(),
				back));
	}

	private static double parseNumber(String text) {
		try {
			// Negative input becomes 0 and text that doesn't parse becomes 0, so the packet never
			// gets a negative or NaN from here.
			return Math.max(0.0D, Double.parseDouble(text.trim()));
		} catch (NumberFormatException ignored) {
			return 0.0D;
		}
	}

	private static String formatNumber(double value) {
		// Whole values show without a trailing ".0"; 5.0 shows as "5", 2.5 stays "2.5".
		return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		ScreenLayout.renderBackground(graphics, this.f_96543_, this.f_96544_);
		ScreenLayout.renderTitle(graphics, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_);
		int x = ScreenLayout.getListX(this.f_96543_);
		int y = ScreenLayout.getListY(this.f_96544_);
		int gap = 28;
		graphics.m_280614_(this.f_96547_, Component.m_237115_(StringTable.lookup(833)), x, y - 10, ScreenLayout.TEXT_COLOR, false);
		graphics.m_280614_(this.f_96547_, Component.m_237115_(StringTable.lookup(834)), x, y + gap - 10, ScreenLayout.TEXT_COLOR, false);
		graphics.m_280614_(this.f_96547_, Component.m_237115_(StringTable.lookup(835)), x, y + gap * 2 - 10, ScreenLayout.TEXT_COLOR, false);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}
}
