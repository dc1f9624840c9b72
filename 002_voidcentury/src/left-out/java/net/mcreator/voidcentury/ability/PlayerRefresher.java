/*
 * Finds a player by UUID in the client's current level and calls m_6210_ on it; with no level or
 * no such player it does nothing.
 */
package net.mcreator.voidcentury.ability;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Parte client-only: recalcula as dimensoes do jogador-alvo no mundo do cliente.
 * Chamada pelo {@link MorphNetwork} apenas via {@code DistExecutor} no lado cliente.
 */
public final class PlayerRefresher {

    private PlayerRefresher() {}

    public static void refreshPlayer(UUID playerId) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null)
            return;
        Player target = minecraft.f_91073_.m_46003_(playerId);
        if (target != null)
            target.m_6210_();
    }
}
