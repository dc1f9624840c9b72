// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeMap (written from the mod's callers).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

/**
 * The attributes of one entity, made from its supplier as they are asked for. A map that creates
 * missing attributes (the players': the host mods add their attributes to players) gives any
 * attribute asked for at its default value.
 */
public class AttributeMap {
    private final AttributeSupplier supplier;
    private final boolean createMissing;
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this(supplier, false);
    }

    /**
     * The game's map has no such switch; there, an attribute the supplier lacks always gives a
     * null instance.
     */
    public AttributeMap(AttributeSupplier supplier, boolean createMissing) {
        this.supplier = supplier;
        this.createMissing = createMissing;
    }

    /** Whether the entity has the attribute. */
    public boolean m_22171_(Attribute attribute) {
        return createMissing || instances.containsKey(attribute) || supplier.hasAttribute(attribute);
    }

    /** The entity's instance of the attribute, or null when it lacks it. */
    public AttributeInstance getInstance(Attribute attribute) {
        if (attribute == null) return null;
        return instances.computeIfAbsent(attribute, a -> {
            AttributeInstance made = supplier.createInstance(a);
            return made == null && createMissing ? new AttributeInstance(a, a.getDefaultValue()) : made;
        });
    }

    /** The value of an attribute the entity has. */
    public double getValue(Attribute attribute) {
        AttributeInstance instance = getInstance(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.m_22135_();
    }
}
