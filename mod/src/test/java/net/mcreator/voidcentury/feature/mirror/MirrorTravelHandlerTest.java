package net.mcreator.voidcentury.feature.mirror;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** In the mirror world, touching a portal block takes the player back to where they left, with the mirror on cooldown.
 *  (Called directly: another PlayerTickEvent listener fails under the placeholder table and stops the post.) */
class MirrorTravelHandlerTest {

    @Test
    void portalBlockTakesThePlayerHome() {
        ServerPlayer player = Launcher.start().player();
        player.m_6021_(12.5, 70, -4.5);
        assertTrue(MirrorTravel.travelToMirror(player));
        assertSame(DimensionKeys.MIRROR_WORLD, player.m_9236_().m_46472_());
        player.m_9236_().m_46597_(player.m_20183_(), Blocks.f_50147_.m_49966_());
        MirrorTravel.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertSame(Level.f_46428_, player.m_9236_().m_46472_());
        assertEquals(12.5, player.m_20185_(), 1e-6);
        assertTrue(player.m_36335_().m_41519_(ItemRegistry.mirror.get()));
    }
}
