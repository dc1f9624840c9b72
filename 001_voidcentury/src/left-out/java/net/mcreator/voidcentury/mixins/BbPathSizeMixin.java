package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.Animatable;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.PathNavigationRegion;
import net.minecraft.world.level.pathfinder.NodeEvaluator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Clamps the body size the path finder uses for {@link Animatable} mobs, so
 * large entities still fit through narrower gaps.
 */
@Mixin(value = NodeEvaluator.class, remap = false)
public abstract class BbPathSizeMixin {

	@Shadow(remap = false) protected int f_77315_;
	@Shadow(remap = false) protected int f_77316_;
	@Shadow(remap = false) protected int f_77317_;

	/**
	 * Injected at RETURN, so the three values m_6028_ just set are the ones clamped. For example,
	 * 5, 6, 5 become 3, 4, 3, while 1, 2, 1 stay as they are.
	 */
	@Inject(method = "m_6028_", at = @At("RETURN"), remap = false, require = 0)
	private void voidcentury$smallerBody(PathNavigationRegion region, Mob mob, CallbackInfo ci) {
		if (!(mob instanceof Animatable))
			return;
		// Only ever narrower -- entities already below the clamp keep their real size.
		f_77315_ = Math.min(f_77315_, 3);
		f_77316_ = Math.min(f_77316_, 4);
		f_77317_ = Math.min(f_77317_, 3);
	}
}
