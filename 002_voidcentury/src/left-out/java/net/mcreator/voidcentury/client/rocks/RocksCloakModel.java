package net.mcreator.voidcentury.client.rocks;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * A rocks cloak piece drawn from its own JSON geometry. The humanoid parts
 * are baked only to supply the pose; they are not rendered themselves.
 */
@OnlyIn(Dist.CLIENT)
public class RocksCloakModel extends HumanoidModel<LivingEntity> {

    public static final ResourceLocation MANTLE = new ResourceLocation("voidcentury", "rocks/mantle.json");
    public static final ResourceLocation LEGS = new ResourceLocation("voidcentury", "rocks/legs.json");

    private final ResourceLocation model;

    public RocksCloakModel(ResourceLocation model) {
        // The player layer is baked only so the body part has a pose to copy; its parts are never
        // drawn.
        super(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171165_));
        this.model = model;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int level, int overlay,
                        float r, float g, float b, float a) {
        CloakGeometry geometry = CloakGeometry.of(model);
        // CloakGeometry.of returns null while the JSON can't be read or parsed, and the load is
        // tried again on each frame.
        if (geometry == null) return; // nothing to draw when the asset is missing, not a crash
        // Push and pop keep the body transform from leaking into the rest of the armor rendering.
        poseStack.m_85836_();
        f_102810_.m_104299_(poseStack); // follow the body part's pose
        geometry.render(poseStack, buffer, level, overlay, r, g, b, a);
        poseStack.m_85849_();
    }
}
