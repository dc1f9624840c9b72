/*
 * Injects at the head of a ChunkGenerator method and, when StructureChecker.isInStructureArea
 * reports the chunk position as inside a structure area for the entry's value, forces that method
 * to return false so its body is skipped. Otherwise the method runs unchanged. Because require = 0
 * is set, the mixin still loads if the target method is not found.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.support.StructureChecker;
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

@Mixin(value = ChunkGenerator.class, remap = false)
public abstract class StructureClearanceMixin {
   /**
    * cancellable = true is what allows setReturnValue below to end the call early, and remap =
    * false keeps the target name exactly as written.
    */
   @Inject(method = "m_223104_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
   private void voidcentury$clearance(StructureSet.StructureSelectionEntry entry, StructureManager structureManager, RegistryAccess registryAccess, RandomState randomState, StructureTemplateManager templateManager, long seed, ChunkAccess chunk, ChunkPos chunkPos, SectionPos sectionPos, CallbackInfoReturnable<Boolean> returnable) {
      if (StructureChecker.isInStructureArea((ChunkGenerator)(Object)this, entry.f_210026_(), chunkPos)) {
         // Setting a return value on a cancellable callback cancels the method, so the stock
         // placement code never runs for this chunk.
         returnable.setReturnValue(false);
      }

   }
}
