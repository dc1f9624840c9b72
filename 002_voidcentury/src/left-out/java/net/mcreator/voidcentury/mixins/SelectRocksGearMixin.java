/*
 * Calls RocksGear.convertToRocks on the entity each time SelectRocksProcedure.execute finishes, so
 * the conversion sees the state the procedure left.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.procedures.SelectRocksProcedure;
import net.mcreator.voidcentury.ability.RocksGear;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the Rocks gear conversion after {@link SelectRocksProcedure} has finished.
 */
@Mixin(value = SelectRocksProcedure.class, remap = false)
public class SelectRocksGearMixin {

	/**
	 * A RETURN injection fires at every return point of execute, including early ones.
	 */
	@Inject(method = "execute", at = @At("RETURN"), remap = false)
	private static void voidcentury$gear(LevelAccessor world, Entity entity, CallbackInfo ci) {
		RocksGear.convertToRocks(entity);
	}
}
