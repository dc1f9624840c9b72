package net.mcreator.voidcentury.feature.shichibukai;

import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.DuelItems;
import net.mcreator.voidcentury.support.DuelRewards;
import net.mcreator.voidcentury.support.ImmortalMob;
import net.mcreator.voidcentury.support.StringTable;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Duel state lives only in the opponent's persistent data under one UUID key; no other record of
 * the duel is kept.
 */
@SuppressWarnings("null")
// Duel with the Fleet Admiral: an ImmortalMob near the player is replaced by a
// boosted opponent bound to that player through persistent data. When the
// opponent dies, a guard appears in its place; if the bound player landed the
// killing blow, they receive the duel rewards.
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FleetAdmiralDuel {
	private static final String duelId = "voidcentury_duel";

	private static final ResourceLocation[] spawnTypeIds = {
			new ResourceLocation(StringTable.get(165), StringTable.get(2459)),
			new ResourceLocation(StringTable.get(165), StringTable.get(2460))
	};

	/**
	 * MULTIPLY_TOTAL adds amount × value, so 3.0 makes max HP ×4, 2.0 makes attack ×3, and 0.25
	 * makes speed ×1.25.
	 */
	private static final double firstBoostAmount = 3.0; private static final double secondBoostAmount = 2.0; private static final double thirdBoostAmount = 10.0;
	private static final double speedBoostAmount = 0.25;

	private FleetAdmiralDuel() {
	}

	/**
	 * Replaces the nearby admiral with a boosted duel opponent that targets
	 * `player`.
	 */
	public static Component summonAdmiral(ServerPlayer player) {
		ServerLevel level = player.m_284548_();
		ImmortalMob oldAdmiral = findAdmiral(player);
		if (oldAdmiral == null)
			return Component.m_237115_(StringTable.get(1589)).m_130940_(ChatFormatting.RED);
		BlockPos pos = oldAdmiral.m_20183_();
		EntityType<?> type = findEntityType();
		if (type == null) {
			VoidCenturyMod.LOGGER.warn(StringTable.get(2449));
			return Component.m_237115_(StringTable.get(1589)).m_130940_(ChatFormatting.RED);
		}
		// The old admiral is discarded before the spawn. If the spawn fails, a guard is placed so
		// the spot is not left empty.
		oldAdmiral.m_146870_();
		Entity admiral = type.m_262496_(level, pos, MobSpawnType.EVENT);
		if (admiral == null) {
			spawnGuard(level, pos);
			return Component.m_237115_(StringTable.get(1589)).m_130940_(ChatFormatting.RED);
		}
		// Binds the opponent to the summoner; onDeath reads this key to find the owner.
		admiral.getPersistentData().m_128362_(StringTable.get(2450), player.m_20148_());
		// The boosts and target are applied only if the spawned entity is a Mob. Any other entity
		// keeps its base stats but is still bound.
		if (admiral instanceof Mob mob) { applyDuelBoosts(mob); mob.m_6710_(player); mob.m_21530_(); }
		level.m_5594_(null, pos, SoundEvents.f_12563_, SoundSource.HOSTILE, 1.0F, 0.8F);
		player.m_20194_().m_6846_().m_240416_(Component.m_237110_(StringTable.get(2451),
				player.m_5446_())
				.m_130940_(ChatFormatting.DARK_RED), false);
		return Component.m_237115_(StringTable.get(2452)).m_130940_(ChatFormatting.RED);
	}

	// ─── Death: a duel opponent died — a guard takes its place, and the bound
	// player wins if they landed the kill ────────────────────────────────────
	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		Entity deadEntity = event.getEntity();
		if (!deadEntity.getPersistentData().m_128403_(StringTable.get(2450)))
			return;
		if (!(deadEntity.m_9236_() instanceof ServerLevel level))
			return;

		UUID ownerId = deadEntity.getPersistentData().m_128342_(StringTable.get(2450));
		BlockPos deathPos = deadEntity.m_20183_();
		// The guard appears 40 ticks after the death, whatever the outcome, and even if the owner
		// is offline.
		VoidCenturyMod.queueServerWork(40, () -> spawnGuard(level, deathPos));

		ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(ownerId);
		if (owner == null)
			return;
		// Rewards go only when the entity that caused the damage is the bound player; kills by
		// others or by the environment still spawn the guard but give nothing.
		if (!owner.m_20148_().equals(ownerId) || event.getSource().m_7639_() == null
				|| !ownerId.equals(event.getSource().m_7639_().m_20148_()))
			return;

		// Duel won — grant the rewards and hand over the reward item, dropping it
		// if the inventory is full.
		DuelRewards.grant(owner);
		// If only part of the stack fits, m_36054_ returns false and a fresh full stack is dropped
		// as well.
		if (!owner.m_150109_().m_36054_(DuelItems.rewardStack()))
			owner.m_36176_(DuelItems.rewardStack(), false);
		level.m_5594_(null, owner.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F);
		owner.m_20194_().m_6846_().m_240416_(Component.m_237110_(
				StringTable.get(2453),
				owner.m_5446_()).m_130940_(ChatFormatting.AQUA), false);
	}

	// ─── admiral buffs ───────────────────────────────────────────────────────
	private static final UUID firstModifierId = UUID.fromString(StringTable.get(2461));
	private static final UUID secondModifierId = UUID.fromString(StringTable.get(2462));
	private static final UUID thirdModifierId = UUID.fromString(StringTable.get(2463));
	private static final UUID fourthModifierId = UUID.fromString(StringTable.get(2464));
	private static final UUID speedModifierId = UUID.fromString(StringTable.get(2465));

	// Stat boosts layered on top of the opponent's own base stats. Replaces any
	// existing duel modifiers so re-applying never double-stacks. Health is topped
	// up to the new max.
	private static void applyDuelBoosts(Mob mob) {
		applyModifier(mob, Attributes.f_22276_, firstModifierId, StringTable.get(2454), firstBoostAmount,
				AttributeModifier.Operation.MULTIPLY_TOTAL); // max HP ×4
		applyModifier(mob, Attributes.f_22281_, secondModifierId, StringTable.get(2455), secondBoostAmount,
				AttributeModifier.Operation.MULTIPLY_TOTAL); // attack ×3
		applyModifier(mob, Attributes.f_22284_, thirdModifierId, StringTable.get(2456), 10.0,
				AttributeModifier.Operation.ADDITION); // armor +10
		applyModifier(mob, Attributes.f_22279_, speedModifierId, StringTable.get(2457), speedBoostAmount,
				AttributeModifier.Operation.MULTIPLY_TOTAL); // speed +25%
		applyModifier(mob, Attributes.f_22278_, fourthModifierId, StringTable.get(2458), 1.0,
				AttributeModifier.Operation.ADDITION); // knockback resistance +1

		// Health is set after the max-HP modifier, so the opponent starts at its boosted maximum.
		mob.m_21153_(mob.m_21233_()); // top up to the new (larger) max HP
	}

	private static void applyModifier(Mob mob,
			Attribute attribute, UUID id, String name,
			double amount, AttributeModifier.Operation op) {
		AttributeInstance instance = mob.m_21051_(attribute);
		if (instance == null)
			return;
		// Removing by the fixed UUID first means a second apply replaces the modifier instead of
		// throwing or stacking.
		instance.m_22120_(id);
		instance.m_22125_(new AttributeModifier(id, name, amount, op));
	}

	private static void spawnGuard(ServerLevel level, BlockPos pos) {
		VoidCenturyModEntities.beastCreature.get().m_262496_(level, pos, MobSpawnType.EVENT);
	}

	private static ImmortalMob findAdmiral(ServerPlayer player) {
		// Returns the first ImmortalMob found within 8 blocks around the player's box, in whatever
		// order the level returns them.
		for (Entity e : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(8.0))) {
			if (e instanceof ImmortalMob admiral)
				return admiral;
		}
		return null;
	}

	private static EntityType<?> findEntityType() {
		// The first id that resolves in the registry is used, so the order of the array sets the
		// priority.
		for (ResourceLocation id : spawnTypeIds) {
			EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
			if (type != null)
				return type;
		}
		return null;
	}
}
