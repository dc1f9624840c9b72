// Stand-in for net.mcreator.minepiece.procedures.SelectedArmorEquipProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class SelectedArmorEquipProcedure {
    /** Equips a character's loadout in the host mod; the stand-in equips nothing. */
    public static void execute(Entity entity, ItemStack chestplate, ItemStack boots, ItemStack helmet, ItemStack leggings, ItemStack offhand, ItemStack slot6, ItemStack mainhand, ItemStack slot8) {
    }
}
