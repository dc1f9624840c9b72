/*
 * Client picker that shows a list of components 8 per page. Each row button sends the entry's
 * absolute index to the server in a PagePacket, and the screen stays open. Screens are created
 * only through open(), which reuses the page of an already open PagedListScreen so a refreshed
 * list keeps its position, clamped to the new size. Page arrows appear only for more than one
 * page, and a close button is always present.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PagedListScreen extends Screen {

	private static final int PAGE_SIZE = 8;
	private static final int ROW_HEIGHT = 22;
	private static final int BUTTON_WIDTH = 220;

	private final List<Component> entries;
	private int page;

	private PagedListScreen(List<Component> entries, int page) {
		// The constructor is private, so every instance comes from open() with a page that is
		// already clamped.
		super(Component.m_237115_(StringTable.getString(632)));
		this.entries = entries;
		this.page = page;
	}

	// Opens the picker, clamping the remembered page to the list's new size.
	public static void open(List<Component> list) {
		Minecraft mc = Minecraft.m_91087_();
		int startPage = mc.f_91080_ instanceof PagedListScreen previous ? previous.page : 0;
		// Clamps to the last valid page. For example, 17 entries give a maximum page of (17-1)/8 =
		// 2; a remembered page 5 becomes 2, and an empty list gives 0.
		startPage = Math.max(0, Math.min(startPage, (Math.max(list.size(), 1) - 1) / PAGE_SIZE));
		mc.m_91152_(new PagedListScreen(list, startPage));
	}

	@Override
	protected void m_7856_() {
		int left = (this.f_96543_ - BUTTON_WIDTH) / 2;
		int top = this.f_96544_ / 2 - 88;
		for (int row = 0; row < PAGE_SIZE; row++) {
			// Absolute index into the whole list, not the row number. The copy below makes it
			// effectively final for the lambda.
			int index = this.page * PAGE_SIZE + row;
			if (index >= this.entries.size())
				break;
			int i = index;
			m_142416_(Button.m_253074_(Component.m_237110_(StringTable.getString(633), new Object[]{this.entries.get(i)}), button -> VoidCenturyMod.PACKET_HANDLER
					.sendToServer(new PagedListNetwork.PagePacket(i))).m_252987_(left, top + row * ROW_HEIGHT, BUTTON_WIDTH, 20).m_253136_());
		}
		// At least one page. For example, 0 entries give 1 page, 16 give 2 and 17 give 3.
		int pages = (Math.max(this.entries.size(), 1) - 1) / PAGE_SIZE + 1;
		// The controls sit below a full page height (8 × 22 + 6 px), even on a short last page.
		int buttonsY = top + PAGE_SIZE * ROW_HEIGHT + 6;
		if (pages > 1) {
			Button previous = m_142416_(Button.m_253074_(Component.m_237113_(StringTable.getString(549)), button -> changePage(-1))
					.m_252987_(left, buttonsY, 20, 20).m_253136_());
			// The flag is true only past the first page. changePage has no bounds check of its
			// own, so these flags are what keep page in range.
			previous.f_93623_ = this.page > 0;
			Button next = m_142416_(Button.m_253074_(Component.m_237113_(StringTable.getString(550)), button -> changePage(1))
					.m_252987_(left + BUTTON_WIDTH - 20, buttonsY, 20, 20).m_253136_());
			next.f_93623_ = this.page < pages - 1;
		}
		m_142416_(Button.m_253074_(Component.m_237115_(StringTable.getString(551)), button -> m_7379_())
				.m_252987_(left + BUTTON_WIDTH / 2 - 40, buttonsY, 80, 20).m_253136_());
	}

	/**
	 * Moves by delta, then rebuilds the widget set so the row buttons show the new page.
	 */
	private void changePage(int delta) {
		this.page += delta;
		m_232761_();
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		m_280273_(g);
		// Same top as the layout code, so the title sits 16 px above the first row.
		int top = this.f_96544_ / 2 - 88;
		g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, top - 16, 0xF2C14E);
		// Shown only for an empty list. That case still gets one page and a close button but no
		// rows.
		if (this.entries.isEmpty())
			g.m_280653_(this.f_96547_, Component.m_237115_(StringTable.getString(634)), this.f_96543_ / 2, top + 20, 0xAAAAAA);
		super.m_88315_(g, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
