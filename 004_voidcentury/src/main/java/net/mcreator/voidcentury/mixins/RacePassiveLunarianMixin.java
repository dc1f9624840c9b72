/*
 * Routes every 9.0 literal in the execute overload of the no-source-entity attacked procedure
 * through Races.applyRaceBonus, so the entity's race can change that number on each call.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.WhenEntityAttackedNoSourceEntityProcedure;
import net.mcreator.voidcentury.feature.race.Races;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = WhenEntityAttackedNoSourceEntityProcedure.class, remap = false)
public class RacePassiveLunarianMixin {
    /**
     * The handler also takes execute's own arguments after the constant, which is how the attacked
     * entity reaches Races. require = 0 leaves the constant alone if the descriptor differs.
     */
    @ModifyConstant(method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/damagesource/DamageSource;Lnet/minecraft/world/entity/Entity;)V",
                    constant = @Constant(doubleValue = 9.0),
                    require = 0,
                    remap = false)
    private static double voidcentury$lunarian(double original, Event event, DamageSource source, Entity entity) {
        // Whatever applyRaceBonus returns replaces 9.0 in the original comparison or arithmetic.
        return Races.applyRaceBonus(entity, original);
    }
}
