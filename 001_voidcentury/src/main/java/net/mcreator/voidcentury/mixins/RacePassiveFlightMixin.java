/*
 * Passes every 9.0 literal in AIDevilFruitUserProcedure.execute(Entity) through
 * Races.applyRaceBonus with the same entity, so that number can differ by race. With require = 0,
 * a missing literal leaves the procedure untouched.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.AIDevilFruitUserProcedure;
import net.mcreator.voidcentury.feature.race.Races;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = AIDevilFruitUserProcedure.class, remap = false)
public class RacePassiveFlightMixin {

    @ModifyConstant(method = "execute(Lnet/minecraft/world/entity/Entity;)V", constant = @Constant(doubleValue = 9.0), remap = false, require = 0)
    private static double voidcentury$lunarian(double value, Entity entity) {
        return Races.applyRaceBonus(entity, value);
    }
}
