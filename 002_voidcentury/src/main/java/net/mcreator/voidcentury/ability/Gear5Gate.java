/*
 * Gates and detects Gear 5, which the code treats as the gear effect at amplifier 2. When the
 * gear5Unlock game rule is off, canUseGear5 allows everyone. When it is on, a player qualifies
 * through JoyBoy, the raid advancement, or meeting every one of the requirements checked in
 * meetsGear5Requirements, and sendGear5Locked shows the refusal.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.feature.character.JoyBoy;
import net.mcreator.voidcentury.feature.haki.FutureSight;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.mcreator.voidcentury.support.HakiStateManager;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;

public final class Gear5Gate {
	private static final String ADVANCEMENT_ID = "voidcentury:raid/onigashima_1";
	private static final int AMPLIFIER_LEVEL = 2;
	/**
	 * Three billion is larger than the int range, so the value is held as a double.
	 */
	private static final double REQUIRED_BOUNTY = 3_000_000_000.0;

	private Gear5Gate() {
	}

	public static boolean hasGear5Effect(ServerPlayer player) {
		MobEffectInstance gear = player.m_21124_(PlayerSkillHelper.getGearEffect());
		// A missing effect gives null, which counts as not in Gear 5, and any amplifier other than
		// 2 fails.
		return gear != null && gear.m_19564_() == AMPLIFIER_LEVEL;
	}

	public static boolean canUseGear5(ServerPlayer player) {
		// With the rule off there is no gate at all.
		if(!VoidCenturyGameRules.gear5Unlock(player.m_9236_()))
			return true;
		// The checks short-circuit, so the requirement checks run only when neither JoyBoy nor the
		// advancement applies.
		return JoyBoy.isActive(player) || PlayerSkillHelper.hasAdvancement(player, ADVANCEMENT_ID) || meetsGear5Requirements(player);
	}

	public static void sendGear5Locked(ServerPlayer player) {
		player.m_5661_(Component.m_237115_("voidcentury.message.gear5_locked").m_130940_(ChatFormatting.RED), true);
	}

	private static boolean meetsGear5Requirements(ServerPlayer player) {
		// The bounty must be at least 3e9 and all three modes must be active together; evaluation
		// stops at the first check that fails.
		return PlayerSkillHelper.getBounty(player) >= REQUIRED_BOUNTY && FutureSight.isActive(player) && HakiStateManager.isHakiActive(player) && HaoshokuInfusion.isInfusionActive(player);
	}
}
