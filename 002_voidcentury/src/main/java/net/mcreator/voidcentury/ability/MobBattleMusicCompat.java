package net.mcreator.voidcentury.ability;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fml.ModList;

/**
 * Quiets Mob Battle Music while the Gear 5 music plays.
 *
 * <p>The client manager exposes an internal {@code tracks} map but no public
 * API for this, so it is reached through reflection: every active
 * {@code MobBattleTrack} gets a targeted volume of {@code 0}, and reloading the
 * manager brings its normal state back. Every reflective/capability call is
 * wrapped: if Mob Battle Music is absent or its internals have changed, the
 * calls become no-ops.</p>
 */
public final class MobBattleMusicCompat {

	public static final String MOD_ID = "mobbattlemusic";

	private static final String CAPABILITIES_CLASS = "nonamecrackers2.mobbattlemusic.client.init.MobBattleMusicClientCapabilities";

	private static final String MANAGER_CLASS = "nonamecrackers2.mobbattlemusic.client.manager.BattleMusicManager";

	private static final String TRACK_CLASS = "nonamecrackers2.mobbattlemusic.client.sound.MobBattleTrack";

	private static boolean initAttempted;

	private static boolean available;

	private static Capability<?> musicManagerCapability;

	private static Field tracksField;

	private static Method reloadMethod;

	private static Method setVolumeMethod;

	private MobBattleMusicCompat() {
	}

	/** Reloads Mob Battle Music's manager, which restores its own track volumes. */
	public static void duckMusic(Minecraft mc) {
		Object manager = getManager(mc);
		if (manager == null)
			return;

		try {
			// Any failure here disables the compat permanently rather than retrying every call.
			reloadMethod.invoke(manager);
		} catch (Throwable t) {
			disable(t);
		}
	}

	/** Sets the targeted volume of every active Mob Battle track to zero. */
	public static void muteTracks(Minecraft mc) {
		Object manager = getManager(mc);
		if (manager == null)
			return;

		try {
			Map<?, ?> tracks = (Map<?, ?>) tracksField.get(manager);
			if (tracks == null || tracks.isEmpty())
				return;

			// The map's values are assumed to be MobBattleTrack. A value of another type throws
			// and disables the compat.
			for (Object track : tracks.values())
				setVolumeMethod.invoke(track, 0.0F);
		} catch (Throwable t) {
			disable(t);
		}
	}

	private static Object getManager(Minecraft mc) {
		// With no client level there is no capability holder, so nothing is done.
		if (!detect() || mc.f_91073_ == null)
			return null;
		return mc.f_91073_.getCapability(musicManagerCapability).resolve().orElse(null);
	}

	/**
	 * This is synchronized and runs its body once. initAttempted is set before the lookups, so a
	 * failed detection is never retried.
	 */
	private static synchronized boolean detect() {
		if (initAttempted)
			return available;
		initAttempted = true;
		available = false;

		if (!ModList.get().isLoaded(MOD_ID))
			return false;

		try {
			Class<?> capabilities = Class.forName(CAPABILITIES_CLASS);
			musicManagerCapability = (Capability<?>) capabilities.getField("MUSIC_MANAGER").get(null);

			Class<?> manager = Class.forName(MANAGER_CLASS);
			tracksField = manager.getDeclaredField("tracks");
			tracksField.setAccessible(true);
			reloadMethod = manager.getMethod("reload");

			Class<?> track = Class.forName(TRACK_CLASS);
			setVolumeMethod = track.getMethod("setTargetedVolume", float.class);

			// The compat is available only if the capability field was non-null, even when every
			// reflective lookup succeeded.
			available = musicManagerCapability != null;
			VoidCenturyMod.LOGGER.info("Mob Battle Music encontrado — a musica do Gear 5 vai abafa-lo.");
		} catch (Throwable t) {
			VoidCenturyMod.LOGGER.warn("Mob Battle Music esta instalado, mas em formato inesperado: {}. A musica do Gear 5 vai tocar por cima da dele.", t.toString());
		}
		return available;
	}

	private static void disable(Throwable t) {
		// initAttempted stays true, so detect() keeps returning false from here on.
		available = false;
		VoidCenturyMod.LOGGER.warn("Falhei ao abafar o Mob Battle Music e nao vou tentar de novo: {}", t.toString());
	}

}
