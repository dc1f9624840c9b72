/*
 * Runs two checks on a server player. In the first, hurt events with the player as attacker are
 * posted on a spawned critter, and the level's played-sound list must gain SoundEvents.f_12089_
 * only once the player holds the void sword. In the second, the shield item's m_6883_ is called
 * directly with Dark Nika on and then off. The stack must keep its count of one the first time and
 * be empty the second time.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.launcher.Launcher;

/** Part 001's HakiEvents: a hit with its black sword crackles at the victim (a hit without it doesn't); its shield is taken from a player without Dark Nika. */
class HakiEventsTest {

    @Test
    void aBlackSwordHitCracklesAtTheVictim() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        LivingEntity victim = net.mcreator.voidcentury.init.VoidCenturyModEntities.miscCritter.get().m_20615_(level);
        // The victim is added to the level here and discarded in finally, so it does not outlive
        // the test.
        level.m_7967_(victim);
        try {
            MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(victim, new DamageSource((Holder<DamageType>) null, player, player), 4F));
            // The sound list belongs to the level and may already hold earlier sounds, so the
            // check is for absence rather than a count.
            assertFalse(level.playedSounds().contains(SoundEvents.f_12089_), "no sword in hand");

            // Only the main hand changes between the two events, which ties the sound to the held
            // sword.
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.voidSwordItem.get()));
            MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(victim, new DamageSource((Holder<DamageType>) null, player, player), 4F));
            assertTrue(level.playedSounds().contains(SoundEvents.f_12089_));
        } finally {
            victim.m_146870_();
            // The main hand is emptied so later code using this player does not start with the
            // sword.
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
    }

    @Test
    void theShieldLeavesAPlayerWithoutDarkNika() {
        Player player = Launcher.start().player();
        ItemStack shield = new ItemStack(ItemRegistry.voidShield.get());
        EntityChecks.activateDarkNika(player);
        // m_6883_ is called directly on the item with slot 0 and not selected, so no inventory or
        // tick loop is involved.
        shield.m_41720_().m_6883_(shield, player.m_9236_(), player, 0, false);
        assertEquals(1, shield.m_41613_());
        EntityChecks.deactivateDarkNika(player);
        shield.m_41720_().m_6883_(shield, player.m_9236_(), player, 0, false);
        // The same call with Dark Nika turned off must leave the stack empty.
        assertTrue(shield.m_41619_());
    }
}
