/*
 * Offers every Covenant value as a row button plus a cancel button, and sends the chosen covenant
 * to the server. m_7856_ lays the rows out top to bottom and stores the first row's y in listTop.
 * m_88315_ reads listTop to draw a frame behind the rows and the title and hint above them, then
 * lets super draw the buttons. Each CovenantEntryButton reads playerId through matchesTier and
 * reachesTier to pick its text color and its sworn, open or locked tag. A press calls swear, which
 * sends a CovenantSwearPacket and then calls m_7379_.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Lists every covenant as a button; an active one sends the chosen covenant to the server. */
@OnlyIn(Dist.CLIENT)
public class CovenantScreen extends Screen {
	private static final int BUTTON_WIDTH = 260;

	/**
	 * Given to matchesTier and reachesTier for each covenant, both when the rows are built and on
	 * every redraw of an entry.
	 */
	final int playerId;
	/**
	 * Set by m_7856_ and read by m_88315_, so the frame lines up with the first row; it stays 0
	 * until m_7856_ has run.
	 */
	private int listTop;

	public CovenantScreen(int playerId) {
		super(Component.m_237115_("gui.voidcentury.covenant.title"));
		this.playerId = playerId;
	}

	/** Opens the screen client-side, for callers already running on the client thread. */
	public static void open(int playerId) {
		Minecraft.m_91087_().m_91152_(new CovenantScreen(playerId));
	}

	@Override
	protected void m_7856_() {
		int x = this.f_96543_ / 2 - BUTTON_WIDTH / 2;
		int y = this.f_96544_ / 2 - 30;
		listTop = y;
		int row = 0;
		for (Covenant covenant : Covenant.values()) {
			CovenantEntryButton button = new CovenantEntryButton(x, y, covenant, row++);
			// The same f_93623_ value later picks the entry's label color and chooses between the
			// open and locked tags in m_87963_.
			button.f_93623_ = covenant.matchesTier(playerId);
			button.m_257544_(Tooltip.m_257550_(Component.m_237115_(covenant.getLoreKey())));
			m_142416_(button);
			// Rows are 18 high and 23 apart, leaving a 5-pixel gap between them.
			y += 23;
		}
		// After the loop, y is listTop plus 23 per covenant, so the cancel button sits 6 below the
		// slot that would follow the last row.
		m_142416_(UiStyle.centeredButton(x, y + 6, BUTTON_WIDTH, 20,
				Component.m_237115_("gui.cancel"), button -> m_7379_()));
	}

	void swear(Covenant covenant) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new CovenantHandler.CovenantSwearPacket(covenant));
		m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		int entries = Covenant.values().length;
		// With three covenants the rows start at listTop, +23 and +46, and the frame is 3 * 23 - 4
		// = 65 high.
		UiStyle.drawFrame(graphics, this.f_96543_ / 2 - BUTTON_WIDTH / 2, listTop, BUTTON_WIDTH,
				entries * 23 - 4);
		UiStyle.drawText(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 70);
		UiStyle.drawSubtleText(graphics, this.f_96547_,
				Component.m_237115_("gui.voidcentury.covenant.hint"),
				this.f_96543_ / 2, this.f_96544_ / 2 - 54);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	/** One covenant entry — its name on the left, its state as a tag on the right. */
	class CovenantEntryButton extends UiStyle.StyledButton {
		private final Covenant covenant;

		CovenantEntryButton(int x, int y, Covenant covenant, int index) {
			super(x, y, BUTTON_WIDTH, 18,
					Component.m_237115_(covenant.getTitleKey()).m_130940_(covenant.getTitle().getColor()),
					button -> swear(covenant), index, false);
			this.covenant = covenant;
		}

		@Override
		protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			int left = m_252754_();
			int top = m_252907_();
			UiStyle.fillRow(graphics, left, top, this.f_93618_, this.f_93619_, m_274382_(), this.fillColor);
			// Leave room for the state tag on the right.
			int labelWidth = this.f_93618_ - 44 - 16 - 8;
			graphics.m_280056_(f_96547_, UiStyle.trimToWidth(f_96547_, m_6035_(), labelWidth),
					left + 8, top + (this.f_93619_ - 8) / 2, this.f_93623_ ? 0xFFE6E1EA : 0xFF8A8290, false);
			// The tag is chosen in this order: sworn when reachesTier holds, else open when
			// f_93623_ is set, else locked.
			boolean held = covenant.reachesTier(playerId);
			MutableComponent tag = Component.m_237115_(held ? "gui.voidcentury.covenant.sworn"
					: this.f_93623_ ? "gui.voidcentury.covenant.open" : "gui.voidcentury.covenant.locked");
			UiStyle.drawTag(graphics, f_96547_, left + this.f_93618_ - 44 - 8, top + 3, 12, tag,
					held ? 0xFF2E7D32 : this.f_93623_ ? 0xFF7A1F1F : 0xFF3A3A3A);
		}
	}
}
