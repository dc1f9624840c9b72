/*
 * Swaps one number in SkillChangeGear2Procedure.execute: the second occurrence of the int 3000
 * becomes GEAR_FIFTH_TICKS.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.procedures.SkillChangeGear2Procedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = SkillChangeGear2Procedure.class, remap = false)
public abstract class GearFifthDurationMixin {

    private static final int GEAR_FIFTH_TICKS = 3800;

    /**
     * ordinal = 1 is zero-based, so the first 3000 stays. With require = 0, a missing match leaves
     * the method unchanged.
     */
    @ModifyConstant(method = "execute", constant = @Constant(intValue = 3000, ordinal = 1), require = 0, remap = false)
    private static int voidcentury$gearFifthDuration(int original) {
        // The original value is ignored; 3000 becomes 3800, which is 800 more.
        return GEAR_FIFTH_TICKS;
    }
}
