/*
 * Adds a per-bone sway to GeckoLib rendering by applying two extra rotations to the pose stack
 * just after a bone's own rotation. The entity being drawn comes from the current-entity state in
 * EntitySwayHandler. This hook therefore acts only while that handler has an entity set and
 * reports itself enabled.
 */
package net.mcreator.voidcentury.mixins;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.voidcentury.misc.EntitySwayHandler;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.util.RenderUtils;

@Mixin(value = RenderUtils.class, remap = false)
public class GeoClothMixin {

    @Inject(method = "rotateMatrixAroundBone", at = @At("RETURN"), remap = false, require = 0)
    private static void voidcentury$cloth(PoseStack poseStack, CoreGeoBone bone, CallbackInfo callback) {
        LivingEntity entity = EntitySwayHandler.getCurrentEntity();
        if (entity == null || !EntitySwayHandler.isEnabled()) {
            return;
        }
        int tier = EntitySwayHandler.getTier(bone.getName());
        // A negative tier marks a bone name with no sway, and its pose is left untouched.
        if (tier < 0) {
            return;
        }
        // The X rotation uses the negated sway value and is applied before the Z rotation. The
        // order matters because rotations do not commute.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-EntitySwayHandler.getSwayX(entity, tier)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(EntitySwayHandler.getSwayZ(entity, tier)));
    }
}
