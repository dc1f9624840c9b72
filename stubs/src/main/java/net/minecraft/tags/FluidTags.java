// Stand-in for net.minecraft.tags.FluidTags (written from the mod's callers).
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    private static final ResourceKey<?> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("fluid"));

    /**
     * The path is the field name, not the game's own tag path.
     */
    public static final TagKey<Fluid> f_13131_ = bind("f_13131_");

    private FluidTags() {
    }

    private static TagKey<Fluid> bind(String name) {
        return TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", name));
    }
}
