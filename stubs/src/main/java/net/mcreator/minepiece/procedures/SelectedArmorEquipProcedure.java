// Stand-in for net.mcreator.minepiece.procedures.SelectedArmorEquipProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SelectedArmorEquipProcedure {
    /**
     * Equips a character's loadout: the four armor pieces go to their slots; the other (non-empty)
     * stacks go to a player's inventory.
     */
    public static void execute(Entity entity, ItemStack chestplate, ItemStack boots, ItemStack helmet, ItemStack leggings,
                               ItemStack item1, ItemStack item2, ItemStack item3, ItemStack item4) {
        if (!(entity instanceof LivingEntity living)) return;
        living.m_8061_(EquipmentSlot.CHEST, chestplate.m_41777_());
        living.m_8061_(EquipmentSlot.FEET, boots.m_41777_());
        living.m_8061_(EquipmentSlot.HEAD, helmet.m_41777_());
        living.m_8061_(EquipmentSlot.LEGS, leggings.m_41777_());
        if (living instanceof Player player)
            for (ItemStack stack : new ItemStack[]{item1, item2, item3, item4})
                if (!stack.m_41619_()) player.m_150109_().m_36054_(stack.m_41777_());
    }
}
