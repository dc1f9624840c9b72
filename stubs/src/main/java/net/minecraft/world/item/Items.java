// Stand-in for net.minecraft.world.item.Items (written from the mod's callers).
package net.minecraft.world.item;

/**
 * Each field is a plain unregistered Item, unlike Minecraft's registered items.
 */
public class Items {
    /** AIR: the empty item */
    public static final Item f_41852_ = new Item(new Item.Properties());
    public static final Item f_42026_ = new Item(new Item.Properties());
    public static final Item f_42614_ = new Item(new Item.Properties());
    /** AIR */
    public static final Item f_42660_ = new Item(new Item.Properties());
    public static final Item f_42386_ = new Item(new Item.Properties());
    public static final Item f_42416_ = new Item(new Item.Properties());
    public static final Item f_42516_ = new Item(new Item.Properties());
    public static final Item f_41863_ = new Item(new Item.Properties());
}
