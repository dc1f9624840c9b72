package net.mcreator.voidcentury.support;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Plays PlayerAnimator keyframe animations on a player by name. Without a
 * local client world, or for an entity that is not a client player, a call
 * does nothing; a missing animation is logged at debug level and skipped.
 */
public final class PlayerAnimations {
    /**
     * This is a static utility class and is never instantiated.
     */
    private PlayerAnimations() {}

    /** Animation layer id; layers are only looked up here, never created. */
    private static final ResourceLocation layerId = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(374));

    /**
     * Start (or restart, with a short fade-in) an animation on a player's
     * layer. Names are looked up as "voidcentury_<name>" registry ids.
     */
    public static void playAnimation(int playerId, String name) {
        net.minecraft.client.multiplayer.ClientLevel level =
                net.minecraft.client.Minecraft.m_91087_().f_91073_;
        // Pattern matching rejects both a missing entity and a non-player entity with a single
        // check.
        if (level == null
                || !(level.m_6815_(playerId) instanceof AbstractClientPlayer player)) return;

        KeyframeAnimation anim = PlayerAnimationRegistry.getAnimation(
                new ResourceLocation(StringDecoder.lookup(165), "voidcentury_" + name));
        if (anim == null) {
            VoidCenturyMod.LOGGER.debug(StringDecoder.lookup(784), name);
            return;
        }
        try {
            // Only a ModifierLayer at this id is driven; anything else is
            // left untouched.
            if (PlayerAnimationAccess.getPlayerAssociatedData(player).get(layerId)
                    instanceof ModifierLayer modifierLayer) {
                // This fades in over 2 units with an in-out sine ease, replacing whatever the
                // layer was playing, so a repeated call restarts the animation.
                modifierLayer.replaceAnimationWithFade(
                        AbstractFadeModifier.standardFadeIn(2, Ease.INOUTSINE),
                        new KeyframeAnimationPlayer(anim));
            }
        } catch (RuntimeException ignored) {
            // Best-effort: failures from the animation library are ignored.
        }
    }
}
