/*
 * Spawns one ally mob owned by the test player, then posts a target-change event, an attack event
 * and a living tick directly on the Forge bus. It asserts that the handler cancels the first two
 * events and removes the ally on the third.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;

/** A story ally never targets a player and players can't hurt it; an ally whose owner has no ally key (no side) is sent away. */
class StoryAllyHandlerTest {

    @Test
    void anAllySparesPlayersAndLeavesAnOwnerWithoutASide() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = player.m_284548_();
        Mob ally = BbMobs.chopper.get().m_20615_(level);
        level.m_7967_(ally);
        // Ownership is only this tag holding the player's string id. The player is given no
        // matching key, which is what the final tick check relies on.
        ally.getPersistentData().m_128359_(StringTable.getString(5347), player.m_20149_());

        LivingChangeTargetEvent aim = new LivingChangeTargetEvent(ally, player);
        MinecraftForge.EVENT_BUS.post(aim);
        assertTrue(aim.isCanceled(), "never a player");
        // The damage source carries no damage type, only the player as both the causing entity and
        // the direct entity.
        LivingAttackEvent hit = new LivingAttackEvent(ally, new DamageSource((Holder<DamageType>) null, player, player), 4F);
        MinecraftForge.EVENT_BUS.post(hit);
        assertTrue(hit.isCanceled(), "players don't hurt allies");

        ally.f_19797_ = 10;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(ally));
        assertTrue(ally.m_213877_(), "its owner has no ally key");
    }
}
