package net.mcreator.voidcentury.support;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Tracks which player claimed which fruit, plus each player's last-seen time,
 * so claims of inactive players can be released.
 */
public class FruitSavedData extends SavedData {
	private static final String DATA_NAME = "voidcentury_fruit_claims";
	// fruit name → owner UUID
	private final Map<String, UUID> claimsByName = new HashMap<>();
	private final Map<UUID, Long> lastSeen = new HashMap<>();
	// Players whose claims were released by sweepInactive
	private final Set<UUID> forfeited = new HashSet<>();

	public static FruitSavedData get(ServerLevel level) {
		// This is stored on the server's overworld storage, so every dimension shares one
		// instance.
		return level.m_7654_().m_129783_().m_8895_().m_164861_(FruitSavedData::load, FruitSavedData::new, StringDecoder.lookup(1656));
	}

	public static FruitSavedData load(CompoundTag tag) {
		FruitSavedData data = new FruitSavedData();
		CompoundTag claims = tag.m_128469_(StringDecoder.lookup(1657));
		for (String name : claims.m_128431_())
			data.claimsByName.put(name, claims.m_128342_(name));
		CompoundTag seen = tag.m_128469_(StringDecoder.lookup(1658));
		for (String uuid : seen.m_128431_())
			data.lastSeen.put(UUID.fromString(uuid), seen.m_128454_(uuid));
		// Type 11 is int array, the form in which NbtUtils writes UUIDs.
		for (Tag entry : tag.m_128437_(StringDecoder.lookup(1659), 11))
			data.forfeited.add(NbtUtils.m_129233_(entry));
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		CompoundTag claims = new CompoundTag();
		claimsByName.forEach(claims::m_128362_);
		tag.m_128365_(StringDecoder.lookup(1657), claims);
		CompoundTag seen = new CompoundTag();
		lastSeen.forEach((uuid, lastTime) -> seen.m_128356_(uuid.toString(), lastTime));
		tag.m_128365_(StringDecoder.lookup(1658), seen);
		ListTag forfeits = new ListTag();
		forfeited.forEach(uuid -> forfeits.add(NbtUtils.m_129226_(uuid)));
		tag.m_128365_(StringDecoder.lookup(1659), forfeits);
		return tag;
	}

	public boolean hasClaim(String name) {
		return claimsByName.containsKey(name);
	}

	public UUID ownerOf(String name) {
		return claimsByName.get(name);
	}

	public boolean isClaimedByOther(String name, UUID player) {
		UUID owner = claimsByName.get(name);
		return owner != null && !owner.equals(player);
	}

	/** Sets or replaces a name's holder. */
	public void setOwner(String name, UUID owner) {
		// put returns the previous holder. Only a real change marks the data dirty, and a new name
		// counts as a change.
		if (!owner.equals(claimsByName.put(name, owner)))
			m_77762_();
	}

	public void clearName(String name) {
		if (claimsByName.remove(name) != null)
			m_77762_();
	}

	public void clearOwner(UUID player) {
		if (claimsByName.entrySet().removeIf(e -> e.getValue().equals(player)))
			m_77762_();
	}

	/** Assigns the name to the player, dropping any other name the player held. */
	public void assign(String name, UUID player) {
		// Any other name the player held is dropped first, so a player holds at most one name
		// after this.
		boolean moved = claimsByName.entrySet().removeIf(e -> e.getValue().equals(player) && !e.getKey().equals(name));
		if (!player.equals(claimsByName.put(name, player)) || moved)
			m_77762_();
	}

	public void setLastSeen(UUID player, long gameTime) {
		lastSeen.put(player, gameTime);
		m_77762_();
	}

	/** Releases claims of non-online players inactive for at least `threshold` ticks. Returns the number released. */
	public int sweepInactive(Set<UUID> online, long gameTime, long threshold) {
		// The owners are copied first, because clearOwner changes the map while this loop runs.
		Set<UUID> claimants = new HashSet<>(claimsByName.values());
		int released = 0;
		for (UUID player : claimants) {
			if (online.contains(player))
				continue;
			Long seen = lastSeen.get(player);
			if (seen == null) {
				// A player with no record gets one now, so release comes only a full threshold
				// after the first sweep that found them.
				setLastSeen(player, gameTime); // start the inactivity clock now
				continue;
			}
			if (gameTime - seen >= threshold) {
				clearOwner(player);
				// The flag stays until consumeForfeit removes it, so the player can be told after
				// the fact.
				forfeited.add(player);
				m_77762_();
				released++;
			}
		}
		return released;
	}

	/** Clears the player's forfeit flag; returns true if it was set. */
	public boolean consumeForfeit(UUID player) {
		if (!forfeited.remove(player))
			return false;
		m_77762_();
		return true;
	}

	public Map<String, UUID> snapshot() {
		// Map.copyOf gives an unmodifiable copy that does not change with later edits.
		return Map.copyOf(claimsByName);
	}
}
