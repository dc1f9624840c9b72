/*
 * Spawns a chopper into the server level, stores the follower type's registry id under the form
 * key, and posts the same living-tick event 200 times. The test checks both sides of the boundary:
 * the chopper is still alive after 199 calm ticks, and after 200 it is replaced by exactly one
 * live follower at the same first coordinate.
 */
package net.mcreator.voidcentury.entity.bb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** A shifted mob (one with a stored form) left out of combat for 200 ticks shifts back into that form. */
class BbTransformTest {

    @Test
    void calmShiftedMobTurnsBack() {
        ServerLevel level = Launcher.start().player().m_284548_();
        Mob shifted = BbMobs.chopper.get().m_20615_(level);
        shifted.m_6034_(5, 64, 5);
        // The chopper must be in the level, because the replacement follower is searched for among
        // the level's entities afterwards.
        level.m_7967_(shifted);
        shifted.getPersistentData().m_128359_(StringDecoder.lookup(1268), ForgeRegistries.ENTITY_TYPES.getKey(BbMobs.FOLLOWER.get()).toString());
        LivingEvent.LivingTickEvent tick = new LivingEvent.LivingTickEvent(shifted);
        // The loop starts at 1, so it posts 199 ticks, and the 200th tick is posted on its own
        // below.
        for (int i = 1; i < 200; i++) MinecraftForge.EVENT_BUS.post(tick);
        assertTrue(shifted.m_6084_(), "199 calm ticks: not yet");
        MinecraftForge.EVENT_BUS.post(tick);
        assertFalse(shifted.m_6084_());
        long back = 0;
        for (Entity e : level.m_8583_())
            if (e.m_6095_() == BbMobs.FOLLOWER.get() && e.m_6084_() && e.m_20185_() == 5) back++;
        assertEquals(1, back);
    }
}
