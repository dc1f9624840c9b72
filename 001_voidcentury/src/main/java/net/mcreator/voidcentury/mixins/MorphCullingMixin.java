/*
 * Widens the culling box and the render-distance test for players that MorphSize reports morph
 * dimensions for. The first hook merges a box sized from those dimensions into the result of
 * Entity's m_6921_. The second answers m_6783_ outright with its own distance limit. A null from
 * MorphSize leaves both methods as they were.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.feature.morph.MorphSize;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class MorphCullingMixin {

    @Inject(method = "m_6921_()Lnet/minecraft/world/phys/AABB;", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void voidcentury$drawnBox(CallbackInfoReturnable<AABB> info) {
        Entity self = (Entity) (Object) this;
        if (!(self instanceof Player)) {
            return;
        }
        EntityDimensions dimensions = MorphSize.getMorphDimensions((Player) self);
        if (dimensions == null) {
            return;
        }
        // r is twice the larger dimension. For dimensions 1 and 3, r = 6, giving a box 12 wide on
        // both horizontal axes around the player and reaching f_20378_ above m_20186_.
        double r = Math.max(dimensions.f_20377_, dimensions.f_20378_) * 2.0F;
        AABB box = new AABB(self.m_20185_() - r, self.m_20186_(), self.m_20189_() - r,
                self.m_20185_() + r, self.m_20186_() + dimensions.f_20378_, self.m_20189_() + r);
        AABB original = info.getReturnValue();
        info.setReturnValue(original.m_82367_(box));
    }

    @Inject(method = "m_6783_(D)Z", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$drawnDistance(double distance, CallbackInfoReturnable<Boolean> info) {
        Entity self = (Entity) (Object) this;
        if (!(self instanceof Player)) {
            return;
        }
        EntityDimensions dimensions = MorphSize.getMorphDimensions((Player) self);
        if (dimensions == null) {
            return;
        }
        // The limit is compared against its square, so distance is treated as squared. With a
        // larger dimension of 3 and m_20150_() returning 1.0, render is 192 and anything under
        // 36864 counts as in range. Returning at the head skips the original check.
        double render = Math.max(dimensions.f_20377_, dimensions.f_20378_) * 64.0F * Entity.m_20150_();
        info.setReturnValue(distance < render * render);
    }
}
