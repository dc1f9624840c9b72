/*
 * Declares three Forge deferred registers, all under the namespace from StringTable entry 72, and
 * fills them with eight structure types, one piece type and eight placement types. Each structure
 * type shares its name string with one placement type, which is allowed because the two live in
 * different registries. Construction is deferred through suppliers, so the RegistryObject fields
 * resolve only after the registers have run registration on an event bus.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class StructureRegistry {
	public static final DeferredRegister<StructureType<?>> structureTypes = DeferredRegister.create(Registries.f_256938_, StringTable.getString(72));
	public static final DeferredRegister<StructurePieceType> structurePieceTypes = DeferredRegister.create(Registries.f_256786_, StringTable.getString(72));
	public static final DeferredRegister<StructurePlacementType<?>> structurePlacementTypes = DeferredRegister.create(Registries.f_256888_, StringTable.getString(72));
	/**
	 * This entry and firstPlacementType both use entry 928, and each later structure type matches
	 * the placement field of the same ordinal. The ordinal words do not follow the class numbers;
	 * for example, the second entry holds VoidStructure3.
	 */
	public static final RegistryObject<StructureType<VoidStructure>> firstStructureType = structureTypes.register(StringTable.getString(928), () -> toStructureType(VoidStructure.CODEC));
	public static final RegistryObject<StructureType<VoidStructure3>> secondStructureType = structureTypes.register(StringTable.getString(929), () -> toStructureType(VoidStructure3.CODEC));
	public static final RegistryObject<StructureType<VoidStructure5>> thirdStructureType = structureTypes.register(StringTable.getString(930), () -> toStructureType(VoidStructure5.CODEC));
	public static final RegistryObject<StructureType<VoidStructure2>> fourthStructureType = structureTypes.register(StringTable.getString(931), () -> toStructureType(VoidStructure2.CODEC));
	public static final RegistryObject<StructureType<CustomStructure>> fifthStructureType = structureTypes.register(StringTable.getString(932), () -> toStructureType(CustomStructure.CODEC));
	public static final RegistryObject<StructureType<VoidStructure4>> sixthStructureType = structureTypes.register(StringTable.getString(933), () -> toStructureType(VoidStructure4.CODEC));
	/**
	 * Uses entry 938 while its neighbours use 933 and 934, and seventhPlacementType uses 938 as
	 * well, so the pair still matches.
	 */
	public static final RegistryObject<StructureType<VoidPitStructure>> seventhStructureType = structureTypes.register(StringTable.getString(938), () -> toStructureType(VoidPitStructure.CODEC));
	public static final RegistryObject<StructureType<VoidStructure6>> eighthStructureType = structureTypes.register(StringTable.getString(934), () -> toStructureType(VoidStructure6.CODEC));
	/**
	 * The cast picks StructurePieceType's contextless variant so the constructor reference fits
	 * it, and the piece is then built from its saved tag alone.
	 */
	public static final RegistryObject<StructurePieceType> structurePieceType = structurePieceTypes.register(StringTable.getString(6180), () -> (StructurePieceType.ContextlessType) EmptyStructurePiece::new);
	/**
	 * The outer lambda is the supplier the register calls at registration time, and the inner one
	 * is the StructurePlacementType itself, which only returns the codec.
	 */
	public static final RegistryObject<StructurePlacementType<VoidStructurePlacement3>> firstPlacementType = structurePlacementTypes.register(StringTable.getString(928), () -> () -> VoidStructurePlacement3.CODEC);
	public static final RegistryObject<StructurePlacementType<DodgeStructurePlacement>> secondPlacementType = structurePlacementTypes.register(StringTable.getString(929), () -> () -> DodgeStructurePlacement.CODEC);
	public static final RegistryObject<StructurePlacementType<VoidStructurePlacement4>> thirdPlacementType = structurePlacementTypes.register(StringTable.getString(930), () -> () -> VoidStructurePlacement4.CODEC);
	public static final RegistryObject<StructurePlacementType<VoidStructurePlacement5>> fourthPlacementType = structurePlacementTypes.register(StringTable.getString(931), () -> () -> VoidStructurePlacement5.CODEC);
	public static final RegistryObject<StructurePlacementType<ModStructurePlacement>> fifthPlacementType = structurePlacementTypes.register(StringTable.getString(932), () -> () -> ModStructurePlacement.CODEC);
	public static final RegistryObject<StructurePlacementType<VoidStructurePlacement>> sixthPlacementType = structurePlacementTypes.register(StringTable.getString(933), () -> () -> VoidStructurePlacement.CODEC);
	public static final RegistryObject<StructurePlacementType<CenteredSpreadPlacement>> seventhPlacementType = structurePlacementTypes.register(StringTable.getString(938), () -> () -> CenteredSpreadPlacement.CODEC);
	public static final RegistryObject<StructurePlacementType<VoidStructurePlacement2>> eighthPlacementType = structurePlacementTypes.register(StringTable.getString(934), () -> () -> VoidStructurePlacement2.CODEC);

	/**
	 * StructureType is implemented by a lambda that returns the given codec, and the generic
	 * helper lets each call site infer the concrete structure class for its RegistryObject.
	 */
	private static <S extends Structure> StructureType<S> toStructureType(Codec<S> codec) {
		return () -> codec;
	}
}
