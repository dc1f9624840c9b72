/*
 * Runs first in the weak-attack procedure for server players. While KnockbackCharge reports
 * charging, the attack is cancelled outright. Otherwise the attack is marked for PhysicalClash,
 * the stored charge value under key 1678 is raised to a floor when isGearFourth holds, and on
 * every tenth tick a row of persistent values is logged. The original procedure then continues.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.AttackWeakProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.character.KnockbackCharge;
import net.mcreator.voidcentury.feature.clash.PhysicalClash;
import net.mcreator.voidcentury.feature.fruit.GomuGomu;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 攻擊觸發點：充能中直接 cancel；否則更新 PhysicalClash、處理充能，
 * 每 10 tick 輸出一次除錯資訊，然後讓原式繼續。
 */
@Mixin(value = AttackWeakProcedure.class, remap = false)
public class KnockbackAttackMixin {

    /** 充能層數上限 */
    private static final double CHARGE_CAP = 5.0;
    /** 每次普攻累積增量 */
    private static final double CHARGE_STEP = 0.5;
    /** Gear 5 時充能值的地板 */
    private static final double GEAR_FIFTH_FLOOR = 3.0;

    /**
     * HEAD injection with cancellable = true, so the charging case can stop the attack before any
     * original code runs.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void voidcentury$markKnockback(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // Non-server players skip every step here and run the original procedure untouched.
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }

        // 充能啟動中：截斷原式
        if (KnockbackCharge.charging(player)) {
            // A cancelled attack is neither marked for PhysicalClash nor charged.
            ci.cancel();
            return;
        }

        // The attack is marked before charging, and both happen before the original procedure
        // runs.
        PhysicalClash.markKnockback(player);

        charge(player);

        CompoundTag pData = player.getPersistentData();

        // 每 10 tick 輸出一次除錯資訊
        if ((player.f_19797_ % 10) == 0) {
            // Logs the profile name, the values under keys 722, 1678, 3103 and 1143, the boolean
            // under key 1141 set by KeyStartTechniqueMixin, and the selected technique name. E.g.
            // tick 40 logs, while ticks 41 to 49 stay silent.
            VoidCenturyMod.LOGGER.debug(StringDecoder.lookup(3102),
                player.m_36316_().getName(), pData.m_128459_(StringDecoder.lookup(722)), pData.m_128471_(StringDecoder.lookup(1141)),
                pData.m_128459_(StringDecoder.lookup(1678)), pData.m_128459_(StringDecoder.lookup(3103)),
                pData.m_128459_(StringDecoder.lookup(1143)),
                PlayerSkillHelper.getSelectName(player));
        }
    }

    /**
     * 橡膠果實 Gear 5 時，把充能值抬到至少 3.0。
     */
    private static void charge(ServerPlayer player) {
        // Reads and writes the same persistent tag, so the raised value is what the original
        // procedure sees next.
        CompoundTag pData = player.getPersistentData();
        if (PlayerSkillHelper.isGearFourth(player)) {
            // Math.max only ever raises the value. E.g. a stored 1.5 becomes 3.0, while 4.2 stays
            // 4.2.
            pData.m_128347_(StringDecoder.lookup(1678), Math.max(GEAR_FIFTH_FLOOR, pData.m_128459_(StringDecoder.lookup(1678))));
        }
    }

    /**
     * 玩家是否有作用中的技能。
     */
    private static boolean ours(ServerPlayer player) {
        return PlayerSkillHelper.hasSkillEffect(player);
    }

}
