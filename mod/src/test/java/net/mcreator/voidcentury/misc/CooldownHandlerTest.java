/*
 * Checks that the cooldown effect is stored per selected technique. Adding the effect fires the
 * added event, which records it against the current selection. On each end-phase tick the handler
 * shows the cooldown of whatever technique is now selected. A removal event erases the record for
 * the current technique.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * Each technique keeps its own cooldown: switching away hides it, switching back shows it again. Removing the shown
 * cooldown forgets that technique's.
 */
class CooldownHandlerTest {

    /**
     * Applies the cooldown effect and then posts the added event by hand, since the handler
     * records cooldowns from that event.
     */
    private static void cooldown(ServerPlayer player, int ticks) {
        MobEffectInstance effect = new MobEffectInstance(MinepieceModMobEffects.COOLDOWN_TIME.get(), ticks, 0);
        player.m_7292_(effect);
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(player, null, effect, null));
    }

    /**
     * Selects a technique and posts an end-phase player tick, which is when the handler swaps the
     * shown cooldown to match the selection.
     */
    private static void select(ServerPlayer player, String skill) {
        PlayerSkillHelper.selectSkill(player, skill, 0);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    @Test
    void cooldownFollowsTheSelectedTechnique() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // No technique selected: the cooldown is not recorded, so a later selection shows none.
        select(player, "");
        cooldown(player, 400);
        select(player, "a");
        assertFalse(player.m_21023_(MinepieceModMobEffects.COOLDOWN_TIME.get()));

        // With "a" selected, this 400-tick cooldown is recorded for "a" alone, so switching to "b"
        // must hide it.
        cooldown(player, 400);
        select(player, "b");
        assertFalse(player.m_21023_(MinepieceModMobEffects.COOLDOWN_TIME.get()), "b has no cooldown of its own");
        select(player, "a");
        assertTrue(player.m_21023_(MinepieceModMobEffects.COOLDOWN_TIME.get()), "a's cooldown comes back");
    }

    @Test
    void aRemovedCooldownIsForgotten() {
        ServerPlayer player = Launcher.start().player();
        select(player, "c");
        cooldown(player, 400);
        // The removal event is posted before the effect is taken off, so the handler still sees
        // "c" selected and drops its record. Switching away and back then shows nothing.
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(player, MinepieceModMobEffects.COOLDOWN_TIME.get()));
        player.m_21195_(MinepieceModMobEffects.COOLDOWN_TIME.get());
        select(player, "d");
        select(player, "c");
        assertFalse(player.m_21023_(MinepieceModMobEffects.COOLDOWN_TIME.get()));
    }
}
