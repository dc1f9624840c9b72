// Stand-in for net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.RegistryAccess;

/** What saving and loading pieces may consult. */
public record StructurePieceSerializationContext(RegistryAccess registryAccess) {
}
