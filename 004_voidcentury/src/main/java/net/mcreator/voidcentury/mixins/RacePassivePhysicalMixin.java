/*
 * Passes two literals in the player physical ability procedure through Races.applyRaceBonus,
 * together with the entity from execute's own arguments, so the race can change them each time
 * execute runs. Both handlers call the same helper and differ only in which constant they replace.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.PlayerPhysicalAbilityProcedure;
import net.mcreator.voidcentury.feature.race.Races;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 種族被動：PlayerPhysicalAbilityProcedure 中的 7.0（魚人）與第三個 10.0（巨人）
 * 常數交給 Races 依種族調整。
 */
@Mixin(value = PlayerPhysicalAbilityProcedure.class, remap = false)
public class RacePassivePhysicalMixin {

    /**
     * No ordinal is given, so every 7.0 literal in this overload is routed, not just one.
     */
    @ModifyConstant(method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/entity/Entity;)V", constant = @Constant(doubleValue = 7.0), require = 0, remap = false)
    private static double voidcentury$fishman(double original, Event event, Entity entity) {
        return Races.applyRaceBonus(entity, original);
    }

    /**
     * ordinal = 2 counts from zero, so only the third 10.0 changes and the first two stay fixed.
     */
    @ModifyConstant(method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/entity/Entity;)V", constant = @Constant(doubleValue = 10.0, ordinal = 2), require = 0, remap = false)
    private static double voidcentury$giant(double original, Event event, Entity entity) {
        return Races.applyRaceBonus(entity, original);
    }
}
