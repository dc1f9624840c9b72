package net.mcreator.voidcentury.feature.fruit;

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
 * Hie Hie passive: every second tick, water source blocks in a disc around the player
 * are turned to ice, with a scheduled tick 60-99 ticks later.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HieHie {

	/** XZ radius of the frozen disc. */
	private static final int RADIUS = 3;
	/** How far below the player's standing level the search reaches. */
	private static final int DEPTH = 4;
	private static final int BASE_DELAY = 60;
	private static final int RANDOM_DELAY = 40;

	private HieHie() {
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// This runs only at the end of the tick and only on the server, since it changes blocks.
		if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_())
			return;
		if (!(event.player instanceof ServerPlayer player))
			return;
		// Freezing runs on every second tick to halve the block scans.
		if (player.f_19797_ % 2 != 0)
			return;
		if (!net.mcreator.voidcentury.support.PlayerSkillHelper.hasDevilFruitItem(player, net.mcreator.minepiece.init.MinepieceModItems.ITEM_DEVIL_FRUIT_HIE_HIE.get()))
			return;
		freezeArea(player);
	}

	private static void freezeArea(ServerPlayer player) {
		Level level = player.m_9236_();
		BlockPos origin = player.m_20183_();
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		BlockState ice = Blocks.f_50449_.m_49966_();
		for (int dx = -RADIUS; dx <= RADIUS; dx++) {
			for (int dz = -RADIUS; dz <= RADIUS; dz++) {
				// Only columns inside the circle are kept. With RADIUS 3, that is 29 of the 49
				// columns.
				if (dx * dx + dz * dz > RADIUS * RADIUS)
					continue;
				freezeWaterColumn(level, cursor, origin.m_123341_() + dx, origin.m_123342_(), origin.m_123343_() + dz, ice);
			}
		}
	}

	/**
	 * Walks down through air from the player's level, at most DEPTH blocks, and freezes the
	 * first non-air block found if it is an unobstructed water source.
	 */
	private static void freezeWaterColumn(Level level, BlockPos.MutableBlockPos cursor, int x, int startY, int z, BlockState ice) {
		// The loop checks DEPTH + 1 levels, from the player's own block down to 4 blocks below.
		for (int depth = 0; depth <= DEPTH; depth++) {
			cursor.m_122178_(x, startY - depth, z);
			BlockState existing = level.m_8055_(cursor);
			if (existing.m_60795_()) {
				// passable gap; keep descending toward the surface water
				continue;
			}
			// Only a water block holding a source fluid is frozen, and only if the collision check
			// for the ice state with an empty context passes.
			if (existing.m_60734_() == Blocks.f_49990_ && existing.m_60819_().m_76170_()
					&& level.m_45752_(ice, cursor, CollisionContext.m_82749_())) {
				// The position is copied because the cursor is reused for every later column.
				BlockPos target = cursor.m_7949_();
				level.m_46597_(target, ice);
				// The scheduled tick is 60 plus 0-39, so between 60 and 99 ticks from now.
				level.m_186460_(target, Blocks.f_50449_, BASE_DELAY + level.m_213780_().m_188503_(RANDOM_DELAY));
			}
			// first non-air block: nothing to freeze below it in the same column
			return;
		}
	}
}
