/*
 * A harmful mob effect that deals 3 damage every 20 ticks and credits it to whoever applied it.
 * apply() stores the source's UUID in the target's persistent data and adds the effect. On each
 * tick that qualifies, the server spawns particles and resolves the UUID in the server level. If
 * that gives a different living entity, the damage goes through PlayerSkillHelper; otherwise the
 * entity damages itself with a source from its own damage sources.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class BleedEffect extends MobEffect {
    private static final String BLEED_SOURCE_TAG = "voidcentury_bleed_source";
    /**
     * Ticks between hits; apply also uses it to turn seconds into ticks.
     */
    private static final int INTERVAL = 20;
    private static final double BLEED_DAMAGE = 3.0;

    public BleedEffect() {
        super(MobEffectCategory.HARMFUL, 0x8C1111);
    }

    /**
     * Does nothing if target or source is null. The stored UUID overwrites any earlier one, so the
     * last applier gets the credit. For example, 5 seconds becomes 100 ticks at amplifier 0.
     */
    public static void apply(LivingEntity target, LivingEntity source, int seconds) {
        if (target == null || source == null) return;
        target.getPersistentData().m_128362_(StringDecoder.lookup(1427), source.m_20148_());
        target.m_7292_(new MobEffectInstance(
                MobEffectRegistry.bleed.get(), seconds * INTERVAL, 0, false, true));
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // True whenever the duration passed in is a multiple of 20, such as 100, 80, 60, 40 and
        // 20.
        return duration % INTERVAL == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Client calls stop here, before any particles or damage.
        if (entity.m_9236_().m_5776_()) return;
        spawnBleedParticles(entity);
        LivingEntity source = findSource(entity);
        // Self-applied bleed, and a source that is missing or dead, fall back to damage with no
        // credited attacker.
        if (source != null && source != entity) {
            PlayerSkillHelper.dealSkillDamage(source, entity, BLEED_DAMAGE);
        } else {
            entity.m_6469_(entity.m_269291_().m_269264_(), (float) BLEED_DAMAGE);
        }
    }

    /**
     * Returns null if no UUID is stored, the level is not a server level, the UUID matches nothing
     * or a non-living entity, or the source is dead.
     */
    private static LivingEntity findSource(LivingEntity entity) {
        if (!entity.getPersistentData().m_128403_(StringDecoder.lookup(1427))) return null;
        if (!(entity.m_9236_() instanceof ServerLevel level)) return null;
        return level.m_8791_(entity.getPersistentData().m_128342_(StringDecoder.lookup(1427))) instanceof LivingEntity source
                && source.m_6084_() ? source : null;
    }

    private static void spawnBleedParticles(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        level.m_8767_(ParticleTypes.f_123798_, entity.m_20185_(),
                entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(),
                6, entity.m_20205_() * 0.4, entity.m_20206_() * 0.3, entity.m_20205_() * 0.4, 0.02);
    }
}
