/*
 * Connects to an optional cosmetics mod through reflection. Detection runs on first use and caches
 * its result. Later calls invoke the found static method to hide or show a player's cosmetics, and
 * hidden players are recorded by UUID so that a repeat request for the same state makes no call.
 */
package net.mcreator.voidcentury.misc;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;

public final class CosmeticsCompat {

	public static final String MOD_ID = "cosmetics_and_attachments_mod";
	private static final String API_CLASS_NAME = "net.tideborn.cosmetics_and_attachments_mod.api.CAAMApi";
	private static final int FLAG_MASK = 0xFFF;
	private static final int FLAG_BASE =
			0x60000;
	private static final int FLAG_ALL = FLAG_MASK | FLAG_BASE; // 0x60FFF

	/**
	 * Null means detection has not run yet.
	 */
	private static Boolean apiAvailable;
	private static Method apiSetMethod;

	private static final Set<UUID> hiddenPlayers = new HashSet<>();

	private CosmeticsCompat() {}

	public static boolean isApiAvailable() {
		if (apiAvailable == null)
			detectApi();
		return apiAvailable;
	}

	// Looks up the cosmetics API by reflection, only if that mod is loaded.
	private static void detectApi() {
		// Starts false, so an early return or a caught failure leaves the API marked unavailable.
		apiAvailable = false;
		if (!ModList.get().isLoaded(StringTable.getString(2006)))
			return;
		try {
			Class<?> api = Class.forName(StringTable.getString(1851));
			apiSetMethod = api.getMethod(StringTable.getString(2007), Player.class, int.class,
					boolean.class);
			apiAvailable = true;
		} catch (ReflectiveOperationException | LinkageError e) {
			VoidCenturyMod.LOGGER.warn(StringTable.getString(2008), e.toString());
		}
	}

	public static void setPlayerCosmeticsHidden(Player player, boolean hidden) {
		if (player == null || !isApiAvailable())
			return;
		UUID uuid = player.m_20148_();
		if (hidden == hiddenPlayers.contains(uuid))
			return;
		try {
			// The null receiver calls a static method, and FLAG_ALL sets every bit of both masks.
			apiSetMethod.invoke(null, player, FLAG_ALL, hidden);
		} catch (ReflectiveOperationException e) {
			// API call failed: disable further calls.
			VoidCenturyMod.LOGGER.warn(StringTable.getString(2009), e.toString());
			apiAvailable = false;
			return;
		}
		if (hidden)
			hiddenPlayers.add(uuid);
		else
			hiddenPlayers.remove(uuid);
	}

	/**
	 * Only forgets the recorded state and makes no API call, so each player's next request reaches
	 * the API again.
	 */
	public static void clearHiddenPlayers() {
		hiddenPlayers.clear();
	}
}
