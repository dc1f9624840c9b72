package net.mcreator.voidcentury.compat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.voidcentury.support.ParticleSpawner;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Effeks particle compat. Thin wrapper over the {@code aaa_particles} mod so
 * abilities can emit its particle scenes.
 *
 * <p>Every entry point is safe to call when that mod is absent: nothing
 * happens, since the spawner is only called after the loaded check.
 *
 * <p>Delayed scenes are attached to an invisible {@link AreaEffectCloud} that
 * tracks the position for the requested duration. The scene is attached by the
 * server tick a few ticks after the cloud is spawned, if the cloud is still alive.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class Effeks {

	/* Cached availability check. */
	private static Boolean particlesLoaded;

	/* Colors a particle type can be mapped to. */
	public enum ParticleColor {
		/**
		 * Declaration order defines ordinal(); reordering changes ordinal-based comparisons or
		 * storage.
		 */
		YELLOW, BLUE, PURPLE, RED, GREEN, WHITE;

		/** Lower-case key, e.g. {@code "yellow"}. */
		public String toKey() {
			return name().toLowerCase(Locale.ROOT);
		}

		/**
		 * Matches the exact lower-case key only; an unknown key, a different case or null gives
		 * null rather than an exception.
		 */
		public static ParticleColor fromKey(String key) {
			for (ParticleColor color : values())
				if (color.toKey().equals(key))
					return color;
			return null;
		}
	}

	private Effeks() {
	}

	/** True when the {@code aaa_particles} mod is loaded. */
	public static boolean isParticlesLoaded() {
		// Computed on first use and then reused, so the mod list is queried once per run.
		if (particlesLoaded == null)
			particlesLoaded = ModList.get().isLoaded("aaa_particles");
		return particlesLoaded;
	}

	/** Instant scene at world position {@code pos} with the same spread on all axes. */
	public static void spawn(ServerLevel level, String particleName, Vec3 pos, float spread) {
		spawn(level, particleName, pos, spread, spread, spread);
	}

	/** Instant scene at world position {@code pos} with a non-uniform spread. */
	public static void spawn(ServerLevel level, String particleName, Vec3 pos, float spreadX, float spreadY, float spreadZ) {
		if (isParticlesLoaded())
			ParticleSpawner.spawnAt(level, particleName, pos, spreadX, spreadY, spreadZ);
	}

	/** Scene attached to a tracking cloud that lives for about {@code duration} ticks. */
	public static void spawnDelayed(ServerLevel level, String particleName, Vec3 pos, float spreadX, float spreadY, float spreadZ, int duration) {
		// Without the particle mod no cloud is spawned and nothing is queued.
		if (!isParticlesLoaded())
			return;
		/* An invisible, non-reacting cloud tracks the position over time; the
		 * scene is attached to it once the pending delay has run out. */
		AreaEffectCloud cloud = new AreaEffectCloud(level, pos.f_82479_, pos.f_82480_, pos.f_82481_);
		// Zero radius and zero wait keep the cloud from spreading or applying anything while it
		// tracks the position.
		cloud.m_19712_(0);
		cloud.m_19740_(0);
		// Lifetime covers the attach delay too, e.g. a duration of 40 gives a cloud living 43
		// ticks, so the scene still has 40 ticks once attached.
		cloud.m_19734_(duration + BASE_DURATION_OFFSET);
		level.m_7967_(cloud);
		// The pending entry starts at the same offset, so it is attached on the third server tick
		// after spawning.
		pendingClouds.add(new PendingCloud(level, particleName, cloud, spreadX, spreadY, spreadZ, BASE_DURATION_OFFSET));
	}

	/* Server ticks before the scene is attached; the cloud lives this much
	 * longer than the requested duration. */
	private static final int BASE_DURATION_OFFSET = 3;

	/**
	 * One queued scene waiting to be attached to its cloud; only ticksLeft changes after
	 * construction.
	 */
	static final class PendingCloud {
		final ServerLevel level;
		final String particleName;
		final AreaEffectCloud cloud;
		final float spreadX, spreadY, spreadZ;
		int ticksLeft;

		PendingCloud(ServerLevel level, String particleName, AreaEffectCloud cloud, float spreadX, float spreadY, float spreadZ, int offset) {
			this.level = level;
			this.particleName = particleName;
			this.cloud = cloud;
			this.spreadX = spreadX;
			this.spreadY = spreadY;
			this.spreadZ = spreadZ;
			this.ticksLeft = offset;
		}
	}

	/* Scenes waiting to be attached to their cloud. */
	private static final List<PendingCloud> pendingClouds = new ArrayList<>();

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Counts only the END phase, so each server tick lowers ticksLeft once.
		if (event.phase != TickEvent.Phase.END || pendingClouds.isEmpty())
			return;
		// Every entry is removed once its countdown reaches zero, whether or not the scene was
		// attached.
		pendingClouds.removeIf(pending -> {
			if (--pending.ticksLeft > 0)
				return false;
			// A cloud that was removed early gets no scene; its entry is still dropped.
			if (pending.cloud.m_6084_())
				ParticleSpawner.spawnOnEntity(pending.level, pending.particleName, pending.cloud,
						pending.spreadX, pending.spreadY, pending.spreadZ);
			return true;
		});
	}

	/** Color of a particle, or null if it doesn't map to one. Matching is a
	 *  best-effort keyword heuristic on the particle type's id. */
	public static ParticleColor colorOf(ParticleOptions options) {
		// Null options give null rather than throwing.
		if (options == null)
			return null;
		ResourceLocation key = ForgeRegistries.PARTICLE_TYPES.getKey(options.m_6012_());
		if (key == null)
			return null;
		String path = key.m_135815_();
		/* Dark magic beats elements: dark_red reads as void, not fire. */
		if (path.matches(".*(dark|black|void|shadow|purple|soul|witch|dragon_breath|portal|curse|nightmare|demon).*"))
			return ParticleColor.PURPLE;
		// Checked after the purple set, so a path matching both, such as one containing "dark" and
		// "red", is purple.
		if (path.matches(".*(blood|red|crimson|heart|damage_indicator).*"))
			return ParticleColor.RED;
		if (path.matches(".*(spore|slime|poison|sneeze|venom|green|toxic).*"))
			return ParticleColor.GREEN;
		if (path.matches(".*(ice|snow|frost|water|bubble|electric|thunder|lightning|spark|blue|sonic|glow).*"))
			return ParticleColor.BLUE;
		// Runs after the blue check, so a path naming both ice and fire maps to blue.
		if (path.matches(".*(fire|flame|lava|blaze|magma|sand|lava|ember|explosion|sun|gold).*"))
			return ParticleColor.YELLOW;
		if (path.matches(".*(end_rod|light|holy|white|flash|enchant|star).*"))
			return ParticleColor.WHITE;
		// Paths that match no keyword set give null.
		return null;
	}
}
