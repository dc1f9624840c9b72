/*
 * Draws a two-column guide: a column of entry buttons on the left and, on the right, the wrapped
 * body of the chosen entry. Under the body it shows the local player's progress toward that
 * entry's requirement, read from the haki helpers and client state. Setup places the buttons once
 * from the screen size. Each frame redraws the panel, body and progress for the index stored in
 * `selected`. Closing returns to the screen that opened the guide.
 */
package net.mcreator.voidcentury.client;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import net.mcreator.voidcentury.feature.haki.FutureSight;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.mcreator.voidcentury.support.CommonConfig;
import net.mcreator.voidcentury.support.GuiPanels;
import net.mcreator.voidcentury.support.HakiClientState;
import net.mcreator.voidcentury.support.HakiStateManager;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Livro guia: um menu de entradas a esquerda e o texto da entrada escolhida a
 * direita, com o progresso do jogador no requisito de cada entrada.
 */
public class GuideBookScreen extends Screen {

	private static final int LIST_WIDTH = 100;
	private static final int TEXT_WIDTH = 230;
	private static final int GAP = 10;
	/**
	 * Total width is 100 + 10 + 230 = 340 pixels; the close button and the title are placed from
	 * this value.
	 */
	private static final int CONTENT_WIDTH = LIST_WIDTH + GAP + TEXT_WIDTH;
	private static final int CONTENT_HEIGHT = 200;
	private static final int ROW_HEIGHT = 20;
	private static final int HEADER = 26;
	private static final int PROGRESS_Y = 140;

	private record Entry(Component title, Component body) {
	}

	/**
	 * The order matters: `progress` chooses its requirement by the same index, so entry 0 (intro)
	 * has none and entries 1 to 4 map to the switch cases.
	 */
	private static final List<Entry> ENTRIES = List.of(
			new Entry(Component.m_237115_("gui.voidcentury.guide.intro.title"), Component.m_237115_("gui.voidcentury.guide.intro.body")),
			new Entry(Component.m_237115_("gui.voidcentury.guide.future_sight.title"), Component.m_237115_("gui.voidcentury.guide.future_sight.body")),
			new Entry(Component.m_237115_("gui.voidcentury.guide.ryuo.title"), Component.m_237115_("gui.voidcentury.guide.ryuo.body")),
			new Entry(Component.m_237115_("gui.voidcentury.guide.haoshoku_infusion.title"), Component.m_237115_("gui.voidcentury.guide.haoshoku_infusion.body")),
			new Entry(Component.m_237115_("gui.voidcentury.guide.gear5.title"), Component.m_237115_("gui.voidcentury.guide.gear5.body")));

	private final Screen parent;
	private int left;
	private int top;
	/**
	 * Starts at 0, so the intro is shown until another button is clicked.
	 */
	private int selected;

	public GuideBookScreen(Screen parent) {
		super(Component.m_237115_("gui.voidcentury.guide.title"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Centers the 340-pixel content horizontally.
		this.left = (this.f_96543_ - CONTENT_WIDTH) / 2;
		// Centers header plus content vertically, then moves `top` below the header. With a height
		// of 300: (300 - 200 - 26) / 2 + 26 = 63, so the header band starts at 37.
		this.top = (this.f_96544_ - CONTENT_HEIGHT - HEADER) / 2 + HEADER;
		for (int i = 0; i < ENTRIES.size(); i++) {
			// The lambda needs an effectively final copy of the loop counter; each button stores
			// its own row number in `selected`.
			final int index = i;
			m_142416_(GuiPanels.createSmallButton(this.left, this.top + i * ROW_HEIGHT, LIST_WIDTH, ENTRIES.get(i).title(), b -> this.selected = index, i));
		}
		// Sits in the bottom-right corner of the content area, flush with its right and bottom
		// edges.
		m_142416_(GuiPanels.createCenteredButton(this.left + CONTENT_WIDTH - 60, this.top + CONTENT_HEIGHT - 20, 60, 20, Component.m_237115_("gui.voidcentury.guide.close"), b -> m_7379_()));
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		// The panel starts `HEADER` pixels above `top`, so the title band is inside it.
		GuiPanels.drawPanel(graphics, this.left, this.top - HEADER, CONTENT_WIDTH, CONTENT_HEIGHT + HEADER);
		GuiPanels.drawTooltip(graphics, this.f_96547_, this.f_96539_, this.left + CONTENT_WIDTH / 2, this.top - HEADER + 6);
		int textX = this.left + LIST_WIDTH + GAP;
		graphics.m_280554_(this.f_96547_, ENTRIES.get(this.selected).body(), textX, this.top, TEXT_WIDTH, 0xFFE6E1EA);
		// The intro entry has no requirement, so no divider or progress text is drawn for it.
		if (this.selected > 0) {
			int progressY = this.top + PROGRESS_Y;
			// A 1-pixel horizontal rule just above the progress text.
			graphics.m_280509_(textX, progressY - 4, textX + TEXT_WIDTH, progressY - 3, 0xFF3A2030);
			graphics.m_280554_(this.f_96547_, progress(this.selected), textX, progressY, TEXT_WIDTH, 0xFF9A8FA5);
		}
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	/** Onde o jogador esta em relacao ao requisito da entrada. */
	private Component progress(int index) {
		// With no client or no player there is nothing to measure, so an empty text is returned.
		LocalPlayer player = this.f_96541_ == null ? null : this.f_96541_.f_91074_;
		if (player == null) {
			return Component.m_237119_();
		}
		String bounty = berries(PlayerSkillHelper.getBounty(player));
		return switch (index) {
			case 1 -> FutureSight.isActive(player)
					? Component.m_237115_("gui.voidcentury.guide.progress.done")
					: Component.m_237110_("gui.voidcentury.guide.progress.future_sight", bounty, PlayerSkillHelper.getObservationHakiLevel(player), HakiClientState.getLevel());
			case 2 -> HakiStateManager.isHakiActive(player)
					? Component.m_237115_("gui.voidcentury.guide.progress.done")
					: Component.m_237110_("gui.voidcentury.guide.progress.ryuo", bounty, HakiClientState.getExperience(), (int) CommonConfig.getWorldBorderRadius());
			case 3 -> HaoshokuInfusion.isInfusionActive(player)
					? Component.m_237115_("gui.voidcentury.guide.progress.done")
					: Component.m_237110_("gui.voidcentury.guide.progress.haoshoku_infusion", bounty);
			// The last entry lists a tick or cross for each of the three other abilities, plus the
			// bounty.
			case 4 -> Component.m_237110_("gui.voidcentury.guide.progress.gear5", bounty, mark(FutureSight.isActive(player)), mark(HakiStateManager.isHakiActive(player)), mark(HaoshokuInfusion.isInfusionActive(player)));
			default -> Component.m_237119_();
		};
	}

	private static String mark(boolean done) {
		return done ? "\u2713" : "\u2717";
	}

	/** Um valor inteiro e legivel (os Berries nao tem fracoes a mostrar). */
	private static String berries(double bounty) {
		// Casting to long drops any fraction toward zero, and `Locale.ROOT` groups digits with
		// commas, so 1234567.9 becomes "1,234,567".
		return NumberFormat.getIntegerInstance(Locale.ROOT).format((long) bounty);
	}

	@Override
	public void m_7379_() {
		if (this.f_96541_ != null) {
			// Goes back to the opening screen; if `parent` is null this closes the GUI.
			this.f_96541_.m_91152_(parent);
		} else {
			super.m_7379_();
		}
	}

	@Override
	public boolean m_7043_() {
		// The game keeps running while the guide is open.
		return false;
	}
}
