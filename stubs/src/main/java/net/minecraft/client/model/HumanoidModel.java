// Stand-in for net.minecraft.client.model.HumanoidModel (written from the mod's callers): the humanoid parts taken from a root part; nothing is drawn.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    /** head */
    public final ModelPart f_102808_;
    /** body */
    public final ModelPart f_102810_;
    /** right arm */
    public final ModelPart f_102811_;
    /** left arm */
    public final ModelPart f_102812_;
    /** right leg */
    public final ModelPart f_102813_;
    /** left leg */
    public final ModelPart f_102814_;

    public HumanoidModel(ModelPart root) {
        this.f_102808_ = root.getChild("head");
        this.f_102810_ = root.getChild("body");
        this.f_102811_ = root.getChild("right_arm");
        this.f_102812_ = root.getChild("left_arm");
        this.f_102813_ = root.getChild("right_leg");
        this.f_102814_ = root.getChild("left_leg");
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red,
            float green, float blue, float alpha) {
    }
}
