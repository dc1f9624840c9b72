/*
 * Writes a current timestamp under both clash cooldown keys in the player's persistent data and
 * confirms both cooldowns read as running. It then posts a LivingDeathEvent on the Forge bus and
 * expects both to read zero.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.clash.PhysicalClash;
import net.mcreator.voidcentury.feature.haki.HaoshokuClash;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import standin.launcher.Launcher;

/** A death leaves no clash cooldown behind (the listener the mod constructor attaches). */
class ClashResetTest {

    @Test
    void deathClearsClashCooldowns() {
        ServerPlayer player = Launcher.start().player();
        // The stamp is the world's current time floored at 1, so it is never 0 even on a fresh
        // world.
        long now = Math.max(1, player.m_9236_().m_46467_());
        // The Haoshoku key comes from StringDecoder.lookup(1748). The physical clash key is
        // written as plain text on the next line.
        player.getPersistentData().m_128356_(StringDecoder.lookup(1748), now);
        player.getPersistentData().m_128356_("voidcentury_last_physical_clash", now);
        assertTrue(HaoshokuClash.getCooldownRemaining(player) > 0 && PhysicalClash.getCooldownRemaining(player) > 0);
        // The event is posted straight on the global bus instead of killing the player, so only a
        // registered death listener can clear the stamps.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, player.m_269291_().m_269425_()));
        assertEquals(0, HaoshokuClash.getCooldownRemaining(player));
        assertEquals(0, PhysicalClash.getCooldownRemaining(player));
    }
}
