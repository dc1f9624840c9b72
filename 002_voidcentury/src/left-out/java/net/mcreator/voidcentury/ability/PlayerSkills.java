/*
 * Static helpers that skill code calls to read and change player ability state: the
 * player-variables capability, persistent NBT keys, mob effects, attributes, advancements and
 * several minepiece procedures. Reads go through getPlayerVariables and fall back to zero, false,
 * an empty string or ItemStack.f_41583_ when the entity is null or lacks the capability. Writes go
 * through updatePlayerVariables, which applies the change and then syncs the variables. Some
 * methods pass values to procedures through the entity's persistent data, so keys such as Damage
 * and Range must be written before the procedure runs and are read back after it.
 */
package net.mcreator.voidcentury.ability;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.mcreator.minepiece.entity.EntityStrikeEntity;
import net.mcreator.minepiece.entity.MarineEntity;
import net.mcreator.minepiece.entity.PirateEntity;
import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.mcreator.minepiece.init.MinepieceModEntities;
import net.mcreator.minepiece.init.MinepieceModGameRules;
import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.minepiece.procedures.AbilityHaoshokuProcedure;
import net.mcreator.minepiece.procedures.ChangeCursedTechniqueRightClickedInAirProcedure;
import net.mcreator.minepiece.procedures.DamageFixProcedure;
import net.mcreator.minepiece.procedures.GrandLineProcedure;
import net.mcreator.minepiece.procedures.HaoshokuHakiProcedure;
import net.mcreator.minepiece.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.mcreator.minepiece.procedures.KeyResetTechniqueOnKeyPressedProcedure;
import net.mcreator.minepiece.procedures.LogicAttackProcedure;
import net.mcreator.minepiece.procedures.NewWorldProcedure;
import net.mcreator.minepiece.procedures.RangeAttackProcedure;
import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.minepiece.procedures.SelectFighterProcedure;
import net.mcreator.minepiece.procedures.SelectGarpProcedure;
import net.mcreator.minepiece.procedures.SelectNoSkillProcedure;
import net.mcreator.minepiece.procedures.SelectRogerProcedure;
import net.mcreator.minepiece.procedures.SelectedArmorEquipProcedure;
import net.mcreator.minepiece.procedures.SelectedProcedure;
import net.mcreator.minepiece.procedures.SetSummonedEntityProcedure;
import net.mcreator.minepiece.procedures.WhenRespawnProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Camada de acesso seguro para habilidades: encapsula leitura/escrita de
 * Capabilities, status effects, tags, atributos e algumas procedures.
 */
public final class PlayerSkills {
	public static final String SKILL_KEY = "skill";
	/**
	 * Modulus for the raw "skill" NBT value. getSkillProgress reports the raw value reduced by
	 * this, so a raw 123 reads as 23.
	 */
	public static final double SKILL_CYCLE = 50.0;
	public static final ResourceLocation HAOSHOKU_ENTITY_ID =
			new ResourceLocation("minepiece", "entity_haoshoku_haki_2");
	public static final ResourceLocation HAOSHOKU_ADVANCEMENT =
			new ResourceLocation("minepiece", "skill_haoshoku_haki");
	public static final TagKey<Item> DEVIL_FRUIT_TAG =
			ItemTags.create(new ResourceLocation("minepiece", "devil_fruit"));

	/**
	 * Remaining-duration cutoff in ticks for isSovereignHakiStrong. The check is strict, so
	 * exactly 200 ticks is not strong.
	 */
	private static final int SOVEREIGN_DURATION_THRESHOLD = 200;
	/**
	 * Bounty is stored in thousands. getBounty multiplies by this and setBounty divides and
	 * floors, so 12,345.6 is stored as 12 and reads back as 12,000.
	 */
	private static final double BOUNTY_UNIT = 1_000.0;
	/**
	 * Damage written for the first, wider pass of rangeAttack.
	 */
	public static final int HAKI_HIT_DAMAGE = 3;
	/**
	 * Amplifier of the GEAR effect that isGearFourth matches. The gear checks compare the raw
	 * amplifier, not amplifier plus one.
	 */
	public static final int GEAR_LEVEL_FOUR = 4;
	public static final int SKILL_LEVEL_LIMIT = 9;
	public static final int MAX_SKILL_ENERGY = 100;
	public static final int MAX_EFFECT_LEVEL = 50;
	/**
	 * Base radius used by rangeAttack's first pass and by getHaoshokuRange.
	 */
	public static final double RANGE_BASE = 32.0;
	public static final double UNIT_SCALE = 1.0;
	/**
	 * Radius for rangeAttack's second pass, before the multiplier is applied.
	 */
	public static final double RANGE_BASE_SMALL = 16.0;

	/**
	 * Holds only static helpers, so it is never instantiated.
	 */
	private PlayerSkills() {
	}

