/*
 * Stops cave carving in chunks built by a generator that OnePieceWorld recognises. It cancels the
 * carver pass at HEAD before any carver runs. All other noise-based generators carve as usual.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.feature.world.OnePieceWorld;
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

/**
 * 世界生成去洞穴化：NoiseBasedChunkGenerator#m_213679_（applyCarvers）在
 * OnePiece generator 上整段 cancel；其他 generator 不受影響。
 */
@Mixin(value = NoiseBasedChunkGenerator.class, remap = false)
public class OnePieceNoCarversMixin {

    /**
     * require = 0 lets loading continue if the method is not found, in which case carving is never
     * skipped.
     */
    @Inject(method = "m_213679_", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void voidcentury$noCarvers(WorldGenRegion level, long seed, RandomState random,
                                       BiomeManager biomeManager, StructureManager structureManager,
                                       ChunkAccess chunk, GenerationStep.Carving step, CallbackInfo ci) {
        // The cast through Object is needed to treat the mixin instance as its target class. The
        // check is repeated on each call, so every chunk and carving step is judged again.
        if (OnePieceWorld.isOnePieceGenerator((NoiseBasedChunkGenerator) (Object) this)) {
            ci.cancel();
        }
    }
}
