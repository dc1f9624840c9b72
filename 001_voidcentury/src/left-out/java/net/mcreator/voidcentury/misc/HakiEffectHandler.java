/*
 * Once every EXP_CHECK_INTERVAL ticks of each player's own age, works out three boolean states
 * from dimension checks and AbilityHelper queries, then adds or removes a fixed set of attribute
 * modifiers for each state through toggleModifier. Each modifier is keyed by its UUID on the
 * player's attribute instance, so re-running a pass never stacks anything. Next, one
 * sovereign-haki effect tier is chosen as the higher of two candidate amplifiers and applied or
 * removed. Last, each of two persistent-data flags that is set drains ExpSupremeKing once and is
 * then cleared, so a flag is consumed on a single pass.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Every 20 server ticks, toggles the haki attribute modifiers and effects of
 * each player according to which haki states are active, and consumes the
 * pending flags stored in the player's persistent data.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class HakiEffectHandler {

	public static final double RANGE_NEAR = 618.0;
	public static final double RANGE_FAR = 1018.0;
	public static final int TIER_COUNT = 4;

	/**
	 * Each modifier has its own UUID, so the base, dark-gear and gear5 modifiers on the same
	 * attribute (such as attack) stack, and each can be found and removed on its own.
	 */
	private static final UUID ATTACK_BOOST_ID = UUID.fromString( StringTable.getString(2584) );
	private static final UUID SPEED_BOOST_ID = UUID.fromString( StringTable.getString(2585) );
	private static final UUID HEALTH_BOOST_ID = UUID.fromString( StringTable.getString(2586) );
	private static final UUID KNOCKBACK_BOOST_ID = UUID.fromString( StringTable.getString(2587) );

	/**
	 * ADDITION amounts add flat points, and the MULTIPLY_TOTAL speed amount scales the final value
	 * by (1 + 0.35).
	 */
	private static final double ATTACK_BOOST_AMOUNT = 12.0;
	private static final double SPEED_BOOST_AMOUNT = 0.35;
	private static final double HEALTH_BOOST_AMOUNT = 20.0;
	private static final double KNOCKBACK_BOOST_AMOUNT = 0.6;

	private static final int EFFECT_AMPLIFIER = 8;
	private static final int HASTE_LEVEL = 3;
	/**
	 * Effects are reapplied every 20 ticks with 60 ticks of duration, so they stay on between
	 * passes while the state holds.
	 */
	private static final int EFFECT_DURATION = 60;

	private static final UUID GEAR_HEALTH_ID = UUID.fromString( StringTable.getString(2588) );
	private static final UUID GEAR_SPEED_ID = UUID.fromString( StringTable.getString(2589) );
	private static final UUID GEAR_ATTACK_ID = UUID.fromString( StringTable.getString(2590) );

	private static final double GEAR_HEALTH_AMOUNT = 40.0;
	private static final double GEAR_SPEED_AMOUNT = 0.2;
	private static final double GEAR_ATTACK_AMOUNT = 6.0;

	private static final int GEAR_AMPLIFIER = 10;

	private static final UUID GEAR5_ATTACK_ID = UUID.fromString( StringTable.getString(2591) );
	private static final UUID GEAR5_HEALTH_ID = UUID.fromString( StringTable.getString(2592) );
	private static final UUID GEAR5_REACH_ID = UUID.fromString( StringTable.getString(2593) );
	private static final UUID GEAR5_KNOCKBACK_ID = UUID.fromString( StringTable.getString(2594) );
	private static final UUID GEAR5_SCALE_ID = UUID.fromString( StringTable.getString(2595) );

	private static final double GEAR5_ATTACK_AMOUNT = 20.0;
	private static final double GEAR5_HEALTH_AMOUNT = 40.0;
	private static final double GEAR5_REACH_AMOUNT = 16.0;
	private static final double GEAR5_KNOCKBACK_AMOUNT = 0.65;
	private static final double GEAR5_SCALE_AMOUNT = 1.5;

	private static final int GEAR5_AMPLIFIER = 9;
	private static final int GEAR5_EFFECT_DURATION = 60;

	private static final String ROCKS_HAKI_TAG = "voidcentury_rocks_haki";
	private static final String GEAR5_HAKI_TAG = "voidcentury_gear5_haki";

	private static final double EXP_DRAIN_AMOUNT = 2.0;
	private static final int EXP_CHECK_INTERVAL = 20;

	private static int tickCounter = 0;

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Work runs only on the END phase and only when the level's m_5776_ check is false.
		if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().m_5776_()) {
			// Each player's own tick count decides when that player is processed.
			if (event.player.f_19797_ % EXP_CHECK_INTERVAL != 0) {
				return;
			}

			Player player = event.player;
			Level world = event.player.m_9236_();

			boolean isBaseHakiActive = DimensionCheck.isNewWorld(world) && AbilityHelper.getSelectNumber(player);
			// A match on either of the two range values is enough for the gear5 state.
			boolean isGear5HakiActive = DimensionCheck.isGrandLine(world)
					&& (AbilityHelper.hasSkillValue(player, RANGE_NEAR) || AbilityHelper.hasSkillValue(player, RANGE_FAR));
			// The dark-gear state can only be on when the base state is on.
			boolean isDarkGearActive = isBaseHakiActive && DarkNikaChecker.isDarkNika(player);

			applyBaseBoosts(player, isBaseHakiActive);
			applyGearBoosts(player, isDarkGearActive);
			applyGear5Boosts(player, isGear5HakiActive);

			// Worked example: dark gear (10) with gear5 (9) gives 10; base only gives 8; neither
			// gives 0, which sends applyEffectTier to its removal branch.
			int gear5EffectTier = isGear5HakiActive ? GEAR5_AMPLIFIER : 0;
			int darkGearEffectTier = isDarkGearActive ? GEAR_AMPLIFIER : (isBaseHakiActive ? EFFECT_AMPLIFIER : 0);
			applyEffectTier(player, Math.max(darkGearEffectTier, gear5EffectTier));

			clearExpBonus(player);
		}
	}

	private static void applyBaseBoosts(LivingEntity player, boolean isActive) {
		toggleModifier(player, Attributes.f_22281_, ATTACK_BOOST_ID, StringTable.getString(2570), ATTACK_BOOST_AMOUNT, AttributeModifier.Operation.ADDITION, isActive);
		toggleModifier(player, Attributes.f_22279_, SPEED_BOOST_ID, StringTable.getString(2571), SPEED_BOOST_AMOUNT, AttributeModifier.Operation.MULTIPLY_TOTAL, isActive);
		toggleModifier(player, Attributes.f_22276_, HEALTH_BOOST_ID, StringTable.getString(2572), HEALTH_BOOST_AMOUNT, AttributeModifier.Operation.ADDITION, isActive);
		toggleModifier(player, Attributes.f_22278_, KNOCKBACK_BOOST_ID, StringTable.getString(2573), KNOCKBACK_BOOST_AMOUNT, AttributeModifier.Operation.ADDITION, isActive);
		// Haste is tied to the base state alone, not to the gear states.
		applyHakiEffect(player, isActive);
	}

	public static void applyGearBoosts(LivingEntity player, boolean isActive) {
		toggleModifier(player, Attributes.f_22276_, GEAR_HEALTH_ID, StringTable.getString(2574), GEAR_HEALTH_AMOUNT, AttributeModifier.Operation.ADDITION, isActive);
		toggleModifier(player, Attributes.f_22279_, GEAR_SPEED_ID, StringTable.getString(2575), GEAR_SPEED_AMOUNT, AttributeModifier.Operation.MULTIPLY_TOTAL, isActive);
		toggleModifier(player, Attributes.f_22281_, GEAR_ATTACK_ID, StringTable.getString(2576), GEAR_ATTACK_AMOUNT, AttributeModifier.Operation.ADDITION, isActive);
	}

	private static void applyHakiEffect(LivingEntity player, boolean isActive) {
		if (isActive) {
			// The amplifier is zero-based, so HASTE_LEVEL 3 is passed as 2.
			player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, EFFECT_DURATION, HASTE_LEVEL - 1, false, false, true));
		} else {
			MobEffectInstance hasteEffect = player.m_21124_(MobEffects.f_19606_);
			// Only haste with this exact amplifier and at most EFFECT_DURATION remaining is
			// removed, so haste from other sources with a different level or a longer time is left
			// alone.
			if (hasteEffect != null && hasteEffect.m_19564_() == HASTE_LEVEL - 1 && hasteEffect.m_19557_() <= EFFECT_DURATION) {
				player.m_21195_(MobEffects.f_19606_);
			}
		}
	}

	private static void applyGear5Boosts(LivingEntity player, boolean isActive) {
		toggleModifier(player, Attributes.f_22281_, GEAR5_ATTACK_ID, StringTable.getString(2577), GEAR5_ATTACK_AMOUNT, AttributeModifier.Operation.ADDITION, isActive);
		toggleModifier(player, Attributes.f_22276_, GEAR5_HEALTH_ID, StringTable.getString(2578), GEAR5_HEALTH_AMOUNT, AttributeModifier.Operation.ADDITION, isActive);
		toggleModifier(player, Attributes.f_22284_, GEAR5_REACH_ID, StringTable.getString(2579), GEAR5_REACH_AMOUNT, AttributeModifier.Operation.ADDITION, isActive);
		toggleModifier(player, Attributes.f_22278_, GEAR5_KNOCKBACK_ID, StringTable.getString(2580), GEAR5_KNOCKBACK_AMOUNT, AttributeModifier.Operation.ADDITION, isActive);
		toggleModifier(player, Attributes.f_22282_, GEAR5_SCALE_ID, StringTable.getString(2581), GEAR5_SCALE_AMOUNT, AttributeModifier.Operation.ADDITION, isActive);
	}

	private static void applyEffectTier(LivingEntity player, int amplifier) {
		// While this check holds, the current sovereign effect is left untouched whatever the
		// tier.
		if (AbilityHelper.isSovereignHakiLong(player)) {
			return;
		}
		if (amplifier > 0) {
			// A tier of 10 becomes amplifier 9, and a tier of 8 becomes 7.
			player.m_7292_(new MobEffectInstance(AbilityHelper.getSovereignHakiEffect(), EFFECT_DURATION, amplifier - 1, false, false, true));
		} else {
			MobEffectInstance effect = player.m_21124_(AbilityHelper.getSovereignHakiEffect());
			// Removal needs both a short remaining time and an amplifier equal to EFFECT_AMPLIFIER
			// - 1 or GEAR5_AMPLIFIER - 1; other effects of this type stay.
			if (effect != null && effect.m_19557_() <= EFFECT_DURATION && (effect.m_19564_() == EFFECT_AMPLIFIER - 1 || effect.m_19564_() == GEAR5_AMPLIFIER - 1)) {
				player.m_21195_(AbilityHelper.getSovereignHakiEffect());
			}
		}
	}

	private static void clearExpBonus(LivingEntity player) {
		CompoundTag persistentData = player.getPersistentData();
		// Each flag drains separately, so with both set and ExpSupremeKing at 3.0 the value goes
		// to 1.0 and then is clamped at 0.0, not -1.0.
		for (String tag : new String[]{StringTable.getString(2582), StringTable.getString(2583)}) {
			if (persistentData.m_128471_(tag)) {
				AbilityHelper.withPlayerVariables(player, variables ->
						variables.ExpSupremeKing = Math.max(0.0, variables.ExpSupremeKing - EXP_DRAIN_AMOUNT));
				// Removing the flag makes each flag cost experience only once.
				persistentData.m_128473_(tag);
			}
		}
	}

	/**
	 * Adds the modifier only when active and absent and removes it only when inactive and present,
	 * so repeated calls with the same state change nothing; an entity without the attribute is
	 * skipped.
	 */
	private static void toggleModifier(LivingEntity player, Attribute attribute, UUID identifier, String name, double amount, AttributeModifier.Operation operation, boolean isActive) {
		AttributeInstance attributeInstance = player.m_21051_(attribute);
		if (attributeInstance == null) return;

		AttributeModifier existingModifier = attributeInstance.m_22111_(identifier);
		if (isActive && existingModifier == null) {
			attributeInstance.m_22125_(new AttributeModifier(identifier, name, amount, operation));
		} else if (!isActive && existingModifier != null) {
			attributeInstance.m_22120_(identifier);
			// This is the attribute the health modifiers use; once a modifier is gone, current
			// health above the lowered maximum is cut down to that maximum.
			if (attribute == Attributes.f_22276_ && player.m_21223_() > player.m_21233_()) {
				player.m_21153_(player.m_21233_());
			}
		}
	}
}
