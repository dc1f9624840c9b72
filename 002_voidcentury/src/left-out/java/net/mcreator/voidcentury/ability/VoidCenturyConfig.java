/*
 * Builds one ForgeConfigSpec in a static initializer, with sections combat, hakiEnergy,
 * kairosekiWall, covenant, fruits, ships, seas, raids and secrets, each opened by push and closed
 * by pop. Each value is held in a public static field. Most also have a getter that goes through
 * valueOr, so a read made before loading returns a hard-coded default. The raid getters also turn
 * seconds into ticks.
 */
package net.mcreator.voidcentury.ability;

import java.util.EnumMap;
import java.util.Map;

import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.minecraftforge.common.ForgeConfigSpec;

public final class VoidCenturyConfig {
    /**
     * Assigned by b.build() at the end of the static block, so it holds only the entries defined
     * before that call.
     */
    public static final ForgeConfigSpec spec;
    public static final ForgeConfigSpec.DoubleValue basicAttackDamage;
    public static final ForgeConfigSpec.DoubleValue basicAttackReach;
    public static final ForgeConfigSpec.BooleanValue preciseAim;
    /**
     * Has no valueOr getter, so callers read it through the field and get no fallback before
     * loading; naturalShips, redLineWidth and redLineTop are the same.
     */
    public static final ForgeConfigSpec.BooleanValue npcSkillsInBook;
    public static final ForgeConfigSpec.DoubleValue regen;
    public static final ForgeConfigSpec.DoubleValue armament;
    public static final ForgeConfigSpec.DoubleValue observation;
    public static final ForgeConfigSpec.DoubleValue infusion;
    public static final ForgeConfigSpec.DoubleValue hardening;
    public static final ForgeConfigSpec.DoubleValue ryuo;
    public static final ForgeConfigSpec.DoubleValue recoverAt;
    public static final ForgeConfigSpec.DoubleValue kairosekiHp;
    public static final ForgeConfigSpec.BooleanValue maxHealthLoss;
    public static final ForgeConfigSpec.BooleanValue naturalShips;
    public static final ForgeConfigSpec.IntValue offlineDecayDays;
    /**
     * These carry no final, yet the static block assigns them just like the final fields above it.
     */
    public static ForgeConfigSpec.IntValue redLineWidth;
    public static ForgeConfigSpec.IntValue redLineTop;
    public static ForgeConfigSpec.IntValue elbafWait;
    public static ForgeConfigSpec.IntValue dressrosaWait;
    public static ForgeConfigSpec.IntValue onigashimaWait;
    public static ForgeConfigSpec.IntValue skypieaEnelWait;
    public static ForgeConfigSpec.IntValue mirrorKatakuriWait;
    /**
     * Gets one entry per SeaAreas.Sea constant, keyed by that constant's id; the values are raw
     * rectangle strings and are not parsed in this class.
     */
    public static final Map<SeaAreas.Sea, ForgeConfigSpec.ConfigValue<String>> seaBands = new EnumMap<>(SeaAreas.Sea.class);

    private VoidCenturyConfig() {
    }

