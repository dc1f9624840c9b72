/*
 * Server-side Forge event handlers that keep a tiered status effect on listed mob types at the
 * right amplifier, mark aggressive mobs with a short hidden effect, and now and then launch a
 * combat technique from tracked mobs. Per-type data lives in three immutable sets and a tier map,
 * all built once at class load. getMobTier reads them to return an effect amplifier, and
 * getEntityTier reads them to return a one-based tier. onTick drives most of the flow: it updates
 * a one-shot sound flag, resyncs the effect tier and refreshes the mark. On every tenth tick it
 * also spawns particles and tries the technique, gated by a game-time cooldown stored in the mob's
 * persistent data.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.Set;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.procedures.LogicCooldownCombatProcedure;
import net.mcreator.minepiece.procedures.StartTechniqueEntityProcedure;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "voidcentury") public final class MobEffectHandler {
	/**
	 * Only types in this set get past the type check that lets onTick start the timed technique;
	 * isTracked also counts them.
	 */
	private static final Set<ResourceLocation> trackedMobTypes = Set.of(
			createLocation(StringTable.getString(262), StringTable.getString(3607)), createLocation(StringTable.getString(262), StringTable.getString(3608)),
			createLocation(StringTable.getString(262), StringTable.getString(2862)), createLocation(StringTable.getString(262), StringTable.getString(2253)),
			createLocation(StringTable.getString(262), StringTable.getString(3609)), createLocation(StringTable.getString(262), StringTable.getString(3610)),
			createLocation(StringTable.getString(262), StringTable.getString(3611)), createLocation(StringTable.getString(262), StringTable.getString(2848)),
			createLocation(StringTable.getString(262), StringTable.getString(2260)), createLocation(StringTable.getString(72), StringTable.getString(324)),
			createLocation(StringTable.getString(72), StringTable.getString(326)), createLocation(StringTable.getString(72), StringTable.getString(340)),
			createLocation(StringTable.getString(72), StringTable.getString(330)), createLocation(StringTable.getString(883), StringTable.getString(517)),
			createLocation(StringTable.getString(72), StringTable.getString(530)), createLocation(StringTable.getString(262), StringTable.getString(420)),
			createLocation(StringTable.getString(72), StringTable.getString(3612)), createLocation(StringTable.getString(72), StringTable.getString(2143)),
			createLocation(StringTable.getString(72), StringTable.getString(2144)), createLocation(StringTable.getString(72), StringTable.getString(342)),
			createLocation(StringTable.getString(72), StringTable.getString(2142)), createLocation(StringTable.getString(72), StringTable.getString(2248)),
			createLocation(StringTable.getString(72), StringTable.getString(2141)), createLocation(StringTable.getString(262), StringTable.getString(3613)),
			createLocation(StringTable.getString(262), StringTable.getString(3614)), createLocation(StringTable.getString(72), StringTable.getString(2222)),
			createLocation(StringTable.getString(262), StringTable.getString(419)), createLocation(StringTable.getString(72), StringTable.getString(2140)),
			createLocation(StringTable.getString(883), StringTable.getString(3615)), createLocation(StringTable.getString(72), StringTable.getString(2134)),
			createLocation(StringTable.getString(72), StringTable.getString(2137)), createLocation(StringTable.getString(72), StringTable.getString(2138)),
			createLocation(StringTable.getString(72), StringTable.getString(529)), createLocation(StringTable.getString(72), StringTable.getString(2139)),
			createLocation(StringTable.getString(72), StringTable.getString(2135)), createLocation(StringTable.getString(72), StringTable.getString(2136)),
			createLocation(StringTable.getString(72), StringTable.getString(2172)), createLocation(StringTable.getString(72), StringTable.getString(2171)),
			createLocation(StringTable.getString(72), StringTable.getString(273)), createLocation(StringTable.getString(72), StringTable.getString(343)),
			createLocation(StringTable.getString(72), StringTable.getString(341)), createLocation(StringTable.getString(72), StringTable.getString(2220)),
			createLocation(StringTable.getString(72), StringTable.getString(2214)), createLocation(StringTable.getString(72), StringTable.getString(2217)),
			createLocation(StringTable.getString(72), StringTable.getString(2215)), createLocation(StringTable.getString(72), StringTable.getString(2219)),
			createLocation(StringTable.getString(72), StringTable.getString(2218)), createLocation(StringTable.getString(72), StringTable.getString(2216)),
			createLocation(StringTable.getString(72), StringTable.getString(2173)));
	/**
	 * Membership here, or being a combatant, makes a mob eligible for the mark effect and the
	 * thunder particles; many ids also appear in the tracked set.
	 */
	private static final Set<ResourceLocation> boostedMobTypes = Set.of(
			createLocation(StringTable.getString(262), StringTable.getString(3475)), createLocation(StringTable.getString(883), StringTable.getString(3616)),
			createLocation(StringTable.getString(262), StringTable.getString(2250)), createLocation(StringTable.getString(262), StringTable.getString(3617)),
			createLocation(StringTable.getString(883), StringTable.getString(3618)), createLocation(StringTable.getString(262), StringTable.getString(3607)),
			createLocation(StringTable.getString(262), StringTable.getString(3608)), createLocation(StringTable.getString(262), StringTable.getString(483)),
			createLocation(StringTable.getString(262), StringTable.getString(3619)), createLocation(StringTable.getString(262), StringTable.getString(3620)),
			createLocation(StringTable.getString(262), StringTable.getString(2863)), createLocation(StringTable.getString(262), StringTable.getString(2864)),
			createLocation(StringTable.getString(262), StringTable.getString(3613)), createLocation(StringTable.getString(262), StringTable.getString(3614)),
			createLocation(StringTable.getString(262), StringTable.getString(3621)), createLocation(StringTable.getString(262), StringTable.getString(3622)),
			createLocation(StringTable.getString(262), StringTable.getString(2253)), createLocation(StringTable.getString(262), StringTable.getString(3609)),
			createLocation(StringTable.getString(262), StringTable.getString(3610)), createLocation(StringTable.getString(883), StringTable.getString(517)),
			createLocation(StringTable.getString(72), StringTable.getString(530)), createLocation(StringTable.getString(262), StringTable.getString(2260)),
			createLocation(StringTable.getString(72), StringTable.getString(324)), createLocation(StringTable.getString(72), StringTable.getString(326)),
			createLocation(StringTable.getString(72), StringTable.getString(340)), createLocation(StringTable.getString(72), StringTable.getString(330)),
			createLocation(StringTable.getString(72), StringTable.getString(2172)), createLocation(StringTable.getString(72), StringTable.getString(2171)),
			createLocation(StringTable.getString(72), StringTable.getString(273)), createLocation(StringTable.getString(72), StringTable.getString(2173)),
			createLocation(StringTable.getString(72), StringTable.getString(2141)), createLocation(StringTable.getString(72), StringTable.getString(3612)),
			createLocation(StringTable.getString(262), StringTable.getString(419)), createLocation(StringTable.getString(72), StringTable.getString(2140)),
			createLocation(StringTable.getString(72), StringTable.getString(2134)), createLocation(StringTable.getString(72), StringTable.getString(2137)),
			createLocation(StringTable.getString(72), StringTable.getString(2138)), createLocation(StringTable.getString(72), StringTable.getString(529)),
			createLocation(StringTable.getString(72), StringTable.getString(2139)), createLocation(StringTable.getString(72), StringTable.getString(2135)),
			createLocation(StringTable.getString(72), StringTable.getString(2136)), createLocation(StringTable.getString(883), StringTable.getString(3615)),
			createLocation(StringTable.getString(72), StringTable.getString(343)), createLocation(StringTable.getString(72), StringTable.getString(341)),
			createLocation(StringTable.getString(72), StringTable.getString(2220)), createLocation(StringTable.getString(72), StringTable.getString(2214)),
			createLocation(StringTable.getString(72), StringTable.getString(344)), createLocation(StringTable.getString(72), StringTable.getString(2217)),
			createLocation(StringTable.getString(72), StringTable.getString(2215)));
	/**
	 * Values are one-based tiers: getMobTier subtracts one to get the effect amplifier, so an
	 * entry of 10 yields amplifier 9, while getEntityTier returns the value as is.
	 */
	private static final Map<ResourceLocation, Integer> tierByMobType = Map.ofEntries(
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(343)), 10),
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(341)), 10),
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(2220)), 10),
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(3612)), 9),
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(2171)), 8),
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(273)), 10),
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(2214)), 8),
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(2215)), 9),
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(344)), 8),
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(2217)), 8),
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(2219)), 8),
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(2173)), 8),
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(2141)), 9),
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(2218)), 7),
			Map.entry(createLocation(StringTable.getString(72), StringTable.getString(2216)), 7));
	/**
	 * Fallback for types missing from the tier map: tagged types get baseTier, that is tier 8 or
	 * amplifier 7.
	 */
	private static final TagKey<EntityType<?>> eliteMobTag = TagKey.m_203882_(Registries.f_256939_, createLocation(StringTable.getString(72), StringTable.getString(2935)));
	private static final int baseTier = 8;
	/**
	 * In ticks; onTick reapplies the mark often enough that it only lapses about two seconds after
	 * its conditions stop.
	 */
	private static final int effectDuration = 40;
	private static final double maxStrength = 255.0D;
	/**
	 * Added to the current game time when the technique fires, so at 20 ticks per second a mob
	 * fires at most once every two minutes.
	 */
	private static final long techniqueCooldown = 2400L;
	private static final String nextStateKey = "voidcentury_haoshoku_next";
	private static final double searchRange = 24.0D;
	private static final String shoutedStateKey = "voidcentury_haoshoku_shouted";

	private MobEffectHandler() {
	}

	private static ResourceLocation createLocation(String namespace, String path) {
		return new ResourceLocation(namespace, path);
	}

	/**
	 * For these types the tier follows AuraTicker's server tier instead of a fixed value;
	 * syncEffectTier and getEntityTier check this set before the map and the tag.
	 */
	private static final Set<ResourceLocation> eliteMobTypes = Set.of(createLocation(StringTable.getString(262), StringTable.getString(2260)), createLocation(StringTable.getString(72), StringTable.getString(324)), createLocation(StringTable.getString(72), StringTable.getString(326)), createLocation(StringTable.getString(72), StringTable.getString(340)), createLocation(StringTable.getString(72), StringTable.getString(330)));

	/**
	 * Returns the amplifier the effect should have, or -1 when the type is neither mapped nor
	 * tagged, which callers treat as "leave it alone".
	 */
	private static int getMobTier(Mob mob) {
		ResourceLocation mobId = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
		if (tierByMobType.containsKey(mobId)) {
			return tierByMobType.get(mobId) - 1;
		} else if (mob.m_6095_().m_204039_(eliteMobTag)) {
			return baseTier - 1;
		} else {
			return -1;
		}
	}

	/**
	 * Corrects an effect the mob already has and never adds one. Elite types are only raised to
	 * the server tier, never lowered, while other tiered types are set to getMobTier's amplifier
	 * in either direction, both keeping the remaining duration.
	 */
	private static void syncEffectTier(Mob mob) {
		MobEffectInstance existing = mob.m_21124_(AbilityHelper.getSovereignHakiEffect());
		if (existing == null)
			return;
		ResourceLocation mobId = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
		if (eliteMobTypes.contains(mobId)) {
			int tier = AuraTicker.getServerTier(mob.m_20194_());
			if (existing.m_19564_() < tier) {
				AbilityHelper.applySovereignHaki(mob, tier, existing.m_19557_());
			}
			return;
		}
		int correctTier = getMobTier(mob);
		if (correctTier < 0)
			return;
		// The tickCount check limits the correction to once every 20 ticks, so a mismatch can last
		// up to a second.
		if (existing.m_19564_() != correctTier && mob.f_19797_ % 20 == 0) {
			// The old instance is removed first so the new amplifier is not applied alongside or
			// against it.
			mob.m_21195_(AbilityHelper.getSovereignHakiEffect());
			AbilityHelper.applySovereignHaki(mob, correctTier, existing.m_19557_());
		}
	}

	/**
	 * Intercepts this effect when it reaches a tiered mob with the wrong amplifier: the incoming
	 * instance is denied and the correct amplifier is applied with the incoming duration. The
	 * reapplied instance carries the correct amplifier, so if it passes through this handler again
	 * it is let through.
	 */
	@SubscribeEvent public static void onApplicable(MobEffectEvent.Applicable event) {
		if (!(event.getEntity() instanceof Mob mob))
			return;
		if (mob.m_9236_().m_5776_() || event.getEffectInstance().m_19544_() != AbilityHelper.getSovereignHakiEffect())
			return;
		int correctTier = getMobTier(mob);
		MobEffectInstance incoming = event.getEffectInstance();
		if (correctTier >= 0 && incoming.m_19564_() != correctTier) {
			event.setResult(Event.Result.DENY);
			MobEffectInstance existing = mob.m_21124_(AbilityHelper.getSovereignHakiEffect());
			// Apply the correct tier instead, unless it is already active with a comparable duration
			if (existing == null || existing.m_19564_() != correctTier || existing.m_19557_() + 20 < incoming.m_19557_()) {
				// Example: correct amplifier 7 already active with 100 ticks left and an incoming
				// 110 gives 120 < 110, false, so nothing is reapplied; an incoming 200 would
				// reapply for 200 ticks.
				AbilityHelper.applySovereignHaki(mob, correctTier, incoming.m_19557_());
			}
			return;
		}
	}

	/**
	 * Runs each living tick on the server: per-tick upkeep first, then particles and the technique
	 * attempt on every tenth tick.
	 */
	@SubscribeEvent public static void onTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof Mob mob)) {
			return;
		}
		if (mob.m_9236_().m_5776_()) {
			return;
		}
		updateShoutState(mob);
		syncEffectTier(mob);
		LivingEntity target = mob.m_5448_();
		// The mark is applied on every tick that the mob has a living, targetable target and no
		// story effect, which keeps the 40-tick instance from expiring.
		if (target != null && target.m_6084_() && !StoryEffects.hasStoryEffect(mob)) {
			if (StoryEffects.isTargetable(target) && isBoostedMob(mob)) {
				applyMarkEffect(mob);
			}
		}
		// Everything below runs only when tickCount is a multiple of 10.
		if (mob.f_19797_ % 10 != 0) {
			return;
		}
		ResourceLocation mobId = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
		boolean hasTarget = target != null && target.m_6084_();
		spawnThunderParticles(mob, mobId, hasTarget);
		if (!trackedMobTypes.contains(mobId)) {
			return;
		}
		// Compares squared distance with 24 squared (576), so a target 25 blocks away is skipped
		// without taking a square root.
		if (!hasTarget || mob.m_20280_(target) > 24.0D * 24.0D) {
			return;
		}
		if (WillBrokenEffects.isWillBroken(mob)) {
			return;
		}
		CompoundTag data = mob.getPersistentData();
		long now = mob.m_9236_().m_46467_();
		// A missing key reads as 0, so a mob's first attempt is never held back by the cooldown.
		long readyAt = data.m_128454_(StringTable.getString(3605));
		if (now < readyAt) {
			return;
		}
		// The cooldown is written only after this check, so an attempt blocked here is retried ten
		// ticks later.
		if (LogicCooldownCombatProcedure.execute(mob)) {
			return;
		}
		data.m_128356_(StringTable.getString(3605), now + techniqueCooldown);
		StartTechniqueEntityProcedure.execute(mob.m_9236_(), mob, 1.0D, maxStrength, 0.0D);
		// The target's own cooldown is reset only when it is a tracked entity that is not a
		// player.
		if (target instanceof Player || !isTracked(target)) {
			return;
		}
		CooldownResetHelper.resetCooldown(mob, target);
	}

	/**
	 * Called from onTick on tenth ticks only, so the tickCount % 20 check below refreshes the mark
	 * on every second call.
	 */
	private static void spawnThunderParticles(Mob mob, ResourceLocation mobId, boolean hasTarget) {
		if (!hasTarget || !isBoostedMob(mob) || WillBrokenEffects.isWillBroken(mob))
			return;
		if (mob.f_19797_ % 20 == 0)
			applyMarkEffect(mob);
		StoryEffects.spawnThunderParticles(mob);
		if (!Unstoppable.isFleeing(mob) || !(mob.m_9236_() instanceof ServerLevel level))
			return;
		// While fleeing, two bursts are placed at 45% of the mob's height, one on each side along
		// the body's sideways axis; a mob 0.6 wide and 2 high gets offsets of 0.36 either side and
		// a spread of 0.12, 0.16 and 0.12.
		double markHeight = mob.m_20206_();
		double sideOffset = mob.m_20205_() * 0.6D;
		// Adding 90 degrees to the body yaw turns the facing direction into its sideways axis.
		Vec3 right = Vec3.m_82498_(0.0F, mob.f_20883_ + 90.0F);
		// side takes only -1 and 1, mirroring the offset.
		for (int side = -1; side <= 1; side += 2) {
			Vec3 markOrigin = mob.m_20182_().m_82520_(0.0D, markHeight * 0.45D, 0.0D).m_82549_(right.m_82490_(sideOffset * side));
			level.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), markOrigin.f_82479_, markOrigin.f_82480_, markOrigin.f_82481_, 8, markHeight * 0.06D, markHeight * 0.08D, markHeight * 0.06D, 0.02D);
		}
	}

	/**
	 * Combines both type sets with CombatHelper, so a combatant of any type counts.
	 */
	public static boolean isTracked(LivingEntity entity) {
		ResourceLocation mobId = EntityType.m_20613_(entity.m_6095_());
		return trackedMobTypes.contains(mobId) || boostedMobTypes.contains(mobId) || CombatHelper.isCombatant(entity);
	}

	/**
	 * Returns a one-based tier, or 0 for untracked non-players. Players with the default
	 * advancement get the higher of their manual level and aura tier plus one, so manual 3 and
	 * aura 4 give 5; without it only the manual level counts. For other entities a positive manual
	 * level wins, then the elite, map, tag and scaled-effect cases in that order.
	 */
	public static int getEntityTier(LivingEntity entity) {
		int manualTier = AbilityHelper.getSovereignHakiLevel(entity);
		if (entity instanceof ServerPlayer player) {
			if (!AbilityHelper.hasDefaultAdvancement(player)) {
				return manualTier;
			}
			int auraTier = AuraTicker.getPlayerAuraTier(player);
			return Math.max(manualTier, auraTier + 1);
		}
		if (manualTier > 0) {
			return manualTier;
		}
		if (!isTracked(entity)) {
			return 0;
		}
		ResourceLocation mobId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		if (eliteMobTypes.contains(mobId)) {
			return AuraTicker.getServerTier(entity.m_20194_()) + 1;
		}
		if (tierByMobType.containsKey(mobId)) {
			return tierByMobType.get(mobId);
		}
		if (entity.m_6095_().m_204039_(eliteMobTag)) {
			return baseTier;
		}
		return getScaledEffectTier(entity);
	}

	/**
	 * Derives a tier from 1 to 10 from a vanilla effect's amplifier: no effect gives floor(0.25) +
	 * 1 = 1, amplifier 3 gives floor(1.0) + 1 = 2, and amplifier 35 or more hits the cap of 9 for
	 * a tier of 10.
	 */
	private static int getScaledEffectTier(LivingEntity entity) {
		MobEffectInstance effect = entity.m_21124_(MobEffects.f_19600_);
		int amp = effect != null ? effect.m_19564_() + 1 : 1;
		int scaled = (int) Math.floor(Math.min(amp * 0.25D, 9.0D));
		return scaled + 1;
	}

	private static boolean isBoostedMob(Mob mob) {
		return boostedMobTypes.contains(ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_())) || CombatHelper.isCombatant(mob);
	}

	/**
	 * Amplifier 0, and the three false flags turn off ambient status, particles and the icon, so
	 * players never see the mark.
	 */
	private static void applyMarkEffect(Mob mob) {
		mob.m_7292_(new MobEffectInstance((MobEffect) MobEffectRegistry.BENEFICIAL_TINT.get(), effectDuration, 0, false, false, false));
	}

	/**
	 * Marks a boosted mob as soon as a living, targetable entity other than itself damages it,
	 * even before the mob has a target.
	 */
	@SubscribeEvent public static void onHurt(LivingHurtEvent event) {
		if (!(event.getEntity() instanceof Mob mob)) {
			return;
		}
		if (mob.m_9236_().m_5776_()) {
			return;
		}
		if (StoryEffects.hasStoryEffect(mob)) {
			return;
		}
		DamageSource source = event.getSource();
		if (!(source.m_7639_() instanceof LivingEntity attacker)) {
			return;
		}
		if (attacker == mob || !StoryEffects.isTargetable(attacker) || !isBoostedMob(mob)) {
			return;
		}
		applyMarkEffect(mob);
	}

	/**
	 * Plays the type's sound once each time the mob enters the complete state: a stored strength
	 * of exactly 255 together with the SKILL effect. The flag is cleared when that state ends. It
	 * is set on the first complete tick even when the game rule is off or the mob is clashing, so
	 * a skipped sound is not played later in the same stretch.
	 */
	private static void updateShoutState(Mob mob) {
		CompoundTag data = mob.getPersistentData();
		// Exact double equality, so any stored value other than 255, such as 254.9, counts as
		// incomplete.
		boolean complete = data.m_128459_(StringTable.getString(1276)) == maxStrength && mob.m_21023_((MobEffect) MinepieceModMobEffects.SKILL.get());
		if (!complete) {
			if (data.m_128471_(StringTable.getString(3606))) {
				data.m_128473_(StringTable.getString(3606));
			}
			return;
		}
		if (data.m_128471_(StringTable.getString(3606))) {
			return;
		}
		data.m_128379_(StringTable.getString(3606), true);
		if (!GameRuleKeys.isRuleEnabled(mob.m_9236_()) || ClashRules.isClashing(mob)) {
			return;
		}
		ChatMessages.MobSoundData soundData = ChatMessages.getMobSoundData(mob.m_6095_());
		SoundEvent sound = soundData != null ? soundData.sound() : null;
		if (sound == null) {
			return;
		}
		// Played with no excluded player at the mob's block position, with volume 2 and pitch 1.
		mob.m_9236_().m_5594_(null, mob.m_20183_(), sound, SoundPlayback.SOUND_SOURCE, 2.0F, 1.0F);
	}
}
