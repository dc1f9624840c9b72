package net.mcreator.voidcentury.entity.bb;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;

/** A shifted mob with its other form stored shifts back after 200 calm ticks, not before. */
class BbTransformHandlerTest {

    @Test
    void calmShiftedMobShiftsBack() {
        ServerLevel level = Launcher.start().player().m_284548_();
        Mob shifted = BbMobs.FOLLOWER.get().m_20615_(level);
        shifted.getPersistentData().m_128359_(StringDecoder.lookup(1268), EntityType.m_20613_(BbMobs.RAGNIR.get()).toString());
        for (int i = 0; i < 199; i++)
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(shifted));
        assertFalse(shifted.m_213877_());
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(shifted));
        assertTrue(shifted.m_213877_());
        assertTrue(level.addedEntities().stream().anyMatch(e -> e.m_6095_() == BbMobs.RAGNIR.get() && !e.m_213877_()));
    }
}
