/*
 * Supplies the Whole Cake island's placement settings to the template feature base class through
 * getLocation. The same static IslandPlacement is also read by WholeCakePlacement and
 * WholeCakeStructure, so editing it affects all three.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class WholeCakeFeature extends net.mcreator.voidcentury.support.AbstractTemplateFeature {
    private static final String structurePath = "/data/voidcentury/structures/wholecake.vcbp";
    private static final long seed = 24567828393050955L;
    private static final BlockPos origin = new BlockPos(7600, 0, 1200);
    private static final int spacing = 62;

    /**
     * The last argument is a supplier, so EggheadFeature and DressrosaFeature are touched only
     * when it is called, not while this class loads.
     */
    public static final IslandPlacement wholeCakeSettings = new IslandPlacement("wholecake", IslandPlacement.SeaRegion.WIDE_NEW_WORLD,
            structurePath, seed, origin, spacing, 0,
            () -> new IslandPlacement[]{EggheadFeature.info, DressrosaFeature.DRESSROSA});

    public WholeCakeFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    protected IslandPlacement getLocation() {
        return wholeCakeSettings;
    }
}
