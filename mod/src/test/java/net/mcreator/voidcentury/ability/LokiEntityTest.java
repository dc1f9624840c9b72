/*
 * Spawns Loki next to the player and chains him. It then checks that a target set on him is
 * dropped and that a plain damage source from the player is refused. The player's interaction
 * unchains him, puts the Ragnir hammer in his main hand, makes the player his target and logs the
 * unchained message.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Elbaf's chained Loki takes no target and no plain damage; a player's interaction frees him with the hammer in hand, turned on the player. */
class LokiEntityTest {

    @Test
    void aPlayerFreesTheChainedLoki() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        LokiEntity loki = BbMobs.loki.get().m_20615_(player.m_284548_());
        loki.m_6021_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
        player.m_9236_().m_7967_(loki);
        // The chain is put on after spawning and before the target is set, so the null target
        // below comes from the chained state.
        loki.chain();
        loki.m_6710_(player);
        assertNull(loki.m_5448_(), "chained: no target");
        // While chained, a plain damage source built from the player is refused.
        assertTrue(loki.m_6673_(player.m_269291_().m_269264_()));

        // Interacting with the main hand is what frees him. No item is put in the player's hand
        // first.
        loki.m_6071_(player, InteractionHand.MAIN_HAND);
        assertFalse(loki.isChained());
        assertEquals(ItemRegistry.ragnirHammer.get(), loki.m_21205_().m_41720_());
        // The same player object, not an equal one, becomes his target.
        assertSame(player, loki.m_5448_());
        assertTrue(session.lines().contains("voidcentury.loki.unchained"), session.lines().toString());
    }
}
