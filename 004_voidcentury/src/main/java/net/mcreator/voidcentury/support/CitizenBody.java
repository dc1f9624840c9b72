/*
 * Lists the citizen variants with a save key and a skin-pool size, and chooses a variant from
 * where a citizen spawns. Saved data goes out through getKey and comes back through fromName,
 * which matches the lowercase key, not the enum name. pickRandom depends only on position and can
 * return only SKYPIEAN, CELESTIAL or DRESSROSA.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * The citizen variants: each has a save/translation key and the size of its skin pool. Part 001
 * names the same class MobClass (DRESSROSA with 20 skins, SKYPIEAN, CELESTIAL, ...).
 */
public enum CitizenBody {
	DRESSROSA("dressrosa", 20),
	SKYPIEAN("skypiean", 1),
	CELESTIAL("celestial", 1),
	// Part 001's fishman (misc/FishmanEntity); one skin, like the other non-Dressrosa variants.
	FISHMAN("fishman", 1),
	/** Part 001's tribal citizens (its MobClass.TRIBAL), the God Valley natives; never picked at random. */
	TRIBAL("tribal", 1);

	private final String key;
	/** Number of skins a citizen of this variant rolls from; at least 1. */
	public final int skins;

	CitizenBody(String key, int skins) {
		this.key = key;
		this.skins = skins;
	}

	public String getKey() {
		return key;
	}

	/** The body shape a citizen is drawn with (its geo model); every variant here is human-shaped. */
	public enum BodyType {
		HUMAN;

		/** The shape's id in model paths. */
		public String id() {
			// Lowercased with Locale.ROOT so the id does not depend on the system locale: HUMAN
			// gives human.
			return name().toLowerCase(java.util.Locale.ROOT);
		}
	}

	/** This variant's body shape. */
	public final BodyType body = BodyType.HUMAN;

	/** The variant saved under this key, or null for an absent or unknown key. */
	public static CitizenBody fromName(String key) {
		// Matching is exact and case-sensitive, so an enum name such as DRESSROSA returns null.
		if (key == null || key.isEmpty())
			return null;
		for (CitizenBody body : values())
			if (body.key.equals(key))
				return body;
		return null;
	}

	/** The variant for a citizen spawning at pos: Skypieans in Skypiea, Celestials on Marie Jois, else Dressrosa. */
	public static CitizenBody pickRandom(Level level, BlockPos pos) {
		// A missing level or position falls back to DRESSROSA instead of failing.
		if (level == null || pos == null)
			return DRESSROSA;
		if (level.m_46472_() == DimensionKeys.SKYPIEA)
			return SKYPIEAN;
		// Needs both the overworld and a column inside MarieJoisFeature's bounds. Only x and z are
		// checked, so any height in that column counts.
		if (level.m_46472_() == Level.f_46428_ && MarieJoisFeature.isInStructureBounds(pos.m_123341_(), pos.m_123343_()))
			return CELESTIAL;
		return DRESSROSA;
	}
}
