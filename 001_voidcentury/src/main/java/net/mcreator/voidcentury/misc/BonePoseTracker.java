/*
 * Records, for each animatable, the pose matrix of one bone during rendering so other code can
 * read it once drawing is done. A frame is opened with beginFrame, captured into by captureBone
 * and closed with endFrame.
 */
package net.mcreator.voidcentury.misc;

import java.util.IdentityHashMap;
import java.util.Map;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

/**
 * Written from its one caller (BoneScaleLayer, no part holds it): the pose of the tracked bone of each animatable
 * drawn this frame. A frame begins before the model is drawn, the bone's matrix is captured when it is drawn, and the
 * frame ends after the model; the last frame's poses stay readable until the next frame of that animatable.
 */
@OnlyIn(Dist.CLIENT)
public final class BonePoseTracker {
    /**
     * Keyed by identity, so two animatables that are equal but distinct objects keep separate
     * poses.
     */
    private static final Map<Object, Matrix4f> POSES = new IdentityHashMap<>();
    private static Object current;

    private BonePoseTracker() {
    }

    public static void beginFrame(Object animatable, BakedGeoModel model) {
        current = animatable;
        // Dropping the old pose first means getPose returns null when the bone is not drawn this
        // frame.
        POSES.remove(animatable);
    }

    public static void captureBone(Object animatable, float partialTick, PoseStack poseStack, GeoBone bone) {
        // Captures for another animatable, or made outside a frame, are ignored; the matrix is
        // copied because the pose stack's entry keeps changing as rendering goes on.
        if (animatable == current)
            POSES.put(animatable, new Matrix4f(poseStack.m_85850_().m_252922_()));
    }

    public static void endFrame() {
        // Clearing current makes any later captureBone call a no-op until the next beginFrame.
        current = null;
    }

    /** The tracked bone's last captured pose for that animatable, or null. */
    public static Matrix4f getPose(Object animatable) {
        return POSES.get(animatable);
    }
}
