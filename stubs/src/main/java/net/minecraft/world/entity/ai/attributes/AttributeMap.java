// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeMap (written from the mod's callers).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

/** The attributes of one entity, made from its supplier as they are asked for. */
public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    /** Whether the entity has the attribute. */
    public boolean m_22171_(Attribute attribute) {
        return instances.containsKey(attribute) || supplier.hasAttribute(attribute);
    }

    /** The entity's instance of the attribute, or null when it lacks it. */
    public AttributeInstance getInstance(Attribute attribute) {
        return instances.computeIfAbsent(attribute, supplier::createInstance);
    }

    /** The value of an attribute the entity has. */
    public double getValue(Attribute attribute) {
        AttributeInstance instance = getInstance(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.m_22135_();
    }
}
