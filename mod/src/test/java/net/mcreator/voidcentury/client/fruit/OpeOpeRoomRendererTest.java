/*
 * Measures the Room's drawing by the vertices a RenderLevelStageEvent at AFTER_TRANSLUCENT_BLOCKS
 * writes into the client's buffer source. With the Ope Ope fruit set, toggling the Room on the
 * server player makes that count positive, and a LevelEvent.Unload for the client level brings it
 * back to zero.
 */
package net.mcreator.voidcentury.client.fruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;
import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.feature.fruit.OpeOpeRoom;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import standin.launcher.Launcher;

/** The Room on the client: an opened Room is drawn after the translucent blocks until the client level unloads. */
class OpeOpeRoomRendererTest {

    /**
     * Takes the difference in verticesWritten across one render stage event, so vertices written
     * earlier into the shared buffer source are not counted.
     */
    private static int drawn() {
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        int before = buffers.verticesWritten();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(), 0F, new Camera()));
        return buffers.verticesWritten() - before;
    }

    @Test
    void openRoomIsDrawnUntilUnload() {
        ServerPlayer player = Launcher.start().player();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        mc.f_91073_ = level;
        try {
            // This first unload clears any Room left open by another test, giving a zero starting
            // point.
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
            assertEquals(0, drawn());
            // The player needs the Ope Ope fruit before toggle can open a Room.
            PlayerSkillHelper.setDevilFruit(player, new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_OPE_OPE.get()));
            OpeOpeRoom.toggle(player);
            assertTrue(drawn() > 0);
            // Only the client-side Room is dropped by the unload; the server-side one is still
            // open until the toggle in finally.
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
            assertEquals(0, drawn());
        } finally {
            // A second toggle undoes the first, so the player's Room does not stay open after the
            // test.
            OpeOpeRoom.toggle(player);
            mc.f_91073_ = null;
        }
    }
}
