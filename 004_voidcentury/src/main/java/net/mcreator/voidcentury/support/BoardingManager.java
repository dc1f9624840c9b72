/*
 * Keeps every claim by id, plus a per-dimension index from chunk key to claim id, so finding a
 * chunk's claim takes two map reads. validate checks a proposed chunk group against the limits,
 * existing claims and connectivity. create then assigns an id, prices the group with
 * cumulativeCost and indexes it, and remove drops both entries. Only the claims and nextId are
 * saved; load rebuilds the index from them.
 */
package net.mcreator.voidcentury.support;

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
 * Server-wide saved data for boardings, indexed by dimension and chunk so that
 * no chunk belongs to two of them.
 */
public final class BoardingManager extends SavedData {
	public static final int MAX_PER_PLAYER = 3;
	public static final int MAX_CHUNKS = 2000;

	/** Cost of the first chunk; each further chunk adds 1/32 of it. */
	public static final long BASE_COST = 50_000;

	/** Protection time after creation, in ticks. */
	public static final long PROTECTION_TICKS = 36_000;

	/** Lower bound of {@link #claimCost}. */
	public static final long MIN_CLAIM_COST = 50_000;
	public static final long FEE_STEP = 2_000;

	public static final int DEFAULT_DELAY = 20;
	/** Standing fee per claimed chunk. */
	public static final long UPKEEP_PER_CHUNK = 5_000;
	public static final long EXPIRY_TICKS = 168_000;
	public static final int WARN_INTERVAL = 60;
	public static final int MAX_WARNINGS = 10;
	public static final long EVICT_FEE = 10_000;
	public static final long LEVEL_CHALLENGE = 12_000;

	private final Map<Integer, Boarding> boardings = new HashMap<>();
	/**
	 * Maps a dimension string to chunk keys and each key to a claim id. Each chunk key maps to at
	 * most one id, as long as create is only given groups that passed validate.
	 */
	private final Map<String, Map<Long, Integer>> chunkIndex = new HashMap<>();
	private int nextId = 1;

	public static BoardingManager get(MinecraftServer server) {
		return server.m_129783_().m_8895_().m_164861_(BoardingManager::load, BoardingManager::new, StringDecoder.lookup(1645));
	}

	/** Cumulative cost of the first {@code count} chunks, rounded to thousands. */
	public static long cumulativeCost(int count) {
		// Chunk k costs BASE_COST times (1 + k/32). For 3 chunks: 50,000 + 51,562.5 + 53,125 =
		// 154,687.5, rounded to 155,000. A count of 0 gives 0.
		double sum = 0;
		for (int k = 0; k < count; k++)
			sum += BASE_COST * (1.0 + k / 32.0);
		return Math.round(sum / 1000.0) * 1000L;
	}

	/** A tenth of the claim's value, rounded to thousands, never below the floor. */
	public static long claimCost(Boarding boarding) {
		// Example: a value of 155,000 gives 15,500, which rounds to 16,000 and is then raised to
		// the 50,000 floor. A value of 2,000,000 gives 200,000.
		return Math.max(MIN_CLAIM_COST, Math.round(boarding.value / 10.0 / 1000.0) * 1000L);
	}

	/** Standing fee for keeping the claim: a flat rate per chunk. */
	public static long upkeepOf(Boarding boarding) {
		// For example, 10 chunks owe 10 × 5,000 = 50,000.
		return boarding.chunks.size() * UPKEEP_PER_CHUNK;
	}

	public Collection<Boarding> allClaims() {
		return boardings.values();
	}

	public Boarding claimById(int id) {
		return boardings.get(id);
	}

	public Boarding claimAt(Level level, BlockPos pos) {
		// The dimension id string must match the form stored in Boarding.dimension, or lookups
		// miss.
		return claimAt(level.m_46472_().m_135782_().toString(), new ChunkPos(pos));
	}

	public Boarding claimAt(String dim, ChunkPos pos) {
		Map<Long, Integer> dimChunks = chunkIndex.get(dim);
		if (dimChunks == null)
			return null;
		Integer id = dimChunks.get(pos.m_45588_());
		return id == null ? null : boardings.get(id);
	}