	/**
	 * Returns empty both for a null entity and for an entity without the capability. Every getter
	 * here relies on that to apply its default instead of failing.
	 */
	public static Optional<MinepieceModVariables.PlayerVariables> getPlayerVariables(Entity entity) {
		if (entity == null) {
			return Optional.empty();
		}

		return entity.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).resolve();
	}

	/**
	 * The mutator runs only when the capability is present, and the variables are synced right
	 * after it. Callers therefore never sync on their own, and a change to an entity without the
	 * capability is silently dropped.
	 */
	public static void updatePlayerVariables(Entity entity, Consumer<MinepieceModVariables.PlayerVariables> mutator) {
		if (entity == null) {
			return;
		}

		entity.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(variables -> {
			mutator.accept(variables);
			variables.syncPlayerVariables(entity);
		});
	}

	public static double getSkill(Entity entity) {
		return getPlayerVariables(entity).map(variables -> variables.PlayerSkill1).orElse(0.0);
	}

	public static boolean hasSkill(Entity entity, double skill) {
		// Exact double equality, so skill ids must be stored and passed as the same whole values.
		// An entity without the capability reads 0.0 and therefore matches skill 0.0.
		return getSkill(entity) == skill;
	}

	public static double getEnergy(Entity entity) {
		return getPlayerVariables(entity).map(variables -> variables.PlayerEnergy).orElse(0.0);
	}

	/**
	 * Checks the balance before it writes. With 30 energy, a cost of 50 returns false and changes
	 * nothing, while a cost of 20 leaves 10 and returns true. The Math.max keeps the stored value
	 * from going below zero.
	 */
	public static boolean consumeEnergy(Entity entity, double amount) {
		if (getEnergy(entity) < amount) {
			return false;
		}

		updatePlayerVariables(entity, variables -> variables.PlayerEnergy = Math.max(0.0, variables.PlayerEnergy - amount));
		return true;
	}

	public static void addEnergy(Entity entity, double amount) {
		// Caps the result at PlayerEnergyMAX, so 90 energy plus 25 with a maximum of 100 gives
		// 100.
		updatePlayerVariables(entity, variables -> variables.PlayerEnergy = Math.min(variables.PlayerEnergyMAX, variables.PlayerEnergy + amount));
	}

	public static double getMaxEnergy(Entity entity) {
		return getPlayerVariables(entity).map(variables -> variables.PlayerEnergyMAX).orElse(0.0);
	}

	/**
	 * Only ever raises the maximum. A target at or below the current maximum leaves both maximum
	 * and energy untouched.
	 */
	public static void raiseMaxEnergy(Entity entity, double maxEnergy) {
		if (getMaxEnergy(entity) >= maxEnergy) {
			return;
		}

		setMaxEnergy(entity, maxEnergy);
	}

	public static void setMaxEnergy(Entity entity, double maxEnergy) {
		// A full bar follows the new maximum: 100/100 set to 150 becomes 150/150. A bar that is
		// not full keeps its current energy: 60/100 becomes 60/150.
		updatePlayerVariables(entity, variables -> {
			boolean wasFull = variables.PlayerEnergy >= variables.PlayerEnergyMAX;
			variables.PlayerEnergyMAX = maxEnergy;
			if (wasFull) {
				variables.PlayerEnergy = maxEnergy;
			}
		});
	}

	/**
	 * Null-guarded. A stack passes only when m_41619_ is false and the stack carries the minepiece
	 * devil_fruit item tag.
	 */
	public static boolean isDevilFruit(ItemStack stack) {
		return stack != null && !stack.m_41619_() && stack.m_204117_(DEVIL_FRUIT_TAG);
	}

	public static ItemStack getDevilFruit(Entity entity) {
		return getPlayerVariables(entity).map(variables -> variables.PlayerDevilFruit).orElse(ItemStack.f_41583_);
	}

	public static void setDevilFruit(Entity entity, ItemStack stack) {
		updatePlayerVariables(entity, variables -> {
			// A null stack is stored as ItemStack.f_41583_ and turns UseDevilAbilities off.
			// Otherwise the value of stack.m_41777_() is stored, and the flag follows m_41619_ on
			// the given stack.
			variables.PlayerDevilFruit = stack == null ? ItemStack.f_41583_ : stack.m_41777_();
			variables.UseDevilAbilities = stack != null && !stack.m_41619_();
		});
	}

	public static void clearDevilFruit(Entity entity) {
		setDevilFruit(entity, ItemStack.f_41583_);
	}

	public static boolean hasFruit(Entity entity, Item fruit) {
		ItemStack fruitStack = getDevilFruit(entity);
		// A null fruit item never matches. The stored stack must also pass the m_41619_ check
		// before its item is compared.
		return fruit != null && !fruitStack.m_41619_() && fruitStack.m_150930_(fruit);
	}

	public static boolean hasOpeOpe(Entity entity) {
		return hasFruit(entity, MinepieceModItems.ITEM_DEVIL_FRUIT_OPE_OPE.get());
	}

	public static boolean hasGuraGura(Entity entity) {
		return hasFruit(entity, MinepieceModItems.ITEM_DEVIL_FRUIT_GURA_GURA.get());
	}

	public static boolean hasPikaPika(Entity entity) {
		return hasFruit(entity, MinepieceModItems.ITEM_DEVIL_FRUIT_PIKA_PIKA.get());
	}

	public static double getSkillProgress(Entity entity) {
		if (entity == null) {
			return 0.0;
		}

		// Reads the raw double under SKILL_KEY, which is 0.0 when absent, and reduces it modulo
		// SKILL_CYCLE. Java's remainder keeps the sign, so a raw -7 reads as -7, and a raw 100
		// reads as 0.
		return entity.getPersistentData().m_128459_(SKILL_KEY) % SKILL_CYCLE;
	}

	public static void setSkillProgress(Entity entity, double value) {
		if (entity == null) {
			return;
		}

		// Writes the value as given, without reduction, so setting 75 later reads back as 25.
		entity.getPersistentData().m_128347_(SKILL_KEY, value);
	}

	public static double getSelectNumber(Entity entity) {
		return getPlayerVariables(entity).map(variables -> variables.PlayerSelectNumber).orElse(0.0);
	}

	public static void triggerChangeTechnique(LevelAccessor world, Entity entity) {
		KeyChangeTechniqueOnKeyPressedProcedure.execute(world, entity);
	}

	public static String getSelectName(Entity entity) {
		return getPlayerVariables(entity).map(variables -> variables.PlayerSelectName).orElse("");
	}

	public static double getSelectCost(Entity entity) {
		return getPlayerVariables(entity).map(variables -> variables.PlayerSelectCost).orElse(0.0);
	}

	public static boolean isPassiveTechnique(Entity entity) {
		return getPlayerVariables(entity).map(variables -> variables.PassiveTechnique).orElse(false);
	}

	public static boolean isPhysicalAttack(Entity entity) {
		return getPlayerVariables(entity).map(variables -> variables.PhysicalAttack).orElse(false);
	}

	public static boolean isNoChangeTechnique(Entity entity) {
		return getPlayerVariables(entity).map(variables -> variables.noChangeTechnique).orElse(false);
	}

	public static boolean isUseDevilAbilities(Entity entity) {
		return getPlayerVariables(entity).map(variables -> variables.UseDevilAbilities).orElse(false);
	}

	public static void setUseDevilAbilities(Entity entity, boolean value) {
		updatePlayerVariables(entity, variables -> variables.UseDevilAbilities = value);
	}

	public static void setSelectedSkill(Entity entity, String skillName, double cost) {
		// Writes both the selection fields and the p_ fields so they agree. setPendingSkill, by
		// contrast, leaves PlayerSelectName unchanged.
		updatePlayerVariables(entity, variables -> {
			variables.PlayerSelectName = skillName;
			variables.PlayerSelectCost = cost;
			variables.p_skillName = skillName;
			variables.p_cost = cost;
		});
	}

	public static void clearSelectedSkill(Entity entity) {
		// Also zeroes PlayerSelectNumber, which setSelectedSkill never touches.
		updatePlayerVariables(entity, variables -> {
			variables.PlayerSelectName = "";
			variables.PlayerSelectCost = 0.0;
			variables.PlayerSelectNumber = 0.0;
			variables.p_skillName = "";
			variables.p_cost = 0.0;
		});
	}

	public static void triggerResetTechnique(LevelAccessor world, Entity entity) {
		KeyResetTechniqueOnKeyPressedProcedure.execute(world, entity);
	}

	public static void dealCurseDamage(Entity attacker, LivingEntity target, double damage) {
		if (attacker == null || target == null) {
			return;
		}

		// The order matters: the attack flag and Damage are written to the attacker's persistent
		// data before DamageFixProcedure runs. The amount dealt is read back from Damage
		// afterwards, so whatever value the procedure leaves there is what hits the target.
		attacker.getPersistentData().m_128379_("attack", false);
		attacker.getPersistentData().m_128347_("Damage", damage);
		DamageFixProcedure.execute(attacker);
		target.m_6469_(createCurseDamageSource(target, attacker), (float) attacker.getPersistentData().m_128459_("Damage"));
	}

	private static DamageSource createCurseDamageSource(LivingEntity target, Entity attacker) {
		// Builds the source from the minepiece damage_curse damage type in the target's level
		// registry access, with the attacker as the source entity.
		return new DamageSource(target.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
				.m_246971_(ResourceKey.m_135785_(Registries.f_268580_,
						new ResourceLocation("minepiece", "damage_curse"))), attacker);
	}

	public static boolean canPvp(Player attacker, Player target) {
		// Gives up early for a null player and when the MINEPIECE_PVP game rule is off. Only after
		// both checks is the decision handed to attacker.m_7099_(target).
		if (attacker == null || target == null) {
			return false;
		}

		GameRules gameRules = attacker.m_9236_().m_46469_();
		if (!gameRules.m_46207_(MinepieceModGameRules.MINEPIECE_PVP)) {
			return false;
		}

		return attacker.m_7099_(target);
	}

	public static boolean isPressingZ(Entity entity) {
		return entity != null && entity.getPersistentData().m_128471_("PRESS_Z");
	}

	public static double getCounter2(Entity entity) {
		return entity == null ? 0.0 : entity.getPersistentData().m_128459_("cnt2");
	}

	/**
	 * Returns the incremented value and also stores it under "cnt2". An absent key starts from
	 * 0.0, so the first call returns 1.0.
	 */
	public static double incrementCounter2(Entity entity) {
		if (entity == null) {
			return 0.0;
		}

		double newValue = entity.getPersistentData().m_128459_("cnt2") + 1.0;
		entity.getPersistentData().m_128347_("cnt2", newValue);
		return newValue;
	}

	public static void resetSkill(Entity entity) {
		if (entity == null) {
			return;
		}

		// Zeroes the raw skill progress and cnt1. For living entities it also removes the SKILL
		// effect, which is what isSkillActiveNoCooldown and canUseHaoshoku check.
		setSkillProgress(entity, 0.0);
		entity.getPersistentData().m_128347_("cnt1", 0.0);
		if (entity instanceof LivingEntity livingEntity) {
			livingEntity.m_21195_(MinepieceModMobEffects.SKILL.get());
		}
	}

	public static double getSkillCost(Entity entity) {
		// Reads the same field as getSelectCost.
		return getPlayerVariables(entity).map(variables -> variables.PlayerSelectCost).orElse(0.0);
	}

	public static void setPendingSkill(Entity entity, String skillName, double cost) {
		// Updates PlayerSelectCost along with the pending name and cost, but keeps the selected
		// name.
		updatePlayerVariables(entity, variables -> {
			variables.p_skillName = skillName;
			variables.p_cost = cost;
			variables.PlayerSelectCost = cost;
		});
	}

	public static boolean hasSkillProgress(Entity entity) {
		// A raw value that is a multiple of SKILL_CYCLE reads as 0 and counts as no progress.
		return entity != null && getSkillProgress(entity) != 0.0;
	}

	/**
	 * No null guard, unlike most effect helpers here.
	 */
	public static void clearCooldown(LivingEntity entity) {
		entity.m_21195_(MinepieceModMobEffects.COOLDOWN_TIME.get());
	}

	public static void applySkillEffect(LivingEntity entity, int durationTicks) {
		// Amplifier 0 with all three display flags false.
		entity.m_7292_(new MobEffectInstance(MinepieceModMobEffects.SKILL.get(), durationTicks, 0, false, false, false));
	}

	public static void applyCooldown(LivingEntity entity, int durationTicks) {
		// Durations of zero or below are raised to one tick, so the effect is always added.
		entity.m_7292_(new MobEffectInstance(MinepieceModMobEffects.COOLDOWN_TIME.get(), Math.max(1, durationTicks), 0, false, false, false));
	}

	public static void spawnSlash(ServerLevel world, Entity attacker, Vec3 origin, Vec3 direction) {
		Entity slash = MinepieceModEntities.ENTITY_SLASH.get().m_20615_(world);
		if (slash == null) {
			return;
		}

		// Converts the direction into yaw and pitch. The direction need not be normalized because
		// atan2 only uses ratios. For example, (0,0,1) gives yaw 0, (1,0,0) gives yaw -90, and
		// straight up (0,1,0) gives pitch -90.
		double horizontalLength = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
		float yaw = (float) Math.toDegrees(Math.atan2(-direction.f_82479_, direction.f_82481_));
		float pitch = (float) -Math.toDegrees(Math.atan2(direction.f_82480_, horizontalLength));
		slash.m_7678_(origin.f_82479_, origin.f_82480_, origin.f_82481_, yaw, pitch);
		if (slash instanceof LivingEntity livingSlash) {
			// Body and head rotation are set to the same yaw so that a living slash faces along
			// the direction it was given.
			livingSlash.f_20883_ = yaw;
			livingSlash.f_20885_ = yaw;
		}
		if (slash instanceof Mob mobSlash) {
			mobSlash.m_21557_(true);
		}
		slash.m_20331_(true);
		// Links the slash to the attacker before the slash is added to the world.
		SetSummonedEntityProcedure.execute(attacker, slash);
		world.m_7967_(slash);
	}

	public static void applyStun(LivingEntity entity, int durationTicks, int amplifier) {
		// Unlike the skill and cooldown effects, this passes true as the fifth constructor
		// argument.
		entity.m_7292_(new MobEffectInstance(MinepieceModMobEffects.STUN.get(), durationTicks, amplifier, false, true));
	}

	public static int getArmamentHakiLevel(LivingEntity entity) {
		return getAttributeIntValue(entity, MinepieceModAttributes.ARMAMENT_HAKI_LEVEL.get());
	}

	public static int getObservationHakiLevel(LivingEntity entity) {
		return getAttributeIntValue(entity, MinepieceModAttributes.OBSERVATION_HAKI_LEVEL.get());
	}

	public static MobEffect getSovereignHakiEffect() {
		return MinepieceModMobEffects.SOVEREIGN_HAKI.get();
	}

	public static int getSovereignHakiLevel(LivingEntity entity) {
		if (entity == null) {
			return 0;
		}

		MobEffectInstance effect = entity.m_21124_(MinepieceModMobEffects.SOVEREIGN_HAKI.get());
		// Reports amplifier plus one, so amplifier 0 is level 1 and a missing effect is 0.
		return effect == null ? 0 : effect.m_19564_() + 1;
	}

	public static boolean hasArmamentHaki(LivingEntity entity) {
		return entity != null && entity.m_21023_(MinepieceModMobEffects.ARMAMENT_HAKI.get());
	}

	public static boolean hasObservationHaki(LivingEntity entity) {
		return entity != null && entity.m_21023_(MinepieceModMobEffects.OBSERVATION_HAKI.get());
	}

	public static boolean hasSovereignHaki(LivingEntity entity) {
		return entity != null && entity.m_21023_(MinepieceModMobEffects.SOVEREIGN_HAKI.get());
	}

	public static boolean isSovereignHakiStrong(LivingEntity entity) {
		if (entity == null) {
			return false;
		}

		MobEffectInstance effect = entity.m_21124_(MinepieceModMobEffects.SOVEREIGN_HAKI.get());
		// Depends on the remaining duration of the effect, not on its amplifier.
		return effect != null && effect.m_19557_() > SOVEREIGN_DURATION_THRESHOLD;
	}

	private static int getAttributeIntValue(LivingEntity entity, Attribute attribute) {
		if (entity == null) {
			return 0;
		}

		AttributeInstance instance = entity.m_21051_(attribute);
		// Casts the attribute value to int, truncating it, so 2.9 becomes 2. A missing attribute
		// instance gives 0.
		return instance == null ? 0 : (int) instance.m_22135_();
	}

	public static int getGearLevel(LivingEntity entity) {
		// No null guard. Returns the raw amplifier, or -1 when the effect is absent, so amplifier
		// 0 matches none of the gear checks.
		MobEffectInstance gear = entity.m_21124_(MinepieceModMobEffects.GEAR.get());
		return gear == null ? -1 : gear.m_19564_();
	}

	public static boolean isGearFourth(LivingEntity entity) {
		return getGearLevel(entity) == GEAR_LEVEL_FOUR;
	}

	public static boolean isGearSecond(LivingEntity entity) {
		return getGearLevel(entity) == 2;
	}

	public static boolean isGearFirst(LivingEntity entity) {
		return getGearLevel(entity) == 1;
	}

	public static boolean hasPlayerForm(Entity entity) {
		return getPlayerForm(entity) != 0.0;
	}

	public static double getPlayerForm(Entity entity) {
		return getPlayerVariables(entity).map(variables -> variables.player_form).orElse(0.0);
	}

	/**
	 * Each attribute is paired with the fixed UUID of the modifier that resetFormAttributes
	 * removes. A new array is built on each call.
	 */
	private static Object[][] getFormModifiers() {
		return new Object[][]{
				{Attributes.f_22281_, UUID.fromString("380904f3-75db-4e85-bc6b-e20bd4ccf755")},
				{Attributes.f_22285_, UUID.fromString("3aa72477-771c-4c5c-bd75-dabcbc3cd7d2")},
				{ForgeMod.STEP_HEIGHT_ADDITION.get(), UUID.fromString("c4787b93-7091-4c14-9ec5-982feffff08f")},
				{Attributes.f_22278_, UUID.fromString("659bdcfd-5e5a-4b49-8f22-9a8f1c3de333")},
				{MinepieceModAttributes.SIZE.get(), UUID.fromString("5e2aea89-1080-4970-af89-350d29810972")}
		};
	}

	public static boolean resetFormAttributes(LivingEntity entity) {
		// Tracks whether anything actually changed, so callers can tell when the entity was
		// already in its base form.
		boolean changed = false;

		// The entity must be non-null. The form attribute's base value is reset to 0.0 only when
		// it differs from it.
		AttributeInstance formAttribute = entity.m_21051_(PlayerSkills.getFormAttribute());
		if (formAttribute != null && formAttribute.m_22115_() != 0.0) {
			formAttribute.m_22100_(0.0);
			changed = true;
		}
		if (PlayerSkills.getPlayerForm(entity) != 0.0) {
			PlayerSkills.updatePlayerVariables(entity, vars -> vars.player_form = 0.0);
			changed = true;
		}

		for (Object[] entry : getFormModifiers()) {
			Attribute attribute = (Attribute) entry[0];
			UUID modifierId = (UUID) entry[1];
			AttributeInstance instance = entity.m_21051_(attribute);
			// Removes each modifier only when it is present under its fixed UUID.
			if (instance != null && instance.m_22111_(modifierId) != null) {
				instance.m_22120_(modifierId);
				changed = true;
			}
		}

		// Players skip the texture sync. Other entities refresh it only after a real change.
		if (changed && !(entity instanceof Player)) {
			PlayerSkills.syncTexture(entity);
		}
		return changed;
	}

	private static void syncTexture(LivingEntity entity) {
		try {
			// Builds a throwaway entity of the same type in the same level and copies its texture
			// onto this entity through public getTexture and setTexture(String) methods. A blank
			// texture or "undefined" is not copied, and any reflective or runtime failure leaves
			// the entity as it was.
			Entity fresh = entity.m_6095_().m_20615_(entity.m_9236_());
			if (fresh == null) {
				return;
			}
			Object texture = fresh.getClass().getMethod("getTexture").invoke(fresh);
			if (texture instanceof String textureString && !textureString.isEmpty() && !textureString.equals("undefined")) {
				entity.getClass().getMethod("setTexture", String.class).invoke(entity, textureString);
			}
		} catch (ReflectiveOperationException | RuntimeException ignored) {
			// Entidade sem textura sincronizável: operação é segura mesmo assim.
		}
	}

	public static void equipMarineUniform(Mob mob) {
		equipItem(mob, EquipmentSlot.HEAD, MinepieceModItems.UNIFORM_MARINE_1_HELMET.get());
		equipItem(mob, EquipmentSlot.CHEST, MinepieceModItems.UNIFORM_AKAINU_2_CHESTPLATE.get());
		equipItem(mob, EquipmentSlot.LEGS, MinepieceModItems.CLOTHES_CP_0_LEGGINGS.get());
		equipItem(mob, EquipmentSlot.FEET, MinepieceModItems.CLOTHES_CP_0_BOOTS.get());
	}

	private static void equipItem(Mob mob, EquipmentSlot slot, Item item) {
		mob.m_8061_(slot, new ItemStack(item));
		// Sets that slot's drop chance to zero right after the item is placed.
		mob.m_21409_(slot, 0.0F);
	}

	public static double getBounty(Entity entity) {
		// Converts the stored thousands back into the full amount, so a stored 12 reads as 12,000.
		return getPlayerVariables(entity).map(variables -> variables.PlayerBounty).orElse(0.0) * BOUNTY_UNIT;
	}

	public static String getCrewName(Entity entity) {
		return getPlayerVariables(entity).map(variables -> variables.pirates_crew_name).orElse("");
	}

	public static String getCrewNameOrUuid(Entity entity) {
		String crewName = getCrewName(entity);
		// Falls back to "@" followed by the entity UUID when the crew name is empty.
		return crewName.isEmpty() ? "@" + entity.m_20148_() : crewName;
	}

	public static void setBounty(Entity entity, double bounty) {
		// Negative input becomes 0. The value is divided by BOUNTY_UNIT and floored, so amounts
		// below 1,000 are stored as 0.
		final double normalizedBounty = Math.floor(Math.max(0.0, bounty) / BOUNTY_UNIT);
		updatePlayerVariables(entity, variables -> variables.PlayerBounty = normalizedBounty);
	}

	public static boolean hasSkillEffect(LivingEntity entity) {
		// The next three checks have no null guard. getComboLevel is guarded instead.
		return entity.m_21023_(MinepieceModMobEffects.SKILL.get());
	}

	public static boolean hasCooldownCombat(LivingEntity entity) {
		return entity.m_21023_(MinepieceModMobEffects.COOLDOWN_TIME_COMBAT.get());
	}

	public static boolean hasCombo(LivingEntity entity) {
		return entity.m_21023_(MinepieceModMobEffects.COMBO.get());
	}

	public static int getComboLevel(LivingEntity entity) {
		MobEffectInstance combo = entity == null ? null : entity.m_21124_(MinepieceModMobEffects.COMBO.get());
		// Raw amplifier, or -1 when there is no combo effect or the entity is null.
		return combo == null ? -1 : combo.m_19564_();
	}

	public static String getSyncedAnimation(Entity entity) {
		// Both strike accessors return an empty string for any entity that is not an
		// EntityStrikeEntity.
		return entity instanceof EntityStrikeEntity strike ? strike.getSyncedAnimation() : "";
	}

	public static String getStrikeTexture(Entity entity) {
		return entity instanceof EntityStrikeEntity strike ? strike.getTexture() : "";
	}

	public static boolean isSkillActiveNoCooldown(LivingEntity entity) {
		// Checks COOLDOWN_TIME_COMBAT, not the COOLDOWN_TIME effect that applyCooldown adds.
		return hasSkillEffect(entity) && !hasCooldownCombat(entity);
	}

	public static Attribute getFormAttribute() {
		return MinepieceModAttributes.FORM.get();
	}

	public static boolean hasAdvancement(Entity entity, String advancementId) {
		// Only server players can be checked. The string is parsed as a ResourceLocation, and an
		// id it does not find counts as not earned.
		if (!(entity instanceof ServerPlayer player)) {
			return false;
		}

		Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation(advancementId));
		return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
	}

	public static void grantAdvancement(Entity entity, String advancementId) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}

		Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation(advancementId));
		if (advancement == null) {
			return;
		}

		// Awards every remaining criterion one by one, which completes the advancement. It returns
		// early when the advancement is unknown or already done.
		AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
		if (progress.m_8193_()) {
			return;
		}

		for (String criterion : progress.m_8219_()) {
			player.m_8960_().m_135988_(advancement, criterion);
		}
	}

	public static void triggerHaoshokuHaki(LevelAccessor world, Entity entity) {
		HaoshokuHakiProcedure.execute(world, entity);
	}

	public static void triggerSelectFighter(LevelAccessor world, Entity entity) {
		SelectFighterProcedure.execute(world, entity);
	}

	public static void equipCharlos(Entity entity) {
		ItemStack bullets = new ItemStack(MinepieceModItems.ITEM_BULLET.get());
		// Stack size 32 is set on the bullet stack before it is passed on.
		bullets.m_41764_(32);

		// The argument order is chestplate, boots, helmet, leggings, then four more stacks, which
		// is not slot order. Swapping arguments changes which item the procedure receives in each
		// position.
		SelectedArmorEquipProcedure.execute(entity,
				new ItemStack(MinepieceModItems.CLOTHES_CHARLOS_CHESTPLATE.get()),
				new ItemStack(MinepieceModItems.CLOTHES_CHARLOS_BOOTS.get()),
				new ItemStack(MinepieceModItems.CLOTHES_CHARLOS_HELMET.get()),
				new ItemStack(MinepieceModItems.CLOTHES_CHARLOS_LEGGINGS.get()),
				bullets,
				ItemStack.f_41583_,
				new ItemStack(MinepieceModItems.PISTOL_GOLD.get()),
				ItemStack.f_41583_);
	}

	public static MobEffect getGearEffect() {
		return MinepieceModMobEffects.GEAR.get();
	}

	/**
	 * Takes amplifier before duration, the reverse of the MobEffectInstance constructor it calls.
	 */
	public static void applyGearEffect(LivingEntity entity, int amplifier, int durationTicks) {
		if (entity == null) {
			return;
		}

		entity.m_7292_(new MobEffectInstance(getGearEffect(), durationTicks, amplifier, false, false));
	}

	public static void triggerSelectGarp(LevelAccessor world, Entity entity) {
		SelectGarpProcedure.execute(world, entity);
	}

	public static void triggerSelectRoger(LevelAccessor world, Entity entity) {
		SelectRogerProcedure.execute(world, entity);
	}

	public static void triggerSelectNoSkill(LevelAccessor world, Entity entity) {
		SelectNoSkillProcedure.execute(world, entity);
	}

	public static void selectSkill(LevelAccessor world, Entity entity, double skillId) {
		// Writes and syncs the new skill id before SelectedProcedure runs, so the procedure sees
		// it. setSkill does the write alone.
		updatePlayerVariables(entity, variables -> variables.PlayerSkill1 = skillId);
		SelectedProcedure.execute(world, entity);
	}

	public static void setSkill(Entity entity, double skillId) {
		updatePlayerVariables(entity, variables -> variables.PlayerSkill1 = skillId);
	}

	public static void onRespawn(ServerPlayer player) {
		WhenRespawnProcedure.execute(player.m_9236_(), player);
	}

	public static ItemStack getGomuGomuFruitStack() {
		return new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get());
	}

	public static boolean hasGomuGomu(Entity entity) {
		return hasFruit(entity, MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get());
	}

	public static Item getAceItem() {
		return MinepieceModItems.ACE.get();
	}

	public static void applySovereignHaki(LivingEntity entity, int amplifier, int durationTicks) {
		if (entity == null) {
			return;
		}

		// Passes true for both flags, unlike applyGearEffect.
		entity.m_7292_(new MobEffectInstance(MinepieceModMobEffects.SOVEREIGN_HAKI.get(), durationTicks, amplifier, true, true));
	}

	public static void useAbilityPreserveProgress(LevelAccessor world, Entity entity, ItemStack stack) {
		// The procedure may change the "skill" key, so the value read before the call is written
		// back after it. That value is already reduced modulo SKILL_CYCLE, so a raw 123 returns as
		// 23.
		double previousProgress = getSkillProgress(entity);
		AbilityHaoshokuProcedure.execute(world, entity, stack);
		setSkillProgress(entity, previousProgress);
	}

	public static void rangeAttack(LevelAccessor world, Entity entity, double x, double y, double z, double multiplier) {
		if (entity == null) {
			return;
		}

		double previousProgress = getSkillProgress(entity);
		// Both passes share the same persistent-data tag, so every key must be set before each
		// RangeAttackProcedure call. With a multiplier of 1.5, the first pass hits for 3 in a
		// radius of 48 and the second hits for 12 in a radius of 24.
		CompoundTag data = entity.getPersistentData();
		data.m_128379_("onlyLiving", true);
		data.m_128347_("Damage", HAKI_HIT_DAMAGE);
		data.m_128347_("Range", RANGE_BASE * multiplier);
		data.m_128347_("knockback", 0.0);
		data.m_128347_("effect", 7.0);
		RangeAttackProcedure.execute(world, x, y, z, entity);

		// "effect" is not rewritten here, so the second pass also sees 7.0, and the key stays 7.0
		// after the method returns.
		data.m_128347_("Damage", 12.0);
		data.m_128347_("Range", RANGE_BASE_SMALL * multiplier);
		data.m_128347_("knockback", 0.0);
		RangeAttackProcedure.execute(world, x, y, z, entity);

		// Clears the onlyLiving flag and restores skill progress, undoing what the procedure calls
		// may have changed.
		data.m_128379_("onlyLiving", false);
		setSkillProgress(entity, previousProgress);
	}

	public static Entity spawnHaoshokuEntity(LevelAccessor world, Entity entity, double x, double y, double z, double multiplier) {
		// Server levels only. Returns null on the client, for a null caster, or when the spawn
		// yields nothing.
		if (!(world instanceof ServerLevel server) || entity == null) {
			return null;
		}

		Entity haoshoku = MinepieceModEntities.ENTITY_HAOSHOKU_HAKI_2.get().m_262451_(server, null, null, BlockPos.m_274561_(x, y, z), MobSpawnType.MOB_SUMMONED, false, false);
		if (haoshoku == null) {
			return null;
		}
		// Places the entity at the exact coordinates with a random yaw between 0 and 360 degrees.
		haoshoku.m_7678_(x, y, z, server.m_213780_().m_188501_() * 360F, 0.0F);
		markLogicSet(haoshoku);
		if (haoshoku instanceof LivingEntity living && living.m_21204_().m_22171_(MinepieceModAttributes.SIZE.get())) {
			// Sets the SIZE base value to the square root of the caster size times the multiplier,
			// so size 2 with multiplier 2 gives 2. This only happens when the spawned entity has
			// that attribute.
			living.m_21051_(MinepieceModAttributes.SIZE.get()).m_22100_(Math.sqrt(ReturnEntitySizeProcedure.execute(entity) * multiplier));
		}
		server.m_7967_(haoshoku);
		return haoshoku;
	}

	public static void changeCursedTechniqueInAir(LevelAccessor world, Entity entity) {
		if (entity == null) {
			return;
		}

		ChangeCursedTechniqueRightClickedInAirProcedure.execute(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
	}

	private static void markLogicSet(Entity haoshoku) {
		try {
			// Reads a public static field named DATA_logic_set by reflection and sets that synced
			// value to true. A missing field or wrong type is logged at debug level, and spawning
			// continues.
			Object data = haoshoku.getClass().getField("DATA_logic_set").get(null);
			haoshoku.m_20088_().m_135381_((EntityDataAccessor<Boolean>) data, true);
		} catch (ReflectiveOperationException | ClassCastException e) {
			// A entidade pode n\u00e3o expor o campo esperado; a descarga deve continuar funcional.
			VoidCenturyMod.LOGGER.debug("Descarga de Haoshoku sem DATA_logic_set: {}", e.toString());
		}
	}

	public static boolean canUseHaoshoku(ServerPlayer player) {
		// Requires the haoshoku advancement and no active SKILL effect.
		return hasHaoshokuAdvancement(player) && !hasSkillEffect(player);
	}

	public static boolean hasHaoshokuAdvancement(ServerPlayer player) {
		// A player with no server reference is treated as not having earned it.
		if (player == null || player.m_20194_() == null) {
			return false;
		}

		Advancement advancement = player.m_20194_().m_129889_().m_136041_(HAOSHOKU_ADVANCEMENT);
		return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
	}

	public static double getHaoshokuRange(Entity entity) {
		if (entity == null) {
			return 0.0;
		}

		int strengthLevel = 0;
		int sovereignLevel = 0;
		if (entity instanceof LivingEntity living) {
			MobEffectInstance strength = living.m_21124_(MobEffects.f_19600_);
			strengthLevel = strength == null ? 0 : strength.m_19564_();
			sovereignLevel = getSovereignHakiLevel(living);
		}

		// The amplifier of MobEffects.f_19600_ is capped at MAX_EFFECT_LEVEL, and each level adds
		// 2.5%. For example, size 1, amplifier 4 and sovereign level 2 give 32 × 1 × 1.1 + 2 =
		// 37.2. An amplifier of 80 is capped, giving a factor of 2.25.
		double effectFactor = 1.0 + Math.min(strengthLevel, MAX_EFFECT_LEVEL) * 0.025;
		return RANGE_BASE * ReturnEntitySizeProcedure.execute(entity) * effectFactor + sovereignLevel * UNIT_SCALE;
	}

	public static boolean canLogicAttack(LevelAccessor world, Entity player, Entity target) {
		// Null player or target short-circuits to false without calling the procedure.
		return player != null && target != null && LogicAttackProcedure.execute(world, player, target);
	}

	public static boolean isBattleMode(Entity entity) {
		return getPlayerVariables(entity).map(variables -> variables.PlayerBattleMode).orElse(false);
	}

	public static void playStrikeSounds(Level world, double x, double y, double z) {
		// Returns without playing anything when world.m_5776_() is true.
		if (world == null || world.m_5776_()) {
			return;
		}

		playSound(world, x, y, z, "entity.lightning_bolt.thunder", 2.0F, 1.0F);
		playSound(world, x, y, z, "minepiece:electric_shock", 2.0F, 1.0F);
		playSound(world, x, y, z, "entity.wither.shoot", 2.0F, 0.8F);
	}

	public static boolean isGrandLine(LevelAccessor world, double x, double z) {
		return GrandLineProcedure.execute(world, x, z);
	}

	public static boolean isNewWorld(LevelAccessor world, double x, double z) {
		return NewWorldProcedure.execute(world, x, z);
	}

	public static void setTexture(Entity entity, String texture) {
		// Only pirate and marine entities accept a texture here. Any other entity is left
		// unchanged.
		if (entity instanceof PirateEntity pirate) {
			pirate.setTexture(texture);
		} else if (entity instanceof MarineEntity marine) {
			marine.setTexture(texture);
		}
	}

	private static void playSound(Level world, double x, double y, double z, String soundId, float volume, float pitch) {
		// Unknown sound ids are skipped silently. The null player argument means no nearby player
		// is excluded from hearing the sound.
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(soundId));
		if (sound == null) {
			return;
		}

		world.m_6263_(null, x, y, z, sound, HakiSoundPlayer.SOUND_SOURCE, volume, pitch);
	}

}
