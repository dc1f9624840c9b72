/*
 * Collects every value the HUD draws into one immutable record, either read live from the client
 * player by current() or taken from the fixed preview constant of the same name. current() pulls
 * energy, cost and bounty from PlayerSkillHelper, button and guard states from the minepiece
 * procedures, and the last three values from ClientRules and HakiClientState, then fills the
 * components by position. Cooldown text comes from the longer of two cooldown effects. Status
 * lines pass through a filter on namespace and BLOW, a stable sort by FIRST, a cap of
 * STATUS_LINES, and the formatting in line().
 */
package net.mcreator.voidcentury.support;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.LogicCantJustGuardProcedure;
import net.mcreator.minepiece.procedures.LogicCooldownCombatProcedure;
import net.mcreator.minepiece.procedures.LogicCooldownMagicOnlyProcedure;
import net.mcreator.minepiece.procedures.LogicGuardJustProcedure;
import net.mcreator.minepiece.procedures.LogicGuardProcedure;
import net.mcreator.minepiece.procedures.LogicOverlayDoubleJumpProcedure;
import net.mcreator.minepiece.procedures.LogicOverlayFlyProcedure;
import net.mcreator.minepiece.procedures.OOverlay1Procedure;
import net.mcreator.minepiece.procedures.OOverlay2Procedure;
import net.mcreator.minepiece.procedures.OOverlay3Procedure;
import net.mcreator.minepiece.procedures.OOverlayComboProcedure;
import net.mcreator.minepiece.procedures.OTechniqueNameProcedure;
import net.mcreator.minepiece.procedures.OverlayHaveTechniqueProcedure;
import net.mcreator.minepiece.procedures.OverlayKeyGProcedure;
import net.mcreator.minepiece.procedures.OverlayKeyMProcedure;
import net.mcreator.minepiece.procedures.OverlayKeyNProcedure;
import net.mcreator.minepiece.procedures.OverlayKeyZProcedure;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.registries.ForgeRegistries;

/* Everything the HUD draws, read off the client player, plus a fixed sample for
   previews. */
