/*
 * Changes the client camera during a haoshoku clash cinematic. One hook scales the distance
 * argument of m_90566_. Another, after m_90575_ returns, moves the camera to ThirdPersonCamera's
 * interpolated position. Both hooks read HaoshokuClashCinematic.isActive() on every call, so they
 * switch on and off together without state of their own.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.mcreator.voidcentury.support.ThirdPersonCamera;
import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class ClashZoomMixin {

    @Shadow(remap = false) protected abstract void m_90584_(double x, double y, double z);

    /**
     * Rewrites the double argument at method entry, so the original body works with the scaled
     * value.
     */
    @ModifyVariable(method = "m_90566_(D)D", at = @At("HEAD"), argsOnly = true, remap = false, require = 0)
    private double voidcentury$clashZoom(double distance) {
        // Example: a distance of 4.0 becomes 10.4 while the clash runs; otherwise it passes
        // through unchanged.
        return HaoshokuClashCinematic.isActive() ? distance * 2.6d : distance;
    }

    // During a clash the camera is moved to the free-camera position.
    @Inject(method = "m_90575_", at = @At("RETURN"), remap = false, require = 0)
    private void voidcentury$clashFreeCam(BlockGetter level, Entity entity, boolean detached,
                                          boolean mirrored, float partialTick, CallbackInfo ci) {
        // partialTick is passed through so the position is interpolated for the frame being drawn.
        // A null result covers both the inactive case and a position ThirdPersonCamera cannot
        // supply.
        Vec3 position = HaoshokuClashCinematic.isActive()
                ? ThirdPersonCamera.interpolatedPosition(partialTick) : null;
        if (position != null) {
            // Runs at RETURN, so these coordinates replace whatever position the original method
            // just set.
            m_90584_(position.f_82479_, position.f_82480_, position.f_82481_);
        }
    }
}
