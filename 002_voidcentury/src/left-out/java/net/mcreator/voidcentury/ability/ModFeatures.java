/*
 * Registers the world-generation features that build the mod's islands and strongholds. Several
 * use their own feature class with the empty NoneFeatureConfiguration. The SchematicFeature
 * entries instead receive a name, a classpath path to a .vcbp file, a dimension key and two block
 * coordinates. The wano entry also chains an origin function with an extra integer, and onigashima
 * passes a trailing boolean. Every supplier runs only at registration, so resource paths and
 * dimension keys are not touched before then.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModFeatures {
    /**
     * Typed with a wildcard so features of any configuration type can share it, although every
     * entry here uses NoneFeatureConfiguration.
     */
    public static final DeferredRegister<Feature<?>> features = DeferredRegister.create(ForgeRegistries.FEATURES, "voidcentury");

    /**
     * The string is the registry path, so data files refer to this feature as
     * voidcentury:marineford.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> marineford = features.register("marineford",
            () -> new MarinefordFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> impeldown = features.register("impeldown",
            () -> new ImpelDownFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> mirrorWorld = features.register("mirror_world",
            () -> new MirrorWorldFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> egghead = features.register("egghead",
            () -> new EggheadFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> dressrosa = features.register("dressrosa",
            () -> new DressrosaFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> wholecake = features.register("wholecake",
            () -> new WholeCakeFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> elbaf = features.register("elbaf",
            () -> new ElbafFeature(NoneFeatureConfiguration.f_67815_));

    // ── Schematic features ──────────────────────────────────────
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> zou = features.register("zou",
            () -> new SchematicFeature(NoneFeatureConfiguration.f_67815_,
                    "zou", "/data/voidcentury/structures/zou.vcbp",
                    DimensionKeys.ZOU, -736, -736));

    /**
     * IslandRegistry is registered as a feature in its own right under map_islands and takes the
     * same empty configuration.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> mapIslands = features.register("map_islands",
            () -> new IslandRegistry(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> mariejois = features.register("mariejois",
            () -> new MariejoisFeature(NoneFeatureConfiguration.f_67815_));

    /**
     * The two integers differ per schematic: here they are -832 and -608, whereas zou passes -736
     * twice.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> skypiea = features.register("skypiea",
            () -> new SchematicFeature(NoneFeatureConfiguration.f_67815_,
                    "skypiea", "/data/voidcentury/structures/skypiea.vcbp",
                    DimensionKeys.SKYPIEA, -832, -608));


    /**
     * impeldown4 and impeldown5 target the same dimension key and share the first coordinate,
     * -304. Only the second coordinate differs, -304 against 432.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> impeldown4 = features.register("impeldown4",
            () -> new SchematicFeature(NoneFeatureConfiguration.f_67815_,
                    "impeldown4", "/data/voidcentury/structures/impeldown4.vcbp",
                    DimensionKeys.IMPEL_DOWN, -304, -304));


    public static final RegistryObject<Feature<NoneFeatureConfiguration>> impeldown5 = features.register("impeldown5",
            () -> new SchematicFeature(NoneFeatureConfiguration.f_67815_,
                    "impeldown5", "/data/voidcentury/structures/impeldown5.vcbp",
                    DimensionKeys.IMPEL_DOWN, -304, 432));

    // ── Wano Country ────────────────────────────────────────────
    // The origin is taken from BeltCheck.originAt.
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> wano = features.register("wano",
            () -> new SchematicFeature(NoneFeatureConfiguration.f_67815_,
                    "wano", "/data/voidcentury/structures/wano.vcbp",
                    DimensionKeys.WANO, -2448, -2496)
                    .setOriginFunction(BeltCheck::originAt, 12));

    /**
     * Shares the WANO dimension key with wano, but passes 8192 for both coordinates and uses the
     * constructor with a trailing true instead of an origin function.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> onigashima = features.register("onigashima",
            () -> new SchematicFeature(NoneFeatureConfiguration.f_67815_,
                    "onigashima", "/data/voidcentury/structures/onigashima.vcbp",
                    DimensionKeys.WANO, 8192, 8192, true));

}
