/*
 * Registers seven world-generation features that take no configuration. MARINEFORD and IMPELDOWN
 * use their own classes. The other five are FixedSite instances, each given a name, a structure
 * file path, a Dimensions constant and two integers; ONIGASHIMA also passes true through a longer
 * constructor. In every FixedSite entry the name string, the registry name and the file's base
 * name are identical, so renaming one means renaming all three.
 */
package net.mcreator.voidcentury.init;

import net.mcreator.voidcentury.feature.structure.Dimensions;
import net.mcreator.voidcentury.feature.structure.FixedSite;
import net.mcreator.voidcentury.feature.structure.ImpelDown;
import net.mcreator.voidcentury.feature.structure.Marineford;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class VoidCenturyModFeatures {
    public static final DeferredRegister<Feature<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.FEATURES,
                                                                                        "voidcentury");
    
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> MARINEFORD = REGISTRY.register("marineford",
            () -> new Marineford(NoneFeatureConfiguration.f_67815_));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> IMPELDOWN = REGISTRY.register("impeldown",
            () -> new ImpelDown(NoneFeatureConfiguration.f_67815_));
    /**
     * Paths are plain strings built from "/data/voidcentury/structures/", the name and ".vcbp", so
     * nothing here checks that the file exists.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> SKYPIEA = REGISTRY.register("skypiea",
            () -> new FixedSite(NoneFeatureConfiguration.f_67815_, "skypiea", "/data/voidcentury/structures/skypiea.vcbp",
                    Dimensions.SKYPIEA, -832, -608));
    /**
     * IMPELDOWN4 and IMPELDOWN5 share Dimensions.IMPELDOWN and the first integer, -304. Only the
     * second integer differs: -304 for IMPELDOWN4 and 432 for IMPELDOWN5.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> IMPELDOWN4 = REGISTRY.register("impeldown4",
            () -> new FixedSite(NoneFeatureConfiguration.f_67815_, "impeldown4", "/data/voidcentury/structures/impeldown4.vcbp",
                    Dimensions.IMPELDOWN, -304, -304));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> IMPELDOWN5 = REGISTRY.register("impeldown5",
            () -> new FixedSite(NoneFeatureConfiguration.f_67815_, "impeldown5", "/data/voidcentury/structures/impeldown5.vcbp",
                    Dimensions.IMPELDOWN, -304, 432));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> WANO = REGISTRY.register("wano",
            () -> new FixedSite(NoneFeatureConfiguration.f_67815_, "wano", "/data/voidcentury/structures/wano.vcbp",
                    Dimensions.WANO, -2448, -2496));
    /**
     * This is the only entry that passes the extra boolean. It shares Dimensions.WANO with the
     * WANO entry above.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> ONIGASHIMA = REGISTRY.register("onigashima",
            () -> new FixedSite(NoneFeatureConfiguration.f_67815_, "onigashima", "/data/voidcentury/structures/onigashima.vcbp",
                    Dimensions.WANO, 8192, 8192, true));
}
