/*
 * Draws a FloatingDebris entity as a cluster of block models. The whole group is first tilted by
 * the entity's bob value, and each surface block is then translated by its stored offset and drawn
 * with the block renderer. A static handler on the mod event bus registers this renderer for the
 * entity type.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class MultiBlockEntityRenderer extends EntityRenderer<FloatingDebris> {

    private final BlockRenderDispatcher blockRenderer;

    public MultiBlockEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.m_234597_();
        this.f_114477_ = 0.0F;
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(net.mcreator.voidcentury.init.VoidCenturyModEntities.floatingDebrisEntity.get(), MultiBlockEntityRenderer::new);
    }

    @Override
    public boolean m_5523_(FloatingDebris entity, Frustum frustum,
                                double camX, double camY, double camZ) {
        // An entity in state 2 or with no blocks is never drawn, whatever the frustum says.
        if (entity.getState() == 2
                || entity.getBlockCount() <= 0) return false;
        return frustum.m_113029_(entity.m_20191_().m_82400_(entity.getRadius()));
    }

    @Override
    public void m_7392_(FloatingDebris entity, float yaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int light) {
        float angle = entity.getAngle();

        poseStack.m_85836_();
        // Rotating by -angle, tilting, then rotating by +angle about the first axis tilts the
        // group about the second axis turned by -angle. This leaves no net rotation about the
        // first axis.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-angle));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.getBobOffset(partialTick)));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(angle));

        float[] offsets = entity.getOffsets();
        BlockState[] states = entity.getBlockStates();

        // offsets holds three floats per block, so block k is translated by entries 3k to 3k+2;
        // e.g. index 4 reads entries 12, 13 and 14.
        for (int surfaceIdx : entity.getSurfaceIndices()) {
            // Each block gets its own push and pop, so translations do not add up from one block
            // to the next.
            poseStack.m_85836_();
            poseStack.m_252880_(offsets[surfaceIdx * 3],
                                offsets[surfaceIdx * 3 + 1],
                                offsets[surfaceIdx * 3 + 2]);
            blockRenderer.renderSingleBlock(states[surfaceIdx], poseStack, buffer, light,
                    OverlayTexture.f_118083_, ModelData.EMPTY, null);
            poseStack.m_85849_();
        }

        // Closes the push made before the rotations, leaving the stack as the caller passed it.
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(FloatingDebris entity) {
        return TextureAtlas.f_118259_;
    }
}
