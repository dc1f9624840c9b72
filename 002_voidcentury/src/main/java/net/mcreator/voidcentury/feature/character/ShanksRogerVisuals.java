/*
 * Plays server-side particle and sound effects for a fixed set of skill ids read from the entity's
 * persistent "skill" number. Each living tick on a server level checks that value. When it is not
 * one of the listed ids, the entity's counter is dropped. Otherwise a per-UUID TickState counts
 * the ticks since that skill became active, and playSkillVisual picks an effect routine by id.
 * Each routine gets the counter and decides whether to emit on that tick. The states live in a
 * concurrent map keyed by UUID, and a player's entry is also removed on logout.
 */
package net.mcreator.voidcentury.feature.character;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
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

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ShanksRogerVisuals {
	/**
	 * Ids are compared with exact double equality against the stored "skill" value, so a value
	 * such as 256.5 matches none of them.
	 */
	private static final double SKILL_F = 256.0;
	private static final double SKILL_CALL_F = 1656.0;
	private static final double SKILL_G = 257.0;
	private static final double SKILL_CALL_G = 1657.0;
	private static final double SKILL_H = 259.0;
	private static final double SKILL_K = 260.0;
	private static final double SKILL_KAOS_LANCA = 269.0;
	private static final double SKILL_CALL_L = 1660.0;
	private static final double SKILL_KAOS_SOUL_BURST = 1665.0;

	private ShanksRogerVisuals() {
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		// Client-side ticks return here, so only the server side emits these effects.
		if (!(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		double skill = entity.getPersistentData().m_128459_("skill");
		if (!ShanksRogerVisuals.isVisualSkill(skill)) {
			// Dropping the state means that returning to the same skill later starts again at tick
			// 0.
			tickStates.remove(entity.m_20148_());
			return;
		}
		// The tick counter restarts whenever the active skill changes
		TickState state = tickStates.computeIfAbsent(entity.m_20148_(), uuid -> new TickState());
		// For example, if the skill switches from 256 to 257 while it is held, ticks resets to 0
		// and the trail routine starts again from its first even tick.
		if (state.lastSkill != skill) {
			state.lastSkill = skill;
			state.ticks = 0;
		}
		// The counter is passed before it is incremented, so the first tick of a skill sees 0 and
		// routines gated on tick == 0 fire once per activation.
		ShanksRogerVisuals.playSkillVisual(level, entity, skill, state.ticks);
		++state.ticks;
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		tickStates.remove(event.getEntity().m_20148_());
	}

	/**
	 * This must stay in step with the branches of playSkillVisual; an id listed here without a
	 * branch would keep a counter but show nothing.
	 */
	private static boolean isVisualSkill(double skill) {
		return skill == SKILL_F || skill == SKILL_CALL_F || skill == SKILL_G
				|| skill == SKILL_CALL_G || skill == SKILL_H || skill == SKILL_K
				|| skill == SKILL_KAOS_LANCA || skill == SKILL_CALL_L || skill == SKILL_KAOS_SOUL_BURST;
	}

	private static void playSkillVisual(ServerLevel level, LivingEntity entity, double skill, int tick) {
		if (skill == SKILL_F || skill == SKILL_CALL_F) {
			ShanksRogerVisuals.spawnAuraBurst(level, entity, tick);
		} else if (skill == SKILL_G || skill == SKILL_CALL_G) {
			ShanksRogerVisuals.spawnTrailParticles(level, entity, tick);
		} else if (skill == SKILL_H) {
			ShanksRogerVisuals.spawnChargeBurst(level, entity, tick);
		} else if (skill == SKILL_K || skill == SKILL_KAOS_SOUL_BURST) {
			ShanksRogerVisuals.spawnSmokeBurst(level, entity, tick);
		} else if (skill == SKILL_KAOS_LANCA) {
			ShanksRogerVisuals.spawnRisingParticles(level, entity, tick);
		} else if (skill == SKILL_CALL_L) {
			ShanksRogerVisuals.spawnBlastEffect(level, entity, tick);
		}
	}

	/**
	 * Fires once per activation, 1.4 blocks along the look vector and raised by half the entity's
	 * height. For example, an entity at y=64 with height 1.8, looking level, gets the effect at
	 * y=64.9.
	 */
	private static void spawnAuraBurst(ServerLevel level, LivingEntity entity, int tick) {
		if (tick != 0) {
			return;
		}
		Vec3 pos = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(1.4))
				.m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
		level.m_8767_(ParticleTypes.f_123766_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
		level.m_6269_(null, entity, SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 0.9f);
	}

	private static void spawnTrailParticles(ServerLevel level, LivingEntity entity, int tick) {
		// Runs on even ticks only (0, 2, 4 and so on), emitting 2 particles spread 0.2/0.1/0.2
		// around a point 0.2 above the feet.
		if (tick % 2 != 0) {
			return;
		}
		level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20186_() + 0.2, entity.m_20189_(), 2, 0.2,
				0.1, 0.2, 0.02);
	}

	private static void spawnChargeBurst(ServerLevel level, LivingEntity entity, int tick) {
		if (tick != 0) {
			return;
		}
		Vec3 look = entity.m_20154_();
		Vec3 pos = entity.m_20182_().m_82549_(look.m_82490_(2.0)).m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
		level.m_8767_(ParticleTypes.f_123797_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 14, 0.3, 0.3, 0.3, 0.05);
		level.m_6269_(null, entity, SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 1.3f);
	}

	private static void spawnSmokeBurst(ServerLevel level, LivingEntity entity, int tick) {
		// There are two modes. While PlayerSkillHelper.isSkillFlagSet is true, 3 particles are
		// emitted at mid-body on every third tick for as long as the skill is held. Otherwise one
		// particle and a sound are emitted on each tick from 0 to 40 inclusive, which is 41 times.
		if (PlayerSkillHelper.isSkillFlagSet(entity)) {
			if (tick % 3 != 0) {
				return;
			}
			level.m_8767_(ParticleTypes.f_123797_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5,
					entity.m_20189_(), 3, 0.4, 0.4, 0.4, 0.02);
			return;
		}
		if (tick > 40) {
			return;
		}
		level.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5,
				entity.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
		level.m_6269_(null, entity, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f, 0.5f);
	}

	private static void spawnRisingParticles(ServerLevel level, LivingEntity entity, int tick) {
		// Emits on even ticks from 0 to 20, 11 times in all. Each emission sits 0.6 blocks higher
		// per tick above the top of the entity, so at tick 20 it is 12 blocks above the head.
		if (tick % 2 != 0 || tick > 20) {
			return;
		}
		double height = entity.m_20186_() + entity.m_20206_() + tick * 0.6;
		level.m_8767_(ParticleTypes.f_175830_, entity.m_20185_(), height, entity.m_20189_(), 6, 0.15, 0.3, 0.15, 0.02);
		if (tick == 0) {
			level.m_6269_(null, entity, SoundEvents.f_12090_, SoundSource.PLAYERS, 0.8f, 1.4f);
		}
	}

	private static void spawnBlastEffect(ServerLevel level, LivingEntity entity, int tick) {
		// Fires once, 1.6 blocks ahead at half height, with two particle types at the same point
		// and one sound.
		if (tick != 0) {
			return;
		}
		Vec3 pos = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(1.6))
				.m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
		level.m_8767_(ParticleTypes.f_123766_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
		level.m_8767_(ParticleTypes.f_123797_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 16, 0.4, 0.4, 0.4, 0.08);
		level.m_6269_(null, entity, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, 0.7f);
	}

	/**
	 * Static map keyed by UUID; the concurrent map tolerates ticks from any thread that posts
	 * these events.
	 */
	private static final Map<UUID, TickState> tickStates = new ConcurrentHashMap<>();

	/**
	 * lastSkill starts at 0.0, which is not a listed id, so the first visual tick always adopts
	 * the current skill with ticks at 0.
	 */
	static final class TickState {
		int ticks;
		double lastSkill = 0.0;
	}
}
