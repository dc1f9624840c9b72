/*
 * Places the seat block and calls its use method directly, as for a main-hand click with no hit
 * result, and expects the player to end up riding a SeatEntity. It then replaces the block with
 * air and ticks the seat once, after which the player must no longer be a passenger. The seat must
 * therefore check for its block on its own tick.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Part 001's seat block (registered in 004's ModBlocks): using it seats the player; the seat goes when the block does. */
class SeatBlockTest {

    @Test
    void usingTheSeatBlockSeatsThePlayerUntilTheBlockIsGone() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        Level level = player.m_9236_();
        BlockPos pos = new BlockPos(3, 64, 3);
        BlockState seat = ModBlocks.SEAT_BLOCK.get().m_49966_();
        level.m_46597_(pos, seat);
        // The hit result is null, so use must not rely on where the block was hit.
        seat.m_60734_().m_6227_(seat, level, pos, player, InteractionHand.MAIN_HAND, null);
        SeatEntity ridden = assertInstanceOf(SeatEntity.class, player.m_20202_());

        level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        // One tick is enough: the seat must notice the missing block and release its rider on the
        // first tick after the block is removed.
        ridden.m_8119_();
        assertFalse(player.m_20159_());
    }
}
