/*
 * Drives the hunter logic only through posted Forge events. Player ticks schedule a hunt and later
 * announce it, and a living tick on a built mob checks the target id stored on it. The player's
 * tick count is set by hand before each post, so the handler sees the intended count rather than
 * whatever the session has reached.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A wanted player is hunted once the first delay is over; a hunter whose target id is malformed is discarded. */
class HunterSpawnerTest {

    @Test
    void aWantedPlayerIsHuntedAfterTheFirstDelay() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // The hunt schedule is kept by player id across servers, and an earlier test's "Dev" with a bounty leaves one: a tick
        // below the threshold drops it, so the first delay starts here.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        // A bounty this large marks the player as wanted, so the next player tick starts the first
        // delay.
        net.mcreator.voidcentury.support.PlayerSkillHelper.setBounty(player, 500_000_000);
        player.m_6021_(0.5, -64, 0.5); // on the floor of the empty stand-in world, where the hunters land
        player.f_19797_ = 40;
        // This post, at tick count 40, starts the schedule. The message count is taken after it,
        // so only the announcement is counted.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        int before = player.receivedMessages().size();
        // 4800 server ticks must cover the first delay. The post that follows, at tick count 80,
        // is the one expected to announce the hunt.
        session.tick(4800);
        player.f_19797_ = 80;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertEquals(before + 1, player.receivedMessages().size(), "the hunt is announced");

        Mob hunter = BbMobs.chopper.get().m_20615_(player.m_9236_());
        // A string that cannot be parsed as a UUID is stored under the target key. With tick count
        // 0, the handler checks the mob on its first living tick and removes it.
        hunter.getPersistentData().m_128359_(StringTable.getString(2538), "not-a-uuid");
        hunter.f_19797_ = 0;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(hunter));
        assertTrue(hunter.m_213877_(), "a hunter with no valid target goes");
    }
}
