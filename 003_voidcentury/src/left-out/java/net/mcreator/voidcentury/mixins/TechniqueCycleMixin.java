/*
 * Runs at the head of KeyChangeTechniqueDevilFruitProcedure.execute and passes the entity, item
 * stack, x and whether the entity is crouching to TechniqueCycler.handleCycle. It cancels the
 * original procedure whenever that call returns true.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.KeyChangeTechniqueDevilFruitProcedure;
import net.mcreator.voidcentury.client.TechniqueCycler;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Deixa o TechniqueCycler tratar a troca de tecnica primeiro; se ele tratar,
 * a KeyChangeTechniqueDevilFruitProcedure original e cancelada.
 */
@Mixin(value = KeyChangeTechniqueDevilFruitProcedure.class, remap = false)
public class TechniqueCycleMixin {

	/**
	 * cancellable is required for ci.cancel(); with remap off the method name is taken as written.
	 */
	@Inject(
		method = "execute",
		at = @At("HEAD"),
		cancellable = true,
		remap = false
	)
	private static void voidcentury$ownCycle(
			LevelAccessor world, Entity entity, ItemStack itemstack,
			double x, double y,
			CallbackInfo ci
	) {
		// shift = entidade agachada
		boolean shift = (entity != null && entity.m_6144_());
		// On false the original procedure runs; a null entity is still passed on, with shift
		// false.
		if (TechniqueCycler.handleCycle(entity, itemstack, x, shift))
			ci.cancel();
	}

}
