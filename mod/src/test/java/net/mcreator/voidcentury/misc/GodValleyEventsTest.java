/*
 * Spawns a mob two blocks toward negative x from the player and posts attack events from it
 * against the player, first unmarked and then with a boolean flag set under a StringTable key.
 * Only the marked attack is cancelled. That attack sets the player's motion to 2.6 along x and 0.9
 * upward, which pushes the player away from the mob.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import standin.launcher.Launcher;

/** The God Valley leader's hits on a player are turned into a shove away from it; an unmarked mob's hit is left alone. */
class GodValleyEventsTest {

    @Test
    void theLeaderShovesPlayersInsteadOfHurtingThem() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = player.m_284548_();
        Mob leader = BbMobs.chopper.get().m_20615_(level);
        // The mob sits at x - 2 with the same y and z, so the direction from it to the player is
        // exactly +x and the shove has no z part.
        leader.m_6021_(player.m_20185_() - 2, player.m_20186_(), player.m_20189_());
        LivingAttackEvent plain = new LivingAttackEvent(player, new DamageSource((Holder<DamageType>) null, leader, leader), 5F);
        MinecraftForge.EVENT_BUS.post(plain);
        assertFalse(plain.isCanceled(), "not the leader");

        leader.getPersistentData().m_128379_(StringTable.getString(4692), true);
        LivingAttackEvent hit = new LivingAttackEvent(player, new DamageSource((Holder<DamageType>) null, leader, leader), 5F);
        MinecraftForge.EVENT_BUS.post(hit);
        assertTrue(hit.isCanceled());
        // The exact values 2.6 and 0.9 pin down both the push strength and the lift, so changing
        // either in the handler fails these checks.
        assertEquals(2.6, player.m_20184_().f_82479_, 1e-9, "shoved away along +x");
        assertEquals(0.9, player.m_20184_().f_82480_, 1e-9);
        // Motion is zeroed so later code does not start with the shove still applied.
        player.m_20334_(0, 0, 0);
    }
}
