/*
 * Inside SkillChangeGear2Procedure.execute, each call to HaoshokuHakiProcedure.execute is replaced
 * with a call to LegacyFormGuard.guard that gets the same world and entity.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.procedures.SkillChangeGear2Procedure;
import net.mcreator.voidcentury.misc.LegacyFormGuard;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = SkillChangeGear2Procedure.class, remap = false)
public abstract class GearFifthHaoshokuMixin {

	@Redirect(method = "execute", require = 0, remap = false, at = @At(value = "INVOKE", target = "Lnet/mcreator/minepiece/procedures/HaoshokuHakiProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;)V"))
	private static void runHaoshoku(LevelAccessor world, Entity entity) {
		// The original haki call is not made here, so any running of it rests on guard.
		LegacyFormGuard.guard(world, entity);
	}
}
