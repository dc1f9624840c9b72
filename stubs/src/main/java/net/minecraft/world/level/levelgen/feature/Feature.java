// Stand-in for net.minecraft.world.level.levelgen.feature.Feature (written from the mod's callers).
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> configurationCodec;

    public Feature(Codec<FC> codec) {
        this.configurationCodec = codec;
    }

    public Codec<FC> configurationCodec() {
        return configurationCodec;
    }

    /** Places the feature; true when something was placed. */
    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);
}
