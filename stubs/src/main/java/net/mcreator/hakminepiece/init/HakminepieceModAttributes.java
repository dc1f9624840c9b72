// Stand-in for net.mcreator.hakminepiece.init.HakminepieceModAttributes (written from the mod's callers).
package net.mcreator.hakminepiece.init;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The hakminepiece mod's attributes that the addon names; the register is attached to a mod bus by that mod (here: the launcher). */
public class HakminepieceModAttributes {
    public static final DeferredRegister<Attribute> REGISTRY = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "hakminepiece");

    public static final RegistryObject<Attribute> FORM = REGISTRY.register("form", () -> new RangedAttribute("attribute.hakminepiece.form", 0.0, 0.0, 1024.0));
}
