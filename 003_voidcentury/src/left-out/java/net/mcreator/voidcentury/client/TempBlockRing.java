package net.mcreator.voidcentury.client;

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
public final class TempBlockRing {

    // Disc radius around the player, in blocks
    private static final int RADIUS = 3;
    // How many blocks below the player's feet are scanned
    private static final int HEIGHT = 4;
    // Base delay of the placed block's scheduled tick
    private static final int BASE_DELAY = 60;
    // Random extra delay added to the base delay
    private static final int DELAY_RANDOM = 40;
    // The scan runs every INTERVAL ticks
    private static final int INTERVAL = 2;

    private TempBlockRing() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the END phase, on the server only.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }
        // The scan runs on every second tick.
        if (player.f_19797_ % INTERVAL != 0) {
            return;
        }
        if (!HakiHelper.hasAbility(player, HakiHelper.WATER_WALK)) {
            return;
        }
        placeBlocksAround(player);
    }

    private static void placeBlocksAround(ServerPlayer player) {
        Level level = player.m_9236_();
        BlockPos origin = player.m_20183_();
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        BlockState placedState = Blocks.f_50449_.m_49966_();

        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                // Keeps the columns with dx² + dz² ≤ 9, which is 29 columns of the 7×7 square.
                if (dx * dx + dz * dz > RADIUS * RADIUS) {
                    continue;
                }
                int worldX = origin.m_123341_() + dx;
                int worldZ = origin.m_123343_() + dz;
                placeColumn(level, mutablePos, worldX, origin.m_123342_(), worldZ, placedState);
            }
        }
    }

    /**
     * Scans down from anchorY to the first non-air block. If that block is a water source
     * with room for placedState, it is replaced and gets a scheduled tick.
     */
    private static void placeColumn(Level level, BlockPos.MutableBlockPos mutablePos,
                                    int worldX, int anchorY, int worldZ, BlockState placedState) {
        // Checks the feet level and 4 below, 5 blocks per column.
        for (int belowSteps = 0; belowSteps <= HEIGHT; belowSteps++) {
            mutablePos.m_122178_(worldX, anchorY - belowSteps, worldZ);
            BlockState existing = level.m_8055_(mutablePos);
            if (existing.m_60795_()) {
                continue;
            }
            // Only water source blocks are converted
            if (existing.m_60734_() == Blocks.f_49990_
                    && existing.m_60819_().m_76170_()
                    && level.m_45752_(placedState, mutablePos, CollisionContext.m_82749_())) {
                // The mutable position is reused for every column, so the block and the tick each
                // get an immutable copy.
                level.m_46597_(mutablePos.m_7949_(), placedState);
                // nextInt(40) returns 0 to 39, so the delay is 60 to 99 ticks.
                int delay = BASE_DELAY + level.m_213780_().m_188503_(DELAY_RANDOM);
                level.m_186460_(mutablePos.m_7949_(), Blocks.f_50449_, delay);
            }
            // Only the topmost non-air block is considered. A non-water surface stops the search,
            // even with water below it.
            break;
        }
    }
}
