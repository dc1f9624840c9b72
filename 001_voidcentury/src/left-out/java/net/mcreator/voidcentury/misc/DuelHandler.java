/*
 * Runs a boss duel on the server. startDuel replaces a nearby IndestructibleMobEntity with the
 * first registered type from DUEL_ENTITY_IDS, buffs it and stores the challenger's UUID in its
 * persistent data. onDeath reads that stored UUID back: every tagged death queues the pedestal mob
 * to reappear at the death spot. Only a kill credited to the tagged challenger, found online,
 * earns the victory record, the reward item and the broadcast. Both methods must use the same
 * string key for the UUID.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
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

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class DuelHandler {

	private static final String DUEL_TAG = "voidcentury_duel";

	private static final ResourceLocation[] DUEL_ENTITY_IDS = {
			new ResourceLocation(JarIntegrity.getString(262), JarIntegrity.getString(2861)),
			new ResourceLocation(JarIntegrity.getString(262), JarIntegrity.getString(2860))
	};

	/**
	 * Used with MULTIPLY_TOTAL, which scales by (1 + amount): 3.0 gives four times the base, 2.0
	 * three times, and 0.25 a quarter more, while ARMOR_BONUS is added flat.
	 */
	private static final double HEALTH_MULT = 3.0D;
	private static final double DAMAGE_MULT = 2.0D;
	private static final double ARMOR_BONUS = 10.0D;
	private static final double SPEED_MULT = 0.25D;

	private DuelHandler() {
	}

	public static Component startDuel(ServerPlayer player) {
		var level = player.m_284548_();
		// The first such mob within eight blocks around the player's box serves as the duel
		// pedestal, and without one the duel cannot start.
		var pedestal = findNearbyDuelEntity(player);
		if (pedestal == null)
			return Component.m_237115_(JarIntegrity.getString(2939)).m_130940_(ChatFormatting.RED);
		BlockPos spawnPos = pedestal.m_20183_();

		EntityType<?> boss = findDuelEntityType();
		if (boss == null) {
			VoidCenturyMod.LOGGER.warn(JarIntegrity.getString(5001));
			return Component.m_237115_(JarIntegrity.getString(2939)).m_130940_(ChatFormatting.RED);
		}

		// The pedestal is discarded before the spawn so the boss takes its place at the same block
		// position.
		pedestal.m_146870_();

		var entity = boss.m_262496_(level, spawnPos, MobSpawnType.EVENT);
		if (entity == null) {
			// If the spawn fails after the pedestal was removed, a fresh pedestal mob is put back
			// so the spot is not left empty.
			spawnDuelMob(level, spawnPos);
			return Component.m_237115_(JarIntegrity.getString(2939)).m_130940_(ChatFormatting.RED);
		}
		// onDeath needs this stored UUID both to recognise the boss and to credit the kill.
		entity.getPersistentData().m_128362_(JarIntegrity.getString(5002), player.m_20148_());
		// Only a Mob can take attribute buffs and a target; another entity type still counts as a
		// duel boss but fights unbuffed.
		if (entity instanceof Mob mob) {
			applyDuelBuffs(mob);
			mob.m_6710_(player);
			mob.m_21530_();
		}

		level.m_5594_(null, spawnPos, SoundEvents.f_12563_, SoundSource.HOSTILE, 1, 0.8F);
		player.m_20194_().m_6846_().m_240416_(Component.m_237110_(JarIntegrity.getString(5003), player.m_5446_()).m_130940_(ChatFormatting.DARK_RED), false);
		return Component.m_237115_(JarIntegrity.getString(5004)).m_130940_(ChatFormatting.RED);
	}

	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		Entity dead = event.getEntity();
		// Deaths without the challenger key are ignored, which filters out every entity that
		// startDuel did not tag.
		if (!dead.getPersistentData().m_128403_(JarIntegrity.getString(5002)))
			return;
		if (!(dead.m_9236_() instanceof ServerLevel level))
			return;
		UUID challengerUuid = dead.getPersistentData().m_128342_(JarIntegrity.getString(5002));
		BlockPos spawnPos = dead.m_20183_();
		// The pedestal is queued to return after a delay of 40 whether or not the challenger won,
		// so a lost or abandoned duel can be tried again.
		VoidCenturyMod.queueServerWork(40, () -> spawnDuelMob(level, spawnPos));
		var server = level.m_7654_();
		// When no online player has that UUID there is no reward, though the pedestal is already
		// queued.
		var challenger = server.m_6846_().m_11259_(challengerUuid);
		if (challenger == null)
			return;
		if (!challenger.m_20148_().equals(challengerUuid))
			return;
		var source = event.getSource();
		// The kill counts only when the damage source's causing entity is the challenger, so
		// deaths to other players, mobs or the environment give nothing.
		if (source.m_7639_() == null || !challengerUuid.equals(source.m_7639_().m_20148_()))
			return;
		DuelTriggers.recordVictory(challenger);
		// When the inventory cannot take the item, getRewardItem is called again and that item is
		// dropped at the player instead.
		if (!challenger.m_150109_().m_36054_(DuelItems.getRewardItem()))
			challenger.m_36176_(DuelItems.getRewardItem(), false);
		level.m_5594_(null, challenger.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1, 1);
		challenger.m_20194_().m_6846_().m_240416_(Component.m_237110_(JarIntegrity.getString(5005), challenger.m_5446_()).m_130940_(ChatFormatting.AQUA), false);
	}

	private static final UUID HEALTH_MODIFIER_ID = UUID.fromString(JarIntegrity.getString(5011));
	private static final UUID DAMAGE_MODIFIER_ID = UUID.fromString(JarIntegrity.getString(5012));
	private static final UUID ARMOR_MODIFIER_ID = UUID.fromString(JarIntegrity.getString(5013));
	private static final UUID KNOCKBACK_MODIFIER_ID = UUID.fromString(JarIntegrity.getString(5014));
	private static final UUID SPEED_MODIFIER_ID = UUID.fromString(JarIntegrity.getString(5015));

	/**
	 * Health is filled to the new maximum only after every modifier is in place, so a mob with
	 * base 20 health starts at 80 rather than 20.
	 */
	private static void applyDuelBuffs(Mob mob) {
		applyAttributeModifier(mob, Attributes.f_22276_, HEALTH_MODIFIER_ID, JarIntegrity.getString(5006), HEALTH_MULT, AttributeModifier.Operation.MULTIPLY_TOTAL);
		applyAttributeModifier(mob, Attributes.f_22281_, DAMAGE_MODIFIER_ID, JarIntegrity.getString(5007), DAMAGE_MULT, AttributeModifier.Operation.MULTIPLY_TOTAL);
		applyAttributeModifier(mob, Attributes.f_22284_, ARMOR_MODIFIER_ID, JarIntegrity.getString(5008), ARMOR_BONUS, AttributeModifier.Operation.ADDITION);
		applyAttributeModifier(mob, Attributes.f_22279_, SPEED_MODIFIER_ID, JarIntegrity.getString(5009), SPEED_MULT, AttributeModifier.Operation.MULTIPLY_TOTAL);
		applyAttributeModifier(mob, Attributes.f_22278_, KNOCKBACK_MODIFIER_ID, JarIntegrity.getString(5010), 1.0D, AttributeModifier.Operation.ADDITION);
		mob.m_21153_(mob.m_21233_());
	}

	private static void applyAttributeModifier(Mob mob, Attribute attribute, UUID modifierId, String name, double amount, AttributeModifier.Operation operation) {
		AttributeInstance instance = mob.m_21051_(attribute);
		// Mobs lacking the attribute are skipped silently.
		if (instance == null)
			return;
		// Removing any modifier with the same id first means a repeated call replaces the buff
		// instead of stacking it or clashing with an existing id.
		instance.m_22120_(modifierId);
		instance.m_22125_(new AttributeModifier(modifierId, name, amount, operation));
	}

	private static void spawnDuelMob(ServerLevel level, BlockPos pos) {
		((EntityType<?>) ModEntities.creatureEntity.get()).m_262496_(level, pos, MobSpawnType.EVENT);
	}

	private static IndestructibleMobEntity findNearbyDuelEntity(ServerPlayer player) {
		// Returns the first match in the order the level query yields them, which need not be the
		// nearest.
		for (Entity e : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(8))) {
			if (e instanceof IndestructibleMobEntity creature)
				return creature;
		}
		return null;
	}

	private static EntityType<?> findDuelEntityType() {
		// Ids are tried in array order and the first one the registry resolves wins; null when
		// neither resolves.
		for (ResourceLocation id : DUEL_ENTITY_IDS) {
			var et = (EntityType<?>) ForgeRegistries.ENTITY_TYPES.getValue(id);
			if (et != null)
				return et;
		}
		return null;
	}

}
