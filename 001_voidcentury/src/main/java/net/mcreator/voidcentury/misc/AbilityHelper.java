package net.mcreator.voidcentury.misc;

/**
 * The name under which part 001's files call the player-ability helpers of {@link AggroUtil} (the
 * same static members: bounty, devil fruit, haki, gear, skills, crews). Members that callers use and
 * AggroUtil lacks are added here as those callers are built.
 */
public final class AbilityHelper extends AggroUtil {
	private AbilityHelper() {
	}
}
