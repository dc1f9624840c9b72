/*
 * Lets BubbleTextureCache override the texture that another mod's model returns for its bubble
 * entity. The hook runs after the original method, and a null from the cache keeps the original
 * texture, so the cache only needs to answer for entities it handles.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.entity.EntityHaoshokuHaki2Entity;
import net.mcreator.minepiece.entity.model.EntityHaoshokuHaki2Model;
import net.mcreator.voidcentury.misc.BubbleTextureCache;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EntityHaoshokuHaki2Model.class, remap = false)
public class HaoshokuBubbleMixin {

    @Inject(method = "getTextureResource(Lnet/mcreator/minepiece/entity/EntityHaoshokuHaki2Entity;)Lnet/minecraft/resources/ResourceLocation;", at = @At("RETURN"), cancellable = true, require = 0)
    private void voidcentury$paintedBubble(EntityHaoshokuHaki2Entity entity, CallbackInfoReturnable<ResourceLocation> callback) {
        ResourceLocation painted = BubbleTextureCache.getBubbleTexture(entity);
        if (painted != null) {
            callback.setReturnValue(painted);
        }
    }
}
