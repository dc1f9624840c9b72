package net.mcreator.voidcentury.support;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Removes, marks and hands out the gear item and its chest and leg armour. */
public final class GearArmorUtil {

    /**
     * This key is not read anywhere in this class; the flag written and checked below comes from
     * StringDecoder.lookup(1494) instead.
     */
    private static final String ROCKS_GEAR_KEY = "voidcentury_rocks_gear";

    private GearArmorUtil() {}

    /**
     * Removes the gear item and its armour from the player's inventory
     * and armour slots.
     */
    public static void stripGear(Entity target) {
        if (!(target instanceof ServerPlayer player)) {
            return;
        }
        // Indexes every container slot, so armour and offhand pieces held in the inventory's own
        // slots are cleared here as well as through the equipment loop below.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (isGear(stack)) {
                player.m_150109_().m_6836_(slot, ItemStack.f_41583_);
            }
        }
        // Covers slots the container walk does not reach; a piece already cleared above simply
        // reads as empty here and is skipped.
        for (EquipmentSlot equipmentSlot : EquipmentSlot.values()) {
            ItemStack worn = player.m_6844_(equipmentSlot);
            if (isGear(worn)) {
                player.m_8061_(equipmentSlot, ItemStack.f_41583_);
            }
        }
    }

    /** Stamps the gear flag onto the stack's tag. */
    public static void markGear(ItemStack stack) {
        stack.m_41784_().m_128379_(StringDecoder.lookup(1494), true);
    }

    /**
     * Puts the gear chest and leg pieces on the player, moving any other item
     * in those slots into the inventory or dropping it when the inventory is full.
     */
    public static void equipDefaultOutfit(ServerPlayer player) {
        replaceSlot(player, EquipmentSlot.CHEST, new ItemStack((ItemLike) ItemRegistry.voidChestplate.get()));
        replaceSlot(player, EquipmentSlot.LEGS, new ItemStack((ItemLike) ItemRegistry.voidLeggings.get()));
    }

    private static void replaceSlot(ServerPlayer player, EquipmentSlot slot, ItemStack replacement) {
        ItemStack current = player.m_6844_(slot);
        // A stack that is already gear is left to be overwritten rather than stored, so swapping
        // outfits never duplicates gear pieces. Copies are handed over so the stack still in the
        // slot is not touched before it is replaced.
        if (!current.m_41619_() && !isGear(current) && !player.m_150109_().m_36054_(current.m_41777_())) {
            // Reached only when the inventory could not take the whole copy; the copy is dropped
            // into the world.
            player.m_36176_(current.m_41777_(), false);
        }
        player.m_8061_(slot, replacement);
    }

    /** Whether a stack is the gear item, carries the gear flag, or is one of the gear armour pieces. */
    private static boolean isGear(ItemStack stack) {
        // A stack carrying the flag counts as gear whatever its item, so marked stacks are
        // stripped and overwritten too.
        return stack.m_150930_(ItemRegistry.voidSword.get())
                || (stack.m_41783_() != null && stack.m_41783_().m_128471_(StringDecoder.lookup(1494)))
                || stack.m_150930_(ItemRegistry.voidChestplate.get())
                || stack.m_150930_(ItemRegistry.voidLeggings.get());
    }

    public static void convertGear(Entity target) {
        if (!(target instanceof ServerPlayer player)) {
            return;
        }
        Item aceItem = PlayerSkillHelper.getAceItem();
        // Replace every stack of the base item with the gear item, keeping count and damage.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_41720_() == aceItem) {
                // Count is carried over, so a stack of 5 base items becomes 5 gear items in the
                // same slot.
                ItemStack gear5 = new ItemStack((ItemLike) ItemRegistry.voidSword.get(), stack.m_41613_());
                gear5.m_41721_(stack.m_41773_());
                player.m_150109_().m_6836_(slot, gear5);
            }
        }
        // As in equipDefaultOutfit, whatever non-gear item was worn in these slots is given back.
        replaceSlot(player, EquipmentSlot.CHEST, new ItemStack((ItemLike) ItemRegistry.voidChestplate.get()));
        replaceSlot(player, EquipmentSlot.LEGS, new ItemStack((ItemLike) ItemRegistry.voidLeggings.get()));
    }
}
