/*
 * Builds a HUD settings menu whose rows of buttons depend on the combat mode read from
 * HakiOverlayState. Each row shows a label plus its current value and, when pressed, changes that
 * setting in HakiOverlayState. Rows are laid out two per line around the horizontal centre, and
 * the rendering code redraws a backing panel sized from the same row count and mode. Footer
 * buttons open TrackSpeedScreen or HudEditScreen with this screen as their parent, or leave this
 * screen.
 */
package net.mcreator.voidcentury.support;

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

public class HudSettingsScreen extends Screen {
	private static final int BUTTON_WIDTH = 150;
	private static final int BUTTON_HEIGHT = 20;
	private static final int MARGIN = 4;
	private static final int ROW_HEIGHT = 24;

	private final Screen parentScreen;
	/**
	 * Y of the first button row, computed while the buttons are built and reused by the rendering
	 * code to place the panel and heading text.
	 */
	private int listTop;
	private int rowCount;
	/**
	 * Cached when the buttons are built, so the panel height drawn later matches the set of rows
	 * that were actually created.
	 */
	private boolean minepieceMode;

	public HudSettingsScreen(Screen parentScreen) {
		super(Component.m_237115_(StringDecoder.lookup(731)));
		this.parentScreen = parentScreen;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		this.minepieceMode = HakiOverlayState.getCombatMode() == HakiOverlayState.CombatMode.MINEPIECE;
		List<Runnable> actions = new ArrayList<>();
		// Two 150-wide columns with a 4-pixel gap between them: leftX is width/2 - 152 and rightX
		// is width/2 + 2.
		int leftX = this.f_96543_ / 2 - BUTTON_WIDTH - 2;
		int rightX = this.f_96543_ / 2 + 2;
		// Two buttons per row
		int baseRows = minepieceMode ? 1 /* mode */ + HakiOverlayState.HudPanel.values().length /* panels */ + 2 /* FPS toggle and choice */
				: 3 /* mode, option, value */ + HakiOverlayState.HudCategory.values().length /* categories */ + 6 /* toggles and choice */;
		// Rounds up, because an odd last row still needs a full line, for example 7 rows give
		// (7+1)/2 = 4 lines.
		this.rowCount = (baseRows + 1) / 2;
		// Centres the list plus 40 pixels of header vertically but never starts above 32, for
		// example height 240 and 5 lines give 120 - (120+40)/2 = 40.
		this.listTop = Math.max(32, this.f_96544_ / 2 - (this.rowCount * ROW_HEIGHT + 40) / 2);
		int row = 0;

		// Each row++ hands the current index to the button and then advances, so row order here is
		// also layout order.
		actions.add(createRowButton(row++, leftX, rightX, Component.m_237115_(StringDecoder.lookup(732)), HudSettingsScreen::modeLabel, button -> {
			HakiOverlayState.setCombatMode(nextEnumValue(HakiOverlayState.getCombatMode()));
			this.m_232761_();
		}));

		// The counts added here must match baseRows above, or rows would overlap the footer or
		// leave gaps.
		if (minepieceMode) {
			for (HakiOverlayState.HudPanel panel : HakiOverlayState.HudPanel.values()) {
				actions.add(createRowButton(row++, leftX, rightX, hudLabel(StringDecoder.lookup(733), panel), () -> onOffLabel(HakiOverlayState.isPanelEnabled(panel)), button -> HakiOverlayState.togglePanel(panel)));
			}
		} else {
			actions.add(createRowButton(row++, leftX, rightX, Component.m_237115_(StringDecoder.lookup(734)), () -> hudLabel(StringDecoder.lookup(749), defaultOption()), button -> HakiOverlayState.setCombatOption(nextEnumValue(defaultOption()))));
			actions.add(createRowButton(row++, leftX, rightX, Component.m_237115_(StringDecoder.lookup(735)), () -> hudLabel(StringDecoder.lookup(748), defaultValue()), button -> HakiOverlayState.setCombatValue(nextEnumValue(defaultValue()))));
			for (HakiOverlayState.HudCategory category : HakiOverlayState.HudCategory.values()) {
				actions.add(createRowButton(row++, leftX, rightX, hudLabel(StringDecoder.lookup(736), category), () -> onOffLabel(HakiOverlayState.isCategoryEnabled(category)), button -> HakiOverlayState.toggleCategory(category)));
			}
			actions.add(createHudToggle(row++, leftX, rightX, StringDecoder.lookup(737), HakiOverlayState.showCoords));
			actions.add(createHudToggle(row++, leftX, rightX, StringDecoder.lookup(738), HakiOverlayState.showArmor));
			actions.add(createHudToggle(row++, leftX, rightX, StringDecoder.lookup(739), HakiOverlayState.showHealth));
			actions.add(createHudToggle(row++, leftX, rightX, StringDecoder.lookup(740), HakiOverlayState.showCompass));
		}
		// These last two rows are added in both modes.
		actions.add(createHudToggle(row++, leftX, rightX, StringDecoder.lookup(741), HakiOverlayState.showFps));
		actions.add(createRowButton(row++, leftX, rightX, Component.m_237115_(StringDecoder.lookup(742)), () -> hudLabel(StringDecoder.lookup(747), HakiOverlayState.getSelectedChoice()), button -> HakiOverlayState.setOption(HakiOverlayState.selectedOption, nextEnumValue(HakiOverlayState.getSelectedChoice()))));

		// Buttons are added to the screen only here, after every row has been queued in order.
		actions.forEach(Runnable::run);

		// Footer sits 8 pixels below the last line of rows.
		int footerY = this.listTop + this.rowCount * ROW_HEIGHT + 8;
		if (!minepieceMode) {
			this.m_142416_(GuiPanels.createCenteredButton(leftX, footerY, BUTTON_WIDTH * 2 + 4, BUTTON_HEIGHT, Component.m_237115_(StringDecoder.lookup(743)), b -> {
				this.f_96541_.m_91152_(new TrackSpeedScreen(this));
			}));
		}
		// In MINEPIECE mode there is no track speed button, so the edit and close buttons move up
		// into its line.
		int editY = footerY + (minepieceMode ? 0 : ROW_HEIGHT);
		this.m_142416_(GuiPanels.createCenteredButton(leftX, editY, BUTTON_WIDTH, BUTTON_HEIGHT, Component.m_237115_(StringDecoder.lookup(744)), b -> this.f_96541_.m_91152_(new HudEditScreen(this))));
		this.m_142416_(GuiPanels.createCenteredButton(rightX, editY, BUTTON_WIDTH, BUTTON_HEIGHT, Component.m_237115_(StringDecoder.lookup(252)), b -> this.m_7379_()));
	}

