/*
 * Drives the /s257 report command and the /s266 teleport command through the session's command
 * runner and compares the returned output lines. The checks cover site reports, the missing-site
 * key, teleporting to spawn, and the slow-falling fallback into the skypiea dimension. They also
 * cover a site reported only inside its own dimension and the refusal below op level 2. The last
 * test calls LocationCommands.findSafePos directly on the overworld with a block placed by hand.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** /s257 reports sites, /s266 (op level 2) teleports; typed by their placeholders. */
class LocationCommandsTest {

    @Test
    void reportsSitesAndTeleportsToSpawn() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // Only the prefixes s2709 and s2708 are fixed; the rest of each line holds position text
        // that is not compared.
        assertTrue(session.run("/s257 s424").get(0).startsWith("s2709 "));
        assertTrue(session.run("/s257 s2700").get(0).startsWith("s2708 "));
        // No schematic for Marineford in the repo: the site is reported missing.
        assertEquals(List.of("voidcentury.s418.missing"), session.run("/s257 s418"));

        // A fall distance of 5 before the teleport shows that the teleport resets it to 0.
        player.f_19789_ = 5F;
        assertEquals(List.of("s2706 s2702"), session.run("/s266 s2702"));
        // Only the height is compared: the player must stand at the y of the overworld's spawn
        // position.
        BlockPos spawn = session.server().m_129783_().m_220360_();
        assertEquals(spawn.m_123342_(), player.m_20186_());
        assertEquals(0F, player.f_19789_);
    }

    @Test
    void teleportWithoutGroundFallsSlowly() {
        Session session = Launcher.start();
        // No ground is found at the s426 destination, so the player ends up in
        // DimensionKeys.SKYPIEA with slow falling instead of on a block.
        assertEquals(List.of("s2706 skypiea"), session.run("/s266 s426"));
        assertEquals(DimensionKeys.SKYPIEA, session.player().m_9236_().m_46472_());
        assertTrue(session.player().m_21023_(MobEffects.f_19591_), "no ground found: slow falling");
    }

    @Test
    void activeSiteIsReportedOnlyInItsDimension() {
        Session session = Launcher.start();
        assertEquals(List.of("s2704"), session.run("/s257 s428"), "overworld: not the site's dimension");
        // The teleport output is ignored; the call only moves the player into the site's dimension
        // so the second report can find it.
        session.run("/s266 s427");
        assertEquals(List.of("s2707 8200 8200"), session.run("/s257 s428"), "the centre of the 16 x 16 test resource s2978 at 8192, 8192");
    }

    @Test
    void teleportNeedsOpLevelTwo() {
        Session session = Launcher.start();
        // At permission level 1, an unchanged fall distance of 5 shows that the teleport never
        // ran; the output is passed as the assertion message so a failure shows what the command
        // printed.
        session.player().setPermissionLevel(1);
        session.player().f_19789_ = 5F;
        List<String> out = session.run("/s266 s2702");
        assertEquals(5F, session.player().f_19789_, String.valueOf(out));
    }

    @Test
    void safeGroundIsTheFreeSpaceAboveTheFirstSolidBlockOnTheRings() {
        ServerLevel level = Launcher.start().server().m_129783_();
        // One block at (108, 60, 100) lies 8 blocks east of the search start (100, 70, 100), and
        // the result is the free space one above it, y 61.
        level.m_46597_(new BlockPos(108, 60, 100), Blocks.f_50069_.m_49966_());
        assertEquals(new BlockPos(108, 61, 100), LocationCommands.findSafePos(level, new BlockPos(100, 70, 100)));
        // Nothing is placed near (5000, 70, 5000), so the search finds no block and returns null
        // rather than a fallback position.
        assertNull(LocationCommands.findSafePos(level, new BlockPos(5000, 70, 5000)));
    }
}
