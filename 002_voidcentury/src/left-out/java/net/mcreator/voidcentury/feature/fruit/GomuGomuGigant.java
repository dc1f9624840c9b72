/*
 * Toggles a gigant mob effect on a player. When Pehkui is loaded, the same toggle grows the player
 * to scale 7 over 20 ticks and later restores the scale saved beforehand. A server tick check
 * removes the effect once the player is no longer gear fourth, and restores the scale if it is
 * still flagged as enlarged after the effect is gone. A joining gear_5_leg entity copies the scale
 * of the nearest gigant player. GigantEffect carries the attribute modifiers that the effect
 * grants.
 */
package net.mcreator.voidcentury.feature.fruit;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.ability.CombatUtil2;
import net.mcreator.voidcentury.ability.EntityScaleHelper;
import net.mcreator.voidcentury.ability.ModEffects;
import net.mcreator.voidcentury.ability.PlayerSkills;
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
 * ゴムゴムの実 ギガント: 効果の付与・解除と Pehkui による巨大化を扱う。
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GomuGomuGigant {
	private static final int scaleTicks = 20;
	private static final float gigantScale = 7;
	private static final String scaledTag = "voidcentury_gigant_scaled";
	private static final String previousScaleTag = "voidcentury_gigant_previous";
	private static final ResourceLocation gear5LegId =
		new ResourceLocation("hakminepiece", "gear_5_leg");
	/**
	 * Search radius used when matching a joining gear_5_leg entity to the nearest player.
	 */
	private static final double entitySearchRange = 16;

	private GomuGomuGigant() {}

	// Pehkui が導入されているか
	private static boolean isPehkuiLoaded() {
		return ModList.get().isLoaded("pehkui");
	}

	public static void activateGigant(ServerPlayer player) {
		// A second activation turns the effect off and adds 500 energy back.
		if (!hasGigantEffect(player)) {
			applyGigantEffect(player);
		} else {
			removeGigantEffect(player);
			PlayerSkills.addEnergy(player, 500.0);
		}
	}

	private static void applyGigantEffect(ServerPlayer player) {
		player.m_7292_(new MobEffectInstance(ModEffects.gigant.get(), -1, 0, false, true));
		if (isPehkuiLoaded()) {
			CompoundTag data = player.getPersistentData();
			// The current scale is saved and the enlarged flag set before resizing, so
			// restoreScale can undo the change exactly once.
			data.m_128350_(previousScaleTag, EntityScaleHelper.getScale(player));
			data.m_128379_(scaledTag, true);
			EntityScaleHelper.setScale(player, gigantScale, scaleTicks);
		}
		CombatUtil2.playSound(player, SoundEvents.f_11913_, 1.4f, 1.4f);
		if (player.m_9236_() instanceof ServerLevel level) {
			CombatUtil2.spawnParticles(level,
				MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE.get(), player.m_20182_().m_82520_(0, 1, 0), 60, 2, 0.2);
		}
	}

	private static void removeGigantEffect(Player player) {
		player.m_21195_(ModEffects.gigant.get());
		restoreScale(player);
		if (player instanceof ServerPlayer serverPlayer) {
			CombatUtil2.playSound(serverPlayer, SoundEvents.f_11913_, 1, 1.8f);
		}
	}

	private static void restoreScale(Player player) {
		CompoundTag data = player.getPersistentData();
		if (!data.m_128471_(scaledTag)) {
			return;
		}
		// A missing or non-positive saved scale falls back to 1.0.
		float previous = data.m_128441_(previousScaleTag) ? data.m_128457_(previousScaleTag) : 1.0F;
		EntityScaleHelper.setScale(player, previous <= 0 ? 1.0F : previous, scaleTicks);
		// Clearing the flag stops the tick handler from restoring the scale again.
		data.m_128379_(scaledTag, false);
	}

	public static boolean hasGigantEffect(LivingEntity entity) {
		return entity != null
			&& entity.m_21221_() != null
			&& entity.m_21023_(ModEffects.gigant.get());
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Runs only at the end of a server-side tick.
		if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
			return;
		}
		// Losing gear fourth removes the effect, which also restores the scale, so the tick ends
		// there.
		if (hasGigantEffect(event.player) && !PlayerSkills.isGearFourth(event.player)) {
			removeGigantEffect(event.player);
			return;
		}
		CompoundTag data = event.player.getPersistentData();
		if (!data.m_128471_(scaledTag)) {
			return;
		}
		// Covers the case where the effect is gone but the scale was never restored.
		if (!hasGigantEffect(event.player) && isPehkuiLoaded()) {
			restoreScale(event.player);
		}
	}

	@SubscribeEvent
	public static void onEntityJoin(EntityJoinLevelEvent event) {
		if (event.getLevel().m_5776_() || !isPehkuiLoaded()) {
			return;
		}
		// Only entities whose registry id is hakminepiece:gear_5_leg are resized.
		ResourceLocation id = EntityType.m_20613_(event.getEntity().m_6095_());
		if (!gear5LegId.equals(id)) {
			return;
		}
		Player nearestPlayer = event.getLevel().m_45930_(event.getEntity(), entitySearchRange);
		if (nearestPlayer != null && hasGigantEffect(nearestPlayer)) {
			// A duration of 0 applies the player's scale at once.
			EntityScaleHelper.setScale(event.getEntity(), EntityScaleHelper.getScale(nearestPlayer), 0);
		}
	}

	public static class GigantEffect extends MobEffect {
		private static final String attackModifierId = "b7c1e0a2-0005-4000-8000-000000000001";
		private static final String healthModifierId = "b7c1e0a2-0005-4000-8000-000000000002";
		private static final String speedModifierId = "b7c1e0a2-0005-4000-8000-000000000003";

		public GigantEffect() {
			// Adds three fixed additive modifiers (8, 20 and 0.6), each under its own fixed UUID
			// string.
			super(MobEffectCategory.BENEFICIAL, 0xe8b44a);
			this.m_19472_(Attributes.f_22281_, attackModifierId, 8, AttributeModifier.Operation.ADDITION);
			this.m_19472_(Attributes.f_22276_, healthModifierId, 20, AttributeModifier.Operation.ADDITION);
			this.m_19472_(Attributes.f_22278_, speedModifierId, 0.6, AttributeModifier.Operation.ADDITION);
		}
	}
}
