package net.mcreator.voidcentury.support;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.feature.haki.FullBodyHaki;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * La barra di ENERGIA dei Haki.
 *
 * I Haki accesi la consumano, con tutto spento si rigenera. A zero il giocatore è esausto: tutti
 * i Haki si spengono e restano bloccati finché l'energia non risale alla soglia di recupero.
 */
public final class ArmamentState {
	public static final double MAX = 100.0;

	/** Solo client: stato di esaustione ricevuto dal server. */
	private static volatile boolean clientExhausted;

	private ArmamentState() {}

	/** Server-side legge lo stato del giocatore; client-side torna il flag ricevuto dal sync. */
	public static boolean exhausted(Player player) {
		if (player == null)
			return false;
		// On the client the world state is not readable, so the flag pushed by the server is used
		// instead.
		if (player.m_9236_().m_5776_())
			return clientExhausted;
		return HakiState.getState(player).autoDodge;
	}

	/** Chiamato dal canale di sync quando lo stato esausto cambia (client-side). */
	public static void setClientActive(boolean exhausted) {
		// The field is volatile because it is written from sync handling and read elsewhere on the
		// client.
		clientExhausted = exhausted;
	}

	/** Un tick di un giocatore server-side: drena/rigenera, sente le soglie di esaustione e
	 * recupero. Torna {@code true} se va spedito l'update di stato al client. */
	public static boolean tick(ServerPlayer player, HakiState state) {
		// gamerule spento: energia sempre piena, mai esausto
		if (!VoidCenturyGameRules.hakiEnergy(player.m_9236_())) {
			// Reports a change only if the player was exhausted, so a client update is sent once
			// when the gamerule is turned off.
			boolean changed = state.autoDodge;
			state.capacity = MAX;
			state.autoDodge = false;
			return changed;
		}
		double drain = drain(player, state);
		// Config rates are per second and divided by 20 per tick. Example: a drain of 10 removes
		// 0.5 per tick. Energy is clamped to 0..MAX, and regeneration happens only when nothing
		// drains.
		state.capacity = drain > 0
				? Math.max(0, state.capacity - drain / 20.0)
				: Math.min(MAX, state.capacity + CommonConfig.getBaseDamage() / 20.0);
		// The flag is set before exhaust() runs, so this branch fires once per depletion.
		if (!state.autoDodge && state.capacity <= 0) {
			state.autoDodge = true;
			exhaust(player, state);
			return true;
		}
		// Hysteresis: recovery needs MAX * hakiRecover, for example 50 at 0.5, not merely above
		// zero.
		if (state.autoDodge && state.capacity >= MAX * CommonConfig.getCritChance()) {
			state.autoDodge = false;
			player.m_5661_(Component.m_237115_("voidcentury.message.haki_recovered")
					.m_130940_(ChatFormatting.AQUA), true);
			return true;
		}
		return false;
	}

	/** Consumo totale dei Haki attivi, con i valori letti da {@link VoidCenturyConfig}. */
	private static double drain(ServerPlayer player, HakiState state) {
		double drain = 0;
		if (PlayerSkillHelper.hasArmamentHaki(player))
			drain += CommonConfig.getBulletSpeed();
		if (PlayerSkillHelper.hasObservationHaki(player))
			drain += CommonConfig.getBulletSpread();
		if (HaoshokuInfusion.hasInfusionEffect(player))
			drain += CommonConfig.getReloadSpeed();
		if (FullBodyHaki.isActive(player))
			drain += CommonConfig.getKnockbackFactor();
		if (isRyuoOn(player))
			drain += CommonConfig.getDodgeChance();
		return drain;
	}

	private static boolean isRyuoOn(ServerPlayer player) {
		return HakminePieceBridge.present() && HakminePieceBridge.isRyuoOn(player);
	}

	/** Spegne tutti i Haki attivi quando l'energia si esaurisce. */
	private static void exhaust(ServerPlayer player, HakiState state) {
		// Ryou is stopped through toggle, which relies on it being on when ryouTicks > 0.
		if (isRyuoOn(player) && state.activeTicks > 0)
			HakiStateManager.tick(player);
		if (FullBodyHaki.isActive(player))
			FullBodyHaki.deactivate(player, state, "voidcentury.message.hardening_lost");
		player.m_21195_(MinepieceModMobEffects.ARMAMENT_HAKI.get());
		player.m_21195_(MinepieceModMobEffects.OBSERVATION_HAKI.get());
		player.m_21195_(MobEffectRegistry.redBeneficialEffect.get());
		player.m_5661_(Component.m_237115_("voidcentury.message.haki_exhausted")
				.m_130940_(ChatFormatting.RED), true);
	}
}
