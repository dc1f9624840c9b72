/*
 * Overrides the texture chosen by the haoshoku bubble model once it has been computed, whenever
 * HaoshokuTextures returns an overlay for the entity.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.entity.EntityHaoshokuHaki2Entity;
import net.mcreator.minepiece.entity.model.EntityHaoshokuHaki2Model;
import net.mcreator.voidcentury.support.HaoshokuTextures;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Replaces the haoshoku bubble's texture when an overlay texture exists for the entity. */
@Mixin(value = EntityHaoshokuHaki2Model.class, remap = false)
public class HaoshokuBubbleMixin {

    /**
     * Injected at RETURN, so the original lookup still runs and its result is kept whenever no
     * overlay exists.
     */
    @Inject(method = "getTextureResource(Lnet/mcreator/minepiece/entity/EntityHaoshokuHaki2Entity;)"
            + "Lnet/minecraft/resources/ResourceLocation;",
            at = @At("RETURN"), cancellable = true, require = 0)
    private void voidcentury$paintedBubble(EntityHaoshokuHaki2Entity entity,
                                           CallbackInfoReturnable<ResourceLocation> cir) {
        ResourceLocation painted = HaoshokuTextures.getOverlayFor(entity);
        // A null from getOverlayFor means no replacement; any non-null texture takes the place of
        // the model's own.
        if (painted != null) cir.setReturnValue(painted);
    }
}
