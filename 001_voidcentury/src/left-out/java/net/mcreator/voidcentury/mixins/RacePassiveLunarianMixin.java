/*
 * Routes the 9.0 literal in WhenEntityAttackedNoSourceEntityProcedure.execute through
 * EntityHurtHandler.adjustRaceConstant, so the value used there can depend on the attacked entity.
 * The handler receives the literal and the entity passed to execute.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.WhenEntityAttackedNoSourceEntityProcedure;
import net.mcreator.voidcentury.misc.EntityHurtHandler;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = WhenEntityAttackedNoSourceEntityProcedure.class, remap = false)
public class RacePassiveLunarianMixin {

    /**
     * Without an ordinal, every 9.0 in that overload is replaced; require = 0 means a missing
     * literal is skipped silently.
     */
    @ModifyConstant(method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/damagesource/DamageSource;Lnet/minecraft/world/entity/Entity;)V",
            constant = @Constant(doubleValue = 9.0), remap = false, require = 0)
    private static double voidcentury$lunarian(double value, Event event, DamageSource damageSource, Entity entity) {
        return EntityHurtHandler.adjustRaceConstant(entity, value);
    }
}
