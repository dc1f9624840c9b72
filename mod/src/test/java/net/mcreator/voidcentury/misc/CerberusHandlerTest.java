/*
 * Follows a summoned cerberus from summon to dismissal on the session's level.
 * CerberusHandler.summon must succeed, and the one summoned mob is found by a box search filtered
 * with CerberusHandler::isSummoned. A target-change event aimed at the player must come back
 * cancelled. Tick events before and after the session advances by SUMMON_DURATION then decide
 * whether the mob is still there, and its dismissal must leave the owner's Cerberus sword cooling
 * down.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A summoned cerberus never targets a player; when its time is up it is dismissed and its owner's Cerberus sword cools down. */
class CerberusHandlerTest {

    @Test
    void aSummonedCerberusIsDismissedWhenItsTimeIsUp() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerLevel level = player.m_284548_();
        assertTrue(CerberusHandler.summon(level, player));
        List<Mob> summoned = level.m_6443_(Mob.class, new AABB(-50, -100, -50, 50, 400, 50), CerberusHandler::isSummoned);
        assertEquals(1, summoned.size());
        Mob cerberus = summoned.get(0);

        LivingChangeTargetEvent aim = new LivingChangeTargetEvent(cerberus, player);
        MinecraftForge.EVENT_BUS.post(aim);
        assertTrue(aim.isCanceled(), "never a player");

        // With f_19797_ at 10 the mob is well inside its time, so this first tick event must not
        // remove it.
        cerberus.f_19797_ = 10;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(cerberus));
        assertFalse(cerberus.m_213877_(), "still in time");
        // Advancing the session by exactly SUMMON_DURATION must be enough for the next tick event
        // to end the summon.
        session.tick(CerberusHandler.SUMMON_DURATION);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(cerberus));
        assertTrue(cerberus.m_213877_(), "dismissed");
        assertTrue(player.m_36335_().m_41519_(ItemRegistry.cerberusSword.get()));
        player.m_36335_().m_41527_(ItemRegistry.cerberusSword.get());
    }
}
