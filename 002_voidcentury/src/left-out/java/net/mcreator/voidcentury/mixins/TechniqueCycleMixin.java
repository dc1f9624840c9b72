/*
 * Before the devil fruit technique-change key procedure runs, hands the entity, item stack, scroll
 * amount and crouch state to TechniqueCycle.tryOwnCycle. A true result cancels the original
 * procedure; false lets it run.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.KeyChangeTechniqueDevilFruitProcedure;
import net.mcreator.voidcentury.ability.TechniqueCycle;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets {@link TechniqueCycle} handle technique cycling first; the original procedure is cancelled when it does.
 */
@Mixin(value = KeyChangeTechniqueDevilFruitProcedure.class, remap = false)
public class TechniqueCycleMixin {

	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
	private static void voidcentury$ownCycle(LevelAccessor world, Entity entity, ItemStack itemstack, double scroll, double keyCode, CallbackInfo ci) {
		// The crouch flag is false for a null entity, so the sneaking check is never called on
		// null. keyCode is not passed on.
		if (TechniqueCycle.tryOwnCycle(entity, itemstack, scroll, entity != null && entity.m_6144_()))
			ci.cancel();
	}
}
