/*
 * Plays server-side quake visuals for skill ids 25 to 28. Each living tick it reads counters and a
 * target point from the entity's persistent data and hands them to one handler per skill. A
 * QuakeState per entity UUID remembers one-shot flags and the last ring position, so bursts fire
 * once per activation rather than on every tick. Entries are dropped when the skill stops or the
 * player logs out. All handlers draw through spawnBlockRing, which joins a quake effect,
 * ground-textured particles, a cloud and an optional haki aura.
 */
package net.mcreator.voidcentury.feature.fruit;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.ability.HakiEffects;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.ability.QuakeEffects;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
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
 * Server-side, per-tick particle/block visuals for the Gura Gura skills (ids 25-28), driven by
 * the {@code cnt1}/{@code cnt6}/{@code cnt7} and {@code x/y/z_pos} values kept in the entity's
 * persistent data.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GuraGuraQuakeVisuals {

	private static final int PHASE_ONE = 25;
	private static final int PHASE_TWO = 26;
	private static final int PHASE_THREE = 27;
	private static final int PHASE_FOUR = 28;

	/**
	 * Scales only the QuakeEffects call, so a scale of 3.0 gives a quake of 2.7, while the
	 * particle ring keeps the full 3.0 radius.
	 */
	private static final float SCALE = 0.9F;

	/**
	 * A concurrent map because tick and logout events both change it; entries leave on
	 * deactivation or logout.
	 */
	private static final Map<UUID, QuakeState> states = new ConcurrentHashMap<>();

	private GuraGuraQuakeVisuals() {
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;

		// Math.abs makes a negative id act like its positive one, so -26 runs the skill-26
		// handler.
		int skill = (int) Math.abs(PlayerSkills.getSkillId(entity));
		if (skill < PHASE_ONE || skill > PHASE_FOUR || !PlayerSkills.isSkillActive(entity)) {
			// Dropping the state here makes the next activation start with all flags cleared.
			states.remove(entity.m_20148_());
			return;
		}

		QuakeState state = states.computeIfAbsent(entity.m_20148_(), id -> new QuakeState());
		CompoundTag persistent = entity.getPersistentData();
		double timer = persistent.m_128459_("cnt1");
		double age = persistent.m_128459_("cnt6");
		double phase = persistent.m_128459_("cnt7");
		double x = persistent.m_128459_("x_pos");
		double y = persistent.m_128459_("y_pos");
		double z = persistent.m_128459_("z_pos");
		switch (skill) {
			case PHASE_ONE -> tickRumble(serverLevel, entity, state, age, phase, x, y, z);
			case PHASE_TWO -> spawnShockwave(serverLevel, entity, timer, age, phase, x, y, z);
			case PHASE_THREE -> tickTremor(serverLevel, entity, state, timer, phase, x, y, z);
			case PHASE_FOUR -> spawnRing(serverLevel, entity, timer, phase, x, y, z);
		}
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		states.remove(event.getEntity().m_20148_());
	}

	// Skill 25: while cnt7 is 0, small dust puffs every third tick scaled by cnt6; once active,
	// one larger ring on start and a smaller ring each time the target point moves 2+ blocks.
	private static void tickRumble(ServerLevel level, LivingEntity entity, QuakeState state,
								   double age, double phase, double x, double y, double z) {
		// Phase 0 re-arms the start ring and the movement tracking for the next active phase. The
		// puff count is 1 + (int) age, so age 2.5 gives 3 particles.
		if (phase == 0D) {
			state.started = false;
			state.hasLast = false;
			if (age > 0.2D && entity.f_19797_ % 3 == 0)
				spawnPuff(level, entity.m_20185_(), entity.m_20188_() - 0.2D, entity.m_20189_(), 1 + (int) age);
			return;
		}

		if (!state.started) {
			state.started = true;
			spawnBlockRing(level, entity, x, y, z, 1.6F, 10);
			level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 1F, 0.9F);
		}
		// A ring is redrawn only after the point moves at least 2 blocks. Moving from (0,64,0) to
		// (1.5,64,1) is about 1.80, so it is skipped. On the first active tick hasLast is false,
		// so both the 1.6 ring and the 1.2 ring spawn.
		if (state.hasLast && distanceFromLast(state, x, y, z) < 2.0D)
			return;
		spawnBlockRing(level, entity, x, y, z, 1.2F, 7);
		state.lastX = x;
		state.lastY = y;
		state.lastZ = z;
		state.hasLast = true;
	}

	// Skill 28: a ring at the entity's feet level on cnt1 == 1 (small) and cnt1 == 7 (large)
	// while cnt7 is 1.
	private static void spawnRing(ServerLevel level, LivingEntity entity, double timer, double phase,
								  double x, double y, double z) {
		// These are exact double comparisons, so the counters must land on the whole values 1 and
		// 7.
		if (phase != 1D || (timer != 1D && timer != 7D))
			return;
		float blastRadius = timer == 1D ? 2.0F : 3.6F;
		// The ring sits at the entity's feet plus 0.1, but the sound plays at the stored y.
		spawnBlockRing(level, entity, x, entity.m_20186_() + 0.1D, z, blastRadius, 16);
		level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 1F, timer == 1D ? 0.8F : 0.5F);
	}

	// Skill 26: one ring on cnt1 == 3 while cnt7 is 1, at the stored point or, if none was
	// stored, at the entity; it grows with cnt6.
	private static void spawnShockwave(ServerLevel level, LivingEntity entity, double timer, double age,
									   double phase, double x, double y, double z) {
		if (phase != 1D || timer != 3D)
			return;
		// Zero x and z mean no target, so a real target at x=0, z=0 also falls back to the
		// entity's position.
		boolean hasAim = x != 0D || z != 0D;
		double blastX = hasAim ? x : entity.m_20185_();
		double blastY = hasAim ? y : entity.m_20186_();
		double blastZ = hasAim ? z : entity.m_20189_();
		// For example, age 4 gives 2.2 + 1.2 = 3.4.
		float gateSize = 2.2F + (float) age * 0.3F;
		spawnBlockRing(level, entity, blastX, blastY, blastZ, gateSize, 14);
		level.m_6263_(null, blastX, blastY, blastZ, SoundEvents.f_11913_, SoundSource.PLAYERS, 1F, 0.6F);
	}

	// Skill 27: one big burst early on (cnt1 <= 2), then growing rings every fourth tick up to
	// cnt1 == 15.
	private static void tickTremor(ServerLevel level, LivingEntity entity, QuakeState state,
								   double timer, double phase, double x, double y, double z) {
		// Clearing pulsed here lets the next active phase burst again.
		if (phase != 1D) {
			state.pulsed = false;
			return;
		}
		// Once pulsed, a timer of 1 or 2 falls through to the periodic rings below.
		if (timer <= 2D && !state.pulsed) {
			state.pulsed = true;
			spawnBlockRing(level, entity, x, y, z, 3.0F, 20);
			level.m_8767_(ParticleTypes.f_123813_, x, y + 0.5D, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
			level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.4F, 0.4F);
			return;
		}
		if (timer > 15D)
			return;
		// Rings fire when the timer is 1, 5, 9 or 13. Timer 9 gives a radius of 1.5 + 3.6 = 5.1,
		// drawn one block below the point.
		if (timer % 4D != 1D)
			return;
		spawnBlockRing(level, entity, x, y - 1.0D, z, 1.5F + (float) Math.min(6.0D, timer * 0.4D), 12);
	}

	// Shared burst: quake effect, a ring of particles textured like the ground block, a cloud
	// puff and, if Haoshoku infusion is active, a haki aura — all sized by `scale`.
	private static void spawnBlockRing(ServerLevel level, LivingEntity entity, double x, double y,
									   double z, float scale, int count) {
		QuakeEffects.spawnQuake(level, new Vec3(x, y, z), scale * SCALE);
		// This checks the block under the point and, if that is air, one block further down. If
		// both are air, no ground particles appear.
		BlockPos floor = new BlockPos((int) Math.floor(x), (int) Math.floor(y) - 1, (int) Math.floor(z));
		if (level.m_8055_(floor).m_60795_())
			floor = floor.m_7495_();
		BlockState block = level.m_8055_(floor);
		if (!block.m_60795_()) {
			BlockParticleOption burst = new BlockParticleOption(ParticleTypes.f_123794_, block);
			for (int i = 0; i < count; i++) {
				double angle = Math.PI * 2 * i / count;
				// The count points are spaced evenly on a circle of radius scale; for example, a
				// count of 10 puts them 36 degrees apart.
				level.m_8767_(burst, x + Math.cos(angle) * scale, y + 0.1D, z + Math.sin(angle) * scale, 2,
						0.05D, 0.05D, 0.05D, 0.02D);
			}
		}
		// The cloud count is (int)(scale * 3), so a scale of 1.2 gives 3 particles.
		level.m_8767_(ParticleTypes.f_123797_, x, y + 0.3D, z, (int) (scale * 3.0F),
				scale * 0.3D, 0.2D, scale * 0.3D, 0.01D);
		spawnAura(level, entity, x, y, z, scale);
	}

	private static void spawnAura(ServerLevel level, LivingEntity entity, double x, double y, double z, float scale) {
		// The aura shows only while Haoshoku infusion is active for this entity.
		if (entity == null || !HaoshokuInfusion.isInfused(entity))
			return;
		HakiEffects.spawnHakiBurst(level, entity, new Vec3(x, y + 0.2D, z), scale);
	}

	private static void spawnPuff(ServerLevel level, double x, double y, double z, int count) {
		level.m_8767_(ParticleTypes.f_123783_, x, y, z, count, 0.15D, 0.15D, 0.15D, 0.01D);
	}

	/**
	 * This is the straight-line distance from the last ring point, used for the 2-block threshold
	 * in skill 25.
	 */
	private static double distanceFromLast(QuakeState state, double x, double y, double z) {
		double dx = x - state.lastX;
		double dy = y - state.lastY;
		double dz = z - state.lastZ;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/**
	 * started, lastX/Y/Z and hasLast belong to skill 25, and pulsed belongs to skill 27.
	 */
	static final class QuakeState {
		boolean started;
		boolean pulsed;
		double lastX;
		double lastY;
		double lastZ;
		boolean hasLast;
	}
}
