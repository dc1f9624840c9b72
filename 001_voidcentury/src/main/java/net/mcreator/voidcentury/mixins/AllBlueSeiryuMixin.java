/*
 * Wraps the instanceof KaidouEntity test inside the transform key procedure, so that a player
 * fails the test when ClientInit does not allow Kaido forms. Every other case runs the original
 * check through the operation.
 */
package net.mcreator.voidcentury.mixins;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.minepiece.procedures.KeyTransformOnKeyPressedProcedure;
import net.mcreator.voidcentury.misc.ClientInit;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = KeyTransformOnKeyPressedProcedure.class, remap = false, priority = 1500)
public class AllBlueSeiryuMixin {

    /** Wrap du test instanceof KaidouEntity : faux pour un joueur quand les formes de Kaido ne sont pas permises. */
    @WrapOperation(method = "execute", remap = false, require = 0,
            at = @At(value = "CONSTANT", args = "classValue=net/mcreator/minepiece/entity/KaidouEntity", remap = false))
    private static boolean voidcentury$noKaidoForms(Object candidate, Operation<Boolean> original) {
        if (candidate instanceof Player && !ClientInit.isKaidoAllowed())
            return false;
        // Calling the operation, instead of testing instanceof directly, keeps any other wrappers
        // of the same check in the chain.
        return original.call(candidate);
    }
}
