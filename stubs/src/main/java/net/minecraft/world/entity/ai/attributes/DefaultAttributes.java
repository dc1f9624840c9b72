// Stand-in for net.minecraft.world.entity.ai.attributes.DefaultAttributes (written from the mod's callers).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

/**
 * The attribute suppliers of the entity types. The attribute-creation event's entries are put
 * here (with {@link #put}) so that new entities of those types get them.
 */
public class DefaultAttributes {
    /**
     * Starts empty here, unlike the game's map, which holds every built-in type's supplier.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        return SUPPLIERS.get(type);
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
