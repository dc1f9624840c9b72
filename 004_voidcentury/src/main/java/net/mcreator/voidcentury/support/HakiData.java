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
import net.mcreator.minepiece.procedures.OTechniqueNameProcedure;
import net.mcreator.minepiece.procedures.OverlayHaveTechniqueProcedure;
import net.mcreator.minepiece.procedures.OverlayKeyGProcedure;
import net.mcreator.minepiece.procedures.OverlayKeyMProcedure;
import net.mcreator.minepiece.procedures.OverlayKeyNProcedure;
import net.mcreator.minepiece.procedures.OverlayKeyZProcedure;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * What the HUD sections draw (support/HudSectionRenderer): read off the client player by current(), and a fixed
 * set of values, current, that the layout editor measures the sections with. Written from its callers; the values
 * are read where part 002's other version of this class (client/hud/HudValues) reads them.
 */
public record HakiData(
		double health, double maxHealth, double threshold,
		String entryName, boolean showsEntry, String labelKey,
		String subtitle, boolean isHealthAlert, boolean isHealthWarning, double counterValue,
		boolean isFirstMoveEnabled, boolean isSecondMoveEnabled,
		String firstMoveValue, String secondMoveValue, String thirdMoveValue,
		boolean isDefenseActive, boolean isDefensePending, boolean isDefenseDisabled,
		int cooldownStage, String slotOne, String slotTwo, String slotThree, String slotFour,
		List<String> statusLines, boolean hasHaki, double hakiCharge, boolean isOverheated) {

	private static final int STATUS_LINES = 4;
	private static final Set<String> LISTED = Set.of("minepiece", "hakminepiece", "voidcentury");
	/** Host effects that mark the attack state and cooldowns: not listed. */
	private static final Set<String> HIDDEN = Set.of("attacking", "attack_queue", "skill", "combo", "cooldown_time", "cooldown_time_combat");
	private static final List<String> FIRST = List.of("minepiece:armament_haki", "minepiece:observation_haki", "minepiece:sovereign_haki", "voidcentury:haoshoku_infusion");

	/** The layout editor's values (the sections' sizes depend on them). */
	public static HakiData current = new HakiData(1240, 2000, 350, "Gomu Gomu no Red Hawk", true, "gui.voidcentury.hud.page.fruit",
			"4s", false, false, 1_500_000_000, true, true, "0", "0", "2", true, false, false, 1, "Z", "G", "M", "N",
			List.of("Armament Haki  Lv 10", "Gear 2  1:04"), true, 0.65, false);

	/** The client player's values, or null without a player or an energy pool. */
	public static HakiData current() {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		if (player == null)
			return null;
		double max = PlayerSkillHelper.getMaxEnergy(player);
		if (max <= 0)
			return null;
		HakiState haki = HakiState.getState(player);
		return new HakiData(PlayerSkillHelper.getEnergy(player), max, PlayerSkillHelper.getSelectCost(player),
				OTechniqueNameProcedure.execute(player), OverlayHaveTechniqueProcedure.execute(player),
				// The fruit page while devil abilities are in use (the other version's haki page has no client state here).
				PlayerSkillHelper.isUsingDevilAbilities(player) ? "gui.voidcentury.hud.page.fruit" : "",
				coolTime(player), LogicCooldownCombatProcedure.execute(player), LogicCooldownMagicOnlyProcedure.execute(player),
				PlayerSkillHelper.getBounty(player),
				LogicOverlayFlyProcedure.execute(player), LogicOverlayDoubleJumpProcedure.execute(player),
				OOverlay2Procedure.execute(player), OOverlay1Procedure.execute(player), OOverlay3Procedure.execute(player),
				LogicGuardProcedure.execute(player), LogicGuardJustProcedure.execute(player), LogicCantJustGuardProcedure.execute(player),
				level(player, MinepieceModMobEffects.COMBO.get()),
				OverlayKeyZProcedure.execute(player), OverlayKeyGProcedure.execute(player), OverlayKeyMProcedure.execute(player),
				OverlayKeyNProcedure.execute(player), status(player),
				ClientRules.isRuleCEnabled(), haki.capacity / 100.0, haki.cooldown > 0);
	}

	/** Null, empty and blank text count as absent. */
	public static boolean hasText(String text) {
		return text != null && !text.isBlank();
	}

	/** Seconds left on the longer host cooldown, rounded up; empty without one. */
	private static String coolTime(LocalPlayer player) {
		int ticks = Math.max(duration(player, MinepieceModMobEffects.COOLDOWN_TIME.get()), duration(player, MinepieceModMobEffects.COOLDOWN_TIME_COMBAT.get()));
		return ticks <= 0 ? "" : (int) Math.ceil(ticks / 20.0) + "s";
	}

	private static int duration(LocalPlayer player, MobEffect effect) {
		MobEffectInstance instance = player.m_21124_(effect);
		return instance == null ? 0 : Math.max(0, instance.m_19557_());
	}

	/** The effect's amplifier, -1 without it. */
	private static int level(LocalPlayer player, MobEffect effect) {
		MobEffectInstance instance = player.m_21124_(effect);
		return instance == null ? -1 : instance.m_19564_();
	}

	/** Active effects of the listed namespaces, haki first, one line each. */
	private static List<String> status(LocalPlayer player) {
		List<MobEffectInstance> shown = new ArrayList<>();
		for (MobEffectInstance instance : player.m_21220_()) {
			ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(instance.m_19544_());
			if (id == null || !LISTED.contains(id.m_135827_()) || ("minepiece".equals(id.m_135827_()) && HIDDEN.contains(id.m_135815_())))
				continue;
			shown.add(instance);
		}
		shown.sort(Comparator.comparingInt(HakiData::rank));
		List<String> lines = new ArrayList<>();
		for (MobEffectInstance instance : shown) {
			int seconds = instance.m_19557_() / 20;
			String name = instance.m_19544_().m_19482_().getString();
			lines.add(instance.m_267577_() ? name : name + "  " + (seconds >= 60 ? seconds / 60 + ":" + String.format("%02d", seconds % 60) : seconds + "s"));
			if (lines.size() >= STATUS_LINES)
				break;
		}
		return lines;
	}

	private static int rank(MobEffectInstance instance) {
		ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(instance.m_19544_());
		int at = id == null ? -1 : FIRST.indexOf(id.toString());
		return at < 0 ? FIRST.size() : at;
	}
}
