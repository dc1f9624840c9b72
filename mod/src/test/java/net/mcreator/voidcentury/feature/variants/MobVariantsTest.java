/*
 * Maps the FOLLOWER type to chopper, then adds one FOLLOWER and one chopper to the player's level,
 * with a join event posted for each. Only the FOLLOWER may be replaced, and only after a server
 * tick.
 */
package net.mcreator.voidcentury.feature.variants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Mob variants: a freshly spawned mob of a mapped type is swapped for its variant on the next server tick; an unmapped one stays. */
class MobVariantsTest {

    @Test
    void mappedMobIsSwappedOnTheNextTick() {
        Session session = Launcher.start();
        ServerLevel level = session.player().m_284548_();
        // The mapping stays in force for every later test until finally resets it.
        MobVariants.setMappedType(List.of(BbMobs.FOLLOWER.get()), false, BbMobs.chopper.get());
        Mob mapped = BbMobs.FOLLOWER.get().m_20615_(level);
        Mob other = BbMobs.chopper.get().m_20615_(level);
        for (Mob mob : List.of(mapped, other)) {
            level.m_7967_(mob);
            // The join event is posted by hand after each mob is added; this is what queues the
            // mapped mob for replacement.
            MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(mob, level));
        }
        assertTrue(mapped.m_6084_(), "the swap waits for the server tick");
        // One end-phase server tick is what carries out the queued swap.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, session.server()));
        try {
            assertFalse(mapped.m_6084_());
            assertTrue(other.m_6084_());
            long choppers = 0;
            for (Entity e : level.m_8583_())
                if (e.m_6095_() == BbMobs.chopper.get() && e.m_6084_()) choppers++;
            // Two live choppers: the one added as is and the one that took the FOLLOWER's place.
            assertEquals(2, choppers);
        } finally {
            // Passing null as the variant undoes the mapping even if an assertion failed.
            MobVariants.setMappedType(List.of(BbMobs.FOLLOWER.get()), false, null);
        }
    }
}
