/*
 * Scales up the Damage value in a server player's persistent data before the pistol procedure
 * runs, but only when tickRocBurn passes and no hold is active. The procedure is never cancelled,
 * so it runs with the multiplied value.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.GomuGomunoPistolProcedure;
import net.mcreator.voidcentury.ability.CombatUtil2;
import net.mcreator.voidcentury.feature.fruit.GomuGomu;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GomuGomunoPistolProcedure.class, remap = false)
public class DawnPistolMixin
{
    /**
     * Multiplier applied once per call: a Damage of 10 becomes 18.
     */
    private static final double DAWN = 1.8;

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void voidcentury$dawnPistol(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo callbackInfo)
    {
        if (!(entity instanceof ServerPlayer player)) return;
        if (!GomuGomu.tickRocBurn(player)) return;
        if (CombatUtil2.isHoldActive(player)) return;
        CompoundTag data = player.getPersistentData();
        // Each call multiplies whatever is stored, so repeated calls without a reset compound,
        // e.g. 10 becomes 18, then 32.4.
        data.m_128347_("Damage", data.m_128459_("Damage") * DAWN);
    }
}
