/*
 * Drives a sprinting player through five position samples, each followed by an end-phase player
 * tick posted on the Forge bus. After each tick it checks whether the step-height attribute
 * carries the modifier with the given id. The handler sees movement only through these tick
 * events, so the position and the tick count must be set before each post.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** A fast sprint gets a step-height bonus, kept down to the lower hold speed and dropped below it. */
class StepHeightHandlerTest {

    @Test
    void sprintSpeedStartsHoldsAndDropsTheBonus() {
        ServerPlayer player = Launcher.start().player();
        UUID id = UUID.fromString(StringTable.getString(4445));
        AttributeInstance step = player.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
        player.m_6858_(true);
        double x = player.m_20185_();
        // These are per-sample distances: 0 and 1.9 leave the bonus off, 2.5 turns it on, 1.9 then
        // keeps it on and 1.0 drops it. So 1.9 lies between the hold speed and the start speed.
        double[] moves = {0, 1.9, 2.5, 1.9, 1.0};
        boolean[] active = {false, false, true, true, false};
        for (int i = 0; i < moves.length; i++) {
            x += moves[i];
            player.m_6034_(x, player.m_20186_(), player.m_20189_());
            // The tick counter rises by 5 each sample (5, 10, 15, 20, 25), so every move covers
            // the same interval and the distances compare as speeds.
            player.f_19797_ = 5 * (i + 1);
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            if (active[i])
                assertNotNull(step.m_22111_(id), "sample " + i + ": bonus on");
            else
                assertNull(step.m_22111_(id), "sample " + i + ": bonus off");
        }
    }
}
