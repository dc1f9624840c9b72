// Stand-in for net.minecraft.tags.DamageTypeTags (written from the mod's callers).
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    private static final ResourceKey<?> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("damage_type"));

    /**
     * Each path is the field name itself, unlike the game, whose damage type tags have their own
     * paths.
     */
    public static final TagKey<DamageType> f_268738_ = bind("f_268738_");
    public static final TagKey<DamageType> f_268415_ = bind("f_268415_");
    public static final TagKey<DamageType> f_268745_ = bind("f_268745_");
    public static final TagKey<DamageType> f_268524_ = bind("f_268524_");
    public static final TagKey<DamageType> f_268437_ = bind("f_268437_");
    public static final TagKey<DamageType> f_268549_ = bind("f_268549_");
    public static final TagKey<DamageType> f_268581_ = bind("f_268581_");

    private DamageTypeTags() {
    }

    private static TagKey<DamageType> bind(String name) {
        return TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", name));
    }
}
