package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.kosmx.playerAnim.core.util.Pair;
import dev.kosmx.playerAnim.impl.IAnimatedPlayer;
import dev.kosmx.playerAnim.impl.animation.AnimationApplier;
import dev.kosmx.playerAnim.impl.animation.IBendHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.ModList;

/**
 * Applies the PlayerAnimator bend of the active animation to a pose stack, only when the
 * required mod is loaded. The PlayerAnimator API is referenced from the nested class only,
 * so it is not linked unless the gate is true.
 */
@OnlyIn(Dist.CLIENT)
final class PlayerAnimationHelper {

    /** Single load-gate evaluated at class-init. If false, {@link #applyIfLoaded} no-ops. */
    private static final boolean REQUIRED_MOD_LOADED =
        ModList.get().isLoaded(StringTable.getString(234));

    private PlayerAnimationHelper() {}

    /**
     * Applies the animation bend to {@code stack} if the required mod is loaded, otherwise
     * a no-op.
     */
    static void applyIfLoaded(PoseStack stack, LivingEntity entity) {
        // The gate keeps AnimationBendApplier, and the PlayerAnimator classes it links, from
        // loading. Without it, a missing mod would fail with NoClassDefFoundError.
        if (REQUIRED_MOD_LOADED) AnimationBendApplier.applyAnimationBend(stack, entity);
    }

    /**
     * Referenced only when {@link #REQUIRED_MOD_LOADED} is true.
     */
    static final class AnimationBendApplier {

        private AnimationBendApplier() {}

        /**
         * Rotates {@code poseStack} by the bend of the player's active animation, if any.
         */
        static void applyAnimationBend(PoseStack poseStack, LivingEntity player) {
            // Entities that are not IAnimatedPlayer leave the pose stack unchanged.
            if (!(player instanceof IAnimatedPlayer animatable)) return;        // not an animated player
            AnimationApplier apply = animatable.playerAnimator_getAnimation();
            if (apply == null || !apply.isActive()) return;                    // no active anim
            // The bend is looked up by a single part name. A null bend applies no rotation.
            Pair bend = apply.getBend(StringTable.getString(299));
            if (bend != null) IBendHelper.rotateMatrixStack(poseStack, bend);
        }
    }
}
