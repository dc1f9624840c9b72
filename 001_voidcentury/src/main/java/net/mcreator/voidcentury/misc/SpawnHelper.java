package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Shared helpers for spawning tagged, stationary mobs and finding spawn positions.
 * Mobs spawned here are never targeted by other mobs.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SpawnHelper {
    private SpawnHelper() {}

    public static final String POSTED_TAG = "voidcentury_posted";

    /**
     * Spawns a mob of the given type at {@code spawnPos}, unless the position is not loaded
     * or a mob carrying {@code lockTag} already exists within {@code 32} blocks. The mob has
     * no AI, is invulnerable and persistent, and carries {@code lockTag} plus a shared tag.
     *
     * @param level  server level
     * @param spawnPos spawn position
     * @param entityType registry id of the entity type to spawn
     * @param lockTag per-mob tag, also used as the dedupe marker
     * @param targetPerm optional custom name; pass {@code null} to skip
     * @param yaw initial body/head rotation
     * @return the spawned mob, or {@code null} if nothing was spawned
     */
    public static Mob spawnTaggedMob(
        ServerLevel level,
        BlockPos spawnPos,
        ResourceLocation entityType,
        String lockTag,
        Component targetPerm,
        float yaw
    ) {
        if (spawnPos == null) return null;
        // Unloaded positions spawn nothing. The 32-block lock check below grows the block's cube
        // 32 each way, e.g. spawnPos (0,64,0) covers x -32 to 33.
        if (!level.m_46805_(spawnPos)) return null;

        // Idempotency: any matching Mob within 32 blocks -> suppress.
        if (!level.m_6443_(
                Mob.class,
                new AABB(spawnPos).m_82400_(32.0D),
                mob -> mob.m_19880_().contains(lockTag))
            .isEmpty())
            return null;

        // The containsKey guard stops an unknown id from resolving to the registry's default type.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.containsKey(entityType)
            ? ForgeRegistries.ENTITY_TYPES.getValue(entityType) : null;
        if (type == null) return null;
        Entity entity_raw = type.m_20615_(level);
        Mob mob = null;
        if (entity_raw instanceof Mob) {
            mob = (Mob) entity_raw;
        } else {
            // A non-Mob result is never added to the level.
            if (entity_raw != null) entity_raw.m_146870_();
            return null;
        }

        // Centres the mob on the block: (10,64,-3) becomes (10.5,64,-2.5). Y is not offset.
        mob.m_7678_((double) spawnPos.m_123341_() + 0.5D,
                    spawnPos.m_123342_(),
                    (double) spawnPos.m_123343_() + 0.5D, yaw, 0);
        mob.m_6518_(level,
                    level.m_6436_(spawnPos),
                    MobSpawnType.STRUCTURE, null, null);
        mob.m_21557_(true);                            // no AI
        mob.m_20331_(true);                            // invulnerable
        mob.m_21530_();                                // never despawns

        mob.m_20049_(lockTag);                      // Mob-specific lock tag
        // onTarget reads the same string 5974, so the two must match.
        mob.m_20049_(StringTable.getString(5974));        // shared tag, blocks targeting
        mob.m_5616_(yaw);
        mob.f_20883_ = yaw;                     // body rotation
        // Nameplate on the mob, caller can pass null to keep it silent.
        if (targetPerm != null) {
            mob.m_6593_(targetPerm);
            mob.m_20340_(true);
        }

        // Add to the world only after all tags and settings are in place.
        level.m_7967_(mob);

        VoidCenturyMod.LOGGER.info(StringTable.getString(5975),
            lockTag, spawnPos);
        return mob;
    }

    /**
     * Predicate helper — does {@code entity} carry {@code tag}?
     */
    public static boolean hasTag(Entity entity, String tag) {
        // A null entity yields false.
        return entity != null && entity.m_19880_().contains(tag);
    }

    /**
     * Cancels any target change onto a mob carrying the shared tag set by
     * {@link #spawnTaggedMob}.
     */
    @SubscribeEvent
    public static void onTarget(LivingChangeTargetEvent event) {
        // Only targeting a tagged mob is cancelled; clearing a target (null) is still allowed.
        if (event.getNewTarget() != null && event.getNewTarget().m_19880_().contains(StringTable.getString(5974))) {
            event.setCanceled(true);
        }
    }

    /**
     * Scans the column at {@code (x, z)} downwards from {@code yTop} for a block with a
     * non-empty collision shape, no fluid above it and two blocks of empty collision
     * space above.
     *
     * @param level server level for block lookups
     * @param x block column X
     * @param z block column Z
     * @param yTop starting Y (inclusive)
     * @param yBottom exclusive lower bound
     * @return the position directly above the ground block found, or {@code null}
     */
    public static BlockPos findAirAboveGround(
        ServerLevel level, int x, int z, int yTop, int yBottom
    ) {
        // A single mutable position is reused across the scan, so the result is returned as a new
        // BlockPos.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // yBottom is exclusive. When yTop <= yBottom the loop never runs and null is returned.
        for (int y = yTop; y > yBottom; y--) {
            pos.m_122178_(x, y, z);
            BlockState here = level.m_8055_(pos);
            if (here.m_60812_(level, pos).m_83281_()) continue;          // need solid ground
            if (!level.m_6425_(pos.m_7494_()).m_76178_()) continue;  // fluid above
            // Need 2-block headroom above the ground block.
            pos.m_122178_(x, y + 1, z);
            if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) continue;
            pos.m_122178_(x, y + 2, z);
            if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) continue;
            // Found a 2-tall open pocket; caller spawns at the bottom of it (y+1).
            return new BlockPos(x, y + 1, z);
        }
        // Scanning top-down returns the highest match. For example, ground at 63 with 64 and 65
        // clear gives (x, 64, z).
        return null;
    }
}
