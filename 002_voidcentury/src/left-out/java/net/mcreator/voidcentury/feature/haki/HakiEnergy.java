package net.mcreator.voidcentury.feature.haki;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.VoidCenturyConfig;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.mcreator.voidcentury.init.VoidCenturyModEffects;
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
public final class HakiEnergy {
	public static final double MAX = 100.0;

	/** Solo client: stato di esaustione ricevuto dal server. */
	private static volatile boolean clientExhausted;

	private HakiEnergy() {}

	/** Server-side legge lo stato del giocatore; client-side torna il flag ricevuto dal sync. */
	public static boolean exhausted(Player player) {
		if (player == null)
			return false;
		// On the client the world state is not readable, so the flag pushed by the server is used
		// instead.
		if (player.m_9236_().m_5776_())
			return clientExhausted;
		return HakiState.of(player).hakiExhausted;
	}

	/** Chiamato dal canale di sync quando lo stato esausto cambia (client-side). */
	public static void client(boolean exhausted) {
		// The field is volatile because it is written from sync handling and read elsewhere on the
		// client.
		clientExhausted = exhausted;
	}

	/** Un tick di un giocatore server-side: drena/rigenera, sente le soglie di esaustione e
	 * recupero. Torna {@code true} se va spedito l'update di stato al client. */
	static boolean tick(ServerPlayer player, HakiState state) {
		// gamerule spento: energia sempre piena, mai esausto
		if (!VoidCenturyGameRules.hakiEnergy(player.m_9236_())) {
			// Reports a change only if the player was exhausted, so a client update is sent once
			// when the gamerule is turned off.
			boolean changed = state.hakiExhausted;
			state.hakiEnergy = MAX;
			state.hakiExhausted = false;
			return changed;
		}
		double drain = drain(player, state);
		// Config rates are per second and divided by 20 per tick. Example: a drain of 10 removes
		// 0.5 per tick. Energy is clamped to 0..MAX, and regeneration happens only when nothing
		// drains.
		state.hakiEnergy = drain > 0
				? Math.max(0, state.hakiEnergy - drain / 20.0)
				: Math.min(MAX, state.hakiEnergy + VoidCenturyConfig.hakiRegen() / 20.0);
		// The flag is set before exhaust() runs, so this branch fires once per depletion.
		if (!state.hakiExhausted && state.hakiEnergy <= 0) {
			state.hakiExhausted = true;
			exhaust(player, state);
			return true;
		}
		// Hysteresis: recovery needs MAX * hakiRecover, for example 50 at 0.5, not merely above
		// zero.
		if (state.hakiExhausted && state.hakiEnergy >= MAX * VoidCenturyConfig.hakiRecover()) {
			state.hakiExhausted = false;
			player.m_5661_(Component.m_237115_("voidcentury.message.haki_recovered")
					.m_130940_(ChatFormatting.AQUA), true);
			return true;
		}
		return false;
	}

	/** Consumo totale dei Haki attivi, con i valori letti da {@link VoidCenturyConfig}. */
	private static double drain(ServerPlayer player, HakiState state) {
		double drain = 0;
		if (MinePieceBridge.isArmamentOn(player))
			drain += VoidCenturyConfig.hakiArmament();
		if (MinePieceBridge.isObservationOn(player))
			drain += VoidCenturyConfig.hakiObservation();
		if (HaoshokuInfusion.isOn(player))
			drain += VoidCenturyConfig.hakiInfusion();
		if (state.hardeningTicks > 0)
			drain += VoidCenturyConfig.hakiHardening();
		if (state.ryouTicks > 0)
			drain += VoidCenturyConfig.hakiRyuo();
		return drain;
	}

	/** Spegne tutti i Haki attivi quando l'energia si esaurisce. */
	private static void exhaust(ServerPlayer player, HakiState state) {
		// Ryou is stopped through toggle, which relies on it being on when ryouTicks > 0.
		if (state.ryouTicks > 0)
			Ryou.toggle(player);
		if (state.hardeningTicks > 0)
			FullBodyHaki.stop(player, state, "voidcentury.message.hardening_lost");
		player.m_21195_(MinepieceModMobEffects.ARMAMENT_HAKI.get());
		player.m_21195_(MinepieceModMobEffects.OBSERVATION_HAKI.get());
		player.m_21195_(VoidCenturyModEffects.HAOSHOKU_INFUSION.get());
		player.m_5661_(Component.m_237115_("voidcentury.message.haki_exhausted")
				.m_130940_(ChatFormatting.RED), true);
	}
}
