/*
 * Applies and then removes the armament haki effect around posted end-phase player ticks. After
 * each tick it reads the boolean the tick stored under the looked-up key.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** The player tick notes when armament haki turns on and off in the player's data. */
class ArmamentSoundTest {

    @Test
    void tickTracksArmamentSwitch() {
        ServerPlayer player = Launcher.start().player();
        String key = StringDecoder.lookup(1714);
        // The 200-tick effect is still active at the first tick, so the flag must read true.
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.ARMAMENT_HAKI.get(), 200, 0));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertTrue(player.getPersistentData().m_128471_(key));
        player.m_21195_(MinepieceModMobEffects.ARMAMENT_HAKI.get());
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        // With the effect removed, the next tick must clear what it stored.
        assertFalse(player.getPersistentData().m_128471_(key));
    }
}
