// Stand-in for net.minecraftforge.common.ForgeMod (written from the mod's callers): Forge's own
// attributes, registered in ForgeRegistries.ATTRIBUTES on Forge's bus when the register events are
// posted (GameData.postRegisterEvents).
package net.minecraftforge.common;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    /** The bus of Forge itself (a mod of its own); the register events are posted on it too. */
    public static final IEventBus FORGE_BUS = new EventBus();

    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "forge");

    public static final RegistryObject<Attribute> ENTITY_REACH = ATTRIBUTES.register("entity_reach", () -> attribute("forge.entity_reach", 3.0, 0.0, 1024.0));
    public static final RegistryObject<Attribute> BLOCK_REACH = ATTRIBUTES.register("block_reach", () -> attribute("forge.block_reach", 4.5, 0.0, 1024.0));
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = ATTRIBUTES.register("step_height_addition", () -> attribute("forge.step_height", 0.0, -512.0, 512.0));

    static {
        ATTRIBUTES.register(FORGE_BUS);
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
