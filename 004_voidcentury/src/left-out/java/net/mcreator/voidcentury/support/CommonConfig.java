package net.mcreator.voidcentury.support;

import java.util.EnumMap;
import java.util.Map;

import net.mcreator.voidcentury.feature.sea.SeaAreas.SeaAreaId;
import net.minecraftforge.common.ForgeConfigSpec;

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

    public static final ForgeConfigSpec.DoubleValue worldBorderRadius;
    public static final ForgeConfigSpec.BooleanValue structuresEnabled;

    public static final ForgeConfigSpec.BooleanValue spawnEnabled;

    public static final ForgeConfigSpec.IntValue maxAge;

    public static ForgeConfigSpec.IntValue maxAreaSize;

    public static ForgeConfigSpec.IntValue minAreaSize;

    /** Cooldowns, configured in seconds. */
    public static ForgeConfigSpec.IntValue cooldownSeaA;
    public static ForgeConfigSpec.IntValue cooldownSeaB;
    public static ForgeConfigSpec.IntValue cooldownSeaC;
    public static ForgeConfigSpec.IntValue cooldownSeaD;
    public static ForgeConfigSpec.IntValue cooldownSeaE;

    /** One name entry per sea area, empty by default. */
    public static final Map<SeaAreaId, ForgeConfigSpec.ConfigValue<String>>
        areaNames = new EnumMap<>(SeaAreaId.class);

    static {
        // Every value must be defined on this builder before build() runs; push and pop must stay
        // balanced or the sections nest wrongly.
        ForgeConfigSpec.Builder b = new ConfigBuilders.ForgeConfigBuilder();

        b.comment(StringTable.get(3164)).push(StringTable.get(3165));

        cannonRangeScale = b
            .comment("", StringTable.get(3166), StringTable.get(3167), StringTable.get(3168), "", StringTable.get(3169), StringTable.get(3170), StringTable.get(3171))
            .defineInRange(StringTable.get(3172), 1.0, 0.0, 100.0);

        sprayRangeScale = b
            .comment("", StringTable.get(3173), StringTable.get(3174), StringTable.get(3175), "", StringTable.get(3176), StringTable.get(3177), StringTable.get(3178))
            .defineInRange(StringTable.get(3179), 1.0, 0.0, 100.0);

        sprayEnabled = b
            .comment("", StringTable.get(3180), StringTable.get(3181), StringTable.get(3182), "", StringTable.get(3183), StringTable.get(3184), StringTable.get(3185))
            .define(StringTable.get(3186), false);

        b.pop();

        b.comment(StringTable.get(3187), StringTable.get(3188), StringTable.get(3189), StringTable.get(3190), "", StringTable.get(3191), StringTable.get(3192), StringTable.get(3193))
            .push(StringTable.get(3194));

        baseDamage = b
            .comment("", StringTable.get(3195))
            .defineInRange(StringTable.get(3196), 5.0, 0.0, 100.0);

        bulletSpeed = b
            .comment(StringTable.get(3197))
            .defineInRange(StringTable.get(611), 0.5, 0.0, 100.0);

        bulletSpread = b
            .comment(StringTable.get(3198))
            .defineInRange(StringTable.get(614), 0.5, 0.0, 100.0);

        reloadSpeed = b
            .comment(StringTable.get(3199))
            .defineInRange(StringTable.get(623), 3.0, 0.0, 100.0);

        knockbackFactor = b
            .comment(StringTable.get(3200))
            .defineInRange(StringTable.get(1473), 2.0, 0.0, 100.0);

        dodgeChance = b
            .comment(StringTable.get(3201))
            .defineInRange(StringTable.get(13), 1.5, 0.0, 100.0);

        critChance = b
            .comment("", StringTable.get(3202), "", StringTable.get(3203))
            .defineInRange(StringTable.get(3204), 0.25, 0.0, 1.0);

        b.pop();

        b.comment(StringTable.get(3205)).push(StringTable.get(3206));

        worldBorderRadius = b
            .comment("", StringTable.get(3207), StringTable.get(3208), "", StringTable.get(3209), StringTable.get(3210))
            .defineInRange(StringTable.get(3211), 10000.0, 1.0, 1000000.0);

        b.pop();

        b.comment(StringTable.get(3212)).push(StringTable.get(642));

        structuresEnabled = b
            .comment("", StringTable.get(3213), StringTable.get(3214), "", StringTable.get(3215), StringTable.get(3216), StringTable.get(3217))
            .define(StringTable.get(3218), false);

        b.pop();

        b.comment(StringTable.get(3219)).push(StringTable.get(621));

        maxAge = b
            .comment("", StringTable.get(3220), StringTable.get(3221), StringTable.get(3222), "", StringTable.get(3223), StringTable.get(3224), StringTable.get(3225), StringTable.get(3226))
            .defineInRange(StringTable.get(3227), 14, 0, 3650);

        b.pop();

        b.comment(StringTable.get(3228)).push(StringTable.get(3229));

        spawnEnabled = b
            .comment("", StringTable.get(3230), StringTable.get(3231), StringTable.get(3232), "", StringTable.get(3233), StringTable.get(3234), StringTable.get(3235))
            .define(StringTable.get(3236), true);

        b.pop();
        
        // Several comment lines repeat in the second half of this block; the repeats are intended
        // to appear twice in the file.
        b.comment(
            StringTable.get(3237),
            StringTable.get(3238),
            StringTable.get(3239),
            StringTable.get(3240),
            StringTable.get(3241),
            StringTable.get(3242),
            StringTable.get(3243),
            StringTable.get(3244),
            StringTable.get(3245),
            StringTable.get(3246),
            "",
            StringTable.get(3247),
            StringTable.get(3248),
            StringTable.get(3249),
            StringTable.get(3241),
            StringTable.get(3242),
            StringTable.get(3243),
            StringTable.get(3244),
            StringTable.get(3245),
            StringTable.get(3246)
        ).push(StringTable.get(3250));
        // One empty-string entry is defined per enum constant, keyed by its id. Adding a constant
        // adds a config key, and duplicate ids would collide.
        for (SeaAreaId area : SeaAreaId.values()) {
            areaNames.put(area, b.define(area.id, ""));
        }

        maxAreaSize = b
            .comment("", StringTable.get(3251), StringTable.get(3232), "", StringTable.get(3252), StringTable.get(3235))
            .defineInRange(StringTable.get(3253), 2000, 2000, 20000);

        minAreaSize = b
            .comment("", StringTable.get(3254), StringTable.get(3232), "", StringTable.get(3255), StringTable.get(3235))
            .defineInRange(StringTable.get(3256), 199, 199, 318);
        b.pop();

        b.comment(StringTable.get(3257)).push(StringTable.get(430));
        
        cooldownSeaA = defineCooldown(b, StringTable.get(423), 600, StringTable.get(3258), StringTable.get(3259));
        cooldownSeaB = defineCooldown(b, StringTable.get(421), 600, StringTable.get(3260), StringTable.get(3261));
        cooldownSeaC = defineCooldown(b, StringTable.get(428), 180, StringTable.get(3262), StringTable.get(3263));
        cooldownSeaD = defineCooldown(b, StringTable.get(3264), 120, StringTable.get(3265), StringTable.get(3266));
        cooldownSeaE = defineCooldown(b, StringTable.get(3267), 120, StringTable.get(3268), StringTable.get(3269));

        b.pop();

        b.comment(StringTable.get(3270)).push(StringTable.get(3271));

        hitEnabled = b
            .comment("", StringTable.get(3272), StringTable.get(3273), StringTable.get(3274), "", StringTable.get(3275), StringTable.get(3276), StringTable.get(3277))
            .define(StringTable.get(3278), false);

        b.pop();

        // spec is built last, after all sections are popped; fields assigned after this would not
        // be part of it.
        spec = b.build();
    }

    private CommonConfig() {}

    /** Returns the configured value, or the fallback while the config is not loaded yet. */
    private static <T> T getOrDefault(ForgeConfigSpec.ConfigValue<T> value, T defaultValue) {
        try {
            return value.get();
        } catch (IllegalStateException ignored) {
            return defaultValue;
        }
    }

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
        // Capped at 86400 seconds; at the maximum, 86400 × 20 = 1,728,000 ticks, which still fits
        // in an int.
        return b.comment("", comment0, "", comment1)
            .defineInRange(key, defaultSec, 0, 86400);
    }

    /** Returns the cooldown in ticks (seconds times 20). */
    public static int getCooldownSeaA() { 
        // 600 seconds × 20 = 12000 ticks.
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
}
