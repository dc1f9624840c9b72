/*
 * Collects, across every server level, each mob whose persistent data stores the player's UUID
 * text under one fixed key. Each one is then teleported to the player's level at the player's
 * height, scattered at random on x and z, with the player's rotation. Returns the number of mobs
 * moved.
 */
package net.mcreator.voidcentury.feature.crew;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.entity.EntityTypeTest;

/**
 * The crew's convene order, from anywhere: every mob that follows the player (its persistent data
 * holds the player's UUID string, as for {@link CrewFollow}) comes to the player, from any level
 * and any distance, and lands scattered around the player.
 */
public final class CrewConvene {

	/** Scatter range around the player for the arriving mobs, as for CrewFollow. */
	private static final double SPREAD_RANGE = 2;

	private CrewConvene() {
	}

	/** Brings the player's crew to the player; returns how many mobs came. */
	public static int conveneCrew(ServerPlayer player) {
		MinecraftServer server = player.m_20194_();
		if (server == null)
			return 0;
		String followerTag = player.m_20149_();
		ServerLevel target = player.m_284548_();
		List<Mob> crew = new ArrayList<>();
		// The whole list is built before any mob moves, so a mob sent across levels is not found a
		// second time.
		for (ServerLevel level : server.m_129785_())
			crew.addAll(level.m_143280_(EntityTypeTest.m_156916_(Mob.class),
					candidate -> followerTag.equals(candidate.getPersistentData().m_128461_(StringDecoder.lookup(1599)))));
		for (Mob mob : crew) {
			// Each offset is (r - 0.5) * 2 * SPREAD_RANGE for r in [0, 1), which stays within 2
			// blocks either way; r = 0.75 gives +1.
			double x = player.m_20185_() + (mob.m_217043_().m_188500_() - 0.5) * 2 * SPREAD_RANGE;
			double z = player.m_20189_() + (mob.m_217043_().m_188500_() - 0.5) * 2 * SPREAD_RANGE;
			// The flag set is empty, so the position and the player's yaw and pitch are passed in
			// as they are.
			mob.m_264318_(target, x, player.m_20186_(), z, Set.of(), player.m_146908_(), player.m_146909_());
		}
		return crew.size();
	}
}
