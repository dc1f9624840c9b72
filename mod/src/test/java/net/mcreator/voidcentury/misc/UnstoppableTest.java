/*
 * Checks the flee and clash rules by spawning an Imu and a fearful mob five blocks apart in the
 * player's level and posting LivingTickEvents by hand. The flee state is a flag in Imu's
 * persistent data, stored under a StringTable key, and the assertions read that same key. Imu's
 * health must be lowered before the second tick for flight to start. Once Imu is fleeing, target
 * changes are cancelled. The fearful mob is then reused to show that a ClashDuel it is part of
 * ends on its next tick.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.feature.clash.ClashDuel;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;

/** Imu at half health or less flees a near fearful mob and takes no target meanwhile (at full health it stays); a fearful mob's clash is settled at once. */
class UnstoppableTest {

    @Test
    void imuFleesAFearfulMobAndItsClashesEndAtOnce() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = player.m_284548_();
        Mob imu = VoidCenturyModEntities.animatedImu.get().m_20615_(level);
        Mob fearful = BbMobs.FEARFUL.get().m_20615_(level);
        level.m_7967_(imu);
        level.m_7967_(fearful);
        // Both mobs are put at the same height, five blocks apart on x, so the fearful mob is
        // within reach.
        imu.m_6021_(0, 64, 0);
        fearful.m_6021_(5, 64, 0);
        imu.f_19797_ = 10;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(imu));
        // Imu is still at full health, so the flee key must be absent after the tick.
        assertFalse(imu.getPersistentData().m_128441_(StringTable.getString(3476)), "full health: no flight");

        // Half of the maximum sits exactly on the boundary, and "half or less" counts it as low.
        imu.m_21153_(imu.m_21233_() / 2);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(imu));
        assertTrue(imu.getPersistentData().m_128441_(StringTable.getString(3476)), "fleeing");
        // Starting to flee also clears Imu's current target.
        assertNull(imu.m_5448_());
        LivingChangeTargetEvent aim = new LivingChangeTargetEvent(imu, player);
        MinecraftForge.EVENT_BUS.post(aim);
        assertTrue(aim.isCanceled(), "no target while fleeing");

        // The duel must start successfully, otherwise the check after the tick would prove
        // nothing.
        assertTrue(ClashDuel.start(fearful, imu, ClashDuel.ClashType.PHYSICAL, false));
        fearful.f_19797_ = 20;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(fearful));
        assertFalse(ClashDuel.isInDuel(fearful), "settled at once");
        // Both mobs are removed once the checks are done, so they do not stay in the level.
        imu.m_146870_();
        fearful.m_146870_();
    }
}
