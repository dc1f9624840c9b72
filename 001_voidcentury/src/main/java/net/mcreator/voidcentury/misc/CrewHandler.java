/*
 * Ends a crew member's following by removing one persistent-data key from the entity with that
 * UUID. It searches the server's levels in turn and stops at the first entity it finds.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * The crew side of a dismissal: a mob follows a player while its persistent data holds the
 * player's UUID string (the tag the crew follow and convene read); a dismissed member is freed of
 * that tag, so it no longer follows or answers a convene.
 */
public final class CrewHandler {

	private CrewHandler() {
	}

	/** Frees the crew member with that UUID, in whichever level it is; false when no loaded entity has it. */
	public static boolean free(MinecraftServer server, UUID member) {
		for (ServerLevel level : server.m_129785_()) {
			Entity entity = level.m_8791_(member);
			if (entity != null) {
				// Removing the key is the only change made; nothing else is saved or sent.
				entity.getPersistentData().m_128473_(StringDecoder.lookup(1599));
				return true;
			}
		}
		return false;
	}
}
