/*
 * Deals periodic damage to an entity for as long as the bleed effect lasts, and credits that
 * damage to whoever applied it. apply() stores the source's UUID in the target's persistent data
 * and adds the effect. On the server, every 20th tick of the remaining duration, the tick hook
 * spawns particles and deals 3.0 damage. That damage goes through PlayerSkills.dealCurseDamage
 * while the stored source can be found and is alive, and is plain damage otherwise.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class BleedEffect extends MobEffect {

    private static final String sourceTagKey = "voidcentury_bleed_source";
    /**
     * This one constant both converts seconds to ticks in apply() and sets how often damage lands,
     * so changing it changes both.
     */
    private static final int tickInterval = 20;
    private static final double bleedDamage = 3.0;

    public BleedEffect() {
        super(MobEffectCategory.HARMFUL, 0x8C1111);
    }

    /**
     * Applies bleed and records the entity responsible for it.
     */
    public static void apply(LivingEntity target, LivingEntity source, int seconds) {
        if (target == null || source == null)
            return;
        // Overwrites any earlier source, so the latest applier gets the credit.
        target.getPersistentData().m_128362_(sourceTagKey, source.m_20148_());
        // Duration is seconds × 20, with amplifier 0. For example, 3 seconds gives a 60-tick
        // effect.
        target.m_7292_(new MobEffectInstance(ModEffects.bleeding.get(), seconds * tickInterval, 0, false, true));
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Fires when the remaining duration is divisible by 20, for example at 40 and 20.
        return duration % tickInterval == 0;
    }

    @Override
    public void m_6742_(LivingEntity living, int amplifier) {
        // Damage and particles run only on the server side.
        if (living.m_9236_().m_5776_())
            return;

        spawnBleedParticles(living);

        LivingEntity source = getBleedSource(living);
        // A stored source equal to the bleeding entity falls through to plain damage, so an entity
        // is never credited with its own bleed.
        if (source != null && source != living) {
            PlayerSkills.dealCurseDamage(source, living, bleedDamage);
            return;
        }

        // Fallback: without a living source the bleed still deals plain damage.
        living.m_6469_(living.m_269291_().m_269264_(), (float) bleedDamage);
    }

    private static LivingEntity getBleedSource(LivingEntity living) {
        if (!living.getPersistentData().m_128403_(sourceTagKey))
            return null;
        if (!(living.m_9236_() instanceof ServerLevel serverLevel))
            return null;
        // Looks up the stored UUID in the server level. The result is null when no entity matches,
        // the entity is not living, or it is dead.
        return serverLevel.m_8791_(living.getPersistentData().m_128342_(sourceTagKey))instanceof LivingEntity source && source.m_6084_() ? source : null;
    }

    private static void spawnBleedParticles(LivingEntity living) {
        if (!(living.m_9236_() instanceof ServerLevel serverLevel))
            return;
        serverLevel.m_8767_(ParticleTypes.f_123798_, living.m_20185_(), living.m_20186_() + living.m_20206_() * 0.5D,
                living.m_20189_(), 6, living.m_20205_() * 0.4D, living.m_20206_() * 0.3D, living.m_20205_() * 0.4D,
                0.02D);
    }
}
