/*
 * Keeps zone claims for the whole server in one saved-data object, taken from the overworld's data
 * storage and either created empty or loaded from NBT. Each claim sits in an id map, and a
 * per-dimension map from packed chunk coordinates to claim id answers which claim covers a chunk.
 * indexClaim and removeClaim keep the two maps in step, and load rebuilds the chunk map because
 * only the claims and the id counter are written. Callers are expected to run checkClaimError
 * before createClaim, since creation validates nothing itself. Static helpers derive prices,
 * upkeep and intervals from a claim's fields.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * World-level persistence for zone claims.
 * Claims are keyed by claim id; a per-dimension reverse index resolves any chunk to its claim.
 * Also holds the pricing math and the connectivity rule.
 */
public final class ZoneSavedData extends SavedData {

    public static final int MAX_CLAIMS_PER_OWNER = 3;
    private final Map<Integer, ZoneData> claimsById = new HashMap<>();
    // dimensionId -> (chunkKey -> claimId)
    private final Map<String, Map<Long, Integer>> claimIdsByChunk = new HashMap<>();
    /**
     * Next id handed out by createClaim; it only grows, so the ids of removed claims are not
     * reused, and it is saved so this holds across restarts.
     */
    private int nextClaimId = 1;

    public static ZoneSavedData forServer(MinecraftServer server) {
        // Stored on the overworld whatever dimension a claim is in; load runs when saved data
        // exists, and the no-argument constructor runs otherwise.
        return server.m_129783_().m_8895_().m_164861_(
                ZoneSavedData::load, ZoneSavedData::new, StringTable.getString(3200));
    }

    // ---------- Pricing ----------

    public static final int MAX_TIER = 6;
    public static final long HOUR_SECONDS = 3600L;

    public static final int MAX_CHUNKS_PER_CLAIM = 2000;
    /** Price of the first chunk; each further chunk costs 1/32 of it more. */
    public static final long BASE_CLAIM_PRICE = 50_000L;

    public static final long GRACE_PERIOD_TICKS = 36_000L;

    public static long cumulativeChunkCost(int chunks) {
        // Sums the price of chunk k, 50,000 × (1 + k/32): for 2 chunks, 50,000 + 51,562.5 =
        // 101,562.5, which rounds to 102,000. Zero chunks cost 0.
        double total = 0.0;
        for (int k = 0; k < chunks; k++) {
            total += BASE_CLAIM_PRICE * (1.0 + k / 32.0);
        }
        // Round to the nearest thousand.
        return (long) (Math.round(total / 1000.0) * 1000L);
    }

    /** A tenth of {@code createdAt}, rounded to the nearest thousand, at least the base price. */
    public static long buyoutPrice(ZoneData zone) {
        // For createdAt 1,234,567: 123,456.7 / 1000 rounds to 123, giving 123,000; any createdAt
        // below 495,000 yields the 50,000 floor.
        return Math.max(BASE_CLAIM_PRICE,
                (long) (Math.round((zone.createdAt / 10.0) / 1000.0) * 1000L));
    }

    public static final long MIN_CLAIM_PRICE = 50_000L;

    public static final long UPKEEP_STEP = 2_000L;

    public static final int TICKS_PER_SECOND = 20;

    public static final long UPKEEP_PER_CHUNK = 5_000L;

    public static final long LAPSE_GRACE_TICKS = 168_000L;

    // ---------- Membership (guard) tiers ----------
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int BASE_COOLDOWN = 10;
    public static final int MAX_TIER_LEVEL = 5;
    public static final int INTERVAL_STEP = 30;
    public static final int PUBLIC_INTERVAL_STEP = 5;

    /** Price doubles with each tier; -1 once the tier cap is reached. */
    public static long tierPrice(ZoneData zone, boolean forMembers) {
        // Member pricing uses memberLimit as the tier; otherwise guardCount is the tier.
        int tier = forMembers ? zone.memberLimit : zone.guardCount;

        if (tier >= MAX_TIER_LEVEL) return -1L;
        long base = forMembers ? MEMBER_TIER_PRICE : RENEWAL_PRICE;
        // The shift doubles the price per tier: member tier 2 costs 100,000 << 2 = 400,000, and
        // renewal tier 4 costs 2,400,000; tiers of 5 and above have already returned -1.
        return base << tier;
    }

