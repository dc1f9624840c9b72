/*
 * Builds one Forge common-config spec in a static block and exposes its entries as static fields
 * plus fallback getters. The builder is walked in a fixed order: each section is opened with push,
 * filled with define calls that give each entry a default and an allowed range, and closed with
 * pop before the next one starts; build() at the end turns the result into spec. Getters go
 * through getOrDefault, so code that reads them before the config is loaded receives the same
 * defaults the spec declares. The cooldown getters also convert seconds to ticks.
 */
package net.mcreator.voidcentury.support;

import java.util.EnumMap;
import java.util.Map;

import net.mcreator.voidcentury.feature.sea.SeaAreas.SeaAreaId;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Final, with a private constructor, so it is only a static holder; all of its state is set once
 * by the static initializer when the class first loads.
 */
public final class CommonConfig {

    public static final ForgeConfigSpec spec;

    public static final ForgeConfigSpec.DoubleValue cannonRangeScale;
    public static final ForgeConfigSpec.DoubleValue sprayRangeScale;
    public static final ForgeConfigSpec.BooleanValue sprayEnabled;

    public static final ForgeConfigSpec.BooleanValue hitEnabled;

    public static final ForgeConfigSpec.DoubleValue baseDamage;
    public static final ForgeConfigSpec.DoubleValue bulletSpeed;
    public static final ForgeConfigSpec.DoubleValue bulletSpread;
    public static final ForgeConfigSpec.DoubleValue reloadSpeed;
    public static final ForgeConfigSpec.DoubleValue knockbackFactor;
    public static final ForgeConfigSpec.DoubleValue dodgeChance;
    public static final ForgeConfigSpec.DoubleValue critChance;
    /** Chance that a player awakens the Will of D on first login (part 001's misc.WillHandler). */
    public static final ForgeConfigSpec.DoubleValue spawnChance;
    /** Part 001's hostile-mobs switch (misc.PoneglyphManager picks its completion message by it). */
    public static final ForgeConfigSpec.BooleanValue hostileMobsEnabled;
    /** Part 001's bounty section (misc.BountyEventHandler): keep mob gear drops, and the bounty multiplier. */
    public static final ForgeConfigSpec.BooleanValue trailEnabled;
    public static final ForgeConfigSpec.DoubleValue maxRange;
    /** Part 001's loot section (misc.LootScaleModifier): the three loot tables' multipliers, and per-item multipliers. */
    public static final ForgeConfigSpec.DoubleValue knockbackScale;
    public static final ForgeConfigSpec.DoubleValue waveSpeed;
    public static final ForgeConfigSpec.DoubleValue waveRadius;
    public static final ForgeConfigSpec.ConfigValue<java.util.List<? extends String>> allowedBlocks;

    public static final ForgeConfigSpec.DoubleValue worldBorderRadius;
    public static final ForgeConfigSpec.BooleanValue structuresEnabled;

    public static final ForgeConfigSpec.BooleanValue spawnEnabled;

    public static final ForgeConfigSpec.IntValue maxAge;

    /**
     * Defined in the sea-area section with default 2000 and range 2000 to 20000, so the configured
     * value can never go below the default.
     */
    public static ForgeConfigSpec.IntValue maxAreaSize;

    /**
     * Range 199 to 318 with default 199, the lowest value allowed.
     */
    public static ForgeConfigSpec.IntValue minAreaSize;

    /** Cooldowns, configured in seconds. */
    public static ForgeConfigSpec.IntValue cooldownSeaA;
    /**
     * Like cooldownSeaA, these hold seconds between 0 and 86400; only the getCooldownSea methods
     * turn them into ticks.
     */
    public static ForgeConfigSpec.IntValue cooldownSeaB;
    public static ForgeConfigSpec.IntValue cooldownSeaC;
    public static ForgeConfigSpec.IntValue cooldownSeaD;
    public static ForgeConfigSpec.IntValue cooldownSeaE;

    /** One name entry per sea area, empty by default. */
    public static final Map<SeaAreaId, ForgeConfigSpec.ConfigValue<String>>
        areaNames = new EnumMap<>(SeaAreaId.class);

