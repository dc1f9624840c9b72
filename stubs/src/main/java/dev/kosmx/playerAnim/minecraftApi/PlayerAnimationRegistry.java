// Stand-in for dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry (playerAnimator): animations by id (filled by whoever loads them).
package dev.kosmx.playerAnim.minecraftApi;

import java.util.HashMap;
import java.util.Map;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationRegistry {
    private static final Map<ResourceLocation, KeyframeAnimation> ANIMATIONS = new HashMap<>();

    private PlayerAnimationRegistry() {
    }

    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        return ANIMATIONS.get(id);
    }

    /** Stand-in loading: the real one reads the resource packs' animation files. */
    public static void register(ResourceLocation id, KeyframeAnimation animation) {
        ANIMATIONS.put(id, animation);
    }
}
