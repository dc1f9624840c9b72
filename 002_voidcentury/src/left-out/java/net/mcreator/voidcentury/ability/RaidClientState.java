package net.mcreator.voidcentury.ability;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Client-side cache of raid state for the raid screens. */
@OnlyIn(Dist.CLIENT)
public final class RaidClientState {
	/**
	 * Fields are replaced wholesale by the setters and only read by screens.
	 */
	private static List<RaidArc> raids = List.of();
	private static Map<String, RaidMessages.RaidStatus> statuses = Map.of();
	private static boolean canDescend;
	private static boolean canRaid;

	private RaidClientState() {
	}

	/** Stores the raid state and opens (or refreshes) the mural screen. */
	public static void setState(List<RaidArc> newRaids, Map<String, RaidMessages.RaidStatus> newStatuses, boolean descend,
			boolean raid) {
		raids = newRaids;
		statuses = newStatuses;
		canDescend = descend;
		canRaid = raid;
		Minecraft mc = Minecraft.m_91087_();
		// Both branches open a fresh MuralScreen, so an open mural is rebuilt with the new state
		// rather than updated.
		if (mc.f_91080_ instanceof MuralScreen) {
			mc.m_91152_(new MuralScreen()); // refresh in place
		} else {
			mc.m_91152_(new MuralScreen());
		}
	}

	public static boolean canDescend() {
		return canDescend;
	}

	public static boolean canRaid() {
		return canRaid;
	}

	/**
	 * Only clears the local flag; the server is not told.
	 */
	public static void clearDescend() {
		canDescend = false;
	}

	private static List<RaidMessages.RaidPlayer> roster = List.of();

	/** Stores the roster and opens the rewards screen. */
	public static void setRoster(List<RaidMessages.RaidPlayer> newRoster) {
		roster = newRoster;
		// Receiving a roster always replaces the current screen with the rewards screen.
		Minecraft.m_91087_().m_91152_(new RaidRewardsScreen());
	}

	/** Custom raid presets and the screen that lists them. */
	private static List<net.mcreator.voidcentury.ability.CustomRaidSource.RaidPreset> customRaids = List.of();

	public static void setCustomRaids(List<net.mcreator.voidcentury.ability.CustomRaidSource.RaidPreset> presets) {
		customRaids = presets;
		// Receiving presets always opens the list, including after a save or delete sent from the
		// editor.
		net.minecraft.client.Minecraft.m_91087_().m_91152_(new RaidListScreen());
	}

	public static List<net.mcreator.voidcentury.ability.CustomRaidSource.RaidPreset> getCustomRaids() {
		return customRaids;
	}

	public static List<RaidMessages.RaidPlayer> getRoster() {
		return roster;
	}

	public static List<RaidArc> getRaids() {
		return raids;
	}

	/** The arc with the given id, or null if none matches. */
	public static RaidArc findRaid(String arcId) {
		for (RaidArc raid : raids) {
			if (raid.arcId.equals(arcId))
				return raid;
		}
		return null;
	}

	public static RaidMessages.RaidStatus getStatus(String arcId, int stage) {
		// Stages missing from the map count as LOCKED.
		return statuses.getOrDefault(RaidMessages.statusKey(arcId, stage), RaidMessages.RaidStatus.LOCKED);
	}

	/** Code of the client's selected language. */
	public static String getWorldName() {
		// Despite the method name this returns the language code, not a world name.
		return Minecraft.m_91087_().m_91102_().m_264236_();
	}
}
