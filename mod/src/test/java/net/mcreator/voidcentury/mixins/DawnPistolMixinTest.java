/*
 * Stores 10.0 under a looked-up persistent-data key and fires DawnPistolMixin's hook twice. The
 * first call, with no gear, must leave the value alone; the second, made once
 * PlayerSkillHelper.isGearFourth holds, must turn it into 18.0.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import standin.launcher.Launcher;

/** The pistol hook, called the way the injection at the head of the host's pistol procedure calls it. */
class DawnPistolMixinTest {

    /**
     * Looks up the private static hook by its exact parameter list and calls it with a null
     * receiver and zero coordinates, as the head injection passes them.
     */
    private static void firePistol(ServerPlayer player) throws Exception {
        Method hook = DawnPistolMixin.class.getDeclaredMethod("voidcentury$dawnPistol", LevelAccessor.class,
                double.class, double.class, double.class, Entity.class, CallbackInfo.class);
        hook.setAccessible(true);
        // The CallbackInfo is not cancellable, so the hook must not cancel here; Mixin's cancel
        // would throw and fail the test.
        hook.invoke(null, player.m_284548_(), 0.0, 0.0, 0.0, player, new CallbackInfo("execute", false));
    }

    @Test
    void scalesTheStoredPistolValueOnlyInTheHakiGear() throws Exception {
        ServerPlayer player = Launcher.start().player();
        String key = StringDecoder.lookup(1139);
        player.getPersistentData().m_128347_(key, 10.0);
        firePistol(player);
        assertEquals(10.0, player.getPersistentData().m_128459_(key), "no gear: left as it is");

        // Applies the GEAR effect with amplifiers 0 to 7 in turn and stops as soon as isGearFourth
        // reports true, so the test does not rely on which amplifier means the fourth gear; if
        // none does, the assertion below fails.
        for (int amplifier = 0; amplifier < 8 && !PlayerSkillHelper.isGearFourth(player); amplifier++)
            player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 600, amplifier));
        assertTrue(PlayerSkillHelper.isGearFourth(player));
        firePistol(player);
        // Only the pair 10 to 18 is checked, and the 1e-9 delta absorbs floating-point rounding in
        // the scaled value.
        assertEquals(18.0, player.getPersistentData().m_128459_(key), 1e-9);
    }
}
