// Stand-in for net.minecraft.client.model.geom.ModelPart (written from the mod's callers): offset, rotation and named children; no cubes.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

public final class ModelPart {
    /** x */
    public float f_104200_;
    /** y */
    public float f_104201_;
    /** z */
    public float f_104202_;
    /** xRot */
    public float f_104203_;
    /** yRot */
    public float f_104204_;
    /** zRot */
    public float f_104205_;
    /** visible */
    public boolean f_104207_ = true;
    /** skipDraw: the part's own cubes are not drawn (its children are) */
    public boolean f_233556_;

    private final Map<String, ModelPart> children;

    public ModelPart() {
        this(new HashMap<>());
    }

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    /** The child of that name; the stand-in bakes no layer definitions, so a missing child is added empty. */
    public ModelPart getChild(String name) {
        // The game's part throws for a name it lacks; m_171324_ below keeps that behaviour.
        return children.computeIfAbsent(name, key -> new ModelPart());
    }

    /** translateAndRotate: moves the pose to this part's pivot (in pixels) and applies its rotation */
    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        // The scale fields are never applied here; the game's part also scales the pose when any
        // scale differs from 1.
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F)
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }

    private final java.util.List<Cube> cubes = new java.util.ArrayList<>();

    /** This part's cubes (the stand-in bakes none; callers may add them). */
    public java.util.List<Cube> cubes() {
        return cubes;
    }

    /** This part's children by name. */
    public Map<String, ModelPart> children() {
        return children;
    }

    /** One cube of a part; bendylib makes it a mutable cuboid with named mutators, one of them active. */
    public static final class Cube implements io.github.kosmx.bendylib.MutableCuboid {
        private final Map<String, java.util.function.Function<io.github.kosmx.bendylib.MutableCuboid, io.github.kosmx.bendylib.ICuboid>> builders = new HashMap<>();
        private final Map<String, io.github.kosmx.bendylib.ICuboid> built = new HashMap<>();
        private String active;

        @Override
        public boolean registerMutator(String name, java.util.function.Function<io.github.kosmx.bendylib.MutableCuboid, io.github.kosmx.bendylib.ICuboid> builder) {
            return builders.putIfAbsent(name, builder) == null;
        }

        @Override
        public io.github.kosmx.bendylib.ICuboid getAndActivateMutator(String name) {
            java.util.function.Function<io.github.kosmx.bendylib.MutableCuboid, io.github.kosmx.bendylib.ICuboid> builder = builders.get(name);
            if (builder == null)
                return null;
            active = name;
            return built.computeIfAbsent(name, key -> builder.apply(this));
        }

        @Override
        public net.minecraft.util.Tuple<io.github.kosmx.bendylib.ICuboid, String> getActiveMutator() {
            return active == null ? null : new net.minecraft.util.Tuple<>(built.get(active), active);
        }
    }

    /** setRotation */
    public void m_171327_(float x, float y, float z) {
        f_104203_ = x;
        f_104204_ = y;
        f_104205_ = z;
    }

    /** setPos */
    public void m_104227_(float x, float y, float z) {
        f_104200_ = x;
        f_104201_ = y;
        f_104202_ = z;
    }

    /** render(pose, consumer, light, overlay): the stand-in draws nothing */
    public void m_104301_(PoseStack poseStack, com.mojang.blaze3d.vertex.VertexConsumer consumer, int packedLight, int packedOverlay) {
    }

    /** render(pose, consumer, light, overlay, red, green, blue, alpha): the stand-in draws nothing */
    public void m_104306_(PoseStack poseStack, com.mojang.blaze3d.vertex.VertexConsumer consumer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
    }

    private final PartPose initialPose = new PartPose(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

    /** getInitialPose: the pose the part was baked with (the stand-in bakes none: the zero pose) */
    public PartPose m_233566_() {
        return initialPose;
    }

    /** copyFrom: takes the other part's offset and rotation */
    /** xScale, yScale, zScale */
    public float f_233553_ = 1.0F;
    public float f_233554_ = 1.0F;
    public float f_233555_ = 1.0F;

    /** getChild: the child of that name; a missing child throws */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null)
            throw new java.util.NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** copyFrom: takes the other part's pose (position, rotation, scale) */
    public void m_104315_(ModelPart other) {
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
        f_233553_ = other.f_233553_;
        f_233554_ = other.f_233554_;
        f_233555_ = other.f_233555_;
    }

    /** storePose: the part's offset and rotation now. */
    public PartPose m_171308_() {
        return new PartPose(f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_);
    }

    /** loadPose: takes the pose's offset and rotation. */
    public void m_171322_(PartPose pose) {
        f_104200_ = pose.f_171405_;
        f_104201_ = pose.f_171406_;
        f_104202_ = pose.f_171407_;
        f_104203_ = pose.f_171408_;
        f_104204_ = pose.f_171409_;
        f_104205_ = pose.f_171410_;
    }
}
