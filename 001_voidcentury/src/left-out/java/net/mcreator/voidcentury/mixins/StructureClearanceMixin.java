/*
 * Hooks the head of ChunkGenerator's structure-placement method, which returns a boolean. It asks
 * StructureProximity whether the selected entry's structure at the given chunk position lies near
 * a protected structure. If so, it returns false and skips the stock method. Otherwise the
 * callback is left alone and the stock placement decision stands.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.StructureProximity;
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

/** Denies placement of a structure in a chunk that lies near a protected structure. */
@Mixin(value = ChunkGenerator.class, remap = false)
public abstract class StructureClearanceMixin {

	/**
	 * ShipGenerationMixin hooks the same method head. Both injectors can only force false, so
	 * whichever runs first, a denied placement stays denied. The many unused parameters are there
	 * only so the handler matches the target's argument list.
	 */
	@Inject(method = "m_223104_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private void voidcentury$clearance(StructureSet.StructureSelectionEntry selectionEntry,
			StructureManager structureManager, RegistryAccess registryAccess, RandomState randomState,
			StructureTemplateManager structureTemplateManager, long seed, ChunkAccess chunk, ChunkPos pos,
			SectionPos sectionPos, CallbackInfoReturnable<Boolean> cir) {
		// Casting through Object lets the mixin pass the generator instance it is merged into. A
		// direct cast from this class to ChunkGenerator would not compile.
		if (StructureProximity.isNearProtectedStructure((ChunkGenerator) (Object) this,
				selectionEntry.f_210026_(), pos))
			cir.setReturnValue(false);
	}
}
