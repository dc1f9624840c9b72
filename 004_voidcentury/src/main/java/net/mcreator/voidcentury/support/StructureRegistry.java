/*
 * Registers structure types, structure piece types and structure placement types in three
 * DeferredRegisters under the same namespace. Structure and placement types are single-method
 * interfaces returning a codec, so each entry is a lambda handing back its class's codec, and the
 * one piece type builds PlaceholderPiece. Names reuse the StringDecoder indices of
 * FeatureRegistry's features (418 to 424 and 428) across registries. That is allowed because each
 * register is a separate registry, but within one register each name appears once.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.EggheadStructure;
import net.mcreator.voidcentury.ability.DressrosaStructure;
import net.mcreator.voidcentury.ability.WholeCakeStructure;
import net.mcreator.voidcentury.ability.EggheadPlacement;
import net.mcreator.voidcentury.ability.DressrosaPlacement;
import net.mcreator.voidcentury.ability.WholeCakePlacement;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class StructureRegistry {
   public static final DeferredRegister<StructureType<?>> structureTypes = DeferredRegister.create(Registries.f_256938_, StringDecoder.lookup(3));
   public static final DeferredRegister<StructurePieceType> structurePieceTypes = DeferredRegister.create(Registries.f_256786_, StringDecoder.lookup(3));
   public static final DeferredRegister<StructurePlacementType<?>> structurePlacementTypes = DeferredRegister.create(Registries.f_256888_, StringDecoder.lookup(3));
   /**
    * The supplier defers reading the codec field until registration. Field names vary: most
    * classes expose CODEC, while WholeCakeStructure, ActiveStructure, FixedBoxStructure,
    * WholeCakePlacement and CenteredSpreadPlacement expose codec.
    */
   public static final RegistryObject<StructureType<MarineFordStructureType>> marineFord = structureTypes.register(StringDecoder.lookup(418), () -> structureType(MarineFordStructureType.CODEC));
   public static final RegistryObject<StructureType<ImpelDownStructureType>> impelDown = structureTypes.register(StringDecoder.lookup(419), () -> structureType(ImpelDownStructureType.CODEC));
   public static final RegistryObject<StructureType<EggheadStructure>> ruinSite = structureTypes.register(StringDecoder.lookup(420), () -> structureType(EggheadStructure.CODEC));
   public static final RegistryObject<StructureType<DressrosaStructure>> shrineSite = structureTypes.register(StringDecoder.lookup(421), () -> structureType(DressrosaStructure.CODEC));
   public static final RegistryObject<StructureType<WholeCakeStructure>> graveSite = structureTypes.register(StringDecoder.lookup(422), () -> structureType(WholeCakeStructure.codec));
   /**
    * defaultStructure shares index 423 with defaultPlacement and FeatureRegistry.positionFinder.
    * Likewise, activeStructure and fixedBoxStructure share 428 and 424 with their placement
    * entries.
    */
   public static final RegistryObject<StructureType<DefaultStructure>> defaultStructure = structureTypes.register(StringDecoder.lookup(423), () -> structureType(DefaultStructure.CODEC));
   public static final RegistryObject<StructureType<ActiveStructure>> activeStructure = structureTypes.register(StringDecoder.lookup(428), () -> structureType(ActiveStructure.codec));
   public static final RegistryObject<StructureType<FixedBoxStructure>> fixedBoxStructure = structureTypes.register(StringDecoder.lookup(424), () -> structureType(FixedBoxStructure.codec));
   /**
    * The cast selects StructurePieceType.ContextlessType, whose load method takes only the saved
    * tag, so PlaceholderPiece::new must match a one-argument constructor. Without the cast, the
    * reference would have to fit the two-argument form.
    */
   public static final RegistryObject<StructurePieceType> placeholderPiece = structurePieceTypes.register(StringDecoder.lookup(3033), () -> (StructurePieceType.ContextlessType) PlaceholderPiece::new);
   /**
    * Two nested lambdas: the outer one is the register's supplier, and the inner one is the
    * StructurePlacementType itself, whose single method returns the codec.
    */
   public static final RegistryObject<StructurePlacementType<MarineFordPlacement>> marineFordPlacement = structurePlacementTypes.register(StringDecoder.lookup(418), () -> () -> MarineFordPlacement.CODEC);
   public static final RegistryObject<StructurePlacementType<ImpelDownPlacement>> impelDownPlacement = structurePlacementTypes.register(StringDecoder.lookup(419), () -> () -> ImpelDownPlacement.CODEC);
   public static final RegistryObject<StructurePlacementType<EggheadPlacement>> ruinSitePlacement = structurePlacementTypes.register(StringDecoder.lookup(420), () -> () -> EggheadPlacement.CODEC);
   public static final RegistryObject<StructurePlacementType<DressrosaPlacement>> shrineSitePlacement = structurePlacementTypes.register(StringDecoder.lookup(421), () -> () -> DressrosaPlacement.CODEC);
   public static final RegistryObject<StructurePlacementType<WholeCakePlacement>> graveSitePlacement = structurePlacementTypes.register(StringDecoder.lookup(422), () -> () -> WholeCakePlacement.codec);
   public static final RegistryObject<StructurePlacementType<DefaultPlacement>> defaultPlacement = structurePlacementTypes.register(StringDecoder.lookup(423), () -> () -> DefaultPlacement.CODEC);
   public static final RegistryObject<StructurePlacementType<CenteredSpreadPlacement>> centeredSpreadPlacement = structurePlacementTypes.register(StringDecoder.lookup(428), () -> () -> CenteredSpreadPlacement.codec);
   public static final RegistryObject<StructurePlacementType<MarieJoisPlacement>> marieJoisPlacement = structurePlacementTypes.register(StringDecoder.lookup(424), () -> () -> MarieJoisPlacement.CODEC);

   /**
    * Lets a lambda stand in for StructureType<S>. The type parameter ties the codec's type to the
    * registered type, so a mismatched codec fails to compile.
    */
   private static <S extends Structure> StructureType<S> structureType(Codec<S> codec) {
      return () -> codec;
   }
}
