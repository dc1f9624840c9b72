/*
 * Gives the player a haki cooldown, an item cooldown and a clash stamp in persistent data, then
 * runs "/s1469 s1470" with a target. With "@s" the command reports one reset player and all three
 * cooldowns are cleared. With an unknown name it does not report a reset, and the haki and item
 * cooldowns are left as they were.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.haki.HakiState;
import net.mcreator.voidcentury.feature.haki.HaoshokuClash;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** /s1469 s1470 [target]: clears the named players' haki, clash and item cooldowns; an unknown target is refused. */
class ResetCommandTest {

    /**
     * Puts the player under cooldown: a haki cooldown of 200, the guide item in main inventory
     * slot 0, and a 200-tick cooldown on that item. Returns the item so callers can check its
     * cooldown.
     */
    private static Item cooledDown(ServerPlayer player) {
        HakiState.getState(player).cooldown = 200;
        Item guide = ItemRegistry.guide.get();
        player.m_150109_().f_35974_.set(0, new ItemStack(guide));
        player.m_36335_().m_41524_(guide, 200);
        return guide;
    }

    @Test
    void resetsTheNamedPlayer() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        Item item = cooledDown(player);
        // A stamp at the current game time is stored under the key looked up for 1748. Math.max
        // keeps it at least 1, so it is nonzero even at game time 0, and getCooldownRemaining then
        // has a clash cooldown to report before the reset.
        player.getPersistentData().m_128356_(StringDecoder.lookup(1748), Math.max(1, player.m_9236_().m_46467_()));
        // "s1471 1" reports one player reset, the player chosen by @s.
        assertEquals(List.of("s1471 1"), session.run("/s1469 s1470 @s"));
        assertEquals(0, HakiState.getState(player).cooldown);
        // The clash cooldown is checked on the same player, but the message records that the clash
        // reset applies to every online player, not only the target.
        assertEquals(0, HaoshokuClash.getCooldownRemaining(player), "ClashReset.reset: every online player");
        assertFalse(player.m_36335_().m_41519_(item));
    }

    @Test
    void unknownTargetIsRefused() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        Item item = cooledDown(player);
        List<String> out = session.run("/s1469 s1470 Nobody");
        // The refused command must leave both cooldowns at 200, so nothing is reset before the
        // target is resolved.
        assertFalse(out.contains("s1471 1"), String.valueOf(out));
        assertEquals(200, HakiState.getState(player).cooldown);
        assertTrue(player.m_36335_().m_41519_(item));
    }
}
