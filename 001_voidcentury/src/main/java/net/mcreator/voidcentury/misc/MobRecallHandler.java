/*
 * Teleports mobs back toward a raid session or a player. recallFarMobs takes every living raider
 * or escort of a RaidInstance that is more than 24 blocks from the session center and moves it to
 * RaidManager.spawnPos. onLivingTick, registered on the Forge event bus, moves entities that carry
 * a persistent-data flag to a random spot near the nearest eligible player, once every 6000 ticks
 * of their own age, when they are farther than 24 blocks away. Both paths share teleportTo and the
 * MIN_DISTANCE threshold.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MobRecallHandler {

    private MobRecallHandler() {
    }

    public static final int TICK_INTERVAL = 6000;

    private static final double MIN_DISTANCE = 24.0;
    private static final double SEARCH_RADIUS = 512.0;

    // Pulls living session mobs that strayed too far from the center back to the recall position.
    static void recallFarMobs(ServerLevel level, net.mcreator.voidcentury.feature.raid.RaidInstance session) {
        // Raiders are checked before the escort. A UUID that the level cannot resolve gives null,
        // which fails the instanceof test and is skipped.
        for (Set<UUID> uuids : List.of(session.raiders, session.escort)) {
            for (UUID uuid : uuids) {
                if (level.m_8791_(uuid) instanceof LivingEntity mob && mob.m_6084_()
                        && mob.m_20182_().m_82554_(session.center) > MIN_DISTANCE) {
                    // spawnPos is computed again for each mob that is recalled, not once per call.
                    teleportTo(mob, net.mcreator.voidcentury.feature.raid.RaidManager.spawnPos(level, session));
                }
            }
        }
    }

    // Flagged entities periodically jump to a random spot near the nearest non-spectator, non-creative player.
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // The check fires at ages 6000, 12000 and so on. Age 0 also divides evenly, so it is
        // excluded explicitly to stop a jump on the first tick.
        if (entity.f_19797_ == 0 || entity.f_19797_ % TICK_INTERVAL != 0) {
            return;
        }

        if (!(entity.m_9236_() instanceof ServerLevel level)
                || !entity.getPersistentData().m_128471_(StringTable.getString(4810))) {
            return;
        }

        // The search covers 512 blocks. The candidate is cast to Player inside the predicate to
        // reach the creative check.
        Player player = level.m_5788_(
                entity.m_20185_(),
                entity.m_20186_(),
                entity.m_20189_(),
                SEARCH_RADIUS,
                candidate -> !candidate.m_5833_() && !((Player) candidate).m_7500_());

        if (player == null || entity.m_20270_(player) <= MIN_DISTANCE) {
            return;
        }

        // The target lies on a ring around the player: the angle is uniform over the full circle
        // and the radius falls between 8 and 18 blocks.
        double angle = level.m_213780_().m_188500_() * Math.PI * 2;
        double radius = 8.0 + level.m_213780_().m_188500_() * 10.0;
        // The Y is replaced by the top of the column at that X/Z, ignoring leaves, so the mob
        // lands on the surface rather than inside terrain.
        BlockPos pos = level.m_5452_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BlockPos.m_274561_(
                        player.m_20185_() + Math.cos(angle) * radius,
                        player.m_20186_(),
                        player.m_20189_() + Math.sin(angle) * radius));

        // Keep the player's height when the surface is far above or below them
        if (Math.abs(pos.m_123342_() - player.m_20186_()) > 12.0) {
            // For example, with the player at Y 70 and a surface at Y 90 the gap is 20, which is
            // over 12, so the mob goes to Y 70 at the same X/Z.
            pos = BlockPos.m_274561_(pos.m_123341_(), player.m_20186_(), pos.m_123343_());
        }

        teleportTo(entity, pos);
    }

    private static void teleportTo(Entity entity, BlockPos pos) {
        // Adding 0.5 to X and Z puts the entity in the middle of the block column instead of on
        // its corner. Y is used as it is.
        entity.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        if (entity instanceof Mob mob) {
            mob.m_21573_().m_26573_();
        }
    }
}
