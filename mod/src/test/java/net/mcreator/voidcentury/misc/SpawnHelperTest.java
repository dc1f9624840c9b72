/*
 * Posts a target-change event before and after tagging the player with the StringTable 5974 tag,
 * and only the tagged case must be cancelled. The player is both the entity changing target and
 * the new target. The tag stays on the session player after the test.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Mobs spawned by SpawnHelper carry a shared tag, and nothing may take them as its target. */
class SpawnHelperTest {

    @Test
    void targetingATaggedMobIsCancelled() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // Before the tag is added, the event must pass, so a cancellation afterward comes from the
        // tag alone.
        LivingChangeTargetEvent untagged = new LivingChangeTargetEvent(player, player);
        MinecraftForge.EVENT_BUS.post(untagged);
        assertFalse(untagged.isCanceled());
        player.m_20049_(StringTable.getString(5974));
        LivingChangeTargetEvent tagged = new LivingChangeTargetEvent(player, player);
        MinecraftForge.EVENT_BUS.post(tagged);
        assertTrue(tagged.isCanceled());
    }
}
