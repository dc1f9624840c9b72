/*
 * Posts damage and player-tick events through VoiceRelay's listeners and reads the charge each
 * skill item stores in its own stack tag. The impact item works from the hand and splits a hit.
 * The breath item works from an inventory slot and gains charge on a tick count that is a multiple
 * of fifty.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import standin.launcher.Launcher;

/** Part 001's charge-skill items (registered in support.ItemRegistry) through VoiceRelay's listeners. */
class VoiceRelayTest {

    @Test
    void anImpactItemInHandStoresHalfOfAHit() {
        ServerPlayer player = Launcher.start().player();
        ItemStack impact = new ItemStack(ItemRegistry.impactSkill.get());
        player.m_21008_(InteractionHand.MAIN_HAND, impact);
        // An item entity acts as both the direct and the causing entity, only so the damage source
        // has an attacker; the damage type holder is null.
        Entity attacker = new ItemEntity(player.m_9236_(), 0, 0, 0, ItemStack.f_41583_);
        LivingDamageEvent hit = new LivingDamageEvent(player, new DamageSource((Holder<DamageType>) null, attacker, attacker), 10F);
        MinecraftForge.EVENT_BUS.post(hit);
        // A 10-point hit is split evenly: 5 still reaches the player and the other 5 is stored.
        assertEquals(5F, hit.getAmount());
        // The stored amount is read back as a float from the held stack's tag.
        assertEquals(5F, impact.m_41783_().m_128457_(StringTable.getString(5295)));
    }

    @Test
    void aBreathItemGainsChargeUnderOpenSkyEveryFiftyTicks() {
        ServerPlayer player = Launcher.start().player();
        ItemStack breath = new ItemStack(ItemRegistry.breathSkill.get());
        // The breath item goes into inventory slot 3 rather than the hand.
        player.m_150109_().f_35974_.set(3, breath);
        // At a tick count of 50 the fifty-tick period is due, so one charge is gained.
        player.f_19797_ = 50;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        // A single due tick leaves the charge at exactly 1, stored as an int in the stack's tag.
        assertEquals(1, breath.m_41783_().m_128451_(StringTable.getString(5296)));
    }
}
