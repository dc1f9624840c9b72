/*
 * Hooks the start of the Haoshoku key procedure's execute with three separate handlers, each given
 * the same entity. The first can cancel the procedure when a shockwave fires. The second syncs the
 * Haki infusion against a skill flag. The third plays a voice and resets the technique for a
 * server player who holds only the character advancement. The handlers share no state here and
 * read everything through the support helpers.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.KeyHaoshokuHakiOnKeyPressedProcedure;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.ShockwaveSkill;
import net.mcreator.voidcentury.support.HakiInfusionSync;
import net.mcreator.voidcentury.support.TechniqueResetHandler;
import net.mcreator.voidcentury.support.SoundCategories;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 攔截 KeyHaoshokuHakiOnKeyPressedProcedure#execute，在 HEAD 掛三個 @Inject：
 *   1. wifi  → ShockwaveSkill.activate，成立就 cancel
 *   2. claim → HakiInfusionSync.sync
 *   3. shout → SoundCategories.play ＋ TechniqueResetHandler.reset
 *
 * wifi 成立時 cancel()，原式本體不再執行。
 */
@Mixin(value = KeyHaoshokuHakiOnKeyPressedProcedure.class, remap = false)
public class HaoshokuKeyMixin {

    /** 絕技 wifi：成立就 cancel。 */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void voidcentury$wifi(Entity entity, CallbackInfo ci) {
        // Only a ServerPlayer can trigger the shockwave. When activate returns false, the key
        // press falls through to the normal procedure logic.
        if (entity instanceof ServerPlayer player && ShockwaveSkill.activate(player)) {
            ci.cancel();
        }
    }

    /** claim：依技能旗標同步。 */
    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void voidcentury$claim(Entity entity, CallbackInfo ci) {
        // Runs for every entity, not just players, and passes whatever isSkillFlagSet reports for
        // that same entity.
        HakiInfusionSync.sync(entity, PlayerSkillHelper.isSkillFlagSet(entity));
    }

    /** shout：播放語音並重置技能。 */
    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void voidcentury$shout(Entity entity, CallbackInfo ci) {
        // Client-side and non-player entities return here with no sound or reset.
        if (!(entity instanceof ServerPlayer player)) return;
        // Both guards must pass before anything plays. A player who lacks the advancement leaves
        // this handler a no-op.
        if (!PlayerSkillHelper.hasOnlyCharacterAdvancement(player)) return;
        // The sound plays before the reset, and both use the same player.
        SoundCategories.play(player);
        TechniqueResetHandler.reset(player);
    }
}
