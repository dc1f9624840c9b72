/*
 * Walks one player through the mirror world's travel rules using a server command and posted
 * ticks. The player starts in the overworld at y 80, goes in by command, is caught after a fall by
 * the reused end-phase tick, and is sent home by a return block placed where they stand. The
 * return is expected to put them back at the overworld height they left from.
 */
package net.mcreator.voidcentury.feature.mirror;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The mirror world: /s266 s2701 goes in (not again from inside); a fall below y 49 puts the player back up; a return block brings the player home. */
class MirrorTravelTest {

    @Test
    void enterCatchFallAndReturnHome() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerLevel overworld = session.server().m_129783_();
        // The start at y 80 is what the final height check expects after the return.
        player.m_8999_(overworld, 10.5, 80, -20.5, 0F, 0F);
        session.run("/s266 s2701");
        ServerLevel mirror = player.m_284548_();
        assertSame(session.server().m_129880_(DimensionKeys.MIRROR_WORLD), mirror);
        // A second run of the command from inside must leave the player's level unchanged.
        session.run("/s266 s2701");
        assertSame(mirror, player.m_284548_(), "already inside: no second trip");

        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        // y 20 is well below the 49 floor, so one tick must lift the player above it.
        player.m_6021_(player.m_20185_(), 20, player.m_20189_());
        MinecraftForge.EVENT_BUS.post(tick);
        assertTrue(player.m_20186_() > 49, "caught below y 49: " + player.m_20186_());

        // The return block goes at the player's own block position with flag 3, which updates
        // neighbours and sends the change to clients, so the next tick finds it there.
        mirror.m_7731_(player.m_20183_(), Blocks.f_50147_.m_49966_(), 3);
        MinecraftForge.EVENT_BUS.post(tick);
        assertSame(overworld, player.m_284548_());
        assertEquals(80, player.m_20186_(), 1e-9);
        // The mirror item is expected to be on cooldown after the return.
        assertTrue(player.m_36335_().m_41519_(ItemRegistry.mirror.get()), "the mirror cools down");
        // A tick at home drops the mirror world's boss timer that the ticks inside started (it would hold the next "Dev").
        MinecraftForge.EVENT_BUS.post(tick);
    }
}
