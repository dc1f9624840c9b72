/*
 * Adds three head hooks to the Haoshoku key procedure. The first cancels the original when
 * ShockwaveSkill.activate succeeds for a server player. The second records, for any entity,
 * whether its skill flag is set. The third plays the haki sound and applies the press handler for
 * server players that pass hasOnlyCharacterAdvancement.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.KeyHaoshokuHakiOnKeyPressedProcedure;
import net.mcreator.voidcentury.ability.HakiSoundPlayer;
import net.mcreator.voidcentury.ability.HaoshokuPressFlag;
import net.mcreator.voidcentury.ability.HaoshokuPressHandler;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.ShockwaveSkill;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = KeyHaoshokuHakiOnKeyPressedProcedure.class, remap = false)
public class HaoshokuKeyMixin
{
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void voidcentury$wifi(Entity entity, CallbackInfo ci)
    {
        if (!(entity instanceof ServerPlayer sp)) return;
        // Only a true result cancels; on false the procedure goes ahead.
        if (ShockwaveSkill.activate(sp)) ci.cancel();
    }

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void voidcentury$claim(Entity entity, CallbackInfo ci)
    {
        // Runs for every entity on every call, non-players included, so the stored flag is
        // overwritten with the current state on each press.
        HaoshokuPressFlag.setPressed(entity, PlayerSkillHelper.isSkillFlagSet(entity));
    }

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void voidcentury$shout(Entity entity, CallbackInfo ci)
    {
        if (!(entity instanceof ServerPlayer sp)) return;
        // This check gates both the sound and the press, and this hook never cancels.
        if (!PlayerSkillHelper.hasOnlyCharacterAdvancement(sp)) return;
        HakiSoundPlayer.playHakiSound(sp);
        HaoshokuPressHandler.applyPress(sp);
    }
}
