/*
 * Records the vanilla model pose of each player on the client each frame and, when a
 * PlayerAnimator animation is active, its bend and body transforms. It later copies them into an
 * AnimationPose. applyAnimation must run before applyPose for a player: it fills the 28-float
 * cache entry that applyPose reads, and applyPose does nothing when the entry is missing. The
 * cache is keyed weakly by player, so entries go away with the player objects.
 */
package net.mcreator.voidcentury.misc;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;
import dev.kosmx.playerAnim.impl.Helper;
import dev.kosmx.playerAnim.impl.IAnimatedPlayer;
import dev.kosmx.playerAnim.impl.IMutableModel;
import dev.kosmx.playerAnim.impl.animation.AnimationApplier;

import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Captures per-player model pose angles and PlayerAnimator transforms and copies them into animation poses.
 */
@OnlyIn(Dist.CLIENT)
public final class PoseAnimator {
    /**
     * Cache layout: floats 0–17 hold x, y, z rotations in degrees for the six model parts, 18–21
     * hold one bend value per bend bone, and 22–27 hold body rotation then body position.
     */
    private static final int BEND_START = 18;
    private static final int BODY_OFFSET = 22;
    private static final int POSE_FLOAT_COUNT = BODY_OFFSET + 6;

    private static final String[] BONE_NAMES = {JarIntegrity.getString(279), JarIntegrity.getString(272), JarIntegrity.getString(260), JarIntegrity.getString(261),
            JarIntegrity.getString(258), JarIntegrity.getString(259)};
    private static final String[] BEND_BONE_NAMES = {JarIntegrity.getString(393), JarIntegrity.getString(394), JarIntegrity.getString(395),
            JarIntegrity.getString(396)};
    private static final Map<Player, float[]> poseCache = new WeakHashMap<>();
    private PoseAnimator() {
    }
    /**
     * The applier is set on the model before the model's setup calls run, and rotations are read
     * back only after those calls.
     */
    public static void applyAnimation(AbstractClientPlayer player, PlayerModel<AbstractClientPlayer> model, float tickDelta) {
        AnimationApplier applier = player instanceof IAnimatedPlayer animated ? animated.playerAnimator_getAnimation() : null;
        if (applier != null) {
            applier.setTickDelta(tickDelta);
            if (model instanceof IMutableModel mutable)
                mutable.getEmoteSupplier().set(applier);
        }
        boolean riding = player.m_20159_() && player.m_20202_() != null && player.m_20202_().shouldRiderSit();
        model.f_102609_ = riding;
        model.f_102610_ = player.m_6162_();
        model.f_102608_ = player.m_21324_(tickDelta);
        float limbSwingAmount = 0.0f;
        float limbSwing = 0.0f;
        if (!riding && player.m_6084_()) {
            // Swing amount is capped at 1, and both swing values stay 0 while riding.
            limbSwingAmount = Math.min(1.0f, player.f_267362_.m_267711_(tickDelta));
            limbSwing = player.f_267362_.m_267590_(tickDelta);
        }
        float bodyYaw = Mth.m_14189_(tickDelta, player.f_20884_, player.f_20883_);
        // Head yaw relative to body yaw, both interpolated by tickDelta and wrapped to a degree
        // range.
        float relativeYaw = Mth.m_14177_(Mth.m_14189_(tickDelta, player.f_20886_, player.f_20885_) - bodyYaw);
        float headPitch = Mth.m_14179_(tickDelta, player.f_19860_, player.m_146909_());
        model.m_6839_(player, limbSwing, limbSwingAmount, tickDelta);
        model.m_6973_(player, limbSwing, limbSwingAmount, player.f_19797_ + tickDelta, relativeYaw, headPitch);
        float[] pose = poseCache.computeIfAbsent(player, k -> new float[POSE_FLOAT_COUNT]);
        ModelPart[] parts = {model.f_102808_, model.f_102810_, model.f_102811_, model.f_102812_, model.f_102813_, model.f_102814_};
        // Part rotations are stored in degrees
        for (int i = 0; i < parts.length; i++) {
            // 57.295776 converts radians to degrees, so a rotation of π/2 is stored as 90.
            pose[i * 3] = parts[i].f_104203_ * 57.295776f;
            pose[i * 3 + 1] = parts[i].f_104204_ * 57.295776f;
            pose[i * 3 + 2] = parts[i].f_104205_ * 57.295776f;
        }
        // Clears bend and body slots on every call, so an animation that stops leaves no stale
        // values behind.
        Arrays.fill(pose, BEND_START, POSE_FLOAT_COUNT, 0.0f);
        if (applier == null || !applier.isActive())
            return;
        if (Helper.isBendEnabled()) {
            for (int i = 0; i < BEND_BONE_NAMES.length; i++)
                pose[BEND_START + i] = applier.get3DTransform(BEND_BONE_NAMES[i], TransformType.BEND,
                        new Vec3f(0.0f, 0.0f, 0.0f)).getY() * 57.295776f;
        }
        Vec3f rotation = applier.get3DTransform(JarIntegrity.getString(299), TransformType.ROTATION, new Vec3f(0.0f, 0.0f, 0.0f));
        Vec3f position = applier.get3DTransform(JarIntegrity.getString(299), TransformType.POSITION, new Vec3f(0.0f, 0.0f, 0.0f));
        pose[BODY_OFFSET] = -rotation.getX() * 57.295776f;
        pose[BODY_OFFSET + 1] = -rotation.getY() * 57.295776f;
        pose[BODY_OFFSET + 2] = rotation.getZ() * 57.295776f;
        // Positions are scaled by 16, so an offset of 0.5 becomes 8. X is negated like the x and y
        // rotations above.
        pose[BODY_OFFSET + 3] = -position.getX() * 16.0f;
        pose[BODY_OFFSET + 4] = position.getY() * 16.0f;
        pose[BODY_OFFSET + 5] = position.getZ() * 16.0f;
    }
    static boolean hasPose(Player player) {
        return poseCache.containsKey(player);
    }
    /**
     * Each bone takes 9 floats in boneTransforms, and only the first 3, the rotation, are written
     * here. Bone index 3, for example, fills 27–29.
     */
    static void applyPose(Player player, AnimationPose pose, BbModelLoader bbModel, ArmPoseState arm) {
        float[] angles = poseCache.get(player);
        if (angles == null)
            return;
        for (int i = 0; i < BONE_NAMES.length; i++) {
            int boneIndex = arm.boneIndex(BONE_NAMES[i]);
            if (boneIndex < 0)
                continue;
            System.arraycopy(angles, i * 3, pose.boneTransforms, boneIndex * 9, 3);
            pose.boneAnimated[boneIndex] = true;
            // Parts 2–5 read bend slots 18–21 in order; the length check skips bones that have no
            // offset slot.
            if (i >= 2 && boneIndex < pose.boneOffsets.length)
                pose.boneOffsets[boneIndex] = angles[BEND_START + i - 2];
        }
        if (arm.rightSide) {
            // Body data goes into the slot just past the model's own bones, and only for the
            // right-side arm state. Position is scaled by arm.scale(32).
            int bodyIndex = bbModel.boneNames.length * 9;
            float blockScale = arm.scale(32.0f);
            System.arraycopy(angles, BODY_OFFSET, pose.boneTransforms, bodyIndex, 3);
            for (int i = 0; i < 3; i++)
                pose.boneTransforms[bodyIndex + 3 + i] = angles[BODY_OFFSET + 3 + i] * blockScale;
        }
    }
}
