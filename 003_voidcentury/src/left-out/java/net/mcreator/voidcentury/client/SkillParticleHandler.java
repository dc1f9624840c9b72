/*
 * Runs per-tick particle and sound effects on the server for living entities whose persistent
 * double "skill" matches one of nine ids. onLivingTick keeps a per-UUID SkillState that counts
 * ticks since that value last changed and passes the count to spawnSkillParticles, which picks one
 * of six routines. Most routines fire once at tick 0 or on a fixed rhythm. State is dropped when
 * the value is not a handled id, or when a player logs out.
 */
package net.mcreator.voidcentury.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Spawns particles and sounds for living entities whose persistent "skill"
 * value is one of the handled skill ids, counting ticks per entity since the
 * skill was set.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SkillParticleHandler {

	private SkillParticleHandler() {
	}

	/**
	 * Ids are doubles so they can be compared directly with the stored double; each is a whole
	 * number, so exact == comparison matches.
	 */
	private static final double CHARGE_SKILL_ID = 256;
	private static final double CHARGE_SKILL_ALT_ID = 1656;
	private static final double BEAM_SKILL_ID = 257;
	private static final double BEAM_SKILL_ALT_ID = 1657;
	private static final double AURA_SKILL_ID = 259;
	private static final double BURST_SKILL_ID = 260;
	private static final double RISING_SKILL_ID = 269;
	private static final double THUNDER_SKILL_ID = 1660;
	private static final double BURST_SKILL_ALT_ID = 1665;

	private static final Map<UUID, SkillState> skillStates = new ConcurrentHashMap<>();

	static final class SkillState {
		double lastSkill = 0;
		int ticks;
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		// Client-side ticks return here, so state and effects exist only on the server.
		if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;
		// A missing key reads as 0.0, which is not a handled id, so the entry is removed just as
		// for any other unhandled value.
		double skill = entity.getPersistentData().m_128459_("skill");
		if (!isSkillId(skill)) {
			skillStates.remove(entity.m_20148_());
			return;
		}

		// Switching from one handled id to another, for example 256 to 257, resets ticks to 0 so
		// the new effect starts from its first frame.
		SkillState state = skillStates.computeIfAbsent(entity.m_20148_(), id -> new SkillState());
		if (state.lastSkill != skill) {
			state.lastSkill = skill;
			state.ticks = 0;
		}
		spawnSkillParticles(serverLevel, entity, skill, state.ticks);
		state.ticks++;
	}

	@SubscribeEvent
	public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
		skillStates.remove(event.getEntity().m_20148_());
	}

	private static boolean isSkillId(double skill) {
		return skill == CHARGE_SKILL_ID || skill == CHARGE_SKILL_ALT_ID || skill == BEAM_SKILL_ID
				|| skill == BEAM_SKILL_ALT_ID || skill == AURA_SKILL_ID || skill == BURST_SKILL_ID
				|| skill == RISING_SKILL_ID || skill == THUNDER_SKILL_ID
				|| skill == BURST_SKILL_ALT_ID;
	}

	/**
	 * Ids share routines: 256 and 1656 use the charge routine, 257 and 1657 the pulse routine, 259
	 * the beam routine, 260 and 1665 the aura routine, 269 the rising routine and 1660 the thunder
	 * routine.
	 */
	private static void spawnSkillParticles(ServerLevel level, LivingEntity entity, double skill, int tick) {
		if (skill == CHARGE_SKILL_ID || skill == CHARGE_SKILL_ALT_ID) {
			spawnChargeParticles(level, entity, tick);
		} else if (skill == BEAM_SKILL_ID || skill == BEAM_SKILL_ALT_ID) {
			spawnPulseParticles(level, entity, tick);
		} else if (skill == AURA_SKILL_ID) {
			spawnBeamParticles(level, entity, tick);
		} else if (skill == BURST_SKILL_ID || skill == BURST_SKILL_ALT_ID) {
			spawnAuraParticles(level, entity, tick);
		} else if (skill == RISING_SKILL_ID) {
			spawnRisingParticles(level, entity, tick);
		} else if (skill == THUNDER_SKILL_ID) {
			spawnThunderParticles(level, entity, tick);
		}
	}

	/**
	 * Fires only at tick 0: one particle 1.4 blocks along the look vector at half body height,
	 * plus a sound.
	 */
	private static void spawnChargeParticles(ServerLevel level, LivingEntity entity, int tick) {
		if (tick != 0)
			return;
		Vec3 target = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(1.4))
				.m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D);
		level.m_8767_(ParticleTypes.f_123766_, target.f_82479_, target.f_82480_, target.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
		level.m_6269_(null, entity, SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 0.9F);
	}

	private static void spawnPulseParticles(ServerLevel level, LivingEntity entity, int tick) {
		// On every even tick, two particles spread near the feet, for as long as the skill stays
		// set.
		if (tick % 2 == 0) {
			level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20186_() + 0.2D, entity.m_20189_(), 2, 0.2D, 0.1D,
					0.2D, 0.02D);
		}
	}

	private static void spawnBeamParticles(ServerLevel level, LivingEntity entity, int tick) {
		if (tick != 0)
			return;
		Vec3 look = entity.m_20154_();
		Vec3 target = entity.m_20182_().m_82549_(look.m_82490_(2.0D)).m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D);
		level.m_8767_(ParticleTypes.f_123797_, target.f_82479_, target.f_82480_, target.f_82481_, 14, 0.3D, 0.3D, 0.3D, 0.05D);
		level.m_6269_(null, entity, SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.3F);
	}

	private static void spawnAuraParticles(ServerLevel level, LivingEntity entity, int tick) {
		// Eligible entities get three particles at mid-body every third tick with no time limit;
		// others get one particle and a sound on every tick from 0 to 40, which is 41 times.
		if (PlayerStats.isEligible(entity)) {
			if (tick % 3 == 0) {
				level.m_8767_(ParticleTypes.f_123797_, entity.m_20185_(),
						entity.m_20186_() + entity.m_20206_() * 0.5D, entity.m_20189_(), 3, 0.4D, 0.4D, 0.4D, 0.02D);
			}
			return;
		}

		if (tick > 40)
			return;
		level.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5D,
				entity.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
		level.m_6269_(null, entity, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 0.5F);
	}

	private static void spawnRisingParticles(ServerLevel level, LivingEntity entity, int tick) {
		// Runs on even ticks 0 to 20, which is eleven bursts, each placed 0.6 blocks per tick
		// higher above the head, so the last burst is 12 blocks up; the sound plays only with the
		// first.
		if (tick % 2 != 0 || tick > 20)
			return;
		double rise = tick * 0.6D;
		level.m_8767_(ParticleTypes.f_175830_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() + rise,
				entity.m_20189_(), 6, 0.15D, 0.3D, 0.15D, 0.02D);
		if (tick == 0) {
			level.m_6269_(null, entity, SoundEvents.f_12090_, SoundSource.PLAYERS, 0.8F, 1.4F);
		}
	}

	private static void spawnThunderParticles(ServerLevel level, LivingEntity entity, int tick) {
		if (tick != 0)
			return;
		Vec3 target = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(1.6))
				.m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D);
		level.m_8767_(ParticleTypes.f_123766_, target.f_82479_, target.f_82480_, target.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
		level.m_8767_(ParticleTypes.f_123797_, target.f_82479_, target.f_82480_, target.f_82481_, 16, 0.4D, 0.4D, 0.4D, 0.08D);
		level.m_6269_(null, entity, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 0.7F);
	}
}
