/*
 * Defines a Forge config spec in named sections and provides typed getters over it. A static
 * initializer walks one builder through matched push/pop pairs, assigning each value handle as it
 * is defined and building SPEC last, so every handle exists once the class is initialized. Getters
 * go through readOrDefault, which returns a hardcoded fallback when reading fails with
 * IllegalStateException, so callers can ask for values before the config file has been loaded.
 * Cooldown getters turn stored seconds into ticks by multiplying by 20, and sea-area entries are
 * kept in an EnumMap keyed by SeaArea.
 */
package net.mcreator.voidcentury.misc;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.mcreator.voidcentury.feature.sea.SeaAreas.SeaArea;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Holds only static state: the private constructor blocks instances, and the static initializer at
 * the end of the class fills in every handle.
 */
public final class ModConfig2 {
    /**
     * Result of b.build() after every section has been popped; the handles below belong to this
     * spec and read their values from it.
     */
    public static final ForgeConfigSpec SPEC;
    private ModConfig2() {
    }

    /**
     * Static final handles, so Java requires the static block to assign each one exactly once;
     * leaving one unassigned or assigning it twice stops compilation.
     */
    public static final ForgeConfigSpec.DoubleValue sanzenSekaiScale;
    public static final ForgeConfigSpec.DoubleValue energyChargeScale;
    public static final ForgeConfigSpec.BooleanValue shockwaveEnabled;
    public static final ForgeConfigSpec.BooleanValue particlesEnabled;
    public static final ForgeConfigSpec.BooleanValue debugLogging;
    public static final ForgeConfigSpec.IntValue chargeSeconds;
    public static final ForgeConfigSpec.BooleanValue playSounds;
    public static final ForgeConfigSpec.BooleanValue screenShakeEnabled;
    public static final ForgeConfigSpec.BooleanValue trailEnabled;
    public static final ForgeConfigSpec.DoubleValue maxRange;
    public static final ForgeConfigSpec.DoubleValue knockbackScale;
    public static final ForgeConfigSpec.DoubleValue waveSpeed;
    public static final ForgeConfigSpec.DoubleValue waveRadius;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> allowedBlocks;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ignoredEntities;
    public static final ForgeConfigSpec.DoubleValue pullStrength;
    public static final ForgeConfigSpec.DoubleValue maxChargeMultiplier;
    public static final ForgeConfigSpec.DoubleValue baseDamage;
    public static final ForgeConfigSpec.DoubleValue wavePushDistance;
    public static final ForgeConfigSpec.DoubleValue impactRadius;
    public static final ForgeConfigSpec.DoubleValue damageReduction;
    public static final ForgeConfigSpec.DoubleValue effectRange;
    public static final ForgeConfigSpec.DoubleValue sizeMultiplier;
    public static final ForgeConfigSpec.DoubleValue verticalBoost;
    public static final ForgeConfigSpec.DoubleValue cooldownLimit;
    public static final ForgeConfigSpec.BooleanValue autoCastEnabled;
    public static final ForgeConfigSpec.BooleanValue showHud;
    public static final ForgeConfigSpec.BooleanValue hostileMobsEnabled;
    public static final ForgeConfigSpec.DoubleValue spawnChance;
    public static final ForgeConfigSpec.BooleanValue rageMode;
    public static final ForgeConfigSpec.IntValue retentionDays;
    /**
     * These seven handles are not final, so the compiler does not force the initializer to set
     * them, though the static block does assign each one.
     */
    public static ForgeConfigSpec.IntValue maxOverlayWidth;
    public static ForgeConfigSpec.IntValue seaLevel;
    public static ForgeConfigSpec.IntValue firstCooldownSeconds;
    public static ForgeConfigSpec.IntValue secondCooldownSeconds;
    public static ForgeConfigSpec.IntValue thirdCooldownSeconds;
    public static ForgeConfigSpec.IntValue fourthCooldownSeconds;
    public static ForgeConfigSpec.IntValue fifthCooldownSeconds;
    /**
     * One string handle per SeaArea constant, filled by the initializer loop; EnumMap iterates in
     * the enum's declaration order and rejects null keys.
     */
    public static final Map<SeaArea, ForgeConfigSpec.ConfigValue<String>> areaValues = new EnumMap<>(SeaArea.class);

