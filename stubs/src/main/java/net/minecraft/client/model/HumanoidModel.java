// Stand-in for net.minecraft.client.model.HumanoidModel (written from the mod's callers): the humanoid parts taken from a root part; nothing is drawn.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.IArmPoseTransformer;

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
    /** hat */
    public final ModelPart f_102809_;
    /** crouching */
    public boolean f_102817_;

    public HumanoidModel(ModelPart root) {
        this.f_102808_ = root.getChild("head");
        this.f_102810_ = root.getChild("body");
        this.f_102811_ = root.getChild("right_arm");
        this.f_102812_ = root.getChild("left_arm");
        this.f_102813_ = root.getChild("right_leg");
        this.f_102814_ = root.getChild("left_leg");
        this.f_102809_ = root.getChild("hat");
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red,
            float green, float blue, float alpha) {
    }

    /**
     * The pose of a held item's arm. The stand-in is a class, not an enum, so that {@link #create}
     * (Forge's enum extension) can add poses at run time; each created pose is kept in {@link #values()}.
     */
    /** copyPropertiesTo: the other model takes this one's part poses */
    public void m_102872_(HumanoidModel<T> other) {
        // Copies only part poses; the game also copies arm poses, crouching, attackTime and the
        // riding and young flags.
        other.f_102808_.m_104315_(f_102808_);
        other.f_102809_.m_104315_(f_102809_);
        other.f_102810_.m_104315_(f_102810_);
        other.f_102811_.m_104315_(f_102811_);
        other.f_102812_.m_104315_(f_102812_);
        other.f_102813_.m_104315_(f_102813_);
        other.f_102814_.m_104315_(f_102814_);
    }

    public static final class ArmPose {
        /**
         * Starts empty, while the game's enum already holds the built-in poses such as EMPTY, ITEM
         * and BLOCK, so created poses take ordinals from 0 here.
         */
        private static final List<ArmPose> VALUES = new ArrayList<>();

        private final String name;
        private final int ordinal;
        private final boolean twoHanded;
        private final IArmPoseTransformer transformer;

        private ArmPose(String name, boolean twoHanded, IArmPoseTransformer transformer) {
            this.name = name;
            this.ordinal = VALUES.size();
            this.twoHanded = twoHanded;
            this.transformer = transformer;
            VALUES.add(this);
        }

        /** Adds a pose under the name; its transformer poses the arm. */
        public static ArmPose create(String name, boolean twoHanded, IArmPoseTransformer transformer) {
            return new ArmPose(name, twoHanded, transformer);
        }

        public static List<ArmPose> values() {
            return Collections.unmodifiableList(VALUES);
        }

        public String name() {
            return name;
        }

        public int ordinal() {
            return ordinal;
        }

        public boolean isTwoHanded() {
            return twoHanded;
        }

        /** Runs the pose's transformer on the model's arm. */
        public <T extends LivingEntity> void applyTransform(HumanoidModel<T> model, T entity, HumanoidArm arm) {
            if (transformer != null)
                transformer.applyTransform(model, entity, arm);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
