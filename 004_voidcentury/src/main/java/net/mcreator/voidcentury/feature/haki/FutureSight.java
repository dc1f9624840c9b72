/*
 * Unlocks, activates and enforces a timed future-sight state. Once every 20 counts on the server,
 * a player without the unlock is granted it when their bounty, observation level and AutoDodge
 * perfect-dodge count all reach their thresholds. activate is gated by its own cooldown in
 * HakiState. It applies a marker effect and two other effects, refills the state's level from
 * HakiState.getDefenseLevel and debuffs nearby non-player living entities. While the marker effect
 * lasts, the handlers cancel most attacks on the holder, block its knockback and deny harmful
 * effects. Attacks by a marked entity on unmarked victims deal 15% more.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.List;

import net.mcreator.voidcentury.support.HakiSync;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.PlayerUtil;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FutureSight {
	public static final int MIN_HAKI_LEVEL = 10;
	private static final int EFFECT_DURATION = 160;
	private static final int COOLDOWN_TICKS = 1200;
	private static final double AREA_RANGE = 24.0D;
	private static final float DAMAGE_MULTIPLIER = 1.15F;

	private FutureSight() {
	}

	/**
	 * The event handlers check the effect itself, not the unlock, to decide whether an entity is
	 * under future sight.
	 */
	public static boolean hasSightEffect(LivingEntity entity) {
		return entity != null && entity.m_21023_(MobEffectRegistry.beneficialEffect.get());
	}

	/**
	 * Its string form is the advancement id used both to check the unlock and to grant it.
	 */
	public static final ResourceLocation SIGHT_LOCATION = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(413));
	private static final double MIN_BALANCE = 5.0E8D;
	private static final int MIN_DODGES = 500;
	private static final int TICKS_PER_SECOND = 20;
	/**
	 * Client-side copy of the unlock flag, written by setClientActive and read by isActive.
	 */
	private static volatile boolean clientActive;

	public static boolean isActive(Player player) {
		if (player == null) {
			return false;
		}
		// The client cannot query the server-side unlock, so it uses the synced flag
		if (player.m_9236_().m_5776_()) {
			return clientActive;
		}
		return PlayerSkillHelper.hasAdvancement(player, SIGHT_LOCATION.toString());
	}

	public static void setClientActive(boolean active) {
		clientActive = active;
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		if (!(event.player instanceof ServerPlayer player)) {
			return;
		}
		// The checks run only when this counter is a multiple of 20.
		if (player.f_19797_ % TICKS_PER_SECOND != 0) {
			return;
		}
		// Players who already have the unlock are skipped, so the grant is attempted only until it
		// succeeds.
		if (isActive(player)) {
			return;
		}
		// The thresholds are a bounty of at least 5.0E8, an observation level of at least 10 and
		// at least 500 perfect dodges.
		if (PlayerSkillHelper.getBounty(player) < MIN_BALANCE) {
			return;
		}
		if (PlayerSkillHelper.getObservationHakiLevel(player) < MIN_HAKI_LEVEL) {
			return;
		}
		if (AutoDodge.getPerfectDodges(player) < MIN_DODGES) {
			return;
		}
		PlayerSkillHelper.grantAdvancement(player, SIGHT_LOCATION.toString());
	}

	public static void activate(ServerPlayer player) {
		HakiState state = HakiState.getState(player);
		if (state.futureSightCooldown > 0) {
			player.m_5661_(
					Component.m_237110_(StringDecoder.lookup(1723), new Object[]{state.futureSightCooldown / TICKS_PER_SECOND}).m_130940_(ChatFormatting.RED),
					true);
			return;
		}
		// The cooldown is set before any effect is applied. Creative players get none; others get
		// 1200, shown as 60 in the message above.
		state.futureSightCooldown = PlayerUtil.isCreativePlayer(player) ? 0 : COOLDOWN_TICKS;
		// Effect durations are in ticks, so 160 is eight seconds. Amplifier 1 on the next two
		// effects means level II.
		player.m_7292_(new MobEffectInstance(MobEffectRegistry.beneficialEffect.get(), EFFECT_DURATION, 0, false, true, true));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, EFFECT_DURATION, 1, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, EFFECT_DURATION, 1, false, false));
		// Refills the charges that AutoDodge spends on non-projectile dodges.
		state.level = HakiState.getDefenseLevel(player);
		debuffNearbyEnemies(player);
		player.m_5661_(
				Component.m_237115_(StringDecoder.lookup(1724)).m_130944_(new ChatFormatting[]{ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD}),
				true);
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.7F, 1.8F);
		if (player.m_9236_() instanceof ServerLevel level) {
			level.m_8767_(ParticleTypes.f_123810_, player.m_20185_(),
					player.m_20186_() + player.m_20206_(),
					player.m_20189_(), 60, 2.0D, 1.5D, 2.0D, 0.06D);
		}
		HakiSync.sync(player, state);
	}

	private static void debuffNearbyEnemies(ServerPlayer player) {
		// The search box is the player's bounding box grown by 24 in every direction. All players,
		// including the caster, are excluded.
		AABB area = player.m_20191_().m_82400_(AREA_RANGE);
		List<LivingEntity> enemies = player.m_9236_().m_6443_(LivingEntity.class, area,
				e -> e.m_6084_() && e != player && !(e instanceof Player));
		for (LivingEntity enemy : enemies) {
			// Amplifiers 4, 3 and 1 mean levels V, IV and II, each lasting 160 ticks.
			enemy.m_7292_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_DURATION, 4, false, true));
			enemy.m_7292_(new MobEffectInstance(MobEffects.f_19599_, EFFECT_DURATION, 3, false, true));
			enemy.m_7292_(new MobEffectInstance(MobEffects.f_19613_, EFFECT_DURATION, 1, false, true));
		}
	}

	@SubscribeEvent
	public static void onHurt(LivingHurtEvent event) {
		if (event.getEntity().m_9236_().m_5776_()) {
			return;
		}
		// A marked victim never gets the boost, even from a marked attacker whose hits onAttack
		// lets through.
		if (hasSightEffect(event.getEntity())) {
			return;
		}
		if (isFromSightedAttacker(event.getSource())) {
			event.setAmount(event.getAmount() * DAMAGE_MULTIPLIER);
		}
	}

	/**
	 * HIGHEST priority runs this cancellation before lower-priority handlers such as AutoDodge's
	 * HIGH one.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onAttack(LivingAttackEvent event) {
		if (event.getEntity().m_9236_().m_5776_()) {
			return;
		}
		if (!hasSightEffect(event.getEntity())) {
			return;
		}
		// Damage carrying this one tag still lands, as do attacks caused by another marked entity.
		if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
			return;
		}
		if (isFromSightedAttacker(event.getSource())) {
			return;
		}
		event.setCanceled(true);
	}

	/**
	 * Cancels all knockback on a marked entity, whatever its source.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onKnockback(LivingKnockBackEvent event) {
		if (hasSightEffect(event.getEntity())) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onEffect(MobEffectEvent.Applicable event) {
		if (!hasSightEffect(event.getEntity())) {
			return;
		}
		// Only effects in the harmful category are denied; beneficial and neutral effects still
		// apply.
		if (event.getEffectInstance().m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
			event.setResult(Event.Result.DENY);
		}
	}

	/**
	 * The check uses the causing entity, so a projectile fired by a marked entity also counts.
	 */
	private static boolean isFromSightedAttacker(DamageSource source) {
		return source.m_7639_() instanceof LivingEntity attacker && hasSightEffect(attacker);
	}
}
