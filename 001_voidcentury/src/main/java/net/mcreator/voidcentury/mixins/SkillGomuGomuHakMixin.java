/*
 * Gives GomuGomu.useTechnique the first chance at SkillGomuGomuProcedure.execute. If it reports
 * true, the stock skill is cancelled; if false, the stock skill runs unchanged. The x, y and z
 * coordinates are received but not passed on.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.procedures.SkillGomuGomuProcedure;
import net.mcreator.voidcentury.feature.fruit.GomuGomu;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lets the mod's Gomu techniques handle the skill first and cancels the stock skill when they do. */
@Mixin(value = SkillGomuGomuProcedure.class, remap = false, priority = 500)
public class SkillGomuGomuHakMixin {

	/**
	 * Cancelling at HEAD skips the whole stock body. This injector has no require = 0, unlike most
	 * hooks here.
	 */
	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
	private static void voidcentury$techniques(LevelAccessor world, double x, double y, double z, Entity entity,
			CallbackInfo ci) {
		if (GomuGomu.useTechnique(world, entity))
			ci.cancel();
	}
}
