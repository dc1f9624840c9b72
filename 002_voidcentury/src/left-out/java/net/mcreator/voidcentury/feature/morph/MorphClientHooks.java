package net.mcreator.voidcentury.feature.morph;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Client-only side of the transformation, kept apart so that common code
 * never loads a client class.
 */
public final class MorphClientHooks {

    private MorphClientHooks() {
    }

    /** Recomputes the dimensions (and eye height) of that player in the client world. */
    public static void refreshDimensions(UUID playerId) {
        Minecraft mc = Minecraft.m_91087_();
        // No client world, for example in the menu, means there is no player to update.
        if (mc.f_91073_ == null) return;

        Player player = mc.f_91073_.m_46003_(playerId);
        // Refreshing the dimensions also recomputes the eye height.
        if (player != null) player.m_6210_();
    }
}
