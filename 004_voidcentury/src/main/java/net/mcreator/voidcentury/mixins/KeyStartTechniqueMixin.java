/*
 * Takes over the technique start key for two groups of selected slots, while every other slot
 * keeps the original flow. The handler first rejects restricted dimensions. It then reads the
 * select number, picks a combo value through two slot checks, and arms the player. Arming sets a
 * persistent flag, resets counters, writes the combo and applies the SKILL effect, in that order.
 * The two checks can never both match, because one needs devil abilities in use and the other
 * needs them off.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.KeyStartTechniqueOnKeyPressedProcedure;
import net.mcreator.minepiece.procedures.ResetCounterProcedure;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.support.DimensionUtil;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 招式啟動鍵攔截：對下列兩組招式直接寫入 combo 並套上 SKILL 效果，不走原版流程。
 *
 *  (a) 手術果實：select 21/22/24/25/26/27，combo = select。
 *  (b) 鷹眼：select 11/12/13，combo = 500 + select。
 *
 * 其他招式維持原 mcreator 邏輯。
 */
@Mixin(value = KeyStartTechniqueOnKeyPressedProcedure.class, remap = false)
public class KeyStartTechniqueMixin {

    /** 鷹眼招式 combo 的偏移量。 */
    private static final int MIHAWK_BAND = 500;

    /**
     * Cancelling here skips the whole original key handler. Returning without cancelling lets it
     * run unchanged.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void voidcentury$arm(Entity entity, CallbackInfo ci) {
        // Non-server players, such as the client-side copy, go through the original procedure.
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }
        // A restricted dimension blocks every technique, including slots this mixin would not
        // handle.
        if (DimensionUtil.isRestricted(player)) {
            ci.cancel();
            return;
        }
        // The cast truncates toward zero, so a stored 21.7 is treated as slot 21.
        int selected = (int) PlayerSkillHelper.getSelectNumber(player);

        int target;
        // E.g. select 21 with Ope-Ope held and devil abilities in use gives combo 21.
        if (isOurOpeOpeSlot(player, selected)) {
            target = selected;                      // (a) 手術果實
        } else if (isOurMihawkSlot(player, selected)) {
            target = MIHAWK_BAND + selected;                // (b) 鷹眼
        } else {
            return;  // 其他招式維持原邏輯
        }

        // Sets the persistent boolean under key 1141 to true. KnockbackAttackMixin reads the same
        // key in its debug output.
        player.getPersistentData().m_128379_(StringDecoder.lookup(1141), true);
        // The combo is written after ResetCounterProcedure, so the target value survives whatever
        // that procedure clears.
        ResetCounterProcedure.execute(player);
        PlayerSkillHelper.setComboCount(player, target);
        // Duration Integer.MAX_VALUE at amplifier 0, with ambient, particles and icon all off, so
        // the effect stays until something removes it.
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.SKILL.get(),
                Integer.MAX_VALUE, 0, false, false, false));
        // Cancels only after the player is fully armed, so the original start logic never competes
        // with the new combo.
        ci.cancel();
    }

    /**
     * 正在使用惡魔果實能力且持有手術果實，並選到其招式 slot → true。
     */
    private static boolean isOurOpeOpeSlot(Entity entity, int selected) {
        // Both the devil-ability check and the Ope-Ope check must pass before the slot number is
        // even looked at.
        if (!PlayerSkillHelper.isUsingDevilAbilities(entity)) return false;
        if (!PlayerSkillHelper.hasOpeOpe(entity)) return false;
        return switch (selected) {
            // Slot 23 is left out, so it keeps the original handling.
            case 21, 22, 24, 25, 26, 27 -> true;
            default -> false;
        };
    }

    /**
     * 未使用惡魔果實能力、技能 5 成立，並選到 slot 11/12/13 → true。
     */
    private static boolean isOurMihawkSlot(Entity entity, int selected) {
        // The exact opposite of the Ope-Ope precondition, which keeps the two groups disjoint.
        if (PlayerSkillHelper.isUsingDevilAbilities(entity)) return false;
        // Compares against 5.0 because the skill id is held as a double.
        if (!PlayerSkillHelper.isSkill(entity, 5.0)) return false;
        return selected == 11 || selected == 12 || selected == 13;
    }
}
