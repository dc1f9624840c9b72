/*
 * Runs ahead of SelectedProcedure.execute for server players. It strips their gear, then either
 * plays a fixed voice line while JoyBoy is in progress, or deactivates JoyBoy for the player and
 * plays the voice tied to their current skill. The hook does not cancel, so the base selection
 * continues.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.SelectedProcedure;
import net.mcreator.voidcentury.feature.character.JoyBoy;
import net.mcreator.voidcentury.support.EntitySounds;
import net.mcreator.voidcentury.support.GearArmorUtil;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SelectedProcedure.class, remap = false)
public class CharacterChosenMixin {

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void voidcentury$dropJoyBoy(LevelAccessor world, Entity entity, CallbackInfo ci) {
        // Null or non-server entities fail the pattern match and are ignored.
        if (!(entity instanceof ServerPlayer player)) return;
        GearArmorUtil.stripGear(player);
        // isInProgress takes no player, and while it is true the player is not deactivated.
        if (JoyBoy.isInProgress())
            voice(player, EntitySounds.voiceFor(StringDecoder.lookup(1530)));
        else {
            JoyBoy.deactivate(player);
            voice(player, EntitySounds.voiceFor(PlayerSkillHelper.getSkill(player)));
        }
    }

    // A negative index means there is no voice line to play.
    private static void voice(ServerPlayer player, int starter) {
        if (starter < 0) return;
        EntitySounds.apply(player, starter);
    }
}
