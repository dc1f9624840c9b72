/*
 * Holds one claim's state and converts it to and from a CompoundTag. BoardingManager creates each
 * instance, indexes its chunks and saves the claim list through toTag; fromTag rebuilds each claim
 * on load. Access checks combine the owner, the member map and a scoreboard team, and both the
 * spawn check and the activity check depend on spawnActive.
 */
package net.mcreator.voidcentury.support;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;

/**
 * A claim: a group of chunks in one dimension with an owner, members,
 * permissions and an optional spawn point.
 */
public final class Boarding {
	public final int id;
	public final UUID ownerId;
	public String name;
	public final String dimension;
	/**
	 * Packed chunk keys. The constructor keeps the caller's set itself, so later changes to that
	 * set also change the claim.
	 */
	public final Set<Long> chunks;
	/** Purchase value — the cumulative cost of the claimed chunks. */
	public final long value;
	/** Scoreboard team granted access (empty = none). */
	public String teamName = "";

	public boolean spawnActive;
	/**
	 * May be null; toTag writes it only when present, and fromTag restores null when its key is
	 * absent.
	 */
	public BlockPos spawnPos;

	/** Game time when the initial protection ends; 0 if not stored. */
	public long expiresAt;

	/** Per-claim permissions. */
	public boolean allowBuild = true;
	public boolean allowInteract = true;
	public boolean allowMobs = false;
	/** Members granted access: display name keyed by UUID. */
	public final Map<UUID, String> members = new HashMap<>();

	public long upkeepPaidAt;
	public long upkeepDueAt;
	public long warnedAt;
	public int warnings;
	public boolean disbanded;
	public int level;

	/** Domain state (feature/domain/DomainRules): the anchor's health, the upkeep bank, the day it last grew, and whether upkeep is overdue. */
	public int anchorHealth;
	public long bank;
	public long lastAccrualDay;
	public boolean suspended;

	public Boarding(int id, UUID ownerId, String name, String dimension, Set<Long> chunks, long value) {
		this.id = id;
		this.ownerId = ownerId;
		this.name = name;
		this.dimension = dimension;
		this.chunks = chunks;
		this.value = value;
	}

	/** A domain whose anchor was placed (DomainRules' activation) and that is not disbanded. */
	public boolean isActive() {
		// A claim marked disbanded stays inactive even if its spawn is still active.
		return spawnActive && !disbanded;
	}

	public boolean hasSpawn() {
		return spawnActive && spawnPos != null;
	}

	/**
	 * Grants access to the owner or to any member UUID. Otherwise the player's team name must
	 * equal teamName, and an empty teamName grants no team access.
	 */
	public boolean canAccess(Player player) {
		if (player.m_20148_().equals(ownerId) || members.containsKey(player.m_20148_()))
			return true;
		return !teamName.isEmpty() && player.m_5647_() != null
				&& teamName.equals(player.m_5647_().m_5758_());
	}

	public boolean containsChunk(ChunkPos pos) {
		return chunks.contains(pos.m_45588_());
	}

	/** The average chunk position of the claim. */
	public ChunkPos centerChunk() {
		// Sums in long so that many chunk coordinates cannot overflow. The set must be non-empty,
		// or the division throws ArithmeticException. Integer division truncates toward zero: x
		// values -1 and -2 give -3/2 = -1.
		long sumX = 0, sumZ = 0;
		for (long key : chunks) {
			sumX += ChunkPos.m_45592_(key);
			sumZ += ChunkPos.m_45602_(key);
		}
		return new ChunkPos((int) (sumX / chunks.size()), (int) (sumZ / chunks.size()));
	}

