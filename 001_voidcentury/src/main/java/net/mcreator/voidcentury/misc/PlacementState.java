/*
 * A static, client-only map from player UUID to limb bits. setPlacementFlags overwrites a player's
 * entry and getPlacementFlags reads it, giving 0 for an unknown player. The map is concurrent, so
 * a write from one thread and a read from another need no extra lock.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Written from its one caller (HakiAuraLayer.getAuraFlags, no part holds it): the limbs a player placed its aura on
 * (1 right arm, 2 left arm, 4 right leg, 8 left leg), kept per player on this client; 0 means none placed, and the
 * layer then uses its defaults. Placements.SyncPacket fills it with the placement a player picks on
 * PlacementScreen.
 */
@OnlyIn(Dist.CLIENT)
public final class PlacementState {
    private static final Map<UUID, Integer> FLAGS = new ConcurrentHashMap<>();

    private PlacementState() {
    }

    public static int getPlacementFlags(UUID player) {
        return FLAGS.getOrDefault(player, 0);
    }

    /** Placements.SyncPacket: the placement a player picked on PlacementScreen. */
    public static void setPlacementFlags(UUID player, int flags) {
        // Stored as given; the five-bit mask is applied on the server before the value is sent.
        FLAGS.put(player, flags);
    }
}
