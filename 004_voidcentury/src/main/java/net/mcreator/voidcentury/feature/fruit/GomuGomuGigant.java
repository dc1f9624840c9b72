/*
 * Toggles a player effect that adds attribute bonuses. When a companion mod is loaded, the effect
 * also enlarges the player to scale 7.0 and stores the previous scale, plus a flag, in persistent
 * data under two looked-up keys. activate switches the form on, or switches it off and applies a
 * cooldown. deactivate removes the effect and calls restoreScale, which puts the saved scale back
 * once and then clears the flag. onPlayerTick ends the form when the player stops using devil
 * abilities and undoes any scale left behind after the effect vanished. onEntityJoin copies a
 * giant player's scale onto a matching entity that joins nearby.
 */
package net.mcreator.voidcentury.feature.fruit;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.support.CombatHelper;
import net.mcreator.voidcentury.ability.EntityScaleHelper;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles the Gomu Gomu Gigant transformation: a toggled effect that boosts the player's stats
 * and, when the supporting mod is loaded, scales the player up.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GomuGomuGigant {

	/**
	 * This duration is passed to the scale changes made when growing and when restoring. The copy
	 * made in onEntityJoin passes 0 instead.
	 */
	private static final int SCALE_DURATION = 20;
	private static final float SCALE_FACTOR = 7.0f;
	private static final String SCALED_KEY = "voidcentury_gigant_scaled";
	private static final String PREVIOUS_KEY = "voidcentury_gigant_previous";
	private static final ResourceLocation GIGANT_ENTITY_ID = new ResourceLocation(StringDecoder.lookup(375),
			StringDecoder.lookup(1686));
	private static final double REACH_DISTANCE = 16.0;

	private GomuGomuGigant() {
	}

	private static boolean isSupportModLoaded() {
		return ModList.get().isLoaded(StringDecoder.lookup(1537));
	}

	public static void activate(ServerPlayer player) {
		// Works as a toggle: the first use applies the form with no cooldown, and the second
		// removes it and only then starts a cooldown of 500 through PlayerSkillHelper.
		if (!hasGigantEffect(player)) {
			applyGigantEffects(player);
			return;
		}

		deactivate(player);
		PlayerSkillHelper.applyCooldown(player, 500);
	}

	private static void applyGigantEffects(ServerPlayer player) {
		player.m_7292_(new MobEffectInstance(MobEffectRegistry.gigant.get(), -1, 0, false, true));

		if (isSupportModLoaded()) {
			// The current scale is saved before scaling, so restoreScale can later put back a
			// value such as 1.5 instead of resetting the player to 1.0.
			CompoundTag data = player.getPersistentData();
			data.m_128350_(StringDecoder.lookup(1684), EntityScaleHelper.getScale(player));
			data.m_128379_(StringDecoder.lookup(1685), true);
			EntityScaleHelper.setScale(player, SCALE_FACTOR, SCALE_DURATION);
		}

		CombatHelper.playSound(player, SoundEvents.f_11913_, 1.4f, 1.4f);
		if (player.m_9236_() instanceof ServerLevel level) {
			CombatHelper.spawnParticles(level, MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE.get(),
					player.m_20182_().m_82520_(0.0, 1.0, 0.0), 60, 2.0, 0.2);
		}
	}

	private static void deactivate(Player player) {
		player.m_21195_(MobEffectRegistry.gigant.get());
		restoreScale(player);
		if (player instanceof ServerPlayer serverPlayer) {
			CombatHelper.playSound(serverPlayer, SoundEvents.f_11913_, 1.0f, 1.8f);
		}
	}

	private static void restoreScale(Player player) {
		CompoundTag data = player.getPersistentData();
		if (!data.m_128471_(StringDecoder.lookup(1685)))
			return;
		// A missing saved value falls back to 1.0, and a non-positive one is replaced by 1.0. For
		// example, a stored 0.0 restores to 1.0 rather than to a zero scale.
		float previous = data.m_128441_(StringDecoder.lookup(1684)) ? data.m_128457_(StringDecoder.lookup(1684)) : 1.0f;
		EntityScaleHelper.setScale(player, previous <= 0.0f ? 1.0f : previous, SCALE_DURATION);
		// Clearing the flag makes later calls do nothing until applyGigantEffects sets the flag
		// again.
		data.m_128379_(StringDecoder.lookup(1685), false);
	}

	public static boolean hasGigantEffect(LivingEntity entity) {
		// Returns false for a null entity or when m_21221_() is null, so callers need no null
		// checks of their own.
		return entity != null && entity.m_21221_() != null && entity.m_21023_(MobEffectRegistry.gigant.get());
	}

	/** The giant's reach factor: its scale while in Gigant with the scaling mod loaded (never below 1), else 1. */
	public static float getGiantScale(LivingEntity entity) {
		return hasGigantEffect(entity) && isSupportModLoaded() ? Math.max(1.0F, EntityScaleHelper.getScale(entity)) : 1.0F;
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_())
			return;
		// When devil-ability use stops, the form ends at once, without the cooldown that activate
		// applies.
		if (hasGigantEffect(event.player) && !PlayerSkillHelper.isUsingDevilAbilities(event.player)) {
			deactivate(event.player);
			return;
		}
		// These checks catch a player who is still flagged as scaled after the effect ended some
		// other way, so the enlarged size is undone on the next tick while the companion mod is
		// loaded.
		if (!event.player.getPersistentData().m_128471_(StringDecoder.lookup(1685)))
			return;
		if (hasGigantEffect(event.player))
			return;
		if (!isSupportModLoaded())
			return;
		restoreScale(event.player);
	}

	@SubscribeEvent
	public static void onEntityJoin(EntityJoinLevelEvent event) {
		if (event.getLevel().m_5776_())
			return;
		if (!isSupportModLoaded())
			return;
		// Only entities whose type id equals GIGANT_ENTITY_ID go on; every other entity returns
		// here.
		if (!GIGANT_ENTITY_ID.equals(EntityType.m_20613_(event.getEntity().m_6095_())))
			return;

		// A matching entity that joins near a giant player takes that player's scale.
		Player player = event.getLevel().m_45930_(event.getEntity(), REACH_DISTANCE);
		if (player == null || !hasGigantEffect(player))
			return;

		// The player's scale is copied with a duration argument of 0, unlike the SCALE_DURATION
		// used when the player grows or shrinks.
		EntityScaleHelper.setScale(event.getEntity(), EntityScaleHelper.getScale(player), 0);
	}

	/**
	 * Gives its bearer three additive attribute modifiers of 8.0, 20.0 and 0.6, each registered
	 * under a looked-up id string. The effect is added in applyGigantEffects and removed in
	 * deactivate.
	 */
	public static class GigantEffect extends MobEffect {
		private static final String ATTACK_DAMAGE_MODIFIER_ID = "b7c1e0a2-0005-4000-8000-000000000001";
		private static final String HEALTH_MODIFIER_ID = "b7c1e0a2-0005-4000-8000-000000000002";
		private static final String KNOCKBACK_RESISTANCE_MODIFIER_ID = "b7c1e0a2-0005-4000-8000-000000000003";

		public GigantEffect() {
			super(MobEffectCategory.BENEFICIAL, 15250506);
			m_19472_(Attributes.f_22281_, StringDecoder.lookup(1681), 8.0,
					AttributeModifier.Operation.ADDITION);
			m_19472_(Attributes.f_22276_, StringDecoder.lookup(1682), 20.0,
					AttributeModifier.Operation.ADDITION);
			m_19472_(Attributes.f_22278_, StringDecoder.lookup(1683), 0.6,
					AttributeModifier.Operation.ADDITION);
		}
	}
}
