/*
 * Registers a command with two subcommands that act on battle sessions. The first needs permission
 * level 2 and runs tryActivate for the executing player or for players chosen by a selector
 * argument, then reports how many players any handler accepted. The second is open to all and
 * teleports the player's distant, live session mobs to a ring around the player. It also makes
 * those mobs target the player and is limited by a per-player cooldown kept in a static map.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;

public final class DodgeCommand {

	private DodgeCommand() {}

    public static void register(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands
			.m_82127_(StringTable.getString(4813))
            .then(Commands.m_82127_(StringTable.getString(4814))
                .requires(s -> s.m_6761_(2))
				.executes(ctx -> pullPlayersMobs(ctx.getSource(),
						List.of(ctx.getSource().m_81375_())))
                .then(Commands.m_82129_(StringTable.getString(2498),
						EntityArgument.m_91470_())
					.executes(ctx -> pullPlayersMobs(ctx.getSource(),
                            EntityArgument.m_91477_(ctx, StringTable.getString(2498))))))
            .then(Commands.m_82127_(StringTable.getString(4815))
                .executes(ctx -> pullMobsAround(ctx.getSource(),
						ctx.getSource().m_81375_()))));
    }


			/**
			 * Game time of each player's last pull, keyed by UUID; entries are only added or
			 * overwritten.
			 */
			private static final Map<UUID, Long> lastUseTimes = new HashMap<>();
			/**
			 * 200 ticks, which is 10 seconds at 20 ticks per second.
			 */
			private static final long cooldownTicks = 10 * 20L;

	private static int pullMobsAround(CommandSourceStack source, ServerPlayer player) {
        BattleSession session = AllyDataLookup.findSession(player);
        // Falls back to a second lookup. The command fails with an error when neither lookup finds
        // a session or the session belongs to another dimension.
        if (session == null) session = AllyDataLookup.findFallbackSession(player);

        if (session == null || session.dimension != player.m_9236_().m_46472_()) {
			source.m_81352_(Component.m_237115_(StringTable.getString(4816)));
            return 0;
        }

				long gameTime = player.m_9236_().m_46467_();
				// A very negative default makes the elapsed time huge on first use, so no cooldown
				// applies, and the subtraction does not overflow.
				long lastUse = lastUseTimes.getOrDefault(player.m_20148_(), -4611686018427387904L);
				if (gameTime - lastUse < cooldownTicks) {
					// Remaining ticks are rounded up to whole seconds: 150 ticks elapsed leaves
					// 50, and (50 + 19) / 20 gives 3.
					source.m_81352_(Component.m_237110_(StringTable.getString(4817), (cooldownTicks - (gameTime - lastUse) + 19) / 20));
					return 0;
				}
				// The cooldown starts before any mob is checked, so a pull that moves no mobs
				// still costs the full 10 seconds.
				lastUseTimes.put(player.m_20148_(), gameTime);

                int count = 0;
        ServerLevel level = player.m_284548_();

        // iterate over a copy of the session's mobs
		for (UUID id : new ArrayList<>(session.activeMobs)) {
			if (level.m_8791_(id) instanceof LivingEntity entity && entity.m_6084_()) {
                // Skip mobs closer than 12 blocks (144 = 12 squared)
                if (entity.m_20280_(player) < 12 * 12) continue;

                // Teleport them a bit away within 5 to 9 blocks radius
                double angle = level.m_213780_().m_188500_() * Math.PI * 2;
                // Example: an angle of pi/2 and a radius of 7 put the target 7 blocks along +Z
                // from the player, with no X offset.
                double radius = 5.0 + level.m_213780_().m_188500_() * 4.0;
                double targetX = player.m_20185_() + Math.cos(angle) * radius;
                double targetZ = player.m_20189_() + Math.sin(angle) * radius;
                BlockPos spawnPos = AllyDataLookup.findSafePos(level, targetX, targetZ, player.m_20186_());
                // Without a safe position, the mob is sent to the player's own position.
                Vec3 targetPos = spawnPos == null ? player.m_20182_()
                        : Vec3.m_82539_(spawnPos);

                entity.m_6021_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);

                // Aggro on the player
                if (entity instanceof Mob mob) {
                    mob.m_6710_(player);
                }
                count++;
            }
        }

        final int finalCount = count;
		source.m_288197_(() -> Component.m_237110_(StringTable.getString(4820), finalCount), false);
        // The number of mobs moved is both reported and returned as the command result.
        return count;
    }

    /**
     * Counts players for which tryActivate returned true. Zero produces an error; otherwise the
     * success message is also broadcast to operators.
     */
    private static int pullPlayersMobs(CommandSourceStack source, Collection<ServerPlayer> targets) {
        int count = 0;
        for (ServerPlayer player : targets) {
            if (tryActivate(player)) {
                count++;
            }
        }
        final int finalCount = count;
        if (finalCount == 0) {
			source.m_81352_(Component.m_237115_(StringTable.getString(4818)));
        } else {
			source.m_288197_(() -> Component.m_237110_(StringTable.getString(4819), finalCount), true);
        }
        return finalCount;
    }

    /**
     * Returns true when at least one handler reports true; the leading false only starts the
     * chain.
     */
    public static boolean tryActivate(ServerPlayer player) {
        // Non-short-circuit | so every check runs even when an earlier one returns true.
        return false
                | ElbaphRaidEvents.refreshRaid(player)
                | ForcedEventCheck.check(player)
                | DimensionTimerHandler.pauseTimer(player)
                | GodValleyEvents.freezeTimerIfActive(player)
                | ThreatSpawner.suppressSpawn(player)
                | SpawnTimerHandler.consumeSpawnRight(player);
    }

}