    public static final long BONUS_PRICE = 10_000L;
    public static final long SURCHARGE_PRICE = 12_000L;
    public static final long MEMBER_TIER_PRICE = 100_000L;
    public static final long RENEWAL_PRICE = 150_000L;
    public static final long OFFLINE_WINDOW_MILLIS = 604_800_000L;

    public static int intervalOf(ZoneData zone) {
        // Public claims start at 10 and add 5 per member-limit step, while others start at 60 and
        // add 30: with memberLimit 2 that is 20 versus 120.
        return zone.isPublic
                ? BASE_COOLDOWN + zone.memberLimit * PUBLIC_INTERVAL_STEP
                : SECONDS_PER_MINUTE + zone.memberLimit * INTERVAL_STEP;
    }

    /** Upkeep for the claim: a fixed amount per chunk. */
    public static long upkeepOf(ZoneData zone) {
        // The multiplication widens the int size to long; for example, 10 chunks give 50,000.
        return zone.chunks.size() * UPKEEP_PER_CHUNK;
    }

    /** True while the owner is offline and less than a week has passed since {@code updatedAt}. */
    public static boolean isOfflineProtected(MinecraftServer server, ZoneData zone) {
        // Both parts must hold, so an owner who is online gets no protection; updatedAt is
        // compared as epoch milliseconds against a 7-day window.
        return server.m_6846_().m_11259_(zone.ownerId) == null
                && System.currentTimeMillis() - zone.updatedAt < OFFLINE_WINDOW_MILLIS;
    }

    // ---------- Lookup ----------

    public Collection<ZoneData> allClaims() {
        return claimsById.values();
    }

    public ZoneData claimById(int claimId) {
        return claimsById.get(claimId);
    }

    public ZoneData claimAt(Level level, BlockPos pos) {
        // The dimension string is the location of the level's resource key, the form that claims
        // store and that the index is keyed by.
        return claimAtChunk(level.m_46472_().m_135782_().toString(), new ChunkPos(pos));
    }

    public ZoneData claimAtChunk(String dimension, ChunkPos chunk) {
        Map<Long, Integer> index = claimIdsByChunk.get(dimension);
        if (index == null) return null;
        // Returns null when the dimension has no index yet or no claim covers the chunk's packed
        // key.
        Integer id = index.get(chunk.m_45588_());
        return id == null ? null : claimsById.get(id);
    }

    public List<ZoneData> claimsOwnedBy(UUID owner) {
        List<ZoneData> found = new ArrayList<>();
        // A linear scan of all claims; the new list is sorted by ascending id so callers see a
        // stable order.
        for (ZoneData zone : claimsById.values()) {
            if (zone.ownerId.equals(owner)) found.add(zone);
        }
        found.sort((a, b) -> Integer.compare(a.claimId, b.claimId));
        return found;
    }

    // ---------- Validation + mutation ----------

    /** Null when the proposed chunk set is a legal new claim; otherwise the player-facing reason. */
    public String checkClaimError(UUID owner, String dimension, Set<Long> chunks) {
        // Checks run in this order and the first failure is returned; emptiness must come first
        // because isConnected reads the first element and would throw on an empty set.
        if (chunks.isEmpty()) return StringTable.getString(3201);
        if (chunks.size() > MAX_CHUNKS_PER_CLAIM) return StringTable.getString(3202);
        // The owner limit counts claims in every dimension, so an owner with 3 claims anywhere is
        // refused.
        if (claimsOwnedBy(owner).size() >= MAX_CLAIMS_PER_OWNER) return StringTable.getString(3203);
        for (long packed : chunks) {
            // Overlap is checked only against the index for the same dimension.
            if (claimAtChunk(dimension, new ChunkPos(packed)) != null) return StringTable.getString(3204);
        }
        if (!isConnected(chunks)) return StringTable.getString(3205);
        return null;
    }

