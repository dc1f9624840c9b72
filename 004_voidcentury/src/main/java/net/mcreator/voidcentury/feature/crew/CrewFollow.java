package net.mcreator.voidcentury.feature.crew;

import java.util.Set;

import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Teleports the mobs that follow a player along when that player changes dimension.
 * A mob follows a player when its persistent data holds the player's UUID string.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CrewFollow {

	/** Scatter range around the player for the arriving mobs. */
	private static final double SPREAD_RANGE = 2;

	/**
	 * Only static event handlers are used, so the class is never instantiated.
	 */
	private CrewFollow() {
	}

	@SubscribeEvent
	public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;

		MinecraftServer server = player.m_20194_();
		if (server == null)
			return;

		ServerLevel origin = server.m_129880_(event.getFrom());
		ServerLevel target = player.m_284548_();
		// A null origin or the same level as the target means there is no other dimension to pull
		// followers from.
		if (origin == null || origin == target)
			return;

		String followerTag = player.m_20149_();
		// Only mobs still in the level the player left are matched, by exact string equality
		// between their stored tag and the player's UUID string.
		for (Mob mob : origin.m_143280_(EntityTypeTest.m_156916_(Mob.class),
				candidate -> followerTag.equals(candidate.getPersistentData().m_128461_(StringDecoder.lookup(1599))))) {
			// The random value is mapped to [-SPREAD_RANGE, SPREAD_RANGE). For example, 0.75 gives
			// (0.25 * 2 * 2) = +1.0 block.
			double x = player.m_20185_() + (mob.m_217043_().m_188500_() - 0.5) * 2 * SPREAD_RANGE;
			double z = player.m_20189_() + (mob.m_217043_().m_188500_() - 0.5) * 2 * SPREAD_RANGE;
			// Every follower lands at the player's height and takes the player's facing, so only X
			// and Z are scattered.
			mob.m_264318_(target, x, player.m_20186_(), z, Set.of(), player.m_146908_(), player.m_146909_());
		}
	}
}
