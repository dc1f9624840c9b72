/*
 * Runs at the head of the pistol procedure for server players and scales one stored
 * persistent-data double by 1.8 before the procedure reads it.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.GomuGomunoPistolProcedure;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Scales a persistent-data value of the player by DAWN before the pistol
 *  procedure runs, unless the player is boxed. */
@Mixin(value = GomuGomunoPistolProcedure.class, remap = false)
public class DawnPistolMixin {

    private static final double DAWN = 1.8D;

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void voidcentury$dawnPistol(net.minecraft.world.level.LevelAccessor level, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // Entities that are not ServerPlayer instances pass through untouched.
        if (!(entity instanceof net.minecraft.server.level.ServerPlayer player)) return;
        // Both conditions must hold: the technique must be ready and no box may be active for the
        // player.
        if (!net.mcreator.voidcentury.misc.GomuTechniques.isTechniqueReady(player)
                || net.mcreator.voidcentury.misc.BoxingClientHandler.isBoxActiveFor(player)) return;
        var variables = entity.getPersistentData();
        double stored = variables.m_128459_(net.mcreator.voidcentury.misc.JarIntegrity.getString(2064));
        // The value is multiplied in place on each call, so two calls turn 10 into 18 and then
        // 32.4.
        variables.m_128347_(net.mcreator.voidcentury.misc.JarIntegrity.getString(2064), stored * DAWN);
    }
}
