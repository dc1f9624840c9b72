/*
 * Holds ally groups keyed by string. Each group is a list of steps, each step a list of entity
 * ids, plus a raid flag. The single shared groups instance exposes only lookup, and nothing in
 * this class adds entries, so get returns null for every key while the map is empty.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Written from its callers (no part holds it): the story ally groups, by ally key (AllyKeys). A
 * group lists its members by step, each step a list of entity ids, and whether its allies come
 * as raid allies. No file names a group, so the registry starts empty.
 */
public final class AllyGroupRegistry {
	public static final Groups groups = new Groups();

	private AllyGroupRegistry() {
	}

	public static final class AllyGroup {
		private final List<List<ResourceLocation>> members;
		private final boolean raid;

		public AllyGroup(List<List<ResourceLocation>> members, boolean raid) {
			// The list is kept as given, not copied, so later changes by the caller show through
			// getMembers.
			this.members = members;
			this.raid = raid;
		}

		public List<List<ResourceLocation>> getMembers() {
			return members;
		}

		public boolean isRaid() {
			return raid;
		}
	}

	public static final class Groups {
		private final Map<String, AllyGroup> byKey = new HashMap<>();

		public AllyGroup get(String key) {
			// An unknown key gives null, not an empty group, so callers must check before use.
			return byKey.get(key);
		}
	}
}
