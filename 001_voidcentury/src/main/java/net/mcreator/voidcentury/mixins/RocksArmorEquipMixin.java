/*
 * Injects before each normal return of SelectedArmorEquipProcedure.execute and calls
 * GearArmorUtil.stripGear on the entity. Stripping therefore acts on the armor state the equip
 * procedure has just set up.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.SelectedArmorEquipProcedure;
import net.mcreator.voidcentury.support.GearArmorUtil;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** After the armor equip procedure returns, removes the gear items from the entity. */
@Mixin(value = SelectedArmorEquipProcedure.class, remap = false)
public class RocksArmorEquipMixin {

	/**
	 * Only entity is used. The eight armor stacks are declared so the handler's parameters match
	 * the target's, and require = 0 skips the hook if that signature is not found.
	 */
	@Inject(method = "execute", at = @At("RETURN"), remap = false, require = 0)
	private static void voidcentury$stripRocks(Entity entity, ItemStack armorHead, ItemStack armorChest,
			ItemStack armorLegs, ItemStack armorFeet, ItemStack armorExtra1, ItemStack armorExtra2,
			ItemStack armorExtra3, ItemStack armorExtra4, CallbackInfo ci) {
		GearArmorUtil.stripGear(entity);
	}
}
