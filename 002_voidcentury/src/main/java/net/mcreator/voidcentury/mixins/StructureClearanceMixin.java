/*
 * Stops a structure from being placed on a chunk when StructureProximity.isNearSite reports that
 * chunk as near a site. It does this by making the generator's per-entry placement attempt return
 * false at its start. Any other entry and chunk falls through to the usual placement logic.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.ability.StructureProximity;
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

/**
 * Skips placing a structure on a chunk when {@link StructureProximity} reports that chunk as near a site.
 */
@Mixin(value = ChunkGenerator.class, remap = false)
public abstract class StructureClearanceMixin {

	/**
	 * require = 0 lets loading continue without this hook if the target method is absent.
	 */
	@Inject(method = "m_223104_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private void voidcentury$clearance(StructureSet.StructureSelectionEntry entry, StructureManager structureManager,
			RegistryAccess registryAccess, RandomState random, StructureTemplateManager templates, long seed,
			ChunkAccess chunk, ChunkPos chunkPos, SectionPos start, CallbackInfoReturnable<Boolean> cir) {
		// The cast through Object is needed because this class is not a ChunkGenerator at compile
		// time; at runtime this is the generator. Returning false cancels only this entry for this
		// chunk.
		if (StructureProximity.isNearSite((ChunkGenerator) (Object) this, entry.f_210026_(), chunkPos))
			cir.setReturnValue(false);
	}
}
