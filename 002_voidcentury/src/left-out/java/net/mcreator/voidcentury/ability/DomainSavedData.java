/*
 * Keeps every domain by id, plus a chunk index that maps each dimension to the domain id owning
 * each chunk, and saves both as one saved-data entry. Both create and load register a domain
 * through indexChunks, and removeDomain drops it from both maps, so getAt and findAt stay in step
 * with domainsById. create checks nothing itself, so callers are expected to run validateClaim
 * first. Price, refund and upkeep come from static helpers based on chunk counts. Every change
 * marks the data dirty so it gets saved.
 */
package net.mcreator.voidcentury.ability;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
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
 * Registro dos domínios, com um índice (dimensão, chunk) → domínio mantido a par.
 */
public final class DomainSavedData extends SavedData {
	/**
	 * validateClaim enforces both limits: an owner's pending and confirmed domains both count
	 * toward this one, and a single claim may hold at most MAX_CHUNKS chunks.
	 */
	public static final int MAX_PER_OWNER = 3;
	public static final int MAX_CHUNKS = 2000;
	/** Preço base por chunk. */
	public static final long BASE_PRICE = 50000L;
	/** Prazo (ticks) para confirmar um domínio recém-criado. */
	public static final long CONFIRM_WINDOW = 36000L;
	public static final long MIN_PRICE = 50000L;

	public static final long GRACE_PERIOD = 2000L;
	public static final int MAX_ALLOWED = 20;

	/** Custo de manutenção por chunk. */
	public static final long UPKEEP_PER_CHUNK = 5000L;
	public static final long MAINTENANCE_INTERVAL = 168000L;

	public static final int MAX_TEAM_LENGTH = 60;
	public static final int MAX_VISITORS = 10;

	public static final long PROTECTION_WINDOW = 10000L;

	public static final long RENEWAL_WINDOW = 12000L;

	private final Map<Integer, Domain> domainsById = new HashMap<>();
	/** Dimensão → chunk packed → id do domínio ao qual o chunk pertence. */
	private final Map<String, Map<Long, Integer>> chunkIndex = new HashMap<>();
	/**
	 * Each create increments this and save writes it, so ids are not reused after a restart. On
	 * load, a missing or zero value is raised to 1.
	 */
	private int nextId = 1;

	public static DomainSavedData get(MinecraftServer server) {
		// Returns one shared instance. It is read with load when already saved, or built empty
		// otherwise. All dimensions live in this single entry because the chunk index is keyed by
		// dimension.
		return server.m_129783_().m_8895_().m_164861_(
				DomainSavedData::load, DomainSavedData::new, "voidcentury_domains");
	}

	/** Preço total: cada chunk custa a base mais 1/32 da base por chunk anterior; arredondado ao milhar. */
	public static long priceForCount(int chunks) {
		// Example: 2 chunks sum to 50000 + 51562.5 = 101562.5, which rounds to 102000. A single
		// chunk costs exactly 50000.
		double sum = 0;
		for (int order = 0; order < chunks; order++)
			sum += BASE_PRICE * (1.0 + order / 32.0);
		return Math.round(sum / 1000.0) * 1000L;
	}

	/** Devolução = 10% do preço do domínio, com piso de 50k. */
	public static long refundFor(Domain domain) {
		// Example: a price of 102000 gives 10200, which rounds to 10000 and is then raised to the
		// 50000 floor. A price of 1000000 gives 100000.
		return Math.max(BASE_PRICE, Math.round(domain.price / 10.0 / 1000.0) * 1000L);
	}

	/** Custo de manutenção — depende do nº de chunks. */
	public static long upkeepFor(Domain domain) {
		return domain.chunks.size() * UPKEEP_PER_CHUNK;
	}

	public Collection<Domain> getAll() {
		return domainsById.values();
	}

	public Domain getById(int id) {
		return domainsById.get(id);
	}

	public Domain getAt(Level level, BlockPos pos) {
		// The dimension key is the level's resource location as text, the same form stored in
		// Domain.dimension.
		return findAt(level.m_46472_().m_135782_().toString(), new ChunkPos(pos));
	}

	public Domain findAt(String dim, ChunkPos chunk) {
		Map<Long, Integer> index = chunkIndex.get(dim);
		if (index == null)
			return null;
		Integer id = index.get(chunk.m_45588_());
		return id == null ? null : domainsById.get(id);
	}