    // Falls back to the given value while the config is not loaded yet
    private static <T> T readOrDefault(ForgeConfigSpec.ConfigValue<T> value, T fallback) {
// Generic over the handle's value type, so Double, Boolean, Integer and list handles all share it;
// any exception other than IllegalStateException reaches the caller.
try {
            return value.get();
        } catch (IllegalStateException ignored) {
return fallback;
        }
}

    /**
     * Each getter passes its own literal fallback, which is what callers get before loading, so
     * changing a default in the static block does not change these literals.
     */
    public static double getSanzenSekaiScale() {
return readOrDefault(sanzenSekaiScale, 1.0);
    }

    public static double getEnergyChargeScale() {
return readOrDefault(energyChargeScale, 1.0);
    }

    public static double getSpawnChance() {
return readOrDefault(spawnChance, 0.05);
    }

    public static boolean getHostileMobsEnabled() {
return readOrDefault(hostileMobsEnabled, false);
    }

    /**
     * The fallback is an immutable empty list, so a caller that modifies the result before loading
     * gets UnsupportedOperationException.
     */
    public static List<? extends String> getIgnoredEntities() {
return readOrDefault(ignoredEntities, List.of());
}

    public static double getPullStrength() {
return readOrDefault(pullStrength, 1.0);
    }

    public static double getMaxChargeMultiplier() {
return readOrDefault(maxChargeMultiplier, 1.0);
    }

    public static boolean getTrailEnabled() {
return readOrDefault(trailEnabled, false);
    }

    public static double getMaxRange() {
return readOrDefault(maxRange, 50.0);
    }

    public static boolean getScreenShakeEnabled() {
return readOrDefault(screenShakeEnabled, false);
    }

    public static boolean getShockwaveEnabled() {
return readOrDefault(shockwaveEnabled, false);
    }

    public static boolean getParticlesEnabled() {
return readOrDefault(particlesEnabled, true);
    }

    public static boolean getDebugLogging() {
return readOrDefault(debugLogging, false);
    }

    /**
     * Whole seconds; the spec keeps the stored value within 2 to 240.
     */
    public static int getChargeSeconds() {
return readOrDefault(chargeSeconds, 20);
    }

    public static boolean getPlaySounds() {
return readOrDefault(playSounds, false);
    }

    public static double getBaseDamage() {
return readOrDefault(baseDamage, 5.0);
    }

    public static double getWavePushDistance() {
return readOrDefault(wavePushDistance, 0.5);
    }

    public static double getImpactRadius() {
return readOrDefault(impactRadius, 0.5);
    }

    public static double getDamageReduction() {
return readOrDefault(damageReduction, 3.0);
    }

    public static double getEffectRange() {
return readOrDefault(effectRange, 2.0);
    }

    public static double getSizeMultiplier() {
return readOrDefault(sizeMultiplier, 1.5);
    }

    public static double getVerticalBoost() {
return readOrDefault(verticalBoost, 0.25);
    }

    /**
     * The fallback 10000.0 equals the spec default, and the stored value is held within 1.0 to
     * 1000000.0.
     */
    public static double getCooldownLimit() {
return readOrDefault(cooldownLimit, 10000.0);
    }

    public static boolean getRageMode() {
return readOrDefault(rageMode, false);
    }

    public static boolean getAutoCastEnabled() {
return readOrDefault(autoCastEnabled, false);
    }

    public static int getRetentionDays() {
return readOrDefault(retentionDays, 14);
    }

