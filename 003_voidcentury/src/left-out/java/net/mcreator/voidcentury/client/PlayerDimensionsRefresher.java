package net.mcreator.voidcentury.client;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Atualiza dimensões de outro jogador no cliente.
 */
public final class PlayerDimensionsRefresher {

    private PlayerDimensionsRefresher() {
    }

    public static void refreshPlayer(UUID playerId) {
        // Runs on the client; without a loaded level there is no player to update.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }

        // Players who are not in the current level are skipped.
        Player player = mc.f_91073_.m_46003_(playerId);
        if (player != null) {
            // Recalcula as dimensões depois da troca de morph.
            player.m_6210_();
        }
    }
}
