// Stand-in for net.minecraftforge.common.ForgeMod (written from the mod's callers): Forge's own
// attributes. Forge registers them before any mod, so here they go into ForgeRegistries.ATTRIBUTES
// when this class loads.
package net.minecraftforge.common;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    public static final RegistryObject<Attribute> ENTITY_REACH = register("entity_reach", "forge.entity_reach", 3.0, 0.0, 1024.0);
    public static final RegistryObject<Attribute> BLOCK_REACH = register("block_reach", "forge.block_reach", 4.5, 0.0, 1024.0);
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = register("step_height_addition", "forge.step_height", 0.0, -512.0, 512.0);

    private static RegistryObject<Attribute> register(String name, String descriptionId, double defaultValue, double min, double max) {
        ResourceLocation id = new ResourceLocation("forge", name);
        if (!ForgeRegistries.ATTRIBUTES.containsKey(id))
            ForgeRegistries.ATTRIBUTES.register(id, attribute(descriptionId, defaultValue, min, max));
        return RegistryObject.create(id, ForgeRegistries.ATTRIBUTES);
    }

    /**
     * A ranged attribute. The attribute classes are another stand-in's, so this uses whichever
     * constructor they offer: (name, default, min, max), (name, default), or none.
     */
    private static Attribute attribute(String name, double defaultValue, double min, double max) {
        for (String className : new String[] { "net.minecraft.world.entity.ai.attributes.RangedAttribute", Attribute.class.getName() }) {
            try {
                Class<?> type = Class.forName(className);
                if (!Attribute.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers()))
                    continue;
                for (Constructor<?> c : type.getDeclaredConstructors()) {
                    Class<?>[] p = c.getParameterTypes();
                    Object[] args = null;
                    if (p.length == 4 && p[0] == String.class && p[1] == double.class && p[2] == double.class && p[3] == double.class)
                        args = new Object[] { name, defaultValue, min, max };
                    else if (p.length == 2 && p[0] == String.class && p[1] == double.class)
                        args = new Object[] { name, defaultValue };
                    else if (p.length == 0)
                        args = new Object[0];
                    // A constructor taking only (name, default) or nothing drops min and max, and
                    // with nothing also the default and description id, unlike Forge, which makes
                    // a RangedAttribute with the bounds shown above.
                    if (args != null) {
                        c.setAccessible(true);
                        return (Attribute) c.newInstance(args);
                    }
                }
            } catch (ClassNotFoundException e) {
                // try the next class
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't make the attribute " + name, e);
            }
        }
        throw new IllegalStateException("No usable attribute constructor for " + name);
    }
}