    static {
        // A DevFlags.CommentBuilder held as a plain ForgeConfigSpec.Builder; every section below
        // goes through this single instance b.
        ForgeConfigSpec.Builder b = new DevFlags.CommentBuilder();

        // Opens the first section. A comment set just before push attaches to the section itself,
        // while a comment set just before a define attaches to that entry.
        b.comment(StringDecoder.lookup(3164)).push(StringDecoder.lookup(3165));

        // The empty strings give blank comment lines between the looked-up lines. Default 1.0,
        // allowed range 0 to 100.
        cannonRangeScale = b
            .comment("", StringDecoder.lookup(3166), StringDecoder.lookup(3167), StringDecoder.lookup(3168), "", StringDecoder.lookup(3169), StringDecoder.lookup(3170), StringDecoder.lookup(3171))
            .defineInRange(StringDecoder.lookup(3172), 1.0, 0.0, 100.0);

        sprayRangeScale = b
            .comment("", StringDecoder.lookup(3173), StringDecoder.lookup(3174), StringDecoder.lookup(3175), "", StringDecoder.lookup(3176), StringDecoder.lookup(3177), StringDecoder.lookup(3178))
            .defineInRange(StringDecoder.lookup(3179), 1.0, 0.0, 100.0);

        sprayEnabled = b
            .comment("", StringDecoder.lookup(3180), StringDecoder.lookup(3181), StringDecoder.lookup(3182), "", StringDecoder.lookup(3183), StringDecoder.lookup(3184), StringDecoder.lookup(3185))
            .define(StringDecoder.lookup(3186), false);

        // Each push is matched by a pop before the next section starts, thirteen of each in all;
        // an unmatched one would nest later entries under the wrong path.
        b.pop();

        b.comment(StringDecoder.lookup(3187), StringDecoder.lookup(3188), StringDecoder.lookup(3189), StringDecoder.lookup(3190), "", StringDecoder.lookup(3191), StringDecoder.lookup(3192), StringDecoder.lookup(3193))
            .push(StringDecoder.lookup(3194));

        baseDamage = b
            .comment("", StringDecoder.lookup(3195))
            .defineInRange(StringDecoder.lookup(3196), 5.0, 0.0, 100.0);

        // Default 0.5 in 0 to 100, and getBulletSpeed falls back to the same 0.5.
        bulletSpeed = b
            .comment(StringDecoder.lookup(3197))
            .defineInRange(StringDecoder.lookup(611), 0.5, 0.0, 100.0);

        bulletSpread = b
            .comment(StringDecoder.lookup(3198))
            .defineInRange(StringDecoder.lookup(614), 0.5, 0.0, 100.0);

        reloadSpeed = b
            .comment(StringDecoder.lookup(3199))
            .defineInRange(StringDecoder.lookup(623), 3.0, 0.0, 100.0);

        knockbackFactor = b
            .comment(StringDecoder.lookup(3200))
            .defineInRange(StringDecoder.lookup(1473), 2.0, 0.0, 100.0);

        // Default 1.5 inside 0 to 100; unlike critChance, this entry is not limited to 1.
        dodgeChance = b
            .comment(StringDecoder.lookup(3201))
            .defineInRange(StringDecoder.lookup(13), 1.5, 0.0, 100.0);

        // The only entry in this section with a 0 to 1 range; default 0.25.
        critChance = b
            .comment("", StringDecoder.lookup(3202), "", StringDecoder.lookup(3203))
            .defineInRange(StringDecoder.lookup(3204), 0.25, 0.0, 1.0);

        b.pop();

        b.comment(StringDecoder.lookup(3205)).push(StringDecoder.lookup(3206));

        // Default 10000 with a floor of 1, so the radius cannot be configured as zero or negative.
        worldBorderRadius = b
            .comment("", StringDecoder.lookup(3207), StringDecoder.lookup(3208), "", StringDecoder.lookup(3209), StringDecoder.lookup(3210))
            .defineInRange(StringDecoder.lookup(3211), 10000.0, 1.0, 1000000.0);

        b.pop();

        b.comment(StringDecoder.lookup(3212)).push(StringDecoder.lookup(642));

        structuresEnabled = b
            .comment("", StringDecoder.lookup(3213), StringDecoder.lookup(3214), "", StringDecoder.lookup(3215), StringDecoder.lookup(3216), StringDecoder.lookup(3217))
            .define(StringDecoder.lookup(3218), false);

        b.pop();

        b.comment(StringDecoder.lookup(3219)).push(StringDecoder.lookup(621));

        // Integer entry with default 14 and range 0 to 3650.
        maxAge = b
            .comment("", StringDecoder.lookup(3220), StringDecoder.lookup(3221), StringDecoder.lookup(3222), "", StringDecoder.lookup(3223), StringDecoder.lookup(3224), StringDecoder.lookup(3225), StringDecoder.lookup(3226))
            .defineInRange(StringDecoder.lookup(3227), 14, 0, 3650);

        b.pop();

        b.comment(StringDecoder.lookup(3228)).push(StringDecoder.lookup(3229));

        // The only boolean defined with true as its default; every other boolean here defaults to
        // false.
        spawnEnabled = b
            .comment("", StringDecoder.lookup(3230), StringDecoder.lookup(3231), StringDecoder.lookup(3232), "", StringDecoder.lookup(3233), StringDecoder.lookup(3234), StringDecoder.lookup(3235))
            .define(StringDecoder.lookup(3236), true);

        b.pop();
        
        // This section's comment repeats lookups 3241 to 3246 twice, once after each heading line,
        // so those six lines appear two times in the written comment.
        b.comment(
            StringDecoder.lookup(3237),
            StringDecoder.lookup(3238),
            StringDecoder.lookup(3239),
            StringDecoder.lookup(3240),
            StringDecoder.lookup(3241),
            StringDecoder.lookup(3242),
            StringDecoder.lookup(3243),
            StringDecoder.lookup(3244),
            StringDecoder.lookup(3245),
            StringDecoder.lookup(3246),
            "",
            StringDecoder.lookup(3247),
            StringDecoder.lookup(3248),
            StringDecoder.lookup(3249),
            StringDecoder.lookup(3241),
            StringDecoder.lookup(3242),
            StringDecoder.lookup(3243),
            StringDecoder.lookup(3244),
            StringDecoder.lookup(3245),
            StringDecoder.lookup(3246)
        ).push(StringDecoder.lookup(3250));
        // One string entry per SeaAreaId, in enum order, keyed by the area's id field and
        // defaulting to empty; adding an enum constant adds a config key with no change here.
        for (SeaAreaId area : SeaAreaId.values()) {
            areaNames.put(area, b.define(area.id, ""));
        }

        // Defined in the same section as the area names and after them, so both size keys sit
        // beside the per-area entries.
        maxAreaSize = b
            .comment("", StringDecoder.lookup(3251), StringDecoder.lookup(3232), "", StringDecoder.lookup(3252), StringDecoder.lookup(3235))
            .defineInRange(StringDecoder.lookup(3253), 2000, 2000, 20000);

        minAreaSize = b
            .comment("", StringDecoder.lookup(3254), StringDecoder.lookup(3232), "", StringDecoder.lookup(3255), StringDecoder.lookup(3235))
            .defineInRange(StringDecoder.lookup(3256), 199, 199, 318);
        b.pop();

        b.comment(StringDecoder.lookup(3257)).push(StringDecoder.lookup(430));
        
        // Defaults in seconds are 600, 600, 180, 120 and 120; each getter multiplies by 20, so the
        // first yields 12000 ticks.
        cooldownSeaA = defineCooldown(b, StringDecoder.lookup(423), 600, StringDecoder.lookup(3258), StringDecoder.lookup(3259));
        cooldownSeaB = defineCooldown(b, StringDecoder.lookup(421), 600, StringDecoder.lookup(3260), StringDecoder.lookup(3261));
        cooldownSeaC = defineCooldown(b, StringDecoder.lookup(428), 180, StringDecoder.lookup(3262), StringDecoder.lookup(3263));
        cooldownSeaD = defineCooldown(b, StringDecoder.lookup(3264), 120, StringDecoder.lookup(3265), StringDecoder.lookup(3266));
        cooldownSeaE = defineCooldown(b, StringDecoder.lookup(3267), 120, StringDecoder.lookup(3268), StringDecoder.lookup(3269));

        b.pop();

        b.comment(StringDecoder.lookup(3270)).push(StringDecoder.lookup(3271));

        // Like spawnEnabled, the two area sizes, the three scales, allowedBlocks and areaNames,
        // this entry has no getter here, so reading it gets no fallback from getOrDefault before
        // the config loads.
        hitEnabled = b
            .comment("", StringDecoder.lookup(3272), StringDecoder.lookup(3273), StringDecoder.lookup(3274), "", StringDecoder.lookup(3275), StringDecoder.lookup(3276), StringDecoder.lookup(3277))
            .define(StringDecoder.lookup(3278), false);

        b.pop();

        // Moved in from part 001's copy of this config (misc/ModConfig2), with its own keys.
        b.comment(net.mcreator.voidcentury.misc.StringTable.getString(6486)).push(net.mcreator.voidcentury.misc.StringTable.getString(6487));
        // Probability from 0 to 1 with default 0.05, one chance in twenty.
        spawnChance = b.comment(net.mcreator.voidcentury.misc.StringTable.getString(6488), net.mcreator.voidcentury.misc.StringTable.getString(6489)).defineInRange(net.mcreator.voidcentury.misc.StringTable.getString(6490), 0.05, 0.0, 1.0);
        b.pop();
        b.comment(net.mcreator.voidcentury.misc.StringTable.getString(6481)).push(net.mcreator.voidcentury.misc.StringTable.getString(6482));
        // The entry key uses the same lookup, 6482, as the section name pushed just before it.
        hostileMobsEnabled = b.comment(net.mcreator.voidcentury.misc.StringTable.getString(6483), net.mcreator.voidcentury.misc.StringTable.getString(6484), net.mcreator.voidcentury.misc.StringTable.getString(6485)).define(net.mcreator.voidcentury.misc.StringTable.getString(6482), false);
        b.pop();
        b.comment(net.mcreator.voidcentury.misc.StringTable.getString(6534)).push(net.mcreator.voidcentury.misc.StringTable.getString(6535));
        trailEnabled = b.comment(net.mcreator.voidcentury.misc.StringTable.getString(6536), net.mcreator.voidcentury.misc.StringTable.getString(6537)).define(net.mcreator.voidcentury.misc.StringTable.getString(6538), false);
        // Default 50.0 within 0 to 10000; it shares its section with trailEnabled.
        maxRange = b.comment(net.mcreator.voidcentury.misc.StringTable.getString(6539)).defineInRange(net.mcreator.voidcentury.misc.StringTable.getString(6540), 50.0, 0.0, 10000.0);
        b.pop();
        b.comment(net.mcreator.voidcentury.misc.StringTable.getString(6520), net.mcreator.voidcentury.misc.StringTable.getString(6521), net.mcreator.voidcentury.misc.StringTable.getString(6522)).push(net.mcreator.voidcentury.misc.StringTable.getString(6523));
        // The three scales in this section each default to 1.0 and are limited to 0 to 10.
        knockbackScale = b.comment(net.mcreator.voidcentury.misc.StringTable.getString(6524)).defineInRange(net.mcreator.voidcentury.misc.StringTable.getString(1564), 1.0, 0.0, 10.0);
        waveSpeed = b.comment(net.mcreator.voidcentury.misc.StringTable.getString(6525)).defineInRange(net.mcreator.voidcentury.misc.StringTable.getString(6526), 1.0, 0.0, 10.0);
        waveRadius = b.comment(net.mcreator.voidcentury.misc.StringTable.getString(6527)).defineInRange(net.mcreator.voidcentury.misc.StringTable.getString(6528), 1.0, 0.0, 10.0);
        // defineListAllowEmpty takes the key path as a one-element list, a supplier for a default
        // of two strings, and a validator that accepts only String entries containing the text of
        // lookup 6400; an empty list is also accepted.
        allowedBlocks = b.comment(net.mcreator.voidcentury.misc.StringTable.getString(6529)).defineListAllowEmpty(java.util.List.of(net.mcreator.voidcentury.misc.StringTable.getString(6530)), () -> java.util.List.of(net.mcreator.voidcentury.misc.StringTable.getString(6412), net.mcreator.voidcentury.misc.StringTable.getString(6413)), entry -> entry instanceof String s && s.contains(net.mcreator.voidcentury.misc.StringTable.getString(6400)));
        b.pop();

        // Called once, after every define and the last pop, so spec covers all sections declared
        // above.
        spec = b.build();
    }

