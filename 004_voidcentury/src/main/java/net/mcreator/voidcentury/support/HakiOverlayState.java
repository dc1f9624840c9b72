/*
 * Maps the HUD settings that screens and mixins use onto VoidCenturyClientConfig, so every read
 * and write here goes straight through to that one client config. Each local enum mirrors a config
 * enum, and the conversion in either direction is by constant name through valueOf(name()), so
 * both enums must keep identical constant names or the lookup throws IllegalArgumentException.
 * Many methods are aliases of one another and return the same value. The only state held here is
 * gear5Track, which lives in memory and is not written to the config.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.minecraftforge.common.ForgeConfigSpec;

/** Client config of the haki overlay; registered as the CLIENT config by VoidCenturyMod. */
public final class HakiOverlayState {
	// The client config itself is part 002's VoidCenturyClientConfig (HUD, panels, wheel scroll); one CLIENT spec.
	public static final ForgeConfigSpec spec = net.mcreator.voidcentury.VoidCenturyClientConfig.SPEC;

	/**
	 * No instances; every member is static.
	 */
	private HakiOverlayState() {
	}

	// The HUD settings read and written by the HUD screens, helpers and mixins, kept in that one CLIENT spec.

	/** What draws the HUD (the config's Hud). */
	public enum CombatMode {
		/**
		 * Each name must also exist in VoidCenturyClientConfig.Hud, because hud() and
		 * getCombatMode() convert between the two enums by name.
		 */
		VOID, MINEPIECE, NONE;

		VoidCenturyClientConfig.Hud hud() {
			// Throws IllegalArgumentException if Hud has no constant with this name.
			return VoidCenturyClientConfig.Hud.valueOf(name());
		}
	}

	/** MinePiece's own HUD layers (the config's BasePanel). */
	public enum HudPanel {
		/**
		 * Constant names must match VoidCenturyClientConfig.BasePanel, because base() looks the
		 * constant up by name.
		 */
		MAIN, BATTLE, MOVEMENT, KEYS;

		/**
		 * Copied once when the constant is created; this field does not follow any later change to
		 * the BasePanel value.
		 */
		public final int width = base().width;
		public final int height = base().height;

		public VoidCenturyClientConfig.BasePanel base() {
			return VoidCenturyClientConfig.BasePanel.valueOf(name());
		}

		/** Left edge of the layer on a screen this wide, before its offset. */
		public int anchorX(int screenWidth) {
			// Returns integer pixels, unlike the HudCategory anchors, which return fractions as
			// doubles.
			return base().x(screenWidth);
		}

		/** Top edge of the layer on a screen this high, before its offset. */
		public int anchorY(int screenHeight) {
			return base().y(screenHeight);
		}
	}

	/** This mod's movable HUD sections (the config's Panel). */
	public enum HudCategory {
		/**
		 * Constant names must match VoidCenturyClientConfig.Panel, because panel() looks the
		 * constant up by name.
		 */
		COMBAT, MOVEMENT, DEFENSIVE, ABILITIES, STATUS, HAKI, BELLY;

		VoidCenturyClientConfig.Panel panel() {
			return VoidCenturyClientConfig.Panel.valueOf(name());
		}
	}

	/** The key held for the mouse wheel to change techniques (the config's Modifier). */
	public enum HudChoice {
		/**
		 * Constant names must match VoidCenturyClientConfig.Modifier; selectedChoice() and
		 * setOption() convert between the two enums by name.
		 */
		SHIFT, CTRL, ALT, NONE
	}

	public static CombatMode getCombatMode() {
		// Converts the config's Hud back into CombatMode by name, so an added Hud constant with no
		// counterpart here makes this throw.
		return CombatMode.valueOf(VoidCenturyClientConfig.hud().name());
	}

	/**
	 * Alias of getCombatMode().
	 */
	public static CombatMode currentMode() {
		return getCombatMode();
	}

	public static CombatMode combatMode() {
		return getCombatMode();
	}

	public static void setCombatMode(CombatMode mode) {
		// Writes through to the config at once; nothing is held in this class.
		VoidCenturyClientConfig.hud(mode.hud());
	}

	/** A MinePiece layer this mod shows and places (hidden ones are left to MinePiece). */
	public static boolean isManaged(HudPanel panel) {
		// Same result as isPanelEnabled().
		return VoidCenturyClientConfig.show(panel.base());
	}

	public static int offsetX(HudPanel panel) {
		return VoidCenturyClientConfig.dx(panel.base());
	}

	public static int offsetY(HudPanel panel) {
		return VoidCenturyClientConfig.dy(panel.base());
	}

	/**
	 * Always the opposite of isShown() for the same category.
	 */
	public static boolean isHudCategoryHidden(HudCategory category) {
		return !VoidCenturyClientConfig.show(category.panel());
	}

	/** The mouse wheel changes the selected technique. */
	public static boolean isActive() {
		return VoidCenturyClientConfig.scrollCycle();
	}

	public static HudChoice selectedChoice() {
		return HudChoice.valueOf(VoidCenturyClientConfig.scrollModifier().name());
	}

	// This mod's sections: shown, position (fractions of the free screen), scale, colours and frame.

	public static boolean isShown(HudCategory category) {
		return VoidCenturyClientConfig.show(category.panel());
	}

	/**
	 * Alias of isShown().
	 */
	public static boolean isCategoryEnabled(HudCategory category) {
		return isShown(category);
	}

	/**
	 * Alias of isShown().
	 */
	public static boolean isTrackEnabled(HudCategory category) {
		return isShown(category);
	}

