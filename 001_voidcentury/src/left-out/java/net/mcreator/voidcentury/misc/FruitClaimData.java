package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-side persistent data mapping fruit ids to their claim owner, together
 * with owner activity timestamps, marked names and owners whose claims expired.
 */
public class FruitClaimData extends SavedData {

    private static final String DATA_NAME = "voidcentury_fruit_claims";

    /** fruitId -> owner UUID */
    private final Map<String, UUID> claimOwners = new HashMap<>();
    /** owner UUID -> last recorded timestamp */
    private final Map<UUID, Long> claimTimes = new HashMap<>();
    /** Marked names */
    private final Set<String> markedNames = new HashSet<>();
    /** Owners whose claims expired due to inactivity */
    private final Set<UUID> expiredOwners = new HashSet<>();

    /**
     * Goes through the server rather than the given level, so every level passed in gets the same
     * shared instance. load is used when saved data exists; otherwise a new empty instance is
     * created.
     */
    public static FruitClaimData forLevel(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                FruitClaimData::load, FruitClaimData::new, StringTable.getString(3277));
    }

    public FruitClaimData() {
    }

    /**
     * Missing sections read back as empty, so a tag saved before any claims, times or marks
     * existed loads as empty collections.
     */
    public static FruitClaimData load(CompoundTag tag) {
        FruitClaimData data = new FruitClaimData();
        CompoundTag owners = tag.m_128469_(StringTable.getString(3278));
        for (String fruitId : owners.m_128431_()) {
            data.claimOwners.put(fruitId, owners.m_128342_(fruitId));
        }
        CompoundTag times = tag.m_128469_(StringTable.getString(3157));
        for (String uuidKey : times.m_128431_()) {
            // Keys are parsed back into UUIDs. A malformed key makes UUID.fromString throw, which
            // aborts the whole load.
            data.claimTimes.put(UUID.fromString(uuidKey), times.m_128454_(uuidKey));
        }
        // The element type must match what the save method writes (11 for UUIDs, 8 for strings). A
        // list stored with another element type reads as empty.
        for (Tag t : tag.m_128437_(StringTable.getString(3279), 11 /* IntArray/UUID */)) {
            data.expiredOwners.add(NbtUtils.m_129233_(t));
        }
        for (Tag t : tag.m_128437_(StringTable.getString(3280), 8 /* String */)) {
            data.markedNames.add(t.m_7916_());
        }
        return data;
    }

    /**
     * Every key and element type written here must match what load reads back.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag owners = new CompoundTag();
        claimOwners.forEach(owners::m_128362_);
        tag.m_128365_(StringTable.getString(3278), owners);
        CompoundTag times = new CompoundTag();
        // Compound keys are strings, so UUIDs are written in string form for load to parse.
        claimTimes.forEach((uuid, time) -> times.m_128356_(uuid.toString(), time));
        tag.m_128365_(StringTable.getString(3157), times);
        ListTag expired = new ListTag();
        expiredOwners.forEach(uuid -> expired.add(NbtUtils.m_129226_(uuid)));
        tag.m_128365_(StringTable.getString(3279), expired);
        ListTag marked = new ListTag();
        markedNames.forEach(name -> marked.add(StringTag.m_129297_(name)));
        tag.m_128365_(StringTable.getString(3280), marked);
        return tag;
    }

    // --- Marking ------------------------------------------------------------

    public boolean isMarked(String recipeName) {
        return markedNames.contains(recipeName);
    }

    /**
     * A null or already-marked name changes nothing and does not mark the data dirty.
     */
    public void mark(String recipeName) {
        if (recipeName != null && markedNames.add(recipeName)) {
            m_77762_();
        }
    }

    public void unmark(String recipeName) {
        if (recipeName != null && markedNames.remove(recipeName)) {
            m_77762_();
        }
    }

    /**
     * Returns a snapshot; later marks are not reflected in it.
     */
    public Set<String> getMarked() {
        return Set.copyOf(markedNames);
    }

    // --- Ownership ----------------------------------------------------------

    public boolean hasClaim(String fruitId) {
        return claimOwners.containsKey(fruitId);
    }

    public UUID getOwner(String fruitId) {
        return claimOwners.get(fruitId);
    }

    /** True if the fruit is claimed by someone other than the given player. */
    public boolean isClaimedByOther(String fruitId, UUID playerId) {
        UUID owner = claimOwners.get(fruitId);
        // An unclaimed fruit is never "claimed by other"; a null playerId with an existing owner
        // returns true.
        return owner != null && !owner.equals(playerId);
    }

    public void setOwner(String fruitId, UUID ownerId) {
        // ownerId must be non-null. Dirty is set only when the stored owner actually changes.
        if (!ownerId.equals(claimOwners.put(fruitId, ownerId))) {
            m_77762_();
        }
    }

    public void removeClaim(String fruitId) {
        if (claimOwners.remove(fruitId) != null) {
            m_77762_();
        }
    }

    public void removeOwner(UUID ownerId) {
        if (claimOwners.entrySet().removeIf(e -> e.getValue().equals(ownerId))) {
            m_77762_();
        }
    }

    /** Give the player ownership of both fruits, evicting anything else they held. */
    public void claimBoth(String fruitA, String fruitB, UUID ownerId) {
        // Other claims of this owner are evicted first; fruitA and fruitB keep their entry if
        // already held. The method also works when fruitA equals fruitB.
        boolean changed = claimOwners.entrySet()
                .removeIf(e -> e.getValue().equals(ownerId)
                        && !e.getKey().equals(fruitA) && !e.getKey().equals(fruitB));
        changed |= !ownerId.equals(claimOwners.put(fruitA, ownerId));
        // The put must stay to the left of || changed. Swapping the operands would short-circuit
        // and skip the put whenever an eviction happened.
        if (!ownerId.equals(claimOwners.put(fruitB, ownerId)) || changed) m_77762_();
    }

    /** Give the player exclusive ownership of a single fruit, evicting anything else they held. */
    public void claimExclusive(String fruitId, UUID ownerId) {
        boolean changed = claimOwners.entrySet()
                .removeIf(e -> e.getValue().equals(ownerId) && !e.getKey().equals(fruitId));
        // The put must stay to the left of || changed, or an eviction would skip it.
        if (!ownerId.equals(claimOwners.put(fruitId, ownerId)) || changed) m_77762_();
    }

    // --- Activity / inactivity ----------------------------------------------

    public void recordTime(UUID ownerId, long serverTicks) {
        // Marks dirty even when the timestamp is unchanged.
        claimTimes.put(ownerId, serverTicks);
        m_77762_();
    }

    /**
     * Stamps claim owners not in {@code onlineOwners} with the current time if
     * they don't have one yet, and strips all claims of owners whose timestamp
     * is at least {@code maxAge} old. Each such owner is added to
     * {@link #expiredOwners}. Returns the number of owners affected.
     */
    public int expireStale(Set<UUID> onlineOwners, long currentTime, long maxAge) {
        // Iterates over a copy because removeOwner mutates claimOwners inside the loop.
        Set<UUID> currentClaimOwners = new HashSet<>(claimOwners.values());
        int affected = 0;
        for (UUID owner : currentClaimOwners) {
            if (onlineOwners.contains(owner)) continue;
            Long lastSeen = claimTimes.get(owner);
            // An owner first seen without a timestamp is stamped now, so they can only expire
            // maxAge after this call.
            if (lastSeen == null) {
                recordTime(owner, currentTime);
                continue;
            }
            // Reaching exactly maxAge counts as stale. Example: lastSeen 1000, currentTime 73000,
            // maxAge 72000 gives 72000, which is not below 72000, so the owner expires.
            if (currentTime - lastSeen < maxAge) continue;
            // Drop the owner's fruits from the marked set too.
            claimOwners.forEach((fruit, own) -> {
                if (own.equals(owner)) markedNames.remove(fruit);
            });
            removeOwner(owner);
            expiredOwners.add(owner);
            m_77762_();
            affected++;
        }
        return affected;
    }

    /** Returns true if the owner was in the expired set and removes the entry. */
    public boolean removeExpired(UUID ownerId) {
        if (!expiredOwners.remove(ownerId)) return false;
        m_77762_();
        return true;
    }

    public Map<String, UUID> getClaims() {
        return Map.copyOf(claimOwners);
    }
}
