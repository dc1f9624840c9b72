/*
 * Lists the titles a player can hold, each with a translation key and a chat color for display.
 * NONE stands for no title, has no key, and is the only value for which any returns false. kingOf
 * picks the king variant for a side.
 */
package net.mcreator.voidcentury.feature.shichibukai;

import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.minecraft.ChatFormatting;

/**
 * A formal title a player can hold, with its translation key and display color.
 */
public enum Title {
	/**
	 * The key is null here, so callers should check any before using key.
	 */
	NONE(null, ChatFormatting.WHITE),
	SHICHIBUKAI("gui.voidcentury.title.shichibukai", ChatFormatting.LIGHT_PURPLE),
	FLEET_ADMIRAL("gui.voidcentury.title.fleet_admiral", ChatFormatting.AQUA),
	PIRATE_KING("gui.voidcentury.title.pirate_king", ChatFormatting.GOLD),
	REVOLUTIONARY_LEADER("gui.voidcentury.title.revolutionary_leader", ChatFormatting.GREEN),
	YONKO("gui.voidcentury.title.yonko", ChatFormatting.DARK_PURPLE),
	ADMIRAL("gui.voidcentury.title.admiral", ChatFormatting.BLUE),
	/**
	 * The three king titles share one translation key and differ only in color, so the side shows
	 * only in how the name is colored.
	 */
	KING_PIRATE("gui.voidcentury.title.king", ChatFormatting.GOLD),
	KING_MARINE("gui.voidcentury.title.king", ChatFormatting.BLUE),
	KING_REVOLUTIONARY("gui.voidcentury.title.king", ChatFormatting.DARK_GREEN),
	COVENANT_SHALLOWS("gui.voidcentury.title.covenant_shallows", ChatFormatting.AQUA),
	COVENANT_DEPTHS("gui.voidcentury.title.covenant_depths", ChatFormatting.BLUE),
	COVENANT_ABYSSAL("gui.voidcentury.title.covenant_abyssal", ChatFormatting.DARK_PURPLE);

	private final String key;
	private final ChatFormatting color;

	Title(String key, ChatFormatting color) {
		this.key = key;
		this.color = color;
	}

	public String key() {
		return key;
	}

	public ChatFormatting color() {
		return color;
	}

	public boolean any() {
		return this != NONE;
	}

	// Sides without a king title of their own fall back to the pirate one.
	public static Title kingOf(HakminePieceBridge.Organization side) {
		return switch (side) {
			case MARINE -> KING_MARINE;
			case REVOLUTIONARY -> KING_REVOLUTIONARY;
			// Covers PIRATE and any other side not matched above.
			default -> KING_PIRATE;
		};
	}
}
