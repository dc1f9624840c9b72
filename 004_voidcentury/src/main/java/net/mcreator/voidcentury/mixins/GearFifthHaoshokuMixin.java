/*
 * Replaces SkillChangeGear2Procedure's calls to HaoshokuHakiProcedure.execute with
 * GearFifth.applyGearFifth, passing the same world and entity.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.procedures.SkillChangeGear2Procedure;
import net.mcreator.voidcentury.feature.gear5.GearFifth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Routes the skill's haoshoku haki call through GearFifth instead. */
@Mixin(value = SkillChangeGear2Procedure.class, remap = false)
public abstract class GearFifthHaoshokuMixin {

    /**
     * Every matching call inside execute is redirected, so HaoshokuHakiProcedure.execute is never
     * invoked from those sites. With require = 0, execute stays unchanged if no call matches.
     */
    @Redirect(method = "execute", require = 0, remap = false,
            at = @At(value = "INVOKE",
                    target = "Lnet/mcreator/minepiece/procedures/HaoshokuHakiProcedure;"
                            + "execute(Lnet/minecraft/world/level/LevelAccessor;"
                            + "Lnet/minecraft/world/entity/Entity;)V"))
    private static void voidcentury$later(LevelAccessor world, Entity entity) {
        GearFifth.applyGearFifth(world, entity);
    }
}
