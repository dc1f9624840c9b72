/*
 * Keeps a haki stamina pool per player (HakiState.maxStamina, from 0 to 100) along with a flag.
 * Each tickHaki call drains the pool by the summed rates of active haki modes divided by 20, or
 * regenerates it when none are active. The flag is set when stamina reaches zero, which strips the
 * haki effects and ends hardening and stage modes, and it clears once stamina reaches the
 * configured recover fraction. Client code reads a separate volatile copy set through
 * setClientHakiActive.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.feature.haki.FullBodyHaki;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class HakiTicker {
	/**
	 * Client-side copy of the flag; volatile, so a write on one thread is visible to readers on
	 * another.
	 */
	private static volatile boolean clientHakiActive;
	public static final double MAX_HAKI = 100.0;

	private HakiTicker() {}

	/**
	 * On the server this returns HakiState.flag, which tickHaki sets when stamina runs out and
	 * clears on recovery.
	 */
	public static boolean isHakiActive(Player player) {
		if(player == null)
			return false;
		if(player.m_9236_().m_5776_())
			return clientHakiActive;
		return HakiState.get(player).flag;
	}

	public static void setClientHakiActive(boolean active) {
		clientHakiActive = active;
	}

	/**
	 * Returns true only when the flag changed in this call; with stamina disabled the pool refills
	 * to 100 and the flag clears, returning whether it had been set.
	 */
	public static boolean tickHaki(ServerPlayer player, HakiState state) {
		if(!RaidStateChecker.hakiStaminaEnabled(player.m_9236_())) {
			boolean changed = state.flag;
			state.maxStamina = MAX_HAKI;
			state.flag = false;
			return changed;
		}
		// A summed rate of 3 drains 0.15 per call, taking 667 calls to empty a full pool.
		double rate = computeHakiRate(player, state);
		if(rate > 0)
			state.maxStamina = Math.max(0, state.maxStamina - rate / 20.0);
		else
			state.maxStamina = Math.min(MAX_HAKI, state.maxStamina + VoidCenturyConfig.getRegen() / 20.0);
		// The exhaustion check runs first, so the flag cannot be set and cleared in the same call.
		if(!state.flag && state.maxStamina <= 0.0) {
			state.flag = true;
			onHakiExhausted(player, state);
			return true;
		}
		// A recover fraction of 0.5 clears the flag once stamina reaches 50.
		if(state.flag && state.maxStamina >= MAX_HAKI * VoidCenturyConfig.getRecoverAt()) {
			state.flag = false;
			player.m_5661_(Component.m_237115_("voidcentury.message.haki_recovered").m_130940_(ChatFormatting.AQUA), true);
			return true;
		}
		return false;
	}

	private static double computeHakiRate(ServerPlayer player, HakiState state) {
		double rate = 0;
		if(PlayerSkills.hasArmamentHaki(player))
			rate += VoidCenturyConfig.getArmament();
		if(PlayerSkills.hasObservationHaki(player))
			rate += VoidCenturyConfig.getObservation();
		if(HaoshokuInfusion.isActive(player))
			rate += VoidCenturyConfig.getInfusion();
		if(state.power > 0)
			rate += VoidCenturyConfig.getHardening();
		if(state.stage > 0)
			rate += VoidCenturyConfig.getRyuo();
		return rate;
	}

	/**
	 * Ends the stage and power modes first, then removes the three haki effects.
	 */
	private static void onHakiExhausted(ServerPlayer player, HakiState state) {
		if(state.stage > 0)
			RyuoHaki.tick(player);
		if(state.power > 0)
			FullBodyHaki.endHardening(player, state, "voidcentury.message.hardening_lost");
		player.m_21195_(MinepieceModMobEffects.ARMAMENT_HAKI.get());
		player.m_21195_(MinepieceModMobEffects.OBSERVATION_HAKI.get());
		player.m_21195_(ModEffects.haoshokuInfusion.get());
		player.m_5661_(Component.m_237115_("voidcentury.message.haki_exhausted").m_130940_(ChatFormatting.RED), true);
	}
}
