package net.mcreator.voidcentury.client;

import net.minecraft.ChatFormatting;

/**
 * The titles that a player can wear. Each entry defines the translation key and
 * the colour used to render it.
 *
 * {@link #NONE} means that no title is displayed.
 */
public enum TitleType {
    // No title
    NONE(null, ChatFormatting.WHITE),

    /**
     * The title shown in chat comes from the lang key; the colour only tints it.
     */
    SHICHIBUKAI("gui.voidcentury.title.shichibukai", ChatFormatting.LIGHT_PURPLE),
    FLEET_ADMIRAL("gui.voidcentury.title.fleet_admiral", ChatFormatting.AQUA),

    PIRATE_KING("gui.voidcentury.title.pirate_king", ChatFormatting.GOLD),

    REVOLUTIONARY_LEADER("gui.voidcentury.title.revolutionary_leader", ChatFormatting.GREEN),

    YONKO("gui.voidcentury.title.yonko", ChatFormatting.DARK_PURPLE),

    ADMIRAL("gui.voidcentury.title.admiral", ChatFormatting.BLUE),

    // Faction kings: one shared key, coloured per faction. See forFaction.
    KING_PIRATE("gui.voidcentury.title.king", ChatFormatting.GOLD),
    /**
     * All three kings share the "king" key, so only the colour tells them apart.
     */
    KING_MARINE("gui.voidcentury.title.king", ChatFormatting.BLUE),
    KING_REVOLUTIONARY("gui.voidcentury.title.king", ChatFormatting.DARK_GREEN),

    COVENANT_SHALLOWS("gui.voidcentury.title.covenant_shallows", ChatFormatting.AQUA),
    COVENANT_DEPTHS("gui.voidcentury.title.covenant_depths", ChatFormatting.BLUE),
    /**
     * Serialised as an enum in title packets, so entry order must match on client and server.
     */
    COVENANT_ABYSSAL("gui.voidcentury.title.covenant_abyssal", ChatFormatting.DARK_PURPLE);

    private final String key;
    private final ChatFormatting color;

    TitleType(String key, ChatFormatting color) {
        this.key = key;
        this.color = color;
    }

    /** The lang key for this title, or {@code null} for {@link #NONE}. */
    public String getKey() {
        return key;
    }

    /** The colour this title is painted in. */
    public ChatFormatting getColor() {
        return color;
    }

    /** Whether this represents a real title (i.e. not {@link #NONE}). */
    public boolean hasTitle() {
        return this != NONE;
    }

    /**
     * Maps a {@link EnergyBurst.Faction} to its king title.
     * Other factions fall back to the pirate king title.
     */
    public static TitleType forFaction(EnergyBurst.Faction faction) {
        // Any faction other than MARINE or REVOLUTIONARY, including PIRATE, gets KING_PIRATE.
        return switch (faction) {
            case MARINE -> KING_MARINE;
            case REVOLUTIONARY -> KING_REVOLUTIONARY;
            default -> KING_PIRATE;
        };
    }
}
