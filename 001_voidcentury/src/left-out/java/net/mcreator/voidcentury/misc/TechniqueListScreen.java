/*
 * Builds a paged menu from the cooldown groups cached in TechniqueStore: one button per group on
 * the current page, previous and next buttons when there is more than one page, a button that
 * opens the editor with no entry, and one that sends an open request to the server. Rendering
 * draws the background, the title and, when the store is empty, a notice line, all before the
 * widgets.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TechniqueListScreen extends Screen {
	// Paged list of entries; each row opens the entry editor.
	private static final int PER_PAGE = 6;
	/**
	 * Zero-based page index, kept between layouts of the same screen instance and not bounded by
	 * changePage.
	 */
	private int page;

	public TechniqueListScreen() {
		super(Component.m_237115_(StringTable.getString(1431)));
	}

	@Override
	protected void m_7856_() {
		var entries = TechniqueStore.getEntries();
		// Ceiling division with a floor of one page: 13 entries give (13 + 5) / 6 = 3 pages, and 0
		// entries give 1, so the floorMod below never divides by zero.
		int totalPages = Math.max(1, (entries.size() + PER_PAGE - 1) / PER_PAGE);
		// Wraps an out-of-range page left by changePage: stepping back from page 0 of 3 gives -1,
		// which becomes 2.
		page = Math.floorMod(page, totalPages);
		int left = ScreenLayout.getInnerLeftX(this.f_96543_);
		int rowY = ScreenLayout.getCenterTop(this.f_96544_);
		for (int i = page * PER_PAGE; i < Math.min(entries.size(), (page + 1) * PER_PAGE); i++) {
			var entry = entries.get(i);
			// Row label: entry name and its technique count.
			this.m_142416_(TexturedButton.create(left, rowY, 190, 16, Component.m_237113_(entry.name() + "  (" + entry.techniques().size() + ")"), button ->
					this.f_96541_.m_91152_(new EntityListEditScreen(entry))));
			// Rows sit 18 pixels apart for 16-pixel buttons, which leaves a 2-pixel gap.
			rowY += 18;
		}
		rowY = ScreenLayout.getRightEdgeX(this.f_96544_);
		int backLeft = ScreenLayout.getLeftX(this.f_96543_);
		if (totalPages > 1) {
			this.m_142416_(TexturedButton.create(backLeft + 4, rowY, 20, 16, Component.m_237113_(StringTable.getString(549)), button -> changePage(-1)));
			this.m_142416_(TexturedButton.create(backLeft + 256 - 24, rowY, 20, 16, Component.m_237113_(StringTable.getString(550)), button -> changePage(1)));
		}
		this.m_142416_(TexturedButton.create(backLeft + 68, rowY, 120, 16, Component.m_237115_(StringTable.getString(1441)), button -> this.f_96541_.m_91152_(new EntityListEditScreen(null))));
		// Asks the server to open its screen.
		this.m_142416_(TexturedButton.create(backLeft + 68, rowY + 16 + 2, 120, 16, Component.m_237115_(StringTable.getString(433)),
				button -> VoidCenturyMod.PACKET_HANDLER.sendToServer(new ScaleMessages.ControlPacketPayload(ScaleMessages.ControlAction.OPEN, null, 0))));
	}

	private void changePage(int delta) {
		this.page += delta;
		this.m_232761_();
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		ScreenLayout.drawBackground(guiGraphics, this.f_96543_, this.f_96544_);
		ScreenLayout.drawTitle(guiGraphics, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_);
		if (TechniqueStore.getEntries().isEmpty()) {
			ScreenLayout.drawLine(guiGraphics, this.f_96547_, Component.m_237115_(StringTable.getString(1442)),
					this.f_96543_, this.f_96544_, 1, 0x6B553A);
		}
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
	}
}
