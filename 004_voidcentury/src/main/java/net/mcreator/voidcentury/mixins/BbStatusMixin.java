package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.SetStatusProcedure;
import net.mcreator.voidcentury.ability.Animatable;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Our animatable mobs keep their own status values: when
 * {@code SetStatusProcedure.execute} is called with other values, the call is
 * cancelled and re-run with the mob's own.
 */
@Mixin(value = SetStatusProcedure.class, remap = false)
public class BbStatusMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$ownStatus(Entity entity, double difficulty, double physicalres, double airres,
                                              double elementsres, CallbackInfo ci) {
        if (!(entity instanceof Animatable animatable)) return;
        double[] stats = animatable.getOffsets();
        // With no values of its own, the mob keeps whatever was passed in.
        if (stats == null) return;
        // This check also ends the recursion: the re-run call passes the mob's own values, matches
        // here and proceeds. stats needs at least four entries.
        if (stats[0] == difficulty && stats[1] == physicalres && stats[2] == airres && stats[3] == elementsres) return;
        ci.cancel();
        // Calls the same method again. This hook therefore runs once more, and that second run
        // falls through at the check above.
        SetStatusProcedure.execute(entity, stats[0], stats[1], stats[2], stats[3]);
    }
}
