/*
 * Skips NoiseBasedChunkGenerator's m_213679_, the step that receives a GenerationStep.Carving
 * argument, for generators that OnePieceSpawnHandler reports as using its noise settings. The
 * check runs at the head of the method, so a matching generator does none of that method's work
 * for the chunk. Every other generator runs it unchanged.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.OnePieceSpawnHandler;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = NoiseBasedChunkGenerator.class, remap = false)
public class OnePieceNoCarversMixin {

    /**
     * With require = 0, loading does not fail if the target method cannot be found; the hook is
     * then simply absent.
     */
    @Inject(method = "m_213679_", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void voidcentury$noCarvers(WorldGenRegion level, long seed, RandomState random,
                                       BiomeManager biomeManager, StructureManager structureManager,
                                       ChunkAccess chunk, GenerationStep.Carving step, CallbackInfo info) {
        // The cast through Object is needed because the mixin class is not declared as a subtype
        // of the generator; at runtime this is the generator instance.
        if (OnePieceSpawnHandler.usesNoiseSettings((NoiseBasedChunkGenerator) (Object) this)) {
            info.cancel();
        }
    }
}
