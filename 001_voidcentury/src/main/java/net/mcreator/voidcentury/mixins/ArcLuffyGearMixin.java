/*
 * After the strong-enemy test returns, a LuffyWanoCountryGuard may flip a false answer to true
 * against a target that is a LivingEntity and passes m_6084_.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.VSStrongEnemyProcedure;
import net.mcreator.voidcentury.misc.MobArmorHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Nos gardes voient parfois une cible vivante comme un ennemi fort, meme quand le test d'origine dit non. */
@Mixin(value = VSStrongEnemyProcedure.class, remap = false)
public class ArcLuffyGearMixin {

    /**
     * Threshold for the guard's random double: a draw of 0.10 flips the answer, and a draw of 0.40
     * does not.
     */
    private static final double EARLY_CHANCE = 0.15;

    @Inject(method = "execute", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$gear(Entity entity, Entity target, CallbackInfoReturnable<Boolean> cir) {
        if (!(entity instanceof MobArmorHelper.LuffyWanoCountryGuard guard))
            return;
        // A true answer is kept as is, so the roll only runs on refusals.
        if (cir.getReturnValue() || !(target instanceof LivingEntity) || !target.m_6084_())
            return;
        if (guard.m_217043_().m_188500_() < EARLY_CHANCE)
            cir.setReturnValue(true);
    }
}
