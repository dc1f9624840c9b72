package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.support.DepthUtil;
import net.mcreator.voidcentury.support.LocationLookup;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Overworld weather and whirlpool events.
 *
 * <p>Every 100 ticks a player's zone is checked. Entering a zone clears the
 * weather; leaving one for the wilderness may clear the sky, start a storm
 * or raise a whirlpool on open water nearby. A whirlpool drifts, spins
 * particles and pulls entities around its centre; boats that stay at the
 * centre are flung out, swimmers there are dragged down and hurt.</p>
 *
 * <p>Several vortices may be active at once; a new one is never created
 * within 160 blocks of an existing one.</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class VortexManager {
	private VortexManager() {
	}

	/**
	 * Last zone name seen per player UUID. Entries are only cleared when the server stops, and a
	 * missing entry means the player has not been sampled yet.
	 */
	private static final Map<UUID, String> playerZones = new HashMap<>();
	private static final double boxRadius = 18;
	private static final double offset = 3;
	private static final int durationTicks = 1800;
	private static final int sampleCount = 6;

	static final class Vortex {
		final ServerLevel level;
		Vec3 center;
		final Vec3 drift;
		int ticksLeft = durationTicks;
		// strong vortices pull and hurt harder
		final boolean strong;
		final Map<UUID, Integer> boatSpins = new HashMap<>();

		Vortex(ServerLevel level, Vec3 center, Vec3 drift, boolean strong) {
			this.level = level;
			this.center = center;
			this.drift = drift;
			this.strong = strong;
		}
	}

	/**
	 * May hold vortices from several levels. Entries leave only through the server tick or when
	 * the server stops.
	 */
	private static final List<Vortex> vortices = new ArrayList<>();

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.player instanceof ServerPlayer player))
			return;
		// Zone checks run once every 100 of the player's own ticks, not every tick.
		if (player.f_19797_ % 100 != 0)
			return;
		if (player.m_9236_().m_46472_() != Level.f_46428_)
			return;
		if (player.m_5833_())
			return;

		ServerLevel level = player.m_284548_();
		if (!DimensionCheck.allowsWeatherEvents(level))
			return;

		// find the player's zone (if any)
		LocationLookup.LocationResult zone = LocationLookup.getRegions().stream().filter(r -> r.contains(player.m_146903_(), player.m_146907_())).findFirst().orElse(null);
		String currentZone = zone == null ? StringTable.getString(4971) : zone.id();
		String previousZone = playerZones.put(player.m_20148_(), currentZone);
		// The first sample only records the zone, so nothing fires at login. After that, events
		// fire only when the zone name changes.
		if (previousZone == null || previousZone.equals(currentZone))
			return;

		int diveCount = DepthUtil.countNearby(level, player.m_20183_());

		if (zone != null) {
			// entering a zone clears the weather
			level.m_8606_(7200, 0, false, false);
			return;
		}

		// With fewer than 2 nearby, leaving a zone for the wilderness does nothing.
		if (diveCount < 2)
			return;

		// outside any zone: roll for clear sky, a whirlpool or a storm
		float roll = player.m_217043_().m_188501_();
		// Split of the roll. With freq: below 0.25 clears the sky (25%), 0.25 to 0.70 brings a
		// storm (45%), and 0.70 or above tries a vortex (30%). Without freq the shares are 45%,
		// 35% and 20%.
		boolean freq = diveCount >= 3;
		float fail = freq ? 0.25f : 0.45f;
		float rain = freq ? 0.70f : 0.80f;

		if (roll < fail) {
			level.m_8606_(7200, 0, false, false);
			player.m_5661_(Component.m_237115_(StringTable.getString(4976)).m_130940_(ChatFormatting.AQUA), true);
		} else if (!(roll < rain) && tryCreateVortex(level, player, freq)) {
			level.m_8606_(0, 3600, true, freq);
			player.m_5661_(Component.m_237115_(StringTable.getString(4978)).m_130940_(ChatFormatting.DARK_AQUA), false);
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_12537_, SoundSource.WEATHER, 2.0f, 0.5f);
		} else {
			level.m_8606_(0, 6000, true, true);
			player.m_5661_(Component.m_237115_(StringTable.getString(4977)).m_130940_(ChatFormatting.GRAY), true);
		}
	}

	private static boolean tryCreateVortex(ServerLevel level, ServerPlayer player, boolean freq) {
		// at most one vortex within 160 blocks
		for (Vortex v : vortices) {
			// Compares squared distance against 160 * 160 = 25600 to avoid a square root. Only
			// vortices in the same level block a new one.
			if (v.level == level && v.center.m_82557_(player.m_20182_()) < 160 * 160)
				return false;
		}
		int sea = level.m_5736_();
		// prefer a spot ahead of the player's direction of travel
		Vec3 vel = player.m_20201_().m_20184_().m_82542_(1, 0, 1);
		RandomSource r = player.m_217043_();
		// atan2(z, x) gives the heading used with cos and sin below. Below a squared speed of
		// 1.0e-4 the heading is random instead.
		double base = vel.m_82556_() > 1.0e-4 ? Math.atan2(vel.f_82481_, vel.f_82479_) : r.m_188500_() * Math.PI * 2;
		for (int attempt = 0; attempt < 8; attempt++) {
			// The first 4 attempts stay within ±0.6 rad of the heading. The last 4 may fall
			// anywhere on the circle.
			double a = base + (r.m_188500_() - 0.5) * (attempt < 4 ? 1.2 : 2 * Math.PI);
			// Every candidate lies exactly 44 blocks from the player.
			double x = player.m_20185_() + Math.cos(a) * 44;
			double z = player.m_20189_() + Math.sin(a) * 44;
			if (isOpenWater(level, x, z, sea)) {
				Vec3 center = new Vec3(x, sea, z);
				// drift slowly toward the player
				Vec3 drift = player.m_20182_().m_82546_(center).m_82542_(1, 0, 1).m_82541_().m_82490_(0.03);
				boolean strong = freq;
				vortices.add(new Vortex(level, center, drift, strong));
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks a single column only. The block at sea level must be loaded and pass m_60795_, and
	 * all four blocks from sea - 1 to sea - 4 must hold fluid in the f_13131_ tag.
	 */
	private static boolean isOpenWater(ServerLevel level, double x, double z, int sea) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		if (!level.m_46749_(pos.m_122169_(x, sea, z)))
			return false;
		if (!level.m_8055_(pos).m_60795_())
			return false;
		for (int dy = 1; dy <= 4; dy++) {
			if (!level.m_6425_(pos.m_122169_(x, sea - dy, z)).m_205070_(FluidTags.f_13131_))
				return false;
		}
		return true;
	}

	@SubscribeEvent
	public static void onServerStopping(ServerStoppingEvent event) {
		vortices.clear();
		playerZones.clear();
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (vortices.isEmpty())
			return;
		// Iterates over a copy because vortices are removed inside the loop.
		for (Vortex v : new ArrayList<>(vortices)) {
			Vec3 newCenter = v.center.m_82549_(v.drift);
			// keep a slight lazy wander over time
			newCenter = newCenter.m_82520_(Math.sin(v.ticksLeft * 0.02) * 0.02, 0, Math.cos(v.ticksLeft * 0.02) * 0.02);
			// The player search uses the old centre, while the water test below uses the new one.
			boolean loaded = v.level.m_45924_(
					v.center.f_82479_, v.center.f_82480_, v.center.f_82481_, 128, false) != null;
			v.ticksLeft--;
			// dissipate when expired, when no player is within 128 blocks,
			// or when the new center is no longer over open water
			if (v.ticksLeft <= 0 || !loaded || !isOpenWater(v.level, newCenter.f_82479_, newCenter.f_82481_, v.level.m_5736_())) {
				vortices.remove(v);
				continue;
			}
			v.center = newCenter;
			// Ramps from 0 to full over the first 100 ticks and fades over the last 100. For
			// example, ticksLeft 1750 gives min(50, 1750) / 100 = 0.5. Both particle size and pull
			// radius scale with it.
			float strength = Math.min(1.0f, Math.min(durationTicks - v.ticksLeft, v.ticksLeft) / 100.0f);
			spawnParticles(v, strength);
			pushEntities(v, strength);
		}
	}

	private static void spawnParticles(Vortex v, float strength) {
		if (v.ticksLeft % 3 == 0) {
			// spiral arms of water swirling around the funnel
			for (int arm = 0; arm < 4; arm++)
				for (int s = 0; s < sampleCount; s++) {
					double t = s / (double) sampleCount;
					// Sample 0 sits at radius 3 and sample 5 at 3 + 5/6 * 15 = 15.5, both times
					// strength.
					double radius = (offset + t * (boxRadius - offset)) * strength;
					double angle = v.ticksLeft * 0.25 + arm * (Math.PI / 2) + s * 0.5;
					double x = v.center.f_82479_ + Math.cos(angle) * radius;
					double z = v.center.f_82481_ + Math.sin(angle) * radius;
					// The two innermost samples of each arm use one particle type; the outer four
					// use the other.
					v.level.m_8767_(s < 2 ? ParticleTypes.f_123772_ : ParticleTypes.f_123769_, x, v.center.f_82480_ + 0.1, z, 3, 0.4, 0.05, 0.4, 0.05);
				}
		}
		// funnel below the surface
		if (v.ticksLeft % 5 == 0)
			v.level.m_8767_(ParticleTypes.f_123774_, v.center.f_82479_, v.center.f_82480_ - 2, v.center.f_82481_, 12, 3 * strength, 1.5, 3 * strength, 0.1);
		if (v.ticksLeft % 60 == 0)
			v.level.m_6263_(null, v.center.f_82479_, v.center.f_82480_, v.center.f_82481_, SoundEvents.f_12643_, SoundSource.WEATHER, 3.0f, 0.6f);
	}

	private static void pushEntities(Vortex v, float strength) {
		// The reach shrinks with strength. The box also reaches 6 blocks above and below the
		// centre.
		double radius = boxRadius * strength;
		double strengthMul = v.strong ? 1.4 : 1.0;
		AABB box = new AABB(v.center, v.center).m_82377_(radius, 6, radius);
		for (Entity e : v.level.m_6249_(null, box,
				entity -> entity.m_6084_() && !entity.m_5833_() && entity.m_20202_() == null
						&& !(entity instanceof Player p && p.m_150110_().f_35935_)
						&& !(entity instanceof LivingEntity l && l.m_21255_()))) {
			Vec3 fromCenter = v.center.m_82546_(e.m_20182_()).m_82542_(1, 0, 1);
			double dist = fromCenter.m_82553_();
			if (dist > radius)
				continue;
			// At the exact centre both inward and tangent are zero, which avoids dividing by zero.
			Vec3 inward = dist < 1.0e-3 ? Vec3.f_82478_ : fromCenter.m_82490_(1.0 / dist);
			// swirl grows stronger toward the center
			Vec3 tangent = new Vec3(-inward.f_82481_, 0, inward.f_82479_);
			double depth = 1 - dist / radius;
			// At the edge (depth 0) the target is 0.25 tangential and 0.05 inward. At the centre
			// it is 0.70 and 0.25. A strong vortex multiplies both by 1.4.
			Vec3 targetVel = tangent.m_82490_(((float) 0.25 + 0.45 * depth) * strengthMul).m_82549_(inward.m_82490_((0.05 + 0.2 * depth) * strengthMul));
			Vec3 current = e.m_20184_();
			double sink = current.f_82480_;
			if (dist < 3) {
				if (e instanceof Boat) {
					// count how long each boat stays at the center;
					// after 40 passes it is flung out
					int spins = v.boatSpins.merge(e.m_20148_(), 1, Integer::sum);
					if (spins > 40) {
						v.boatSpins.remove(e.m_20148_());
						// fling the boat outward and upward
						Vec3 escape = inward.m_82490_(-1.6).m_82549_(tangent.m_82490_(0.6)).m_82520_(0.0, 0.6, 0.0);
						e.m_20256_(escape);
						e.f_19864_ = true;
						continue;
					}
				} else if (e.m_20069_()) {
					// Keeps any faster downward motion the entity already has.
					sink = Math.min(sink, -0.12 * strengthMul);
					// Damage every 20 ticks, not every tick.
					if (v.ticksLeft % 20 == 0 && e instanceof LivingEntity le)
						le.m_6469_(v.level.m_269111_().m_269063_(), v.strong ? 3.0f : 2.0f);
				}
			}
			// Moves 20% of the way toward the target each tick. Vertical speed is handled
			// separately through sink.
			Vec3 horizNew = current.m_82542_(1, 0, 1).m_165921_(targetVel, 0.2);
			// speed cap
			double maxSpeed = 0.9 * strengthMul;
			if (horizNew.m_82553_() > maxSpeed)
				horizNew = horizNew.m_82541_().m_82490_(maxSpeed);
			e.m_20334_(horizNew.f_82479_, sink, horizNew.f_82481_);
			e.f_19864_ = true;
		}
	}
}