	public CompoundTag toTag() {
		// Keys come from StringDecoder.lookup, and fromTag must look up the same indices. The four
		// domain fields at the end use literal keys instead.
		CompoundTag tag = new CompoundTag();
		tag.m_128405_(StringDecoder.lookup(1600), id);
		tag.m_128362_(StringDecoder.lookup(1601), ownerId);
		tag.m_128359_(StringDecoder.lookup(1602), name);
		tag.m_128359_(StringDecoder.lookup(1594), dimension);
		tag.m_128365_(StringDecoder.lookup(1603), new LongArrayTag(chunks.stream().mapToLong(Long::longValue).toArray()));
		tag.m_128356_(StringDecoder.lookup(1604), value);
		tag.m_128359_(StringDecoder.lookup(1593), teamName);
		tag.m_128379_(StringDecoder.lookup(1605), spawnActive);
		if (spawnPos != null)
			tag.m_128365_(StringDecoder.lookup(1606), NbtUtils.m_129224_(spawnPos));
		tag.m_128356_(StringDecoder.lookup(1607), expiresAt);
		tag.m_128379_(StringDecoder.lookup(328), allowBuild);
		tag.m_128379_(StringDecoder.lookup(327), allowInteract);
		tag.m_128379_(StringDecoder.lookup(326), allowMobs);
		ListTag memberList = new ListTag();
		members.forEach((uuid, memberName) -> {
			CompoundTag entry = new CompoundTag();
			// Member entries reuse index 1600 as their UUID key. This does not clash with the
			// top-level id key because each entry is its own compound.
			entry.m_128362_(StringDecoder.lookup(1600), uuid);
			entry.m_128359_(StringDecoder.lookup(367), memberName);
			memberList.add(entry);
		});
		tag.m_128365_(StringDecoder.lookup(1608), memberList);
		tag.m_128356_(StringDecoder.lookup(1609), upkeepPaidAt);
		tag.m_128356_(StringDecoder.lookup(1610), upkeepDueAt);
		tag.m_128356_(StringDecoder.lookup(1611), warnedAt);
		tag.m_128379_(StringDecoder.lookup(1612), disbanded);
		tag.m_128405_(StringDecoder.lookup(1613), level);
		tag.m_128405_("anchorHealth", anchorHealth);
		tag.m_128356_("bank", bank);
		tag.m_128356_("lastAccrualDay", lastAccrualDay);
		tag.m_128379_("suspended", suspended);
		return tag;
	}

	public static Boarding fromTag(CompoundTag tag) {
		// Copies the stored long array into a new mutable set, which the claim then keeps and the
		// manager indexes.
		Set<Long> chunkSet = new HashSet<>();
		for (long key : tag.m_128467_(StringDecoder.lookup(1603)))
			chunkSet.add(key);
		// Builds the claim from its six final fields first, then assigns the mutable fields one by
		// one.
		Boarding boarding = new Boarding(tag.m_128451_(StringDecoder.lookup(1600)), tag.m_128342_(StringDecoder.lookup(1601)),
				tag.m_128461_(StringDecoder.lookup(1602)), tag.m_128461_(StringDecoder.lookup(1594)), chunkSet, tag.m_128454_(StringDecoder.lookup(1604)));
		boarding.teamName = tag.m_128461_(StringDecoder.lookup(1593));
		boarding.spawnActive = tag.m_128471_(StringDecoder.lookup(1605));
		boarding.spawnPos = tag.m_128441_(StringDecoder.lookup(1606)) ? NbtUtils.m_129239_(tag.m_128469_(StringDecoder.lookup(1606))) : null;
		boarding.expiresAt = tag.m_128454_(StringDecoder.lookup(1607));
		boarding.allowBuild = tag.m_128471_(StringDecoder.lookup(328));
		boarding.allowInteract = tag.m_128471_(StringDecoder.lookup(327));
		boarding.allowMobs = tag.m_128471_(StringDecoder.lookup(326));
		// Type 10 limits the list to compound entries, which matches what toTag writes.
		ListTag memberList = tag.m_128437_(StringDecoder.lookup(1608), 10);
		for (int i = 0; i < memberList.size(); i++)
			boarding.members.put(memberList.m_128728_(i).m_128342_(StringDecoder.lookup(1600)), memberList.m_128728_(i).m_128461_(StringDecoder.lookup(367)));
		boarding.upkeepPaidAt = tag.m_128454_(StringDecoder.lookup(1609));
		boarding.upkeepDueAt = tag.m_128454_(StringDecoder.lookup(1610));
		boarding.warnedAt = tag.m_128454_(StringDecoder.lookup(1611));
		boarding.disbanded = tag.m_128471_(StringDecoder.lookup(1612));
		boarding.level = tag.m_128451_(StringDecoder.lookup(1613));
		boarding.anchorHealth = tag.m_128451_("anchorHealth");
		boarding.bank = tag.m_128454_("bank");
		boarding.lastAccrualDay = tag.m_128454_("lastAccrualDay");
		boarding.suspended = tag.m_128471_("suspended");
		return boarding;
	}
}
