// Stand-in for net.minecraft.world.item.ArmorItem (written from the mod's callers).
package net.minecraft.world.item;

public class ArmorItem extends Item {
    protected final ArmorItem.Type type;
    protected final ArmorMaterial material;

    public ArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public enum Type {
        HELMET,
        CHESTPLATE,
        LEGGINGS,
        BOOTS
    }
}
