/*
 * Listens to every living tick event at highest priority and cancels it only when all checks pass,
 * cheapest first. The tick-counter filter, then canSuppress's chain of state, namespace and
 * persistent-data tests, then a scan of every player in the level, and last the suppression game
 * rule. No state is kept between ticks; each event is judged alone.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Cancels the off-interval living ticks of idle mobs from the listed namespaces
 * when no non-spectator player is within spawnRadius and the game rule check passes.
 * Mobs younger than minAge and every tickInterval-th tick are never cancelled.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SpawnSuppressor {

    private static final double spawnRadius = 48.0;

    private static final int tickInterval = 4;

    private static final int minAge = 200;

    private static final Set<String> blockedTypes = Set.of(
            StringTable.getString(262),
            StringTable.getString(883),
            StringTable.getString(72)
    );

    private static final String storyTag = "voidcentury_story_of";

    private SpawnSuppressor() {
    }

    /**
     * HIGHEST priority cancels the event before lower-priority listeners that skip cancelled
     * events would run.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }
        if (!(mob.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Only off-interval ticks of mobs older than minAge may be skipped.
        if (mob.f_19797_ % tickInterval == 0 || mob.f_19797_ < minAge) {
            return;
        }

        // With tickInterval 4 and minAge 200, ticks 201, 202 and 203 may be cancelled but 204
        // always runs, so a suppressed mob still gets one living tick in four.
        if (canSuppress(mob, level) && GameRuleKeys.isSuppressionRuleOn(level)) {
            event.setCanceled(true);
        }
    }

    /**
     * Returns false at the first disqualifying state, so the player scan only runs for mobs that
     * pass every earlier test.
     */
    private static boolean canSuppress(Mob mob, ServerLevel level) {
        if (mob.m_5448_() != null) {
            return false;
        }
        if (mob.m_21224_() || mob.f_20916_ > 0 || mob.f_19802_ > 0) {
            return false;
        }
        if (mob.m_6060_() || mob.m_20069_() || mob.m_20077_() || !mob.m_20096_()) {
            return false;
        }
        if (mob.m_20159_() || mob.m_20160_()) {
            return false;
        }

        // A type with no registry key, or from any namespace outside blockedTypes, is never
        // suppressed.
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        if (key == null || !blockedTypes.contains(key.m_135827_())) {
            return false;
        }

        // Either persistent-data key exempts the mob no matter how far players are.
        CompoundTag data = mob.getPersistentData();
        if (data.m_128441_(StringTable.getString(4446))
                || data.m_128441_(StringTable.getString(3731))) {
            return false;
        }

        // Compares squared distances, 48 blocks giving 2304. The strict less-than lets a player at
        // exactly 48 blocks still allow suppression; spectators are skipped, and a level with no
        // players returns true.
        double radiusSq = spawnRadius * spawnRadius;
        for (Player player : level.m_6907_()) {
            if (player.m_5833_()) {
                continue;
            }
            if (player.m_20280_(mob) < radiusSq) {
                return false;
            }
        }
        return true;
    }
}
