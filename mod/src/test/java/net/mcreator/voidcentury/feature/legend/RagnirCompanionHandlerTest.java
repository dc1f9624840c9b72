package net.mcreator.voidcentury.feature.legend;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import standin.launcher.Launcher;

/** Sneak-using Ragnir's hammer summons Ragnir (the hammer goes with him); the owner talking to him takes the hammer back. */
class RagnirCompanionHandlerTest {

    @Test
    void hammerSummonsRagnirAndTalkingTakesItBack() {
        ServerPlayer player = Launcher.start().player();
        ItemStack hammer = new ItemStack(ItemRegistry.ragnirHammer.get());
        player.m_21008_(InteractionHand.MAIN_HAND, hammer);
        player.m_20260_(true);
        PlayerInteractEvent.RightClickItem use = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND, hammer, player.m_9236_());
        MinecraftForge.EVENT_BUS.post(use);
        assertTrue(use.isCanceled());
        assertTrue(player.m_21205_().m_41619_());
        Entity ragnir = player.m_284548_().addedEntities().stream().filter(RagnirCompanion::isCompanion).findFirst().orElseThrow();

        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, ItemStack.f_41583_, player.m_9236_(), ragnir));
        assertTrue(ragnir.m_213877_());
        assertSame(ItemRegistry.ragnirHammer.get(), player.m_150109_().f_35974_.get(0).m_41720_());
    }
}
