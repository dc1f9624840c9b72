// Stand-in for net.minecraft.world.damagesource.DamageTypes (written from the mod's callers).
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the damage types the mod checks (paths are the field names: nothing recalled). */
public class DamageTypes {
    public static final ResourceKey<DamageType> f_286979_ = key("f_286979_");
    public static final ResourceKey<DamageType> f_268724_ = key("f_268724_");
    public static final ResourceKey<DamageType> f_268612_ = key("f_268612_");

    static ResourceKey<DamageType> key(String path) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", path));
    }
}