    private CommonConfig() {}

    /** Returns the configured value, or the fallback while the config is not loaded yet. */
    private static <T> T getOrDefault(ForgeConfigSpec.ConfigValue<T> value, T defaultValue) {
        // ForgeConfigSpec's get throws IllegalStateException while no config is loaded; only that
        // exception is caught, so any other one still propagates to the caller.
        try {
            return value.get();
        } catch (IllegalStateException ignored) {
            return defaultValue;
        }
    }

    /**
     * Every getter below passes the same default its entry was defined with, so an early call and
     * a freshly written config agree; this one returns 1.0 either way.
     */
    public static double getCannonRangeScale() {
        return getOrDefault(cannonRangeScale, 1.0);
    }

    public static double getSprayRangeScale() {
        return getOrDefault(sprayRangeScale, 1.0);
    }

    public static boolean isSprayEnabled() {
        return getOrDefault(sprayEnabled, false);
    }

    public static double getBaseDamage() {
        return getOrDefault(baseDamage, 5.0);
    }

    public static double getBulletSpeed() {
        return getOrDefault(bulletSpeed, 0.5);
    }

    public static double getBulletSpread() {
        return getOrDefault(bulletSpread, 0.5);
    }

    public static double getReloadSpeed() {
        return getOrDefault(reloadSpeed, 3.0);
    }

