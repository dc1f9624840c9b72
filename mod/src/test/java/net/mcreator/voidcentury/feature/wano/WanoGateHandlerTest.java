/*
 * Creates a wisp at 40, 70, -12 in the player's level and posts its join event. The handler must
 * then mark the wisp as the TO_WANO guide in its persistent data and make it invulnerable. It must
 * also store the wisp's block position as the TO_WANO post in the server's saved posts.
 */
package net.mcreator.voidcentury.feature.wano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.WanoPostsData;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.WanderingMob;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import standin.launcher.Launcher;

/** A Wano wisp joining the overworld becomes the pinned, invulnerable TO_WANO guide, and its post is stored. */
class WanoGateHandlerTest {

    @Test
    void wispJoiningTheOverworldBecomesTheGuide() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = player.m_284548_();
        WanderingMob wisp = VoidCenturyModEntities.miscWisp.get().m_20615_(level);
        wisp.m_6034_(40, 70, -12);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(wisp, level));
        // The mark sits under the voidcentury_wano_guide key, the same key WanoGateTest writes to
        // make its guides.
        assertEquals("TO_WANO", wisp.getPersistentData().m_128461_("voidcentury_wano_guide"));
        assertTrue(wisp.isInvulnerable());
        // The stored post is read back through the server-wide posts data and equals the wisp's
        // block position.
        assertEquals(new BlockPos(40, 70, -12), WanoPostsData.get(level.m_7654_()).getPost("TO_WANO"));
    }
}
