// Stand-in for net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration (written from the mod's callers).
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

/** The configuration of a feature that takes none. */
public class NoneFeatureConfiguration implements FeatureConfiguration {
    public static final NoneFeatureConfiguration INSTANCE = new NoneFeatureConfiguration();
    /** Its codec: always the one instance. */
    public static final Codec<NoneFeatureConfiguration> f_67815_ = Codec.unit(() -> INSTANCE);
}
