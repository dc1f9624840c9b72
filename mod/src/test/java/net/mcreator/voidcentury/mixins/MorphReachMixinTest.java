/*
 * Calls the static modelSize hook with a callback preset to 1.0, the host's answer, and reads back
 * the value the hook leaves in it. An unmorphed player must keep 1.0. Once MorphData.writeMorph
 * gives the player the emeth morph, the value must equal the cube root of 0.42 times the sum of
 * the morph's two dimension fields. The finally clears the morph so the shared player is plain
 * again for other tests.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.MorphData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import standin.launcher.Launcher;

/** The host's entity-size answer (its reach and model size) grows with a player's morph. */
class MorphReachMixinTest {

    private static double size(Method hook, Entity entity) throws Exception {
        // The callback is cancellable and starts with 1.0; getReturnValueD reads whatever value
        // the hook set, or that 1.0 if it set none.
        CallbackInfoReturnable<Double> cir = new CallbackInfoReturnable<>("execute", true, 1.0);
        hook.invoke(null, entity, cir);
        return cir.getReturnValueD();
    }

    @Test
    void aMorphedPlayerIsAsBigAsItsMorph() throws Exception {
        Method hook = MorphReachMixin.class.getDeclaredMethod("voidcentury$modelSize", Entity.class, CallbackInfoReturnable.class);
        hook.setAccessible(true);
        ServerPlayer player = Launcher.start().player();
        assertEquals(1.0, size(hook, player), "not morphed: the host's size");
        MorphData.writeMorph(player, EntityType.m_20613_(BbMobs.emeth.get()));
        try {
            EntityDimensions giant = BbMobs.emeth.get().m_20680_();
            // Worked example: if the two fields summed to 5.0, the expected size would be cbrt(5.0
            // × 0.42) = cbrt(2.1) ≈ 1.281. The 1e-9 tolerance absorbs rounding from float to
            // double.
            assertEquals(Math.cbrt((giant.f_20378_ + giant.f_20377_) * 0.42), size(hook, player), 1e-9);
        } finally {
            MorphData.writeMorph(player, null);
        }
    }
}
