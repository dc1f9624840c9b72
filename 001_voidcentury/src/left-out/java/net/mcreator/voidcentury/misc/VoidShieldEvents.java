/*
 * Registers Forge event handlers for a timed void shield ability. Every 20 ticks at the end of a
 * player's tick, a server player who lacks the advancement is granted it once the bounty, haki
 * level and perfect-dodge thresholds are met. activate checks and sets the DodgeData cooldown,
 * applies the void effect and two more effects for SHIELD_DURATION, and debuffs nearby non-player
 * mobs. While the effect lasts, the handlers cancel most attacks and all knockback on its holder
 * and deny harmful effects. They also raise the damage a holder deals to non-holders.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class VoidShieldEvents {
	public static final int SHIELD_LEVEL = 10;
	private static final int SHIELD_DURATION = 160;
	/**
	 * 1200 ticks, which the message at the first cooldown check shows as 60 seconds.
	 */
	private static final int SHIELD_COOLDOWN = 60 * 20;
	private static final double AREA_RADIUS = 24.0;
	private static final float DAMAGE_MULTIPLIER = 1.15f;

	private VoidShieldEvents() {
	}

	/**
	 * Whether the entity currently carries the void effect.
	 */
	public static boolean hasVoidEffect(LivingEntity entity) {
		return entity != null && entity.m_21023_((MobEffect) MobEffectRegistry.beneficialEffect.get());
	}

	public static final ResourceLocation ABILITY_ID = new ResourceLocation(StringTable.getString(72), StringTable.getString(923));

	/**
	 * Compared against getBounty in onPlayerTick, so the threshold is 500,000,000.
	 */
	private static final double MIN_TICKS = (double) 0.5e9;
	/**
	 * Compared against the perfect-dodge count, not a tick count.
	 */
	private static final int WARNING_TICKS = 500;
	private static final int CHECK_INTERVAL = 20;
	/**
	 * Volatile, so a value written by setClientActive on one thread is seen by isActive on
	 * another.
	 */
	private static volatile boolean clientActive;

	/**
	 * On the client this reads the flag pushed by setClientActive; on the server it checks the
	 * advancement directly.
	 */
	public static boolean isActive(Player player) {
		return player != null && (player.m_9236_().m_5776_() ? clientActive : AbilityHelper.hasAdvancement(player, ABILITY_ID.toString()));
	}

	public static void setClientActive(boolean active) {
		clientActive = active;
	}

	@SubscribeEvent
	public static void onPlayerTick(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
		if (event.phase != net.minecraftforge.event.TickEvent.Phase.END || !(event.player instanceof ServerPlayer player))
			return;
		// Already-active players skip the other checks, so the advancement is granted at most once
		// per pass of the gates.
		if (player.f_19797_ % CHECK_INTERVAL != 0 || isActive(player))
			return;
		if (AbilityHelper.getBounty(player) < MIN_TICKS)
			return;
		if (AbilityHelper.getObservationHakiLevel(player) < SHIELD_LEVEL)
			return;
		if (PerfectDodge.getPerfectDodges(player) < WARNING_TICKS)
			return;
		AbilityHelper.grantAdvancement(player, ABILITY_ID.toString());
	}

	public static void activate(ServerPlayer player) {
		DodgeData data = DodgeData.get(player);
		if (data.pendingTimer > 0) {
			// Integer division truncates, so 1199 remaining ticks shows as 59.
			player.m_5661_(net.minecraft.network.chat.Component.m_237110_(StringTable.getString(3504), new Object[]{data.pendingTimer / 20}).m_130940_(net.minecraft.ChatFormatting.RED), true);
			return;
		}
		// The cooldown is stored before any effect is applied. Creative players get 0, so their
		// next call passes the check at once.
		data.pendingTimer = EntityExemptions.isCreativePlayer(player) ? 0 : SHIELD_COOLDOWN;
		player.m_7292_(new MobEffectInstance((MobEffect) MobEffectRegistry.beneficialEffect.get(), SHIELD_DURATION, 0, false, true, true));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, SHIELD_DURATION, 1, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, SHIELD_DURATION, 1, false, false));
		data.charges = DodgeData.getCharges(player);
		pulseNearby(player);
		player.m_5661_(net.minecraft.network.chat.Component.m_237115_(StringTable.getString(3505)).m_130944_(new net.minecraft.ChatFormatting[]{net.minecraft.ChatFormatting.LIGHT_PURPLE, net.minecraft.ChatFormatting.BOLD}), true);
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.7f, 1.8f);
		if (player.m_9236_() instanceof ServerLevel level)
			level.m_8767_(ParticleTypes.f_123810_, player.m_20185_(), player.m_20186_() + player.m_20206_(), player.m_20189_(), 60, 2.0, 1.5, 2.0, 0.06);
		EntityStatePacket.sendState(player, data);
	}

	private static void pulseNearby(ServerPlayer player) {
		AABB area = player.m_20191_().m_82400_(AREA_RADIUS);
		// Players are filtered out, so the pulse hits only other living entities. The amplifiers
		// 4, 3 and 1 mean levels V, IV and II.
		for (LivingEntity entity : player.m_9236_().m_6443_(LivingEntity.class, area, candidate -> candidate.m_6084_() && candidate != player && !(candidate instanceof Player))) {
			entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SHIELD_DURATION, 4, false, true));
			entity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, SHIELD_DURATION, 3, false, true));
			entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, SHIELD_DURATION, 1, false, true));
		}
	}

	@SubscribeEvent
	public static void onHurt(LivingHurtEvent event) {
		if (event.getEntity().m_9236_().m_5776_())
			return;
		// Damage to a holder is never multiplied. For a non-holder hit by a holder, 10 damage
		// becomes 11.5.
		if (hasVoidEffect(event.getEntity())) {
			return;
		}
		if (isFromShielded(event.getSource()))
			event.setAmount(event.getAmount() * DAMAGE_MULTIPLIER);
	}

	/**
	 * HIGHEST priority cancels the attack before lower-priority handlers see it. Sources in the
	 * checked damage-type tag, and attacks from another holder, are let through.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onAttack(LivingAttackEvent event) {
		if (event.getEntity().m_9236_().m_5776_())
			return;
		if (!hasVoidEffect(event.getEntity()))
			return;
		if (event.getSource().m_269533_(DamageTypeTags.f_268738_))
			return;
		if (isFromShielded(event.getSource()))
			return;
		event.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onKnockback(LivingKnockBackEvent event) {
		if (hasVoidEffect(event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onEffect(MobEffectEvent.Applicable event) {
		if (hasVoidEffect(event.getEntity()) && event.getEffectInstance().m_19544_().m_19483_() == MobEffectCategory.HARMFUL)
			event.setResult(Event.Result.DENY);
	}

	/**
	 * Looks at the entity the source reports as responsible, so a holder's indirect hits also
	 * count.
	 */
	private static boolean isFromShielded(DamageSource source) {
		return source.m_7639_() instanceof LivingEntity attacker && hasVoidEffect(attacker);
	}
}
