/*
 * Inside KeyTransformMessage's handler, the call to pressAction is redirected to
 * DevilKeyHandler.handleKeyPressed with the same player and two ints, so MinePiece's own press
 * action never runs for this message. Messages sent by the transform-key redirect in
 * SkillzClientMod arrive here as well.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.network.KeyTransformMessage;
import net.mcreator.voidcentury.misc.DevilKeyHandler;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/*
 * Routes MinePiece's transform key press on the server through our
 * own key handler instead of its pressAction.
 */
@Mixin(value = KeyTransformMessage.class, remap = false)
public class YouPieceTransformMixin {

    /**
     * With require = 0, a missing target leaves the original pressAction call in place without
     * failing the load.
     */
    @Redirect(method = "lambda$handler$0", remap = false, require = 0,
            at = @At(value = "INVOKE", remap = false,
                    target = "Lnet/mcreator/minepiece/network/KeyTransformMessage;"
                            + "pressAction(Lnet/minecraft/world/entity/player/Player;II)V"))
    private static void voidcentury$oneChain(Player player, int keyCode, int action) {
        // Both ints are passed on in their original order, so DevilKeyHandler receives exactly
        // what pressAction would have received.
        DevilKeyHandler.handleKeyPressed(player, keyCode, action);
    }
}
