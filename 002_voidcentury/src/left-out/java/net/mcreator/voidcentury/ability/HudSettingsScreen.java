/*
 * Builds a two-column menu of HUD settings whose rows depend on the HUD mode read from HudConfig.
 * Each row shows its current value from HudConfig and writes the new value back through HudConfig
 * when pressed. m_7856_ first counts the rows for the current mode and sets top, rowCount and
 * minepieceMode, then queues one Runnable per row and runs them all to add the buttons. Footer
 * buttons open HudScaleScreen or HudLayoutScreen with this screen as parent, and Done returns to
 * parentScreen. m_88315_ sizes its background panel from the same three fields, so it relies on
 * m_7856_ having run first.
 */
package net.mcreator.voidcentury.ability;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * HUD settings menu: HUD mode, per-base or per-panel toggles, colour/style cycle,
 * the global toggles, and buttons that open the scale and layout editors.
 * All changes are written through {@link HudConfig}.
 */
public class HudSettingsScreen extends Screen {
    private static final int BUTTON_WIDTH = 150;
	private static final int BUTTON_HEIGHT = 20;
	private static final int GAP = 4;
	private static final int ROW_HEIGHT = BUTTON_HEIGHT + GAP;

	private final Screen parentScreen;
	/**
	 * Y of the first row; it is set in m_7856_ and read by rowButton and m_88315_.
	 */
	private int top;
	private int rowCount;
	private boolean minepieceMode;

	public HudSettingsScreen(Screen parentScreen) {
		super(Component.m_237115_("gui.voidcentury.hud.title"));
		this.parentScreen = parentScreen;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		minepieceMode = HudConfig.getMode() == HudConfig.HudMode.MINEPIECE;
		List<Runnable> rows = new ArrayList<>();
		// The left column ends 2 pixels left of centre and the right column starts 2 pixels right
		// of it. With width 400, left is 48 and right is 202.
		int left = this.f_96543_ / 2 - BUTTON_WIDTH - GAP / 2;
		int right = this.f_96543_ / 2 + GAP / 2;
		// These counts must match the rows added below. The minepiece count is the mode row, one
		// row per base, then scroll and modifier. The other count is mode, colour and style, one
		// row per element, then smooth, grid, poster, hints_row, scroll and modifier.
		int rows2 = minepieceMode
			? 1 + HudConfig.HudBase.values().length + 2
			: 3 + HudConfig.HudElement.values().length + 6;
		// Rounds up to two rows per line: 14 entries give 7 lines.
		rowCount = (rows2 + 1) / 2;
		// Centres the rows plus two button heights vertically, but never above y=32. With 7 lines
		// and height 240, 120 - 104 = 16, so top becomes 32.
		top = Math.max(32, this.f_96544_ / 2 - (rowCount * ROW_HEIGHT + BUTTON_HEIGHT * 2) / 2);

		// Each row takes its index from rows.size() before it is added, so the first row is index
		// 0 and goes in the left column.
		rows.add(rowButton(rows.size(), left, right, Component.m_237115_("gui.voidcentury.hud.mode"), HudSettingsScreen::modeLabel,
				button -> {
					HudConfig.setMode(nextEnumValue(HudConfig.getMode()));
					this.m_232761_();
				}));
		if (minepieceMode) {
			for (HudConfig.HudBase base : HudConfig.HudBase.values())
				rows.add(rowButton(rows.size(), left, right, hudLabel("base", base), () -> rulesText(HudConfig.isBaseEnabled(base)),
						button -> HudConfig.toggleBase(base)));
		} else {
			rows.add(rowButton(rows.size(), left, right, Component.m_237115_("gui.voidcentury.hud.color"),
					() -> hudLabel("color", defaultColor()), button -> HudConfig.setColor(nextEnumValue(defaultColor()))));
			rows.add(rowButton(rows.size(), left, right, Component.m_237115_("gui.voidcentury.hud.style"),
					() -> hudLabel("style", defaultStyle()), button -> HudConfig.setStyle(nextEnumValue(defaultStyle()))));
			for (HudConfig.HudElement element : HudConfig.HudElement.values())
				rows.add(rowButton(rows.size(), left, right, hudLabel("panel", element), () -> rulesText(HudConfig.isPanelEnabled(element)),
						button -> HudConfig.togglePanel(element)));
			rows.add(booleanRow(rows.size(), left, right, "smooth", HudConfig.smooth));
			rows.add(booleanRow(rows.size(), left, right, "grid", HudConfig.grid));
			rows.add(booleanRow(rows.size(), left, right, "poster", HudConfig.poster));
			rows.add(booleanRow(rows.size(), left, right, "hints_row", HudConfig.hintsRow));
		}
		rows.add(booleanRow(rows.size(), left, right, "scroll", HudConfig.scroll));
		rows.add(rowButton(rows.size(), left, right, Component.m_237115_("gui.voidcentury.hud.modifier"),
				() -> hudLabel("modifier", HudConfig.getModifier()),
				button -> HudConfig.setOption(HudConfig.modifierKey, nextEnumValue(HudConfig.getModifier()))));
		// The buttons are created only now, in list order, each at the position fixed when its row
		// was queued.
		rows.forEach((Consumer<Runnable>) Runnable::run);

		// Sits two gaps below the last row of buttons.
		int footerY = top + rowCount * ROW_HEIGHT + GAP * 2;
		if (!minepieceMode) {
			this.m_142416_(GuiHelper.createCenteredButton(left, footerY, BUTTON_WIDTH * 2 + GAP, BUTTON_HEIGHT,
					Component.m_237115_("gui.voidcentury.hud.scales"), button -> this.f_96541_.m_91152_(new HudScaleScreen(this))));
		}
		// In the other mode the full-width scales button takes the footer row, so layout and done
		// move down one row.
		int actionY = footerY + (minepieceMode ? 0 : ROW_HEIGHT);
		this.m_142416_(GuiHelper.createCenteredButton(left, actionY, BUTTON_WIDTH, BUTTON_HEIGHT,
				Component.m_237115_("gui.voidcentury.hud.layout"), button -> this.f_96541_.m_91152_(new HudLayoutScreen(this))));
		this.m_142416_(GuiHelper.createCenteredButton(right, actionY, BUTTON_WIDTH, BUTTON_HEIGHT, Component.m_237115_("gui.done"),
				button -> this.m_7379_()));
	}

