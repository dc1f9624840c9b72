/*
 * Gates the player transform procedure; priority 1500 sets where this mixin's injections are
 * applied relative to other mixins on the same target. A Gear Fourth player has the transform
 * cancelled silently. A player with the Gear 5 effect who fails canUseGear5 gets the locked
 * message and is cancelled. Everyone else proceeds.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.procedures.PlayerTransformProcedure;
import net.mcreator.voidcentury.ability.Gear5Gate;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PlayerTransformProcedure.class, remap = false, priority = 1500)
public class GearFifthTransformMixin
{
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void voidcentury$gearFifthOff(LevelAccessor world, Entity entity,
                                         CallbackInfo callbackInfo)
    {
        if (!(entity instanceof ServerPlayer player)) return;
        // The Gear Fourth check comes first, so such a player never sees the Gear 5 locked
        // message.
        if (PlayerSkillHelper.isGearFourth(player))
        {
            callbackInfo.cancel();
            return;
        }
        // Both conditions are needed: without the Gear 5 effect the transform proceeds even when
        // canUseGear5 is false.
        if (Gear5Gate.hasGear5Effect(player) && !Gear5Gate.canUseGear5(player))
        {
            Gear5Gate.sendGear5Locked(player);
            callbackInfo.cancel();
        }
    }
}
