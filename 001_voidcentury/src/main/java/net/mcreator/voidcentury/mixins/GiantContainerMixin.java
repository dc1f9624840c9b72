/*
 * Widens a container block entity's player check after it runs: a false result becomes true when
 * GiantReach says the player can reach the block's position. A true result is never changed, so
 * this hook only grants access and never removes it.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.GiantReach;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BaseContainerBlockEntity.class, remap = false)
public abstract class GiantContainerMixin {

    @Inject(method = "m_6542_", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void voidcentury$giantReach(Player player, CallbackInfoReturnable<Boolean> callback) {
        if (!callback.getReturnValueZ() && GiantReach.canReach(player, ((BlockEntity) (Object) this).m_58899_())) {
            callback.setReturnValue(true);
        }
    }
}
