/*
 * Lets EntityHurtHandler.adjustRaceConstant rewrite two double literals in
 * PlayerPhysicalAbilityProcedure.execute for each entity. Both handlers pass the literal and the
 * entity argument to the same method.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.PlayerPhysicalAbilityProcedure;
import net.mcreator.voidcentury.misc.EntityHurtHandler;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = PlayerPhysicalAbilityProcedure.class, remap = false)
public class RacePassivePhysicalMixin {

    /**
     * Every 7.0 in the method is replaced, since no ordinal is given.
     */
    @ModifyConstant(method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/entity/Entity;)V", constant = @Constant(doubleValue = 7.0), remap = false, require = 0)
    private static double voidcentury$fishman(double value, Event event, Entity entity) {
        return EntityHurtHandler.adjustRaceConstant(entity, value);
    }

    /**
     * Ordinal 2 is zero-based, so only the third 10.0 literal is passed through and the first two
     * stay 10.0. If fewer than three exist, nothing changes and require = 0 prevents an error.
     */
    @ModifyConstant(method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/entity/Entity;)V", constant = @Constant(doubleValue = 10.0, ordinal = 2), remap = false, require = 0)
    private static double voidcentury$giant(double value, Event event, Entity entity) {
        return EntityHurtHandler.adjustRaceConstant(entity, value);
    }
}
