/*
 * HumanoidModel whose m_7695_ does not call the parent and instead draws geometry from
 * ArmorModelData. The texture location is also the cache key and the resource that ArmorModelData
 * reads its JSON from. BODY_TEXTURE and LEGS_TEXTURE are the two shared locations, and the draw
 * applies f_102810_'s transform inside a paired m_85836_/m_85849_ call.
 */
package net.mcreator.voidcentury.support;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ArmorGeometryModel extends HumanoidModel<LivingEntity> {
    public static final ResourceLocation BODY_TEXTURE = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(855));
    public static final ResourceLocation LEGS_TEXTURE = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(856));
    private final ResourceLocation texture;

    public ArmorGeometryModel(ResourceLocation texture) {
        super(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171165_));
        this.texture = texture;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        ArmorModelData data = ArmorModelData.get(this.texture);
        // A failed load yields null, and nothing is drawn that frame.
        if (data == null) {
            return;
        }
        poseStack.m_85836_();
        this.f_102810_.m_104299_(poseStack);
        data.render(poseStack, buffer, light, overlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }
}
