/*
 * Places a water block under a player and posts server-side end-phase player ticks to check that
 * only a Hie Hie user freezes it. The same position and block are checked before and after the
 * fruit is given, so the fruit is the only change between the two ticks.
 */
package net.mcreator.voidcentury.feature.fruit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;
import standin.launcher.Launcher;

/**
 * Hie Hie: water sources under a Hie Hie user freeze to ice; without the fruit the water stays.
 */
class HieHieTest {

    @Test
    void waterUnderAHieHieUserFreezes() {
        ServerPlayer player = Launcher.start().player();
        Level level = player.m_9236_();
        // Standing at y 70 over the block centre puts the player directly above block (0, 69, 0).
        player.setPos(0.5, 70, 0.5);
        player.f_19797_ = 2;
        BlockPos below = new BlockPos(0, 69, 0);
        level.m_46597_(below, Blocks.f_49990_.m_49966_());

        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player, LogicalSide.SERVER));
        // Without the fruit the tick must leave the block as water.
        assertEquals(Blocks.f_49990_, level.m_8055_(below).m_60734_(), "no fruit: the water stays");

        PlayerSkillHelper.setDevilFruit(player, new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_HIE_HIE.get()));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player, LogicalSide.SERVER));
        // With the fruit the same block must now be ice.
        assertEquals(Blocks.f_50449_, level.m_8055_(below).m_60734_());
    }
}
