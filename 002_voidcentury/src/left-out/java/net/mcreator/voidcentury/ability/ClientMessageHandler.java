/*
 * Plays a named playerAnim keyframe animation on a player entity, client side. playAnimation finds
 * the entity by id in the current client level and resolves the animation from
 * PlayerAnimationRegistry. It then swaps the animation into the ModifierLayer stored in the
 * player's associated data under PLAYER_ANIMATION_ID, using a short eased fade. Any missing piece
 * along the way ends the call quietly.
 */
package net.mcreator.voidcentury.ability;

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

/**
 * Toca animações de jogador (playerAnim) no lado do cliente.
 */
public final class ClientMessageHandler {

    private ClientMessageHandler() {
    }

    /**
     * Key of the player's associated-data slot expected to hold the ModifierLayer; only a layer
     * found under this key is changed.
     */
    private static final ResourceLocation PLAYER_ANIMATION_ID =
            new ResourceLocation("minepiece", "player_animation");

    public static void playAnimation(int entityId, String animationName) {
        ClientLevel level = Minecraft.getInstance().level;
        // With no client level loaded the entity id cannot be resolved, so the call returns.
        if (level == null) {
            return;
        }
        net.minecraft.world.entity.Entity entity = level.getEntity(entityId);

        // Só jogadores têm animação via playerAnim; outras entidades são ignoradas.
        if (entity instanceof AbstractClientPlayer player) {
            // The registry key prefixes the name: animationName "dash" resolves to
            // minepiece:voidcentury_dash.
            KeyframeAnimation anim = PlayerAnimationRegistry
                    .getAnimation(new ResourceLocation("minepiece", "voidcentury_" + animationName));
            if (anim == null) {
                VoidCenturyMod.LOGGER.debug("[npcskill] sem animacao de jogador para {}", animationName);
                return;
            }
            try {
                Object data = PlayerAnimationAccess.getPlayerAssociatedData(player).get(PLAYER_ANIMATION_ID);
                // Only a ModifierLayer can take the fade swap; any other value, or none, leaves
                // the player's animation unchanged.
                if (data instanceof ModifierLayer<?> layer) {
                    @SuppressWarnings("unchecked")
                    ModifierLayer<dev.kosmx.playerAnim.api.layered.IAnimation> typed = (ModifierLayer<dev.kosmx.playerAnim.api.layered.IAnimation>) layer;
                    // fade INOUTSINE: transição suave ao trocar de animação
                    typed.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(2, Ease.INOUTSINE),
                            new KeyframeAnimationPlayer(anim));
                }
            } catch (RuntimeException ignored) {
                // playerAnim ou recurso ausente/inválido: pula a animação, sem erro.
            }
            return;
        }
    }
}
