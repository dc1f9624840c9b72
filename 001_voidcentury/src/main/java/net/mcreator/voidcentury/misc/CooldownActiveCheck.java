/*
 * Holds two shared, mutable registries: a list of named skill values and a map from fruit name to
 * entity id. Both are plain public collections with no locking, so callers add to them directly,
 * and SecondFruitHandler and EntityPreviewHandler read them.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Written from its one built caller (SecondFruitHandler.isEligible), the class being in no part:
 * the listed character entries, each a skill value (the host's PlayerSkill1 number) under a
 * name. No file of any part adds an entry, so the list starts empty and only the fixed skill
 * value of the caller qualifies until one is added.
 */
public final class CooldownActiveCheck {

	/** The listed entries, in the order they were added. */
	public static final List<Entry> entries = new ArrayList<>();

	/**
	 * The entity shown for a fruit, by the fruit's name (EntityPreviewHandler previews a technique
	 * button whose key names a fruit with it). No file of any part adds one, so it starts empty.
	 */
	public static final Map<String, ResourceLocation> fruitLocations = new HashMap<>();

	private CooldownActiveCheck() {
	}

	/** The entity id listed for the named fruit, or null when none is. */
	public static ResourceLocation getFruitLocation(String fruitName) {
		// An unknown or null name gives null, since HashMap accepts a null key.
		return fruitLocations.get(fruitName);
	}

	/** One listed entry: a name and the skill value it stands for. */
	public static final class Entry {
		/**
		 * The fields are final, so an entry never changes after construction; the list does not
		 * stop two entries from sharing a name.
		 */
		private final String name;
		private final double skillValue;

		public Entry(String name, double skillValue) {
			this.name = name;
			this.skillValue = skillValue;
		}

		public String getName() {
			return name;
		}

		public double getSkillValue() {
			return skillValue;
		}
	}
}
