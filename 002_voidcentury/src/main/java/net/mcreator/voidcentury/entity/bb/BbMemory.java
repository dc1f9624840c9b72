package net.mcreator.voidcentury.entity.bb;

import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.DashHelper;
import net.mcreator.voidcentury.ability.DormantGiantEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Pursuit traits for {@link Animatable} mobs:
 * <ul>
 *   <li><b>Tenacity</b> — a joining mob gets a follow range of at least 100
 *       blocks.</li>
 *   <li><b>Memory</b> — the current target's UUID is kept in persistent data,
 *       so a lost target is taken up again while it stays valid.</li>
 *   <li><b>Adrenaline</b> — while chasing, the mob gets a Speed effect that
 *       grows with the distance to its target, and far targets are closed in on
 *       with a dash.</li>
 * </ul>
 *
 * <p>Creative and spectator players are ignored.</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BbMemory {

	private static final String MEMORY_KEY = "voidcentury_memory";
	private static final double MIN_FOLLOW_RANGE = 100.0;

	private BbMemory() {
	}

	/** Raises the follow range to at least {@link #MIN_FOLLOW_RANGE}. */
	@SubscribeEvent
	public static void onJoin(EntityJoinLevelEvent event) {
		if (event.getLevel().m_5776_() || !(event.getEntity() instanceof Mob mob))
			return;
		// DormantGiantEntity is excluded from both the range raise and the chase logic.
		if (!(mob instanceof Animatable) || (Object) mob instanceof DormantGiantEntity)
			return;
		AttributeInstance follow = mob.m_21051_(Attributes.f_22277_);
		// Only raises; a follow range already above 100 is left unchanged.
		if (follow != null && follow.m_22115_() < MIN_FOLLOW_RANGE)
			follow.m_22100_(MIN_FOLLOW_RANGE);
	}

	/** Persists the target, recovers a lost one, and applies the chase speed. */
	@SubscribeEvent
	public static void onTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof Mob mob) || !(mob instanceof Animatable)
				|| (Object) mob instanceof DormantGiantEntity)
			return;
		// f_19797_ % 10 == 3 spreads the work to one tick in ten, offset from other modulo-0
		// schedules.
		if (!(mob.m_9236_() instanceof ServerLevel level) || mob.f_19797_ % 10 != 3
				|| !mob.m_6084_())
			return;/* server side only, every 10 ticks */

		CompoundTag memory = mob.getPersistentData();
		LivingEntity target = mob.m_5448_();

		if (target != null) {
			if (isValidTarget(mob, target)) {
				memory.m_128362_(MEMORY_KEY, target.m_20148_());
				applyChaseEffects(mob, target);
			}
			// An invalid live target is neither remembered nor boosted, but the stored UUID is
			// kept.
			return;
		}

		/* No live target — recover the remembered one by UUID. */
		if (!memory.m_128403_(MEMORY_KEY))
			return;
		// The lookup is in this level only; a target in another dimension or unloaded gives null,
		// and the memory is cleared.
		Entity recovered = level.m_8791_(memory.m_128342_(MEMORY_KEY));
		if (recovered instanceof LivingEntity living && isValidTarget(mob, living))
			mob.m_6710_(living);
		else
			memory.m_128473_(MEMORY_KEY);
	}

	/** Speed boost (and gap-close) tuned to how far off the target has gotten. */
	private static void applyChaseEffects(Mob mob, LivingEntity target) {
		double distance = mob.m_20270_(target);
		if (distance <= 6.0)
			return;
		/* Speed V past 32 blocks, Speed IV past 16, Speed II otherwise. */
		int amplifier = distance > 32.0 ? 4 : distance > 16.0 ? 3 : 1;
		MobEffectInstance current = mob.m_21124_(MobEffects.f_19596_);
		// Reapplied when weaker or about to expire, so the 20-tick effect is refreshed every
		// 10-tick check without flickering.
		if (current == null || current.m_19564_() < amplifier || current.m_19557_() < 10)
			mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20, amplifier, true, false));
		/* Far targets: dash toward them when no skill is running, out of water,
		 * on the ground or without gravity, and the dash is ready. */
		boolean playerSet = mob.getPersistentData().m_128459_("skill") == 0;
		if (distance > 16.0 && playerSet && !mob.m_20069_()
				&& (mob.m_20096_() || mob.m_20068_()) && DashHelper.isDashReady(mob))
			DashHelper.dash(mob, target.m_20185_(), target.m_20186_(), target.m_20189_(),
					1.6, mob.m_20068_() ? 0.10 : 0.35, 60);
	}

	private static boolean isValidTarget(Mob mob, LivingEntity target) {
		if (!target.m_6084_() || target == mob || target.m_9236_() != mob.m_9236_()
				|| mob.m_20280_(target) > MIN_FOLLOW_RANGE * MIN_FOLLOW_RANGE)
			return false;
		return !(target instanceof Player player && (player.m_7500_() || player.m_5833_()));
	}
}
