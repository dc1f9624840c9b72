/*
 * Extends a static menu check that takes a level access, a player and a block. When the original
 * answer is false, it becomes true if the block at the access position is still the given block
 * and GiantReach lets the player reach it.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.GiantReach;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractContainerMenu.class, remap = false)
public abstract class GiantMenuMixin {

    @Inject(method = "m_38889_", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$giantReach(ContainerLevelAccess access, Player player, Block block, CallbackInfoReturnable<Boolean> callback) {
        // An answer that is already true is kept as it is, so the lookup below runs only for
        // denials.
        if (callback.getReturnValueZ()) {
            return;
        }
        // The trailing false is the fallback when the access yields no result, so the original
        // denial stands.
        boolean giant = access.m_39299_((level, pos) -> {
            BlockState state = level.m_8055_(pos);
            return state.m_60713_(block) && GiantReach.canReach(player, pos);
        }, false);
        if (giant) {
            callback.setReturnValue(true);
        }
    }
}