    static {
        // Every section is built on this one builder, so each push needs its pop before build(); a
        // section left open would place every later key under its path.
        ForgeConfigSpec.Builder b = new ConfigSupport.BilingualConfigBuilder();
        b.comment("Void Century - ataque basico / basic attack").push("combat");
        // Forge's defineInRange rejects values outside 0.0..100.0, and getBasicAttackDamage
        // repeats the same 1.0 default as its fallback.
        basicAttackDamage = b.comment("", "Forca dos quatro ataques basicos (fraco e forte, punho e espada).", "1.0 e o numero dos mods base; 0.5 corta pela metade; 2.0 dobra.", "As tecnicas nao sao afetadas.", "", "Power of the four basic attacks (weak and strong, fist and sword).", "1.0 is the base mods' number; 0.5 halves it; 2.0 doubles it.", "Techniques are not affected.").defineInRange("basicAttackDamage", 1.0, 0.0, 100.0);
        basicAttackReach = b.comment("", "Alcance dos ataques basicos. 1.0 e o numero dos mods base.", "O alcance das armas e o braco da Gomu Gomu usam a mesma conta,", "entao acompanham este numero.", "", "Reach of the basic attacks. 1.0 is the base mods' number.", "Weapon reach and the Gomu Gomu arm ride the same number,", "so they scale with it.").defineInRange("basicAttackReach", 1.0, 0.0, 100.0);
        preciseAim = b.comment("", "true: o ataque basico so acerta quem estiver na mira.", "false: o mod base bate no inimigo mais proximo dentro do alcance,", "olhando ou nao. Mobs nunca sao afetados: eles nao tem cursor.", "", "true: a basic attack only lands on whoever is under your crosshair.", "false: the base mod hits the nearest enemy in range, whether you are", "looking at them or not. Mobs are never affected: they have no cursor.").define("preciseAim", false);
        b.pop();

        b.comment("Void Century - Energia de Haki / Haki Energy", "So vale com /gamerule voidcenturyHakiEnergy true. O tanque tem 100,", "e os numeros sao por segundo. Com qualquer Haki aceso o tanque so desce;", "com todos apagados, sobe.", "", "Only applies with /gamerule voidcenturyHakiEnergy true. The tank holds 100,", "and the numbers are per second. With any Haki lit the tank only drains;", "with all of them off, it refills.").push("hakiEnergy");
        // The five drain rates below share regen's range of 0..100, and each getter repeats its
        // define default by hand, so changing a default means changing it in both places.
        regen = b.comment("", "Quanto volta por segundo, parado. / Refill per second, at rest.").defineInRange("regen", 5.0, 0.0, 100.0);
        armament = b.comment("Armamento aceso. / Armament Haki lit.").defineInRange("armament", 0.5, 0.0, 100.0);
        observation = b.comment("Observacao acesa. / Observation Haki lit.").defineInRange("observation", 0.5, 0.0, 100.0);
        infusion = b.comment("Infusao de Haoshoku acesa. / Haoshoku Infusion lit.").defineInRange("infusion", 3.0, 0.0, 100.0);
        hardening = b.comment("Endurecimento de corpo inteiro. / Full-body Hardening.").defineInRange("hardening", 2.0, 0.0, 100.0);
        ryuo = b.comment("Ryuo fluindo. / Ryuo flowing.").defineInRange("ryuo", 1.5, 0.0, 100.0);
        // Unlike the per-second rates, this is a share of the tank, bounded to 0.0..1.0.
        recoverAt = b.comment("", "Esgotado, o Haki fica travado ate o tanque voltar a esta fracao (0.25 = um quarto).", "", "Once drained, Haki stays locked until the tank is back to this share (0.25 = a quarter).").defineInRange("recoverAt", 0.25, 0.0, 1.0);
        b.pop();

        b.comment("Void Century - Parede de Kairoseki / Kairoseki Wall").push("kairosekiWall");
        // The key is hp inside kairosekiWall, so its path is kairosekiWall.hp; the minimum of 1.0
        // rejects zero.
        kairosekiHp = b.comment("", "Vida da parede de Kairoseki em Wano, para a conquista de Ryuo.", "Dano por soco = 2 x nivel de Armamento do jogador.", "", "HP of the Kairoseki wall in Wano, for the Ryuo advancement.", "Damage per punch = 2 x the player's Armament level.").defineInRange("hp", 10000.0, 1.0, 1000000.0);
        b.pop();

        b.comment("Void Century - Pacto do Imu / Imu Covenant").push("covenant");
        maxHealthLoss = b.comment("", "true: cada degrau do pacto custa 5 de vida maxima (um coracao).", "false: a vida maxima do jogador fica normal, so a cura do pacto conta.", "", "true: each covenant step costs 5 max health (one heart).", "false: the player's max health stays normal, only the covenant's", "healing applies.").define("maxHealthLoss", false);
        b.pop();

        b.comment("Void Century - Akuma no Mi / Devil Fruits").push("fruits");
        offlineDecayDays = b.comment("", "Dias offline ate o jogador perder a Akuma no Mi. A fruta volta a", "poder nascer no mundo na hora, e o dono acorda sem o poder quando", "entrar de novo. So vale com a gamerule de frutas unicas. 0 desliga.", "", "Days offline before a player loses their Devil Fruit. The fruit can", "spawn in the world again right away, and the owner wakes up without", "the power on their next login. Only with the unique fruits gamerule.", "0 turns it off.").defineInRange("offlineDecayDays", 14, 0, 3650);
        b.pop();

        b.comment("Void Century - Navios do MinePiece / MinePiece ships").push("ships");
        naturalShips = b.comment("", "true: os navios do MinePiece (Going Merry, Moby Dick, Red Force...) nascem sozinhos no mar,", "como no mod base. false: nao nascem; compram-se em capsula no mercador de navios.", "So vale para chunks gerados depois.", "", "true: MinePiece ships (Going Merry, Moby Dick, Red Force...) spawn on their own at sea,", "as in the base mod. false: they do not; buy them as capsules from the ship merchant.", "Only affects chunks generated afterwards.").define("naturalShips", true);
        b.pop();

        b.comment("Void Century - Faixas dos mares / Sea bands", "Cada mar: retangulos \"minX,minZ,maxX,maxZ\", varios separados por \";\". Vazio = o", "padrao do addon. O comando /voidcentury set ainda vence o arquivo. Vale ao abrir o", "mundo e quando o arquivo e salvo. Os numeros padrao:", "  eastblue  = -1000,-30000000,30000000,1000", "  northblue = -30000000,-30000000,-3000,1000", "  southblue = -1000,5000,30000000,30000000", "  westblue  = -30000000,5000,-3000,30000000", "  grandline = -8000,1000,4000,5000", "  newworld  = -30000000,1000,-8000,5000;4000,1000,30000000,5000", "", "Each sea: rectangles \"minX,minZ,maxX,maxZ\", several separated by \";\". Empty = the", "addon default. The /voidcentury set command still wins over this file. Applies when", "the world opens and when the file is saved. The defaults:", "  eastblue  = -1000,-30000000,30000000,1000", "  northblue = -30000000,-30000000,-3000,1000", "  southblue = -1000,5000,30000000,30000000", "  westblue  = -30000000,5000,-3000,30000000", "  grandline = -8000,1000,4000,5000", "  newworld  = -30000000,1000,-8000,5000;4000,1000,30000000,5000").push("seas");
        // Loops over SeaAreas.Sea.values(), so adding a constant to that enum adds a key named by
        // its id without any change here.
        for (SeaAreas.Sea sea : SeaAreas.Sea.values()) {
            seaBands.put(sea, b.define(sea.id, ""));
        }
        // The minimum equals the default of 2000, so only wider values are accepted; redLineTop
        // below likewise accepts only 199 through 318.
        redLineWidth = b.comment("", "Largura da Red Line em blocos, centrada em X -2000 (o MinePiece usa 2000: X -3000 a -1000).", "So vale para chunks gerados depois.", "", "Red Line width in blocks, centered on X -2000 (MinePiece uses 2000: X -3000 to -1000).", "Only affects chunks generated afterwards.").defineInRange("redLineWidth", 2000, 2000, 20000);
        redLineTop = b.comment("", "Y do topo da Red Line (o MinePiece usa 199). Mary Geoise fica em cima dela.", "So vale para chunks gerados depois.", "", "Top Y of the Red Line (MinePiece uses 199). Mary Geoise sits on top of it.", "Only affects chunks generated afterwards.").defineInRange("redLineTop", 199, 199, 318);
        b.pop();

        b.comment("Void Century - esperas das raids / raid wait times (segundos / seconds)").push("raids");
        // All five waits go through defineRaidWait, so they share one range of 0..86400 seconds.
        elbafWait = defineRaidWait(b, "elbaf", 600, "Depois de derrotar o Harald, ate o Imu descer sobre Elbaf.", "After defeating Harald, until Imu descends on Elbaf.");
        dressrosaWait = defineRaidWait(b, "dressrosa", 600, "Dentro de Dressrosa, ate a Familia Donquixote aparecer.", "Inside Dressrosa, until the Donquixote Family shows up.");
        onigashimaWait = defineRaidWait(b, "onigashima", 180, "Dentro de Onigashima, ate a recepcao das Feras.", "Inside Onigashima, until the Beasts Pirates' welcome.");
        skypieaEnelWait = defineRaidWait(b, "skypieaEnel", 120, "Em Skypiea, ate o Enel aparecer.", "In Skypiea, until Enel shows up.");
        mirrorKatakuriWait = defineRaidWait(b, "mirrorKatakuri", 120, "No Mirro-World, ate o Katakuri aparecer.", "In the Mirro-World, until Katakuri shows up.");
        b.pop();

        b.comment("Void Century - segredos / secrets").push("secrets");
        npcSkillsInBook = b.comment("", "true: os NPCs do addon (Loki, Imu, Gorosei, Harald, Magellan...) aparecem no", "Livro de Skills como personagens, com as tecnicas deles. Quem tem duas formas", "(Loki e Nidhogg, Imu, os Gorosei) troca pela tecla de transformar.", "", "true: the addon's NPCs (Loki, Imu, the Elders, Harald, Magellan...) show up in", "the Skill Book as characters, with their techniques. Two-form ones", "(Loki and Nidhogg, Imu, the Elders) switch with the transform key.").define("npcSkillsInBook", false);
        b.pop();

        // Must stay last, because entries defined after build() would not be part of spec.
        spec = b.build();
    }