    public static double getKnockbackFactor() {
        return getOrDefault(knockbackFactor, 2.0);
    }

    public static double getDodgeChance() {
        return getOrDefault(dodgeChance, 1.5);
    }

    public static double getCritChance() {
        return getOrDefault(critChance, 0.25);
    }

    public static double getWorldBorderRadius() {
        return getOrDefault(worldBorderRadius, 10000.0);
    }

    public static boolean isStructuresEnabled() {
        return getOrDefault(structuresEnabled, false);
    }

    public static int getMaxAge() {
        return getOrDefault(maxAge, 14);
    }

    /** Defines a single cooldown value in seconds. */
    private static ForgeConfigSpec.IntValue defineCooldown(
            ForgeConfigSpec.Builder b, String key, int defaultSec,
            String comment0, String comment1) {
        // Each cooldown comment is a blank line, comment0, another blank line and comment1, and
        // its range is 0 to 86400 seconds.
        return b.comment("", comment0, "", comment1)
            .defineInRange(key, defaultSec, 0, 86400);
    }

    /** Returns the cooldown in ticks (seconds times 20). */
    public static int getCooldownSeaA() { 
        // The default 600 seconds gives 12000 ticks; the largest allowed value, 86400, gives
        // 1728000, which still fits in an int.
        return getOrDefault(cooldownSeaA, 600) * 20; 
    }

