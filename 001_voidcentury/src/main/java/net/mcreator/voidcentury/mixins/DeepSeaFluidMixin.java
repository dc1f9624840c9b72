/*
 * Replaces every int constant −54 in the two chunk-generator methods with −118.
 */
package net.mcreator.voidcentury.mixins;

import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Moves the chunk generator's lava level constant (-54) down to -118.
 */
@Mixin(value = NoiseBasedChunkGenerator.class, remap = false)
public class DeepSeaFluidMixin {

    private static final int DEEP_LAVA = -118;

    /**
     * The original value is ignored, and require = 0 means a missing target method is skipped
     * silently.
     */
    @ModifyConstant(method = {"m_247703_", "m_224269_"}, constant = @Constant(intValue = -54), remap = false, require = 0)
    private static int voidcentury$deepLava(int original) {
        return DEEP_LAVA;
    }
}
