package net.mcreator.voidcentury.compat;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;

/**
 * Ponte para o <b>Cosmetics and Attachments Mod</b>.
 *
 * <p>Esconde ou devolve partes vanilla do modelo do jogador pela API do CAAM,
 * resolvida por reflexão para funcionar também sem o mod instalado.
 */
public final class CaamBridge {

    public static final String MODID = "cosmetics_and_attachments_mod";

    private static final String API = "net.tideborn.cosmetics_and_attachments_mod.api.CAAMApi";

    /** Os 12 bits baixos: as partes vanilla do modelo. */
    private static final int HIDE_ALL_VANILLA = 0xFFF;

    /** Esconde o item nas duas mãos. */
    private static final int HIDE_ITEM_BOTH_HANDS = 0x60000;

    /** Tudo que hideVanilla mexe: partes vanilla e itens nas duas mãos. */
    private static final int MASK = 0x6_0FFF;

    // Resolução preguiçosa: o Method só existe se o CAAM estiver instalado.
    private static Boolean present;
    private static Method setHiddenMaskBitsClient;

    /** Jogadores com as partes escondidas agora, para não repetir a chamada. */
    private static final Set<UUID> HIDDEN = new HashSet<>();

    private CaamBridge() {
    }

    public static boolean installed() {
        if (present == null) resolve();
        // After a failed call present becomes false and stays false; resolve() does not run again.
        return present;
    }

    private static void resolve() {
        // Set to false first so a failed lookup still counts as resolved and is not retried.
        present = false;
        if (!ModList.get().isLoaded(MODID)) return;
        try {
            Class<?> api = Class.forName(API);
            setHiddenMaskBitsClient = api.getMethod(
                    "setHiddenMaskBitsClient", Player.class, int.class, boolean.class);
            present = true;
        } catch (ReflectiveOperationException | LinkageError e) {
            // Versão do CAAM com outra assinatura: sem compatibilidade, mas sem
            // crash.
            VoidCenturyMod.LOGGER.warn("CAAM instalado mas a API mudou; sem compatibilidade: {}", e.toString());
        }
    }

    /**
     * Esconde ou devolve as partes vanilla do modelo do jogador pelo CAAM.
     */
    public static void hideVanilla(Player player, boolean hide) {
        if (player == null || !installed()) return;
        UUID id = player.m_20148_();
        // Skips the call when the wanted state is already recorded, so repeated hides or shows
        // cost nothing.
        if (hide == HIDDEN.contains(id)) return;
        try {
            setHiddenMaskBitsClient.invoke(null, player, MASK, hide);
        } catch (ReflectiveOperationException e) {
            // A chamada falhou: desliga a compatibilidade.
            VoidCenturyMod.LOGGER.warn("Falha ao falar com o CAAM: {}", e.toString());
            present = false;
            return;
        }
        // The set changes only after a successful call, so it mirrors what CAAM actually applied.
        if (hide) HIDDEN.add(id);
        else HIDDEN.remove(id);
    }

    /** Esquece quem estava com as partes escondidas. */
    public static void forget() {
        // Clearing this does not show anyone again; it only lets the next hideVanilla call go
        // through.
        HIDDEN.clear();
    }
}
