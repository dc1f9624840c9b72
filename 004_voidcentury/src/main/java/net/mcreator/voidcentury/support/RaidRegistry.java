/*
 * Keeps custom raid groups in a static id-keyed map for as long as the class is loaded, and checks
 * each group the editor submits. It also remembers the chosen group and turns that group into a
 * one-stage raid arc. findSpec is the only writer of groups and startById the only writer of the
 * choice, so customArc gives null until a group has been both stored and chosen. RaidSpec carries
 * its own buffer encoding.
 */
package net.mcreator.voidcentury.support;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.mcreator.voidcentury.feature.raid.RaidArc;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The custom raid groups an op edits in GroupEditScreen (written from RaidSyncPackets and the group screens; part
 * 002's copy names it CustomRaidSource with save/select/getCustomRaid). Groups live on the server for the session.
 * The group chosen with RaidIdPacket is the "custom" arc of the raid board (feature/raid/RaidRegistry), one stage
 * whose waves are the group's waves.
 */
public final class RaidRegistry {
	/** The arc id the chosen group is started under (002's RaidManager2.getRaid). */
	public static final String CUSTOM_ARC = "custom";

	/**
	 * Insertion-ordered, so getSpecs lists groups oldest first; replacing an id keeps its place,
	 * since put on a present key does not reorder a LinkedHashMap.
	 */
	private static final Map<Integer, RaidSpec> specs = new LinkedHashMap<>();
	/**
	 * Starts at 1 and only grows, so stored ids are always positive and 0 stays free to mean "new
	 * group".
	 */
	private static int nextId = 1;
	/**
	 * Defaults to 0, which is never a key, so nothing is chosen at first; since no group is ever
	 * removed, once set it always names a stored group.
	 */
	private static int selectedId;

	private RaidRegistry() {
	}

	public static List<RaidSpec> getSpecs() {
		return new ArrayList<>(specs.values());
	}

	/**
	 * Stores a group sent by the editor and answers the stored copy: id 0 makes a new group, another id replaces
	 * that group. Null (refused) for an unknown id, a blank name, or waves that hold no registered entity.
	 */
	public static RaidSpec findSpec(int id, String name, List<List<RaidStep>> waves) {
		if (name == null || name.isBlank() || (id != 0 && !specs.containsKey(id)))
			return null;
		List<List<RaidStep>> kept = new ArrayList<>();
		boolean any = false;
		for (List<RaidStep> wave : waves) {
			List<RaidStep> steps = new ArrayList<>();
			for (RaidStep step : wave) {
				// A mob string that does not parse gives null and is dropped, as is one no entity
				// type is registered under; a kept step stores the parsed id and a count of at
				// least 1.
				ResourceLocation key = ResourceLocation.m_135820_(step.getMob());
				if (key != null && ForgeRegistries.ENTITY_TYPES.containsKey(key))
					steps.add(new RaidStep(key.toString(), Math.max(1, step.getCount())));
			}
			// Empty waves are kept so wave positions stay as sent, and a group is refused only
			// when every wave came out empty: [[unregistered x3], [registered x0]] becomes [[],
			// [registered x1]] and is accepted.
			any |= !steps.isEmpty();
			kept.add(steps);
		}
		if (!any)
			return null;
		// With nextId at 3, a new group is stored as 3 and the next new one as 4; a replacement
		// keeps its id, and the name is stored trimmed.
		RaidSpec spec = new RaidSpec(id == 0 ? nextId++ : id, name.trim(), kept);
		specs.put(spec.getId(), spec);
		return spec;
	}

	/** Makes the group with this id the one the board's custom arc starts; an unknown id changes nothing. */
	public static void startById(int id) {
		if (specs.containsKey(id))
			selectedId = id;
	}

	/** The chosen group as a raid arc (null when none is chosen). */
	public static RaidArc customArc() {
		// The arc is rebuilt from the stored group on every call, so an edit saved after choosing
		// shows up the next time it is asked for.
		RaidSpec spec = specs.get(selectedId);
		if (spec == null)
			return null;
		JsonArray waves = new JsonArray();
		for (List<RaidStep> wave : spec.getWaves()) {
			JsonArray entries = new JsonArray();
			for (RaidStep step : wave) {
				JsonObject entry = new JsonObject();
				entry.addProperty("entity", step.getMob());
				entry.addProperty("count", step.getCount());
				entries.add(entry);
			}
			waves.add(entries);
		}
		JsonObject stage = new JsonObject();
		stage.addProperty("stage_id", 1);
		stage.addProperty("name", spec.getName());
		stage.add("waves", waves);
		JsonArray stages = new JsonArray();
		stages.add(stage);
		JsonObject arc = new JsonObject();
		arc.addProperty("arc_id", CUSTOM_ARC);
		arc.addProperty("display_name", spec.getName());
		arc.add("stages", stages);
		return RaidArc.fromJson(arc);
	}

	/** One entry of a wave: an entity id and how many of it. */
	public static final class RaidStep {
		private final String mob;
		private final int count;

		public RaidStep(String mob, int count) {
			this.mob = mob;
			this.count = count;
		}

		public String getMob() {
			return mob;
		}

		public int getCount() {
			return count;
		}
	}

	/** A group: its id (0 = not stored yet), name and waves. */
	public static final class RaidSpec {
		private final int id;
		private final String name;
		private final List<List<RaidStep>> waves;

		public RaidSpec(int id, String name, List<List<RaidStep>> waves) {
			this.id = id;
			this.name = name;
			this.waves = waves;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public List<List<RaidStep>> getWaves() {
			return waves;
		}

		/**
		 * read must take fields in exactly this order, with the same 64 and 128 string limits, or
		 * every later field is misread.
		 */
		public void write(FriendlyByteBuf buffer) {
			buffer.m_130130_(id);
			buffer.m_130072_(name, 64);
			buffer.m_130130_(waves.size());
			for (List<RaidStep> wave : waves) {
				buffer.m_130130_(wave.size());
				for (RaidStep step : wave) {
					buffer.m_130072_(step.getMob(), 128);
					buffer.m_130130_(step.getCount());
				}
			}
		}

		public static RaidSpec read(FriendlyByteBuf buffer) {
			int id = buffer.m_130242_();
			String name = buffer.m_130136_(64);
			int count = buffer.m_130242_();
			List<List<RaidStep>> waves = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				int size = buffer.m_130242_();
				List<RaidStep> wave = new ArrayList<>();
				for (int j = 0; j < size; j++)
					wave.add(new RaidStep(buffer.m_130136_(128), buffer.m_130242_()));
				waves.add(wave);
			}
			return new RaidSpec(id, name, waves);
		}
	}
}