	private Runnable createRowButton(int row, int leftX, int rightX, Component label, Supplier<Component> value, Button.OnPress action) {
		// Even rows go left and odd rows right, so row 5 lands at rightX, listTop + 2*24. The
		// value supplier is read once, when the button is created.
		return () -> this.m_142416_(GuiPanels.createCenteredButton(row % 2 == 0 ? leftX : rightX, this.listTop + (row / 2) * ROW_HEIGHT, BUTTON_WIDTH, BUTTON_HEIGHT, label.m_6881_().m_130946_(StringDecoder.lookup(232)).m_7220_(value.get()), button -> {
			action.m_93750_(button);
			this.m_232761_();
		}));
	}

	private Runnable createHudToggle(int row, int leftX, int rightX, String key, ForgeConfigSpec.BooleanValue value) {
		// Label keys are built as "gui.voidcentury.hud." followed by the given key.
		return createRowButton(row, leftX, rightX, Component.m_237115_("gui.voidcentury.hud." + key), () -> onOffLabel(readToggle(value)), button -> HakiOverlayState.toggleValue(value));
	}

	static Component onOffLabel(boolean value) {
		return Component.m_237115_(value ? StringDecoder.lookup(348) : StringDecoder.lookup(349)).m_130940_(value ? ChatFormatting.GREEN : ChatFormatting.RED);
	}

	static Component hudLabel(String key, Enum<?> value) {
		// The enum constant name is lowercased with Locale.ROOT so the key does not depend on the
		// user's locale.
		return Component.m_237115_("gui.voidcentury.hud." + key + "." + value.name().toLowerCase(Locale.ROOT)).m_130940_(ChatFormatting.YELLOW);
	}

	static <T extends Enum<T>> T nextEnumValue(T current) {
		// Wraps around after the last constant: with three constants, ordinal 2 gives (2+1)%3 = 0.
		Enum<?>[] values = current.getDeclaringClass().getEnumConstants();
		return (T) values[(current.ordinal() + 1) % values.length];
	}

	private static boolean readToggle(ForgeConfigSpec.BooleanValue value) {
		try {
			return value.get();
		} catch (IllegalStateException ignored) {
			return true;
		}
	}

	private static net.mcreator.voidcentury.VoidCenturyClientConfig.Theme defaultOption() {
		return HakiOverlayState.getOption(HakiOverlayState.HudCategory.COMBAT);
	}

	private static net.mcreator.voidcentury.VoidCenturyClientConfig.Style defaultValue() {
		return HakiOverlayState.getValue(HakiOverlayState.HudCategory.COMBAT);
	}

	private static Component modeLabel() {
		return hudLabel(StringDecoder.lookup(745), HakiOverlayState.getCombatMode());
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		this.m_280273_(graphics);
		// Panel x is 4 pixels left of the left column and 312 wide (two buttons, gap and margins).
		// Its height covers the rows, the header and footer, plus one extra line outside MINEPIECE
		// mode for the track speed button.
		GuiPanels.drawPanel(graphics, this.f_96543_ / 2 - BUTTON_WIDTH - 2 - MARGIN, this.listTop - 34, 312, this.rowCount * ROW_HEIGHT + 20 + 40 + (minepieceMode ? 0 : ROW_HEIGHT));
		super.m_88315_(graphics, mouseX, mouseY, partialTicks);
		GuiPanels.drawTooltip(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.listTop - 28);
		// Drawn after the widgets, so the title and heading text sit on top.
		GuiPanels.drawCenteredText(graphics, this.f_96547_, Component.m_237115_(StringDecoder.lookup(746)), this.f_96543_ / 2, this.listTop - 16);
	}

	@Override
	public void m_7379_() {
		// Hands parentScreen to the same call the footer buttons use to open other screens.
		this.f_96541_.m_91152_(this.parentScreen);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
