/*
 * Runs before the weak-attack procedure for server players. A charging player has the attack
 * cancelled outright. Otherwise the player is marked for physical-clash knockback and the Gomu
 * Gomu charge floor is applied, then the original procedure runs with those changes. Every tenth
 * value of f_19797_ also writes a debug line of the persistent counters.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.AttackWeakProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.ability.SlotQuery;
import net.mcreator.voidcentury.feature.character.KnockbackCharge;
import net.mcreator.voidcentury.feature.clash.PhysicalClash;
import net.mcreator.voidcentury.feature.fruit.GomuGomu;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AttackWeakProcedure.class, remap = false)
public class KnockbackAttackMixin
{
    private static final double CHARGE_CAP = 5.0;
    private static final double CHARGE_STEP = 0.5;
    /**
     * Lowest cnt6 that charge leaves in place: 1.5 is raised to 3.0, while 4.0 stays 4.0.
     */
    private static final double GEAR_FIFTH_FLOOR = 3.0;

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void voidcentury$markKnockback(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo callbackInfo)
    {
        if (!(entity instanceof ServerPlayer player)) return;
        // Cancelling here also skips markKnockback and charge, so a charging player gets neither.
        if (KnockbackCharge.isCharging(player))
        {
            callbackInfo.cancel();
            return;
        }
        PhysicalClash.markKnockback((Entity) player);
        charge(player);
        CompoundTag data = player.getPersistentData();
        // Logs skill, PRESS_Z, cnt6, cnt5, cnt1 and the selected name at debug level; the modulo
        // limits it to calls where f_19797_ is a multiple of 10.
        if (player.f_19797_ % 10 == 0) VoidCenturyMod.LOGGER.debug("[carga] {} skill={} press={} cnt6={} cnt5={} cnt1={} nome='{}'", player.m_36316_().getName(), data.m_128459_("skill"), data.m_128471_("PRESS_Z"), data.m_128459_("cnt6"), data.m_128459_("cnt5"), data.m_128459_("cnt1"), PlayerSkills.getSelectName((Entity) player));
    }

    private static void charge(ServerPlayer player)
    {
        // Gomu Gomu users keep the punch charge (cnt6) at least at the floor value.
        CompoundTag data = player.getPersistentData();
        // tickRocBurn is the gate; Math.max means a cnt6 already above 3.0 is kept rather than
        // lowered.
        if (GomuGomu.tickRocBurn(player)) data.m_128347_("cnt6", Math.max(GEAR_FIFTH_FLOOR, data.m_128459_("cnt6")));
    }

    private static boolean ours(ServerPlayer player)
    {
        return !SlotQuery.query(player).isEmpty();
    }
}
