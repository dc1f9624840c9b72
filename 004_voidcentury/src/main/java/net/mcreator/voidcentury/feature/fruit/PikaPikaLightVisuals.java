/*
 * Produces server-side particles, beams and sounds for the light modes 21 to 24 of an entity that
 * has the Pika Pika fruit. onLivingTick reads the mode from the combo progress and keeps a
 * ChargeState per entity, whose counter restarts whenever the mode changes; it then calls the
 * handler for that mode. Modes 21, 22 and 24 either pulse particles while the skill flag is set or
 * fire one beam through fireBeam, which waits CHARGE_THRESHOLD ticks and then latches. Mode 23
 * shows a charge-up that grows in front of the entity. A state is removed when the entity leaves
 * these modes or the player logs out.
 */
package net.mcreator.voidcentury.feature.fruit;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.support.BeamHelper;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class PikaPikaLightVisuals {

	private PikaPikaLightVisuals() {
	}

	private static final int PHASE_ONE = 21;
	private static final int PHASE_TWO = 22;
	private static final int PHASE_THREE = 23;
	private static final int PHASE_FOUR = 24;

	/**
	 * Ticks 0 to 7 of a mode are the build-up. From tick 8 onward a beam may fire and the charge
	 * burst switches to its full form.
	 */
	private static final int CHARGE_THRESHOLD = 8;

	private static final int COLOR_RED = 255;
	private static final int COLOR_GREEN = 255;
	private static final int COLOR_BLUE = 210;

	/**
	 * These speeds are passed to BeamHelper: the strong one for mode 22 and the soft one for mode
	 * 21.
	 */
	private static final float BEAM_SPEED_SOFT = 0.14f;
	private static final float BEAM_SPEED_STRONG = 0.22f;
	private static final float BEAM_SPEED_WEAK = 0.1f;

	private static final Map<UUID, ChargeState> chargeStates = new ConcurrentHashMap<>();

	/**
	 * activeMode starts at -1, so the first tick always counts as a mode change and resets the
	 * other two fields.
	 */
	static final class ChargeState {
		int activeMode = -1;
		int tickCounter;
		boolean fired;
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;

		// Truncated without taking the absolute value, so 21.9 selects mode 21, while a negative
		// progress matches no mode and drops the state.
		int mode = (int) PlayerSkillHelper.getComboProgress(entity);
		if (mode != PHASE_ONE && mode != PHASE_TWO && mode != PHASE_THREE && mode != PHASE_FOUR
				|| !PlayerSkillHelper.hasPikaPika(entity)) {
			chargeStates.remove(entity.m_20148_());
			return;
		}

		ChargeState state = chargeStates.computeIfAbsent(entity.m_20148_(), uuid -> new ChargeState());
		// Switching between light modes restarts the counter and re-arms the beam, so each mode
		// runs its own build-up.
		if (state.activeMode != mode) {
			state.activeMode = mode;
			state.tickCounter = 0;
			state.fired = false;
		}

		switch (mode) {
			case PHASE_ONE -> spawnAuraPulse(level, entity, state, false);
			case PHASE_TWO -> spawnAuraPulse(level, entity, state, true);
			case PHASE_THREE -> spawnChargeBurst(level, entity, state.tickCounter);
			case PHASE_FOUR -> spawnRingParticles(level, entity, state);
		}

		// Incremented after the handler runs, so a handler sees 0 on the first tick of a mode.
		state.tickCounter++;
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		chargeStates.remove(event.getEntity().m_20148_());
	}

	private static void spawnAuraPulse(ServerLevel level, LivingEntity entity, ChargeState state, boolean strong) {
		Vec3 origin = getBeamOrigin(entity);
		// While the skill flag is set, only particles appear, on even counter values: 3 for the
		// strong mode and 2 otherwise. The beam waits until the flag is clear and the threshold
		// has been reached.
		if (PlayerSkillHelper.isSkillFlagSet(entity)) {
			if (state.tickCounter % 2 == 0) {
				level.m_8767_(ParticleTypes.f_123810_, origin.f_82479_, origin.f_82480_, origin.f_82481_,
						strong ? 3 : 2, 0.08, 0.08, 0.08, 0.01);
			}
			return;
		}
		fireBeam(level, entity, state, origin, strong ? BEAM_SPEED_STRONG : BEAM_SPEED_SOFT, 40.0, SoundEvents.f_11928_, 1.0f, 1.6f);
	}

	private static void spawnChargeBurst(ServerLevel level, LivingEntity entity, int ticks) {
		Vec3 base = entity.m_20182_().m_82520_(0.0, 0.1, 0.0);
		// Before tick 8, a small puff at the base point appears every other tick. From tick 8 on,
		// a larger cloud appears every tick two blocks along m_20154_(), and the sound plays only
		// at exactly tick 8.
		if (ticks < CHARGE_THRESHOLD) {
			if (ticks % 2 == 0) {
				level.m_8767_(ParticleTypes.f_123810_, base.f_82479_, base.f_82480_, base.f_82481_,
						2, 0.15, 0.05, 0.15, 0.01);
			}
			return;
		}
		Vec3 front = base.m_82549_(entity.m_20154_().m_82490_(2.0));
		level.m_8767_(ParticleTypes.f_123810_, front.f_82479_, front.f_82480_, front.f_82481_,
				10, 0.3, 0.2, 0.3, 0.04);
		if (ticks == CHARGE_THRESHOLD) {
			level.m_6269_(null, entity, SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 1.7f);
		}
	}

	private static void spawnRingParticles(ServerLevel level, LivingEntity entity, ChargeState state) {
		// Starts from half of m_20206_() rather than from the aura modes' forward origin, and
		// fires a 20-block beam instead of a 40-block one.
		Vec3 origin = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
		if (PlayerSkillHelper.isSkillFlagSet(entity)) {
			if (state.tickCounter % 3 == 0) {
				level.m_8767_(ParticleTypes.f_123810_, origin.f_82479_, origin.f_82480_, origin.f_82481_,
						2, 0.1, 0.1, 0.1, 0.01);
			}
			return;
		}
		fireBeam(level, entity, state, origin, 0.1f, 20.0, SoundEvents.f_11928_, 0.8f, 1.8f);
	}

	// Shortens the beam to the first block it hits, or keeps the full length on a miss.
	private static double clipBeamLength(ServerLevel level, LivingEntity entity, Vec3 start, Vec3 direction,
			double maxLength) {
		Vec3 end = start.m_82549_(direction.m_82490_(maxLength));
		BlockHitResult hit = level.m_45547_(new ClipContext(start, end,
				ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE, entity));
		// When a block is hit, the length becomes the distance to the hit point; a wall 12.5
		// blocks away gives 12.5 instead of the full 40.
		return (hit.m_6662_() == HitResult.Type.MISS) ? maxLength : start.m_82554_(hit.m_82450_());
	}

	private static void fireBeam(ServerLevel level, LivingEntity entity, ChargeState state, Vec3 origin,
			float speed, double maxLength, SoundEvent sound, float volume, float pitch) {
		// Fires at most once per mode entry. fired stays true until the mode changes or the state
		// is removed.
		if (state.fired || state.tickCounter < CHARGE_THRESHOLD)
			return;
		state.fired = true;

		Vec3 direction = entity.m_20154_();
		double length = clipBeamLength(level, entity, origin, direction, maxLength);
		BeamHelper.spawnBeam(level, entity, origin, direction, (float) length, speed, COLOR_RED, COLOR_GREEN,
				COLOR_BLUE);
		level.m_6269_(null, entity, sound, SoundSource.PLAYERS, volume, pitch);
	}

	private static Vec3 getBeamOrigin(LivingEntity entity) {
		// Moves 0.5 along m_20154_() and up by 0.75 of m_20206_(); for example, that lift is 1.35
		// when m_20206_() is 1.8.
		return entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(0.5)).m_82520_(0.0,
				entity.m_20206_() * 0.75, 0.0);
	}
}
