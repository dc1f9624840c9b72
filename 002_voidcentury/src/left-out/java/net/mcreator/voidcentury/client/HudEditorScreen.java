/*
 * Builds a two-column grid of toggle buttons for the HUD settings, with a different set of
 * settings in the base mode than in the full mode. Pressing any button changes the config and then
 * rebuilds the whole screen, so labels and even the layout follow the new values. Below the grid
 * sit a scales button (full mode only) and buttons for layout and done. Rendering reuses the top
 * and rows values computed at init to size the backing panel.
 */
package net.mcreator.voidcentury.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Settings screen for the HUD: the mode, which panels show, their look and
 * the scroll options, laid out as a two-column grid of toggle buttons.
 */
public class HudEditorScreen extends Screen {

	private static final int BUTTON_WIDTH = 150;
	private static final int BUTTON_HEIGHT = 20;
	private static final int GAP = 4;
	private static final int ROW = BUTTON_HEIGHT + GAP;

	private final Screen parent;
	private int top;
	private int rows;
	private boolean base;

	public HudEditorScreen(Screen parent) {
		super(Component.m_237115_("gui.voidcentury.hud.title"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		base = VoidCenturyClientConfig.hud() == VoidCenturyClientConfig.Hud.MINEPIECE;

		List<Runnable> cells = new ArrayList<>();
		int left = f_96543_ / 2 - BUTTON_WIDTH - 2;
		int right = f_96543_ / 2 + 2;

		// One cell per setting, two cells per row.
		int count = base ? 1 + VoidCenturyClientConfig.BasePanel.values().length + 2
				: 3 + VoidCenturyClientConfig.Panel.values().length + 6;
		// Rows round up; e.g. with five info panels the full mode has 3 + 5 + 6 = 14 cells and so
		// 7 rows.
		rows = (count + 1) / 2;
		// Centers the grid plus 40 px of header; e.g. height 240 and 7 rows gives 120 - 208 / 2 =
		// 16, raised to the 32 floor so the title fits.
		top = Math.max(32, f_96544_ / 2 - (rows * ROW + 40) / 2);

		cells.add(cell(cells.size(), left, right, Component.m_237115_("gui.voidcentury.hud.mode"),
				HudEditorScreen::mode,
				b -> {
					// Switching mode changes which cells exist, so the screen is rebuilt instead
					// of only relabeled.
					VoidCenturyClientConfig.hud(next(VoidCenturyClientConfig.hud()));
					m_232761_();
				}));

		if (base) {
			for (VoidCenturyClientConfig.BasePanel panel : VoidCenturyClientConfig.BasePanel.values())
				cells.add(cell(cells.size(), left, right, name("base", panel),
						() -> on(VoidCenturyClientConfig.show(panel)),
						b -> VoidCenturyClientConfig.toggle(panel)));
		} else {
			cells.add(cell(cells.size(), left, right, Component.m_237115_("gui.voidcentury.hud.color"),
					() -> name("color", theme()),
					b -> VoidCenturyClientConfig.themeAll(next(theme()))));

			cells.add(cell(cells.size(), left, right, Component.m_237115_("gui.voidcentury.hud.style"),
					() -> name("style", style()),
					b -> VoidCenturyClientConfig.styleAll(next(style()))));

			// Each info panel can be left out on its own.
			for (VoidCenturyClientConfig.Panel panel : VoidCenturyClientConfig.Panel.values())
				cells.add(cell(cells.size(), left, right, name("panel", panel),
						() -> on(VoidCenturyClientConfig.show(panel)),
						b -> VoidCenturyClientConfig.toggle(panel)));

			cells.add(flag(cells.size(), left, right, "smooth", VoidCenturyClientConfig.SMOOTH));
			cells.add(flag(cells.size(), left, right, "grid", VoidCenturyClientConfig.GRID));
			cells.add(flag(cells.size(), left, right, "poster", VoidCenturyClientConfig.POSTER));
			cells.add(flag(cells.size(), left, right, "hints_row", VoidCenturyClientConfig.KEY_HINTS));
		}

		cells.add(flag(cells.size(), left, right, "scroll", VoidCenturyClientConfig.SCROLL_CYCLE));
		cells.add(cell(cells.size(), left, right, Component.m_237115_("gui.voidcentury.hud.modifier"),
				() -> name("modifier", VoidCenturyClientConfig.scrollModifier()),
				b -> VoidCenturyClientConfig.cycle(VoidCenturyClientConfig.SCROLL_MODIFIER,
						next(VoidCenturyClientConfig.scrollModifier()))));

		// Widgets are added in cell order, which is also the grid's reading order for keyboard
		// focus.
		cells.forEach(Runnable::run);

		// Placed 8 px under the last grid row; the button spans both columns (150 + 4 + 150).
		int scales = top + rows * ROW + 8;
		if (!base)
			m_142416_(Ui.button(left, scales, BUTTON_WIDTH * 2 + GAP, BUTTON_HEIGHT,
					Component.m_237115_("gui.voidcentury.hud.scales"),
					b -> f_96541_.m_91152_(new HudScalesScreen(this))));

		// With no scales button, layout and done take its place on the same row.
		int bottom = scales + (base ? 0 : ROW);
		m_142416_(Ui.button(left, bottom, BUTTON_WIDTH, BUTTON_HEIGHT,
				Component.m_237115_("gui.voidcentury.hud.layout"),
				b -> f_96541_.m_91152_(new HudLayoutScreen(this))));
		m_142416_(Ui.button(right, bottom, BUTTON_WIDTH, BUTTON_HEIGHT,
				Component.m_237115_("gui.done"), b -> m_7379_()));
	}

	/** A deferred grid button labelled with its state; pressing it runs the action and rebuilds the screen. */
	private Runnable cell(int index, int left, int right, Component label,
	                      Supplier<Component> state, Button.OnPress press) {
		// Even indexes go left and odd go right, and each pair shares a row; e.g. index 5 lands in
		// the right column at top + 48.
		int x = index % 2 == 0 ? left : right;
		int y = top + (index / 2) * ROW;
		// The state is read when the widget is created, and the label is copied before appending
		// so the shared label component is left unchanged.
		return () -> m_142416_(Ui.button(x, y, BUTTON_WIDTH, BUTTON_HEIGHT,
				label.m_6881_().m_130946_(": ").m_7220_(state.get()),
				b -> {
					press.m_93750_(b);
					m_232761_();
				}));
	}

	private Runnable flag(int index, int left, int right, String key, ForgeConfigSpec.BooleanValue option) {
		return cell(index, left, right, Component.m_237115_("gui.voidcentury.hud." + key),
				() -> on(read(option)), b -> VoidCenturyClientConfig.toggle(option));
	}

	static Component on(boolean value) {
		return Component.m_237115_(value ? "gui.voidcentury.rules.on" : "gui.voidcentury.rules.off")
				.m_130940_(value ? ChatFormatting.GREEN : ChatFormatting.RED);
	}

	static Component name(String kind, Enum<?> value) {
		// Builds keys such as gui.voidcentury.hud.panel.combat from the kind and the lower-cased
		// constant name.
		return Component.m_237115_("gui.voidcentury.hud." + kind + "." + value.name().toLowerCase(Locale.ROOT))
				.m_130940_(ChatFormatting.YELLOW);
	}

	@SuppressWarnings("unchecked")
	static <T extends Enum<T>> T next(T value) {
		T[] all = value.getDeclaringClass().getEnumConstants();
		// Wraps past the last constant back to the first, so repeated presses cycle through every
		// value.
		return all[(value.ordinal() + 1) % all.length];
	}

	private static boolean read(ForgeConfigSpec.BooleanValue option) {
		try {
			// Before the config is loaded, get() throws; the flag then shows as on.
			return option.get();
		} catch (IllegalStateException notLoadedYet) {
			return true;
		}
	}

	// The combat panel's theme and style stand for all panels; the buttons set them on every panel at once.
	private static VoidCenturyClientConfig.Theme theme() {
		return VoidCenturyClientConfig.theme(VoidCenturyClientConfig.Panel.COMBAT);
	}

	private static VoidCenturyClientConfig.Style style() {
		return VoidCenturyClientConfig.style(VoidCenturyClientConfig.Panel.COMBAT);
	}

	private static Component mode() {
		return name("mode", VoidCenturyClientConfig.hud());
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);

		// The box starts 4 px left of the left column and is 8 px wider than both columns, and it
		// reaches 34 px above the grid to hold the title and the hint.
		Ui.panel(graphics, f_96543_ / 2 - BUTTON_WIDTH - 2 - 4, top - 34, BUTTON_WIDTH * 2 + GAP + 8,
				rows * ROW + 20 + 40 + (base ? 0 : ROW));

		// Widgets draw after the panel so they sit on top of it; the title and hint come last.
		super.m_88315_(graphics, mouseX, mouseY, partialTick);

		Ui.title(graphics, f_96547_, f_96539_, f_96543_ / 2, top - 28);
		Ui.hint(graphics, f_96547_, Component.m_237115_("gui.voidcentury.hud.hint"), f_96543_ / 2, top - 16);
	}

	@Override
	public void m_7379_() {
		// Closing goes back to the screen that opened this one.
		f_96541_.m_91152_(parent);
	}

	@Override
	public boolean m_7043_() {
		// Returning false keeps the game running while the screen is open.
		return false;
	}
}
