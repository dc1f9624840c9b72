/*
 * Bleeding effect that deals 3 damage on every 20th tick of its remaining duration. apply stores
 * the attacker's UUID in the victim's persistent data and then adds the effect. On each damaging
 * tick, the server spawns particles and looks that UUID up in its level. If the attacker is found
 * alive and is not the victim, the damage goes through MinePieceBridge.techniqueDamage; otherwise
 * the victim is damaged directly.
 */
package net.mcreator.voidcentury.feature.character;

import java.util.UUID;

import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.mcreator.voidcentury.init.VoidCenturyModEffects;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Sangramento: dano periodico a cada segundo, creditado a quem o causou enquanto
 * essa entidade estiver viva; sem ela, dano direto na vitima.
 */
public class BleedingEffect extends MobEffect {

    private static final String NBT_SOURCE = "voidcentury_bleed_source";
    private static final int PERIOD = 20; // 1 dano / segundo
    private static final double DAMAGE = 3.0D;

    public BleedingEffect() {
        super(MobEffectCategory.HARMFUL, 0x8C1111);
    }

    /** Marca quem sangra e quem causou, e aplica o efeito por {@code seconds} segundos. */
    public static void apply(LivingEntity victim, LivingEntity attacker, int seconds) {
        if (victim == null || attacker == null) return;
        // A later apply overwrites the stored source, so the most recent attacker gets the credit.
        victim.getPersistentData().m_128362_(NBT_SOURCE, attacker.m_20148_());
        // Duration in ticks is seconds * PERIOD, so apply(v, a, 5) gives 100 ticks at amplifier 0.
        victim.m_7292_(new MobEffectInstance(
                VoidCenturyModEffects.BLEEDING.get(),
                seconds * PERIOD, 0, false, true));
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Damage ticks fall where the remaining duration is a multiple of 20, about once per
        // second; the amplifier is ignored.
        return duration % PERIOD == 0;
    }

    @Override
    public void m_6742_(LivingEntity victim, int amplifier) {
        if (victim.m_9236_().m_5776_()) return;
        drip(victim);

        LivingEntity attacker = source(victim);
        // A victim recorded as its own source falls through to direct damage.
        if (attacker != null && attacker != victim) {
            MinePieceBridge.techniqueDamage(attacker, victim, DAMAGE);
            return;
        }

        // sem atacante vivo: dano direto na vitima
        victim.m_6469_(victim.m_269291_().m_269264_(), (float) DAMAGE);
    }

    private static LivingEntity source(LivingEntity victim) {
        if (!victim.getPersistentData().m_128403_(NBT_SOURCE)) return null;
        if (!(victim.m_9236_() instanceof ServerLevel level)) return null;
        UUID uuid = victim.getPersistentData().m_128342_(NBT_SOURCE);
        Entity found = level.m_8791_(uuid);
        // An unloaded, missing or dead attacker yields null.
        return found instanceof LivingEntity living && living.m_6084_() ? living : null;
    }

    private static void drip(LivingEntity victim) {
        if (!(victim.m_9236_() instanceof ServerLevel level)) return;
        // Six particles at half body height, spread in proportion to the victim's width and
        // height.
        level.m_8767_(ParticleTypes.f_123798_,
                victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5, victim.m_20189_(),
                6,
                victim.m_20205_() * 0.4, victim.m_20206_() * 0.3, victim.m_20205_() * 0.4,
                0.02D);
    }
}
