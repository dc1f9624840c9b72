/*
 * Gives listed mob types Haoshoku Haki behaviour through two server-side Forge event handlers.
 * Each living tick raises a mob's existing aura effect to its type's level, plays a one-time shout
 * when the mob enters the full-gauge skill state, and keeps a short haki effect up while the mob
 * fights a haki user. Every tenth tick, mobs in hakiMobTypes may cast the technique at a target
 * within range, gated by a game-time cooldown kept in the mob's persistent data. Being hurt by a
 * haki user also grants the effect, and isHakiUser exposes the same type lists to other code.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.Map;
import java.util.Set;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.LogicCooldownCombatProcedure;
import net.mcreator.minepiece.procedures.StartTechniqueEntityProcedure;
import net.mcreator.voidcentury.feature.clash.ClashDuel;
import net.mcreator.voidcentury.feature.covenant.CovenantSkill;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.support.EntitySounds;
import net.mcreator.voidcentury.support.SoundCategories;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Makes listed NPC / boss entities use Haoshoku Haki in combat.
 *
 * <ul>
 *   <li>Raises the aura level of select mobs — {@link HaoshokuLimit#maxLevel} for
 *       some, a fixed cap for others.</li>
 *   <li>Combat-role mobs fire the haki technique when their target is within
 *       24 blocks, at most every 2400 ticks.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class NpcHaoshoku {
	/**
	 * Not instantiable; all behaviour is reached through the static event handlers and isHakiUser.
	 */
	private NpcHaoshoku() {
	}

	private static ResourceLocation makeLocation(String path, String name) {
		return new ResourceLocation(path, name);
	}

	/**
	 * Types that may cast the technique on cooldown in onTick and that isHakiUser reports. Set.of
	 * throws on a duplicate entry, so each type may be listed only once here.
	 */
	private static final Set<ResourceLocation> hakiMobTypes = Set.of(
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1825)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1826)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1827)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1828)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1829)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1830)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1831)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1832)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1247)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(183)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(184)),
			makeLocation(StringDecoder.lookup(375), StringDecoder.lookup(1833)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1234)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(228)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1834)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1219)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1253)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1228)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1230)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1835)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1836)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1232)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1233)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(227)),
			makeLocation(StringDecoder.lookup(375), StringDecoder.lookup(1837)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1245)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1239)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1257)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1241)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1254)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1243)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1259)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(186)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1237)));
	/**
	 * Types that gain the haki effect through isHakiTarget. Many entries also appear in
	 * hakiMobTypes, which is allowed across sets, but a duplicate within this set makes Set.of
	 * throw while the class initialises.
	 */
	private static final Set<ResourceLocation> extendedHakiMobTypes = Set.of(
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1838)),
			makeLocation(StringDecoder.lookup(375), StringDecoder.lookup(1839)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1840)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1841)),
			makeLocation(StringDecoder.lookup(375), StringDecoder.lookup(1842)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1825)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1826)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1478)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1843)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1844)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1845)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1846)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1835)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1836)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1847)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1848)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1828)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1829)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1830)),
			makeLocation(StringDecoder.lookup(375), StringDecoder.lookup(1833)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1234)),
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1247)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(183)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(184)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(186)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1237)));

	// Aura level caps for select mobs; the applied amplifier is the cap minus one.
	private static final Map<ResourceLocation, Integer> hakiLevelCaps = Map.of(makeLocation(StringDecoder.lookup(3),
			StringDecoder.lookup(186)), 10, makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(1237)), 10);

	/**
	 * Twice the 20-tick re-apply interval in tickHakiAura, so the effect does not lapse while the
	 * mob stays engaged. After the target is lost it can remain for up to 40 ticks.
	 */
	private static final int effectDurationTicks = 40;
	/**
	 * The gauge value that playShoutOnce treats as full.
	 */
	private static final double fullGaugeValue = 255;

	/**
	 * For example, a cast at game time 1000 blocks further casts until game time 3400.
	 */
	private static final long techniqueCooldownTicks = 2400;
	/**
	 * Persistent long holding the game time at which the next cast is allowed. A mob without it
	 * reads 0, so its first cast is not delayed.
	 */
	private static final String nextTimeKey = StringDecoder.lookup(1823);
	/**
	 * Compared against the squared distance, so the limit is 24 × 24 = 576.
	 */
	private static final double attackRange = 24;

	// Raises the mob's aura effect to its type's level when it is below it.
	private static void applyHakiLevel(Mob mob) {
		// Only mobs that already carry the sovereign haki effect are raised. A mob without it is
		// left alone.
		var tag = mob.m_21124_(PlayerSkillHelper.getSovereignHakiEffect());
		if (tag == null)
			return;
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
		int cap;
		// The infused list is checked first, so its level comes from the server limit. Types in
		// neither list keep whatever level they have.
		if (hakiInfusedTypes.contains(id))
			cap = HaoshokuLimit.maxLevel(mob.m_20194_());
		else if (hakiLevelCaps.containsKey(id))
			cap = hakiLevelCaps.get(id) - 1;
		else
			return;
		// The effect is only ever raised, never lowered, and the current remaining duration is
		// passed along. For example, a mob capped at 10 with amplifier 5 is re-applied at 9; at
		// amplifier 9 or above nothing happens.
		if (tag.m_19564_() < cap)
			PlayerSkillHelper.applySovereignHaki(mob, cap, tag.m_19557_());
	}

	@SubscribeEvent
	public static void onTick(LivingEvent.LivingTickEvent event) {
		// Skips non-mob entities and the client side, so the effects and persistent data change
		// only on the server.
		if (!(event.getEntity() instanceof Mob mob) || mob.m_9236_().m_5776_()) {
			return;
		}
		// Runs before the 10-tick gate, so the shout flag is tracked on every tick.
		playShoutOnce(mob);
		applyHakiLevel(mob);
		LivingEntity target = mob.m_5448_();

		// Facing a living Haoshoku user, a listed mob refreshes its haki effect every tick.
		if (target != null && target.m_6084_() && !HaoshokuInfusion.hasInfusionEffect(mob) && HaoshokuInfusion.isHakiUser(target) && isHakiTarget(mob)) {
			applyHakiEffect(mob);
		}

		// This gate makes tickHakiAura's own 20-tick check fire once every 20 ticks.
		if (mob.f_19797_ % 10 != 0)
			return; // tick every 10 entity ticks
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
		boolean hasTarget = target != null && target.m_6084_();
		tickHakiAura(mob, id, hasTarget);
		if (!hakiMobTypes.contains(id))
			return;
		// For example, a target 20 blocks away gives 400 ≤ 576 and passes; one 25 blocks away
		// gives 625 and stops here.
		if (!hasTarget || mob.m_20280_(target) > attackRange * attackRange)
			return;
		long now = mob.m_9236_().m_46467_();
		// When the combat-cooldown procedure returns true, the cast is skipped without touching
		// the stored time, so it is retried 10 ticks later.
		if (now < mob.getPersistentData().m_128454_(nextTimeKey) || LogicCooldownCombatProcedure.execute(mob))
			return;
		// The next allowed time is stored before the technique starts, so a failure inside the
		// technique still counts toward the cooldown.
		mob.getPersistentData().m_128356_(nextTimeKey, now + techniqueCooldownTicks);
		StartTechniqueEntityProcedure.execute(mob.m_9236_(), mob, 1, fullGaugeValue, 0);
	}

	// Mobs whose aura level follows the server's Haoshoku limit.
	private static final Set<ResourceLocation> hakiInfusedTypes = Set.of(
			makeLocation(StringDecoder.lookup(165), StringDecoder.lookup(1247)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(183)),
			makeLocation(StringDecoder.lookup(3), StringDecoder.lookup(184)));

	// Persistent-data flag set once the shout has played for the current skill state.
	private static final String shoutedTagKey = StringDecoder.lookup(1824);

	/**
	 * True for extended-list types and for any mob with a covenant level above zero, whatever its
	 * type.
	 */
	private static boolean isHakiTarget(Mob mob) {
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
		return extendedHakiMobTypes.contains(id) || CovenantSkill.getCovenantLevel(mob) > 0;
	}

	private static void applyHakiEffect(Mob mob) {
		// Amplifier 0. The three false flags make it a non-ambient effect with no particles and no
		// icon.
		mob.m_7292_(new MobEffectInstance(MobEffectRegistry.redBeneficialEffect.get(), effectDurationTicks, 0, false, false, false));
	}

	// While in combat, a listed mob keeps its haki effect up and pulses its infusion.
	private static void tickHakiAura(Mob mob, ResourceLocation id, boolean hasTarget) {
		if (hasTarget && isHakiTarget(mob)) {
			// Re-apply the haki effect every 20 ticks while engaged.
			if (mob.f_19797_ % 20 == 0) {
				applyHakiEffect(mob);
			}
			// Spawns the aura on every call, which means once every 10 ticks while a target is
			// alive, and unlike the effect it is not limited to every 20 ticks.
			HaoshokuInfusion.spawnAura(mob);
		}
	}

	/**
	 * True for any entity that wields Haoshoku Haki — either mob list or a
	 * covenant skill holder.
	 */
	public static boolean isHakiUser(LivingEntity entity) {
		// Matches either mob list or a positive covenant level, so a type in only one list still
		// counts.
		ResourceLocation id = EntityType.m_20613_(entity.m_6095_());
		return hakiMobTypes.contains(id) || extendedHakiMobTypes.contains(id) || CovenantSkill.getCovenantLevel(entity) > 0;
	}

	// A listed mob hurt by a Haoshoku user gains the haki effect.
	@SubscribeEvent
	public static void onHurt(LivingHurtEvent event) {
		// Mobs that already have the infusion effect are ignored, as in the tick handler.
		if (!(event.getEntity() instanceof Mob mob) || mob.m_9236_().m_5776_() || HaoshokuInfusion.hasInfusionEffect(mob)) {
			return;
		}
		// The source's causing entity is used. The null case and non-living attackers fail the
		// next check, and self-inflicted damage is excluded.
		Entity attacker = event.getSource().m_7639_();
		if (!(attacker instanceof LivingEntity liv) || liv == mob) {
			return;
		}
		if (HaoshokuInfusion.isHakiUser(liv) && isHakiTarget(mob)) {
			applyHakiEffect(mob);
		}
	}

	// Plays the mob type's shout once each time the mob enters the full-gauge
	// skill state; the flag is cleared when it leaves that state.
	private static void playShoutOnce(Mob mob) {
		CompoundTag data = mob.getPersistentData();
		// Armed only when the stored gauge is exactly 255 and the SKILL effect is present. Any
		// other gauge value, or a missing effect, disarms the shout.
		boolean armed = (data.m_128459_(StringDecoder.lookup(722)) == fullGaugeValue && mob.m_21023_(MinepieceModMobEffects.SKILL.get()));
		if (!armed) {
			// Leaving the armed state clears the flag, so the next time the mob becomes armed it
			// shouts again.
			if (data.m_128471_(shoutedTagKey))
				data.m_128473_(shoutedTagKey);
			return;
		}
		if (data.m_128471_(shoutedTagKey))
			return;
		// The flag is set before the game-rule and duel checks, so a shout suppressed by either is
		// not played later in the same armed spell.
		data.m_128379_(shoutedTagKey, true);
		if (VoidCenturyGameRules.haoshokuSound(mob.m_9236_()) && !ClashDuel.isInDuel(mob)) {
			EntitySounds.SoundEntry sound = EntitySounds.forType(mob.m_6095_());
			// Types with no sound entry, or an entry without a sound, stay silent. Otherwise the
			// sound plays at the mob's block position at volume 2 and pitch 1.
			if (sound != null && sound.sound() != null)
				mob.m_9236_().m_5594_(null, mob.m_20183_(), sound.sound(), SoundCategories.SHOUT, 2f, 1f);
		}
	}
}