    /** Valor da config, ou o padrao se a config ainda nao foi carregada. */
    private static <T> T valueOr(ForgeConfigSpec.ConfigValue<T> value, T fallback) {
        try {
            return value.get();
        } catch (IllegalStateException ignored) {
            return fallback;
        }
    }

    public static double getBasicAttackDamage() {
        return valueOr(basicAttackDamage, 1.0D);
    }

    public static double getBasicAttackReach() {
        return valueOr(basicAttackReach, 1.0D);
    }

    public static boolean isPreciseAim() {
        return valueOr(preciseAim, false);
    }

    public static double getRegen() {
        // Haki fallbacks mirror the defines: regen 5.0, armament and observation 0.5, infusion
        // 3.0, hardening 2.0, ryuo 1.5.
        return valueOr(regen, 5.0D);
    }

    public static double getArmament() {
        return valueOr(armament, 0.5D);
    }

    public static double getObservation() {
        return valueOr(observation, 0.5D);
    }

    public static double getInfusion() {
        return valueOr(infusion, 3.0D);
    }

    public static double getHardening() {
        return valueOr(hardening, 2.0D);
    }

    public static double getRyuo() {
        return valueOr(ryuo, 1.5D);
    }

    public static double getRecoverAt() {
        return valueOr(recoverAt, 0.25D);
    }

