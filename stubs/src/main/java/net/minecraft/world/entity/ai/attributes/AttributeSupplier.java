// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier (written from the mod's callers).
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {
    public static class Builder {
    }
}
