/*
 * Stores an entity's race as its lowercase name under one persistent-data key, and reads it back
 * by that name. applyRaceBonus filters a host race constant. The value comes back unchanged unless
 * the entity has a race with a different constant and the value matches another non-human race's
 * constant; in that case the result is NaN. init and the command hook are empty.
 */
package net.mcreator.voidcentury.feature.race;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * Named in the setup list and attached in the mod constructor beside the command registrations.
 * What it registered is not in any part, so both are kept and do nothing.
 * It also holds the mod's races: each entity's race is kept in its persistent data, and the race
 * mixins pass the host's race constants through {@link #applyRaceBonus}.
 */
public final class Races {
	private static final String KEY = "voidcenturyRace";

	/** The races; RaceLayer and the race sync read them by ordinal, HUMAN first. */
	public enum Race {
		HUMAN(0.0), FISHMAN(7.0), LUNARIAN(9.0), GIANT(10.0);

		/** The constant the host's race passives use for this race. */
		private final double hostConstant;

		Race(double hostConstant) {
			this.hostConstant = hostConstant;
		}

		public String getId() {
			// Locale.ROOT keeps the id the same on every system, so saved ids read back correctly.
			return name().toLowerCase(java.util.Locale.ROOT);
		}

		public static Race byId(String id) {
			for (Race race : values())
				if (race.getId().equals(id))
					return race;
			// Unknown or absent text gives null, which getRace reports as no race.
			return null;
		}
	}

	private Races() {
	}

	public static void init() {
	}

	public static void onEvent(RegisterCommandsEvent event) {
	}

	/** The entity's chosen race, or null when it has chosen none. */
	public static Race getRace(Entity entity) {
		return entity == null ? null : Race.byId(entity.getPersistentData().m_128461_(KEY));
	}

	public static void setRace(Entity entity, Race race) {
		// The race must not be null, because getId is called on it.
		entity.getPersistentData().m_128359_(KEY, race.getId());
	}

	/**
	 * A host race constant (7.0 fishman, 9.0 lunarian, 10.0 giant) stays as it is for an entity
	 * with no race or with that race; an entity whose chosen race is another one gets NaN, which
	 * equals no value, so the host's passive of a race it does not hold never applies.
	 */
	public static double applyRaceBonus(Entity entity, double original) {
		Race race = getRace(entity);
		// A fishman passed 7.0 keeps 7.0; a fishman passed 9.0 gets NaN. Any race passed 3.0,
		// which matches no constant, keeps 3.0. HUMAN is left out of the NaN check, so 0.0 is
		// always kept.
		if (race == null || race.hostConstant == original)
			return original;
		for (Race other : Race.values())
			if (other != Race.HUMAN && other.hostConstant == original)
				return Double.NaN;
		return original;
	}
}
