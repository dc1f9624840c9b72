/*
 * Takes over the start-technique key for two groups of slots. Ope Ope slots apply to players who
 * use devil abilities and have Ope Ope; three Mihawk slots apply to players who don't use devil
 * abilities and have skill 5.0. On a match it sets PRESS_Z, resets counters, stores the skill
 * number and applies the SKILL effect, then cancels the original procedure; other slots fall
 * through to it. A player with a resolved id is always cancelled first.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.KeyStartTechniqueOnKeyPressedProcedure;
import net.mcreator.minepiece.procedures.ResetCounterProcedure;
import net.mcreator.voidcentury.ability.EntityIdResolver;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = KeyStartTechniqueOnKeyPressedProcedure.class, remap = false)
public class KeyStartTechniqueMixin
{
    /**
     * Offset that keeps Mihawk skill numbers apart from Ope Ope ones: slot 12 is stored as skill
     * 512.
     */
    private static final int MIHAWK_BAND = 500;

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void voidcentury$arm(Entity entity, CallbackInfo callbackInfo)
    {
        if (!(entity instanceof ServerPlayer player)) return;
        // Checked before any slot logic, so a resolved id blocks the key entirely, the original
        // procedure included.
        if (EntityIdResolver.hasResolvedId(player))
        {
            callbackInfo.cancel();
            return;
        }

        // The select number is cast to int, dropping any fraction.
        int slot = (int) PlayerSkills.getSelectNumber((Entity) player);
        int skill;
        // Ope Ope slots store the slot itself, e.g. slot 24 gives skill 24; the two checks can't
        // both match, since one needs devil abilities in use and the other needs them off.
        if (isOurOpeOpeSlot(player, slot)) skill = slot;
        else if (isOurMihawkSlot(player, slot)) skill = MIHAWK_BAND + slot;
        else return;

        player.getPersistentData().m_128379_("PRESS_Z", true);
        ResetCounterProcedure.execute(player);
        PlayerSkills.setSkillProgress(player, skill);
        // The effect lasts Integer.MAX_VALUE at amplifier 0, with all three boolean flags false.
        player.m_7292_(new MobEffectInstance(
                (MobEffect) MinepieceModMobEffects.SKILL.get(), Integer.MAX_VALUE, 0, false, false, false));
        callbackInfo.cancel();
    }

    private static boolean isOurOpeOpeSlot(Entity entity, int slot)
    {
        if (!PlayerSkills.isUseDevilAbilities(entity)) return false;
        if (!PlayerSkills.hasOpeOpe(entity)) return false;
        return switch (slot)
        {
            // Slot 23 is absent, so it falls through to the original procedure.
            case 21, 22, 24, 25, 26, 27 -> true;
            default -> false;
        };
    }

    private static boolean isOurMihawkSlot(Entity entity, int slot)
    {
        if (PlayerSkills.isUseDevilAbilities(entity)) return false;
        if (!PlayerSkills.hasSkill(entity, 5.0)) return false;
        return slot == 11 || slot == 12 || slot == 13;
    }
}
