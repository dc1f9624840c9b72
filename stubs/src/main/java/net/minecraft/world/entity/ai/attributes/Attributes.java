// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes (written from the mod's callers).
package net.minecraft.world.entity.ai.attributes;

/** The attributes the mod uses, named by what the callers use them for. */
public class Attributes {
    /** Max health. */
    public static final Attribute f_22276_ = new RangedAttribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0);
    /** Follow range. */
    public static final Attribute f_22277_ = new RangedAttribute("attribute.name.generic.follow_range", 32.0, 0.0, 2048.0);
    /** Knockback resistance. */
    public static final Attribute f_22278_ = new RangedAttribute("attribute.name.generic.knockback_resistance", 0.0, 0.0, 1.0);
    /** Movement speed. */
    public static final Attribute f_22279_ = new RangedAttribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0);
    /** Attack damage. */
    public static final Attribute f_22281_ = new RangedAttribute("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0);
    /** Armour. */
    public static final Attribute f_22284_ = new RangedAttribute("attribute.name.generic.armor", 0.0, 0.0, 30.0);
    /** Armour toughness. */
    public static final Attribute f_22285_ = new RangedAttribute("attribute.name.generic.armor_toughness", 0.0, 0.0, 20.0);
    /** Attack knockback. */
    public static final Attribute f_22282_ = new RangedAttribute("attribute.name.generic.attack_knockback", 0.0, 0.0, 5.0);
}
