package net.mcreator.voidcentury.support;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.feature.haki.FullBodyHaki;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Haki energy (the voidcenturyHakiEnergy game rule): drains the tank ({@link HakiState#capacity})
 * while any Haki is lit and refills it while all are off; {@link HakiState#autoDodge} marks the
 * exhausted state. Same logic as part 002's HakiTicker.tickHaki, on this part's HakiState.
 */
public final class ArmamentState {
	public static final double MAX_CAPACITY = 100.0;

	private ArmamentState() {
	}

	/** One tick of the tank; true when the exhausted flag changed, so the caller syncs. */
	public static boolean tick(ServerPlayer player, HakiState state) {
		// With the rule off the tank is kept full and the exhaustion cleared.
		if (!VoidCenturyGameRules.hakiEnergy(player.m_9236_())) {
			boolean changed = state.autoDodge;
			state.capacity = MAX_CAPACITY;
			state.autoDodge = false;
			return changed;
		}
		// The rates are per second, so a twentieth is applied each tick.
		double rate = drainRate(player);
		if (rate > 0)
			state.capacity = Math.max(0, state.capacity - rate / 20.0);
		else
			state.capacity = Math.min(MAX_CAPACITY, state.capacity + CommonConfig.getBaseDamage() / 20.0);
		if (!state.autoDodge && state.capacity <= 0.0) {
			state.autoDodge = true;
			exhaust(player, state);
			return true;
		}
		// Recovery waits for the configured share of the tank, so the flag does not flicker at 0.
		if (state.autoDodge && state.capacity >= MAX_CAPACITY * CommonConfig.getCritChance()) {
			state.autoDodge = false;
			player.m_5661_(Component.m_237115_("voidcentury.message.haki_recovered").m_130940_(ChatFormatting.AQUA), true);
			return true;
		}
		return false;
	}

	/** Each lit Haki adds its configured drain. */
	private static double drainRate(ServerPlayer player) {
		double rate = 0;
		if (PlayerSkillHelper.hasArmamentHaki(player))
			rate += CommonConfig.getBulletSpeed();
		if (PlayerSkillHelper.hasObservationHaki(player))
			rate += CommonConfig.getBulletSpread();
		if (HaoshokuInfusion.hasInfusionEffect(player))
			rate += CommonConfig.getReloadSpeed();
		if (FullBodyHaki.isActive(player))
			rate += CommonConfig.getKnockbackFactor();
		if (isRyuoOn(player))
			rate += CommonConfig.getDodgeChance();
		return rate;
	}

	private static boolean isRyuoOn(ServerPlayer player) {
		return HakminePieceBridge.present() && HakminePieceBridge.isRyuoOn(player);
	}

	/** Shuts every Haki off when the tank runs dry. */
	private static void exhaust(ServerPlayer player, HakiState state) {
		// Ryuo is on while its ticks run; a tick call then ends it.
		if (isRyuoOn(player) && state.activeTicks > 0)
			HakiStateManager.tick(player);
		if (FullBodyHaki.isActive(player))
			FullBodyHaki.deactivate(player, state, "voidcentury.message.hardening_lost");
		player.m_21195_(MinepieceModMobEffects.ARMAMENT_HAKI.get());
		player.m_21195_(MinepieceModMobEffects.OBSERVATION_HAKI.get());
		player.m_21195_(MobEffectRegistry.redBeneficialEffect.get());
		player.m_5661_(Component.m_237115_("voidcentury.message.haki_exhausted").m_130940_(ChatFormatting.RED), true);
	}

	/** The client's copy of the awakened flag, set from the client haki state's sync (HakiState2) and cleared on its reset. */
	private static volatile boolean clientActive;

	public static void setClientActive(boolean active) {
		clientActive = active;
	}
}
