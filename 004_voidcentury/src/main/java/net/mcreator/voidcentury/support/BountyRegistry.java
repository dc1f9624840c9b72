/*
 * Stateless, non-instantiable holder whose only behaviour is init, which forwards straight to
 * AllyInteraction.register and does nothing else.
 */
package net.mcreator.voidcentury.support;

/**
 * Part 002's AllyInteraction under its part-004 name (its EmethSettingsScreen is 002's EmethScreen):
 * init() registers the Emeth command menu's messages, where 002's setup list called
 * AllyInteraction.register().
 */
public final class BountyRegistry {
	private BountyRegistry() {
	}

	public static void init() {
		net.mcreator.voidcentury.ability.AllyInteraction.register();
	}
}