	public static void toggleCategory(HudCategory category) {
		VoidCenturyClientConfig.toggle(category.panel());
	}

	/**
	 * Returns the stored fraction as it is; turning it into pixels is left to the caller.
	 */
	public static double anchorX(HudCategory category) {
		return VoidCenturyClientConfig.x(category.panel());
	}

	public static double anchorY(HudCategory category) {
		return VoidCenturyClientConfig.y(category.panel());
	}

	/**
	 * Both coordinates are passed on unchanged; the range is whatever the config accepts.
	 */
	public static void setTrackPosition(HudCategory category, double x, double y) {
		VoidCenturyClientConfig.position(category.panel(), x, y);
	}

	public static void resetTrack(HudCategory category) {
		VoidCenturyClientConfig.reset(category.panel());
	}

	public static double scale(HudCategory category) {
		return VoidCenturyClientConfig.scale(category.panel());
	}

	public static double getScale(HudCategory category) {
		return scale(category);
	}

	/**
	 * Stores the scale for this one section; the other sections keep their own values.
	 */
	public static void setScale(HudCategory category, double scale) {
		VoidCenturyClientConfig.scale(category.panel(), scale);
	}

	/** The section's colours. */
	public static VoidCenturyClientConfig.Theme optionFor(HudCategory category) {
		return VoidCenturyClientConfig.theme(category.panel());
	}

	public static VoidCenturyClientConfig.Theme getOption(HudCategory category) {
		return optionFor(category);
	}

	/** The section's frame. */
	public static VoidCenturyClientConfig.Style valueFor(HudCategory category) {
		return VoidCenturyClientConfig.style(category.panel());
	}

	public static VoidCenturyClientConfig.Style getValue(HudCategory category) {
		return valueFor(category);
	}

	/** Colours of every section at once. */
	public static void setCombatOption(VoidCenturyClientConfig.Theme theme) {
		// Replaces the colours of every section with the same theme, overwriting any per-section
		// choice.
		VoidCenturyClientConfig.themeAll(theme);
	}

	/** Frame of every section at once. */
	public static void setCombatValue(VoidCenturyClientConfig.Style style) {
		// Replaces the frame of every section with the same style.
		VoidCenturyClientConfig.styleAll(style);
	}

	// MinePiece's layers: shown and nudged in pixels.

	public static boolean isPanelEnabled(HudPanel panel) {
		return VoidCenturyClientConfig.show(panel.base());
	}

	public static void togglePanel(HudPanel panel) {
		VoidCenturyClientConfig.toggle(panel.base());
	}

	public static int panelOffsetX(HudPanel panel) {
		return offsetX(panel);
	}

	public static int panelOffsetY(HudPanel panel) {
		return offsetY(panel);
	}

	public static void setPanelOffset(HudPanel panel, int dx, int dy) {
		VoidCenturyClientConfig.offset(panel.base(), dx, dy);
	}

	public static void resetPanel(HudPanel panel) {
		VoidCenturyClientConfig.reset(panel.base());
	}

	// Switches.

	public static boolean isSmoothingEnabled() {
		return VoidCenturyClientConfig.smooth();
	}

	/** Key hints at the foot of the combat section. */
	public static boolean isCombatSubtitleShown() {
		return VoidCenturyClientConfig.keyHints();
	}

	/** The bounty framed as a wanted poster. */
	public static boolean isHighlightActive() {
		return VoidCenturyClientConfig.poster();
	}

	public static boolean isGridFadeEnabled() {
		return VoidCenturyClientConfig.grid();
	}

	/**
	 * These are the config's own value objects, so toggleValue() on one of them changes the stored
	 * config entry.
	 */
	public static final ForgeConfigSpec.BooleanValue showCoords = VoidCenturyClientConfig.SHOW_COORDS;
	public static final ForgeConfigSpec.BooleanValue showArmor = VoidCenturyClientConfig.SHOW_ARMOR;
	public static final ForgeConfigSpec.BooleanValue showHealth = VoidCenturyClientConfig.SHOW_HEALTH;
	public static final ForgeConfigSpec.BooleanValue showCompass = VoidCenturyClientConfig.SHOW_COMPASS;
	public static final ForgeConfigSpec.BooleanValue showFps = VoidCenturyClientConfig.SHOW_FPS;

	/**
	 * Flips the given boolean entry through the config.
	 */
	public static void toggleValue(ForgeConfigSpec.BooleanValue value) {
		VoidCenturyClientConfig.toggle(value);
	}

	/** The wheel's modifier key setting. */
	public static final ForgeConfigSpec.EnumValue<VoidCenturyClientConfig.Modifier> selectedOption = VoidCenturyClientConfig.SCROLL_MODIFIER;

	public static HudChoice getSelectedChoice() {
		return selectedChoice();
	}

	public static void setOption(ForgeConfigSpec.EnumValue<VoidCenturyClientConfig.Modifier> option, HudChoice choice) {
		// The option passed in is the entry that gets written, and the HudChoice is converted to a
		// Modifier by name.
		VoidCenturyClientConfig.cycle(option, VoidCenturyClientConfig.Modifier.valueOf(choice.name()));
	}

	// The Gear 5 music track (1 or 2) the main menu's music button cycles; a client-side value, kept while the game runs.
	private static int gear5Track = 1;

	/**
	 * Starts at 1 and returns whatever setGear5Track() last stored.
	 */
	public static int getGear5Track() {
		return gear5Track;
	}

	/**
	 * Any int is stored unchanged.
	 */
	public static void setGear5Track(int track) {
		gear5Track = track;
	}
}
