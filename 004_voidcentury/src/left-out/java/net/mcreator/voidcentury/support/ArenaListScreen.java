package net.mcreator.voidcentury.support;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ArenaListScreen extends Screen {
	private int page = 0;

	public ArenaListScreen() {
		super(Component.m_237115_(StringTable.lookup(831)));
	}

	@Override
	protected void m_7856_() {
		// Non-repeatable arenas fill the paged list; repeatable ones only get the single side
		// button further down.
		List<RaidDefinition> normal = ScreenState.getEntries().stream()
				.filter(entry -> !entry.repeatable).toList();
		List<RaidDefinition> repeatable = ScreenState.getEntries().stream()
				.filter(entry -> entry.repeatable).toList();
		// Six entries per page with ceiling division and at least one page; 7 entries give 2
		// pages.
		int totalPages = Math.max(1, (normal.size() + 6 - 1) / 6);
		page = Math.floorMod(page, totalPages);
		int listX = ScreenLayout.getListX(this.f_96543_);
		int listY = ScreenLayout.getListY(this.f_96544_);
		// The upper bound keeps the last page from reading past the end of the list.
		for (int i = page * 6; i < Math.min(normal.size(), (page + 1) * 6); i++) {
			RaidDefinition arena = normal.get(i);
			m_142416_(StyledButton.create(listX, listY, ScreenLayout.BUTTON_WIDTH_WIDE, 16,
					Component.m_237113_(arena.label.translate(ScreenState.getScreenTitle())),
					btn -> this.f_96541_.m_91152_(new QuestDetailScreen(arena.name))));
			listY += 16 + ScreenLayout.MARGIN_SMALL;
		}
		int y = ScreenLayout.getRightX(this.f_96544_);
		int leftX = ScreenLayout.getLeftOffset(this.f_96543_);
		if (totalPages > 1) {
			m_142416_(StyledButton.create(leftX + ScreenLayout.GAP, y, 20, 16,
					Component.m_237113_(StringTable.lookup(250)),
					btn -> changePage(-1, totalPages)));
			// The right arrow sits 20 + GAP from the right edge of the 256-wide background.
			m_142416_(StyledButton.create(leftX + 256 - 20 - ScreenLayout.GAP, y, 20, 16,
					Component.m_237113_(StringTable.lookup(251)),
					btn -> changePage(1, totalPages)));
		}
		if (!repeatable.isEmpty()) {
			m_142416_(StyledButton.create(ScreenLayout.getEditButtonX(this.f_96543_),
					ScreenLayout.getSideY(this.f_96544_), 58, 16,
					Component.m_237115_(StringTable.lookup(832)),
					btn -> this.f_96541_.m_91152_(new QuestDetailScreen(repeatable.get(0).name))));
		}
		m_142416_(StyledButton.create(leftX + 68, y, 120, 16,
				Component.m_237115_(StringTable.lookup(252)),
				btn -> m_7379_()));
		// The second button row sits one button height plus a small margin under the first.
		int row1Y = ScreenLayout.getRightX(this.f_96544_) + 16 + ScreenLayout.MARGIN_SMALL;
		if (ScreenState.isLoaded()) {
			m_142416_(StyledButton.create(leftX + 68, row1Y, 120, 16,
					Component.m_237115_(StringTable.lookup(822)),
					btn -> cancelAndClose()));
		}
		if (ScreenState.isDirty()) {
			m_142416_(StyledButton.create(ScreenLayout.getEditButtonX(this.f_96543_),
					ScreenLayout.getSideY(this.f_96544_) + 16 + ScreenLayout.MARGIN_SMALL, ScreenLayout.SIDE_BUTTON_WIDTH, 16,
					Component.m_237115_(StringTable.lookup(823)),
					btn -> VoidCenturyMod.PACKET_HANDLER.sendToServer(
							new ContainerRegistry.ActionPacket(ContainerRegistry.Action.EDIT_OPEN, null, 0))));
		}
		if (ScreenState.isDirty()) {
			// Second side slot under the edit button, the same spacing stepped twice.
			m_142416_(StyledButton.create(ScreenLayout.getEditButtonX(this.f_96543_),
					ScreenLayout.getSideY(this.f_96544_) + (16 + ScreenLayout.MARGIN_SMALL) * 2, ScreenLayout.SIDE_BUTTON_WIDTH, 16,
					Component.m_237115_(StringTable.lookup(805)),
					btn -> VoidCenturyMod.PACKET_HANDLER.sendToServer(
							new ContainerRegistry.ActionPacket(ContainerRegistry.Action.CUSTOM_OPEN, null, 0))));
		}
	}

	private void cancelAndClose() {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(
				new ContainerRegistry.ActionPacket(ContainerRegistry.Action.CANCEL, null, 0));
		ScreenState.resetLoaded();
		m_7379_();
	}

	private void changePage(int delta, int totalPages) {
		// Wraps around, so going left from page 0 shows the last page.
		page = Math.floorMod(page + delta, totalPages);
		m_232761_();
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		ScreenLayout.renderBackground(graphics, this.f_96543_, this.f_96544_);
		ScreenLayout.renderTitle(graphics, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_);
		ScreenLayout.renderLine(graphics, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_, 0, ScreenLayout.TEXT_COLOR_DIM);
		if (ScreenState.getEntries().isEmpty()) {
			ScreenLayout.renderLine(graphics, this.f_96547_, Component.m_237115_(StringTable.lookup(824)), this.f_96543_, this.f_96544_, 1, ScreenLayout.TEXT_COLOR_DIM);
		}
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}
}
