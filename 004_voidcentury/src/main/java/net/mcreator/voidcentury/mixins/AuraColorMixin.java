package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.support.HakiHelper;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the aura colour value for entities that {@link HakiHelper} handles.
 * {@code require=0} keeps the game launching if the target method is missing.
 */
@Mixin(Entity.class)
public class AuraColorMixin {

    /**
     * Injected at HEAD and cancellable, so setting a return value skips the base body entirely.
     */
    @Inject(method = "m_19876_()I", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$auraColor(CallbackInfoReturnable<Integer> cir) {
        // Only entities that HakiHelper accepts are changed. For any other entity the callback is
        // left untouched and the base method runs as usual.
        if (HakiHelper.isHakiPlayer((Entity) (Object) this))
            cir.setReturnValue(HakiHelper.getCoreHakiLevel());
    }
}
