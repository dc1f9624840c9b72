/*
 * Drives server-side particles, shockwaves and sounds for the four quake modes, 25 to 28, of a
 * living entity that has the Gura Gura fruit. Each tick, onLivingTick picks the mode from the
 * combo progress and passes the age, charge, impact and focus point read from persistent data to
 * one phase handler. Every handler draws through spawnQuakeRing, which also adds a haki burst when
 * the entity carries the infusion effect. A QuakeState per entity, held in a concurrent map, keeps
 * one-shot flags and the last trail point between ticks. It is dropped when the entity leaves the
 * quake modes or the player logs out.
 */
package net.mcreator.voidcentury.feature.fruit;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.mcreator.voidcentury.support.EffectRegistry;
import net.mcreator.voidcentury.support.LightningEffects;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Quake visual effects for Gura Gura no Mi.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GuraGuraQuakeVisuals {

	private GuraGuraQuakeVisuals() {
	}

	private static final int QUAKE_PHASE_ONE = 25;
	private static final int QUAKE_PHASE_TWO = 26;
	private static final int QUAKE_PHASE_THREE = 27;
	private static final int QUAKE_PHASE_FOUR = 28;

	/**
	 * Keyed by entity UUID. An entry exists only while that entity is in a quake mode, because
	 * onLivingTick removes it otherwise.
	 */
	private static final Map<UUID, QuakeState> activeStates = new ConcurrentHashMap<>();
	private static final float SHOCKWAVE_SCALE = 0.9f;

	/**
	 * soundPlayed and the last-point fields are used by phase one, and burstFired by phase three.
	 */
	static final class QuakeState {
		boolean soundPlayed;
		boolean burstFired;
		double lastX;
		double lastY;
		double lastZ;
		boolean hasLastPoint;
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;

		// The absolute value is taken before truncating, so a progress of -26.7 becomes 26 and
		// selects phase two.
		int quakeMode = (int) Math.abs(PlayerSkillHelper.getComboProgress(entity));
		if (quakeMode < QUAKE_PHASE_ONE || quakeMode > QUAKE_PHASE_FOUR
				|| !PlayerSkillHelper.hasGuraGura(entity)) {
			activeStates.remove(entity.m_20148_());
			return;
		}

		// Created on the first tick spent in a quake mode, so every handler receives a non-null
		// state.
		QuakeState state = activeStates.computeIfAbsent(entity.m_20148_(), uuid -> new QuakeState());
		CompoundTag data = entity.getPersistentData();
		double age = data.m_128459_(StringDecoder.lookup(1143));
		double charge = data.m_128459_(StringDecoder.lookup(1678));
		double impact = data.m_128459_(StringDecoder.lookup(1687));
		double fx = data.m_128459_(StringDecoder.lookup(1688));
		double fy = data.m_128459_(StringDecoder.lookup(1689));
		double fz = data.m_128459_(StringDecoder.lookup(1690));

		switch (quakeMode) {
			case QUAKE_PHASE_ONE -> handlePhaseOne(level, entity, state, charge, impact, fx, fy, fz);
			case QUAKE_PHASE_TWO -> handlePhaseTwo(level, entity, age, charge, impact, fx, fy, fz);
			case QUAKE_PHASE_THREE -> handlePhaseThree(level, entity, state, age, impact, fx, fy, fz);
			case QUAKE_PHASE_FOUR -> handlePhaseFour(level, entity, age, impact, fx, fy, fz);
		}
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		activeStates.remove(event.getEntity().m_20148_());
	}

	private static void handlePhaseOne(ServerLevel level, LivingEntity entity, QuakeState state, double charge,
			double impact, double fx, double fy, double fz) {
		// An impact of exactly 0.0 is the charging stage. Resetting the flags here makes the next
		// impact play its sound again and start a fresh trail.
		if (impact == 0.0) {
			state.soundPlayed = false;
			state.hasLastPoint = false;
			// Once charge passes 0.2, dust appears every third value of f_19797_, with 1 + (int)
			// charge particles; for example, a charge of 2.7 gives 3.
			if (charge > 0.2 && (entity.f_19797_ % 3) == 0) {
				spawnDustCloud(level, entity.m_20185_(), entity.m_20188_() - 0.2, entity.m_20189_(),
						1 + (int) charge);
			}
			return;
		}

		// On the first impact tick the larger ring and the sound fire once. The trail check below
		// also fires on that same tick, because no last point has been stored yet.
		if (!state.soundPlayed) {
			state.soundPlayed = true;
			spawnQuakeRing(level, entity, fx, fy, fz, 1.6f, 10);
			level.m_6263_(null, fx, fy, fz, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, 0.9f);
		}

		// A new trail ring is laid only after the focus has moved at least 2.0 blocks from the
		// previous ring, so a focus that stays put draws just one ring.
		if (!state.hasLastPoint || distanceFromLastPoint(state, fx, fy, fz) >= 2.0) {
			spawnQuakeRing(level, entity, fx, fy, fz, 1.2f, 7);
			state.lastX = fx;
			state.lastY = fy;
			state.lastZ = fz;
			state.hasLastPoint = true;
		}
	}

	private static void handlePhaseTwo(ServerLevel level, LivingEntity entity, double age, double charge,
			double impact, double fx, double fy, double fz) {
		// Fires only on the tick where impact is exactly 1.0 and age is exactly 3.0. A focus with
		// x and z both 0.0 counts as no target, and the entity's own coordinates are used instead.
		// The radius grows with charge; for example, a charge of 4 gives 2.2 + 1.2 = 3.4.
		if (impact == 1.0 && age == 3.0) {
			boolean hasTarget = fx != 0.0 || fz != 0.0;
			double x = hasTarget ? fx : entity.m_20185_();
			double y = hasTarget ? fy : entity.m_20186_();
			double z = hasTarget ? fz : entity.m_20189_();
			spawnQuakeRing(level, entity, x, y, z, 2.2f + (float) charge * 0.3f, 14);
			level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, 0.6f);
		}
	}

	private static void handlePhaseThree(ServerLevel level, LivingEntity entity, QuakeState state, double age,
			double impact, double fx, double fy, double fz) {
		// Any impact other than 1.0 re-arms the burst for the next impact.
		if (impact != 1.0) {
			state.burstFired = false;
			return;
		}

		// The burst fires once while age is at most 2. After that, each age up to 15 with age % 4
		// == 1 adds a ring one block lower: age 1 if the burst already fired, then 5, 9 and 13.
		// That ring's radius is 1.5 plus 0.4 per age, with the added part capped at 6; age 5 gives
		// 3.5 and age 13 gives 6.7.
		if (age <= 2.0 && !state.burstFired) {
			state.burstFired = true;
			spawnQuakeRing(level, entity, fx, fy, fz, 3.0f, 20);
			level.m_8767_(ParticleTypes.f_123813_, fx, fy + 0.5, fz, 1, 0.0, 0.0, 0.0, 0.0);
			level.m_6263_(null, fx, fy, fz, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.4f, 0.4f);
		} else if (age <= 15.0 && (age % 4.0) == 1.0) {
			spawnQuakeRing(level, entity, fx, fy - 1.0, fz, 1.5f + (float) Math.min(6.0, age * 0.4), 12);
		}
	}

	private static void handlePhaseFour(ServerLevel level, LivingEntity entity, double age, double impact,
			double fx, double fy, double fz) {
		if (impact != 1.0) {
			return;
		}

		// Draws only two rings, at exactly age 1 and exactly age 7, with radius 2.0 and then 3.6.
		// The second ring has a lower pitch. The rings sit at the entity's m_20186_() plus 0.1
		// rather than at fy, while the sound still plays at fy.
		if (age == 1.0 || age == 7.0) {
			float radius = age == 1.0 ? 2.0f : 3.6f;
			spawnQuakeRing(level, entity, fx, entity.m_20186_() + 0.1, fz, radius, 16);
			level.m_6263_(null, fx, fy, fz, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f,
					age == 1.0 ? 0.8f : 0.5f);
		}
	}

	private static void spawnQuakeRing(ServerLevel level, LivingEntity entity, double x, double y, double z,
			float radius, int pointCount) {
		// The shockwave uses 90% of the ring radius, so a radius of 2.0 becomes 1.8.
		LightningEffects.spawnShockwave(level, new Vec3(x, y, z), radius * SHOCKWAVE_SCALE);

		// Samples the block just below the point and steps one further down if that block is air.
		// If both are air, the block-particle ring is skipped, but the cloud and the haki burst
		// still spawn.
		BlockPos groundPos = new BlockPos((int) Math.floor(x), (int) Math.floor(y) - 1, (int) Math.floor(z));
		if (level.m_8055_(groundPos).m_60795_()) {
			groundPos = groundPos.m_7495_();
		}

		BlockState groundState = level.m_8055_(groundPos);
		if (!groundState.m_60795_()) {
			BlockParticleOption blockParticle = new BlockParticleOption(ParticleTypes.f_123794_, groundState);

			for (int i = 0; i < pointCount; i++) {
				// Points are spread evenly around the circle; for example, 10 points are 36
				// degrees apart.
				double angle = (2.0 * Math.PI * i) / pointCount;
				double px = x + Math.cos(angle) * radius;
				double pz = z + Math.sin(angle) * radius;
				level.m_8767_(blockParticle, px, y + 0.1, pz, 2, 0.05, 0.05, 0.05, 0.02);
			}
		}

		// The cloud count is radius times 3, truncated, so 1.6 gives 4 and 3.0 gives 9.
		level.m_8767_(ParticleTypes.f_123797_, x, y + 0.3, z, (int) (radius * 3.0f), radius * 0.3, 0.2, radius * 0.3, 0.01);

		spawnHakiBurst(level, entity, x, y, z, radius);
	}

	private static void spawnHakiBurst(ServerLevel level, LivingEntity entity, double x, double y, double z,
			float radius) {
		// Skipped for a null entity or for one without the Haoshoku infusion effect.
		if (entity == null || !HaoshokuInfusion.hasInfusionEffect(entity)) {
			return;
		}
		EffectRegistry.spawnBurst(level, entity, new Vec3(x, y + 0.2, z), radius);
	}

	private static void spawnDustCloud(ServerLevel level, double x, double y, double z, int count) {
		level.m_8767_(ParticleTypes.f_123783_, x, y, z, count, 0.15, 0.15, 0.15, 0.01);
	}

	private static double distanceFromLastPoint(QuakeState state, double x, double y, double z) {
		double dx = x - state.lastX;
		double dy = y - state.lastY;
		double dz = z - state.lastZ;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}
}
