/*
 * Runs server-side per-tick logic for an entity. tick() first moves an entity that is not anchored
 * onto the living owner whose UUID string is kept in its persistent data. It then adds one to a
 * double counter in that data on three of every four ticks. findNearestTarget picks, among living
 * entities whose inflated box holds the caster, the one closest to a point near its top, and
 * otherwise falls back to the nearest player. isExcluded filters out entity types by registry
 * namespace and path prefix.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Haoshoku helpers: the server-side tick counter, target search, and moving
 * non-anchored entities onto their owner.
 */
public final class HaoshokuHelper {

    /**
     * Divisor for the entity's tick count: with 4, ticks 4, 8 and 12 skip the counter bump, while
     * ticks 1 to 3 and 5 to 7 increment it.
     */
    private static final int TICK_INTERVAL = 4;
    private static final String LIFE_KEY = "cnt_life";
    static final String OWNER_TAG = "voidcentury_haoshoku_owner";
    public static final String ANCHORED_TAG = "voidcentury_haoshoku_anchored";

    private static final double TARGET_INFLATE = 1.0D;

    private static final double SEARCH_RANGE = 4.0D;
    private static final double TARGET_HEIGHT_RATIO = 0.9D;

    private HaoshokuHelper() {
    }

    // Server side only: snaps to the owner, then bumps the persistent counter on every tick
    // except each fourth one. Returns whether the counter was bumped.
    public static boolean tick(LevelAccessor world, Entity caster) {
        // Client-side levels and accessors that are not a Level return false before any state is
        // touched, so neither the snap nor the counter runs there.
        if (!(world instanceof Level level) || level.m_5776_()) return false;
        if (!GameRuleKeys.isEnabled(level)) return false;
        // Snapping happens before the interval check, so the entity follows its owner on every
        // tick, including the ticks that skip the bump.
        snapToAnchor(level, caster);
        if (caster.f_19797_ % TICK_INTERVAL == 0) return false;
        CompoundTag data = caster.getPersistentData();
        // A missing key reads as 0.0, so the first bump stores 1.0; the value is a double kept
        // across ticks in the entity's persistent data.
        data.m_128347_(StringTable.getString(3600), data.m_128459_(StringTable.getString(3600))
                + 1.0);
        return true;
    }

    // ---------- Target search ----------

    public static LivingEntity findNearestTarget(Level level, Entity caster) {
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        // Living entities whose slightly inflated box contains the caster's position.
        for (LivingEntity candidate : level.m_6443_(LivingEntity.class,
                caster.m_20191_().m_82400_(SEARCH_RANGE),
                e -> e != caster && e.m_6084_() && !isExcluded(e)
                        && e.m_20191_().m_82400_(TARGET_INFLATE)
                        .m_82390_(caster.m_20182_()))) {
            // Measured from the caster's position to a point 90% up the candidate's height; for a
            // candidate 2.0 tall standing at y=64 that point is y=65.8.
            double distance = caster.m_20182_().m_82531_(
                    candidate.m_20185_(),
                    candidate.m_20186_() + candidate.m_20206_() * TARGET_HEIGHT_RATIO,
                    candidate.m_20189_());
            // The strict comparison keeps the first candidate found when two are equally close.
            if (distance < best) {
                best = distance;
                nearest = candidate;
            }
        }
        // Otherwise the nearest player within range.
        return nearest != null
                ? nearest
                : level.m_45930_(caster, SEARCH_RANGE);
    }

    public static boolean isExcluded(Entity entity) {
        ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // An entity is excluded only when its type has a registry key, the namespace matches and
        // the path starts with the given prefix; types without a key are never excluded.
        return type != null && type.m_135827_().equals(StringTable.getString(262))
                && type.m_135815_().startsWith(StringTable.getString(2066));
    }

    // ---------- Anchor ----------

    // Entities without the anchored flag are moved onto their living owner.
    private static void snapToAnchor(Level level, Entity caster) {
        if (caster.getPersistentData().m_128471_(StringTable.getString(3601))) return;
        Entity owner = resolveOwner(level, caster);
        if (owner == null) return;
        caster.m_6027_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    private static Entity resolveOwner(Level level, Entity caster) {
        // The owner is stored as a UUID string; an absent key gives an empty string, which counts
        // as no owner, and owner lookup needs a ServerLevel.
        String ownerTag = caster.getPersistentData().m_128461_(StringTable.getString(3543));
        if (ownerTag.isEmpty() || !(level instanceof ServerLevel server)) return null;
        try {
            // A malformed string makes UUID.fromString throw, which is caught below as no owner;
            // an owner that is found but not alive is also ignored, so the entity stays put.
            Entity owner = server.m_8791_(UUID.fromString(ownerTag));
            return owner != null && owner.m_6084_() ? owner : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

}
