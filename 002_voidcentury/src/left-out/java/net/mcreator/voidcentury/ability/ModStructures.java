/*
 * Registers worldgen hooks for several custom structures through three Forge DeferredRegisters:
 * structure types, one structure piece type and structure placement types. Each structure type and
 * placement type is a thin wrapper that returns a CODEC from its class. Every structure type name
 * has a placement registered under the same name in the separate placement register. Onigashima is
 * the one entry that reuses MapStructure and MapRandomPlacement instead of classes of its own.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModStructures {

	// ─── Registry'ler ─────────────────────────────────────────────────────────

	public static final DeferredRegister<StructureType<?>> structureTypes =
			DeferredRegister.create(Registries.f_256938_, "voidcentury");

	/**
	 * Each register has its own keys, so the same short name, such as marineford or elbaf, can
	 * appear among both structure types and placement types without clashing.
	 */
	public static final DeferredRegister<StructurePieceType> structurePieceTypes =
			DeferredRegister.create(Registries.f_256786_, "voidcentury");

	public static final DeferredRegister<StructurePlacementType<?>> structurePlacementTypes =
			DeferredRegister.create(Registries.f_256888_, "voidcentury");

	// ─── Structure Types ──────────────────────────────────────────────────────

	public static final RegistryObject<StructureType<MarinefordStructure>> marinefordStructure =
			structureTypes.register("marineford", () -> structureType(MarinefordStructure.CODEC));

	/**
	 * Each structure type is known by its voidcentury:<name> id, so renaming one changes the id
	 * that any structure data referring to it must use.
	 */
	public static final RegistryObject<StructureType<ImpelDownStructure>> impeldownStructure =
			structureTypes.register("impeldown", () -> structureType(ImpelDownStructure.CODEC));

	public static final RegistryObject<StructureType<EggheadStructure>> eggheadStructure =
			structureTypes.register("egghead", () -> structureType(EggheadStructure.CODEC));

	public static final RegistryObject<StructureType<DressrosaStructure>> dressrosaStructure =
			structureTypes.register("dressrosa", () -> structureType(DressrosaStructure.CODEC));

	public static final RegistryObject<StructureType<WholeCakeStructure>> wholecakeStructure =
			structureTypes.register("wholecake", () -> structureType(WholeCakeStructure.CODEC));

	public static final RegistryObject<StructureType<ElbafStructure>> elbafStructure =
			structureTypes.register("elbaf", () -> structureType(ElbafStructure.CODEC));

	/**
	 * Registered as onigashima but backed by MapStructure.CODEC, so this RegistryObject's generic
	 * type is MapStructure.
	 */
	public static final RegistryObject<StructureType<MapStructure>> onigashimaStructure =
			structureTypes.register("onigashima", () -> structureType(MapStructure.CODEC));

	public static final RegistryObject<StructureType<MariejoisStructure>> marieJoisStructure =
			structureTypes.register("mariejois", () -> structureType(MariejoisStructure.CODEC));

	/**
	 * StructureType has a single abstract method returning the codec, so a lambda that closes over
	 * codec is enough. The generic S ties each returned StructureType to its codec's type, which
	 * keeps each RegistryObject typed correctly.
	 */
	private static <S extends Structure> StructureType<S> structureType(
			Codec<S> codec) {
		return () -> codec;
	}

	// ─── Structure Pieces ─────────────────────────────────────────────────────

	public static final RegistryObject<StructurePieceType> marinefordMarker =
			structurePieceTypes.register("marineford_marker",
					() -> (StructurePieceType.ContextlessType) MarinefordPiece::new);

	// ─── Placement Types ─────────────────────────────────────────────────────

	public static final RegistryObject<StructurePlacementType<MarinefordPlacement>>    marinefordPlacement    = structurePlacementTypes.register("marineford",  () -> () -> MarinefordPlacement.CODEC);
	/**
	 * Uses two lambdas: the outer one is the Supplier the register calls at registration, and the
	 * inner one implements StructurePlacementType by returning the placement class's CODEC.
	 */
	public static final RegistryObject<StructurePlacementType<ImpelDownPlacement>>     impeldownPlacement     = structurePlacementTypes.register("impeldown",   () -> () -> ImpelDownPlacement.CODEC);
	public static final RegistryObject<StructurePlacementType<EggheadPlacement>>       eggheadPlacement       = structurePlacementTypes.register("egghead",     () -> () -> EggheadPlacement.CODEC);
	public static final RegistryObject<StructurePlacementType<DressrosaPlacement>>     dressrosaPlacement     = structurePlacementTypes.register("dressrosa",   () -> () -> DressrosaPlacement.CODEC);
	public static final RegistryObject<StructurePlacementType<WholeCakePlacement>>     wholecakePlacement     = structurePlacementTypes.register("wholecake",   () -> () -> WholeCakePlacement.CODEC);
	public static final RegistryObject<StructurePlacementType<ElbafPlacement>>         elbafPlacement         = structurePlacementTypes.register("elbaf",       () -> () -> ElbafPlacement.CODEC);
	/**
	 * Like the onigashima structure type, this placement is served by MapRandomPlacement.CODEC
	 * rather than a dedicated class.
	 */
	public static final RegistryObject<StructurePlacementType<MapRandomPlacement>>     onigashimaPlacement    = structurePlacementTypes.register("onigashima",  () -> () -> MapRandomPlacement.CODEC);
	public static final RegistryObject<StructurePlacementType<MariejoisPlacement>>     marieJoisPlacement     = structurePlacementTypes.register("mariejois",   () -> () -> MariejoisPlacement.CODEC);
}