	public List<Boarding> ownedBy(UUID player) {
		List<Boarding> owned = new ArrayList<>();
		for (Boarding boarding : boardings.values())
			if (boarding.ownerId.equals(player))
				owned.add(boarding);
		// Sorted by id, so callers see claims in creation order.
		owned.sort((a, b) -> Integer.compare(a.id, b.id));
		return owned;
	}

	/** Validates a prospective chunk group; returns an error key, or null if it is valid. */
	public String validate(UUID player, String dim, Set<Long> chunks) {
		// The checks run in this order, so only the first failure's key is returned. The empty
		// check also keeps isConnected from calling next() on an empty set.
		if (chunks.isEmpty())
			return StringDecoder.lookup(1646);
		if (chunks.size() > MAX_CHUNKS)
			return StringDecoder.lookup(1647);
		// Counts claims already owned, so a player who holds 3 cannot propose a fourth.
		if (ownedBy(player).size() >= MAX_PER_PLAYER)
			return StringDecoder.lookup(1648);
		for (long key : chunks)
			if (claimAt(dim, new ChunkPos(key)) != null)
				return StringDecoder.lookup(1649);
		if (!isConnected(chunks))
			return StringDecoder.lookup(1650);
		return null;
	}

	/** Flood-fill over 4-neighbours — true if every chunk is connected to the group. */
	private static boolean isConnected(Set<Long> chunks) {
		Deque<Long> frontier = new ArrayDeque<>();
		Set<Long> seen = new HashSet<>();
		long first = chunks.iterator().next();
		frontier.add(first);
		seen.add(first);
		while (!frontier.isEmpty()) {
			long key = frontier.poll();
			int cx = ChunkPos.m_45592_(key), cz = ChunkPos.m_45602_(key);
			for (long neighbor : new long[] {ChunkPos.m_45589_(cx + 1, cz), ChunkPos.m_45589_(cx - 1, cz),
					ChunkPos.m_45589_(cx, cz + 1), ChunkPos.m_45589_(cx, cz - 1)}) {
				// seen.add returns false for chunks already reached, so each chunk enters the
				// frontier once. Diagonal neighbours do not count.
				if (chunks.contains(neighbor) && seen.add(neighbor))
					frontier.add(neighbor);
			}
		}
		// Example: (0,0), (1,0) and (3,0) reach only two chunks, so the group is rejected.
		return seen.size() == chunks.size();
	}

	public Boarding create(UUID player, String name, String dim, Set<Long> chunks, long gameTime) {
		// Ids increase from nextId and are not handed out again, even after remove.
		Boarding boarding = new Boarding(nextId++, player, name, dim, chunks, cumulativeCost(chunks.size()));
		boarding.expiresAt = gameTime + PROTECTION_TICKS;
		boardings.put(boarding.id, boarding);
		// index does not check for existing entries, so an overlapping group would overwrite
		// another claim's chunk entries.
		index(boarding);
		m_77762_();
		return boarding;
	}

	public void remove(Boarding boarding) {
		boardings.remove(boarding.id);
		Map<Long, Integer> dimChunks = chunkIndex.get(boarding.dimension);
		if (dimChunks != null)
			boarding.chunks.forEach(dimChunks::remove);
		m_77762_();
	}

	private void index(Boarding boarding) {
		Map<Long, Integer> dimChunks = chunkIndex.computeIfAbsent(boarding.dimension, k -> new HashMap<>());
		for (long key : boarding.chunks)
			dimChunks.put(key, boarding.id);
	}

	public static BoardingManager load(CompoundTag tag) {
		BoardingManager data = new BoardingManager();
		// Math.max keeps nextId at 1 or above, whatever value was stored.
		data.nextId = Math.max(1, tag.m_128451_(StringDecoder.lookup(1651)));
		ListTag list = tag.m_128437_(StringDecoder.lookup(1652), 10);
		for (int i = 0; i < list.size(); i++) {
			Boarding boarding = Boarding.fromTag(list.m_128728_(i));
			data.boardings.put(boarding.id, boarding);
			// The chunk index is not stored, so it is rebuilt here from each loaded claim.
			data.index(boarding);
		}
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128405_(StringDecoder.lookup(1651), nextId);
		ListTag list = new ListTag();
		for (Boarding boarding : boardings.values())
			list.add(boarding.toTag());
		tag.m_128365_(StringDecoder.lookup(1652), list);
		return tag;
	}
}
