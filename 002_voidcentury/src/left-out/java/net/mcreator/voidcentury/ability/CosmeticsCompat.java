package net.mcreator.voidcentury.ability;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;

/**
 * Lightweight integration with Cosmetics and Attachments (CAAM).
 * <p>
 * Hides or shows a player's cosmetics by toggling a fixed set of CAAM's hidden
 * mask bits.
 * <p>
 * Reflection keeps CAAM as an optional runtime dependency: if the mod is absent,
 * or its API changes, every call becomes a no-op.
 */
public final class CosmeticsCompat {

	public static final String MOD_ID = "cosmetics_and_attachments_mod";

	private static final String API_CLASS = "net.tideborn.cosmetics_and_attachments_mod.api.CAAMApi";

	/**
	 * The combined mask is 0x60FFF. The same bits are passed for both hiding and showing, so a
	 * show undoes exactly what a hide set.
	 */
	private static final int MASK_LOW = 0xFFF;
	private static final int MASK_HIGH = 0x60000;
	private static final int MASK_FLAGS = MASK_LOW | MASK_HIGH;

	/**
	 * Null means detection has not run yet. Once set, detect() is never called again, so a false
	 * value lasts for the session.
	 */
	private static Boolean available;
	private static java.lang.reflect.Method setHiddenMaskBits;

	/** Players whose cosmetics this class has currently hidden. */
	private static final Set<UUID> maskedPlayers = new HashSet<>();

	private CosmeticsCompat() {
	}

	public static boolean isAvailable() {
		if (available == null)
			detect();
		return available;
	}

	private static void detect() {
		available = false;
		if (!ModList.get().isLoaded(MOD_ID))
			return;
		try {
			Class<?> api = Class.forName(API_CLASS);
			setHiddenMaskBits = api.getMethod("setHiddenMaskBitsClient", Player.class, int.class, boolean.class);
			available = true;
		} catch (ReflectiveOperationException | LinkageError e) {
			// API signature changed in a CAAM update - skip the integration rather than crash.
			VoidCenturyMod.LOGGER.warn("CAAM instalado mas a API mudou; sem compatibilidade: {}", e.toString());
		}
	}

	/** Hides or shows the player's cosmetics through CAAM's mask bits; does
	 *  nothing when the player is already in the requested state. */
	public static void setHidden(Player player, boolean hidden) {
		if (player == null || !isAvailable())
			return;
		UUID id = player.m_20148_();
		// maskedPlayers records only what this class did. A repeated request in the same state
		// makes no CAAM call.
		if (hidden == maskedPlayers.contains(id))
			return;
		try {
			setHiddenMaskBits.invoke(null, player, MASK_FLAGS, hidden);
		} catch (ReflectiveOperationException e) {
			VoidCenturyMod.LOGGER.warn("Falha ao falar com o CAAM: {}", e.toString());
			// After a failed call the integration stays off for the rest of the session, because
			// available is no longer null.
			available = false;
			return;
		}
		if (hidden)
			maskedPlayers.add(id);
		else
			maskedPlayers.remove(id);
	}

	public static void clear() {
		// This forgets the tracked players without calling CAAM, so any bits already set there are
		// left as they are.
		maskedPlayers.clear();
	}
}