    public static int getCooldownSeaB() { 
        return getOrDefault(cooldownSeaB, 600) * 20; 
    }

    public static int getCooldownSeaC() { 
        return getOrDefault(cooldownSeaC, 180) * 20; 
    }

    public static int getCooldownSeaD() { 
        return getOrDefault(cooldownSeaD, 120) * 20; 
    }

    public static int getCooldownSeaE() { 
        return getOrDefault(cooldownSeaE, 120) * 20; 
    }

    public static double getSpawnChance() {
        return getOrDefault(spawnChance, 0.05);
    }

    public static boolean getHostileMobsEnabled() {
        return getOrDefault(hostileMobsEnabled, false);
    }

    public static boolean getTrailEnabled() {
        return getOrDefault(trailEnabled, false);
    }

    public static double getMaxRange() {
        return getOrDefault(maxRange, 50.0);
    }

    /**
     * Written for 001's callers of ModConfig2.isModLoaded (ModConfig2 is this class's copy, which has no such member):
     * the check of 001's ConfigGate.isModLoaded (left out), the gate 001's GearFlightEvents and PermissionCheck pair with it.
     */
    public static boolean isModLoaded() {
        // ModList.get() is checked for null before use, so a missing mod list gives false instead
        // of throwing; the mod id comes from string table entry 528.
        return net.minecraftforge.fml.ModList.get() != null && net.minecraftforge.fml.ModList.get().isLoaded(net.mcreator.voidcentury.misc.StringTable.getString(528));
    }
}
