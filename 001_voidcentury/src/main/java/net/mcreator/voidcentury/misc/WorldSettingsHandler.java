/*
 * Guards the game type and cheat setting of an integrated, non-hardcore world during its first
 * RESET_TICKS server ticks. onAboutToStart captures both values and arms a countdown, and while it
 * runs, onTick restores them whenever the level's game type differs from the captured one. Each
 * restore also reapplies the game type to online players, refreshes each player through the player
 * list, and writes the values into a JSON settings file in the world folder.
 */
package net.mcreator.voidcentury.misc;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * On an integrated, non-hardcore world, restores the game type and cheat
 * setting captured at startup for the first {@code RESET_TICKS} ticks if
 * something else changes the game type, and writes them back to the settings
 * file in the world folder.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class WorldSettingsHandler {
	private static final int RESET_TICKS = 600;
	private static final String SETTINGS_FILE = "essential-world-settings.json";

	private static GameType originalGameType;
	private static boolean originalCheatsEnabled;
	private static int resetCountdown;

	private WorldSettingsHandler() {}

	@SubscribeEvent
	public static void onAboutToStart(ServerAboutToStartEvent event) {
		MinecraftServer server = event.getServer();
		// Reset first, so a dedicated or hardcore start leaves the countdown at 0 and onTick stays
		// idle instead of carrying a count over from an earlier world in the same process.
		resetCountdown = 0;

		if (server.m_6982_() || server.m_129910_().m_5996_().m_6535_()) return;

		originalGameType = server.m_129910_().m_5464_();
		originalCheatsEnabled = server.m_129910_().m_5468_();
		// 600 ticks, about 30 seconds at 20 ticks per second.
		resetCountdown = RESET_TICKS;
	}

	@SubscribeEvent
	public static void onTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || resetCountdown <= 0) return;

		// The countdown drops on every END-phase tick before the comparison, so the window lasts
		// RESET_TICKS ticks whether or not anything is restored.
		resetCountdown--;
		MinecraftServer server = event.getServer();
		// Only the game type is compared; a change to the cheat setting alone triggers nothing,
		// but a restore rewrites both values.
		if (server.m_129910_().m_5464_() == originalGameType) return;

		VoidCenturyMod.LOGGER.info(StringTable.getString(5954),
				server.m_129910_().m_5464_().m_46405_(),
				originalGameType.m_46405_());
		server.m_129910_().m_5458_(originalGameType);
		server.m_6846_().m_11284_(originalCheatsEnabled);

		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			// Players already on the captured game type are not switched, yet every player still
			// gets the refresh on the next line.
			if (player.f_8941_.m_9290_() != originalGameType) {
				player.m_143403_(originalGameType);
			}
			server.m_6846_().m_11289_(player);
		}

		// The file is rewritten on each tick that restores, not only once.
		patchSettingsFile(server.m_129843_(LevelResource.f_78182_).resolve(StringTable.getString(5955)));
	}

	private static void patchSettingsFile(Path path) {
		// A missing file, or one without the expected section, is left untouched.
		if (!Files.exists(path)) return;

		try {
			JsonObject json = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
			JsonObject section = json.getAsJsonObject(StringTable.getString(5956));
			if (section == null) return;

			/* Stored with a capitalized first letter. */
			String gameTypeName = originalGameType.m_46405_();
			// For example, a game type name of survival is written as Survival.
			section.addProperty(StringTable.getString(5957),
					Character.toUpperCase(gameTypeName.charAt(0)) + gameTypeName.substring(1));
			section.addProperty(StringTable.getString(5958), Boolean.valueOf(originalCheatsEnabled));
			Files.writeString(path, json.toString(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any read, parse or write failure is logged with the path and swallowed, so the tick
			// handler keeps running.
			VoidCenturyMod.LOGGER.warn(StringTable.getString(5959), path, e);
		}
	}
}
