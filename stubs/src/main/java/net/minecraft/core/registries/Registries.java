// Stand-in for net.minecraft.core.registries.Registries (written from the mod's callers).
// SCAFFOLD by H1 (only what H1's stand-ins call; the owner's version replaces this file)
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public class Registries {
    public static final ResourceKey<Registry<DamageType>> f_268580_ = null;
}
