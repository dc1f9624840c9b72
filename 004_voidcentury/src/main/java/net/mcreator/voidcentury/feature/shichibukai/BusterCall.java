package net.mcreator.voidcentury.feature.shichibukai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.support.PlayerUtil;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ticked from the server END phase. activeBarrages and cooldowns are static, so they are shared by
 * every level and live for the server's lifetime.
 */
@SuppressWarnings("null")

// Buster Call: after a quiet delay, a bombardment of explosions falls on random
// spots around where the caller stood.
//
//   • Non-creative callers then wait a full day before they can call again.
//   • Creative-mode players get no cooldown.
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BusterCall {
	// How far out the bombardment can reach from the summoner.
	public static final int radius = 50;

	// Strikes begin only after a quiet delay, so the reported countdown equals the
	// time until the strikes start.
	private static final int strikeDelay = 400; // 20 s before any strike is laid
	/**
	 * Total lifetime is 400 + 900 = 1300 ticks: 20 s of silence, then 45 s of salvos.
	 */
	private static final int escalationTicks = 900; // 45 s of strikes after it begins

	// Once it begins the barrage rains down at a steady rate.
	private static final int strikeInterval = 10; // ticks between salvos once it begins (2/s)
	/**
	 * Salvos fall every 10 ticks, so 900 / 10 = 90 salvos of 4, up to 360 strikes. Spots in
	 * unloaded chunks are skipped.
	 */
	private static final int strikesPerPulse = 4; // strikes per salvo once it begins → ~8 strikes/s

	// Blast strength of each strike.
	private static final float explosionPower = 6.0F;

	// Whether the strikes break blocks.
	private static final boolean destroysBlocks = true;

	private static final int strikeCount = 5;

	// A non-creative caller waits one full day before calling again.
	private static final int dayLengthTicks = 24_000;
	// Per-player end of cooldown (game time) — server-lifetime state.
	private static final Map<UUID, Long> cooldowns = new HashMap<>();

	private static final int ticksPerSecond = 20;

	public static void clearCooldown(UUID uid) {
		cooldowns.remove(uid);
	}

	public static long remainingCooldown(UUID uid, long nowTicks) {
		return Math.max(0L, cooldowns.getOrDefault(uid, 0L) - nowTicks);
	}

	private static final List<Bombardment> activeBarrages = new ArrayList<>();

	private BusterCall() {
	}

	// Summons a Buster Call onto `player`'s position. Returns the message to show them.
	public static Component launch(ServerPlayer player) {
		ServerLevel level = player.m_284548_();
		long now = level.m_46467_();

		// Creative callers never get an entry, so they always read as 0, meaning no wait.
		long busyUntil = cooldowns.getOrDefault(player.m_20148_(), 0L);
		if (now < busyUntil) {
			return Component.m_237110_(StringDecoder.lookup(2445),
					formatTicks(busyUntil - now))
					.m_130940_(ChatFormatting.RED);
		}

		BlockPos center = player.m_20183_();

		// Don't stack a second Buster Call on top of one already in flight here.
		for (Bombardment b : activeBarrages) {
			// m_123314_ is a "closer than" check on the squared distance, so any call within 50
			// blocks of a live barrage in the same level is refused, whoever placed it.
			if (b.level == level && b.center.m_123314_(center, radius))
				return Component.m_237115_(StringDecoder.lookup(2446)).m_130940_(ChatFormatting.RED);
		}

		activeBarrages.add(new Bombardment(level, center));

		// Creative players get no cooldown.
		if (!PlayerUtil.isCreativePlayer(player)) {
			// The cooldown is set only after the overlap check passes, so a refused call does not
			// use up the day.
			cooldowns.put(player.m_20148_(), now + dayLengthTicks);
		}

		// Play a sound at the spot and tell every player where the call lands.
		level.m_5594_(null, center, SoundEvents.f_12355_.m_203334_(), SoundSource.HOSTILE, 4.0F, 0.5F);
		player.f_8924_.m_6846_().m_240416_(Component.m_237110_(StringDecoder.lookup(2447),
				center.m_123341_(), center.m_123343_(), formatTicks(strikeDelay))
				.m_130940_(ChatFormatting.DARK_RED), false);

		return Component.m_237110_(StringDecoder.lookup(2448),
				formatTicks(strikeDelay)).m_130940_(ChatFormatting.GOLD);
	}

	// ---------- ticking ----------

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || activeBarrages.isEmpty())
			return;
		Iterator<Bombardment> it = activeBarrages.iterator();
		while (it.hasNext()) {
			// tick() runs even after the countdown ends, so strikes already queued still go off
			// before the barrage is removed.
			if (it.next().tick())
				it.remove();
		}
	}

	@SubscribeEvent
	public static void onServerStopping(ServerStoppingEvent event) {
		activeBarrages.clear();
		cooldowns.clear();
	}

	// ---------- a single in-flight bombardment ----------

	static final class Bombardment {
		final ServerLevel level;
		final BlockPos center;
		private final List<Strike> strikes = new ArrayList<>();
		/**
		 * Holds 1300 at the start. Strikes begin once the count falls to 900 or below, so they
		 * start after exactly 400 ticks.
		 */
		private int remainingTicks = strikeDelay + escalationTicks;
		private boolean warned;

		Bombardment(ServerLevel level, BlockPos center) {
			this.level = level;
			this.center = center;
		}

		// Returns true once the barrage has finished and can be discarded.
		boolean tick() {
			// Count down; once the delay is over, announce the strikes to everyone
			// and lay a salvo every strikeInterval ticks.
			if (remainingTicks > 0) {
				remainingTicks--;

				if (remainingTicks <= escalationTicks) {
					if (!warned) {
						warned = true;
						level.m_7654_().m_6846_().m_240416_(
								Component.m_237115_(StringDecoder.lookup(2444))
										.m_130940_(ChatFormatting.DARK_RED),
								false);
					}
					// The first salvo falls at 900, which divides by 10, and the last at 0, giving
					// 91 salvos in total.
					if (remainingTicks % strikeInterval == 0) {
						for (int i = 0; i < strikesPerPulse; i++)
							strikeRandomSpot();
					}
				}
			}

			Iterator<Strike> it = strikes.iterator();
			while (it.hasNext()) {
				Strike s = it.next();
				// Each strike waits 20 ticks, so the barrage can outlast its 1300 ticks by up to
				// 20 ticks.
				if (--s.countdown > 0)
					continue;

				// The strike's countdown ran out: blast at the surface.
				double x = s.target.m_123341_() + 0.5;
				double z = s.target.m_123343_() + 0.5;
				// The fire flag is set on this surface blast only. The lower blast reuses the same
				// power and block interaction.
				level.m_254877_(null, null, null, x, s.target.m_123342_() + 0.5, z, explosionPower, true,
								destroysBlocks ? Level.ExplosionInteraction.TNT : Level.ExplosionInteraction.NONE);
					// A second blast without fire five blocks lower.
					level.m_254877_(null, null, null, x, s.target.m_123342_() - 5, z, explosionPower, false,
								destroysBlocks ? Level.ExplosionInteraction.TNT : Level.ExplosionInteraction.NONE);
					it.remove();
			}

			return remainingTicks <= 0 && strikes.isEmpty();
		}

		// Picks a random point inside the radius and queues a strike on the ground
		// there.
		private void strikeRandomSpot() {
			double angle = level.f_46441_.m_188500_() * Math.PI * 2;
			// Taking the square root of a uniform value spreads hits evenly over the disc's area;
			// without it, hits would cluster near the centre.
			double dist = Math.sqrt(level.f_46441_.m_188500_()) * radius; // sqrt = even area coverage
			double x = center.m_123341_() + Math.cos(angle) * dist;
			double z = center.m_123343_() + Math.sin(angle) * dist;
			// Anchor from height, then snap to the actual ground so shots land on terrain.
			BlockPos probe = BlockPos.m_274561_(x, center.m_123342_(), z);
			if (!level.m_46749_(probe))
				return; // not loaded
			// The probe's Y is replaced by the heightmap top at that column, so the caller's
			// height only matters for the loaded check.
			BlockPos target = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, probe);
			strikes.add(new Strike(target));
			// A sound and a tall column of particles mark the incoming strike.
			level.m_5594_(null, target, SoundEvents.f_11932_, SoundSource.HOSTILE, 3.0F, 0.6F);
			level.m_8767_(ParticleTypes.f_123762_,
							target.m_123341_() + 0.5, target.m_123342_() + 6, target.m_123343_() + 0.5,
							24, 0.4D, 5.0D, 0.4D, 0.0D);
		}
	}

	static final class Strike {
		final BlockPos target;
		int countdown = ticksPerSecond; // 1-second delay before the blast

		Strike(BlockPos target) {
			this.target = target;
		}
	}

	private static String formatTicks(long ticks) {
		long totalSeconds = Math.max(0L, ticks) / ticksPerSecond;
		// Whole seconds only. For example, 400 ticks gives 20 s and is shown as minutes 0, seconds
		// 20 through the table format.
		return String.format(StringDecoder.lookup(680), totalSeconds / 60, totalSeconds % 60);
	}
}
