// Stand-in for net.minecraft.world.entity.ai.attributes.Attribute (written from the mod's callers).
package net.minecraft.world.entity.ai.attributes;

/** A kind of attribute: a translation key and a default value. */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    /** Keeps a value in the attribute's range (plain attributes have none). */
    public double sanitizeValue(double value) {
        return value;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