public record HakiData(
        double health, double maxHealth, double threshold,
        String entryName, boolean showsEntry,
        String labelKey,
        String subtitle, boolean isHealthAlert, boolean isHealthWarning, double counterValue,
        boolean isFirstMoveEnabled, boolean isSecondMoveEnabled,
        String firstMoveValue, String secondMoveValue, String thirdMoveValue,
        boolean isDefenseActive, boolean isDefensePending, boolean isDefenseDisabled,
        String combo, int cooldownStage,
        String slotOne, String slotTwo, String slotThree, String slotFour,
        /* Active effects from the listed namespaces, one line each. */
        List<String> statusLines,
        /* Haki readout: whether it is shown, its energy and whether it is exhausted. */
        boolean hasHaki, double hakiCharge, boolean isOverheated) {

    /**
     * status() stops adding lines once this many are in the list, so the returned list never holds
     * more than four entries.
     */
    private static final int STATUS_LINES = 4;

    /* Namespaces whose effects are listed. */
    private static final Set<String> OURS = Set.of("minepiece", "hakminepiece", "voidcentury");

    /* Fixed values for the preview. */
    public static final HakiData current = new HakiData(
            1240, 2000, 350,
            "Gomu Gomu no Red Hawk", true,
            "gui.voidcentury.hud.page.fruit",
            "4s", false, false, 1_500_000_000,
            true, true,
            "0", "0", "2",
            true, false, false,
            "2", 1,
            "Z", "G", "M", "N",
            List.of("Armament Haki  Lv 10", "Gear 2  1:04"),
            true, 0.65, false);

    /* Values for the client player, or null when there is no player or no energy pool. */
    public static HakiData current() {
        // Every call builds a fresh record from the live player; nothing is cached between calls.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return null;
        double max = PlayerSkillHelper.getMaxEnergy(player);
        // A player with no energy pool yields null, so callers must handle null even when a player
        // exists.
        if (max <= 0) return null; // no energy pool: nothing to draw
        // Record components bind by position only, so each argument must sit at the same index as
        // its component in the header; swapping two values of the same type still compiles.
        return new HakiData(
                PlayerSkillHelper.getEnergy(player), max,
                PlayerSkillHelper.getSelectCost(player),
                OTechniqueNameProcedure.execute(player), OverlayHaveTechniqueProcedure.execute(player),
                page(player),
                coolTime(player), LogicCooldownCombatProcedure.execute(player),
                LogicCooldownMagicOnlyProcedure.execute(player), PlayerSkillHelper.getBounty(player),
                LogicOverlayFlyProcedure.execute(player), LogicOverlayDoubleJumpProcedure.execute(player),
                OOverlay2Procedure.execute(player), OOverlay1Procedure.execute(player),
                OOverlay3Procedure.execute(player),
                LogicGuardProcedure.execute(player), LogicGuardJustProcedure.execute(player),
                LogicCantJustGuardProcedure.execute(player),
                OOverlayComboProcedure.execute(player), PlayerSkillHelper.getComboLevel(player),
                OverlayKeyZProcedure.execute(player), OverlayKeyGProcedure.execute(player),
                OverlayKeyMProcedure.execute(player), OverlayKeyNProcedure.execute(player),
                status(player),
                ClientRules.isRuleCEnabled(), HakiClientState.getMultiplier(),
                HakiClientState.isAwakened());
    }

    /* Translation key of the key page shown: haki when that page is selected, fruit
       while devil abilities are in use, empty otherwise. */
    private static String page(LocalPlayer player) {
        // The haki page wins over devil abilities when both apply.
        if (HakiClientState.isActive())
            return "gui.voidcentury.hud.page.haki";
        if (PlayerSkillHelper.isUsingDevilAbilities(player))
            return "gui.voidcentury.hud.page.fruit";
        // The empty string stands for no page, and hasText() treats it as absent.
        return "";
    }

    /* Seconds left on the longer cooldown, rounded up; empty when there is none. */
    private static String coolTime(LocalPlayer player) {
        // Never negative, because effect() clamps both cooldowns to 0 before waitTicks() takes the
        // larger one.
        int ticks = waitTicks(player);
        // Ticks are divided by 20 and rounded up: 61 ticks shows "4s" and 1 tick shows "1s".
        return ticks <= 0 ? "" : (int) Math.ceil(ticks / 20.0) + "s";
    }

    /**
     * If the general cooldown has 30 ticks left and the combat cooldown has 90, this returns 90.
     * It returns 0 when neither effect is present.
     */
    private static int waitTicks(LocalPlayer player) {
        // Only the longer of the two cooldown effects is shown.
        return Math.max(effect(player, MinepieceModMobEffects.COOLDOWN_TIME.get()),
                effect(player, MinepieceModMobEffects.COOLDOWN_TIME_COMBAT.get()));
    }

    /**
     * Returns the remaining duration in ticks of the player's instance of that effect.
     */
    private static int effect(LocalPlayer player, MobEffect effect) {
        MobEffectInstance instance = player.m_21124_(effect);
        // A missing effect counts as 0 and negative durations are clamped to 0.
        return instance == null ? 0 : Math.max(0, instance.m_19557_());
    }

    /* Listed effects, haki first, capped at STATUS_LINES. */
    private static List<String> status(LocalPlayer player) {
        // Holds the instances that pass both filters, in the order the player's effect collection
        // yields them, until the sort.
        List<MobEffectInstance> shown = new ArrayList<>();
        for (MobEffectInstance instance : player.m_21220_()) {
            // The namespace is taken from the effect's registry key, so an effect's display name
            // plays no part in filtering.
            ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(instance.m_19544_());
            // Effects with no registry key or from other namespaces are dropped.
            if (id == null || !OURS.contains(id.m_135827_())) continue;
            /* Attack markers and cooldown counters are not listed. */
            if (BLOW.contains(minepiece(instance))) continue;
            shown.add(instance);
        }
        // List.sort is stable, so effects with equal rank keep the player's effect order.
        shown.sort(Comparator.comparingInt(HakiData::rank));
        // Lines are formatted only for the effects that survive the cap, so at most STATUS_LINES
        // calls to line() are made.
        List<String> lines = new ArrayList<>();
        for (MobEffectInstance instance : shown) {
            lines.add(line(instance));
            // The cap is applied after sorting, so haki effects are kept ahead of others when more
            // than STATUS_LINES are active.
            if (lines.size() >= STATUS_LINES) break;
        }
        // May be empty when no listed effect is active.
        return lines;
    }

    /* Minepiece effects that track the attack state and cooldowns. */
    private static final Set<String> BLOW = Set.of("attacking", "attack_queue", "skill", "combo",
            "cooldown_time", "cooldown_time_combat");

    /**
     * Full namespace:path ids whose list index is the sort key used by rank(). Observation haki
     * ranks 1, haoshoku infusion ranks 3, and any other effect ranks 4.
     */
    private static final List<String> FIRST = List.of(
            "minepiece:armament_haki", "minepiece:observation_haki", "minepiece:sovereign_haki",
            "voidcentury:haoshoku_infusion");

    /* Position in FIRST; effects not in it sort after all listed ones. */
    private static int rank(MobEffectInstance instance) {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(instance.m_19544_());
        // Compares the full namespaced string, so the voidcentury entry matches only under its own
        // namespace.
        int at = id == null ? -1 : FIRST.indexOf(id.toString());
        // Unlisted effects all share rank FIRST.size(), after every listed effect.
        return at < 0 ? FIRST.size() : at;
    }

    private static String minepiece(MobEffectInstance instance) {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(instance.m_19544_());
        // Returns the path only for minepiece effects and "" otherwise, so BLOW and LEVELED never
        // match effects from other namespaces.
        return id != null && "minepiece".equals(id.m_135827_()) ? id.m_135815_() : "";
    }

    /**
     * Only these two paths show a level. Sovereign haki and haoshoku infusion fall through to the
     * time format below.
     */
    private static final Set<String> LEVELED = Set.of("armament_haki", "observation_haki");

    private static String line(MobEffectInstance instance) {
        // Uses the effect's display component text, so the shown name follows the client's
        // language.
        String name = instance.m_19544_().m_19482_().getString();
        /* Haki effects show their level, counted from 1, instead of the time left. */
        if (LEVELED.contains(minepiece(instance))) {
            // The amplifier starts at 0, so an amplifier of 9 passes 10 to the translation.
            return name + "  " + Component.m_237110_("gui.voidcentury.hud.level",
                    instance.m_19564_() + 1).getString();
        }
        // Infinite effects show only their name, with no time.
        if (instance.m_267577_()) return name;
        // Integer division drops the remainder, unlike coolTime(), which rounds up: 1279 ticks
        // gives 63 s and shows "1:03", and 19 ticks shows "0s".
        int seconds = instance.m_19557_() / 20;
        // Times of a minute or more show as m:ss (64 s becomes "1:04"); shorter times show as
        // seconds with "s".
        return name + "  " + (seconds >= 60
                ? seconds / 60 + ":" + String.format("%02d", seconds % 60) : seconds + "s");
    }

    public static boolean hasText(String text) {
        // Null, empty and whitespace-only text all count as absent.
        return text != null && !text.isBlank();
    }
}
