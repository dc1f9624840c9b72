/*
 * Keeps two server-side UUID sets, one for entities whose guard is up and one for cloaked players,
 * and a client-side map of cloaked entity ids to their auras that only SyncMessage fills.
 * isCloaked picks its source by side, so the same call works in client and server code. The guard
 * is spent by consume; the cloak map is emptied on the client by an uncloak message or clearAll.
 */
package net.mcreator.voidcentury.misc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.joml.Vector3f;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A per-entity guard and cloak. The guard (server side) keeps the base mod's pushes off an entity
 * and is used up by one technique key press. A cloaked player flies through blocks and is hidden on
 * clients; the server keeps the cloak by UUID, and the message registered here syncs it to clients,
 * which keep it by entity id with the aura they draw for it.
 */
public final class KnockbackGuard {

    /**
     * Concurrent key sets let handlers on different threads add and remove without a lock.
     */
    private static final Set<UUID> guarded = ConcurrentHashMap.newKeySet();
    private static final Set<UUID> cloaked = ConcurrentHashMap.newKeySet();
    /** Client side: the cloaked entities' ids, each with its aura (null while none is known). */
    private static final Map<Integer, CloakAura> active = Collections.synchronizedMap(new HashMap<>());

    private KnockbackGuard() {
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(SyncMessage.class, SyncMessage::encode, SyncMessage::new, SyncMessage::handle);
    }

    /** Whether the entity's guard is up (server side). */
    public static boolean isActive(Entity entity) {
        // Keyed by UUID, while the client map is keyed by entity id.
        return guarded.contains(entity.m_20148_());
    }

    /** Uses the guard up. */
    public static void consume(Entity entity) {
        // Removing an absent UUID does nothing, so consuming twice is harmless.
        guarded.remove(entity.m_20148_());
    }

    /** On a client, whether the cloak was synced for the entity; on the server, whether it holds one. */
    public static boolean isCloaked(Entity entity) {
        // The side decides which store is read; on a client a synced id counts even while its aura
        // is still null.
        return entity.m_9236_().m_5776_() ? active.containsKey(entity.m_19879_()) : cloaked.contains(entity.m_20148_());
    }

    /** Re-applies the cloak's no-clip after the tick has reset it. */
    public static void applyNoClip(Player player) {
        // Only sets the flag, without checking isCloaked, so the caller decides who it applies to
        // and must call it each tick.
        player.f_19794_ = true;
    }

    /** Client side: the cloaked entity ids with their auras. */
    public static Map<Integer, CloakAura> getActive() {
        // Returns the live map, not a copy; changes by SyncMessage show up in it.
        return active;
    }

    /** Client side: the aura of a cloaked entity, or null. */
    public static CloakAura getAura(int entityId) {
        // Null both for an uncloaked entity and for a cloaked one with no aura yet; containsKey on
        // getActive tells them apart.
        return active.get(entityId);
    }

    /** Client side: forgets every cloak, as when leaving a server. */
    public static void clearAll() {
        active.clear();
    }

    /** The particles a cloaked player's aura is drawn with. */
    public static final class CloakAura {
        private final ParticleOptions core;
        private final Ring ring;
        private final Vector3f color;

        public CloakAura(ParticleOptions core, Ring ring, Vector3f color) {
            this.core = core;
            this.ring = ring;
            this.color = color;
        }

        public ParticleOptions getCore() {
            return core;
        }

        public Ring getRing() {
            return ring;
        }

        /** A dust of the aura's colour at the given size. */
        public ParticleOptions storeColor(float scale) {
            // Builds new dust options on every call from the stored colour and the given scale.
            return new DustParticleOptions(color, scale);
        }
    }

    /** The aura's ring particle, sized to the player. */
    public interface Ring {
        /**
         * Returns the ring particle for the given size.
         */
        ParticleOptions scaled(double scale);
    }

    /** Server to client: an entity's cloak put on or taken off. */
    public static final class SyncMessage {
        final int entityId;
        final boolean cloak;

        public SyncMessage(int entityId, boolean cloak) {
            this.entityId = entityId;
            this.cloak = cloak;
        }

        public SyncMessage(FriendlyByteBuf buf) {
            // Reads the id and flag in the order encode writes them.
            this(buf.m_130242_(), buf.readBoolean());
        }

        public static void encode(SyncMessage msg, FriendlyByteBuf buf) {
            buf.m_130130_(msg.entityId);
            buf.writeBoolean(msg.cloak);
        }

        public static void handle(SyncMessage msg, Supplier<NetworkEvent.Context> ctx) {
            // Runs only on a physical client; putIfAbsent keeps an aura already stored when a
            // repeat cloak message arrives, adding a null placeholder otherwise.
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                if (msg.cloak)
                    active.putIfAbsent(msg.entityId, null);
                else
                    active.remove(msg.entityId);
            }));
            ctx.get().setPacketHandled(true);
        }
    }
}
