/*
 * Changes the camera after vanilla sets it up each frame. While the clash cinematic is visible,
 * the argument passed to m_90566_ is scaled up. After m_90575_ returns, the camera is overwritten
 * by the first of four sources that returns a non-null value. The four sources are the
 * third-person rig, the override pose, the clash position and CameraMath's pose. Both injections
 * use require = 0, so a missing target is skipped without an error.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.mcreator.voidcentury.misc.CameraMath;
import net.mcreator.voidcentury.misc.CameraOverride;
import net.mcreator.voidcentury.misc.ThirdPersonCamera;
import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class ClashZoomMixin {
    /**
     * Rewrites the incoming double at the head of m_90566_, so the rest of that method only sees
     * the scaled value.
     */
    @ModifyVariable(method = "m_90566_(D)D", at = @At("HEAD"), argsOnly = true, remap = false, require = 0)
    private double voidcentury$clashZoom(double desired) {
        // The factor is 2.6, so a desired value of 4.0 becomes 10.4; otherwise the value passes
        // through unchanged.
        return HaoshokuClashCinematic.isVisible() ? desired * 2.6D : desired;
    }

    @Shadow(remap = false) protected abstract void m_90584_(double x, double y, double z);
    @Shadow(remap = false) protected abstract void m_90572_(float yaw, float pitch);

    /** Applies the first camera source that yields a pose; the clash position
     *  is only asked for while the clash cinematic is visible. */
    @Inject(method = "m_90575_", at = @At("RETURN"), remap = false, require = 0)
    private void voidcentury$clashFreeCam(BlockGetter level, Entity entity, boolean detached, boolean backwards, float pt, CallbackInfo ci) {

        // The rig pose takes priority, and the return below stops any later source from overriding
        // it.
        CameraMath.CameraPose rigPose = ThirdPersonCamera.getCameraPose(pt);
        if (rigPose != null) {
            this.m_90572_(rigPose.getYaw(), rigPose.getPitch());
            this.m_90584_(rigPose.getPosition().f_82479_, rigPose.getPosition().f_82480_, rigPose.getPosition().f_82481_);
            return;
        }

        CameraMath.CameraPose fpPose = CameraOverride.buildCameraPose(pt);
        if (fpPose != null) {
            this.m_90572_(fpPose.getYaw(), fpPose.getPitch());
            this.m_90584_(fpPose.getPosition().f_82479_, fpPose.getPosition().f_82480_, fpPose.getPosition().f_82481_);
            return;
        }

        // The clash position is only looked up while the cinematic is visible; otherwise it stays
        // null and the chain falls through.
        var clashPos = (net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic.isVisible())
                ? net.mcreator.voidcentury.misc.ThirdPersonCamera3.getInterpolatedPosition(pt)
                : null;
        if (clashPos != null) {
            // Only the position is replaced here, so the rotation stays whatever m_90575_ left.
            this.m_90584_(clashPos.f_82479_, clashPos.f_82480_, clashPos.f_82481_);
            return;
        }

        // This is the last source; if it is null too, the camera keeps the pose from m_90575_.
        CameraMath.CameraPose vanilla = CameraMath.computePose(pt);
        if (vanilla != null) {
            this.m_90572_(vanilla.getYaw(), vanilla.getPitch());
            this.m_90584_(vanilla.getPosition().f_82479_, vanilla.getPosition().f_82480_, vanilla.getPosition().f_82481_);
        }
    }
}
