/*
 * Tests that the way a broker arrived decides whether daylight removes it. One broker is spawned
 * by running the command as the session's player, then found again by a box search on
 * TradeType.BROKER. A second broker is created from the registered broker type without the
 * command. After the level time is set to 1000, both get the same tick count and one
 * LivingTickEvent each, and only the visitor may report m_213877_.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.TraderMob;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** An operator's /s583 puts a broker beside them that stays by day; a broker that came by night leaves at daybreak. */
class BrokerManagerTest {

    @Test
    void aNightBrokerLeavesByDayAndACalledOneStays() {
        Session session = Launcher.start();
        ServerLevel level = session.player().m_284548_();
        assertEquals(List.of("s5291"), session.run("/s583"));
        // The box is 100 blocks wide around the origin and spans the full height, and exactly one
        // broker must be in it; a broker left there by another test would break the count.
        List<TraderMob> brokers = level.m_6443_(TraderMob.class, new AABB(-50, -100, -50, 50, 400, 50),
                trader -> trader.getTradeType() == TraderMob.TradeType.BROKER);
        assertEquals(1, brokers.size());
        TraderMob called = brokers.get(0);
        TraderMob visitor = VoidCenturyModEntities.brokerEntity.get().m_20615_(level);
        level.m_8615_(1000); // day
        for (TraderMob broker : List.of(called, visitor)) {
            // Both brokers get the same f_19797_ value, so the tick count cannot be what tells
            // them apart.
            broker.f_19797_ = 100;
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(broker));
        }
        assertFalse(called.m_213877_(), "called by command");
        assertTrue(visitor.m_213877_(), "gone at daybreak");
        called.m_146870_();
    }
}
