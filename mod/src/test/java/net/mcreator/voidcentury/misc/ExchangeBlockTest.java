/*
 * Puts two of a payment item in the player's main hand and calls m_6227_ on the exchange block's
 * state for position 40, 70, -5, with a null hit result. It then checks that one payment item was
 * taken and that a poneglyph rubbing in the main inventory stores the id PoneglyphManager gives
 * for that position.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import standin.launcher.Launcher;

/** Part 001's poneglyph block (registered in support.ModBlocks) takes the item it asks for and hands back a rubbing of its place. */
class ExchangeBlockTest {

    @Test
    void aPaymentInHandBuysTheRubbingOfThatPlace() {
        ServerPlayer player = Launcher.start().player();
        BlockState block = ModBlocks.EXCHANGE_BLOCK.get().m_49966_();
        BlockPos pos = new BlockPos(40, 70, -5);
        // Two are held so that taking one leaves a count of 1 to check.
        ItemStack payment = new ItemStack(Items.f_42516_, 2);
        player.m_21008_(InteractionHand.MAIN_HAND, payment);
        // The block is never placed in the level; only its state and the position are passed in.
        block.m_60734_().m_6227_(block, player.m_9236_(), pos, player, InteractionHand.MAIN_HAND, null);
        assertEquals(1, payment.m_41613_());
        // The rubbing is looked for in f_35974_ rather than in the hand, since the hand still
        // holds the rest of the payment.
        ItemStack rubbing = player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == ItemRegistry.poneglyphRubbing.get()).findFirst().orElseThrow();
        assertEquals(PoneglyphManager.getPoneglyphIdAt(player.m_9236_(), pos), PoneglyphManager.getStoredName(rubbing));
    }
}
