package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.OnePieceSpawnHandler;
import net.mcreator.voidcentury.misc.ShipStructureFilter;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Denies placement of ship structures and, in the One Piece world, of structures the spawn handler rejects. */
@Mixin(value = ChunkGenerator.class, remap = false)
public class ShipGenerationMixin {

	/**
	 * This shares its HEAD target with the clearance mixin. Either hook returning false denies the
	 * structure, and leaving the value unset keeps the stock decision.
	 */
	@Inject(method = "m_223104_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private void voidcentury$ships(StructureSet.StructureSelectionEntry selectionEntry,
			StructureManager structureManager, RegistryAccess registryAccess, RandomState randomState,
			StructureTemplateManager structureTemplateManager, long seed, ChunkAccess chunk, ChunkPos pos,
			SectionPos sectionPos, CallbackInfoReturnable<Boolean> cir) {
		// Placement is denied for ship structures and, in the One Piece world, for structures the
		// handler rejects; other worlds keep the stock decision. Short-circuiting means
		// shouldPlaceStructure is not called for ship structures. The cast through Object reaches
		// the generator instance this mixin is applied to.
		if (ShipStructureFilter.isShipStructure(selectionEntry.f_210026_())
				|| OnePieceSpawnHandler.usesNoiseSettings((ChunkGenerator) (Object) this)
						&& !OnePieceSpawnHandler.shouldPlaceStructure((ChunkGenerator) (Object) this,
								selectionEntry.f_210026_()))
			cir.setReturnValue(false);
	}
}
