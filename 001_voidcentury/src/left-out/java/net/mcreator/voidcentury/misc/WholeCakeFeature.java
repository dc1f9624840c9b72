/*
 * Gives OverworldFeature one fixed placement: getPlacement returns a single StructureConfig built
 * at class load from the seed, the origin at X 7600, Z 1200, and a base height of 62.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Whole Cake feature.
 */
public class WholeCakeFeature extends OverworldFeature {

    /** Structure file path. */
    private static final String STRUCTURE_PATH = "/data/voidcentury/structures/wholecake.vcbp";

    private static final long SEED = 24567828393050955L;
    private static final BlockPos ORIGIN = new BlockPos(7600, 0, 1200);
    private static final int BASE_HEIGHT = 62;

    /**
     * The other two configs come through a supplier, so their fields are read only when it is
     * called, not while this class initialises.
     */
    public static final StructureConfig CONFIG = new StructureConfig(
            StringTable.getString(932),
            StructureConfig.SizeType.WIDE_NEW_WORLD,
            StringTable.getString(5554),
            SEED, ORIGIN, BASE_HEIGHT, 0,
            () -> new StructureConfig[]{EggheadStructureFeature.STRUCTURE_DEFINITION,
                    DressrosaFeature.DRESSROSA})
            .build();

    public WholeCakeFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    protected StructureConfig getPlacement() {
        return CONFIG;
    }

}
