/*
 * Sends each 7.0 and 9.0 literal in AdvancementOtherEntity1Procedure.execute through
 * EntityHurtHandler.adjustRaceConstant together with the entity argument, so those numbers can
 * vary per entity.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.AdvancementOtherEntity1Procedure;
import net.mcreator.voidcentury.misc.EntityHurtHandler;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = AdvancementOtherEntity1Procedure.class, remap = false)
public class RacePassiveUnlockMixin {

    /**
     * The full descriptor selects the execute overload taking an Event and an Entity. Both
     * handlers share it so they target the same method.
     */
    private static final String EXECUTE = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/entity/Entity;)V";

    @ModifyConstant(method = EXECUTE, constant = @Constant(doubleValue = 7.0), remap = false, require = 0)
    private static double voidcentury$fishman(double value, Event event, Entity entity) {
        return EntityHurtHandler.adjustRaceConstant(entity, value);
    }

    /**
     * The two hooks are independent: each matches only its own literal value, so they never
     * rewrite the same constant.
     */
    @ModifyConstant(method = EXECUTE, constant = @Constant(doubleValue = 9.0), remap = false, require = 0)
    private static double voidcentury$lunarian(double value, Event event, Entity entity) {
        return EntityHurtHandler.adjustRaceConstant(entity, value);
    }
}
