/*
 * Posts a renderer-registration event on the mod's own event bus and builds the renderer
 * registered for the block mimic entity type. It then calls m_7392_ once on a newly created mimic
 * and checks that the context's block-render count rises by exactly one.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;

/** The block mimic gets its renderer on the mod bus, which draws the mimicked block's model. */
class FallingBlockRendererTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void theMimicIsDrawnAsItsBlock() {
        var session = Launcher.start();
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        Launcher.loadedMod().container().getEventBus().post(event);
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();
        // The event's map entry is cast to the raw provider type, so the rawtypes and unchecked
        // warnings are suppressed. The renderer is read only after the event was posted, so it is
        // whatever the mod registered for that type.
        FallingBlockRenderer renderer = (FallingBlockRenderer) ((EntityRendererProvider) event.getRenderers().get(VoidCenturyModEntities.blockMimicEntity.get())).m_174009_(ctx);
        BlockMimic mimic = VoidCenturyModEntities.blockMimicEntity.get().m_20615_(session.server().m_129783_());

        // The count is read before the draw, so the assertion measures only the single call below.
        int before = ctx.m_234597_().standInBlocksRendered();
        // For any render type this buffer source returns an empty vertex consumer, so the
        // context's block count is the only output the test observes.
        MultiBufferSource buffers = type -> new com.mojang.blaze3d.vertex.VertexConsumer() {
        };
        renderer.m_7392_(mimic, 0F, 0F, new PoseStack(), buffers, 0);
        assertEquals(before + 1, ctx.m_234597_().standInBlocksRendered());
    }
}
