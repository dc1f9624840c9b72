/*
 * Holds only the SkillType enum, a fixed list of charge kinds that other code maps skill ids to.
 */
package net.mcreator.voidcentury.misc;

/**
 * The charge kinds a skill id resolves to (AbilityLookup's table). The weapon kind itself is
 * 002 ability/CombatUtil.WeaponType (getWeaponType), which AbilityLookup reads directly.
 */
public final class WeaponClassifier {

	private WeaponClassifier() {
	}

	/** The charge kinds AbilityLookup maps skill ids to. */
	public enum SkillType {
		/**
		 * Reordering these shifts the ordinal of every later constant, which matters wherever
		 * ordinals are stored or sent.
		 */
		SWORD_CHARGE, MIHAWK_GUARD, SKY_CHARGE, AURA_CHARGE, KARATE_STANCE, GUARD_CHARGE, ENERGY_CHARGE,
		DASH_CHARGE, WEAPON_CHARGE, BREATH_CHARGE, SMASH_CHARGE, FIST_CHARGE, FIST_CHARGE_LEFT, KICK_CHARGE,
		THROW_CHARGE, SPIN_KICK, SPRINT
	}
}
