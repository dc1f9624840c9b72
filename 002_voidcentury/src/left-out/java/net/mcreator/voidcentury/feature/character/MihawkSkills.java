package net.mcreator.voidcentury.feature.character;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * Hawk Eye Mihawk's sword art: Zangeki, One Flash and Arc Moon.
 *
 * <p>
 * ALL THREE abilities CHARGE first: holding the key builds a charge bar up to
 * {@link #MAX_CHARGE} (≈ 4 sec). Releasing fires the cut with damage scaled from
 * {@link #MIN_POWER} to full by the charge, each move thrown by its OWN animation. The charge
 * particles run the whole time the key is held, so you can SEE the build.
 */
public final class MihawkSkills {
	private MihawkSkills() {
	}

	private static final double ZANGEKI_DAMAGE = 20.0;
	private static final double ONE_FLASH_DAMAGE = 30.0;
	private static final double ARC_MOON_DAMAGE = 44.0;
	/** Wave sweep step, blocks. */
	private static final double STEP = 2.0;
	private static final double ZANGEKI_RANGE = 24.0;
	private static final double ZANGEKI_RADIUS = 2.5;
	private static final double ARC_MOON_RANGE = 40.0;
	private static final double ARC_MOON_RADIUS = 5.0;
	/** One Flash: how far along the look it cuts, and the strike radius at each step. */
	private static final double FLASH_REACH = 42.0;
	private static final double FLASH_RADIUS = 2.0;
	private static final int FLASH_DELAY = 5;
	/** Lifetime of the slash shown on each One Flash target. */
	private static final int FLASH_CUT_TICKS = 10;
	private static final float ZANGEKI_SCALE = 2.0F;
	private static final float FLASH_CUT_SCALE = 2.5F;
	private static final float ARC_MOON_SCALE = 4.0F;
	/** Slash style all three cuts fly as. */
	private static final String GREEN = "slash_green";
	/** Arc Moon's terrain-break radius along its lane. */
	private static final double ARC_MOON_BREAK_RANGE = 4.0;
	/** Zangeki barely dents — a small terrain-break radius along its lane. */
	private static final double ZANGEKI_BREAK_RANGE = 1.5;
	private static final double BREAK_HARDNESS = 6.0;
	/** Hold per move — each move throws as its OWN kata, and holds to finish sweeping. */
	private static final int ZANGEKI_POSE = 22;
	private static final int FLASH_POSE = 20;
	private static final int ARC_MOON_POSE = 30;
	/**
	 * Charge cap — the held powered cut tops out here (≈ 4 sec).
	 */
	private static final int MAX_CHARGE = 80;
	/**
	 * Charge floor — even a quick release gives half power.
	 */
	private static final double MIN_POWER = 0.5;
	/** Forced release after this many ticks held. */
	private static final int SAFETY_CAP = 400;

	/**
	 * Routes a Mihawk cursed-technique slot. Zangeki(11) / One Flash(12) / Arc Moon(13); slot 0
	 * clears the skill effect. Each move unlocks at its own price. Returns {@code true} when
	 * consumed, {@code false} so it falls through.
	 */
	public static boolean execute(LevelAccessor world, Entity entity) {
		if (!(entity instanceof ServerPlayer sp))
			return false;
		if (!VoidCenturyGameRules.mihawkSkills(world))
			return false;
		// a strike still being held consumes the key.
		if (Strikes.holding(sp))
			return true;
		int slot = (int) MinePieceBridge.getTechniqueSlot(entity);
		if (slot == 0) {
			sp.m_21195_(MinepieceModMobEffects.SKILL.get());
			return true;
		}
		// Any slot other than 0, 11, 12 or 13 returns false so other handlers can take the key.
		if (slot != 11 && slot != 12 && slot != 13)
			return false;
		// Known techniques: Zangeki, One Flash, Arc Moon. Each unlocks at its own price.
		double price = switch (slot) {
			case 11 -> 100_000_000.0; // Zangeki
			case 12 -> 1_000_000_000.0; // One Flash
			default -> 3_000_000_000.0; // Arc Moon
		};
		// The price check comes before the charge starts, so a locked move never shows a windup.
		if (!Unlocks.open(sp, price))
			return false;
		return charge(world, sp, slot);
	}

	/**
	 * CHARGE-THEN-RELEASE, all three: hold the key to charge, release to cut at the charged
	 * strength; a safety cap auto-releases so a forgotten hold never just hangs.
	 */
	private static boolean charge(LevelAccessor world, LivingEntity player, int slot) {
		// the charge tick counter, advanced through the bridge.
		double t = MinePieceBridge.advanceTechniqueClock(player);
		// The charge-start animation and sound play only on the first tick or two of the clock.
		if (t <= 1) {
			Characters.animate(world, player, Characters.Animation.ENERGY_CHARGE);
			Strikes.sound(player, SoundEvents.f_144243_, 0.7F, 0.4F);
		}
		boolean held = MinePieceBridge.techniqueKeyHeld(player);
		// The cut fires when the key is released, or when the clock reaches SAFETY_CAP (400 ticks)
		// even with the key still down.
		if (held && t < SAFETY_CAP) {
			windup(player, t);
			return true;
		}
		// Power ramps from MIN_POWER to full over MAX_CHARGE ticks.
		double p = MIN_POWER + (1.0 - MIN_POWER) * Math.min(1.0, t / MAX_CHARGE);
		switch (slot) {
			case 11 -> {
				zangeki(world, player, p);
				Strikes.hold(player, ZANGEKI_POSE);
			}
			case 12 -> {
				oneFlash(world, player, p);
				Strikes.hold(player, FLASH_POSE);
			}
			default -> {
				arcMoon(world, player, p);
				Strikes.hold(player, ARC_MOON_POSE);
			}
		}
		return true;
	}

	/** The holding charge — heavier particles + a rising tone the further it builds. */
	private static void windup(LivingEntity player, double t) {
		double f = t / (double) MAX_CHARGE;
		if (player.m_9236_() instanceof ServerLevel _sl) {
			Vec3 at = player.m_20182_().m_82520_(0, player.m_20206_() * 0.6, 0);
			Strikes.particles(_sl, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), at,
					1 + (int) (f * 5), 0.8 + f, 0.01);
		}
		// the energy-charge note swells as it builds — time the release with what you hear.
		if ((int) t % 10 == 0)
			Strikes.sound(player, SoundEvents.f_144243_, 0.7F, 0.6F + (float) f);
		// the countdown through the charge bridge.
		MinePieceBridge.showCharging(player, (int) (MAX_CHARGE - t) + 1);
	}

	/**
	 * Zangeki, CHARGED to {@code p}: a forward green cut thrown by the SWORD-OVERHEAD swing that
	 * marches downrange along the flattened look in swept segments, striking everyone in each
	 * segment.
	 */
	private static void zangeki(LevelAccessor world, LivingEntity player, double p) {
		Characters.animate(world, player, Characters.Animation.SWORD_OVERHEAD);
		Strikes.sound(player, SoundEvents.f_12317_, 1.6F, 0.6F);
		Vec3 dir = flat(player.m_20154_());
		Vec3 launch = player.m_20182_().m_82549_(dir.m_82490_(1.5));
		Set<UUID> hit = new HashSet<>();
		// Zangeki covers 24 / 2 = 12 segments. The slash body lives 2 ticks longer than the sweep
		// so it does not vanish before the final segment.
		int waveSteps = (int) (ZANGEKI_RANGE / STEP);
		// the slash body rides forward with the wave, one step per tick.
		Entity body = Strikes.slash(player, launch, true, waveSteps + 2, ZANGEKI_SCALE, GREEN);
		sweep(player, launch, dir, hit, waveSteps, Wave.ZANGEKI, p, body);
	}

	/**
	 * One Flash, CHARGED to {@code p}: picks every target along the look line, dashes forward,
	 * then after {@link #FLASH_DELAY} ticks cuts each of them that is still alive.
	 */
	private static void oneFlash(LevelAccessor world, LivingEntity player, double p) {
		Characters.animate(world, player, Characters.Animation.SPEED_ATTACK);
		Strikes.sound(player, SoundEvents.f_12317_, 1.8F, 1.8F);
		Vec3 look = player.m_20154_().m_82541_();
		// decide WHO it cuts from where you stand, before the dash moves you.
		List<LivingEntity> cut = online(player, look);
		Strikes.dash(player, look);
		VoidCenturyMod.queueServerWork(FLASH_DELAY, () -> {
			// This runs FLASH_DELAY ticks later, so the player or any target may have died or been
			// removed in between.
			if (player.m_213877_() || !player.m_6084_())
				return;
			Strikes.sound(player, SoundEvents.f_12313_, 1.6F, 0.7F);
			for (LivingEntity hit : cut) {
				if (hit.m_213877_() || !hit.m_6084_())
					continue;
				// Each One Flash target is hit once for 30 × p, which is 15 to 30 damage.
				Strikes.hit(player, hit, ONE_FLASH_DAMAGE * p);
				Strikes.slash(player, hit.m_20182_().m_82520_(0, hit.m_20206_() * 0.6, 0), false,
						FLASH_CUT_TICKS, FLASH_CUT_SCALE, GREEN);
			}
		});
	}

	/**
	 * Everything One Flash will cut — gathered NOW along the look line, checking a radius around
	 * a point every {@link #STEP} blocks out to {@link #FLASH_REACH}.
	 */
	private static List<LivingEntity> online(LivingEntity player, Vec3 look) {
		List<LivingEntity> found = new ArrayList<>();
		Set<UUID> seen = new HashSet<>();
		// Sample points fall at 1, 3, …, 41 blocks along the look line, 21 points in all. The seen
		// set keeps an entity that overlaps several points from being cut twice.
		for (double along = 1.0; along <= FLASH_REACH; along += STEP) {
			Vec3 at = player.m_146892_().m_82549_(look.m_82490_(along));
			for (LivingEntity entity : Strikes.around(player, at, FLASH_RADIUS))
				if (seen.add(entity.m_20148_()))
					found.add(entity);
		}
		return found;
	}

	/**
	 * Arc Moon, CHARGED to {@code p}: strike pose, then the giant green crescent sweeps outward
	 * from eye height along the look, striking each target once.
	 */
	private static void arcMoon(LevelAccessor world, LivingEntity player, double p) {
		Characters.animate(world, player, Characters.Animation.SANZEN_SEKAI);
		// two reports for the biggest cut.
		Strikes.sound(player, SoundEvents.f_11913_, 2.0F, 0.5F);
		Strikes.sound(player, SoundEvents.f_12317_, 2.0F, 0.4F);
		Vec3 dir = player.m_20154_().m_82541_();
		Vec3 launch = player.m_146892_().m_82549_(dir.m_82490_(2.0));
		Set<UUID> hit = new HashSet<>();
		// Arc Moon covers 40 / 2 = 20 segments, one per tick.
		int arcSteps = (int) (ARC_MOON_RANGE / STEP);
		// the moon-sized slash body is carried along the sweep.
		Entity body = Strikes.slash(player, launch, true, arcSteps + 2, ARC_MOON_SCALE, GREEN);
		sweep(player, launch, dir, hit, arcSteps, Wave.ARC_MOON, p, body);
	}

	/** Which charged wave is sweeping — the damage + reach the segments carry. */
	private enum Wave {
		ZANGEKI(ZANGEKI_DAMAGE, ZANGEKI_RADIUS, ZANGEKI_BREAK_RANGE),
		ARC_MOON(ARC_MOON_DAMAGE, ARC_MOON_RADIUS, ARC_MOON_BREAK_RANGE);

		Wave(double dmg, double radius, double brk) {
			this.damage = dmg;
			this.radius = radius;
			this.breakRange = brk;
		}

		final double damage, radius, breakRange;
	}

	/** March one charged wave segment downrange, striking each enemy ONCE (power-scaled). */
	private static void sweep(LivingEntity player, Vec3 at, Vec3 dir, Set<UUID> hit, int stepsLeft, Wave wave,
			double power, Entity cut) {
		// The sweep ends when its steps run out, or early if the player dies, is removed, or is
		// not in a server level.
		if (stepsLeft <= 0 || player.m_213877_() || !player.m_6084_()
				|| !(player.m_9236_() instanceof ServerLevel))
			return;
		// Each call moves the front one STEP further along dir from the previous segment.
		Vec3 seg = at.m_82549_(dir.m_82490_(STEP));
		// the slash body rides the wave front.
		if (cut != null && cut.m_6084_())
			cut.m_7678_(seg.f_82479_, seg.f_82480_, seg.f_82481_, cut.m_146908_(), cut.m_146909_());
		for (LivingEntity entity : Strikes.around(player, seg, wave.radius)) {
			// The hit set is shared by every segment of one cast, so each entity is struck at most
			// once per wave.
			if (!hit.add(entity.m_20148_()))
				continue;
			Strikes.hit(player, entity, wave.damage * power);
			// Targets are pushed away from the previous segment point, which sends them along the
			// direction of travel.
			Strikes.launch(entity, at, 1.2, 0.5);
		}
		// the cut shears through soft ground along its lane.
		Strikes.breakTerrain(player, seg, wave.breakRange, BREAK_HARDNESS);
		// The next segment is scheduled one tick later, so the wave travels STEP blocks per tick.
		VoidCenturyMod.queueServerWork(1, () -> sweep(player, seg, dir, hit, stepsLeft - 1, wave, power, cut));
	}

	private static Vec3 flat(Vec3 v) {
		Vec3 f = new Vec3(v.f_82479_, 0, v.f_82481_);
		// A look straight up or down leaves almost no horizontal part. In that case the direction
		// falls back to +Z instead of normalising a near-zero vector.
		return f.m_82556_() < 1.0E-4 ? new Vec3(0, 0, 1) : f.m_82541_();
	}
}
