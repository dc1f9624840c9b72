/*
 * For server players whose HIE_HIE ability is enabled, freezes water under a disc around the
 * player into ice that is scheduled to tick again after a delay, and does so only when f_19797_ is
 * a multiple of TICK_INTERVAL. onPlayerTick filters the tick, buildCircleAroundPlayer picks the
 * columns of the disc, and placeBlockColumn checks each column downward from the player's height.
 * One mutable position is shared by all of the columns.
 */
package net.mcreator.voidcentury.feature.fruit;

import net.mcreator.voidcentury.support.AbilityGate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Freezes water sources around the player into frosted ice while the ability is active.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HieHie {

	private static final int RADIUS = 3;
	private static final int MAX_DEPTH = 4;
	private static final int BLOCK_LIFETIME_BASE = 60;
	private static final int LIFETIME_RANDOM = 40;
	private static final int TICK_INTERVAL = 2;

	private HieHie() {
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so each player is processed once per tick rather than
		// once per phase.
		if (event.phase != TickEvent.Phase.END)
			return;
		if (event.player.m_9236_().m_5776_())
			return;
		if (!(event.player instanceof ServerPlayer player))
			return;
		// The scan runs only when f_19797_ is a multiple of TICK_INTERVAL, which means only when
		// it is even.
		if ((player.f_19797_ % TICK_INTERVAL) != 0)
			return;
		if (!AbilityGate.isEnabled(player, AbilityGate.HIE_HIE))
			return;
		buildCircleAroundPlayer(player);
	}

	private static void buildCircleAroundPlayer(ServerPlayer player) {
		Level level = player.m_9236_();
		BlockPos center = player.m_20183_();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		BlockState iceState = Blocks.f_50449_.m_49966_();

		for (int dx = -RADIUS; dx <= RADIUS; dx++) {
			for (int dz = -RADIUS; dz <= RADIUS; dz++) {
				// Keeps only offsets inside a circle of radius 3. For example, (3,0) gives 9 and
				// (2,2) gives 8, so both are kept, while (3,1) gives 10 and is skipped. That
				// leaves 29 columns in all.
				if (dx * dx + dz * dz > RADIUS * RADIUS)
					continue;
				placeBlockColumn(level, pos, center.m_123341_() + dx, center.m_123342_(),
						center.m_123343_() + dz, iceState);
			}
		}
	}

	// Scans down to the first non-air block and freezes it only if it is a water source.
	private static void placeBlockColumn(Level level, BlockPos.MutableBlockPos pos, int x, int startY, int z,
			BlockState iceState) {
		// Checks at most MAX_DEPTH + 1 = 5 blocks, from the player's own y down to four below it.
		// A column that is air all the way down is left unchanged.
		for (int depth = 0; depth <= MAX_DEPTH; depth++) {
			pos.m_122178_(x, startY - depth, z);
			BlockState state = level.m_8055_(pos);
			if (state.m_60795_())
				continue;
			if (state.m_60734_() == Blocks.f_49990_) {
				if (state.m_60819_().m_76170_()) {
					if (level.m_45752_(iceState, pos, CollisionContext.m_82749_())) {
						// The ice gets a scheduled tick after 60 plus a random part bounded by
						// LIFETIME_RANDOM. For example, a random part of 25 gives a delay of 85
						// ticks.
						level.m_46597_(pos.m_7949_(), iceState);
						level.m_186460_(pos.m_7949_(), Blocks.f_50449_,
								BLOCK_LIFETIME_BASE + level.m_213780_().m_188503_(LIFETIME_RANDOM));
					}
				}
			}
			// Returns at the first non-air block whether or not it froze anything, so water lying
			// below any other block is never reached.
			return;
		}
	}
}
