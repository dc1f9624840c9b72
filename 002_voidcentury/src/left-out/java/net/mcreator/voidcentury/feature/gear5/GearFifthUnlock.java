package net.mcreator.voidcentury.feature.gear5;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.mcreator.voidcentury.feature.character.JoyBoy;
import net.mcreator.voidcentury.feature.haki.FutureSight;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.mcreator.voidcentury.feature.haki.Ryou;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * I modi per raggiungere la Gear Fifth, tenuti in OR:
 *  - JoyBoy;
 *  - l'advancement del raid di Onigashima;
 *  - il percorso avanzato di Haki: taglia + Future Sight + Ryou + infusione Haoshoku.
 *
 * Il blocco vale solo se il gamerule relativo è attivo.
 */
public final class GearFifthUnlock {
	/** Advancement del raid di Onigashima. */
	private static final String ONIGASHIMA =
			"voidcentury:raid/onigashima_1";

	/** Amplificatore della Gear Third, il passo prima della Gear Fifth. */
	private static final int GEAR_THIRD = 2;

	/** Soglia di taglia del percorso Haki. */
	private static final double ADVANCED_BOUNTY = 3_000_000_000D;

	private GearFifthUnlock() {}

	/** Percorso avanzato di Haki: taglia sopra soglia e Future Sight, Ryou e infusione Haoshoku sbloccati. */
	private static boolean advancedHakiPath(ServerPlayer player) {
		// All four conditions are required. The bounty threshold is inclusive (>= 3,000,000,000).
		return MinePieceBridge.getBounty(player) >= ADVANCED_BOUNTY
				&& FutureSight.unlocked(player)
				&& Ryou.unlocked(player)
				&& HaoshokuInfusion.unlocked(player);
	}

	/** Vero se il giocatore è in Gear Third, da cui il passo successivo è la Gear Fifth. */
	public static boolean wouldReachFifth(ServerPlayer player) {
		MobEffectInstance gear = player.m_21124_(MinePieceBridge.gearEffect());
		// Amplifier 2 is Gear Third. Any other gear level, or no gear effect at all, returns
		// false.
		return gear != null && gear.m_19564_() == GEAR_THIRD;
	}

	/** Vero se il giocatore può ATTIVARE la Gear Fifth. Sempre vero se il gamerule è spento. */
	public static boolean allowed(ServerPlayer player) {
		// With the gamerule off, every player is allowed and the unlock paths are not checked.
		if (!VoidCenturyGameRules.gear5Unlock(player.m_9236_()))
			return true;
		// Any one path is enough, checked in this order; later checks are skipped once one passes.
		return JoyBoy.has(player)
				|| MinePieceBridge.hasAdvancement(player, ONIGASHIMA)
				|| advancedHakiPath(player);
	}

	/** Messaggio di rifiuto (action bar). */
	public static void deny(ServerPlayer player) {
		player.m_5661_(Component.m_237115_("voidcentury.message.gear5_locked")
				.m_130940_(ChatFormatting.RED), true);
	}
}
