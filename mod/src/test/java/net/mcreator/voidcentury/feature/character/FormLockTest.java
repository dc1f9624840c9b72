/*
 * Checks FormLock's seconds-left count on a fresh player: it must be 0 before any lock and above 0
 * right after applyLock.
 */
package net.mcreator.voidcentury.feature.character;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** FormLockMixin refuses the transform key while FormLock reports seconds left. */
class FormLockTest {

    @Test
    void lockedPlayerHasSecondsLeft() {
        ServerPlayer player = Launcher.start().player();
        assertEquals(0, FormLock.getRemainingLockSeconds(player));
        FormLock.applyLock(player);
        assertTrue(FormLock.getRemainingLockSeconds(player) > 0);
    }
}
