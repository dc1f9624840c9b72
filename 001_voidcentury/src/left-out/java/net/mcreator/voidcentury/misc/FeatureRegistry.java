/*
 * Declares the mod's world-generation features in one DeferredRegister whose namespace is string
 * table entry 72. Each field registers a string-table name with a supplier, so the feature objects
 * are built only when Forge fires registration. That requires FEATURES to be attached to the mod
 * event bus, and calling get() on an entry before registration fails. Every entry uses
 * NoneFeatureConfiguration, so placements that refer to them carry no configuration data.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class FeatureRegistry {
    /**
     * Names passed to FEATURES.register must be unique within this namespace; a repeated name is
     * rejected when registration runs.
     */
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, StringTable.getString(72));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureOne = FEATURES.register(StringTable.getString(928),
            () -> (new MarinefordFeature(NoneFeatureConfiguration.f_67815_)));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureTwo = FEATURES.register(StringTable.getString(929),
            () -> (new ImpelDownFeature(NoneFeatureConfiguration.f_67815_)));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureThree = FEATURES.register(StringTable.getString(935),
            () -> (new MirrorWorldFeature(NoneFeatureConfiguration.f_67815_)));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureFour = FEATURES.register(StringTable.getString(930),
            () -> (new EggheadStructureFeature(NoneFeatureConfiguration.f_67815_)));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureFive = FEATURES.register(StringTable.getString(931),
            () -> (new DressrosaFeature(NoneFeatureConfiguration.f_67815_)));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureSix = FEATURES.register(StringTable.getString(932),
            () -> (new WholeCakeFeature(NoneFeatureConfiguration.f_67815_)));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureSeven = FEATURES.register(StringTable.getString(933),
            () -> (new ElbaphStructure(NoneFeatureConfiguration.f_67815_)));
    /**
     * TemplateStructureFeature is given the same string-table name it is registered under, a
     * second string entry, the target void dimension and two fixed integers.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureEight = FEATURES.register(StringTable.getString(4470),
            () -> (new TemplateStructureFeature(NoneFeatureConfiguration.f_67815_, StringTable.getString(4470), StringTable.getString(6071), VoidDimensions.VOID_DIM_FOURTH, -736, -736)));
    /**
     * BonusFeature.Variant is a nested type whose constructor takes the same single argument as
     * the other simple features.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureNine = FEATURES.register(StringTable.getString(2367),
            () -> (new BonusFeature.Variant(NoneFeatureConfiguration.f_67815_)));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureTen = FEATURES.register(StringTable.getString(6072),
            () -> (new RegionLookup(NoneFeatureConfiguration.f_67815_)));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureEleven = FEATURES.register(StringTable.getString(934),
            () -> (new MarieJoisFeature(NoneFeatureConfiguration.f_67815_)));
    /**
     * Entries twelve to fourteen differ only in their strings, dimension and integer pair.
     * Thirteen and fourteen share VOID_DIM_SECOND and the first integer -304.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureTwelve = FEATURES.register(StringTable.getString(936),
            () -> (new TemplateStructureFeature(NoneFeatureConfiguration.f_67815_, StringTable.getString(936), StringTable.getString(6070), VoidDimensions.VOID_DIM_FIRST, -832, -608)));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureThirteen = FEATURES.register(StringTable.getString(6068),
            () -> (new TemplateStructureFeature(NoneFeatureConfiguration.f_67815_, StringTable.getString(6068), StringTable.getString(6069), VoidDimensions.VOID_DIM_SECOND, -304, -304)));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureFourteen = FEATURES.register(StringTable.getString(6066),
            () -> (new TemplateStructureFeature(NoneFeatureConfiguration.f_67815_, StringTable.getString(6066), StringTable.getString(6067), VoidDimensions.VOID_DIM_SECOND, -304, 432)));
    /**
     * This entry also calls withPosition with ColumnMask::apply and 12. The supplier returns that
     * call's result, so withPosition's return value has to fit the registry's feature type.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureFifteen = FEATURES.register(StringTable.getString(937),
            () -> (new TemplateStructureFeature(NoneFeatureConfiguration.f_67815_, StringTable.getString(937), StringTable.getString(6065), VoidDimensions.VOID_DIM_THIRD, -2448, -2496)).withPosition(ColumnMask::apply, 12));
    /**
     * Only this entry passes a seventh constructor argument, true. Its integers 8192, 8192 are the
     * only positive pair.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> featureSixteen = FEATURES.register(StringTable.getString(938),
            () -> (new TemplateStructureFeature(NoneFeatureConfiguration.f_67815_, StringTable.getString(938), StringTable.getString(6064), VoidDimensions.VOID_DIM_THIRD, 8192, 8192, true)));
}
