/*
 * Places the block's default state, uses it once and checks the result, the player's inventory and
 * the state left behind. It then uses the new state again and expects a pass.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import standin.launcher.Launcher;

/** A posted wanted-poster block (registered in 004 support.ModBlocks) hands its poster to the player who uses it and stays empty; an empty one passes. */
class WantedPosterBlockTest {

    @Test
    void takingThePosterEmptiesTheBlock() {
        ServerPlayer player = Launcher.start().player();
        Level level = player.m_9236_();
        BlockPos pos = new BlockPos(12, 70, 3);
        // The default state of HULL_BLOCK is a posted poster, so its POSTED property starts out
        // true.
        BlockState posted = ModBlocks.HULL_BLOCK.get().m_49966_();
        // Flag 3 both updates neighbours and sends the change to clients.
        level.m_7731_(pos, posted, 3);

        // The use is called with the placed state and a null hit result. Handing out the poster
        // answers CONSUME.
        assertEquals(InteractionResult.CONSUME, posted.m_60734_().m_6227_(posted, level, pos, player, InteractionHand.MAIN_HAND, null));
        // Exactly one wanted tracker is in the main inventory, so handing out a second would fail
        // here.
        assertEquals(1, player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == ItemRegistry.wantedTracker.get()).count());
        // The state is read back from the level because the use changed it there, not in the local
        // variable.
        BlockState empty = level.m_8055_(pos);
        assertFalse(empty.m_61143_(WantedPosterBlock.POSTED));
        // An emptied block answers PASS, so the use goes on to other handlers.
        assertEquals(InteractionResult.PASS, empty.m_60734_().m_6227_(empty, level, pos, player, InteractionHand.MAIN_HAND, null));
    }
}
