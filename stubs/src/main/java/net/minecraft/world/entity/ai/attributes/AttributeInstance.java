// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance (written from the mod's callers).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** One attribute of one entity: a base value and modifiers; the value is computed from both. */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public double m_22115_() {
        return baseValue;
    }

    /**
     * Only stores the value; the game's setter also reports the change to its map so the attribute
     * gets synced.
     */
    public void m_22100_(double baseValue) {
        this.baseValue = baseValue;
    }

    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    public Collection<AttributeModifier> getModifiers() {
        return modifiers.values();
    }

    public boolean hasModifier(AttributeModifier modifier) {
        return modifiers.containsKey(modifier.getId());
    }

    private void addModifier(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.getId())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.getId(), modifier);
    }

    /** Adds a modifier that is not saved. */
    public void m_22118_(AttributeModifier modifier) {
        addModifier(modifier);
    }

    /** Adds a modifier that is saved with the entity. */
    public void m_22125_(AttributeModifier modifier) {
        // Same as the transient add here; the game also records permanent modifiers apart so that
        // only they are saved.
        addModifier(modifier);
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    public void removeModifier(AttributeModifier modifier) {
        modifiers.remove(modifier.getId());
    }

    /** Base plus additions, plus base times the base multipliers, times each total multiplier. */
    public double m_22135_() {
        double value = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == AttributeModifier.Operation.ADDITION) value += modifier.m_22218_();
        }
        double result = value;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) result += value * modifier.m_22218_();
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) result *= 1.0 + modifier.m_22218_();
        }
        return attribute.sanitizeValue(result);
    }
}
