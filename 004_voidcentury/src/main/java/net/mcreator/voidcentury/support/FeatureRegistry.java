/*
 * Registers the mod's world-generation features, each built lazily by its supplier when the
 * feature register fires. Every feature uses NoneFeatureConfiguration, so none takes per-placement
 * settings. Six entries are SchematicFeature instances that differ only in two StringDecoder
 * strings, a DimensionKeys dimension and two ints; the rest are dedicated feature classes from
 * this package or the ability package. Registry names are StringDecoder entries and must stay
 * distinct within this register.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.DimensionKeys;

import net.mcreator.voidcentury.ability.EggheadFeature;
import net.mcreator.voidcentury.ability.DressrosaFeature;
import net.mcreator.voidcentury.ability.WholeCakeFeature;
import net.mcreator.voidcentury.ability.ElbafFeature;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class FeatureRegistry {
   public static final DeferredRegister<Feature<?>> features = DeferredRegister.create(ForgeRegistries.FEATURES, StringDecoder.lookup(3));
   /**
    * Indices 418 to 424 and 428 also name entries in StructureRegistry. They do not clash, because
    * each DeferredRegister targets its own registry.
    */
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> marineFord = features.register(StringDecoder.lookup(418), () -> new MarineFordStructure(NoneFeatureConfiguration.f_67815_));
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> impelDown = features.register(StringDecoder.lookup(419), () -> new ImpelDownStructure(NoneFeatureConfiguration.f_67815_));
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> mirrorWorld = features.register(StringDecoder.lookup(425), () -> new MirrorWorldFeature(NoneFeatureConfiguration.f_67815_));
   /**
    * Field names and built classes differ: ruinSite builds EggheadFeature, shrineSite builds
    * DressrosaFeature, graveSite builds WholeCakeFeature and positionFinder builds ElbafFeature.
    * Callers reach each feature through its field.
    */
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> ruinSite = features.register(StringDecoder.lookup(420), () -> new EggheadFeature(NoneFeatureConfiguration.f_67815_));
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> shrineSite = features.register(StringDecoder.lookup(421), () -> new DressrosaFeature(NoneFeatureConfiguration.f_67815_));
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> graveSite = features.register(StringDecoder.lookup(422), () -> new WholeCakeFeature(NoneFeatureConfiguration.f_67815_));
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> positionFinder = features.register(StringDecoder.lookup(423), () -> new ElbafFeature(NoneFeatureConfiguration.f_67815_));
   /**
    * Each SchematicFeature uses the same lookup index for its registry name and for its first
    * string argument (2168 here). Changing one index without the other makes the two differ.
    */
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> deltaSchematic = features.register(StringDecoder.lookup(2168), () -> new SchematicFeature(NoneFeatureConfiguration.f_67815_, StringDecoder.lookup(2168), StringDecoder.lookup(2985), DimensionKeys.ZOU, -736, -736));
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> locationLookup = features.register(StringDecoder.lookup(2986), () -> new LocationLookup(NoneFeatureConfiguration.f_67815_));
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> marieJois = features.register(StringDecoder.lookup(424), () -> new MarieJoisFeature(NoneFeatureConfiguration.f_67815_));
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> alphaSchematic = features.register(StringDecoder.lookup(426), () -> new SchematicFeature(NoneFeatureConfiguration.f_67815_, StringDecoder.lookup(426), StringDecoder.lookup(2984), DimensionKeys.SKYPIEA, -832, -608));
   /**
    * The two IMPEL_DOWN schematics share the dimension and the first int, -304, and differ only in
    * the second: -304 here against 432 in betaSchematicSouth.
    */
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> betaSchematic = features.register(StringDecoder.lookup(2982), () -> new SchematicFeature(NoneFeatureConfiguration.f_67815_, StringDecoder.lookup(2982), StringDecoder.lookup(2983), DimensionKeys.IMPEL_DOWN, -304, -304));
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> betaSchematicSouth = features.register(StringDecoder.lookup(2980), () -> new SchematicFeature(NoneFeatureConfiguration.f_67815_, StringDecoder.lookup(2980), StringDecoder.lookup(2981), DimensionKeys.IMPEL_DOWN, -304, 432));
   /**
    * This is the only schematic that chains withPositionFunction, passing ChunkFilter::filter and
    * 12. The call's result is what the supplier returns, so it must stay a
    * Feature<NoneFeatureConfiguration> for the field's type to fit.
    */
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> gammaSchematic = features.register(StringDecoder.lookup(427), () -> new SchematicFeature(NoneFeatureConfiguration.f_67815_, StringDecoder.lookup(427), StringDecoder.lookup(2979), DimensionKeys.WANO, -2448, -2496).withPositionFunction(ChunkFilter::filter, 12));
   /**
    * The only construction with a trailing boolean, here true, which selects a different
    * SchematicFeature constructor from the other five.
    */
   public static final RegistryObject<Feature<NoneFeatureConfiguration>> gammaSchematicFar = features.register(StringDecoder.lookup(428), () -> new SchematicFeature(NoneFeatureConfiguration.f_67815_, StringDecoder.lookup(428), StringDecoder.lookup(2978), DimensionKeys.WANO, 8192, 8192, true));
}
