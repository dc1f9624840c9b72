/*
 * Changes what the treasure chest right-click procedure gives and takes. The HEAD hook calls
 * BindingRemover.unbind on the opener. The reward roll inside execute is swapped for
 * BindingRemover.rollBoundItem. The RETURN hook then uses BindingRemover.isBound to decide whether
 * the right-clicked stack is reduced.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.TreasureChestRightclickedProcedure;
import net.mcreator.voidcentury.misc.BindingRemover;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TreasureChestRightclickedProcedure.class, remap = false)
public class TreasureChestMixin {

	@Inject(method = "execute", at = @At("HEAD"), remap = false, require = 0)
	private static void onOpen(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack, CallbackInfo ci) {
		BindingRemover.unbind(entity);
	}

	/**
	 * Every call to the random-item procedure inside execute gets rollBoundItem's stack instead.
	 */
	@Redirect(method = "execute", remap = false, require = 0, at = @At(value = "INVOKE", remap = false, target = "Lnet/mcreator/minepiece/procedures/GetRandomItemProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;)Lnet/minecraft/world/item/ItemStack;"))
	private static ItemStack rollReward(LevelAccessor world) {
		return BindingRemover.rollBoundItem(world);
	}

	@Inject(method = "execute", at = @At("RETURN"), remap = false, require = 0)
	private static void consumeStack(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack, CallbackInfo ci) {
		// This runs only when execute returns normally. With no binding the stack is left as is,
		// and a null stack is skipped.
		if (!BindingRemover.isBound()) return;
		if (itemstack != null) itemstack.m_41774_(1);
	}
}
