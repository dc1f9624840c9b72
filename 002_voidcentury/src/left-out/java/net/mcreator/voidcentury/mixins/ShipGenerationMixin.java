package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.ability.ShipData;
import net.mcreator.voidcentury.feature.world.OnePieceWorld;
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
 * Cancels placement of ship structures and, with the One Piece generator, of structures {@link OnePieceWorld} does not
 * allow; other generators keep the stock decision.
 */
@Mixin(value = ChunkGenerator.class, remap = false)
public class ShipGenerationMixin {

	/**
	 * This and the clearance mixin both inject at HEAD of the same method; either one setting
	 * false is enough to skip the structure, whatever order they run in.
	 */
	@Inject(method = "m_223104_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private void voidcentury$ships(StructureSet.StructureSelectionEntry entry, StructureManager structureManager,
			RegistryAccess registryAccess, RandomState random, StructureTemplateManager templates, long seed,
			ChunkAccess chunk, ChunkPos chunkPos, SectionPos start, CallbackInfoReturnable<Boolean> cir) {
		// Returning false cancels placement of this selection entry for the chunk; isStructureAllowed
		// answers false for every other generator, so it is asked only for the One Piece one.
		if (ShipData.isShip(entry.f_210026_()) || OnePieceWorld.isOnePieceGenerator((ChunkGenerator) (Object) this)
				&& !OnePieceWorld.isStructureAllowed((ChunkGenerator) (Object) this, entry.f_210026_()))
			cir.setReturnValue(false);
	}
}
