/*
 * Calls the red-line hook on a new RedLineMixin with a feature context whose origin is
 * (-2000,64,5) and a fresh cancellable callback. At the default config the callback is left
 * uncancelled, so the host feature would run. After maxAreaSize is set to 4000 the hook returns
 * true and fills the chunk, checked through one block in that chunk. The finally clears the config
 * value again.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.voidcentury.support.CommonConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import standin.launcher.Launcher;

/** The red-line hook: with a resized sea (SeaWorld active) the host's red line is replaced by the sea strip's
 *  fill of the chunk; at the default size the host's feature runs. */
class RedLineMixinTest {

    private static CallbackInfoReturnable<Boolean> place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) throws Exception {
        Method hook = RedLineMixin.class.getDeclaredMethod("voidcentury$size", FeaturePlaceContext.class, CallbackInfoReturnable.class);
        hook.setAccessible(true);
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("m_142674_", true);
        hook.invoke(new RedLineMixin(), ctx, cir);
        return cir;
    }

    @Test
    void aResizedSeaFillsTheChunkInsteadOfTheRedLine() throws Exception {
        ServerLevel level = Launcher.start().player().m_284548_();
        // Only the level and the origin are set; the generator, random and config are null here.
        FeaturePlaceContext<NoneFeatureConfiguration> ctx = new FeaturePlaceContext<>(level, null, null, new BlockPos(-2000, 64, 5), null);
        assertFalse(place(ctx).isCancelled(), "default sea size: the host's red line is placed");
        CommonConfig.maxAreaSize.set(4000);
        try {
            assertTrue(place(ctx).getReturnValue());
            // (-1990,199,3) lies in the origin's chunk: x -2000 and -1990 both fall in chunk -125,
            // which covers x -2000 to -1985, and z 3 and 5 both fall in chunk 0.
            assertSame(Blocks.f_50301_, level.m_8055_(new BlockPos(-1990, 199, 3)).m_60734_());
        } finally {
            CommonConfig.maxAreaSize.clear();
        }
    }
}
