/*
 * Every int constant 50 in the execute methods of the three listed procedures becomes 21474. With
 * require = 0, a target without that constant does not fail to load.
 */
package net.mcreator.voidcentury.mixins;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

// Replaces the integer constant 50 in the bounty command procedures.
@Mixin(targets = {
    "net.mcreator.minepiece.procedures.MinepieceCommandAddBountyProcedure",
    "net.mcreator.minepiece.procedures.MinepieceCommandSetBountyProcedure",
    "net.mcreator.minepiece.procedures.MinepieceCommandSetBountyLimitProcedure"}, remap = false)
public class MinePieceBountyCommandMixin {

    @ModifyConstant(method = "execute", constant = @Constant(intValue = 50), remap = false, require = 0)
    private static int voidcentury$noFiveBillion(int original) {
        return 21_474;
    }
}
