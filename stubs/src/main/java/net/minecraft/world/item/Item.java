// Stand-in for net.minecraft.world.item.Item (written from the mod's callers).
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final Rarity rarity;
    private final boolean fireResistant;
    private String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.rarity = properties.rarity;
        this.fireResistant = properties.fireResistant;
        this.food = properties.food;
    }

    private final net.minecraft.world.food.FoodProperties food;

    /** The food properties; null when the item is not edible. */
    public net.minecraft.world.food.FoodProperties m_41473_() {
        return food;
    }

    /** This item (ItemLike). */
    public Item m_5456_() {
        return this;
    }

    /** The most a stack of the item holds. */
    public int m_41459_() {
        return maxStackSize;
    }

    /** Right-click with the item: passes by default, holding the stack in the hand. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Unlike Minecraft, an edible item never starts being eaten here; the call always passes.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** How the item is held while in use; not usable by default. */
    public UseAnim m_6164_(ItemStack stack) {
        // This is always NONE here; Minecraft gives EAT for an edible item.
        return UseAnim.NONE;
    }

    /** How many ticks a use lasts; 0: not usable. */
    public int m_8105_(ItemStack stack) {
        // This is always 0 here; Minecraft gives 32 ticks for food, or 16 for fast food.
        return 0;
    }

    /** A use ran its full time; the stack left in the hand. */
    public ItemStack m_5922_(ItemStack stack, Level level, net.minecraft.world.entity.LivingEntity entity) {
        // Minecraft has the entity eat an edible stack here; this stub returns it unchanged.
        return stack;
    }

    /** Adds the item's tooltip lines; none by default. */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** Whether the stack glints; only for enchanted stacks by default. */
    public boolean m_5812_(ItemStack stack) {
        // This is always false in this stub, even for enchanted stacks; Minecraft returns whether
        // the stack is enchanted.
        return false;
    }

    /** The translation key of the item: item.<namespace>.<path> of its registry name. */
    public String m_5524_() {
        if (descriptionId == null) {
            ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
            if (key == null) return "item.unregistered";
            descriptionId = "item." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    /** The item's name: its translation key, translated. */
    public Component m_41466_() {
        return Component.m_237115_(m_5524_());
    }

    /** The display name of a stack of the item: its translation key, translated. */
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5524_());
    }

    /** Forge: client-side extensions (renderers, models); none by default. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    /** Forge: the armor texture for the slot; null means the default. */
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return null;
    }

    public static class Properties {
        int maxStackSize = 64;
            Rarity rarity = Rarity.COMMON;
        boolean fireResistant;

        /** The most a stack holds. */
        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** The rarity. */
        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        /** Survives fire and lava. */
        public Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }

        net.minecraft.world.food.FoodProperties food;

        /** Makes the item food with these properties. */
        public Properties m_41489_(net.minecraft.world.food.FoodProperties food) {
            this.food = food;
            return this;
        }
    }

    /** interactLivingEntity: using the stack on a living entity; passes by default. */
    public net.minecraft.world.InteractionResult m_6880_(ItemStack stack, Player player, net.minecraft.world.entity.LivingEntity target, InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    /** The item's own attribute modifiers for a slot (Forge's form): none on a plain item. */
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> getAttributeModifiers(net.minecraft.world.entity.EquipmentSlot slot, ItemStack stack) {
        return com.google.common.collect.HashMultimap.create();
    }

    /** inventoryTick: each tick the stack sits in an entity's inventory; nothing by default. */
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    /** Forge: each tick of the stack's dropped entity; true skips the entity's own update. */
    public boolean onEntityItemUpdate(ItemStack stack, net.minecraft.world.entity.item.ItemEntity entity) {
        return false;
    }

    /** isValidRepairItem: none by default. */
    public boolean m_6832_(ItemStack stack, ItemStack repairItem) {
        return false;
    }
}
