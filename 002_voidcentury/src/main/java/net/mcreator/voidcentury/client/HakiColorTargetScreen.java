/*
 * Lists the paintable haki effects as buttons, one per entry, and beside each button draws a small
 * colour swatch for every part that entry covers. A click opens `RyuoColorScreen` for that entry's
 * parts, with this screen as its parent. Closing, by the back button or otherwise, saves
 * `RyuoColorConfig` and returns to the parent.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.support.GuiPanels;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Escolha do que pintar; cada entrada abre o seletor de cor das suas partes.
 */
@OnlyIn(Dist.CLIENT)
public class HakiColorTargetScreen extends Screen {

	private static final int WIDTH = 220;
	private static final int HEIGHT = 20;
	private static final int GAP = 4;

	/** Cada entrada abre um seletor sobre as partes que representa. */
	private record Entry(String key, RyuoColorConfig.Part... parts) {
	}

	private static final Entry[] ENTRIES = {
			new Entry("haoshoku", RyuoColorConfig.Part.HAOSHOKU),
			new Entry("armament", RyuoColorConfig.Part.ARMAMENT),
			new Entry("ryuo", RyuoColorConfig.Part.LINES, RyuoColorConfig.Part.CORE),
			new Entry("sword", RyuoColorConfig.Part.SWORD)
	};

	/**
	 * One extra row for the back button.
	 */
	private static final int ROWS = ENTRIES.length + 1;

	private final Screen parent;
	private int top;

	public HakiColorTargetScreen(Screen parent) {
		super(Component.m_237115_("gui.voidcentury.ryuo.title"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		int x = this.f_96543_ / 2 - WIDTH / 2;
		// The column is centered vertically. Its height is 5 × 20 + 4 × 6 = 124, so it starts 62
		// pixels above the middle.
		int y = this.f_96544_ / 2 - (ROWS * HEIGHT + GAP * (ROWS + 1)) / 2;
		// Stored because rendering repeats the same layout from this value.
		this.top = y;
		for (Entry entry : ENTRIES) {
			m_142416_(GuiPanels.createCenteredButton(x, y, WIDTH, HEIGHT, Component.m_237115_("gui.voidcentury.ryuo.part." + entry.key()), b -> this.f_96541_.m_91152_(new RyuoColorScreen(this, "gui.voidcentury.ryuo.part." + entry.key(), entry.parts()))));
			y += HEIGHT + GAP;
		}
		// An extra gap separates the back button from the entry buttons. The back button ends 4
		// pixels above the panel's bottom edge.
		y += GAP;
		m_142416_(GuiPanels.createCenteredButton(x, y, WIDTH, HEIGHT, Component.m_237115_("gui.back"), b -> m_7379_()));
	}

	@Override
	public void m_7379_() {
		// Saving here covers every way of leaving this screen, so colours changed in the child
		// selectors are written to disk.
		RyuoColorConfig.save();
		this.f_96541_.m_91152_(this.parent);
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		GuiPanels.drawPanel(graphics, this.f_96543_ / 2 - WIDTH / 2, this.top, WIDTH, ROWS * HEIGHT + GAP * (ROWS + 1));
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		GuiPanels.drawTooltip(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.top - 30);
		GuiPanels.drawCenteredText(graphics, this.f_96547_, Component.m_237115_("gui.voidcentury.ryuo.choose"), this.f_96543_ / 2, this.top - 16);
		// A amostra de cada painel, à direita do seu botao.
		int y = this.top;
		for (Entry entry : ENTRIES) {
			for (int i = 0; i < entry.parts().length; i++) {
				// Swatches are right-aligned at 14-pixel steps. For two parts, part 0 is at middle
				// + 78 and part 1 at middle + 92.
				int x = this.f_96543_ / 2 + WIDTH / 2 - 18 - (entry.parts().length - 1 - i) * 14;
				// A 12-pixel dark frame; the part's colour fills the 10-pixel square inside it.
				graphics.m_280509_(x, y + 4, x + 12, y + 16, 0xFF3A2030);
				graphics.m_280509_(x + 1, y + 5, x + 11, y + 15, RyuoColorConfig.swatch(entry.parts()[i]));
			}
			// Steps by the same amount as the button layout, so each swatch lines up with its
			// button.
			y += HEIGHT + GAP;
		}
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