	// Buttons are laid out in two columns; even indices go left, odd indices go right.
	private Runnable rowButton(int index, int left, int right, Component label, Supplier<Component> value,
			Button.OnPress action) {
		// Index 5 is odd, so it goes in the right column at top + 2 * ROW_HEIGHT.
		int x = index % 2 == 0 ? left : right;
		int y = top + (index / 2) * ROW_HEIGHT;
		// The value supplier is read here, when the button is built, so the label holds the value
		// from that moment.
		return () -> this.m_142416_(GuiHelper.createCenteredButton(x, y, BUTTON_WIDTH, BUTTON_HEIGHT,
				label.m_6881_().m_130946_(": ").m_7220_(value.get()), button -> {
					action.m_93750_(button);
					this.m_232761_();
				}));
	}

	private Runnable booleanRow(int index, int left, int right, String key, ForgeConfigSpec.BooleanValue value) {
		return rowButton(index, left, right, Component.m_237115_("gui.voidcentury.hud." + key),
				() -> rulesText(readBoolean(value)), button -> HudConfig.toggle(value));
	}

	static Component rulesText(boolean enabled) {
		return Component.m_237115_(enabled ? "gui.voidcentury.rules.on" : "gui.voidcentury.rules.off")
				.m_130940_(enabled ? ChatFormatting.GREEN : ChatFormatting.RED);
	}

	static Component hudLabel(String key, Enum<?> value) {
		return Component.m_237115_("gui.voidcentury.hud." + key + "." + value.name().toLowerCase(Locale.ROOT))
				.m_130940_(ChatFormatting.YELLOW);
	}

	static <T extends Enum<T>> T nextEnumValue(T value) {
		Enum<?>[] values = value.getDeclaringClass().getEnumConstants();
		// Wraps to the first constant after the last one: in a 3-value enum, ordinal 2 gives (2 +
		// 1) % 3 = 0.
		return (T) values[(value.ordinal() + 1) % values.length];
	}

	// Falls back to enabled when the config is not loaded yet.
	private static boolean readBoolean(ForgeConfigSpec.BooleanValue value) {
		try {
			return value.get();
		} catch (IllegalStateException ignored) {
			return true;
		}
	}

	private static HudConfig.HudColor defaultColor() {
		// COMBAT's setting stands for the shared colour shown on this screen.
		return HudConfig.getColor(HudConfig.HudElement.COMBAT);
	}

	private static HudConfig.HudStyle defaultStyle() {
		return HudConfig.getStyle(HudConfig.HudElement.COMBAT);
	}

	private static Component modeLabel() {
		return hudLabel("mode", HudConfig.getMode());
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		this.m_280273_(graphics);
		// The panel starts 4 pixels left of the left column and is 308 wide. Its height adds
		// ROW_HEIGHT outside minepiece mode to cover the extra footer row.
		GuiHelper.drawPanel(graphics, this.f_96543_ / 2 - BUTTON_WIDTH - GAP / 2 - 4, top - 34, BUTTON_WIDTH * 2 + GAP + 8, rowCount * ROW_HEIGHT + BUTTON_HEIGHT * 2 + 20 + (minepieceMode ? 0 : ROW_HEIGHT));
		super.m_88315_(graphics, mouseX, mouseY, partialTicks);
		GuiHelper.drawTitle(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, top - 28);
		GuiHelper.drawHint(graphics, this.f_96547_, Component.m_237115_("gui.voidcentury.hud.hint"), this.f_96543_ / 2, top - 16);
	}

	@Override
	public void m_7379_() {
		this.f_96541_.m_91152_(parentScreen);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
