/*
 * Posts fall events for one player, who is both the faller and the Gear 5 player near by, and
 * reads whether the handler cancels them. Gear and the passive are added between calls, then
 * sneaking, so each assertion differs from the one before in a single condition.
 */
package net.mcreator.voidcentury.feature.gear5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import standin.launcher.Launcher;

/**
 * Rubber World: near a Gear 5 player with the passive on, falls do no damage; a sneaking faller takes normal damage.
 */
class RubberWorldTest {

    private static LivingFallEvent fall(ServerPlayer player) {
        // A 10-block fall with a damage multiplier of 1.
        LivingFallEvent event = new LivingFallEvent(player, 10F, 1F);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    @Test
    void fallsNearGearFiveAreCushionedUnlessSneaking() throws Exception {
        ServerPlayer player = Launcher.start().player();
        assertFalse(fall(player).isCanceled(), "no Gear 5: a normal fall");

        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 200, 4));
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128359_("voidcentury_passive", "rubber_world");
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        LivingFallEvent cushioned = fall(player);
        assertTrue(cushioned.isCanceled());
        // A cushioned fall is both cancelled and set to a multiplier of 0.
        assertEquals(0F, cushioned.getDamageMultiplier());

        player.m_20260_(true);
        assertFalse(fall(player).isCanceled(), "sneaking: a normal fall");
    }
}
