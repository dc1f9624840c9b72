/*
 * Holds one land claim's state: its chunks, owner, team, trusted players, permission flags,
 * upkeep, rent and home position, mostly as public mutable fields. Access checks and chunk lookups
 * read these fields directly. toNbt writes them under StringTable keys and fromNbt reads the same
 * keys back, so a key changed in one method must change in the other.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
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

public final class ZoneData {
    public final int claimId;
    public final String dimension;
    public final long createdAt;
    /**
     * Holds packed long chunk positions. The constructor stores the given set as is rather than
     * copying it, so later changes the caller makes to that set show here.
     */
    public final Set<Long> chunks;

    public UUID ownerId;
    public String ownerName;
    public String teamName;
    public boolean enabled;
    public BlockPos homePos;
    public long lastActive;
    public boolean allowBuild;
    public boolean allowInteract;
    public boolean allowMobs;
    /**
     * Maps each trusted player's UUID to a stored name; canAccess only checks the keys.
     */
    public final Map<UUID, String> trustedPlayers;
    public long upkeepTicks;
    public long expiresAt;
    public long lastUpkeep;
    public boolean isPublic;
    public int sizeLevel;
    public int memberLimit;
    public int guardCount;
    public long updatedAt;
    public UUID renterId;
    public String renterName;
    public long rentEnd;

    /**
     * Fields not set here keep Java defaults: enabled is false, homePos and renterId are null, and
     * the counters and timestamps are zero.
     */
    public ZoneData(int claimId, UUID ownerId, String ownerName, String dimension, Set<Long> chunks, long createdAt) {
        this.teamName = "";
        this.allowBuild = true;
        this.allowInteract = true;
        this.allowMobs = false;
        this.trustedPlayers = new HashMap<>();
        this.renterName = "";
        this.claimId = claimId;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.dimension = dimension;
        this.chunks = chunks;
        this.createdAt = createdAt;
    }

    public boolean hasHome() {
        return this.enabled && this.homePos != null;
    }

    /**
     * Grants access to the owner, to any trusted UUID, or to a player whose team name equals
     * teamName. An empty teamName turns the team route off, and a player with no team fails that
     * step.
     */
    public boolean canAccess(Player player) {
        if (player.m_20148_().equals(this.ownerId) || this.trustedPlayers.containsKey(player.m_20148_())) {
            return true;
        } else {
            return !this.teamName.isEmpty() && player.m_5647_() != null && this.teamName.equals(player.m_5647_().m_5758_());
        }
    }

    public boolean containsChunk(ChunkPos chunk) {
        // Matches by packed long value, so the set must hold positions packed the way ChunkPos
        // packs them.
        return this.chunks.contains(chunk.m_45588_());
    }

    public ChunkPos getCenterChunk() {
        long sumX = 0L;
        long sumZ = 0L;

        long packed;
        // The update clause adds each chunk's z after the body has added its x, so both sums cover
        // every chunk.
        for(Iterator<Long> iterator = this.chunks.iterator(); iterator.hasNext(); sumZ += (long)ChunkPos.m_45602_(packed)) {
            packed = iterator.next();
            sumX += (long)ChunkPos.m_45592_(packed);
        }

        // The averages truncate toward zero: chunks at x 1 and 2 give 3/2 = 1, and chunks at x -1
        // and -2 give -3/2 = -1. An empty chunk set divides by zero and throws
        // ArithmeticException.
        return new ChunkPos((int)(sumX / (long)this.chunks.size()), (int)(sumZ / (long)this.chunks.size()));
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_(StringTable.getString(3143), this.claimId);
        tag.m_128362_(StringTable.getString(2479), this.ownerId);
        tag.m_128359_(StringTable.getString(3144), this.ownerName);
        tag.m_128359_(StringTable.getString(2953), this.dimension);
        tag.m_128365_(StringTable.getString(3145), new LongArrayTag(this.chunks.stream().mapToLong(Long::longValue).toArray()));
        tag.m_128356_(StringTable.getString(3146), this.createdAt);
        tag.m_128359_(StringTable.getString(2952), this.teamName);
        tag.m_128379_(StringTable.getString(3147), this.enabled);
        // homePos is written only when it is set; fromNbt restores null when the key is absent.
        if (this.homePos != null) {
            tag.m_128365_(StringTable.getString(3047), NbtUtils.m_129224_(this.homePos));
        }

        tag.m_128356_(StringTable.getString(3148), this.lastActive);
        tag.m_128379_(StringTable.getString(775), this.allowBuild);
        tag.m_128379_(StringTable.getString(774), this.allowInteract);
        tag.m_128379_(StringTable.getString(773), this.allowMobs);
        ListTag list = new ListTag();
        this.trustedPlayers.forEach((uuid, name) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_(StringTable.getString(3143), uuid);
            entry.m_128359_(StringTable.getString(876), name);
            list.add(entry);
        });
        tag.m_128365_(StringTable.getString(3149), list);
        tag.m_128356_(StringTable.getString(3150), this.upkeepTicks);
        tag.m_128356_(StringTable.getString(3151), this.expiresAt);
        tag.m_128356_(StringTable.getString(3152), this.lastUpkeep);
        tag.m_128379_(StringTable.getString(3153), this.isPublic);
        tag.m_128405_(StringTable.getString(3154), this.sizeLevel);
        tag.m_128405_(StringTable.getString(3155), this.memberLimit);
        tag.m_128405_(StringTable.getString(3156), this.guardCount);
        tag.m_128356_(StringTable.getString(3157), this.updatedAt);
        // The renter's id, name and end time are written together only when a renter exists, and
        // fromNbt reads all three only when the renter UUID is present.
        if (this.renterId != null) {
            tag.m_128362_(StringTable.getString(3158), this.renterId);
            tag.m_128359_(StringTable.getString(3159), this.renterName);
            tag.m_128356_(StringTable.getString(3160), this.rentEnd);
        }

        return tag;
    }

    public static ZoneData fromNbt(CompoundTag tag) {
        Set<Long> chunks = new HashSet<>();
        // The chunks are copied into a new HashSet, so the loaded zone owns its set.
        long[] chunkArray = tag.m_128467_(StringTable.getString(3145));

        for(long chunk : chunkArray) {
            chunks.add(chunk);
        }

        // Missing numeric, boolean and string keys read back as zero, false or the empty string,
        // so a tag without them yields those values.
        ZoneData zone = new ZoneData(tag.m_128451_(StringTable.getString(3143)), tag.m_128342_(StringTable.getString(2479)), tag.m_128461_(StringTable.getString(3144)), tag.m_128461_(StringTable.getString(2953)), chunks, tag.m_128454_(StringTable.getString(3146)));
        zone.teamName = tag.m_128461_(StringTable.getString(2952));
        zone.enabled = tag.m_128471_(StringTable.getString(3147));
        zone.homePos = tag.m_128441_(StringTable.getString(3047)) ? NbtUtils.m_129239_(tag.m_128469_(StringTable.getString(3047))) : null;
        zone.lastActive = tag.m_128454_(StringTable.getString(3148));
        zone.allowBuild = tag.m_128471_(StringTable.getString(775));
        zone.allowInteract = tag.m_128471_(StringTable.getString(774));
        zone.allowMobs = tag.m_128471_(StringTable.getString(773));
        // Type 10 is the NBT compound id, so only compound entries are read; a list saved with
        // another element type comes back empty.
        ListTag list = tag.m_128437_(StringTable.getString(3149), 10);

        for(int i = 0; i < list.size(); ++i) {
            zone.trustedPlayers.put(list.m_128728_(i).m_128342_(StringTable.getString(3143)), list.m_128728_(i).m_128461_(StringTable.getString(876)));
        }

        zone.upkeepTicks = tag.m_128454_(StringTable.getString(3150));
        zone.expiresAt = tag.m_128454_(StringTable.getString(3151));
        zone.lastUpkeep = tag.m_128454_(StringTable.getString(3152));
        zone.isPublic = tag.m_128471_(StringTable.getString(3153));
        zone.sizeLevel = tag.m_128451_(StringTable.getString(3154));
        zone.memberLimit = tag.m_128451_(StringTable.getString(3155));
        zone.guardCount = tag.m_128451_(StringTable.getString(3156));
        zone.updatedAt = tag.m_128454_(StringTable.getString(3157));
        // A missing or zero value is replaced by the load time in milliseconds, so updatedAt is
        // never zero after loading.
        if (zone.updatedAt == 0L) {
            zone.updatedAt = System.currentTimeMillis();
        }

        if (tag.m_128403_(StringTable.getString(3158))) {
            zone.renterId = tag.m_128342_(StringTable.getString(3158));
            zone.renterName = tag.m_128461_(StringTable.getString(3159));
            zone.rentEnd = tag.m_128454_(StringTable.getString(3160));
        }

        return zone;
    }
}