    /**
     * True when every chunk is reachable from the first one through edge neighbours,
     * i.e. the set forms one connected area.
     */
    private static boolean isConnected(Set<Long> chunks) {
        Deque<Long> queue = new ArrayDeque<>();
        Set<Long> visited = new HashSet<>();
        // Breadth-first search from an arbitrary element; when visited.add returns false, the
        // chunk is not queued a second time.
        long seed = chunks.iterator().next();
        queue.add(seed);
        visited.add(seed);
        while (!queue.isEmpty()) {
            long key = queue.poll();
            int cx = ChunkPos.m_45592_(key);
            int cz = ChunkPos.m_45602_(key);
            long[] neighbors = {
                    ChunkPos.m_45589_(cx + 1, cz),
                    ChunkPos.m_45589_(cx - 1, cz),
                    ChunkPos.m_45589_(cx, cz + 1),
                    ChunkPos.m_45589_(cx, cz - 1)};
            for (long n : neighbors) {
                if (chunks.contains(n) && visited.add(n)) queue.add(n);
            }
        }
        // Example: {(0,0),(2,0)} visits only (0,0), because (1,0) is not in the set, so 1 ≠ 2 and
        // the set is rejected.
        return visited.size() == chunks.size();
    }

    public ZoneData createClaim(UUID owner, String dimension, String ownerName, Set<Long> chunks, long now) {
        // The price is fixed at creation from the chunk count, and the post-increment gives this
        // claim the current counter value.
        ZoneData claim = new ZoneData(nextClaimId++, owner, ownerName, dimension, chunks, cumulativeChunkCost(chunks.size()));
        // The first payment falls due only after the grace period.
        claim.lastActive = now + GRACE_PERIOD_TICKS;
        claimsById.put(claim.claimId, claim);
        // Chunks already in the index are overwritten to point at this claim, which is why
        // validation belongs before this call.
        indexClaim(claim);
        // Marks the data dirty so the change is written on the next world save; without this the
        // new claim could be lost.
        m_77762_();
        return claim;
    }

    public void removeClaim(ZoneData claim) {
        claimsById.remove(claim.claimId);
        Map<Long, Integer> index = claimIdsByChunk.get(claim.dimension);
        if (index != null) {
            // Each of the claim's chunk keys is dropped from its dimension's index; the
            // per-dimension map itself stays even when it becomes empty.
            for (long key : claim.chunks) index.remove(key);
        }
        m_77762_();
    }

    private void indexClaim(ZoneData claim) {
        // Creates the dimension's map on first use.
        Map<Long, Integer> index = claimIdsByChunk.computeIfAbsent(claim.dimension, d -> new HashMap<>());
        for (long key : claim.chunks) index.put(key, claim.claimId);
    }

    // ---------- Persistence ----------

    public static ZoneSavedData load(CompoundTag tag) {
        ZoneSavedData data = new ZoneSavedData();
        // A missing key reads as 0, so Math.max keeps the counter at 1 or above for fresh data.
        data.nextClaimId = Math.max(1, tag.m_128451_(StringTable.getString(3206)));
        // 10 is the NBT compound tag type id, so only compound entries are read.
        ListTag list = tag.m_128437_(StringTable.getString(3207), 10);
        for (int i = 0; i < list.size(); i++) {
            ZoneData claim = ZoneData.fromNbt(list.m_128728_(i));
            data.claimsById.put(claim.claimId, claim);
            // The chunk index is not saved, so it is rebuilt here from each claim's chunks.
            data.indexClaim(claim);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Written under the same keys that load reads; list order follows the map's iteration
        // order, and load does not depend on it.
        tag.m_128405_(StringTable.getString(3206), nextClaimId);
        ListTag list = new ListTag();
        for (ZoneData claim : claimsById.values()) {
            list.add(claim.toNbt());
        }
        tag.m_128365_(StringTable.getString(3207), list);
        return tag;
    }

}
