/*
 * Draws the humanoid Nightmare mob with a zombie-style model at 1.65 times size, using a render
 * type built on the tinted humanoid texture. Each override forwards to a named helper, and the
 * texture helper goes through NightmareRenderers.tintTexture, whose cache means the tint is built
 * only once.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

class NightmareHumanoidRenderer extends HumanoidMobRenderer<net.mcreator.voidcentury.ability.NightmareEntity, NightmareRenderers.NightmareModel> {
    /**
     * Model and shadow size come from the registration in NightmareRenderers, which passes 0.8.
     */
    NightmareHumanoidRenderer(EntityRendererProvider.Context context, NightmareRenderers.NightmareModel model,
            float shadow) {
        super(context, model, shadow);
    }

    /**
     * The entity is ignored, so every instance shares one texture, which is the untinted source
     * when tinting failed.
     */
    public ResourceLocation getHumanoidTexture(net.mcreator.voidcentury.ability.NightmareEntity entity) {
        return NightmareRenderers.tintTexture(NightmareRenderers.HUMANOID_TEXTURE);
    }

    protected RenderType humanoidRenderType(net.mcreator.voidcentury.ability.NightmareEntity entity, boolean bodyVisible,
            boolean translucent, boolean glowing) {
        return RenderType.m_234338_(getHumanoidTexture(entity));
    }

    protected void scaleHumanoid(net.mcreator.voidcentury.ability.NightmareEntity entity, PoseStack poseStack, float partialTick) {
        // Uniform factor on all three axes, so a model two blocks tall draws about 3.3 blocks
        // tall.
        poseStack.m_85841_(1.65f, 1.65f, 1.65f);
    }

    @Override
    protected void m_7546_(net.mcreator.voidcentury.ability.NightmareEntity entity, PoseStack poseStack, float partialTick) {
        this.scaleHumanoid(entity, poseStack, partialTick);
    }

    @Override
    protected RenderType m_7225_(net.mcreator.voidcentury.ability.NightmareEntity entity, boolean bodyVisible, boolean translucent,
            boolean glowing) {
        return this.humanoidRenderType(entity, bodyVisible, translucent, glowing);
    }

    @Override
    public ResourceLocation m_5478_(net.mcreator.voidcentury.ability.NightmareEntity entity) {
        return this.getHumanoidTexture(entity);
    }
}
