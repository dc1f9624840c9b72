/*
 * Hooks the head of a ChunkGenerator method that takes a level, a chunk and a structure manager,
 * and passes the level and a value read off the chunk to TerrainLimits.fillColumns. The callback
 * is never cancelled, so the stock method always continues afterwards.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.TerrainLimits;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Runs the Red Line terrain pass for each chunk before its features are placed. */
@Mixin(value = ChunkGenerator.class, remap = false)
public class RedLineGenerationMixin {

	/**
	 * require = 0 means a missing target is skipped at load instead of failing, and then no
	 * terrain pass runs.
	 */
	@Inject(method = "m_213609_", at = @At("HEAD"), remap = false, require = 0)
	private void voidcentury$redLine(WorldGenLevel level, ChunkAccess chunk, StructureManager structures, CallbackInfo ci) {
		TerrainLimits.fillColumns(level, chunk.m_7697_().m_45615_());
	}
}