    public static double getKairosekiHp() {
        return valueOr(kairosekiHp, 10000.0D);
    }

    public static boolean isMaxHealthLoss() {
        return valueOr(maxHealthLoss, false);
    }

    public static int getOfflineDecayDays() {
        return valueOr(offlineDecayDays, 14);
    }

    private static ForgeConfigSpec.IntValue defineRaidWait(ForgeConfigSpec.Builder b, String key, int seconds, String pt, String en) {
        // Writes the Portuguese and English lines, each after a blank line, in the same layout as
        // the other entries; 86400 seconds is one day.
        return b.comment("", pt, "", en).defineInRange(key, seconds, 0, 86400);
    }

    public static int getElbafWaitTicks() {
        // Seconds times 20 ticks; the default 600 gives 12000 ticks, and the 86400 cap gives at
        // most 1728000, well inside int range.
        return valueOr(elbafWait, 600) * 20;
    }

    public static int getDressrosaWaitTicks() {
        return valueOr(dressrosaWait, 600) * 20;
    }

    public static int getOnigashimaWaitTicks() {
        // The default of 180 seconds gives 3600 ticks.
        return valueOr(onigashimaWait, 180) * 20;
    }

    public static int getSkypieaEnelWaitTicks() {
        // The default of 120 seconds gives 2400 ticks, as it does for getMirrorKatakuriWaitTicks.
        return valueOr(skypieaEnelWait, 120) * 20;
    }

    public static int getMirrorKatakuriWaitTicks() {
        return valueOr(mirrorKatakuriWait, 120) * 20;
    }
}
