/*
 * Makes the devil-fruit transformation check in SkillzEvents.onPlayerTick always pass. The same
 * check is also forced open on the client key path in SkillzClientMod.
 */
package net.mcreator.voidcentury.mixins;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/*
 * The transformation check in YouPiece's player tick always passes.
 */
@Pseudo
@Mixin(targets = "com.youpiece.skillz.skills.SkillzEvents", remap = false)
public class YouPieceTransformTickMixin {

    /**
     * Every call to this check in onPlayerTick is replaced, since no ordinal is given.
     */
    @Redirect(method = "onPlayerTick", remap = false, require = 0,
            at = @At(value = "INVOKE", remap = false,
                    target = "Lcom/youpiece/skillz/skills/SkillzManager;canPlayerUseDevilFruitTransformation(Lnet/minecraft/world/entity/player/Player;)Z"))
    private static boolean voidcentury$everyPage(Player player) {
        // The player is not examined, so the result is the same for every player and tick.
        return true;
    }
}
