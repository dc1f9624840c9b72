/*
 * For any entity that EntityFlags marks, the int method m_19876_ on Entity returns that entity's
 * variant from EntityFlags and its own body is skipped. Unmarked entities run the usual code and
 * keep the usual result.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.EntityFlags;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Remplace la couleur d'equipe des entites marquees. */
@Mixin(Entity.class)
public class AuraColorMixin {

    @Inject(method = "m_19876_()I", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$auraColor(CallbackInfoReturnable<Integer> cir) {
        Entity self = (Entity) (Object) this;
        if (EntityFlags.isFlagged(self))
            cir.setReturnValue(EntityFlags.getVariant(self));
    }
}
