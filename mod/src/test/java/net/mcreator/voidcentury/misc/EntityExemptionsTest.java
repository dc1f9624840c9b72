/*
 * Posts an Applicable event for the cooldown effect twice on the same player, first in creative
 * and then in survival, and reads the result the handlers left on each event.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import standin.launcher.Launcher;

/** The host's cooldown effect is denied to a creative player, and allowed again in survival. */
class EntityExemptionsTest {

    @Test
    void creativePlayerGetsNoCooldown() {
        ServerPlayer player = Launcher.start().player();
        player.m_143403_(GameType.CREATIVE);
        MobEffectEvent.Applicable creative = new MobEffectEvent.Applicable(player, new MobEffectInstance(MinepieceModMobEffects.COOLDOWN_TIME.get(), 100, 0));
        MinecraftForge.EVENT_BUS.post(creative);
        // With DENY, Forge refuses the effect for this player.
        assertEquals(Event.Result.DENY, creative.getResult());
        // The mode is switched on the same player, so the second check shows the denial follows
        // the current mode and is not remembered.
        player.m_143403_(GameType.SURVIVAL);
        MobEffectEvent.Applicable survival = new MobEffectEvent.Applicable(player, new MobEffectInstance(MinepieceModMobEffects.COOLDOWN_TIME.get(), 100, 0));
        MinecraftForge.EVENT_BUS.post(survival);
        // DEFAULT rather than ALLOW shows the survival case is left to the normal rules and the
        // effect is not forced on.
        assertEquals(Event.Result.DEFAULT, survival.getResult());
    }
}
