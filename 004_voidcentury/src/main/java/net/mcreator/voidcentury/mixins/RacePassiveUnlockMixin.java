/*
 * Passes literals in the entity advancement procedure through Races.applyRaceBonus, with the
 * entity taken from execute's own arguments, so race can change those values on each call.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.AdvancementOtherEntity1Procedure;
import net.mcreator.voidcentury.feature.race.Races;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 種族解鎖：AdvancementOtherEntity1Procedure 中的 7.0（魚人）與 9.0（月之民）
 * 常數交給 Races 依種族調整。
 */
@Mixin(value = AdvancementOtherEntity1Procedure.class, remap = false)
public class RacePassiveUnlockMixin {

    /**
     * Shared descriptor keeps both handlers on the same overload. As a compile-time constant it
     * can be used inside the annotations.
     */
    private static final String EXECUTE =
        "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/entity/Entity;)V";

    /**
     * Without an ordinal, every 7.0 literal in the method is routed here.
     */
    @ModifyConstant(method = EXECUTE, constant = @Constant(doubleValue = 7.0), require = 0, remap = false)
    private static double voidcentury$fishman(double original, Event event, Entity entity) {
        return Races.applyRaceBonus(entity, original);
    }

    /**
     * Every 9.0 literal is routed the same way. require = 0 skips quietly when no match exists.
     */
    @ModifyConstant(method = EXECUTE, constant = @Constant(doubleValue = 9.0), require = 0, remap = false)
    private static double voidcentury$lunarian(double original, Event event, Entity entity) {
        return Races.applyRaceBonus(entity, original);
    }
}
