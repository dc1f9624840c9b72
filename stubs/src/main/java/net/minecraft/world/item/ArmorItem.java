// Stand-in for net.minecraft.world.item.ArmorItem (written from the mod's callers).
package net.minecraft.world.item;

public class ArmorItem extends Item {
    protected final ArmorItem.Type type;
    protected final ArmorMaterial material;

    public ArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(properties);
        // Unlike Minecraft, no armor, toughness or knockback-resistance modifiers are built from
        // the material.
        this.material = material;
        this.type = type;
    }

    /** getEquipmentSlot: the slot the piece is worn in */
    public net.minecraft.world.entity.EquipmentSlot m_40402_() {
        switch (type) {
            case HELMET: return net.minecraft.world.entity.EquipmentSlot.HEAD;
            case CHESTPLATE: return net.minecraft.world.entity.EquipmentSlot.CHEST;
            case LEGGINGS: return net.minecraft.world.entity.EquipmentSlot.LEGS;
            default: return net.minecraft.world.entity.EquipmentSlot.FEET;
        }
    }

    public enum Type {
        HELMET,
        CHESTPLATE,
        LEGGINGS,
        BOOTS
    }
}
