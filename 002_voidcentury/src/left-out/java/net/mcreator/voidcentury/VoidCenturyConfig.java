package net.mcreator.voidcentury;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The mod's gameplay config: basic attacks, Haki energy, the Kairoseki wall
 * and the Imu covenant.
 *
 * Comments follow the game's language through {@link ConfigLang}.
 */
public final class VoidCenturyConfig {

    public static final ForgeConfigSpec SPEC;

    // ---- Combate / Combat --------------------------------------------------

    /** Multiplier on the damage of the four basic attacks. Techniques are not
     * affected. */
    public static final ForgeConfigSpec.DoubleValue BASIC_ATTACK_DAMAGE;
    /** Multiplier applied on top of each weapon/fist's own basic reach. */
    public static final ForgeConfigSpec.DoubleValue BASIC_ATTACK_REACH;
    /** When true the basic attack must be pointed at the target; when false it
     * hits whatever is nearest inside the reach, looking or not. */
    public static final ForgeConfigSpec.BooleanValue PRECISE_AIM;

    // ---- Energia de Haki / Haki Energy -------------------------------------
    //
    // Only used with the gamerule voidcenturyHakiEnergy. The numbers are per
    // second: with any Haki lit the tank only drains, with all of them off it
    // refills.

    /** Energy recovered per second while no Haki is lit. */
    public static final ForgeConfigSpec.DoubleValue HAKI_REGEN;
    /** Drain per second while Armament Haki is lit. */
    public static final ForgeConfigSpec.DoubleValue HAKI_ARMAMENT;
    /** Drain per second while Observation Haki is lit. */
    public static final ForgeConfigSpec.DoubleValue HAKI_OBSERVATION;
    /** Drain per second while Haoshoku Infusion is lit. */
    public static final ForgeConfigSpec.DoubleValue HAKI_INFUSION;
    /** Drain per second while Full-body Hardening is on. */
    public static final ForgeConfigSpec.DoubleValue HAKI_HARDENING;
    /** Drain per second while Ryuo is flowing. */
    public static final ForgeConfigSpec.DoubleValue HAKI_RYUO;
    /** Fraction of the tank that must refill before Haki can be lit again, once
     * it has run dry. 0.25 = a quarter of the tank. */
    public static final ForgeConfigSpec.DoubleValue HAKI_RECOVER;

    // ---- Parede de Kairoseki / Kairoseki Wall ------------------------------

    /** HP of the Kairoseki wall in Wano (the Ryuo advancement). Each punch
     * deals {@code 2 x Armament level} of the player. */
    public static final ForgeConfigSpec.DoubleValue KAIROSEKI_HP;

    // ---- Pacto do Imu / Imu Covenant ---------------------------------------

    /** Whether a degree of the covenant also lowers the player's max health. */
    public static final ForgeConfigSpec.BooleanValue COVENANT_HEALTH_LOSS;

