/*
 * Defines a harmful mob effect that deals periodic damage. applyBleed stores the source's UUID in
 * the target's persistent data and adds a level-0 instance lasting durationSeconds × 20 ticks. On
 * the server, each firing tick spawns particles and then tries to turn that UUID back into a
 * living entity. If that works, the damage goes through AbilityHelper.applyBleed; otherwise the
 * target takes generic damage. The UUID and the effect must be added together, because the tick
 * handler only sees what applyBleed wrote.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * "Bleeding" effect. {@link #applyBleed} adds the effect and records the
 * attacker's UUID in the target's persistent NBT.
 *
 * <p>Every 20 ticks (1 s) the target takes 3 damage on behalf of the
 * recorded attacker. If the attacker cannot be found or is dead, the
 * target takes 3 points of generic damage instead.
 */
public class BleedEffect extends MobEffect {

	private static final String BLEED_SOURCE_KEY = "voidcentury_bleed_source";
	private static final int TICK_INTERVAL = 20;
	private static final double BLEED_DAMAGE = 3.0;

	public BleedEffect() {
		// Harmful category; the hex value is the effect's display color.
		super(MobEffectCategory.HARMFUL, 0x8C1111);
	}

	/** Apply (or refresh) a bleed DoT to {@code target} on behalf of
	 *  {@code source}, lasting {@code durationSeconds} seconds. */
	public static void applyBleed(LivingEntity target, LivingEntity source, int durationSeconds) {
		// A null on either side does nothing: no UUID is written and no effect is added.
		if (target == null || source == null) return;
		// This overwrites any earlier source, so later ticks blame the most recent applier.
		target.getPersistentData().m_128362_(JarIntegrity.getString(2598), source.m_20148_());
		// Duration is in ticks, so 5 seconds gives 100 ticks and up to five firings at 20-tick
		// spacing. The booleans are ambient false and visible true.
		target.m_7292_(new MobEffectInstance(MobEffectRegistry.bleedEffect.get(),
				durationSeconds * TICK_INTERVAL, 0, false, true));
	}

	/** Fire actual damage every {@link #TICK_INTERVAL} ticks. */
	@Override
	public boolean m_6584_(int tick, int amplifier) {
		// Fires when the passed tick count is a multiple of 20: 40 fires, 39 does not. The
		// amplifier is ignored, so higher levels do not tick faster.
		return tick % TICK_INTERVAL == 0;
	}

	@Override
	public void m_6742_(LivingEntity target, int amplifier) {
		// On the client side nothing happens; damage and particles come only from the server.
		if (target.m_9236_().m_5776_()) return;

		spawnParticles(target);

		LivingEntity source = findBleedSource(target);
		// A source equal to the target counts as missing, so self-applied bleed takes the generic
		// fallback.
		if (source != null && source != target) {
			AbilityHelper.applyBleed(source, target, BLEED_DAMAGE);
			return;
		}

		// Source missing / dead / unknown — fall back to plain generic damage.
		target.m_6469_(target.m_269291_().m_269264_(), (float) BLEED_DAMAGE);
	}

	private static LivingEntity findBleedSource(LivingEntity target) {
		if (!target.getPersistentData().m_128403_(JarIntegrity.getString(2598))) return null;
		Level level = target.m_9236_();
		// UUID lookup needs a ServerLevel; on any other level the source is unknown.
		if (!(level instanceof ServerLevel serverLevel)) return null;
		Entity e = serverLevel.m_8791_(
				target.getPersistentData().m_128342_(JarIntegrity.getString(2598)));
		// Only a living entity that is still alive counts. Anything else, or no entity with that
		// UUID in this level, gives null.
		return (e instanceof LivingEntity le && le.m_6084_()) ? le : null;
	}

	/** Particle burst around the target's body. */
	private static void spawnParticles(LivingEntity target) {
		if (!(target.m_9236_() instanceof ServerLevel level)) return;
		// Six particles are centered at half the target's height, spread by 40% of its width
		// sideways and 30% of its height vertically.
		level.m_8767_(ParticleTypes.f_123798_,
				target.m_20185_(),
				target.m_20186_() + target.m_20206_() * 0.5,
				target.m_20189_(),
				/*count=*/6,
				/*dx,dy,dz=*/target.m_20205_() * 0.4, target.m_20206_() * 0.3, target.m_20205_() * 0.4,
				/*speed=*/0.02);
	}
}
