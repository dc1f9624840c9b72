/*
 * Gives out, recognises and removes a small set of items for server players. An item counts as
 * gear when it is the eclipse, mantle or legs item, or when it carries a true boolean under the
 * gear tag key. stripGear uses that same test to empty every matching inventory and equipment
 * slot. equipRocksGear and convertToRocks both go through equipSlot, which keeps any non-gear item
 * that was being worn. Before equipping, convertToRocks also swaps each stack of the ace item in
 * the inventory for an eclipse stack.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class RocksGear {
    private static final String GEAR_TAG = "voidcentury_rocks_gear";

    private RocksGear() {
    }

    /**
     * Entities that are not server players are ignored. A matching slot is set to the empty stack,
     * so the whole stack goes no matter its count.
     */
    public static void stripGear(Entity entity) {
        if (!(entity instanceof ServerPlayer player))
            return;
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            if (isGear(player.m_150109_().m_8020_(slot)))
                player.m_150109_().m_6836_(slot, ItemStack.f_41583_);
        }
        for (EquipmentSlot equipped : EquipmentSlot.values()) {
            if (isGear(player.m_6844_(equipped)))
                player.m_8061_(equipped, ItemStack.f_41583_);
        }
    }

    /**
     * Creates the stack's tag if it has none, so isGear recognises the stack after this call
     * whatever its item is.
     */
    public static void markAsGear(ItemStack stack) {
        stack.m_41784_().m_128379_("voidcentury_rocks_gear", true);
    }

    public static void equipRocksGear(ServerPlayer player) {
        equipSlot(player, EquipmentSlot.CHEST, new ItemStack((ItemLike) ModItems.rocksMantle.get()));
        equipSlot(player, EquipmentSlot.LEGS, new ItemStack((ItemLike) ModItems.rocksLegs.get()));
    }

    // Moves any non-gear item in the slot to the inventory (or drops it) before equipping.
    private static void equipSlot(ServerPlayer player, EquipmentSlot equipped, ItemStack fresh) {
        ItemStack worn = player.m_6844_(equipped);
        // A copy of the worn item is offered to the inventory, and a copy is dropped only if that
        // add reports failure. A worn item that already counts as gear is not kept; it is simply
        // overwritten below.
        if (!worn.m_41619_() && !isGear(worn) && !player.m_150109_().m_36054_(worn.m_41777_()))
            player.m_36176_(worn.m_41777_(), false);
        player.m_8061_(equipped, fresh);
    }

    private static boolean isGear(ItemStack stack) {
        // The tag test checks for a null tag first, so a stack with no tag falls through to the
        // item comparisons.
        return stack.m_150930_((Item) ModItems.eclipse.get()) ||
                stack.m_41783_() != null && stack.m_41783_().m_128471_("voidcentury_rocks_gear") ||
                stack.m_150930_((Item) ModItems.rocksMantle.get()) ||
                stack.m_150930_((Item) ModItems.rocksLegs.get());
    }

    public static void convertToRocks(Entity entity) {
        if (!(entity instanceof ServerPlayer player))
            return;
        Item ace = PlayerSkills.getAceItem();
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            // Stacks are matched against the ace item by identity. The replacement keeps the count
            // and damage value but not the old stack's tag.
            if (stack.m_41720_() == ace) {
                ItemStack rocks = new ItemStack((ItemLike) ModItems.eclipse.get(), stack.m_41613_());
                rocks.m_41721_(stack.m_41773_());
                player.m_150109_().m_6836_(slot, rocks);
            }
        }
        // Like equipRocksGear, this keeps what was worn in the chest and legs slots before
        // equipping.
        equipSlot(player, EquipmentSlot.CHEST, new ItemStack((ItemLike) ModItems.rocksMantle.get()));
        equipSlot(player, EquipmentSlot.LEGS, new ItemStack((ItemLike) ModItems.rocksLegs.get()));
    }
}