    static {
        // The ConfigLang builder filters every comment below down to the game language.
        ForgeConfigSpec.Builder b = new ConfigLang.Builder();

        // A single line with " / " is split, so the file only shows the part for the current
        // language.
        b.comment("Void Century - ataque basico / basic attack").push("combat");
        // The leading "" is the head, and the second "" separates the Portuguese and English
        // paragraphs. Adding another empty line inside would keep both languages.
        BASIC_ATTACK_DAMAGE = b.comment(
                "",
                "Forca dos quatro ataques basicos (fraco e forte, punho e espada).",
                "1.0 e o numero dos mods base; 0.5 corta pela metade; 2.0 dobra.",
                "As tecnicas nao sao afetadas.",
                "",
                "Power of the four basic attacks (weak and strong, fist and sword).",
                "1.0 is the base mods' number; 0.5 halves it; 2.0 doubles it.",
                "Techniques are not affected.")
            .defineInRange("basicAttackDamage", 1.0d, 0.0d, 100.0d);
        BASIC_ATTACK_REACH = b.comment(
                "",
                "Alcance dos ataques basicos. 1.0 e o numero dos mods base.",
                "O alcance das armas e o braco da Gomu Gomu usam a mesma conta,",
                "entao acompanham este numero.",
                "",
                "Reach of the basic attacks. 1.0 is the base mods' number.",
                "Weapon reach and the Gomu Gomu arm ride the same number,",
                "so they scale with it.")
            .defineInRange("basicAttackReach", 1.0d, 0.0d, 100.0d);
        PRECISE_AIM = b.comment(
                "",
                "true: o ataque basico so acerta quem estiver na mira.",
                "false: o mod base bate no inimigo mais proximo dentro do alcance,",
                "olhando ou nao. Mobs nunca sao afetados: eles nao tem cursor.",
                "",
                "true: a basic attack only lands on whoever is under your crosshair.",
                "false: the base mod hits the nearest enemy in range, whether you are",
                "looking at them or not. Mobs are never affected: they have no cursor.")
            .define("preciseAim", false);
        b.pop();

        b.comment(
            "Void Century - Energia de Haki / Haki Energy",
            "So vale com /gamerule voidcenturyHakiEnergy true. O tanque tem 100,",
            "e os numeros sao por segundo. Com qualquer Haki aceso o tanque so desce;",
            "com todos apagados, sobe.",
            "",
            "Only applies with /gamerule voidcenturyHakiEnergy true. The tank holds 100,",
            "and the numbers are per second. With any Haki lit the tank only drains;",
            "with all of them off, it refills."
        ).push("hakiEnergy");
        // A one-line comment uses " / " to hold both languages. The Portuguese part goes left of
        // it.
        HAKI_REGEN = b.comment("", "Quanto volta por segundo, parado. / Refill per second, at rest.")
            .defineInRange("regen", 5.0d, 0.0d, 100.0d);
        HAKI_ARMAMENT = b.comment("Armamento aceso. / Armament Haki lit.")
            .defineInRange("armament", 0.5d, 0.0d, 100.0d);
        HAKI_OBSERVATION = b.comment("Observacao acesa. / Observation Haki lit.")
            .defineInRange("observation", 0.5d, 0.0d, 100.0d);
        HAKI_INFUSION = b.comment("Infusao de Haoshoku acesa. / Haoshoku Infusion lit.")
            .defineInRange("infusion", 3.0d, 0.0d, 100.0d);
        HAKI_HARDENING = b.comment("Endurecimento de corpo inteiro. / Full-body Hardening.")
            .defineInRange("hardening", 2.0d, 0.0d, 100.0d);
        HAKI_RYUO = b.comment("Ryuo fluindo. / Ryuo flowing.")
            .defineInRange("ryuo", 1.5d, 0.0d, 100.0d);
        // The range 0..1 is a share of the tank. The tank holds 100, so 0.25 means locked until
        // 25.
        HAKI_RECOVER = b.comment(
                "",
                "Esgotado, o Haki fica travado ate o tanque voltar a esta fracao (0.25 = um quarto).",
                "",
                "Once drained, Haki stays locked until the tank is back to this share (0.25 = a quarter).")
            .defineInRange("recoverAt", 0.25d, 0.0d, 1.0d);
        b.pop();

        b.comment("Void Century - Parede de Kairoseki / Kairoseki Wall").push("kairosekiWall");
        // With the rule of 2 x Armament level, a level 5 player deals 10 per punch and needs 1000
        // punches at the default 10000 HP. The minimum of 1 keeps the wall from starting at zero.
        KAIROSEKI_HP = b.comment(
                "",
                "Vida da parede de Kairoseki em Wano, para a conquista de Ryuo.",
                "Dano por soco = 2 x nivel de Armamento do jogador.",
                "",
                "HP of the Kairoseki wall in Wano, for the Ryuo advancement.",
                "Damage per punch = 2 x the player's Armament level.")
            .defineInRange("hp", 10000.0d, 1.0d, 1000000.0d);
        b.pop();

        b.comment("Void Century - Pacto do Imu / Imu Covenant").push("covenant");
        COVENANT_HEALTH_LOSS = b.comment(
                "",
                "true: cada degrau do pacto custa 5 de vida maxima (um coracao).",
                "false: a vida maxima do jogador fica normal, so a cura do pacto conta.",
                "",
                "true: each covenant step costs 5 max health (one heart).",
                "false: the player's max health stays normal, only the covenant's",
                "healing applies.")
            .define("maxHealthLoss", false);
        b.pop();

        SPEC = b.build();
    }

    private VoidCenturyConfig() {
    }

    /** Falls back to the default while the config is not loaded yet. */
    private static <T> T read(ForgeConfigSpec.ConfigValue<T> value, T fallback) {
        // The fallbacks in the getters below must mirror the defaults in the static block.
        // Otherwise, early reads disagree with a fresh config file.
        try {
            return value.get();
        } catch (IllegalStateException notLoadedYet) {
            return fallback;
        }
    }

    public static double basicAttackDamage() {
        return read(BASIC_ATTACK_DAMAGE, 1.0d);
    }

    public static double basicAttackReach() {
        return read(BASIC_ATTACK_REACH, 1.0d);
    }

    public static boolean preciseAim() {
        return read(PRECISE_AIM, false);
    }

    public static double hakiRegen() {
        return read(HAKI_REGEN, 5.0d);
    }

    public static double hakiArmament() {
        return read(HAKI_ARMAMENT, 0.5d);
    }

    public static double hakiObservation() {
        return read(HAKI_OBSERVATION, 0.5d);
    }

    public static double hakiInfusion() {
        return read(HAKI_INFUSION, 3.0d);
    }

    public static double hakiHardening() {
        return read(HAKI_HARDENING, 2.0d);
    }

    public static double hakiRyuo() {
        return read(HAKI_RYUO, 1.5d);
    }

    public static double hakiRecover() {
        return read(HAKI_RECOVER, 0.25d);
    }

    public static double kairosekiHp() {
        return read(KAIROSEKI_HP, 10000.0d);
    }

    public static boolean covenantHealthLoss() {
        return read(COVENANT_HEALTH_LOSS, false);
    }
}
