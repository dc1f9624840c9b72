/*
 * Posts two movement-input updates for the launcher's player, the first with no effect and the
 * second after harmfulSpeedEffect is added, and reads the jump and sneak fields of the Input the
 * handler may change in place.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.minecraft.client.player.Input;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** misc.main (client subscriber): a downed (protected) player can neither jump nor sneak; others keep their input. */
class MainMovementTest {

    @Test
    void protectedPlayerLosesJumpAndSneak() {
        ServerPlayer player = Launcher.start().player();
        // A fresh Input per post keeps the first result from carrying into the second check.
        Input free = new Input();
        free.f_108572_ = true;
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, free));
        assertTrue(free.f_108572_, "not downed: input stays");

        // This 200-tick effect is what marks the player as downed here.
        player.m_7292_(new MobEffectInstance(MobEffectRegistry.harmfulSpeedEffect.get(), 200, 0));
        Input held = new Input();
        held.f_108572_ = true;
        held.f_108573_ = true;
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, held));
        // Both fields were true before the post, so false can only come from the handler.
        assertFalse(held.f_108572_);
        assertFalse(held.f_108573_);
    }
}
