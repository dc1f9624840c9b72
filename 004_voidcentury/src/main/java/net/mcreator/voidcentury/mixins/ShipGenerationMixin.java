/*
 * Vetoes structure placement in ChunkGenerator by injecting at the head of the same method that
 * StructureClearanceMixin targets and forcing a false result for refused entries. All other
 * entries fall through to the normal placement logic. The decision depends only on the entry's
 * value, checked with ClientEvents.isShipStructure and OnePieceWorld.hasOnePieceStructure, and on
 * the generator itself, checked with OnePieceWorld.isOnePieceGenerator.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.mcreator.voidcentury.support.ClientEvents;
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
public class ShipGenerationMixin {
   /**
    * The double cast through Object lets the mixin pass itself as a ChunkGenerator. Because &&
    * binds tighter than ||, the ship test alone refuses an entry in any world.
    */
   @Inject(method = "m_223104_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
   private void voidcentury$ships(StructureSet.StructureSelectionEntry entry, StructureManager structureManager, RegistryAccess registryAccess, RandomState randomState, StructureTemplateManager templateManager, long seed, ChunkAccess chunk, ChunkPos chunkPos, SectionPos sectionPos, CallbackInfoReturnable<Boolean> returnable) {
      // Returning false refuses placement of this structure entry in the chunk: a ship structure,
      // or in the One Piece world a structure it does not allow; other worlds keep the stock decision.
      if (ClientEvents.isShipStructure(entry.f_210026_()) || OnePieceWorld.isOnePieceGenerator((ChunkGenerator)(Object)this) && !OnePieceWorld.hasOnePieceStructure((ChunkGenerator)(Object)this, entry.f_210026_())) {
         returnable.setReturnValue(false);
      }

   }
}
