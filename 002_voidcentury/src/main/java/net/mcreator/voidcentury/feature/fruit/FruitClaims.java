package net.mcreator.voidcentury.feature.fruit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The world-level claim register for devil fruits: each fruit id maps to the player holding it.
 *
 * Persisted as a SavedData file on the overworld, keyed by fruit id strings.
 */
public class FruitClaims extends SavedData {
    private static final String FILE_ID = "voidcentury_fruit_claims";

    private final Map<String, UUID> claims = new HashMap<>();

    public static FruitClaims get(ServerLevel anyLevel) {
        // Always reads the overworld's data store, whichever level is passed, so every dimension
        // shares one register.
        return anyLevel.m_7654_().m_129783_().m_8895_().m_164861_(FruitClaims::load, FruitClaims::new, FILE_ID);
    }

    public static FruitClaims load(CompoundTag tag) {
        FruitClaims data = new FruitClaims();
        CompoundTag stored = tag.m_128469_("claims");
        // Each stored key is a fruit id whose value is the owner's UUID, the same layout the save
        // method writes.
        for (String fruitId : stored.m_128431_())
            data.claims.put(fruitId, stored.m_128342_(fruitId));
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag stored = new CompoundTag();
        // Writes one UUID entry per fruit id; an empty register saves an empty "claims" compound.
        claims.forEach(stored::m_128362_);
        tag.m_128365_("claims", stored);
        return tag;
    }

    /** {@code true} once anyone has claimed this fruit. */
    public boolean isClaimed(String fruitId) {
        return claims.containsKey(fruitId);
    }

    public UUID ownerOf(String fruitId) {
        // Null when the fruit is unclaimed.
        return claims.get(fruitId);
    }

    /** {@code true} when this fruit belongs to somebody that is not {@code candidate}. */
    public boolean isClaimedByOther(String fruitId, UUID candidate) {
        UUID owner = claims.get(fruitId);
        // An unclaimed fruit counts as free for everyone, and the candidate's own claim never
        // counts against them.
        return owner != null && !owner.equals(candidate);
    }

    /** Records {@code owner} as the holder of {@code fruitId}. Idempotent for the same owner. */
    public void claim(String fruitId, UUID owner) {
        // Comparing against the previous holder marks the data dirty only when the owner really
        // changed.
        UUID previous = claims.put(fruitId, owner);
        if (!owner.equals(previous))
            setDirtyIfChanged();
    }

    /** Frees the claim on a fruit, making it available again. */
    public void release(String fruitId) {
        if (claims.remove(fruitId) != null)
            setDirtyIfChanged();
    }

    /** Frees every claim a given player holds. */
    public void releaseAllOf(UUID owner) {
        // A player holding several fruits loses all of them here; a player holding none leaves the
        // data untouched.
        if (claims.entrySet().removeIf(e -> e.getValue().equals(owner)))
            setDirtyIfChanged();
    }

    /**
     * Claims {@code fruitId} for {@code owner} and releases any <em>other</em> fruit they previously
     * held, so a player holds at most one fruit through this path.
     */
    public void claimExclusively(String fruitId, UUID owner) {
        // The target fruit is kept out of the removal, so re-claiming a fruit already held does
        // not free it and claim it again.
        boolean freedSomething = claims.entrySet().removeIf(
                e -> e.getValue().equals(owner) && !e.getKey().equals(fruitId));
        // Dirty if the owner of this fruit changed or another claim was dropped; a repeat call
        // with the same owner and nothing freed saves nothing.
        if (!owner.equals(claims.put(fruitId, owner)) || freedSomething)
            setDirtyIfChanged();
    }

    public Map<String, UUID> view() {
        // Returns an immutable snapshot, so later claims do not show up in it and callers cannot
        // change the register through it.
        return Map.copyOf(claims);
    }

    private void setDirtyIfChanged() {
        m_77762_();
    }
}
