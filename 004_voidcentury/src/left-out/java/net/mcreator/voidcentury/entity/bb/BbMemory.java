/*
 * Forge handlers that act only on server-side mobs that implement Animatable and are not
 * ExcludedMob. onJoin raises the base value of the attribute read through
 * m_21051_(Attributes.f_22277_) when it is below MAX_HEALTH_CAP. onTick runs once every 10 ticks
 * and stores the current target's UUID in the mob's persistent data while that target passes
 * isValidTarget, and it applies chase effects during that time. Once the mob holds no target,
 * onTick restores the stored one if it still passes. That stored UUID is the only state kept
 * between ticks.
 */
package net.mcreator.voidcentury.entity.bb;

import net.mcreator.voidcentury.support.Animatable;
import net.mcreator.voidcentury.support.ExcludedMob;
import net.mcreator.voidcentury.support.MobLeapHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BbMemory {
	private static final String MEMORY_TAG = "voidcentury_memory";
	/**
	 * Works as a minimum: base values at or above 100.0 are left unchanged.
	 */
	private static final double MAX_HEALTH_CAP = 100.0;

	private BbMemory() {}

	@SubscribeEvent
	public static void onJoin(EntityJoinLevelEvent event) {
		if (event.getLevel().m_5776_() || !(event.getEntity() instanceof Mob mob)) return;
		if (!(mob instanceof Animatable) || mob instanceof ExcludedMob) return;
		AttributeInstance hp = mob.m_21051_(Attributes.f_22277_);
		// Skipped when the mob has no such attribute instance.
		if (hp != null && hp.m_22115_() < MAX_HEALTH_CAP) hp.m_22100_(MAX_HEALTH_CAP);
	}

	// Remembers the last valid target and re-acquires it once the mob loses its current target
	@SubscribeEvent
	public static void onTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		if (!(entity instanceof Mob mob)) return;
		if (!(mob instanceof Animatable) || mob instanceof ExcludedMob) return;
		if (!(mob.m_9236_() instanceof ServerLevel level)) return;
		// The modulo check limits the work to ticks 3, 13, 23 and so on, and m_6084_() must also
		// hold.
		if (mob.f_19797_ % 10 != 3 || !mob.m_6084_()) return;
		CompoundTag data = mob.getPersistentData();
		LivingEntity current = mob.m_5448_();
		if (current != null) {
			if (isValidTarget(mob, current)) {
				// The UUID is rewritten on every check, so the memory always names the most recent
				// target that passed validation.
				data.m_128362_(StringDecoder.lookup(1213), current.m_20148_());
				applyChaseEffects(mob, current);
			}
			// Any current target, valid or not, ends the check here, so re-acquisition only
			// happens when m_5448_() is null. An invalid current target neither updates nor clears
			// the memory.
			return;
		}
		if (!data.m_128403_(StringDecoder.lookup(1213))) return;
		// The UUID is resolved through the server level. If no LivingEntity is found, or the
		// entity fails isValidTarget, the key is removed so later checks stop retrying.
		if (level.m_8791_(data.m_128342_(StringDecoder.lookup(1213))) instanceof LivingEntity remembered && isValidTarget(mob, remembered)) mob.m_6710_(remembered);
		else data.m_128473_(StringDecoder.lookup(1213));
	}

	/**
	 * Adds an effect whose amplifier grows with the value from m_20270_. Example: 10 gives
	 * amplifier 1, 20 gives 3 and 40 gives 4, while 6 or less returns with nothing applied. A leap
	 * toward the target is added above 16 when the value under lookup(722) is 0.0, the mob is not
	 * in m_20069_ water, it passes m_20096_ or m_20068_, and MobLeapHelper allows it.
	 */
	private static void applyChaseEffects(Mob mob, LivingEntity target) {
		double distanceSq = mob.m_20270_(target);
		if (distanceSq <= 6) return;
		int amplifier = distanceSq > 32 ? 4 : distanceSq > 16 ? 3 : 1;
		MobEffectInstance existing = mob.m_21124_(MobEffects.f_19596_);
		// Reapplies, lasting 20 ticks, only when there is no existing instance, its m_19564_() is
		// below the computed amplifier, or its m_19557_() is under 10. With checks every 10 ticks,
		// the effect is refreshed before it lapses.
		if (existing == null || existing.m_19564_() < amplifier || existing.m_19557_() < 10) {
			mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20, amplifier, true, false));
		}
		boolean grounded = mob.getPersistentData().m_128459_(StringDecoder.lookup(722)) == 0.0;
		if (distanceSq > 16 && grounded && !mob.m_20069_() && (mob.m_20096_() || mob.m_20068_())
				&& MobLeapHelper.canLeap(mob)) {
			MobLeapHelper.leapTowards(mob, target.m_20185_(), target.m_20186_(), target.m_20189_(), 1.6, mob.m_20068_() ? 0.1 : 0.35, 60);
		}
	}

	/**
	 * Rejects targets failing m_6084_(), the mob itself, targets in another level, and those
	 * beyond 10000 by m_20280_. Players pass only when both m_7500_() and m_5833_() are false, and
	 * non-players skip that test.
	 */
	private static boolean isValidTarget(Mob mob, LivingEntity target) {
		if (!target.m_6084_() || target == mob || target.m_9236_() != mob.m_9236_()) return false;
		if (mob.m_20280_(target) > 10000) return false;
		return !(target instanceof Player p) || (!p.m_7500_() && !p.m_5833_());
	}
}
