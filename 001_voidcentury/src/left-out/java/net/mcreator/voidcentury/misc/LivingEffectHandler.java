package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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

// This class manages special visual effects that appear around living entities during specific abilities.
// It handles the timing, appearance, and removal of these effects based on the entity's abilities and states.
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class LivingEffectHandler {
	private LivingEffectHandler() {
	}

	// Ability modes that have an effect in this handler.
	private static final int MODE_PULSE = 21;
	private static final int MODE_PULSE_STRONG = 22;
	private static final int MODE_SPARKS = 23;
	private static final int MODE_RING = 24;

	// Number of ticks of buildup before the effect fires.
	// The beam and its sound are delayed until after the visual buildup.
	private static final int CHARGE_TICKS = 8;

	// Color channels of the beam, passed straight into the renderer's color parameters.
	private static final int BEAM_RED = 255;
	private static final int BEAM_GREEN = 255;
	private static final int BEAM_BLUE = 210;

	// Beam sizes per skill.
	private static final float PULSE_SIZE = 0.14F;
	private static final float PULSE_SIZE_STRONG = 0.22F;
	private static final float SPARK_SIZE = 0.1F;

	// Track the active mode and tick count for every casting entity so we can drive animations.
	// Entries are cleared as soon as the entity stops casting a matching ability.
	static final class EffectState {
		/**
		 * -1 matches no mode, so the first tick of any cast always takes the reset branch in
		 * onLivingTick.
		 */
		int mode = -1;
		int ticks = 0;

		// Marks that this cast already fired its single-use beam.
		// Periodic emitters ignore this guard and keep looping every interval instead.
		boolean fired = false;
	}

	private static final Map<UUID, EffectState> effectStates = new ConcurrentHashMap<>();

	// Drive the particle emitters every tick while an eligible ability is active.
	// The logic also clears each entity's state once they stop casting.
	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		// Only process living entities on the server.
		LivingEntity entity = event.getEntity();
		// Client-side ticks return here, so every particle and sound below is sent from the
		// server.
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;

		// Determine which performer-specific effect should be active this tick.
		int mode = (int) AbilityHelper.getCounterRemainder(entity);
		// Skip tracking unless the entity is performing a Pika-Pika variant.
		if ((mode != MODE_PULSE && mode != MODE_PULSE_STRONG && mode != MODE_SPARKS && mode != MODE_RING) || !AbilityHelper.hasPikaPika(entity)) {
			// Any tick outside the four modes, or without hasPikaPika, drops the state, so a
			// recast starts its buildup from zero.
			effectStates.remove(entity.m_20148_());
			return;
		}

		// Record the current tick state and timer so we can spawn effects in sync.
		EffectState state = effectStates.computeIfAbsent(entity.m_20148_(), id -> new EffectState());
		// Switching mode mid-cast, for example from 21 to 22, restarts the buildup and re-arms the
		// beam.
		if (state.mode != mode) {
			state.mode = mode;
			state.ticks = 0;
			state.fired = false;
		}

		// Call the matching emitter for the entity's current ability mode.
		switch (mode) {
			case MODE_PULSE -> pulse(level, entity, state, false);
			case MODE_PULSE_STRONG -> pulse(level, entity, state, true);
			case MODE_SPARKS -> sparkle(level, entity, state.ticks);
			case MODE_RING -> emitRing(level, entity, state);
		}
		// This is incremented after the emitter runs, so the first tick sees 0 and CHARGE_TICKS
		// (8) is reached on the ninth tick of the cast.
		state.ticks++;
	}

	// Remove cached state for any player who disconnects so we don't leak temporary data.
	// This keeps our hash map lean over a long server session.
	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		// Only players are removed here. Other entities lose their entry on their first tick
		// without a matching mode.
		effectStates.remove(event.getEntity().m_20148_());
	}

	// Render the pulsing beam effect by shooting particles forward.
	// Stronger casts use a denser, larger beam so the change is immediately noticeable.
	private static void pulse(ServerLevel level, LivingEntity caster, EffectState state, boolean strong) {
		// Anchor the beam roughly chest-high so it looks as if it leaves the caster's hands.
		// We advance the origin forward so the first particles appear directly in front.
		Vec3 origin = getCastOrigin(caster);
		// While charged, only emit a few particles at the origin instead of firing.
		if (AbilityHelper.isSkillCharged(caster)) {
			// The tick count keeps rising while charged, so if the charge ends after 8 or more
			// ticks the beam fires on that same tick.
			if (state.ticks % 2 == 0) {
				level.m_8767_(ParticleTypes.f_123810_, origin.f_82479_, origin.f_82480_, origin.f_82481_, strong ? 3 : 2, 0.08D, 0.08D, 0.08D, 0.01D);
			}
			return;
		}
		// Both strengths use a 40-block range. Only the beam size differs.
		fireBeam(level, caster, state, origin, strong ? PULSE_SIZE_STRONG : PULSE_SIZE, 40.0D, SoundEvents.f_11928_, 1.0F, 1.6F);
	}

	// Gather particles at the caster's feet during the buildup, then spray them ahead every tick.
	// The sound plays only once, on the first tick after the buildup.
	private static void sparkle(ServerLevel level, LivingEntity caster, int ticks) {
		Vec3 horizontal = caster.m_20182_().m_82520_(0.0D, 0.1D, 0.0D);
		if (ticks < CHARGE_TICKS) {
			if (ticks % 2 == 0) {
				level.m_8767_(ParticleTypes.f_123810_, horizontal.f_82479_, horizontal.f_82480_, horizontal.f_82481_, 2, 0.15D, 0.05D, 0.15D, 0.01D);
			}
			return;
		}

		// The spray centre is 2 blocks along the look vector from a point 0.1 above the feet.
		Vec3 forward = horizontal.m_82549_(caster.m_20154_().m_82490_(2.0D));
		level.m_8767_(ParticleTypes.f_123810_, forward.f_82479_, forward.f_82480_, forward.f_82481_, 10, 0.3D, 0.2D, 0.3D, 0.04D);
		// The check is exact equality, so the sound plays only on the ninth tick, the first one
		// past the buildup.
		if (ticks == CHARGE_TICKS) {
			level.m_6269_(null, caster, SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.7F);
		}
	}

	// Fire a thin beam from the caster's mid-height once the buildup is over.
	private static void emitRing(ServerLevel level, LivingEntity caster, EffectState state) {
		Vec3 origin = caster.m_20182_().m_82520_(0.0D, caster.m_20206_() * 0.5D, 0.0D);
		// While charged, only emit a few particles every third tick instead of firing.
		if (AbilityHelper.isSkillCharged(caster)) {
			if (state.ticks % 3 == 0) {
				level.m_8767_(ParticleTypes.f_123810_, origin.f_82479_, origin.f_82480_, origin.f_82481_, 2, 0.1D, 0.1D, 0.1D, 0.01D);
			}
			return;
		}
		fireBeam(level, caster, state, origin, SPARK_SIZE, 20.0D, SoundEvents.f_11928_, 0.8F, 1.8F);
	}

	// Trace forward from the caster to find how far the beam can travel this tick.
	// Returning the full range if nothing blocks keeps the logic straightforward.
	private static double clipDistance(ServerLevel level, LivingEntity caster, Vec3 origin, Vec3 look, double max) {
		Vec3 fullRange = origin.m_82549_(look.m_82490_(max));
		BlockHitResult hit = level.m_45547_(new ClipContext(origin, fullRange, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
		// Blocks stop the trace by their collision shape, fluids are ignored and entities are not
		// tested. On a hit, the length is the distance to the hit point.
		return hit.m_6662_() == HitResult.Type.MISS ? max : origin.m_82554_(hit.m_82450_());
	}

	// Launches the skill's beam once its buildup delay has elapsed, then never again.
	// The visuals and the sound share this single trigger.
	private static void fireBeam(ServerLevel level, LivingEntity caster, EffectState state, Vec3 origin, float size, double range, SoundEvent sound, float volume, float pitch) {
		// fired is reset only when the mode changes, so each cast of a mode fires at most one
		// beam.
		if (state.fired || state.ticks < CHARGE_TICKS)
			return;
		state.fired = true;

		Vec3 look = caster.m_20154_();
		float length = (float) clipDistance(level, caster, origin, look, range);
		BeamRenderer.render(level, caster, origin, look, length, size, BEAM_RED, BEAM_GREEN, BEAM_BLUE);
		level.m_6269_(null, caster, sound, SoundSource.PLAYERS, volume, pitch);
	}

	// Translate the caster into world coordinates so we can spawn particles at the right location.
	// Keeping this conversion separate avoids duplicating the follow logic across emitters.
	private static Vec3 getCastOrigin(LivingEntity caster) {
		Vec3 look = caster.m_20154_();
		// The origin is half a block ahead and three quarters of the height up. For a 1.8-tall
		// entity that is 1.35 above the feet.
		return caster.m_20182_().m_82549_(look.m_82490_(0.5D)).m_82520_(0.0D, caster.m_20206_() * 0.75D, 0.0D);
	}
}
