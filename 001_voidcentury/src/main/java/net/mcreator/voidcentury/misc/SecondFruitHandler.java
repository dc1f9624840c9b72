package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.support.PlayerSkillHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Second devil fruit slot. When a qualifying player finishes eating a tagged fruit while another
 * fruit is equipped, the equipped fruit is moved into the player's persistent data and the
 * equipped slot is cleared. The stored fruit can later be swapped with the equipped one.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SecondFruitHandler {
    /**
     * The fruit is stored as a registry id string under this key inside its own compound tag in
     * the player's persistent data.
     */
    private static final String secondFruitKey = "voidcentury_second_fruit";
    private static final ResourceLocation fruitLocation = new ResourceLocation(StringTable.getString(262), StringTable.getString(3219));
    private static final double requiredValue = 604;
    private static final String marshallId = "mp_marshall_d_teach";

    private SecondFruitHandler() {
    }

    private static ItemStack getStoredItem(Player player) {
        // getCompound and getString return an empty tag or empty string when a key is absent, so a
        // player with nothing stored reads as the empty stack.
        CompoundTag data = player.getPersistentData().m_128469_(StringTable.getString(2455));
        String id = data.m_128461_(StringTable.getString(3216));
        Item item = id.isEmpty() ? null : ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        return item == null ? ItemStack.f_41583_ : new ItemStack(item);
    }

    private static void storeItem(Player player, ItemStack stack) {
        CompoundTag persistent = player.getPersistentData();
        CompoundTag data = persistent.m_128469_(StringTable.getString(2455));
        if (stack.m_41619_())
            data.m_128473_(StringTable.getString(3216));
        else
            data.m_128359_(StringTable.getString(3216), String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
        // The compound is put back because getCompound hands out a new, unattached tag when the
        // key is absent. Without this line the first store would be lost.
        persistent.m_128365_(StringTable.getString(2455), data);
    }

    private static boolean isEligible(Player player) {
        double value = PlayerSkillHelper.getSkill(player);
        // Eligibility needs the skill value to match exactly, either the constant or the value of
        // a listed entry with the matching name.
        return value == requiredValue
                || CooldownActiveCheck.entries.stream().anyMatch(entry -> entry.getSkillValue() == value && StringTable.getString(3218).equals(entry.getName()));
    }

    static String getStoredItemId(ServerPlayer player) {
        String id = player.getPersistentData().m_128469_(StringTable.getString(2455)).m_128461_(StringTable.getString(3216));
        // Returns null rather than an empty string when nothing is stored.
        return id.isEmpty() ? null : id;
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onEat(LivingEntityUseItemEvent.Finish event) {
        // Only server-side players eating an item in the fruit tag are handled. HIGH priority runs
        // this before normal-priority listeners of the same event.
        if (!(event.getEntity() instanceof ServerPlayer player) || !event.getItem().m_204117_(ItemTags.create(new ResourceLocation(StringTable.getString(262), StringTable.getString(2094)))))
            return;
        ItemStack equipped = PlayerSkillHelper.getDevilFruit(player);
        if (equipped.m_41619_()) {
            // no fruit equipped: drop any stored one
            storeItem(player, ItemStack.f_41583_);
            return;
        }
        // store the equipped fruit when the player qualifies, eats a different fruit and has none stored yet
        boolean qualified = isEligible(player) || fruitLocation.equals(ForgeRegistries.ITEMS.getKey(equipped.m_41720_()));
        // getOrLoadStoredItem can write a fruit into storage, so it is checked last.
        // Short-circuiting means that write only happens once the other two conditions have
        // passed.
        if (!qualified || equipped.m_150930_(event.getItem().m_41720_()) || !getOrLoadStoredItem(player).m_41619_())
            return;
        // The fruit is stored before the slot is cleared, so it is never held in neither place.
        storeItem(player, equipped);
        PlayerSkillHelper.setDevilFruit(player, ItemStack.f_41583_);
        player.m_5661_(Component.m_237115_(StringTable.getString(3217)).m_130940_(ChatFormatting.GOLD), false);
    }

    /**
     * Returns the stored fruit. If none is stored but the player is eligible, the fruit obtained
     * for the equipped one is stored and returned.
     */
    private static ItemStack getOrLoadStoredItem(ServerPlayer player) {
        ItemStack stored = getStoredItem(player);
        if (stored.m_41619_() && isEligible(player)) {
            // The fetched fruit is persisted at once, so later calls return the same fruit instead
            // of fetching again.
            stored = HakminePieceBridge.getOtherDevilFruit(player, PlayerSkillHelper.getDevilFruit(player));
            storeItem(player, stored);
        }
        return stored;
    }

    /** Whether the player has both an equipped and a stored fruit. */
    public static boolean isFruitActive(ServerPlayer player) {
        // This is not read-only: for an eligible player with nothing stored, it writes a fruit
        // into storage.
        return !PlayerSkillHelper.getDevilFruit(player).m_41619_() && !getOrLoadStoredItem(player).m_41619_();
    }

    /** Swaps the stored fruit with the equipped one and returns the newly equipped fruit. */
    public static ItemStack swapFruit(ServerPlayer player) {
        // The stored fruit is read before it is overwritten. If nothing is stored and none is
        // loaded, the equipped fruit is shelved and the slot is left empty.
        ItemStack shelved = getOrLoadStoredItem(player);
        storeItem(player, PlayerSkillHelper.getDevilFruit(player));
        PlayerSkillHelper.setDevilFruit(player, shelved);
        return shelved;
    }
}
