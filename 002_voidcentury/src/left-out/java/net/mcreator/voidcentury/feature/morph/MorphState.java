package net.mcreator.voidcentury.feature.morph;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Morph state: stored in the entity's persistent data on the server side, and
 * mirrored per player in client-side maps.
 */
public final class MorphState {

    private static final String KEY = "voidcentury_morph";

    /** Client-only image: player UUID → currently assumed entity type. */
    private static final Map<UUID, ResourceLocation> CLIENT_VIEW = new ConcurrentHashMap<>();

    private MorphState() {
    }

    public static ResourceLocation get(Entity player) {
        // A missing key reads as an empty string, which is taken to mean no morph.
        String stored = player.getPersistentData().m_128461_(KEY);
        return stored.isEmpty() ? null : ResourceLocation.m_135820_(stored);
    }

    public static void set(Entity player, ResourceLocation type) {
        if (type == null) {
            // Null removes the key instead of storing an empty string, so a cleared player carries
            // no leftover entry.
            player.getPersistentData().m_128473_(KEY);
        } else {
            player.getPersistentData().m_128359_(KEY, type.toString());
        }
    }

    /* --- client image store --- */

    public static void putClient(UUID player, ResourceLocation type) {
        if (type == null) {
            // A null type drops the player's entry, since ConcurrentHashMap does not accept null
            // values.
            CLIENT_VIEW.remove(player);
        } else {
            CLIENT_VIEW.put(player, type);
        }
    }

    public static ResourceLocation getClient(UUID player) {
        return CLIENT_VIEW.get(player);
    }

    public static void clearClient() {
        CLIENT_VIEW.clear();
        // Both client stores are cleared together so no morph of either kind outlives the session.
        AUTO_VIEW.clear();
    }

    /**
     * Client image store for automatic morphs: player UUID → entity type,
     * kept apart from the chosen morphs in {@link #CLIENT_VIEW}.
     */
    private static final Map<UUID, ResourceLocation> AUTO_VIEW = new ConcurrentHashMap<>();

    public static void putClientAuto(UUID player, ResourceLocation type) {
        if (type == null) {
            // As in putClient, null removes the entry instead of being stored.
            AUTO_VIEW.remove(player);
        } else {
            AUTO_VIEW.put(player, type);
        }
    }

    public static ResourceLocation getClientAuto(UUID player) {
        return AUTO_VIEW.get(player);
    }

    /**
     * The morph in effect for a player: persistent data on the server side,
     * the client image store on the client side.
     */
    public static ResourceLocation effective(Entity player) {
        if (player == null || player.m_9236_() == null) {
            return null;
        }
        // On the client side only the chosen morph is returned; automatic morphs in the auto store
        // are not taken into account here.
        return player.m_9236_().m_5776_() ? getClient(player.m_20148_()) : get(player);
    }

    /**
     * The registered entity type for {@code id}, or null when {@code id} is null.
     */
    public static EntityType<?> resolve(ResourceLocation id) {
        // The returned type depends on the registry's handling of an unknown id; use isValid to
        // tell a real entry apart.
        return id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
    }

    /**
     * True when the registry has an entity type for {@code id}.
     */
    public static boolean isValid(ResourceLocation id) {
        return id != null && ForgeRegistries.ENTITY_TYPES.containsKey(id);
    }
}
