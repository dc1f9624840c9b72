/*
 * Spawns pairs of mobs that fight only each other and keeps the pairing in force. startDuel spawns
 * both, tags each with its type key and the other's UUID, and records which mob holds each key in
 * DuelStorage.DuelData. onTarget and onAttack limit who may target or hit a duelist, onTick
 * refreshes the last-seen time and re-aims, onJoin refuses stale duelists loaded from disk, and
 * onDeath frees the key. Partner links live in each mob's persistent data, while the key registry
 * is level-saved data marked dirty after every change.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Pairs two spawned mobs as duelists. Each stores the other's UUID and is kept targeting it, and
 * fights between a duelist and anyone else are blocked. DuelData maps one key per entity type to
 * the current mob's UUID and its last-seen level time.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MobDuelHandler {
    private static final String duelTag = "voidcentury_duel";
    private static final String duelKey = "voidcentury_duel_key";
    /**
     * 18000 ticks is 15 minutes at 20 ticks per second.
     */
    private static final long DUEL_TIMEOUT = 18000L;

    private MobDuelHandler() {
    }

    /**
     * Any null argument makes the call do nothing.
     */
    static void startDuel(ServerLevel level, BlockPos center, EntityType<?> first, EntityType<?> second) {
        if (center == null || first == null || second == null) {
            return;
        }
        // Only one call in four goes on to start a duel.
        if (level.m_213780_().m_188503_(4) != 0) {
            return;
        }

        DuelStorage.DuelData data = DuelStorage.DuelData.get(level);
        // Skips only when both types are active. If just one is, both are cleared and respawned,
        // discarding that living duelist. With the same type given twice, both mobs share one key
        // and the second spawn overwrites the first's entry.
        if (isDuelActive(level, data, first) && isDuelActive(level, data, second)) {
            return;
        }

        // Clearing both keys first means each key ends up pointing only at the newly spawned mob.
        clearDuelEntity(level, data, first);
        clearDuelEntity(level, data, second);

        Mob left = spawnDuelMob(level, data, first, center);
        // The second mob spawns 4 blocks along +x from the first.
        Mob right = spawnDuelMob(level, data, second, center.m_7918_(4, 0, 0));

        // If either spawn failed, the other mob is discarded so no unpaired duelist remains.
        if (left != null && right != null) {
            // Each mob stores its partner's UUID under StringTable entry 5002, which
            // getDuelOpponent reads.
            left.getPersistentData().m_128362_(StringTable.getString(5002), right.m_20148_());
            right.getPersistentData().m_128362_(StringTable.getString(5002), left.m_20148_());
            // Targets are set at once instead of waiting for onTick's 20-tick check.
            left.m_6710_(right);
            right.m_6710_(left);
            return;
        }

        if (left != null) {
            // A discarded mob's key entry and spawn time stay in DuelData until the next startDuel
            // clears them.
            left.m_146870_();
        }
        if (right != null) {
            right.m_146870_();
        }
    }

    private static String buildDuelKey(EntityType<?> type) {
        // For example, type id minecraft:zombie gives "duel:minecraft:zombie".
        return "duel:" + EntityType.m_20613_(type);
    }

    /**
     * A loaded mob counts as active only while alive. An unloaded one counts while less than
     * DUEL_TIMEOUT has passed since its last recorded time. The default of -2^62 makes that gap
     * time + 2^62, which never counts as active.
     */
    private static boolean isDuelActive(ServerLevel level, DuelStorage.DuelData data, EntityType<?> type) {
        String key = buildDuelKey(type);
        UUID id = data.mobs.get(key);
        if (id == null) {
            return false;
        }
        if (level.m_8791_(id) instanceof LivingEntity living) {
            return living.m_6084_();
        }
        // Example: last seen at 1000, at time 18999 the gap 17999 is under 18000 and the duel
        // counts as active; at 19000 it no longer does.
        return level.m_46467_() - data.spawnTimes.getOrDefault(key, -4611686018427387904L) < DUEL_TIMEOUT;
    }

    private static void clearDuelEntity(ServerLevel level, DuelStorage.DuelData data, EntityType<?> type) {
        // The entry is removed even when the entity is not loaded. Such an entity is later turned
        // away by onJoin because its UUID no longer matches.
        UUID id = data.mobs.remove(buildDuelKey(type));
        // Marked dirty so the removal is saved even if nothing else changes.
        data.m_77762_();
        Entity entity = id == null ? null : level.m_8791_(id);
        // Only a loaded entity can be discarded here.
        if (entity != null) {
            entity.m_146870_();
        }
    }

    private static Mob spawnDuelMob(ServerLevel level, DuelStorage.DuelData data, EntityType<?> type, BlockPos pos) {
        // A failed spawn or a type that is not a Mob yields null.
        if (!(type.m_262496_(level, pos, MobSpawnType.EVENT) instanceof Mob mob)) {
            return null;
        }
        mob.m_21530_();
        // This key tag is what the tick, join and death handlers look for.
        mob.getPersistentData().m_128359_(StringTable.getString(5475), buildDuelKey(type));
        // Records the mob and the current time under its key.
        data.mobs.put(buildDuelKey(type), mob.m_20148_());
        data.spawnTimes.put(buildDuelKey(type), level.m_46467_());
        data.m_77762_();
        return mob;
    }

    private static LivingEntity getDuelOpponent(Entity entity) {
        // Off the server, or without a stored partner UUID, the entity is no duelist.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.getPersistentData().m_128403_(StringTable.getString(5002))) {
            return null;
        }
        // The opponent must be loaded in the same level and alive. Otherwise null is returned and
        // the duel rules stop applying to this entity.
        return level.m_8791_(entity.getPersistentData().m_128342_(StringTable.getString(5002))) instanceof LivingEntity opponent && opponent.m_6084_() ? opponent : null;
    }

    /**
     * LOWEST priority lets this handler set the final target. A duelist is forced onto its
     * opponent, and other entities are stopped from targeting a duelist.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTarget(LivingChangeTargetEvent event) {
        LivingEntity opponent = getDuelOpponent(event.getEntity());
        if (opponent != null) {
            // Also fires when the new target is null, so a duelist that drops its target is put
            // back onto its opponent.
            if (event.getNewTarget() != opponent) {
                event.setNewTarget(opponent);
            }
            return;
        }
        // A non-duelist trying to target a live duelist has the change cancelled.
        if (event.getNewTarget() != null && getDuelOpponent(event.getNewTarget()) != null) {
            event.setCanceled(true);
        }
    }

    /**
     * A duelist may be hit only by its opponent, and a duelist may hit only its opponent. Damage
     * with no source entity is never blocked.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAttack(LivingAttackEvent event) {
        Entity attacker = event.getSource().m_7639_();
        if (attacker == null) {
            return;
        }
        LivingEntity entity = event.getEntity();
        LivingEntity opponent = getDuelOpponent(entity);
        // With A and B dueling: C hitting A is cancelled since C is not B; A hitting C is
        // cancelled since A's opponent is not C; B hitting A goes through.
        if (opponent != null ? attacker != opponent : getDuelOpponent(attacker) != null && getDuelOpponent(attacker) != entity) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Runs every 20 ticks on the server, for tagged entities only.
        if (entity.f_19797_ % 20 != 0 || !(entity.m_9236_() instanceof ServerLevel level) || !entity.getPersistentData().m_128441_(StringTable.getString(5475))) {
            return;
        }

        DuelStorage.DuelData data = DuelStorage.DuelData.get(level);
        // The tag gives the key this mob was spawned under.
        String key = entity.getPersistentData().m_128461_(StringTable.getString(5475));
        // Only the currently registered mob refreshes its time, which keeps the isDuelActive
        // window open while it is ticking.
        if (entity.m_20148_().equals(data.mobs.get(key))) {
            data.spawnTimes.put(key, level.m_46467_());
            data.m_77762_();
        }

        LivingEntity opponent = getDuelOpponent(entity);
        // Re-aims Mobs whose target drifted without a target-change event, once every 20 ticks.
        if (opponent != null && entity instanceof Mob mob && mob.m_5448_() != opponent) {
            mob.m_6710_(opponent);
        }
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        // Only entities loaded from disk are checked. A tagged entity that is no longer the
        // registered mob for its key is refused, so replaced duelists do not return.
        if (!event.loadedFromDisk() || !(event.getLevel() instanceof ServerLevel level) || !entity.getPersistentData().m_128441_(StringTable.getString(5475))) {
            return;
        }

        // equals(null) is false, so a tagged entity whose key has no entry at all is also refused.
        if (!entity.m_20148_().equals(DuelStorage.DuelData.get(level).mobs.get(entity.getPersistentData().m_128461_(StringTable.getString(5475))))) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        Entity entity = event.getEntity();
        // A cancelled death is skipped, so a mob that survives keeps its key.
        if (event.isCanceled() || !(entity.m_9236_() instanceof ServerLevel level) || !entity.getPersistentData().m_128441_(StringTable.getString(5475))) {
            return;
        }

        DuelStorage.DuelData data = DuelStorage.DuelData.get(level);
        String key = entity.getPersistentData().m_128461_(StringTable.getString(5475));
        // Only the registered mob's death frees its key, so a stale duelist dying leaves a newer
        // entry intact. spawnTimes is left as is.
        if (entity.m_20148_().equals(data.mobs.get(key))) {
            // Only the key is freed; the partner's stored UUID remains, but getDuelOpponent
            // returns null once this mob is no longer alive.
            data.mobs.remove(key);
            data.m_77762_();
        }
    }
}
