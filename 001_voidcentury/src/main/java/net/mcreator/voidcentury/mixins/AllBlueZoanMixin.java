/*
 * Post-processes the result of the zoan form logic. A true answer becomes false when Kaido forms
 * are not allowed, the entity has no Gomu fruit, and FullBeastForms finds a form for it.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.ClientInit;
import net.mcreator.voidcentury.feature.zoan.FullBeastForms;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Refuse la forme zoan quand l'entite a deja une forme exclusive. */
@Mixin(targets = "net.mcreator.minepieceallblue.procedures.GetZoanFormLogicProcedure", remap = false)
public class AllBlueZoanMixin {

    @Inject(method = "execute", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$choice(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // A false result is never changed, so this hook can only withdraw a form, never grant one.
        if (!cir.getReturnValueZ())
            return;
        if (!ClientInit.isKaidoAllowed() && !PlayerSkillHelper.hasGomuFruit(entity)
                && FullBeastForms.forEntity(entity) != null)
            cir.setReturnValue(false);
    }
}
