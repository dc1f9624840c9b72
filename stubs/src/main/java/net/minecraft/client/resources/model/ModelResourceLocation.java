// Stand-in for net.minecraft.client.resources.model.ModelResourceLocation (written from the mod's callers): a model id, a location plus a variant.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(ResourceLocation location, String variant) {
        super(location.m_135827_(), location.m_135815_());
        // Keeps the variant's case; Minecraft lowercases it, so equality here is case-sensitive.
        this.variant = variant;
    }

    /** getVariant */
    public String m_119448_() {
        return variant;
    }

    @Override
    public String toString() {
        return super.toString() + "#" + variant;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModelResourceLocation other && super.equals(other) && variant.equals(other.variant);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + variant.hashCode();
    }
}