    /**
     * Shared definer for the five cooldown entries: it attaches one comment line and bounds the
     * seconds to 0..86400, a full day. That bound keeps the tick getters clear of int overflow,
     * since 86400 * 20 = 1728000.
     */
    private static ForgeConfigSpec.IntValue defineDuration(ForgeConfigSpec.Builder builder, String name, int defaultSeconds, String comment) {
return builder.comment(comment).defineInRange(name, defaultSeconds, 0, 86400);
    }

    /**
     * Converts seconds to ticks at 20 per second: the 600-second fallback gives 12000 ticks, and a
     * stored 0 gives 0.
     */
    public static int getFirstCooldownTicks() {
return readOrDefault(firstCooldownSeconds, 600) * 20;
    }

    public static int getSecondCooldownTicks() {
return readOrDefault(secondCooldownSeconds, 600) * 20;
    }

    /**
     * The third to fifth cooldowns use shorter fallbacks: 180 s becomes 3600 ticks and 120 s
     * becomes 2400 ticks.
     */
    public static int getThirdCooldownTicks() {
return readOrDefault(thirdCooldownSeconds, 180) * 20;
    }

    public static int getFourthCooldownTicks() {
return readOrDefault(fourthCooldownSeconds, 120) * 20;
    }

    public static int getFifthCooldownTicks() {
return readOrDefault(fifthCooldownSeconds, 120) * 20;
    }

static {
        // A ConfigTooltips.TooltipConfigBuilder is used in place of a plain builder; because it is
        // assigned to a Builder variable, it is a Builder subtype, and every define below goes
        // through it.
        ForgeConfigSpec.Builder b = new ConfigTooltips.TooltipConfigBuilder();
        // Each push opens a section that the next pop closes, and entries defined in between
        // belong to that section; a missing pop would nest every later entry inside this section.
        b.comment(StringTable.getString(6414)).push(StringTable.getString(6415));
        // Scale entries accept 0.0 to 100.0 with a default of 1.0; passing several strings to
        // comment() gives the next entry a multi-line comment.
        sanzenSekaiScale = b.comment(StringTable.getString(6416), StringTable.getString(6417), StringTable.getString(6418)).defineInRange(StringTable.getString(6419), 1.0, 0.0, 100.0);
        energyChargeScale = b.comment(StringTable.getString(6420), StringTable.getString(6421), StringTable.getString(6422)).defineInRange(StringTable.getString(6423), 1.0, 0.0, 100.0);
        shockwaveEnabled = b.comment(StringTable.getString(6424), StringTable.getString(6425), StringTable.getString(6426)).define(StringTable.getString(6427), false);

        b.pop();
        b.comment(StringTable.getString(6428)).push(StringTable.getString(946));
        particlesEnabled = b.comment(StringTable.getString(6429), StringTable.getString(6430)).define(StringTable.getString(6431), true);
        debugLogging = b.comment("", StringTable.getString(6432), StringTable.getString(6433), StringTable.getString(6434), "", StringTable.getString(6435), StringTable.getString(6436), StringTable.getString(6437)).define(StringTable.getString(6438), false);
        // Integer range 2..240 with a default of 20, the same value the getter uses as its
        // fallback.
        chargeSeconds = b.comment(StringTable.getString(6439)).defineInRange(StringTable.getString(6440), 20, 2, 240);
        playSounds = b.comment("", StringTable.getString(6441), StringTable.getString(6442), "", StringTable.getString(6443), StringTable.getString(6444)).define(StringTable.getString(6445), false);
        b.pop();
        // This section's comment spans six lines; its entries accept 0.0..100.0, except the last,
        // which is limited to 0.0..1.0.
        b.comment(StringTable.getString(6446), StringTable.getString(6447), StringTable.getString(6448), StringTable.getString(6449), StringTable.getString(6450), StringTable.getString(6451)).push(StringTable.getString(6452));
        baseDamage = b.comment(StringTable.getString(6453)).defineInRange(StringTable.getString(6454), 5.0, 0.0, 100.0);
        wavePushDistance = b.comment(StringTable.getString(6455)).defineInRange(StringTable.getString(237), 0.5, 0.0, 100.0);
        impactRadius = b.comment(StringTable.getString(6456)).defineInRange(StringTable.getString(1126), 0.5, 0.0, 100.0);
        damageReduction = b.comment(StringTable.getString(6457)).defineInRange(StringTable.getString(1135), 3.0, 0.0, 100.0);
        effectRange = b.comment(StringTable.getString(6458)).defineInRange(StringTable.getString(239), 2.0, 0.0, 100.0);
        sizeMultiplier = b.comment(StringTable.getString(6459)).defineInRange(StringTable.getString(101), 1.5, 0.0, 100.0);
        verticalBoost = b.comment(StringTable.getString(6460)).defineInRange(StringTable.getString(6461), 0.25, 0.0, 1.0);
        b.pop();
        b.comment(StringTable.getString(6462)).push(StringTable.getString(6463));
        // A lower bound of 1.0 keeps the stored limit positive.
        cooldownLimit = b.comment(StringTable.getString(6464), StringTable.getString(6465)).defineInRange(StringTable.getString(6466), 10000.0, 1.0, 1000000.0);
        b.pop();
        b.comment(StringTable.getString(6467)).push(StringTable.getString(1154));
        autoCastEnabled = b.comment(StringTable.getString(6468), StringTable.getString(6469), StringTable.getString(6470)).define(StringTable.getString(6471), false);
        rageMode = b.comment(StringTable.getString(6472), StringTable.getString(6473)).define(StringTable.getString(6474), false);
        b.pop();
        b.comment(StringTable.getString(6475)).push(StringTable.getString(1133));
retentionDays = b.comment(StringTable.getString(6476), StringTable.getString(6477), StringTable.getString(6478), StringTable.getString(6479)).defineInRange(StringTable.getString(6480), 14, 0, 3650);
        b.pop();
        b.comment(StringTable.getString(6481)).push(StringTable.getString(6482));
        // The section and the entry inside it use the same table string as their key.
        hostileMobsEnabled = b.comment(StringTable.getString(6483), StringTable.getString(6484), StringTable.getString(6485)).define(StringTable.getString(6482), false);
        b.pop();
        b.comment(StringTable.getString(6486)).push(StringTable.getString(6487));
        // Chance stored as a fraction in 0.0..1.0, with a default of 0.05.
        spawnChance = b.comment(StringTable.getString(6488), StringTable.getString(6489)).defineInRange(StringTable.getString(6490), 0.05, 0.0, 1.0);
        b.pop();
        b.comment(StringTable.getString(6491)).push(StringTable.getString(6492));
        showHud = b.comment(StringTable.getString(6493), StringTable.getString(6494), StringTable.getString(6495)).define(StringTable.getString(6496), true);
        b.pop();
        b.comment(StringTable.getString(6497), StringTable.getString(6498), StringTable.getString(6499), StringTable.getString(6500), StringTable.getString(6501), StringTable.getString(6502), StringTable.getString(6503), StringTable.getString(6504), StringTable.getString(6505), StringTable.getString(6506)).push(StringTable.getString(6507));
        // Defines one entry per SeaArea, keyed by the constant's id, inside the section pushed
        // just above, and stores each handle in areaValues so the map holds exactly one entry per
        // constant.
        for (var area : SeaArea.values()) {
            areaValues.put(area, b.define(area.id, ""));
        }
        // The default equals the lower bound, 2000, so only values from 2000 up to 20000 are
        // accepted; the next entry follows the same pattern with 199 in 199..318.
        maxOverlayWidth = b.comment(StringTable.getString(6508), StringTable.getString(6495)).defineInRange(StringTable.getString(6509), 2000, 2000, 20000);
        seaLevel = b.comment(StringTable.getString(6510), StringTable.getString(6495)).defineInRange(StringTable.getString(6511), 199, 199, 318);
        b.pop();
        b.comment(StringTable.getString(6512)).push(StringTable.getString(940));
        // Cooldowns are stored in seconds through defineDuration, and the tick getters above
        // multiply by 20 when they read them.
        firstCooldownSeconds = defineDuration(b, StringTable.getString(933), 600, StringTable.getString(6513));
        secondCooldownSeconds = defineDuration(b, StringTable.getString(931), 600, StringTable.getString(6514));
        thirdCooldownSeconds = defineDuration(b, StringTable.getString(938), 180, StringTable.getString(6515));
        fourthCooldownSeconds = defineDuration(b, StringTable.getString(6516), 120, StringTable.getString(6517));
        fifthCooldownSeconds = defineDuration(b, StringTable.getString(6518), 120, StringTable.getString(6519));
        b.pop();
        b.comment(StringTable.getString(6520), StringTable.getString(6521), StringTable.getString(6522)).push(StringTable.getString(6523));
        // Three unit-scale entries, each bounded to 0.0..10.0 with a default of 1.0.
        knockbackScale = b.comment(StringTable.getString(6524)).defineInRange(StringTable.getString(1564), 1.0, 0.0, 10.0);
        waveSpeed = b.comment(StringTable.getString(6525)).defineInRange(StringTable.getString(6526), 1.0, 0.0, 10.0);
        waveRadius = b.comment(StringTable.getString(6527)).defineInRange(StringTable.getString(6528), 1.0, 0.0, 10.0);
        // A list entry under a one-element path with a two-string default. The validator accepts
        // an element only if it is a String containing a fixed table string, so anything else
        // fails validation, while an empty list is allowed.
        allowedBlocks = b.comment(StringTable.getString(6529)).defineListAllowEmpty(List.of(StringTable.getString(6530)), () -> List.of(StringTable.getString(6412), StringTable.getString(6413)), entry -> entry instanceof String s && s.contains(StringTable.getString(6400)));
        screenShakeEnabled = b.comment(StringTable.getString(6531), StringTable.getString(6532)).define(StringTable.getString(6533), false);
        b.pop();
        b.comment(StringTable.getString(6534)).push(StringTable.getString(6535));
        trailEnabled = b.comment(StringTable.getString(6536), StringTable.getString(6537)).define(StringTable.getString(6538), false);
        maxRange = b.comment(StringTable.getString(6539)).defineInRange(StringTable.getString(6540), 50.0, 0.0, 10000.0);
        b.pop();
        b.comment(StringTable.getString(6541)).push(StringTable.getString(1145));
        // Follows the allowedBlocks pattern, with an eleven-element default and the same substring
        // check on each element.
        ignoredEntities = b.comment(StringTable.getString(6542), StringTable.getString(6543), StringTable.getString(6544)).defineListAllowEmpty(List.of(StringTable.getString(6545)), () -> List.of(
                StringTable.getString(6401),
                StringTable.getString(6402),
                StringTable.getString(6403),
                StringTable.getString(6404),
                StringTable.getString(6405),
                StringTable.getString(6406),
                StringTable.getString(6407),
                StringTable.getString(6408),
                StringTable.getString(6409),
                StringTable.getString(6410),
                StringTable.getString(6411)
        ), entry -> entry instanceof String s && s.contains(StringTable.getString(6400)));
        // Bounded to 0.0..1.0 with a default of 0.25; the next entry's range starts at 1.0, which
        // is also its default.
        pullStrength = b.comment(StringTable.getString(6546), StringTable.getString(6547)).defineInRange(StringTable.getString(6548), 0.25, 0.0, 1.0);
        maxChargeMultiplier = b.comment(StringTable.getString(6549)).defineInRange(StringTable.getString(6550), 1.0, 1.0, 10.0);
        b.pop();
        // Assigned last, after the final pop, so the spec includes every section defined above.
        SPEC = b.build();
    }
}
