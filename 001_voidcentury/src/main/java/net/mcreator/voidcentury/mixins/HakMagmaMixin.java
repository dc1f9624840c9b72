/*
 * Swaps a fixed command string in another mod's block procedure for an entry from StringTable. The
 * procedure then uses that entry's command text instead of the lava replacement.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.StringTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = "net.mcreator.hakminepiece.procedures.BlockToNetherProcedure", remap = false)
public class HakMagmaMixin {

    @ModifyConstant(method = "execute", require = 0, remap = false, constant = @Constant(stringValue = "setblock ~ ~ ~ lava replace"))
    private static String voidcentury$magma(String original) {
        return StringTable.getString(6297);
    }
}
