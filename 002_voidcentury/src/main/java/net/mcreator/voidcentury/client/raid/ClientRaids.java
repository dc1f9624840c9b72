/*
 * Static client-side store that the raid screens read while building their layout. The open,
 * openEditor and openGroups methods replace their whole list or map first and only then set a new
 * screen, so that screen's layout sees the fresh data. The fields hold whatever references were
 * passed in, and the accessors return those same references. Empty defaults mean a screen opened
 * before any data arrives shows no rows.
 */
package net.mcreator.voidcentury.client.raid;

import java.util.List;
import java.util.Map;

import net.mcreator.voidcentury.feature.raid.RaidArc;
import net.mcreator.voidcentury.feature.raid.RaidNetwork;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Client-side copy of the raid data sent by the server. Screens read from here. */
@OnlyIn(Dist.CLIENT)
public final class ClientRaids {

	private ClientRaids() {
	}

	/**
	 * These four fields are replaced together by open, and raiding is also cleared locally by
	 * forgetRaid.
	 */
	private static List<RaidArc> arcs = List.of();
	private static Map<String, RaidNetwork.State> states = Map.of();
	private static boolean raiding;
	private static boolean op;

	public static void open(List<RaidArc> incoming, Map<String, RaidNetwork.State> incomingStates,
			boolean incomingRaiding, boolean incomingOp) {
		arcs = incoming;
		states = incomingStates;
		raiding = incomingRaiding;
		op = incomingOp;
		// Either way a new RegionScreen is set, so its layout reads the values assigned just
		// above.
		Minecraft mc = Minecraft.m_91087_();
		if (!(mc.f_91080_ instanceof RegionScreen) && !(mc.f_91080_ instanceof StageScreen))
			mc.m_91152_(new RegionScreen());
		else
			mc.m_91152_(new RegionScreen());
	}

	public static boolean raiding() {
		return raiding;
	}

	public static boolean op() {
		return op;
	}

	/** Clears the local raiding flag, e.g. after a cancel request. */
	public static void forgetRaid() {
		raiding = false;
	}

	private static List<RaidNetwork.RewardRow> rewardRows = List.of();

	/**
	 * The rows are stored before the screen is set because RewardListScreen reads them during its
	 * layout.
	 */
	public static void openEditor(List<RaidNetwork.RewardRow> rows) {
		rewardRows = rows;
		Minecraft mc = Minecraft.m_91087_();
		mc.m_91152_(new RewardListScreen());
	}

	public static List<RaidNetwork.RewardRow> rewardRows() {
		return rewardRows;
	}

	public static List<RaidArc> arcs() {
		return arcs;
	}

	/**
	 * Linear search by id that returns the first match, or null when no arc has that id.
	 * RewardListScreen.label relies on the null to fall back to the raw id.
	 */
	public static RaidArc arc(String id) {
		for (RaidArc arc : arcs)
			if (arc.id.equals(id))
				return arc;
		return null;
	}

	public static RaidNetwork.State state(String arcId, int stageId) {
		// A stage with no entry in the map reads as LOCKED. Before any data arrives the map is
		// empty, so every stage is LOCKED.
		return states.getOrDefault(RaidNetwork.key(arcId, stageId), RaidNetwork.State.LOCKED);
	}

	public static String language() {
		// This string is passed to the arcs' and stages' name lookups to pick the text that is
		// displayed.
		return Minecraft.m_91087_().m_91102_().m_264236_();
	}

	private static List<net.mcreator.voidcentury.support.RaidRegistry.RaidSpec> groups = List.of();

	/** Stores the custom raid groups before opening the list that reads them (004's ScreenState.openGroups). */
	public static void openGroups(List<net.mcreator.voidcentury.support.RaidRegistry.RaidSpec> incoming) {
		// Like the other openers, this stores the list before setting the screen that reads it.
		groups = incoming;
		Minecraft.m_91087_().m_91152_(new net.mcreator.voidcentury.support.GroupListScreen());
	}

	public static List<net.mcreator.voidcentury.support.RaidRegistry.RaidSpec> getGroups() {
		return groups;
	}
}
