/*
 * Holds the client's view of each player's PirateTitle, keyed by UUID; setRoles replaces it
 * wholesale and getRole reads it.
 */
package net.mcreator.voidcentury.ability;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Cópia no cliente dos títulos de cada jogador, recebidos do servidor.
 */
@OnlyIn(Dist.CLIENT)
public final class RoleRegistry {
    private static final Map<UUID, PirateTitle> roles = new HashMap<>();

    private RoleRegistry() {
    }

    /**
     * The map is cleared before copying, so players missing from the new map fall back to NONE.
     * Names are refreshed only after the copy, so they read the new titles; with no level loaded,
     * only the map changes.
     */
    public static void setRoles(Map<UUID, PirateTitle> map) {
        roles.clear();
        roles.putAll(map);

        // Atualiza os nomes exibidos dos jogadores carregados.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null)
            for (Player player : level.m_6907_())
                player.refreshDisplayName();
    }

    public static PirateTitle getRole(UUID id) {
        // A null id and an unknown player both give NONE, never null.
        return id == null ? PirateTitle.NONE : roles.getOrDefault(id, PirateTitle.NONE);
    }

}
