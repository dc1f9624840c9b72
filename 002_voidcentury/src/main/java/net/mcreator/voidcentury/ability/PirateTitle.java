package net.mcreator.voidcentury.ability;

import net.minecraft.ChatFormatting;

/**
 * A title a player can bear, with its translation key and colour.
 */
public enum PirateTitle {
    /**
     * NONE has no translation key; callers must check hasTitle before using getKey.
     */
    NONE(null, ChatFormatting.WHITE),
    SHICHIBUKAI("gui.voidcentury.title.shichibukai", ChatFormatting.LIGHT_PURPLE),
    FLEET_ADMIRAL("gui.voidcentury.title.fleet_admiral", ChatFormatting.AQUA),
    PIRATE_KING("gui.voidcentury.title.pirate_king", ChatFormatting.GOLD),
    REVOLUTIONARY_LEADER("gui.voidcentury.title.revolutionary_leader", ChatFormatting.GREEN),
    YONKO("gui.voidcentury.title.yonko", ChatFormatting.DARK_PURPLE),

    ADMIRAL("gui.voidcentury.title.admiral", ChatFormatting.BLUE),
    // The king titles share one translation key and differ by colour per crew.
    KING_PIRATE("gui.voidcentury.title.king", ChatFormatting.GOLD),
    KING_MARINE("gui.voidcentury.title.king", ChatFormatting.BLUE),
    KING_REVOLUTIONARY("gui.voidcentury.title.king", ChatFormatting.DARK_GREEN),

    COVENANT_SHALLOWS("gui.voidcentury.title.covenant_shallows", ChatFormatting.AQUA),
    COVENANT_DEPTHS("gui.voidcentury.title.covenant_depths", ChatFormatting.BLUE),
    COVENANT_ABYSSAL("gui.voidcentury.title.covenant_abyssal", ChatFormatting.DARK_PURPLE),

    GODS_KNIGHT("gui.voidcentury.title.gods_knight", ChatFormatting.GRAY),

    GOROSEI("gui.voidcentury.title.gorosei", ChatFormatting.DARK_RED);

    private final String key;
    private final ChatFormatting color;

    PirateTitle(String key, ChatFormatting color) {
        this.key = key;
        this.color = color;
    }

    /**
     * Translation key of the title, or {@code null} for {@link #NONE}.
     */
    public String getKey() {
        return key;
    }

    /**
     * Colour of the title.
     */
    public ChatFormatting getColor() {
        return color;
    }

    /**
     * Whether this is an actual title, i.e. not {@link #NONE}.
     */
    public boolean hasTitle() {
        return this != NONE;
    }

    /**
     * The king title for the given crew; any crew other than Marines and Revolutionaries gets
     * {@link #KING_PIRATE}.
     */
    public static PirateTitle kingTitleOf(net.mcreator.voidcentury.compat.HakminePieceBridge.Organization crew) {
        return switch (crew) {
            case MARINE -> KING_MARINE;
            case REVOLUTIONARY -> KING_REVOLUTIONARY;
            // Pirates, and any crew added later, fall to the pirate king title.
            default -> KING_PIRATE;
        };
    }
}
