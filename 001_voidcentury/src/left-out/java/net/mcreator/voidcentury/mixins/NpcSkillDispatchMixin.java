/*
 * Gives SkillFactory first claim on each CursedTechniqueOnPotionActiveTickProcedure.execute call.
 * The hook runs before the original body, and a true result from tryNpcSkill cancels the call so
 * the original logic does not run.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.CursedTechniqueOnPotionActiveTickProcedure;
import net.mcreator.voidcentury.misc.SkillFactory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CursedTechniqueOnPotionActiveTickProcedure.class, remap = false)
public class NpcSkillDispatchMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void voidcentury$npcSkill(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo info) {
        // A null entity never reaches tryNpcSkill, and a false result leaves the original execute
        // to run unchanged.
        if (entity != null && SkillFactory.tryNpcSkill(world, entity)) {
            info.cancel();
        }
    }
}
