package net.mcreator.voidcentury.feature.fruit;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.ability.BeamEffects;
import net.mcreator.voidcentury.ability.PlayerSkills;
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

/**
 * Server-side, per-tick particle/beam visuals for the Pika Pika skills (ids 21-24). Each stage
 * counts its own ticks; beams fire once, CHARGE_READY ticks after the stage began.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class PikaPikaLightVisuals {

	private static final int STAGE_ONE = 21;
	private static final int STAGE_TWO = 22;
	private static final int STAGE_THREE = 23;
	private static final int STAGE_FOUR = 24;

	/** Ticks into a stage before its beam or burst fires. */
	private static final int CHARGE_READY = 8;

	// Pale warm yellow beam colour.
	private static final int COLOR_R = 255;
	private static final int COLOR_G = 255;
	private static final int COLOR_B = 210;
	// Beam widths.
	private static final float WIDTH_SMALL = 0.14F;
	private static final float WIDTH_LARGE = 0.22F;
	private static final float WIDTH_TINY = 0.10F;

	private static final Map<UUID, ChargeState> charges = new ConcurrentHashMap<>();

	private PikaPikaLightVisuals() {
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;

		// There is no absolute value here, so a negative id falls outside 21-24 and clears the
		// state.
		int skill = (int) PlayerSkills.getSkillId(entity);
		if (skill < STAGE_ONE || skill > STAGE_FOUR || !PlayerSkills.isSkillCasting(entity)) {
			charges.remove(entity.m_20148_());
			return;
		}

		ChargeState state = charges.computeIfAbsent(entity.m_20148_(), id -> new ChargeState());
		// Switching between Pika stages restarts the tick count and re-arms the beam, so each
		// stage can fire once.
		if (state.stage != skill) {
			state.stage = skill;
			state.ticks = 0;
			state.fired = false;
		}

		switch (skill) {
			case STAGE_ONE -> tickSpark(serverLevel, entity, state, false);
			case STAGE_TWO -> tickSpark(serverLevel, entity, state, true);
			case STAGE_THREE -> tickBurst(serverLevel, entity, state.ticks);
			case STAGE_FOUR -> tickChargeAura(serverLevel, entity, state);
		}
		// The counter advances after the handlers run, so the first tick sees 0. The beam can
		// therefore fire from the ninth casting tick onward.
		state.ticks++;
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		charges.remove(event.getEntity().m_20148_());
	}

	// Stages 21/22: sparks at the muzzle while charging, otherwise a single beam along the look
	// direction once ready (wider for stage 22).
	private static void tickSpark(ServerLevel level, LivingEntity entity, ChargeState state, boolean large) {
		Vec3 tip = muzzlePosition(entity);
		if (PlayerSkills.isCharging(entity)) {
			if (state.ticks % 2 == 0)
				level.m_8767_(ParticleTypes.f_123810_, tip.f_82479_, tip.f_82480_, tip.f_82481_, large ? 3 : 2, 0.08, 0.08, 0.08, 0.01);
			return;
		}
		fireBeam(level, entity, state, tip, large ? WIDTH_LARGE : WIDTH_SMALL, 40D, SoundEvents.f_11928_, 1f, 1.6f);
	}

	// Stage 23: sparks around the feet until ready, then a burst two blocks ahead every tick,
	// with a sound on the first one.
	private static void tickBurst(ServerLevel level, LivingEntity entity, int ticks) {
		Vec3 center = entity.m_20182_().m_82520_(0, 0.1, 0);
		// From ticks == 8 onward the burst repeats every tick while casting. Only the first burst
		// plays the sound.
		if (ticks < CHARGE_READY) {
			if (ticks % 2 == 0)
				level.m_8767_(ParticleTypes.f_123810_, center.f_82479_, center.f_82480_, center.f_82481_, 2, 0.15, 0.05, 0.15, 0.01);
			return;
		}
		Vec3 release = center.m_82549_(entity.m_20154_().m_82490_(2.0D));
		level.m_8767_(ParticleTypes.f_123810_, release.f_82479_, release.f_82480_, release.f_82481_, 10, 0.3, 0.2, 0.3, 0.04);
		if (ticks == CHARGE_READY)
			level.m_6269_(null, entity, SoundEvents.f_12317_, SoundSource.PLAYERS, 1f, 1.7f);
	}

	// Stage 24: sparks at mid-body while charging, otherwise a thin, shorter beam once ready.
	private static void tickChargeAura(ServerLevel level, LivingEntity entity, ChargeState state) {
		Vec3 hand = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0);
		if (PlayerSkills.isCharging(entity)) {
			if (state.ticks % 3 == 0)
				level.m_8767_(ParticleTypes.f_123810_, hand.f_82479_, hand.f_82480_, hand.f_82481_, 2, 0.1, 0.1, 0.1, 0.01);
			return;
		}
		fireBeam(level, entity, state, hand, WIDTH_TINY, 20D, SoundEvents.f_11928_, 0.8f, 1.8f);
	}

	private static double clipDistance(ServerLevel level, LivingEntity entity, Vec3 origin, Vec3 direction,
									   double maxDistance) {
		Vec3 end = origin.m_82549_(direction.m_82490_(maxDistance));
		BlockHitResult hit = level.m_45547_(new ClipContext(origin, end, ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE, entity));
		// If the ray hits a block, the beam stops at that block. Otherwise it runs the full range.
		// Fluids do not stop it.
		return hit.m_6662_() == HitResult.Type.MISS ? maxDistance : origin.m_82554_(hit.m_82450_());
	}

	private static void fireBeam(ServerLevel level, LivingEntity entity, ChargeState state, Vec3 origin,
								 float width, double range, SoundEvent sound, float volume, float pitch) {
		// A beam needs both the charge delay to have passed and the stage not to have fired yet.
		// Charging ticks still count toward the delay.
		if (state.fired || state.ticks < CHARGE_READY)
			return;
		// The flag is set before spawning, so each stage fires at most one beam per casting.
		state.fired = true;
		Vec3 look = entity.m_20154_();
		BeamEffects.spawnBeam(level, entity, origin, look, (float) clipDistance(level, entity, origin, look, range),
				width, COLOR_R, COLOR_G, COLOR_B);
		level.m_6269_(null, entity, sound, SoundSource.PLAYERS, volume, pitch);
	}

	// Shared muzzle anchor: half a block ahead along the look direction, at three-quarter body height.
	private static Vec3 muzzlePosition(LivingEntity entity) {
		return entity.m_20182_()
				.m_82549_(entity.m_20154_().m_82490_(0.5))
				.m_82520_(0, entity.m_20206_() * 0.75, 0);
	}

	static final class ChargeState {
		// -1 = no stage seen yet, so the first observed stage resets the state.
		int stage = -1;
		int ticks;
		boolean fired;
	}
}
