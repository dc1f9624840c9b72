/*
 * Ticks a player who carries the healing effect and reads health after each tick. When it heals
 * depends on the effect's remaining duration.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import standin.launcher.Launcher;

/** The healing effect (registered as 004 MobEffectRegistry.customEffect) heals 1 on every 50th tick at level I, every 25th at II. */
class HealingEffectTest {

    @Test
    void healsOnItsTicks() {
        ServerPlayer player = Launcher.start().player();
        // Health starts at 10 so that a heal of one shows below full health.
        player.m_21153_(10);
        player.m_7292_(new MobEffectInstance(MobEffectRegistry.customEffect.get(), 101, 0));
        // The first tick sees 101 remaining, which is not a multiple of 50, so health stays at 10
        // and the duration drops to 100.
        player.m_6075_();
        assertEquals(10, player.m_21223_(), "101 is no multiple of 50");
        // The second tick sees 100, a multiple of 50, so health rises by one to 11.
        player.m_6075_();
        assertEquals(11, player.m_21223_());
        // The higher amplifier replaces the effect. The next tick sees 75, a multiple of 25, so
        // health reaches 12.
        player.m_7292_(new MobEffectInstance(MobEffectRegistry.customEffect.get(), 75, 1));
        player.m_6075_();
        assertEquals(12, player.m_21223_(), "level II: every 25th");
    }
}
