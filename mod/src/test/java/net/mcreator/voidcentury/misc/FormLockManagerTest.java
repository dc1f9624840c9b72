package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The form lock of FormLockManager is lifted by the living tick once it has run out. */
class FormLockManagerTest {

    @Test
    void formLockRunsOut() {
        Session session = Launcher.start();
        FormLockManager.applyFormLock(session.player());
        assertEquals(30L, FormLockManager.getFormLockRemaining(session.player()));
        session.tick(FormLockManager.formLockTicks);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(session.player()));
        assertEquals(0L, FormLockManager.getFormLockRemaining(session.player()));
    }
}
