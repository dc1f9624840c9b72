/*
 * Builds one Forge config spec of feature switches in a static block and exposes each value
 * through a getter that never throws on an unloaded config. The spec exists as soon as the class
 * loads, but its values are only readable after init registers it and Forge loads the server
 * config; until then every getter returns the declared default. The two mode settings choose
 * between this mod and the other mod, and the rest are plain booleans.
 */
package net.mcreator.voidcentury.misc;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Part 001's switches for its gear, flight and other-mod hooks (ConfigGate, StoryProgress, GearFlightEvents,
 * BlockedStateCheck, DevilKeyHandler, FlightHandler, CerberusSummonHandler and the AllBlue/YouPiece mixins).
 * Written from its callers (the class is in no part): one key per getter, named after it, each defaulting to
 * the case the callers' comments call normal. A server config (read on both sides, synced to clients), so
 * its file does not clash with CommonConfig's common one; registered by {@link #init()}, which 001's
 * constructor calls after its other configs.
 */
public final class ClientInit {

    /** Which mod handles a feature both this mod and the other mod (ConfigGate.isModLoaded's) provide. */
    public enum ConfigMode {
        VOIDCENTURY, OTHER
    }

    /**
     * Built once in the static block; every value handle below belongs to this spec.
     */
    public static final ForgeConfigSpec SPEC;
    /**
     * Public so that callers can pass them to readMode.
     */
    public static final ForgeConfigSpec.EnumValue<ConfigMode> PRIMARY_MODE;
    public static final ForgeConfigSpec.EnumValue<ConfigMode> SECONDARY_MODE;
    private static final ForgeConfigSpec.BooleanValue ENABLED;
    private static final ForgeConfigSpec.BooleanValue CLIENT_ENABLED;
    private static final ForgeConfigSpec.BooleanValue HAKI_ENABLED;
    private static final ForgeConfigSpec.BooleanValue FLY_DISABLED;
    private static final ForgeConfigSpec.BooleanValue SUPPRESSED;
    private static final ForgeConfigSpec.BooleanValue PAUSED;
    private static final ForgeConfigSpec.BooleanValue KAIDO_ALLOWED;
    private static final ForgeConfigSpec.BooleanValue ROUTE_ENABLED;
    private static final ForgeConfigSpec.BooleanValue GEAR4_ENABLED;
    private static final ForgeConfigSpec.BooleanValue CERBERUS_ALLOWED;
    private static final ForgeConfigSpec.BooleanValue FLIGHT_LOCK_ENABLED;
    private static final ForgeConfigSpec.BooleanValue ALTERNATE_ITEM_ALLOWED;
    private static final ForgeConfigSpec.BooleanValue COMPAT_ENABLED;
    /**
     * Set by the first init call; later calls return early.
     */
    private static boolean registered;

    static {
        // Each define adds a top-level key in call order, with its comment text written above it
        // in the config file.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        PRIMARY_MODE = b.comment("Which mod handles the primary gear switch").defineEnum("primaryMode", ConfigMode.VOIDCENTURY);
        SECONDARY_MODE = b.comment("Which mod handles the secondary gear switch").defineEnum("secondaryMode", ConfigMode.VOIDCENTURY);
        ENABLED = b.comment("Story-gated gear key handling").define("enabled", true);
        CLIENT_ENABLED = b.comment("Gomu gear helpers and fly ticks").define("clientEnabled", true);
        HAKI_ENABLED = b.comment("Gear tick handling for Gomu Gomu users").define("hakiEnabled", true);
        // flyDisabled, suppressed and paused are inverted switches: true turns something off, so
        // their false defaults leave those features running.
        FLY_DISABLED = b.comment("Turns off the fly-effect tick handlers").define("flyDisabled", false);
        SUPPRESSED = b.comment("Turns off client-side flight").define("suppressed", false);
        PAUSED = b.comment("Pauses the cerberus head summons").define("paused", false);
        // kaidoAllowed and cerberusAllowed default to false, so those behaviours stay off until a
        // server turns them on.
        KAIDO_ALLOWED = b.comment("Lets players take Kaido's forms and zoan forms beside an exclusive form").define("kaidoAllowed", false);
        ROUTE_ENABLED = b.comment("Lets Gomu Gomu users take the other mod's gear route").define("routeEnabled", true);
        GEAR4_ENABLED = b.comment("Lets the other mod's Gear 4 run").define("gear4Enabled", true);
        CERBERUS_ALLOWED = b.comment("Lets mobs cast the other mod's cerberus hound spell").define("cerberusAllowed", false);
        FLIGHT_LOCK_ENABLED = b.comment("Blocks the beast toggle during gear flight").define("flightLockEnabled", true);
        ALTERNATE_ITEM_ALLOWED = b.comment("Lets the preview show the alternate chest item").define("alternateItemAllowed", true);
        COMPAT_ENABLED = b.comment("Applies the optional mod's layer in the preview").define("compatEnabled", true);
        // SPEC is assigned last, so every value defined above belongs to it.
        SPEC = b.build();
    }

    private ClientInit() {}

    /** Registers the spec once (a second call does nothing). */
    public static void init() {
        if (registered)
            return;
        registered = true;
        // As a SERVER config the file belongs to each world and its values are sent to clients as
        // they join; before that, read falls back to the defaults.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SPEC);
    }

    /** The setting's value, or its default while the config is not loaded. */
    public static ConfigMode readMode(ForgeConfigSpec.EnumValue<ConfigMode> setting) {
        return read(setting);
    }

    /**
     * Catching IllegalStateException lets the getters be called before the config is loaded, such
     * as during startup or on a client that has not joined a server; any other failure still
     * propagates.
     */
    private static <T> T read(ForgeConfigSpec.ConfigValue<T> setting) {
        try {
            return setting.get();
        } catch (IllegalStateException notLoaded) {
            return setting.getDefault();
        }
    }

    /**
     * A mode counts as enabled only when it is set to VOIDCENTURY; OTHER hands the feature to the
     * other mod.
     */
    public static boolean isPrimaryModeEnabled() { return readMode(PRIMARY_MODE) == ConfigMode.VOIDCENTURY; }
    public static boolean isSecondaryModeEnabled() { return readMode(SECONDARY_MODE) == ConfigMode.VOIDCENTURY; }
    public static boolean isEnabled() { return read(ENABLED); }
    public static boolean isClientEnabled() { return read(CLIENT_ENABLED); }
    public static boolean isHakiEnabled() { return read(HAKI_ENABLED); }
    public static boolean isFlyDisabled() { return read(FLY_DISABLED); }
    public static boolean isSuppressed() { return read(SUPPRESSED); }
    public static boolean isPaused() { return read(PAUSED); }
    public static boolean isKaidoAllowed() { return read(KAIDO_ALLOWED); }
    public static boolean isRouteEnabled() { return read(ROUTE_ENABLED); }
    public static boolean isGear4Enabled() { return read(GEAR4_ENABLED); }
    public static boolean isCerberusAllowed() { return read(CERBERUS_ALLOWED); }
    public static boolean isFlightLockEnabled() { return read(FLIGHT_LOCK_ENABLED); }
    public static boolean isAlternateItemAllowed() { return read(ALTERNATE_ITEM_ALLOWED); }
    public static boolean isCompatEnabled() { return read(COMPAT_ENABLED); }
}
