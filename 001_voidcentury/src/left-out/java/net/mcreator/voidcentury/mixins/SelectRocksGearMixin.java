/*
 * Injects before each normal return of SelectRocksProcedure.execute and hands the entity to
 * GearEquipment.convertGearItems. The world argument is received but unused.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.procedures.SelectRocksProcedure;
import net.mcreator.voidcentury.misc.GearEquipment;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** After the Rocks selection returns, runs the gear handling for the entity. */
@Mixin(value = SelectRocksProcedure.class, remap = false)
public class SelectRocksGearMixin {

	/**
	 * At RETURN the conversion sees whatever the selection procedure has already done to the
	 * entity, so it acts on the finished selection.
	 */
	@Inject(method = "execute", at = @At("RETURN"), remap = false)
	private static void voidcentury$gear(LevelAccessor world, Entity entity, CallbackInfo ci) {
		GearEquipment.convertGearItems(entity);
	}
}
