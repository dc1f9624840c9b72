package net.mcreator.voidcentury.feature.legend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import standin.launcher.Launcher;

/** Ragnir's hammer: used while sneaking it becomes a companion (not while standing); its owner can't hurt it; talking to it gives the hammer back. */
class RagnirCompanionTest {

    private static Entity companion(ServerPlayer player) {
        for (Entity e : player.m_284548_().m_8583_())
            if (RagnirCompanion.isCompanion(e) && e.m_6084_()) return e;
        return null;
    }

    @Test
    void sneakingUseSummonsCompanionWhichGivesTheHammerBack() {
        ServerPlayer player = Launcher.start().player();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.ragnirHammer.get()));
        PlayerInteractEvent.RightClickItem use = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND, player.m_21205_(), player.m_9236_());
        MinecraftForge.EVENT_BUS.post(use);
        assertFalse(use.isCanceled(), "standing: the hammer is used as a weapon");

        player.setShiftKeyDown(true);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND, player.m_21205_(), player.m_9236_()));
        Entity ragnir = companion(player);
        assertNotNull(ragnir);
        assertTrue(player.m_21205_().m_41619_(), "the hammer became the companion");

        LivingAttackEvent hit = new LivingAttackEvent((net.minecraft.world.entity.LivingEntity) ragnir, new DamageSource((Holder<DamageType>) null, player, player), 4F);
        MinecraftForge.EVENT_BUS.post(hit);
        assertTrue(hit.isCanceled(), "no friendly fire");

        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, ItemStack.f_41583_, player.m_9236_(), ragnir));
        assertFalse(ragnir.m_6084_());
        assertEquals(ItemRegistry.ragnirHammer.get(), player.m_21205_().m_41720_());
    }
}
