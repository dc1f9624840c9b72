package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.minecraftforge.common.ForgeConfigSpec;

/** Client config of the haki overlay; registered as the CLIENT config by VoidCenturyMod. */
public final class HakiOverlayState {
	// The client config itself is part 002's VoidCenturyClientConfig (HUD, panels, wheel scroll); one CLIENT spec.
	public static final ForgeConfigSpec spec = net.mcreator.voidcentury.VoidCenturyClientConfig.SPEC;

	private HakiOverlayState() {
	}

	// The HUD settings read and written by the HUD screens, helpers and mixins, kept in that one CLIENT spec.

	/** What draws the HUD (the config's Hud). */
	public enum CombatMode {
		VOID, MINEPIECE, NONE;

		VoidCenturyClientConfig.Hud hud() {
			return VoidCenturyClientConfig.Hud.valueOf(name());
		}
	}

	/** MinePiece's own HUD layers (the config's BasePanel). */
	public enum HudPanel {
		MAIN, BATTLE, MOVEMENT, KEYS;

		public VoidCenturyClientConfig.BasePanel base() {
			return VoidCenturyClientConfig.BasePanel.valueOf(name());
		}
	}

	/** This mod's movable HUD sections (the config's Panel). */
	public enum HudCategory {
		COMBAT, MOVEMENT, DEFENSIVE, ABILITIES, STATUS, HAKI;

		VoidCenturyClientConfig.Panel panel() {
			return VoidCenturyClientConfig.Panel.valueOf(name());
		}
	}

	/** The key held for the mouse wheel to change techniques (the config's Modifier). */
	public enum HudChoice {
		SHIFT, CTRL, ALT, NONE
	}

	public static CombatMode getCombatMode() {
		return CombatMode.valueOf(VoidCenturyClientConfig.hud().name());
	}

	public static CombatMode currentMode() {
		return getCombatMode();
	}

	public static CombatMode combatMode() {
		return getCombatMode();
	}

	public static void setCombatMode(CombatMode mode) {
		VoidCenturyClientConfig.hud(mode.hud());
	}

	/** A MinePiece layer this mod shows and places (hidden ones are left to MinePiece). */
	public static boolean isManaged(HudPanel panel) {
		return VoidCenturyClientConfig.show(panel.base());
	}

	public static int offsetX(HudPanel panel) {
		return VoidCenturyClientConfig.dx(panel.base());
	}

	public static int offsetY(HudPanel panel) {
		return VoidCenturyClientConfig.dy(panel.base());
	}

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
}
