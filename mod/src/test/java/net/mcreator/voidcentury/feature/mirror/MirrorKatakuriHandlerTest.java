package net.mcreator.voidcentury.feature.mirror;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.client.CountdownTimer;
import net.mcreator.voidcentury.support.CommonConfig;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** In the mirror world the boss countdown starts on the client; leaving it hides the countdown.
 *  (Called directly: another PlayerTickEvent listener fails under the placeholder table and stops the post.) */
class MirrorKatakuriHandlerTest {

    @Test
    void mirrorWorldStartsTheCountdownAndLeavingClearsIt() throws ReflectiveOperationException {
        ServerPlayer player = Launcher.start().player();
        Field shown = CountdownTimer.class.getDeclaredField("remainingTicks");
        shown.setAccessible(true);
        player.m_8999_(player.f_8924_.m_129880_(DimensionKeys.MIRROR_WORLD), 0.5, 70, 0.5, 0F, 0F);
        MirrorKatakuri.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertEquals(CommonConfig.getCooldownSeaE() - 1, shown.getInt(null));
        player.m_8999_(player.f_8924_.m_129783_(), 0.5, 70, 0.5, 0F, 0F);
        MirrorKatakuri.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertEquals(-1, shown.getInt(null));
    }
}
