/*
 * Answers, for a player id, whether this client shows that player's Haki aura, glow or both, by
 * reading HakiClientState.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.mcreator.voidcentury.support.HakiClientState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Written from its callers (no part holds it): the Haki state this client holds for each player. Its setter is
 * 001's EntityStatePacket, a copy of 004 HakiSync, which fills support/HakiClientState; so the readers read that state:
 * the aura is armament Haki, the glow is the Haoshoku infusion, and full Haki is both at once.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientCleanup {
    private ClientCleanup() {
    }

    public static boolean hasHakiAura(UUID player) {
        return HakiClientState.hasArmament(player);
    }

    public static boolean hasHakiGlow(UUID player) {
        return HakiClientState.isInfused(player);
    }

    public static boolean hasFullHaki(UUID player) {
        // True only when the player has armament Haki and the infusion at the same time.
        return hasHakiAura(player) && hasHakiGlow(player);
    }
}
