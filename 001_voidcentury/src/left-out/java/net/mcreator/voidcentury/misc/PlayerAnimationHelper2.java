/*
 * On the client, finds a player by entity id, resolves a keyframe animation from a name, records
 * it with AnimationMirror, then fades it into the player's ModifierLayer stored under
 * ANIMATION_LAYER. It returns without effect when there is no level, the entity is not a client
 * player, the animation is unknown or the layer is not a ModifierLayer, and runtime errors while
 * playing are swallowed.
 */
package net.mcreator.voidcentury.misc;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationHelper2 {

    private static final ResourceLocation ANIMATION_LAYER = new ResourceLocation(JarIntegrity.getString(262), JarIntegrity.getString(882));

    private PlayerAnimationHelper2() {
    }

    public static void playAnimation(int entityId, String animName) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null)
            return;
        if (level.m_6815_(entityId) instanceof AbstractClientPlayer player) {
            // A name that starts with the checked prefix loses its first three characters; any
            // other name gets "voidcentury_" prepended, so "punch" is looked up as
            // "voidcentury_punch".
            KeyframeAnimation animation = PlayerAnimationRegistry.getAnimation(
                    new ResourceLocation(JarIntegrity.getString(262), animName.startsWith(JarIntegrity.getString(1390)) ? animName.substring(3) : "voidcentury_" + animName));

            // This runs before the null check, so AnimationMirror is updated even for an unknown
            // animation, with a length of 20 in that case instead of the animation's endTick.
            AnimationMirror.setCurrentAnimation(player, animName, animation == null ? 20 : animation.endTick);

            if (animation == null) {
                VoidCenturyMod.LOGGER.debug(JarIntegrity.getString(1391), animName);
                return;
            }

            try {
                IAnimation layer = PlayerAnimationAccess.getPlayerAssociatedData(player).get(ANIMATION_LAYER);
                if (layer instanceof ModifierLayer modifierLayer) {
                    // A two-tick INOUTSINE fade-in blends from whatever the layer was playing into
                    // the new animation.
                    modifierLayer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(2, Ease.INOUTSINE), new KeyframeAnimationPlayer(animation));
                }
            } catch (RuntimeException ignored) {
                // Silently ignore animation playing errors
            }
        }
    }
}
