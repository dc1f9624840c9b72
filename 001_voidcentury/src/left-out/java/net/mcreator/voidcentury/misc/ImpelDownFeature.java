/*
 * Gives OverworldFeature a fixed StructureConfig built from two table strings, a seed, an origin,
 * a spread and MarinefordFeature's config. It exposes that config's size and locate result through
 * static methods, while isEnabled() is fixed at false.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Structure hook for Impel Down.
 */
public class ImpelDownFeature extends OverworldFeature {

    /** Path of the structure's .vcbp file. */
    private static final String VCBP_PATH = "/data/voidcentury/structures/impeldown.vcbp";

    private static final long SEED = 314829718860L;

    private static final BlockPos ORIGIN = new BlockPos(-6000, 0, 2600);
    private static final int SPREAD = 62;

    public static final StructureConfig STRUCTURE = new StructureConfig(
            StringTable.getString(929), StringTable.getString(5482),
            SEED, ORIGIN, net.mcreator.voidcentury.misc.MarinefordFeature.STRUCTURE, SPREAD);

    public ImpelDownFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    protected StructureConfig getPlacement() {
        return STRUCTURE;
    }

    /**
     * Returns false in every case, so every instance reports itself disabled to OverworldFeature.
     */
    @Override
    protected boolean isEnabled() {
        return false;
    }

    public static StructureSize getPlacedFeature() {
        return STRUCTURE.getSize();
    }

    /**
     * Delegates to STRUCTURE.locate with the caller's level and seed.
     */
    public static BlockPos locate(LevelAccessor level, long seed) {
        return STRUCTURE.locate(level, seed);
    }
}
