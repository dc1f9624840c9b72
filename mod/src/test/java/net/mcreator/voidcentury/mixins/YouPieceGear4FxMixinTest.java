/*
 * Calls the Gear 4 particle mixin's private send hook through reflection on a new mixin instance,
 * once with a particle type it drops and once with another. The dropped type must return 0, while
 * the other must return whatever the level's own call returns for the same arguments.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import standin.launcher.Launcher;

/** YouPiece's Gear 4 moves send no explosion particles (the mod draws its own); other particles still go out. */
class YouPieceGear4FxMixinTest {

    @Test
    void gearFourExplosionParticlesAreDropped() throws Exception {
        ServerLevel level = Launcher.start().player().m_284548_();
        Method send = YouPieceGear4FxMixin.class.getDeclaredMethod("voidcentury$send", ServerLevel.class, ParticleOptions.class,
                double.class, double.class, double.class, int.class, double.class, double.class, double.class, double.class);
        send.setAccessible(true);
        // send is an instance method, so a mixin object is created to be its receiver.
        YouPieceGear4FxMixin mixin = new YouPieceGear4FxMixin();
        assertEquals(0, send.invoke(mixin, level, ParticleTypes.f_123796_, 0, 64, 0, 5, 0, 0, 0, 0.1));
        // The expected count comes from calling the level directly with identical arguments, so
        // the hook must pass the call through unchanged.
        assertEquals(level.m_8767_(ParticleTypes.f_123745_, 0, 64, 0, 5, 0, 0, 0, 0.1),
                send.invoke(mixin, level, ParticleTypes.f_123745_, 0, 64, 0, 5, 0, 0, 0, 0.1), "another particle is sent");
    }
}
