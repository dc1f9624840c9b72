// Stand-in for net.minecraft.world.item.ItemStack (written from the mod's callers).
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

public final class ItemStack {
    /** The item an empty stack reports. */
    private static final Item NO_ITEM = Items.f_41852_;

    /** The empty stack. */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        // Any ItemLike that is not itself an Item gives an empty stack here; Minecraft converts it
        // through asItem, so a block yields its item.
        this.item = item instanceof Item i ? i : null;
        this.count = count;
    }

    /** Whether the stack holds nothing (no item, or a count of zero or less). */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == NO_ITEM || count <= 0;
    }

    /** isSameItemSameTags */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.m_41783_(), b.m_41783_());
    }

    /** The item; an empty stack reports a placeholder "no item". */
    public Item m_41720_() {
        return m_41619_() ? NO_ITEM : item;
    }

    /** Whether the stack holds {@code item}. */
    public boolean m_150930_(Item item) {
        return m_41720_() == item;
    }

    /** Whether the stack's item is in the tag (as the item registry's tags hold it). */
    public boolean m_204117_(TagKey<Item> tag) {
        if (m_41619_()) return false;
        ITagManager<Item> tags = ForgeRegistries.ITEMS.tags();
        ITag<Item> items = tags == null ? null : tags.getTag(tag);
        return items != null && items.contains(item);
    }

    /** The most this stack holds: its item's stack size. */
    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    /** The count. */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** Sets the count. */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** Takes from the count. */
    public void m_41774_(int amount) {
        m_41764_(count - amount);
    }

    /** Whether the stack has a tag. */
    public boolean m_41782_() {
        // An attached but empty CompoundTag still counts here; Minecraft's hasTag also requires
        // the tag to hold entries.
        return !m_41619_() && tag != null;
    }

    /** The tag, or null. */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** Replaces the tag (null removes it). */
    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    /** The tag, made when there is none. */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** split(amount): takes up to {@code amount} off this stack into a new stack (same item, copy of the tag). */
    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack split = m_41777_();
        split.m_41764_(taken);
        m_41774_(taken);
        return split;
    }

    /** A copy of the stack: same item and count, copy of the tag. */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    /** Writes the stack (item id, count, tag) into {@code tag} and returns it. */
    public CompoundTag m_41739_(CompoundTag tag) {
        ResourceLocation id = m_41619_() ? null : ForgeRegistries.ITEMS.getKey(item);
        tag.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        // Written as an int, unlike Minecraft, which stores Count as a byte.
        tag.m_128405_("Count", m_41613_());
        if (this.tag != null && !m_41619_()) tag.m_128365_("tag", this.tag.copy());
        return tag;
    }

    /** The stack's attribute modifiers for a slot: its item's, then what listeners of Forge's ItemAttributeModifierEvent add. */
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> m_41638_(net.minecraft.world.entity.EquipmentSlot slot) {
        // Starts from the item's modifiers even when the tag holds an AttributeModifiers list,
        // which Minecraft would use instead.
        net.minecraftforge.event.ItemAttributeModifierEvent event = new net.minecraftforge.event.ItemAttributeModifierEvent(this, slot, m_41720_().getAttributeModifiers(slot, this));
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    /** The stack written by {@link #m_41739_}; empty when the item is unknown. */
    public static ItemStack m_41712_(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, tag.m_128451_("Count"));
        if (tag.m_128441_("tag")) stack.tag = tag.m_128469_("tag").copy();
        return stack;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }

    /** The damage taken (what is set is read back). */
    private int standInDamage;

    /** getDamageValue */
    public int m_41773_() {
        // Damage lives in this field rather than under the tag's Damage key as in Minecraft, so
        // saving with m_41739_ and copying with m_41777_ both drop it.
        return standInDamage;
    }

    /** setDamageValue */
    public void m_41721_(int damage) {
        standInDamage = Math.max(0, damage);
    }

    /** getHoverName: the item's name for this stack (the stand-in keeps no custom names) */
    /** The translation key of the stack's item. */
    public String m_41778_() {
        return m_41720_().m_5524_();
    }

    public net.minecraft.network.chat.Component m_41786_() {
        return m_41619_() ? net.minecraft.network.chat.Component.m_237113_("") : m_41720_().m_7626_(this);
    }

    /** copyWithCount: a copy of the stack with another count (the empty stack stays empty). */
    public ItemStack m_255036_(int count) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = m_41777_();
        copy.m_41764_(count);
        return copy;
    }

    /** isEdible: the item has food properties. */
    public boolean m_41614_() {
        return m_41720_().m_41473_() != null;
    }

    /** getTagElement: the compound under the key in the stack's tag, or null. */
    public CompoundTag m_41737_(String key) {
        return tag != null && tag.m_128425_(key, 10) ? tag.m_128469_(key) : null;
    }

    /** getOrCreateTagElement: the compound under the key, made and attached when there is none. */
    public CompoundTag m_41698_(String key) {
        CompoundTag element = m_41737_(key);
        if (element == null) {
            element = new CompoundTag();
            m_41784_().m_128365_(key, element);
        }
        return element;
    }
}
