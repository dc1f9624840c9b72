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

    private final Map<String, ModelPart> children;

    public ModelPart() {
        this(new HashMap<>());
    }

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    /** The child of that name; the stand-in bakes no layer definitions, so a missing child is added empty. */
    public ModelPart getChild(String name) {
        return children.computeIfAbsent(name, key -> new ModelPart());
    }

    /** translateAndRotate: moves the pose to this part's pivot (in pixels) and applies its rotation */
    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F)
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }
}
