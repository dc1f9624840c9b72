// Stand-in for net.mcreator.minepiece.init.MinepieceModAttributes (written from the mod's callers).
package net.mcreator.minepiece.init;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The minepiece mod's attributes that the addon names; the register is attached to a mod bus by that mod (here: the launcher). */
public class MinepieceModAttributes {
    public static final DeferredRegister<Attribute> REGISTRY = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "minepiece");

    public static final RegistryObject<Attribute> ARMAMENT_HAKI_LEVEL = REGISTRY.register("armament_haki_level", () -> new RangedAttribute("attribute.minepiece.armament_haki_level", 0.0, 0.0, 1024.0));
    public static final RegistryObject<Attribute> FORM = REGISTRY.register("form", () -> new RangedAttribute("attribute.minepiece.form", 0.0, 0.0, 1024.0));
    public static final RegistryObject<Attribute> OBSERVATION_HAKI_LEVEL = REGISTRY.register("observation_haki_level", () -> new RangedAttribute("attribute.minepiece.observation_haki_level", 0.0, 0.0, 1024.0));
    public static final RegistryObject<Attribute> SIZE = REGISTRY.register("size", () -> new RangedAttribute("attribute.minepiece.size", 1.0, 0.0, 1024.0));
    public static final RegistryObject<Attribute> ANIMATION_1 = REGISTRY.register("animation_1", () -> new RangedAttribute("attribute.minepiece.animation_1", 0.0, -1024.0, 1024.0));
    public static final RegistryObject<Attribute> ANIMATION_2 = REGISTRY.register("animation_2", () -> new RangedAttribute("attribute.minepiece.animation_2", 0.0, -1024.0, 1024.0));
}