	public List<Domain> getByOwner(UUID owner) {
		List<Domain> result = new ArrayList<>();
		for (Domain domain : domainsById.values())
			if (domain.owner.equals(owner))
				result.add(domain);
		// Sorting by id gives a stable order, because domainsById is a hash map.
		result.sort(Comparator.comparingInt(domain -> domain.domainId));
		return result;
	}

	/** Valida o pedido de domínio. Retorna null se válido, ou a chave da razão da recusa. */
	public String validateClaim(UUID owner, String dim, Set<Long> chunks) {
		// This check must come before isConnected, which reads the first element of the set.
		if (chunks.isEmpty())
			return "voidcentury.domain.refuse.empty";
		if (chunks.size() > MAX_CHUNKS)
			return "voidcentury.domain.refuse.too_big";
		if (getByOwner(owner).size() >= MAX_PER_OWNER)
			return "voidcentury.domain.refuse.limit";
		// A chunk counts as taken if any domain, pending or confirmed, already indexes it in this
		// dimension.
		for (long pos : chunks)
			if (findAt(dim, new ChunkPos(pos)) != null)
				return "voidcentury.domain.refuse.taken";
		if (!isConnected(chunks))
			return "voidcentury.domain.refuse.split";
		return null;
	}

	/** Busca em largura: verifica se todos os chunks estão ligados por face. */
	private static boolean isConnected(Set<Long> chunks) {
		Deque<Long> queue = new ArrayDeque<>();
		Set<Long> visited = new HashSet<>();
		long start = chunks.iterator().next();
		queue.add(start);
		visited.add(start);
		while (!queue.isEmpty()) {
			long pos = queue.poll();
			int x = ChunkPos.m_45592_(pos);
			int z = ChunkPos.m_45602_(pos);
			for (long neighbor : new long[] {
					ChunkPos.m_45589_(x + 1, z), ChunkPos.m_45589_(x - 1, z),
					ChunkPos.m_45589_(x, z + 1), ChunkPos.m_45589_(x, z - 1) })
				if (chunks.contains(neighbor) && visited.add(neighbor))
					queue.add(neighbor);
		}
		// Only face neighbours count, so {(0,0),(1,1)} reaches one chunk out of two and is refused
		// as split.
		return visited.size() == chunks.size();
	}

	/** Cria e registra o domínio como pendente de confirmação. */
	public Domain create(UUID owner, String ownerName, String dim, Set<Long> chunks, long now) {
		// The price is fixed here from the chunk count and never recomputed. The domain starts
		// unconfirmed, with a deadline CONFIRM_WINDOW ticks after now.
		Domain domain = new Domain(nextId++, owner, ownerName, dim, chunks, priceForCount(chunks.size()));
		domain.pendingUntil = now + CONFIRM_WINDOW;
		domainsById.put(domain.domainId, domain);
		indexChunks(domain);
		m_77762_();
		return domain;
	}

	public void removeDomain(Domain domain) {
		domainsById.remove(domain.domainId);
		Map<Long, Integer> index = chunkIndex.get(domain.dimension);
		if (index != null)
			domain.chunks.forEach(index::remove);
		m_77762_();
	}

	private void indexChunks(Domain domain) {
		Map<Long, Integer> index = chunkIndex.computeIfAbsent(domain.dimension, dim -> new HashMap<>());
		for (long pos : domain.chunks)
			index.put(pos, domain.domainId);
	}

	public static DomainSavedData load(CompoundTag tag) {
		DomainSavedData data = new DomainSavedData();
		data.nextId = Math.max(1, tag.m_128451_("nextId"));
		// Type 10 selects compound entries. Each decoded domain is indexed again here, because the
		// chunk index itself is not saved.
		ListTag list = tag.m_128437_("domains", 10);
		for (int i = 0; i < list.size(); i++) {
			Domain domain = Domain.fromNbt(list.m_128728_(i));
			data.domainsById.put(domain.domainId, domain);
			data.indexChunks(domain);
		}
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128405_("nextId", nextId);
		ListTag list = new ListTag();
		for (Domain domain : domainsById.values())
			list.add(domain.toNbt());
		tag.m_128365_("domains", list);
		return tag;
	}
}
