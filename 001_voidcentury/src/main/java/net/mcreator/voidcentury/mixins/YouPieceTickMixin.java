/*
 * Replaces the gum-gum fruit check in SkillzEvents.onPlayerTick, so YouPiece's per-tick gum-gum
 * handling runs only for technique users who are neither in Gear Fourth nor flying according to
 * GearFlightEvents. The change and rename key gates in SkillzClientMod use the same condition.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.misc.GearFlightEvents;
import net.mcreator.voidcentury.misc.TechniqueHelper;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/*
 * YouPiece's per-tick Gomu handling is skipped while our Gear 4 or
 * flight state is active.
 */
@Pseudo
@Mixin(targets = "com.youpiece.skillz.skills.SkillzEvents", remap = false)
public class YouPieceTickMixin {

    @Redirect(method = "onPlayerTick", remap = false, require = 0,
            at = @At(value = "INVOKE", remap = false,
                    target = "Lcom/youpiece/skillz/skills/SkillzManager;isPlayerUsingGomuFruit(Lnet/minecraft/world/entity/player/Player;)Z"))
    private static boolean voidcentury$notInOurGear5(Player player) {
        // Short-circuiting means the technique-user check is reached only after both state checks
        // pass.
        return !PlayerSkillHelper.isGearFourth(player) && !GearFlightEvents.isFlyActive(player) && TechniqueHelper.isTechniqueUser(player);
    }
}
