package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.ability.Animatable;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.PathNavigationRegion;
import net.minecraft.world.level.pathfinder.NodeEvaluator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Caps the path node size for our animatable mobs at 3 wide, 4 high and 3 deep,
 * so their larger bodies do not shut them out of paths. Every other mob keeps
 * the size computed by the base.
 */
@Mixin(value = NodeEvaluator.class, remap = false)
public abstract class BbPathSizeMixin {

    @Shadow(remap = false) protected int f_77315_;
    @Shadow(remap = false) protected int f_77316_;
    @Shadow(remap = false) protected int f_77317_;

    /**
     * Runs at RETURN, so the base has already computed the size. Math.min only lowers values: a
     * width of 5 becomes 3, while a width of 2 stays 2.
     */
    @Inject(method = "m_6028_", at = @At("RETURN"), remap = false, require = 0)
    private void voidcentury$smallerBody(PathNavigationRegion level, Mob mob, CallbackInfo ci) {
        // Only Animatable mobs are capped. All others keep the base size.
        if (!(mob instanceof Animatable)) return;
        this.f_77315_ = Math.min(this.f_77315_, 3);
        this.f_77316_ = Math.min(this.f_77316_, 4);
        this.f_77317_ = Math.min(this.f_77317_, 3);
    }
}
