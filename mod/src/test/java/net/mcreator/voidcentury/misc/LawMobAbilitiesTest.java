/*
 * Finds a mob of id s2962 at a set distance from the session, posts one living tick and reads two
 * game times from its persistent data: when the room ends and when the next ability is due. Both
 * are measured from the game time read before the post. Each test starts its own session.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The s2962 room mob through posted living ticks: a 400-tick room, an ability 20 ticks later, the next 50-89 after. */
class LawMobAbilitiesTest {
    @Test
    void theMobOpensARoomThenUsesAnAbility() {
        Session session = Launcher.start();
        session.tick(200);
        Mob mob = SkillMobs.near(session, StringTable.getString(2962), 5);
        // Game time is read before the post, so the room end must be opened + 400 and the first
        // ability opened + 20. For example, 1000 gives 1400 and 1020.
        long opened = mob.m_9236_().m_46467_();
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        CompoundTag tags = mob.getPersistentData();
        assertEquals(opened + 400, tags.m_128454_(StringTable.getString(3398)));
        assertEquals(opened + 20, tags.m_128454_(StringTable.getString(3402)));

        // After 20 more ticks the first ability is due. This post uses it and stores the time of
        // the next one.
        session.tick(20);
        long now = mob.m_9236_().m_46467_();
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        // The next ability must be 50 to 89 ticks away. With now = 1020, the stored time falls
        // between 1070 and 1109.
        long next = tags.m_128454_(StringTable.getString(3402)) - now;
        assertTrue(next >= 50 && next < 90, "next ability in " + next);
    }

    @Test
    void aTargetOutOfReachOpensNoRoom() {
        Session session = Launcher.start();
        session.tick(200);
        // At distance 30, against 5 in the first test, the target is out of reach, so no room end
        // is written at all.
        Mob mob = SkillMobs.near(session, StringTable.getString(2962), 30);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        assertFalse(mob.getPersistentData().m_128441_(StringTable.getString(3398)));
    }
}
