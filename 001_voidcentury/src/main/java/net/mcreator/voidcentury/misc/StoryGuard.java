/*
 * StoryGuard asks StoryCommandFilter whether the story is active in a level. It also keeps a
 * running count of blocked commands for each player in their persistent data.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * The story's command guard (in no part; written from its caller StoryCommandFilter): on where the
 * story is active, and it keeps a count of each player's blocked commands in their persistent data.
 */
public final class StoryGuard {
	/** The number of commands the guard has blocked for the player. */
	public static final String BLOCKED_KEY = "voidcentury_story_blocked";

	private StoryGuard() {
	}

	public static boolean isEnabledIn(Level level) {
		// Delegates straight to StoryCommandFilter.
		return StoryCommandFilter.isStoryActive(level);
	}

	public static void handleBlocked(ServerPlayer player) {
		// A missing counter reads as 0, so the first blocked command stores 1.
		player.getPersistentData().m_128405_(BLOCKED_KEY, player.getPersistentData().m_128451_(BLOCKED_KEY) + 1);
	}
}
