/*
 * Applies a lock to the player, forces the form attribute to 2, and posts a living tick so the
 * handler resets it to 0. The session is then advanced by the full lock duration, and one more
 * tick must delete the lock's entry from the player's persistent data.
 */
package net.mcreator.voidcentury.feature.character;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** FormLock's living-tick handler keeps a locked entity out of its form, and lifts the lock once it has run out. */
class FormLockRunsOutTest {

    @Test
    void formLockRunsOut() {
        Session session = Launcher.start();
        FormLock.applyLock(session.player());
        // A fresh lock reports exactly 30 seconds, so the countdown starts at the full duration.
        assertEquals(30L, FormLock.getRemainingLockSeconds(session.player()));
        session.player().m_21051_(MinepieceModAttributes.FORM.get()).m_22100_(2.0);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(session.player()));
        assertEquals(0.0, session.player().m_21051_(MinepieceModAttributes.FORM.get()).m_22115_(), "the form is dropped while locked");
        // Advancing by exactly lockDurationTicks runs the lock out, and the entry is only removed
        // on the handler pass that follows.
        session.tick(FormLock.lockDurationTicks);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(session.player()));
        assertFalse(session.player().getPersistentData().m_128441_(net.mcreator.voidcentury.support.StringDecoder.lookup(1482)), "the run-out lock is removed");
    }
}
