/*
 * Client screen that shows four organizations as side-by-side cards. Each card's button sends its
 * index to the server as a RevolutionManager.Choice and then closes the screen. cardsLeft and
 * cardsTop derive positions from the current screen size and serve both the buttons and the drawn
 * cards, so each button sits inside its card.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class OrganizationScreen extends Screen {
	/**
	 * The hard-coded loops index both arrays 0..3, so each must keep four entries in the same
	 * order. Each colour pair is background first, accent second.
	 */
	private static final String[] ORGANIZATION_KEYS = {StringTable.getString(1375), StringTable.getString(1376), StringTable.getString(1377), StringTable.getString(449)};
	private static final int[][] ORGANIZATION_COLORS = {{0xE01A1A1E, 0xFFB8B8C0}, {0xE0163A6E, 0xFFE8F0FF}, {0xE0283C1E, 0xFF9AD66B}, {0xE04A3A10, 0xFFF0C850}};
	private static final int CARD_WIDTH = 92;
	private static final int CARD_HEIGHT = 150;
	private static final int CARD_SPACING = 10;

	public OrganizationScreen() {
		super(Component.m_237115_(StringTable.getString(1373)));
	}

	private int cardsLeft() {
		// Centres a row 4×92 + 3×10 = 398 pixels wide; on a 480-pixel-wide screen the first card
		// starts at x 41.
		return (f_96543_ - (CARD_WIDTH * 4 + CARD_SPACING * 3)) / 2;
	}

	private int cardsTop() {
		// Centred vertically, then shifted 8 down to leave room for the title drawn 22 pixels
		// above.
		return (f_96544_ - CARD_HEIGHT) / 2 + 8;
	}

	@Override
	protected void m_7856_() {
		for (int i = 0; i < 4; i++) {
			// Captured per iteration so each button sends its own index.
			final int choice = i;
			m_142416_(Button.m_253074_(Component.m_237115_(StringTable.getString(1374)), button -> {
				VoidCenturyMod.PACKET_HANDLER.sendToServer(new RevolutionManager.Choice(choice));
				m_7379_();
			}).m_252987_(cardsLeft() + i * (CARD_WIDTH + CARD_SPACING) + 8, cardsTop() + CARD_HEIGHT - 28, CARD_WIDTH - 16, 20).m_253136_());
		}
	}

	public boolean m_7043_() {
		return false;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		m_280273_(graphics);
		graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, cardsTop() - 22, 0xFFF0E0B0);

		// The bottom band's 1-pixel rows are inset by k·92/16 per side (0, 5, 11 … 40), narrowing
		// it to 12 pixels. OR-ing 0xFF000000 gives the band full alpha.
		for (int i = 0; i < 4; i++) {
			int left = cardsLeft() + i * (CARD_WIDTH + CARD_SPACING);
			int top = cardsTop();
			boolean hovered = mouseX >= left && mouseX < left + CARD_WIDTH && mouseY >= top && mouseY < top + CARD_HEIGHT;

			// Border in the organization's accent color, turning white on hover.
			graphics.m_280509_(left - 1, top - 1, left + CARD_WIDTH + 1, top + CARD_HEIGHT + 1, hovered ? 0xFFFFFFFF : ORGANIZATION_COLORS[i][1]);
			// Card background in the organization's own color.
			graphics.m_280509_(left, top, left + CARD_WIDTH, top + CARD_HEIGHT, ORGANIZATION_COLORS[i][0]);
			// Tapered opaque band near the bottom of the card.
			for (int k = 0; k < 8; k++)
				graphics.m_280509_(left + k * CARD_WIDTH / 16, top + CARD_HEIGHT - 34 + k, left + CARD_WIDTH - k * CARD_WIDTH / 16, top + CARD_HEIGHT - 33 + k, ORGANIZATION_COLORS[i][0] | 0xFF000000);

			// Name header plus its underline, both in the organization's accent color.
			graphics.m_280653_(f_96547_, Component.m_237115_("gui.voidcentury.organization." + ORGANIZATION_KEYS[i]), left + CARD_WIDTH / 2, top + 10, ORGANIZATION_COLORS[i][1]);
			graphics.m_280509_(left + 10, top + 24, left + CARD_WIDTH - 10, top + 25, ORGANIZATION_COLORS[i][1]);

			// Motto, wrapped to the card width.
			Component motto = Component.m_237115_("gui.voidcentury.organization." + ORGANIZATION_KEYS[i] + ".motto");
			int row = 0;
			// Wraps the motto to 78 pixels, with rows 11 pixels apart starting 34 below the card
			// top.
			for (FormattedCharSequence line : f_96547_.m_92923_(motto, CARD_WIDTH - 14))
				graphics.m_280364_(f_96547_, line, left + CARD_WIDTH / 2, top + 34 + 11 * row++, 0xFFE0E0E0);
		}
		// The base render runs last, so the added buttons are drawn over the cards.
		super.m_88315_(graphics, mouseX, mouseY, partialTicks);
	}
}
