/*
 * On each even value of a server player's tick counter, when ProtectionRules allows it, replaces
 * water source blocks in a radius-3 disc of columns around the player's position with one block
 * state and schedules a block tick for each block placed.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class DiscPlacementHandler {
    private static final int DISC_RADIUS = 3;
    private static final int DEPTH = 4;
    private static final int BASE_TICKS = 60;
    private static final int RANDOM_TICKS = 40;
    private static final int TICK_PERIOD = 2;

    private DiscPlacementHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.f_19797_ % TICK_PERIOD != 0) return;
        if (!ProtectionRules.isAllowed(player, ProtectionRules.TICK_RULE)) return;
        placeDisc(player);
    }

    private static void placeDisc(ServerPlayer player) {
        Level level = player.m_9236_();
        BlockPos pos = player.m_20183_();
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        BlockState state = Blocks.f_50449_.m_49966_();

        for (int dx = -DISC_RADIUS; dx <= DISC_RADIUS; dx++) {
            for (int dz = -DISC_RADIUS; dz <= DISC_RADIUS; dz++) {
                // Keeps columns where dx² + dz² ≤ 9: (2,2) gives 8 and is kept, (3,1) gives 10 and
                // is skipped, for 29 columns in all.
                if (dx * dx + dz * dz <= DISC_RADIUS * DISC_RADIUS) {
                    placeColumn(level, mutablePos, pos.m_123341_() + dx, pos.m_123342_(), pos.m_123343_() + dz, state);
                }
            }
        }
    }

    // Scans down through air to the first solid block; only a water source block gets replaced.
    private static void placeColumn(Level level, BlockPos.MutableBlockPos pos, int x, int y, int z, BlockState state) {
        // dy runs from 0 to DEPTH, so five blocks from the player's own level downward are
        // checked; a column that is air all the way down places nothing.
        for (int dy = 0; dy <= DEPTH; dy++) {
            pos.m_122178_(x, y - dy, z);
            BlockState state1 = level.m_8055_(pos);
            if (state1.m_60795_()) continue;
            // Placement is also skipped when m_45752_ rejects the new state at that spot under the
            // empty collision context.
            if (state1.m_60734_() == Blocks.f_49990_ && state1.m_60819_().m_76170_()
                    && level.m_45752_(state, pos, CollisionContext.m_82749_())) {
                level.m_46597_(pos.m_7949_(), state);
                // The delay is 60 plus a random value below 40, so 60 to 99 ticks.
                level.m_186460_(pos.m_7949_(), Blocks.f_50449_, BASE_TICKS + level.m_213780_().m_188503_(RANDOM_TICKS));
            }
            // Returning at the first non-air block, whether it was replaced or not, keeps the scan
            // from reaching water below a solid block.
            return;
        }
    }
}
