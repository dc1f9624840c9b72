/*
 * Creates three deferred registers, for structure types, structure piece types and structure
 * placement types, and fills them with Marineford and Impel Down entries. Each of these registry
 * types is a single-method interface that returns a codec or loads a piece. Every entry is
 * therefore a lambda or method reference rather than a full class. The structure and placement
 * classes used here must each expose a static CODEC field.
 */
package net.mcreator.voidcentury.init;

import com.mojang.serialization.Codec;

import net.mcreator.voidcentury.feature.structure.ImpelDownPlacement;
import net.mcreator.voidcentury.feature.structure.ImpelDownStructure;
import net.mcreator.voidcentury.feature.structure.MarinefordMarker;
import net.mcreator.voidcentury.feature.structure.MarinefordPlacement;
import net.mcreator.voidcentury.feature.structure.MarinefordStructure;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class VoidCenturyModStructures {
    public static final DeferredRegister<StructureType<?>> TYPES = DeferredRegister.create(Registries.f_256938_,
                                                                                          "voidcentury");
    public static final DeferredRegister<StructurePieceType> PIECES = DeferredRegister.create(Registries.f_256786_,
                                                                                              "voidcentury");
    public static final DeferredRegister<StructurePlacementType<?>> PLACEMENTS = DeferredRegister.create(
            Registries.f_256888_, "voidcentury");

    public static final RegistryObject<StructureType<MarinefordStructure>> MARINEFORD = TYPES.register("marineford",
            () -> typeOf(MarinefordStructure.CODEC));
    public static final RegistryObject<StructureType<ImpelDownStructure>> IMPELDOWN = TYPES.register("impeldown",
            () -> typeOf(ImpelDownStructure.CODEC));

    /**
     * The cast makes the method reference implement the one-argument ContextlessType form rather
     * than the context-taking form, so MarinefordMarker needs a constructor matching that single
     * argument. The registry name is "marineford_marker" even though the field is MARKER.
     */
    public static final RegistryObject<StructurePieceType> MARKER = PIECES.register("marineford_marker",
            () -> (StructurePieceType.ContextlessType) MarinefordMarker::new);

    // The structure placement for Marineford
    public static final RegistryObject<StructurePlacementType<MarinefordPlacement>> PLACEMENT = PLACEMENTS.register(
            "marineford", () -> () -> MarinefordPlacement.CODEC);

    /**
     * Like PLACEMENT, this has two lambdas. The outer one is the deferred supplier; the inner one
     * is the StructurePlacementType itself, returning the codec. Dropping a level would hand the
     * register the wrong kind of object.
     */
    public static final RegistryObject<StructurePlacementType<ImpelDownPlacement>> IMPELDOWN_PLACEMENT = PLACEMENTS.register(
            "impeldown", () -> () -> ImpelDownPlacement.CODEC);

    /**
     * A lambda is enough because StructureType has one abstract method, which returns the codec.
     * The generic S ties the type to the codec's structure class, so the fields above keep their
     * precise types.
     */
    private static <S extends Structure> StructureType<S> typeOf(Codec<S> codec) {
        return () -> codec;
    }
}
