/*
 * Records which player UUID owns each claim id, the game time each owner was last marked seen, and
 * which owners lost their claims through inactivity. decayInactive ties these together: an offline
 * owner whose last-seen time is old enough loses every claim and joins the decayed set.
 * clearDecayed later empties that set one owner at a time. Mutators mark the data dirty only when
 * the maps actually change, except markSeen, which always does. One instance is shared through the
 * server's data storage.
 */
package net.mcreator.voidcentury.ability;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Persistência dos donos das frutas reivindicadas, do último registro de cada dono
 * e dos donos cujas frutas decaíram.
 */
public class FruitClaimData extends SavedData {
	private static final String DATA_NAME = "voidcentury_fruit_claims";

	private final Map<String, UUID> claimOwners = new HashMap<>();
	private final Map<UUID, Long> lastSeen = new HashMap<>();
	private final Set<UUID> decayed = new HashSet<>();

	public static FruitClaimData get(ServerLevel level) {
		MinecraftServer server = level.m_7654_();
		DimensionDataStorage storage = server.m_129783_().m_8895_();
		return storage.m_164861_(FruitClaimData::load, FruitClaimData::new, DATA_NAME);
	}

	public static FruitClaimData load(CompoundTag tag) {
		FruitClaimData data = new FruitClaimData();
		// Claims are stored as one compound whose keys are the claim ids and whose values are
		// UUIDs. The lastSeen keys are UUID strings that are parsed back here.
		CompoundTag claims = tag.m_128469_("claims");
		for (String key : claims.m_128431_())
			data.claimOwners.put(key, claims.m_128342_(key));
		CompoundTag seen = tag.m_128469_("lastSeen");
		for (String key : seen.m_128431_())
			data.lastSeen.put(UUID.fromString(key), seen.m_128454_(key));
		// 11 = lista de int arrays (UUIDs)
		for (Tag entry : tag.m_128437_("decayed", 11))
			data.decayed.add(NbtUtils.m_129233_(entry));
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		CompoundTag claims = new CompoundTag();
		claimOwners.forEach(claims::m_128362_);
		tag.m_128365_("claims", claims);
		CompoundTag seen = new CompoundTag();
		lastSeen.forEach((owner, time) -> seen.m_128356_(owner.toString(), time));
		tag.m_128365_("lastSeen", seen);
		ListTag decayed = new ListTag();
		this.decayed.forEach(owner -> decayed.add(NbtUtils.m_129226_(owner)));
		tag.m_128365_("decayed", decayed);
		return tag;
	}

	public boolean hasClaim(String id) {
		return claimOwners.containsKey(id);
	}

	public UUID getOwner(String id) {
		return claimOwners.get(id);
	}

	public boolean isClaimedByOther(String id, UUID uuid) {
		UUID owner = claimOwners.get(id);
		return owner != null && !owner.equals(uuid);
	}

	public void setOwner(String id, UUID uuid) {
		UUID previous = claimOwners.put(id, uuid);
		if (!uuid.equals(previous))
			m_77762_();
	}

	public void removeClaim(String id) {
		if (claimOwners.remove(id) != null)
			m_77762_();
	}

	public void clearOwner(UUID uuid) {
		if (claimOwners.entrySet().removeIf(entry -> entry.getValue().equals(uuid)))
			m_77762_();
	}

	public void claim(String id, UUID uuid) {
		// Moves the owner to id. Any other claim held by the same UUID is dropped first, so after
		// this call the owner holds only id. Example: owner A on "x" claiming "y" loses "x", and
		// the data is marked dirty.
		boolean removedOldClaim = claimOwners.entrySet().removeIf(entry -> entry.getValue().equals(uuid) && !entry.getKey().equals(id));
		if (!uuid.equals(claimOwners.put(id, uuid)) || removedOldClaim)
			m_77762_();
	}

	public void markSeen(UUID uuid, long gameTime) {
		lastSeen.put(uuid, gameTime);
		m_77762_();
	}

	/**
	 * Remove as frutas dos donos inativos e registra esses donos como decaídos.
	 *
	 * @return quantidade de donos decaídos nesta chamada
	 */
	public int decayInactive(Set<UUID> online, long gameTime, long threshold) {
		// The owners are copied first because clearOwner removes entries from claimOwners inside
		// the loop.
		Set<UUID> owners = new HashSet<>(claimOwners.values());
		int decayedNow = 0;
		for (UUID owner : owners) {
			if (online.contains(owner))
				continue;
			Long last = lastSeen.get(owner);
			// Example: with threshold 1000, last seen at 500 and now 1600, the gap is 1100, so the
			// owner decays. An owner with no record only starts counting at this call.
			if (last == null) {
				markSeen(owner, gameTime); // começa a contar a partir de agora
			} else if (gameTime - last >= threshold) {
				clearOwner(owner);
				decayed.add(owner);
				m_77762_();
				decayedNow++;
			}
		}
		return decayedNow;
	}

	public boolean clearDecayed(UUID owner) {
		// Returns true once per decay, so the caller can act on it a single time.
		if (!decayed.remove(owner))
			return false;
		m_77762_();
		return true;
	}

	/** Cópia imutável das reivindicações. */
	public Map<String, UUID> getClaims() {
		return Map.copyOf(claimOwners);
	}
}
