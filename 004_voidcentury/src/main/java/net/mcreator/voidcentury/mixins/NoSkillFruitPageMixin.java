/*
 * Switches off one branch in the technique-change key and the devil power overlay. When the
 * force-no-skills config is on, the first 6.0 compared against becomes -1.0, a value the checked
 * number never equals.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.mcreator.minepiece.procedures.OverlayDevilPowerProcedure;
import net.mcreator.minepiece.procedures.ReturnConfigForceNoSkillsProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 兩個 procedure 的 execute 中第一個 6.0 常數：在強制無技能設定下改為 -1，
 * 使其判定永不命中。
 */
@Mixin(value = {KeyChangeTechniqueOnKeyPressedProcedure.class, OverlayDevilPowerProcedure.class},
       remap = false)
public class NoSkillFruitPageMixin {

    // ordinal = 0 leaves any later 6.0 literal untouched. require = 0 skips quietly in a class
    // where the constant is missing.
    @ModifyConstant(method = "execute",
                    constant = @Constant(doubleValue = 6.0, ordinal = 0),
                    require = 0,
                    remap = false)
    private static double voidcentury$noSkillIsNotFruit(double original) {
        // The config is read on each execution, so a change applies without reloading. With the
        // setting off, the original 6.0 is returned unchanged.
        return ReturnConfigForceNoSkillsProcedure.execute() ? -1.0 : original;
    }
}
