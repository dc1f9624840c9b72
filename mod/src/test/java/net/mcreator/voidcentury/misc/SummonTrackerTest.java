/*
 * Spawns a summoner and a target 4 blocks apart and starts a tether from the summoner's skill
 * context. It then activates the tether and ticks through the rise, hold and fall phases using the
 * tracker's own tick constants. The target's y is read after RISE_TICKS plus 5 and again after
 * HOLD_TICKS plus FALL_TICKS.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.SkillEffects;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A tether holds its target on the spot; once activated it sinks the target into the ground and puts it back on the spot when done. One tether per summoner. */
class SummonTrackerTest {

    @Test
    void anActivatedTetherSinksItsTargetAndLetsItGo() {
        Session session = Launcher.start();
        ServerLevel level = session.player().m_284548_();
        Mob summoner = BbMobs.chopper.get().m_20615_(level);
        Mob target = BbMobs.chopper.get().m_20615_(level);
        level.m_7967_(summoner);
        level.m_7967_(target);
        summoner.m_6021_(0, 64, 0);
        target.m_6021_(4, 64, 0);
        summoner.m_6710_(target);
        assertTrue(SummonTracker.startTether(new SkillEffects(level, summoner), 10, 1, false));
        assertFalse(SummonTracker.startTether(new SkillEffects(level, summoner), 10, 1, false), "one tether per summoner");
        assertTrue(SummonTracker.isTethered(summoner));

        SummonTracker.activateTether(summoner);
        session.tick(SummonTracker.RISE_TICKS + 5);
        assertTrue(target.m_20186_() < 64 - target.m_20206_(), "sunk");
        // The fall ticks are included because 64 is checked to within 1e-9, so the target must end
        // exactly at its starting height. A second start then succeeds only because this tether
        // has ended.
        session.tick(SummonTracker.HOLD_TICKS + SummonTracker.FALL_TICKS);
        assertEquals(64, target.m_20186_(), 1e-9, "back on the spot");
        assertTrue(SummonTracker.startTether(new SkillEffects(level, summoner), 10, 1, false), "the first one is over");
        summoner.m_146870_();
        session.tick(1);
        target.m_146870_();
    }
}
