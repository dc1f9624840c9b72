/*
 * Calls GearArmorUtil.convertGear and then stripGear on a player with a prepared inventory.
 * Converting turns the ace item in slot 4 into ItemRegistry.voidSword, keeping its count and
 * damage, and puts the void chestplate and leggings on the player. Whatever was worn on the chest
 * before goes back into the inventory. Stripping then leaves slot 4 and the chest slot empty.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.launcher.Launcher;

/** SelectRocksGearMixin: choosing Rocks turns the base item into the gear sword (count and damage kept) and dresses the player, giving back what was worn. */
class RocksGearTest {

    @Test
    void baseItemBecomesTheGearAndTheOutfitIsWorn() {
        ServerPlayer player = Launcher.start().player();
        // Count 2 and damage 3 are set to values other than the defaults, so keeping them on the
        // sword is a real check.
        ItemStack base = new ItemStack(PlayerSkillHelper.getAceItem(), 2);
        base.m_41721_(3);
        // Slot 4 is used so the test can read the converted stack from the same index afterwards.
        player.m_150109_().m_6836_(4, base);
        ItemStack worn = new ItemStack(Items.f_42416_);
        // A chest item is worn before the conversion, so the test can check that it goes back to
        // the inventory and is not lost.
        player.m_8061_(EquipmentSlot.CHEST, worn);

        GearArmorUtil.convertGear(player);
        // The earlier chest item is searched for anywhere in the main inventory, since its slot is
        // not fixed.
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_150930_(worn.m_41720_())), "the armour worn before goes back to the inventory");
        ItemStack gear = player.m_150109_().m_8020_(4);
        assertTrue(gear.m_150930_(ItemRegistry.voidSword.get()));
        assertEquals(2, gear.m_41613_());
        assertEquals(3, gear.m_41773_());
        assertTrue(player.m_6844_(EquipmentSlot.CHEST).m_150930_(ItemRegistry.voidChestplate.get()));
        assertTrue(player.m_6844_(EquipmentSlot.LEGS).m_150930_(ItemRegistry.voidLeggings.get()));

        // After stripping, the sword's slot and the chest slot must both be empty.
        GearArmorUtil.stripGear(player);
        assertTrue(player.m_150109_().m_8020_(4).m_41619_());
        assertTrue(player.m_6844_(EquipmentSlot.CHEST).m_41619_());
    }
}
