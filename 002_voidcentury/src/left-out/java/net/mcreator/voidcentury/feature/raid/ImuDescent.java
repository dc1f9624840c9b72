package net.mcreator.voidcentury.feature.raid;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.ActiveRaid;
import net.mcreator.voidcentury.ability.EntityScaleHelper;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/**
 * Imu's second form in the Elbaf raid: it descends onto the raid position,
 * held frozen and invulnerable for a while, with darkness and particles
 * around the descent.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ImuDescent {
	public static final ResourceLocation imuSecondFormId = new ResourceLocation("voidcentury", "imu_second_form");
	/**
	 * game-time until which a mob is held in the air — kept across reloads
	 */
	public static final String holdUntilKey = "voidcentury_hold_until";

	private static final int holdTicks = 20 * 20;
	private static final double ascendHeight = 24.0;
	private static final float pehkuiScale = 6.0f;
	private static final int descentDuration = 100;
	private static final double searchRadius = 96.0;

	private ImuDescent() {
	}

	/**
	 * spawns the second form above the Elbaf raid position when the raid is
	 * Elbaf and the mob is Imu's second form; returns the spawned entity, or
	 * null to let the caller handle the spawn.
	 */
	public static Entity startDescent(ServerLevel level, ActiveRaid raid, ResourceLocation second,
			BlockPos groundPos) {
		// Any other raid or mob returns null so the caller falls back to its normal spawn.
		if (!"elbaf".equals(raid.name) || !imuSecondFormId.equals(second)) {
			return null;
		}
		Vec3 ground = ElbafRaid.getRaidPos(level);
		if (ground == null) {
			return null;
		}
		// The mob appears 24 blocks above the raid position and the arrival brings it down to the
		// ground point.
		Vec3 above = ground.m_82520_(0.0, ascendHeight, 0.0);
		Entity second_ = AbyssArrival.spawnArrival(level, above, ground, second, ImuDescent::holdMob);
		if (second_ == null) {
			return null;
		}
		// Pehkui is optional; without it the second form keeps normal size.
		if (ModList.get().isLoaded("pehkui")) {
			EntityScaleHelper.setScale(second_, pehkuiScale, 40);
		}
		level.m_5594_(null, BlockPos.m_274446_(above), SoundEvents.f_12563_, SoundSource.HOSTILE, 4.0f, 0.5f);
		// darkness and particles every 5 ticks while it descends
		for (int i = 0; i < descentDuration; i += 5) {
			int tick = i;
			VoidCenturyMod.queueServerWork(i, () -> descentTick(level, ground, above, tick));
		}
		return second_;
	}

	private static void descentTick(ServerLevel level, Vec3 ground, Vec3 above, int tick) {
		for (ServerPlayer player : level.m_45976_(ServerPlayer.class, new AABB(ground, ground).m_82400_(
				searchRadius))) {
			// Darkness lasts 600 ticks, so it stays on for some time after the descent ends.
			player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 600, 0, false, false));
		}
		level.m_8767_(ParticleTypes.f_123755_, above.f_82479_, above.f_82480_ - 4.0, above.f_82481_, 120, 18.0, 5.0,
				18.0, 0.01);
		level.m_8767_(ParticleTypes.f_123778_, ground.f_82479_, ground.f_82480_ - 6.0, ground.f_82481_, 60, 30.0,
				4.0, 30.0, 0.02);
		level.m_8767_(ParticleTypes.f_123765_, above.f_82479_, above.f_82480_ - 10.0, above.f_82481_, 80, 3.0, 12.0,
				3.0, 0.05);
		// Strikes happen only at delays 0, 20, 40, 60 and 80, so five in all.
		if (tick % 20 != 0)
			return;
		// once a second, a strike at a random point 8 to 32 blocks around the raid position
		double angle = level.m_213780_().m_188500_() * Math.PI * 2;
		double distance = 8.0 + level.m_213780_().m_188500_() * 24.0;
		// The nearest player within 96 blocks is passed along; when no strike entity comes back,
		// only a thunder sound plays.
		Entity nearby = PlayerSkills.spawnHaoshokuEntity(level,
				level.m_45924_(ground.f_82479_, ground.f_82480_, ground.f_82481_, searchRadius, false),
				ground.f_82479_ + Math.cos(angle) * distance, ground.f_82480_ - 8.0,
				ground.f_82481_ + Math.sin(angle) * distance, 1.5);
		if (nearby == null) {
			level.m_5594_(null, BlockPos.m_274446_(ground), SoundEvents.f_12090_, SoundSource.WEATHER, 3.0f, 0.6f);
			return;
		}
		PlayerSkills.playStrikeSounds(level, nearby.m_20185_(), nearby.m_20186_(), nearby.m_20189_());
	}

	private static void holdMob(Entity entity) {
		if (!(entity instanceof Mob mob) || !(entity.m_9236_() instanceof ServerLevel level))
			return;
		// No AI and invulnerable until onLivingTick sees the stored time pass; these flags persist
		// with the mob even if the queued pulses are lost on reload.
		mob.m_21557_(true);
		mob.m_20331_(true);
		// stored as game time so the hold survives reloads
		mob.getPersistentData().m_128356_(holdUntilKey, level.m_46467_() + holdTicks);
		// Pulses at 0, 100, 200 and 300 ticks, four over the 400-tick hold.
		for (int i = 0; i < holdTicks; i += 100) {
			VoidCenturyMod.queueServerWork(i, () -> pulseHeldMob(mob));
		}
	}

	private static void pulseHeldMob(Mob mob) {
		// Pulses queued before the mob died or was removed do nothing.
		if (!mob.m_6084_() || !(mob.m_9236_() instanceof ServerLevel level))
			return;
		PlayerSkills.spawnHaoshokuEntity(level, mob, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5,
				mob.m_20189_(), 4.0);
		PlayerSkills.playStrikeSounds(level, mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
		level.m_8767_(ParticleTypes.f_123765_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 150, 4.0, 3.0,
				4.0, 0.2);
	}

	/**
	 * releases a held mob once its stored hold time has passed
	 */
	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		LivingEntity mob = event.getEntity();
		// Only server-side mobs with a stored hold time are checked; the key is removed on
		// release, so this runs once per hold.
		if (mob.m_9236_().m_5776_() || !mob.getPersistentData().m_128441_(holdUntilKey))
			return;
		if (mob.m_9236_().m_46467_() < mob.getPersistentData().m_128454_(holdUntilKey))
			return;
		mob.getPersistentData().m_128473_(holdUntilKey);
		mob.m_20331_(false);
		if (mob instanceof Mob mb) {
			mb.m_21557_(false);
			// targets the nearest player who is neither in creative nor spectating
			ServerPlayer target = (ServerPlayer) mob.m_9236_().m_45930_(mob, searchRadius);
			if (target != null && !target.m_7500_() && !target.m_5833_()) {
				mb.m_6710_(target);
			}
		}
		mob.m_9236_().m_5594_(null, mob.m_20183_(), SoundEvents.f_11894_, SoundSource.HOSTILE, 3.0f, 0.6f);
	}
}
