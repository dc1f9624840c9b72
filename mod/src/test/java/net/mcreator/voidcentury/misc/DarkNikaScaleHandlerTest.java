/*
 * Checks the scale handler on player ticks, where only end-phase ticks act. While Dark Nika is
 * active it saves the current scales and sets the height target to the handler's target scale with
 * a 45-tick delay. When Dark Nika ends, the saved scales are put back and the saved record is
 * dropped.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import virtuoel.pehkui.api.ScaleData;
import virtuoel.pehkui.api.ScaleTypes;

/** Dark Nika grows the player to 16.11 (saving the old scales) and ending it puts the saved scales back. */
class DarkNikaScaleHandlerTest {

    @Test
    void darkNikaGrowsAndRestores() {
        ServerPlayer player = Launcher.start().player();
        ScaleData height = ScaleTypes.HEIGHT.getScaleData(player);
        // A non-default height of 1.5 makes the restore check meaningful, since a reset to 1 would
        // fail it.
        height.setTargetScale(1.5f);
        EntityChecks.activateDarkNika(player);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        // A start-phase tick must leave no saved scale data even though Dark Nika is already
        // active.
        assertFalse(DarkNikaScaleHandler.hasScaleData(player), "only the END phase acts");
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertTrue(DarkNikaScaleHandler.hasScaleData(player));
        assertEquals(DarkNikaScaleHandler.TARGET_SCALE, height.getTargetScale(), 1e-4);
        assertEquals(45, height.getScaleTickDelay());
        EntityChecks.deactivateDarkNika(player);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        // After Dark Nika ends, the height must read 1.5 again, the value saved on activation.
        assertEquals(1.5f, height.getScale(), 1e-4);
        assertFalse(DarkNikaScaleHandler.hasScaleData(player));
    }
}
