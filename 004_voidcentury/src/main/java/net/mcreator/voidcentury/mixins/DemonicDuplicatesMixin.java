/*
 * Forces DuplicateMobs.replacement to return null for every mob, cancelling the method before its
 * body runs.
 */
package net.mcreator.voidcentury.mixins;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Makes DemonicLegends' duplicate-mob lookup never return a replacement type. */
@Mixin(targets = "com.abdul.demoniclegends.upgrade.DuplicateMobs", remap = false)
public class DemonicDuplicatesMixin {

    /**
     * With require = 0, an absent target method causes no startup failure; the hook is just not
     * applied.
     */
    @Inject(method = "replacement", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$menuDecides(ResourceLocation mob,
                                                CallbackInfoReturnable<EntityType<?>> cir) {
        // The mob argument is ignored, so the answer is the same for every mob.
        cir.setReturnValue(null);
    }
}
