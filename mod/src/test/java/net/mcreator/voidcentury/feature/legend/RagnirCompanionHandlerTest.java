/*
 * Covers the companion cycle around Ragnir's hammer using posted Forge events. The first test
 * sneak-uses the hammer, finds the spawned companion among the level's added entities with
 * RagnirCompanion.isCompanion, then interacts with it to get the hammer back. The second builds a
 * companion by hand by writing the owner id and the saved hammer stack into its persistent data,
 * then runs the targeting and drop handling on it.
 */
package net.mcreator.voidcentury.feature.legend;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import standin.launcher.Launcher;

/** Sneak-using Ragnir's hammer summons Ragnir (the hammer goes with him); the owner talking to him takes the hammer back;
 *  the companion never targets players and drops the hammer when it dies. */
class RagnirCompanionHandlerTest {

    @Test
    void hammerSummonsRagnirAndTalkingTakesItBack() {
        ServerPlayer player = Launcher.start().player();
        ItemStack hammer = new ItemStack(ItemRegistry.ragnirHammer.get());
        player.m_21008_(InteractionHand.MAIN_HAND, hammer);
        // Sneaking is set first because the summon only happens on a sneak-use.
        player.m_20260_(true);
        PlayerInteractEvent.RightClickItem use = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND, hammer, player.m_9236_());
        MinecraftForge.EVENT_BUS.post(use);
        // The use is canceled and the main hand left empty, so the hammer has gone with Ragnir
        // rather than staying with the player.
        assertTrue(use.isCanceled());
        assertTrue(player.m_21205_().m_41619_());
        // orElseThrow fails the test if no added entity is recognized as a companion.
        Entity ragnir = player.m_284548_().addedEntities().stream().filter(RagnirCompanion::isCompanion).findFirst().orElseThrow();

        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, ItemStack.f_41583_, player.m_9236_(), ragnir));
        assertTrue(ragnir.m_213877_());
        // The hammer was taken from the main hand, which left the first slot free, so that is
        // where the returned hammer is looked for.
        assertSame(ItemRegistry.ragnirHammer.get(), player.m_150109_().f_35974_.get(0).m_41720_());
    }

    @Test
    void companionSparesPlayersAndDropsItsHammer() {
        ServerPlayer player = Launcher.start().player();
        Mob ragnir = BbMobs.RAGNIR.get().m_20615_(player.m_9236_());
        // The two persistent keys hold the owner's UUID and the hammer stack saved as a compound;
        // together they make this mob the player's companion without going through the summon.
        ragnir.getPersistentData().m_128362_(StringDecoder.lookup(1858), player.m_20148_());
        ragnir.getPersistentData().m_128365_(StringDecoder.lookup(1859), new ItemStack(ItemRegistry.ragnirHammer.get()).m_41739_(new CompoundTag()));
        // Only the owner is tried as a target here.
        LivingChangeTargetEvent aim = new LivingChangeTargetEvent(ragnir, player);
        MinecraftForge.EVENT_BUS.post(aim);
        assertTrue(aim.isCanceled());
        List<ItemEntity> drops = new ArrayList<>();
        // The source has no attacker, looting 0 and recently-hit false, so the hammer in the drops
        // has to come from the saved stack rather than from a player kill.
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(ragnir, new DamageSource((Holder<DamageType>) null), drops, 0, false));
        assertSame(ItemRegistry.ragnirHammer.get(), drops.get(0).m_32055_().m_41720_());
    }
}
