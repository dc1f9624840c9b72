/*
 * Static helpers over four kinds of entity state: the player-variables capability, the entity's
 * persistent NBT tag, mob effects, and attributes, plus thin wrappers around external procedures.
 * Getters read the capability through getPlayerVariables and fall back to 0.0, an empty string,
 * false or the empty stack. Setters all go through updatePlayerVariables, which applies the change
 * and then syncs. Combo count, skill timer and skill damage share persistent-NBT keys with the
 * procedures, so dealSkillDamage, performRangeAttack and runHaoshokuAbility write those keys
 * before calling a procedure and restore the combo count afterwards. Haki, gear, combo, skill and
 * cooldown states are read from an effect's amplifier or duration.
 */
package net.mcreator.voidcentury.support;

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
import net.minecraft.world.entity.EntityType;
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
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Final with a private constructor and no mutable fields, so the class is used only through its
 * static methods and all state it touches belongs to the entities passed in.
 */
public final class PlayerSkillHelper {
    public static final String SKILL_KEY = "skill";
    /**
     * Modulus for getComboProgress: the stored combo count wraps every 50, so a stored 123 reads
     * as 23.
     */
    public static final double COMBO_CYCLE = 50.0D;
    public static final ResourceLocation CHARACTER_ADVANCEMENT = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(0x488));
    public static final ResourceLocation ADVANCEMENT_ID = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(0x489));
    public static final TagKey<Item> DEVIL_FRUIT_TAG = ItemTags.create(new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(0x48A)));
    /**
     * Tick threshold for isSovereignHakiStrong: the effect counts as strong only while more than
     * 200 ticks of it remain.
     */
    private static final int HAKI_MAX_DURATION = 200;
    /**
     * Scale between stored and displayed bounty: setBounty divides by it and floors, getBounty
     * multiplies back, so 2,500 is stored as 2 and read as 2,000.
     */
    private static final double BOUNTY_UNIT = 1000.0D;
    public static final int GEAR_THIRD_LEVEL = 3;
    public static final int GEAR_FOURTH_LEVEL = 4;
    public static final int GEAR_FIFTH_LEVEL = 9;
    public static final int GEAR_NONE_LEVEL = 100;
    /**
     * Upper limit on the effect amplifier that getSkillRange adds to its multiplier, which caps
     * that multiplier at 1 + 50 × 0.025 = 2.25.
     */
    public static final int HAKI_BONUS_CAP = 50;
    /**
     * Multiplier for entity size in getSkillRange, and for the range argument in the first pass of
     * performRangeAttack.
     */
    public static final double SKILL_RANGE_SCALE = 32.0D;
    public static final double UNIT_VALUE = 1.0D;
    /**
     * Multiplier for the range argument in the second, heavier pass of performRangeAttack.
     */
    public static final double BASE_RANGE = 16.0D;

    private PlayerSkillHelper() {
    }

    /**
     * Empty for a null entity or one without the capability; resolve() turns the LazyOptional into
     * a plain Optional so that each getter can map one field and supply its own default.
     */
    public static Optional<MinepieceModVariables.PlayerVariables> getPlayerVariables(Entity player) {
        if (player == null) {
            return Optional.empty();
        }
        return player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).resolve();
    }

    /**
     * Runs the update and then syncPlayerVariables inside ifPresent, so a lambda that sets several
     * fields causes a single sync. An entity without the capability is skipped silently, and the
     * update is never run for it.
     */
    public static void updatePlayerVariables(Entity player, Consumer<MinepieceModVariables.PlayerVariables> update) {
        if (player == null) {
            return;
        }
        player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(variables -> {
            update.accept(variables);
            variables.syncPlayerVariables(player);
        });
    }

    /**
     * Skill ids are doubles compared exactly in isSkill, so callers must pass the same
     * whole-number value that was stored.
     */
    public static double getSkill(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerSkill1).orElse(0.0D);
    }

    public static boolean isSkill(Entity entity, double skill) {
        return getSkill(entity) == skill;
    }

    public static double getEnergy(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerEnergy).orElse(0.0D);
    }

    /**
     * Checks the current energy, then subtracts under a floor of 0. Without the capability
     * getEnergy gives 0, so any positive cost returns false and nothing changes.
     */
    public static boolean consumeEnergy(Entity entity, double amount) {
        if (getEnergy(entity) < amount) {
            return false;
        }
        // The subtraction reads the live value inside the lambda, not the earlier getEnergy
        // result.
        updatePlayerVariables(entity, variables ->
                variables.PlayerEnergy = Math.max(0.0D, variables.PlayerEnergy - amount));
        return true;
    }

    /**
     * Capped at PlayerEnergyMAX; with 90 of 100 and amount 25 the result is 100, not 115.
     */
    public static void restoreEnergy(Entity entity, double amount) {
        updatePlayerVariables(entity, variables ->
                variables.PlayerEnergy = Math.min(variables.PlayerEnergyMAX, variables.PlayerEnergy + amount));
    }

    public static double getMaxEnergy(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerEnergyMAX).orElse(0.0D);
    }

    /**
     * Only raises the maximum; a current maximum at or above the minimum is left as it is.
     */
    public static void ensureMaxEnergy(Entity entity, double minimum) {
        if (getMaxEnergy(entity) >= minimum) {
            return;
        }
        setMaxEnergy(entity, minimum);
    }

    /**
     * An entity already at full energy is refilled to the new maximum. For example, 100/100 set to
     * 150 becomes 150/150, while 40/100 keeps 40.
     */
    public static void setMaxEnergy(Entity entity, double maximum) {
        updatePlayerVariables(entity, variables -> {
            // Must be read before PlayerEnergyMAX is overwritten, because it compares against the
            // old maximum.
            boolean full = variables.PlayerEnergy >= variables.PlayerEnergyMAX;
            variables.PlayerEnergyMAX = maximum;
            if (full) {
                variables.PlayerEnergy = maximum;
            }
        });
    }

    /**
     * Null and empty stacks are rejected before the tag test.
     */
    public static boolean isDevilFruit(ItemStack stack) {
        return stack != null && !stack.m_41619_() && stack.m_204117_(DEVIL_FRUIT_TAG);
    }

    public static ItemStack getDevilFruit(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerDevilFruit).orElse(ItemStack.f_41583_);
    }

    /**
     * Stores a copy, so later changes to the caller's stack do not affect the stored fruit; null
     * is stored as the empty stack.
     */
    public static void setDevilFruit(Entity entity, ItemStack stack) {
        updatePlayerVariables(entity, variables -> {
            variables.PlayerDevilFruit = stack == null ? ItemStack.f_41583_ : stack.m_41777_();
            // Holding any non-empty stack switches devil abilities on, so clearDevilFruit, which
            // passes the empty stack, also switches them off.
            variables.UseDevilAbilities = stack != null && !stack.m_41619_();
        });
    }

    public static void clearDevilFruit(Entity entity) {
        setDevilFruit(entity, ItemStack.f_41583_);
    }

    /**
     * A null item or an empty stored stack gives false. hasOpeOpe, hasGuraGura, hasPikaPika and
     * hasGomuFruit all reduce to this item comparison.
     */
    public static boolean hasDevilFruitItem(Entity entity, Item item) {
        ItemStack devilFruit = getDevilFruit(entity);
        return item != null && !devilFruit.m_41619_() && devilFruit.m_150930_(item);
    }

    public static boolean hasOpeOpe(Entity entity) {
        return hasDevilFruitItem(entity, MinepieceModItems.ITEM_DEVIL_FRUIT_OPE_OPE.get());
    }

    public static boolean hasGuraGura(Entity entity) {
        return hasDevilFruitItem(entity, MinepieceModItems.ITEM_DEVIL_FRUIT_GURA_GURA.get());
    }

    public static boolean hasPikaPika(Entity entity) {
        return hasDevilFruitItem(entity, MinepieceModItems.ITEM_DEVIL_FRUIT_PIKA_PIKA.get());
    }

    /**
     * Java's % keeps the sign of the stored value, so a stored -3 reads as -3, not 47.
     */
    public static double getComboProgress(Entity entity) {
        if (entity == null) {
            return 0.0D;
        }
        // The same key is written by setComboCount and saved/restored by runHaoshokuAbility and
        // performRangeAttack.
        return entity.getPersistentData().m_128459_(StringDecoder.lookup(0x2D2)) % COMBO_CYCLE;
    }

    public static void setComboCount(Entity entity, double combo) {
        if (entity != null) {
            entity.getPersistentData().m_128347_(StringDecoder.lookup(0x2D2), combo);
        }
    }

    public static double getSelectNumber(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerSelectNumber).orElse(0.0D);
    }

    public static void runKeyChangeTechnique(LevelAccessor world, Entity entity) {
        KeyChangeTechniqueOnKeyPressedProcedure.execute(world, entity);
    }

    public static String getSelectName(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerSelectName).orElse("");
    }

    public static double getSelectCost(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerSelectCost).orElse(0.0D);
    }

    public static boolean hasPassiveTechnique(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PassiveTechnique).orElse(false);
    }

    public static boolean isPhysicalAttack(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PhysicalAttack).orElse(false);
    }

    public static boolean hasNoChangeTechnique(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.noChangeTechnique).orElse(false);
    }

    public static boolean isUsingDevilAbilities(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.UseDevilAbilities).orElse(false);
    }

    public static void setUsingDevilAbilities(Entity entity, boolean enabled) {
        updatePlayerVariables(entity, variables -> variables.UseDevilAbilities = enabled);
    }

    /**
     * Writes the name and cost into both field pairs, the PlayerSelect* ones and the p_* ones, in
     * one synced update.
     */
    public static void selectSkill(Entity entity, String skillName, double skillCost) {
        updatePlayerVariables(entity, variables -> {
            variables.PlayerSelectName = skillName;
            variables.PlayerSelectCost = skillCost;
            variables.p_skillName = skillName;
            variables.p_cost = skillCost;
        });
    }

    /**
     * Also zeroes PlayerSelectNumber, which selectSkill never sets.
     */
    public static void clearSelectedSkill(Entity entity) {
        updatePlayerVariables(entity, variables -> {
            variables.PlayerSelectName = "";
            variables.PlayerSelectCost = 0.0D;
            variables.PlayerSelectNumber = 0.0D;
            variables.p_skillName = "";
            variables.p_cost = 0.0D;
        });
    }

    public static void runKeyResetTechnique(LevelAccessor world, Entity entity) {
        KeyResetTechniqueOnKeyPressedProcedure.execute(world, entity);
    }

    /**
     * Both sides must be non-null. The damage is passed through the source's persistent NBT so
     * that DamageFixProcedure can act on it before the hit.
     */
    public static void dealSkillDamage(Entity source, LivingEntity target, double damage) {
        if (source == null || target == null) {
            return;
        }
        // Reset before DamageFixProcedure runs, so a flag left over from an earlier call does not
        // carry into this one.
        source.getPersistentData().m_128379_(StringDecoder.lookup(0x472), false);
        source.getPersistentData().m_128347_(StringDecoder.lookup(0x473), damage);
        // Runs before the hit; any change it makes to the stored damage value is picked up when
        // the value is read back on the next line.
        DamageFixProcedure.execute(source);
        // The amount is re-read from NBT rather than taken from the damage parameter, and narrowed
        // to float for hurt().
        target.m_6469_(createSkillDamageSource(target, source), (float) source.getPersistentData().m_128459_(StringDecoder.lookup(0x473)));
    }

    /** Part 001's plain hit (moved in from its copy AggroUtil): no damage for a null side or a value of 0 or less. */
    public static void dealDamageIfPositive(Entity attacker, LivingEntity target, float damage) {
        if (attacker != null && target != null && damage > 0.0F) {
            target.m_6469_(createSkillDamageSource(target, attacker), damage);
        }
    }

    /**
     * Looks up a damage type in the target level's damage-type registry by a fixed key and
     * attributes the damage to the source entity. registryOrThrow and getHolderOrThrow throw if
     * the registry or the key is missing.
     */
    private static DamageSource createSkillDamageSource(LivingEntity target, Entity source) {
        return new DamageSource(target.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(0x474)))),
                source);
    }

    /**
     * Both gates must pass: the PvP game rule in the source's level, then the platform's own
     * player-versus-player check (canHarmPlayer).
     */
    public static boolean canAttackPlayer(Player source, Player target) {
        if (source == null || target == null) {
            return false;
        }
        if (!source.m_9236_().m_46469_().m_46207_(MinepieceModGameRules.MINEPIECE_PVP)) {
            return false;
        }
        return source.m_7099_(target);
    }

    public static boolean isSkillFlagSet(Entity entity) {
        return entity != null && entity.getPersistentData().m_128471_(StringDecoder.lookup(0x475));
    }

    public static double getSkillTimer(Entity entity) {
        return entity == null ? 0.0D : entity.getPersistentData().m_128459_(StringDecoder.lookup(0x476));
    }

    /**
     * A missing key reads as 0, so the first call stores and returns 1 and the second returns 2.
     */
    public static double incrementSkillTimer(Entity entity) {
        if (entity == null) {
            return 0.0D;
        }
        double value = entity.getPersistentData().m_128459_(StringDecoder.lookup(0x476)) + UNIT_VALUE;
        entity.getPersistentData().m_128347_(StringDecoder.lookup(0x476), value);
        return value;
    }

    /**
     * Zeroes the combo count and a second timer key, then removes the SKILL effect from living
     * entities; non-living entities only get their NBT reset.
     */
    public static void resetSkill(Entity entity) {
        if (entity == null) {
            return;
        }
        setComboCount(entity, 0.0D);
        entity.getPersistentData().m_128347_(StringDecoder.lookup(0x477), 0.0D);
        if (entity instanceof LivingEntity living) {
            living.m_21195_(MinepieceModMobEffects.SKILL.get());
        }
    }

    public static double getCostValue(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerSelectCost).orElse(0.0D);
    }

    /**
     * Like selectSkill but leaves PlayerSelectName untouched.
     */
    public static void setSelectedSkillCost(Entity entity, String skillName, double cost) {
        updatePlayerVariables(entity, variables -> {
            variables.p_skillName = skillName;
            variables.p_cost = cost;
            variables.PlayerSelectCost = cost;
        });
    }

    public static boolean hasComboProgress(Entity entity) {
        return entity != null && getComboProgress(entity) != 0.0D;
    }

    public static void clearCooldown(LivingEntity entity) {
        entity.m_21195_(MinepieceModMobEffects.COOLDOWN_TIME.get());
    }

    /**
     * Applied with ambient, particles and icon all false, so the effect is not shown to the
     * player.
     */
    public static void applySkillEffect(LivingEntity entity, int duration) {
        entity.m_7292_(new MobEffectInstance(MinepieceModMobEffects.SKILL.get(), duration, 0, false, false, false));
    }

    /**
     * Durations of 0 or below are raised to 1 tick, so the cooldown effect is always applied.
     */
    public static void applyCooldown(LivingEntity entity, int duration) {
        entity.m_7292_(new MobEffectInstance(MinepieceModMobEffects.COOLDOWN_TIME.get(), Math.max(1, duration), 0, false, false, false));
    }

    /**
     * Creates the slash entity, points it along the look vector, freezes and protects it, links it
     * to the source, and only then adds it to the level. A null result from create ends the call
     * with nothing spawned.
     */
    public static void spawnSlash(ServerLevel level, Entity source, Vec3 pos, Vec3 look) {
        Entity slash = MinepieceModEntities.ENTITY_SLASH.get().m_20615_(level);
        if (slash == null) {
            return;
        }
        // Length of the look vector on the horizontal plane; pitch uses it so that vertical angle
        // is measured against horizontal distance.
        double horizontalLength = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_);
        // atan2(-x, z) gives the platform's yaw convention: look (0,0,1) gives 0°, and look
        // (1,0,0) gives -90°.
        float yaw = (float) Math.toDegrees(Math.atan2(-look.f_82479_, look.f_82481_));
        // Negated because upward pitch is negative; look (0,1,0) has horizontal length 0 and gives
        // -90°.
        float pitch = (float) -Math.toDegrees(Math.atan2(look.f_82480_, horizontalLength));
        slash.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, pitch);
        if (slash instanceof LivingEntity living) {
            living.f_20883_ = yaw;
            living.f_20885_ = yaw;
        }
        // Mobs have their AI switched off so that they keep the facing set above.
        if (slash instanceof Mob mob) {
            mob.m_21557_(true);
        }
        slash.m_20331_(true);
        // Called before addFreshEntity, so the link to the source is already in place when the
        // entity enters the world.
        SetSummonedEntityProcedure.execute(source, slash);
        level.m_7967_(slash);
    }

    /**
     * Unlike the skill effect, the stun shows particles (the fifth constructor argument is true).
     */
    public static void applyStun(LivingEntity entity, int duration, int amplifier) {
        entity.m_7292_(new MobEffectInstance(MinepieceModMobEffects.STUN.get(), duration, amplifier, false, true));
    }

    public static int getArmamentHakiLevel(LivingEntity entity) {
        return getAttributeLevel(entity, MinepieceModAttributes.ARMAMENT_HAKI_LEVEL.get());
    }

    public static int getObservationHakiLevel(LivingEntity entity) {
        return getAttributeLevel(entity, MinepieceModAttributes.OBSERVATION_HAKI_LEVEL.get());
    }

    public static MobEffect getSovereignHakiEffect() {
        return MinepieceModMobEffects.SOVEREIGN_HAKI.get();
    }

    /**
     * Returns amplifier + 1, so amplifier 0 reads as level 1 and a missing effect as 0.
     * getSkillRange adds this level directly to the range.
     */
    public static int getSovereignHakiLevel(LivingEntity entity) {
        if (entity == null) {
            return 0;
        }
        MobEffectInstance instance = entity.m_21124_(MinepieceModMobEffects.SOVEREIGN_HAKI.get());
        return instance == null ? 0 : instance.m_19564_() + 1;
    }

    /** Removes the three Haki effects and flight (from 001's copy AggroUtil, for CuffHandler). */
    public static void clearHakiEffects(LivingEntity entity) {
        entity.m_21195_(MinepieceModMobEffects.ARMAMENT_HAKI.get());
        entity.m_21195_(MinepieceModMobEffects.OBSERVATION_HAKI.get());
        entity.m_21195_(MinepieceModMobEffects.SOVEREIGN_HAKI.get());
        entity.m_21195_(MinepieceModMobEffects.FLY_EFFECT.get());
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

    /**
     * Depends on remaining duration, not amplifier: an effect with 201 or more ticks left gives
     * true.
     */
    public static boolean isSovereignHakiStrong(LivingEntity entity) {
        if (entity == null) {
            return false;
        }
        MobEffectInstance instance = entity.m_21124_(MinepieceModMobEffects.SOVEREIGN_HAKI.get());
        return instance != null && instance.m_19557_() > HAKI_MAX_DURATION;
    }

    /**
     * Truncates the attribute's current value (base plus modifiers) to int; a null entity or an
     * attribute the entity lacks gives 0.
     */
    private static int getAttributeLevel(LivingEntity entity, Attribute attribute) {
        if (entity == null) {
            return 0;
        }
        AttributeInstance instance = entity.m_21051_(attribute);
        return instance == null ? 0 : (int) instance.m_22135_();
    }

    /**
     * Gives -1 when no GEAR effect is present, otherwise the raw amplifier, which the GEAR_*_LEVEL
     * constants and isGearFirst/Second/Fourth compare against. Unlike most methods here it has no
     * null check on the entity.
     */
    public static int getGearLevel(LivingEntity entity) {
        MobEffectInstance instance = entity.m_21124_(MinepieceModMobEffects.GEAR.get());
        return instance == null ? -1 : instance.m_19564_();
    }

    public static boolean isGearFourth(LivingEntity entity) {
        return getGearLevel(entity) == GEAR_FOURTH_LEVEL;
    }

    public static boolean isGearSecond(LivingEntity entity) {
        return getGearLevel(entity) == 2;
    }

    public static boolean isGearFirst(LivingEntity entity) {
        return getGearLevel(entity) == 1;
    }

    public static boolean hasPlayerForm(Entity entity) {
        return getPlayerForm(entity) != 0.0D;
    }

    public static double getPlayerForm(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.player_form).orElse(0.0D);
    }

    /** Writes the host's player_form (001 MobPreviewRenderer's preview). */
    public static void setPlayerForm(Entity entity, double form) {
        updatePlayerVariables(entity, variables -> variables.player_form = form);
    }

    /**
     * Builds a new array on each call. Each row is an attribute followed by the UUID of the
     * modifier that a form adds to it; removeFormModifiers casts index 0 and index 1 to those
     * types.
     */
    private static Object[][] getFormModifiers() {
        return new Object[][]{
                {Attributes.f_22281_, UUID.fromString(StringDecoder.lookup(0x478))},
                {Attributes.f_22285_, UUID.fromString(StringDecoder.lookup(0x479))},
                {ForgeMod.STEP_HEIGHT_ADDITION.get(), UUID.fromString(StringDecoder.lookup(0x47A))},
                {Attributes.f_22278_, UUID.fromString(StringDecoder.lookup(0x47B))},
                {MinepieceModAttributes.SIZE.get(), UUID.fromString(StringDecoder.lookup(0x47C))}
        };
    }

    /**
     * Undoes a form in three independent steps: the form attribute's base value back to 0, the
     * player_form variable back to 0, and removal of each listed modifier by UUID. Returns true if
     * any step changed something.
     */
    public static boolean removeFormModifiers(LivingEntity entity) {
        boolean removed = false;
        AttributeInstance formAttribute = entity.m_21051_(getFormAttribute());
        // Only a non-zero base value counts as a change, so calling this on an entity with no form
        // returns false and syncs nothing.
        if (formAttribute != null && formAttribute.m_22115_() != 0.0D) {
            formAttribute.m_22100_(0.0D);
            removed = true;
        }
        if (getPlayerForm(entity) != 0.0D) {
            updatePlayerVariables(entity, variables -> variables.player_form = 0.0D);
            removed = true;
        }
        // Only attributes the entity has and modifiers actually present are touched, so a partial
        // form is still cleaned up.
        for (Object[] modifier : getFormModifiers()) {
            AttributeInstance instance = entity.m_21051_((Attribute) modifier[0]);
            if (instance != null && instance.m_22111_((UUID) modifier[1]) != null) {
                instance.m_22120_((UUID) modifier[1]);
                removed = true;
            }
        }
        // Players are skipped; other entities that changed get the name property copied back from
        // a fresh template of their type.
        if (removed && !(entity instanceof Player)) {
            copyEntityName(entity);
        }
        return removed;
    }

    // Copies a string property from a freshly created entity of the same type onto this one via reflection.
    private static void copyEntityName(LivingEntity entity) {
        try {
            // The template is created in the same level but never added to it; it exists only so
            // its property can be read.
            Entity template = entity.m_6095_().m_20615_(entity.m_9236_());
            if (template == null) {
                return;
            }
            Object name = template.getClass().getMethod(StringDecoder.lookup(0x47D)).invoke(template);
            // Copied only when the result is a non-empty String that differs from one fixed value;
            // other values, and any reflection or runtime failure, leave the entity unchanged.
            if (name instanceof String customName && !customName.isEmpty() && !customName.equals(StringDecoder.lookup(0xAF))) {
                entity.getClass().getMethod(StringDecoder.lookup(0x47E), String.class).invoke(entity, customName);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
    }

    public static void equipMarineUniform(Mob entity) {
        equipSlot(entity, EquipmentSlot.HEAD, MinepieceModItems.UNIFORM_MARINE_1_HELMET.get());
        equipSlot(entity, EquipmentSlot.CHEST, MinepieceModItems.UNIFORM_AKAINU_2_CHESTPLATE.get());
        equipSlot(entity, EquipmentSlot.LEGS, MinepieceModItems.CLOTHES_CP_0_LEGGINGS.get());
        equipSlot(entity, EquipmentSlot.FEET, MinepieceModItems.CLOTHES_CP_0_BOOTS.get());
    }

    /**
     * A drop chance of 0 keeps the equipped uniform piece from dropping when the mob dies.
     */
    private static void equipSlot(Mob entity, EquipmentSlot slot, Item item) {
        entity.m_8061_(slot, new ItemStack(item));
        entity.m_21409_(slot, 0.0F);
    }

    // Bounty is stored in units of BOUNTY_UNIT.
    public static double getBounty(Entity entity) {
        // The stored value is in whole units, so a stored 3 reads as 3,000.
        return getPlayerVariables(entity).map(variables -> variables.PlayerBounty).orElse(0.0D) * BOUNTY_UNIT;
    }

    public static String getCrewName(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.pirates_crew_name).orElse("");
    }

    public static String getCrewNameOrUuid(Entity entity) {
        String crewName = getCrewName(entity);
        // Falls back to "@" plus the entity's UUID when no crew name is stored; the fallback needs
        // a non-null entity.
        return crewName.isEmpty() ? "@" + entity.m_20148_() : crewName;
    }

    public static void setBounty(Entity entity, double bounty) {
        // Negative input is treated as 0 and the remainder is dropped, so 2,999 is stored as 2.
        double storedBounty = Math.floor(Math.max(0.0D, bounty) / BOUNTY_UNIT);
        updatePlayerVariables(entity, variables -> variables.PlayerBounty = storedBounty);
    }

    /** As setBounty, and the host's previous bounty too (from 001's copy AggroUtil, for the bounty mixins). */
    public static void setBountyAndOld(Entity entity, double bounty) {
        // Computes the same stored value as setBounty and writes it to both fields in one synced
        // update.
        double storedBounty = Math.floor(Math.max(0.0D, bounty) / BOUNTY_UNIT);
        updatePlayerVariables(entity, variables -> {
            variables.PlayerBounty = storedBounty;
            variables.PlayerBountyOld = storedBounty;
        });
    }

    public static boolean hasSkillEffect(LivingEntity entity) {
        return entity.m_21023_(MinepieceModMobEffects.SKILL.get());
    }

    public static boolean hasCooldownCombat(LivingEntity entity) {
        return entity.m_21023_(MinepieceModMobEffects.COOLDOWN_TIME_COMBAT.get());
    }

    public static boolean hasComboEffect(LivingEntity entity) {
        return entity.m_21023_(MinepieceModMobEffects.COMBO.get());
    }

    /**
     * Null-safe version of the amplifier read: a null entity or a missing COMBO effect gives -1,
     * and amplifier 0 gives 0.
     */
    public static int getComboLevel(LivingEntity entity) {
        MobEffectInstance instance = entity == null ? null : entity.m_21124_(MinepieceModMobEffects.COMBO.get());
        return instance == null ? -1 : instance.m_19564_();
    }

    public static String getSyncedAnimation(Entity entity) {
        return entity instanceof EntityStrikeEntity strike ? strike.getSyncedAnimation() : "";
    }

    public static String getTexture(Entity entity) {
        return entity instanceof EntityStrikeEntity strike ? strike.getTexture() : "";
    }

    /**
     * True while SKILL is active and COOLDOWN_TIME_COMBAT is not; isUsingTechnique applies the
     * same test.
     */
    public static boolean isSkillOnCooldown(LivingEntity entity) {
        return hasSkillEffect(entity) && !hasCooldownCombat(entity);
    }

    public static Attribute getFormAttribute() {
        return MinepieceModAttributes.FORM.get();
    }

    /**
     * Only ServerPlayer instances are checked; other entities, and ids the server does not know,
     * give false.
     */
    public static boolean hasAdvancement(Entity entity, String advancementId) {
        if (entity instanceof ServerPlayer player) {
            Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation(advancementId));
            return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
        }
        return false;
    }

    /**
     * Awards each criterion still remaining, which completes the advancement; ids that are unknown
     * or already done return early and do nothing.
     */
    public static void grantAdvancement(Entity entity, String advancementId) {
        if (entity instanceof ServerPlayer player) {
            Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation(advancementId));
            if (advancement == null) {
                return;
            }
            AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
            if (progress.m_8193_()) {
                return;
            }
            for (String criterion : progress.m_8219_()) {
                player.m_8960_().m_135988_(advancement, criterion);
            }
        }
    }

    public static void runHaoshokuHaki(LevelAccessor world, Entity entity) {
        HaoshokuHakiProcedure.execute(world, entity);
    }

    public static void runSelectFighter(LevelAccessor world, Entity entity) {
        SelectFighterProcedure.execute(world, entity);
    }

    /**
     * Builds the item stacks passed to SelectedArmorEquipProcedure: four clothing pieces, a
     * 32-count bullet stack, a gold pistol and two empty stacks, in the order that procedure's
     * parameters take them.
     */
    public static void giveCharlosOutfit(Entity entity) {
        ItemStack bullet = new ItemStack(MinepieceModItems.ITEM_BULLET.get());
        bullet.m_41764_(32);
        SelectedArmorEquipProcedure.execute(entity,
                new ItemStack(MinepieceModItems.CLOTHES_CHARLOS_CHESTPLATE.get()),
                new ItemStack(MinepieceModItems.CLOTHES_CHARLOS_BOOTS.get()),
                new ItemStack(MinepieceModItems.CLOTHES_CHARLOS_HELMET.get()),
                new ItemStack(MinepieceModItems.CLOTHES_CHARLOS_LEGGINGS.get()),
                bullet,
                ItemStack.f_41583_,
                new ItemStack(MinepieceModItems.PISTOL_GOLD.get()),
                ItemStack.f_41583_);
    }

    public static MobEffect getGearEffect() {
        return MinepieceModMobEffects.GEAR.get();
    }

    public static void applyGearEffect(LivingEntity entity, int amplifier, int duration) {
        if (entity == null) {
            return;
        }
        // Both flags are false: the effect is not ambient and shows no particles.
        entity.m_7292_(new MobEffectInstance(getGearEffect(), duration, amplifier, false, false));
    }

    public static void runSelectGarp(LevelAccessor world, Entity entity) {
        SelectGarpProcedure.execute(world, entity);
    }

    public static void runSelectRoger(LevelAccessor world, Entity entity) {
        SelectRogerProcedure.execute(world, entity);
    }

    public static void runSelectNoSkill(LevelAccessor world, Entity entity) {
        SelectNoSkillProcedure.execute(world, entity);
    }

    /**
     * The skill id is written and synced before SelectedProcedure runs, so the procedure reads the
     * new value; setSkill writes the id without running it.
     */
    public static void selectSkillOne(LevelAccessor world, Entity entity, double skillId) {
        updatePlayerVariables(entity, variables -> variables.PlayerSkill1 = skillId);
        SelectedProcedure.execute(world, entity);
    }

    public static void setSkill(Entity entity, double skillId) {
        updatePlayerVariables(entity, variables -> variables.PlayerSkill1 = skillId);
    }

    public static void onRespawn(ServerPlayer player) {
        WhenRespawnProcedure.execute(player.m_9236_(), player);
    }

    public static ItemStack createGomuFruit() {
        return new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get());
    }

    public static boolean hasGomuFruit(Entity entity) {
        return hasDevilFruitItem(entity, MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get());
    }

    public static Item getAceItem() {
        return MinepieceModItems.ACE.get();
    }

    public static void applySovereignHaki(LivingEntity entity, int amplifier, int duration) {
        if (entity == null) {
            return;
        }
        entity.m_7292_(new MobEffectInstance(MinepieceModMobEffects.SOVEREIGN_HAKI.get(), duration, amplifier, true, true));
    }

    /**
     * The combo count is saved before AbilityHaoshokuProcedure and written back after it, so any
     * change the procedure makes to that key is undone.
     */
    public static void runHaoshokuAbility(LevelAccessor world, Entity entity, ItemStack stack) {
        double combo = entity == null ? 0.0D : entity.getPersistentData().m_128459_(StringDecoder.lookup(0x2D2));
        AbilityHaoshokuProcedure.execute(world, entity, stack);
        setComboCount(entity, combo);
    }

    /**
     * Runs RangeAttackProcedure twice on shared NBT keys. The first pass uses damage 3 over 32 ×
     * range, the second damage 12 over 16 × range. A flag is held true for both passes and cleared
     * afterwards, and the combo count is restored at the end.
     */
    public static void performRangeAttack(LevelAccessor world, Entity entity, double x, double y, double z, double range) {
        if (entity == null) {
            return;
        }
        // Saved first, so the final setComboCount undoes any combo changes made by either pass.
        double combo = entity.getPersistentData().m_128459_(StringDecoder.lookup(0x2D2));
        CompoundTag data = entity.getPersistentData();
        data.m_128379_(StringDecoder.lookup(0x47F), true);
        data.m_128347_(StringDecoder.lookup(0x473), 3.0D);
        data.m_128347_(StringDecoder.lookup(0x480), SKILL_RANGE_SCALE * range);
        data.m_128347_(StringDecoder.lookup(0x481), 0.0D);
        // Set only before the first pass, so the second pass still sees 7 under this key.
        data.m_128347_(StringDecoder.lookup(0x482), 7.0D);
        RangeAttackProcedure.execute(world, x, y, z, entity);
        // Overwrites the damage and range keys left by the first pass; with range 2 the passes
        // cover 64 and then 32.
        data.m_128347_(StringDecoder.lookup(0x473), 12.0D);
        data.m_128347_(StringDecoder.lookup(0x480), BASE_RANGE * range);
        data.m_128347_(StringDecoder.lookup(0x481), 0.0D);
        RangeAttackProcedure.execute(world, x, y, z, entity);
        // Cleared after the second pass, so the flag is set only while the range attacks run.
        data.m_128379_(StringDecoder.lookup(0x47F), false);
        setComboCount(entity, combo);
    }

    /**
     * Returns null on a client-side world, for a null source, or when spawning fails; otherwise
     * returns the created entity.
     */
    public static Entity spawnHakiEntity(LevelAccessor world, Entity source, double x, double y, double z, double range) {
        if (!(world instanceof ServerLevel level) || source == null) {
            return null;
        }
        // Spawned as MOB_SUMMONED at the block containing (x, y, z), then moved to the exact
        // coordinates with a random yaw from 0 to 360.
        Entity entity = MinepieceModEntities.ENTITY_HAOSHOKU_HAKI_2.get()
                .m_262451_(level, null, null, BlockPos.m_274561_(x, y, z), MobSpawnType.MOB_SUMMONED, false, false);
        if (entity == null) {
            return null;
        }
        entity.m_7678_(x, y, z, level.m_213780_().m_188501_() * 360.0F, 0.0F);
        enableEntityFlag(entity);
        // The size attribute gets base √(source size × range) when the entity has it; size 2 and
        // range 8 give 4.
        if (entity instanceof LivingEntity living && living.m_21204_().m_22171_(MinepieceModAttributes.SIZE.get())) {
            double size = ReturnEntitySizeProcedure.execute(source);
            living.m_21051_(MinepieceModAttributes.SIZE.get()).m_22100_(Math.sqrt(size * range));
        }
        level.m_7967_(entity);
        return entity;
    }

    public static void runCursedTechniqueAir(LevelAccessor world, Entity entity) {
        if (entity == null) {
            return;
        }
        ChangeCursedTechniqueRightClickedInAirProcedure.execute(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
    }

    // Looks up a static data accessor on the entity class by reflection and sets it to true.
    private static void enableEntityFlag(Entity entity) {
        try {
            // Reads a static field by name (get(null)) and uses its value as a boolean data
            // accessor on the entity's synced data.
            Object dataParameter = entity.getClass().getField(StringDecoder.lookup(0x483)).get(null);
            entity.m_20088_().m_135381_((EntityDataAccessor<Boolean>) dataParameter, true);
        } catch (ReflectiveOperationException | ClassCastException exception) {
            // Lookup or cast failures are only logged at debug level, and the entity is left
            // without the flag.
            VoidCenturyMod.LOGGER.debug(StringDecoder.lookup(0x484), exception.toString());
        }
    }

    public static boolean hasOnlyCharacterAdvancement(ServerPlayer player) {
        return hasCharacterAdvancement(player) && !hasSkillEffect(player);
    }

    /**
     * Checks the single ADVANCEMENT_ID; a null player or a player with no server gives false.
     */
    public static boolean hasCharacterAdvancement(ServerPlayer player) {
        if (player == null || player.m_20194_() == null) {
            return false;
        }
        Advancement advancement = player.m_20194_().m_129889_().m_136041_(ADVANCEMENT_ID);
        return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
    }

    /**
     * Range = 32 × size × (1 + min(amplifier, 50) × 0.025) + sovereign haki level. Size 1,
     * amplifier 4 and amplifier-1 sovereign haki (level 2) give 32 × 1.1 + 2 = 37.2. Non-living
     * entities get only the size term.
     */
    public static double getSkillRange(Entity entity) {
        if (entity == null) {
            return 0.0D;
        }
        int speed = 0;
        int sovereignHaki = 0;
        if (entity instanceof LivingEntity living) {
            MobEffectInstance speedInstance = living.m_21124_(MobEffects.f_19600_);
            speed = speedInstance == null ? 0 : speedInstance.m_19564_();
            sovereignHaki = getSovereignHakiLevel(living);
        }
        double size = ReturnEntitySizeProcedure.execute(entity);
        return SKILL_RANGE_SCALE * size * (UNIT_VALUE + Math.min(speed, HAKI_BONUS_CAP) * 0.025D) + sovereignHaki * UNIT_VALUE;
    }

    public static boolean canLogicAttack(LevelAccessor world, Entity source, Entity target) {
        return source != null && target != null && LogicAttackProcedure.execute(world, source, target);
    }

    public static boolean isBattleMode(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerBattleMode).orElse(false);
    }

    public static void playSkillSounds(Level level, double x, double y, double z) {
        // Server side only: client levels return before any sound is looked up.
        if (level == null || level.m_5776_()) {
            return;
        }
        playSound(level, x, y, z, StringDecoder.lookup(0x485), 2.0F, 1.0F);
        playSound(level, x, y, z, StringDecoder.lookup(0x486), 2.0F, 1.0F);
        playSound(level, x, y, z, StringDecoder.lookup(0x487), 2.0F, 0.8F);
    }

    public static boolean isOnGrandLine(LevelAccessor world, double x, double z) {
        return GrandLineProcedure.execute(world, x, z);
    }

    public static boolean isInNewWorld(LevelAccessor world, double x, double z) {
        return NewWorldProcedure.execute(world, x, z);
    }

    public static void setEntityTexture(Entity entity, String texture) {
        if (entity instanceof PirateEntity pirate) {
            pirate.setTexture(texture);
        } else if (entity instanceof MarineEntity marine) {
            marine.setTexture(texture);
        }
    }

    private static void playSound(Level level, double x, double y, double z, String soundId, float volume, float pitch) {
        // Sound ids missing from the registry are skipped, so one unknown id does not stop the
        // other two sounds.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(soundId));
        if (sound == null) {
            return;
        }
        // A null player as the first argument plays the sound for every nearby listener.
        level.m_6263_(null, x, y, z, sound, SoundCategories.DEFAULT, volume, pitch);
    }

    /**
     * Exact entity paths that isProtectedEntity treats as protected, in addition to its two prefix
     * matches. (Moved from 001 misc/AggroUtil, its left-out copy, with its 001 string numbers.)
     */
    private static final java.util.Set<String> SPECIAL_ENTITY_IDS = java.util.Set.of(net.mcreator.voidcentury.misc.StringTable.getString(2095), net.mcreator.voidcentury.misc.StringTable.getString(2096), net.mcreator.voidcentury.misc.StringTable.getString(2097), net.mcreator.voidcentury.misc.StringTable.getString(2098), net.mcreator.voidcentury.misc.StringTable.getString(2099), net.mcreator.voidcentury.misc.StringTable.getString(2100), net.mcreator.voidcentury.misc.StringTable.getString(2101), net.mcreator.voidcentury.misc.StringTable.getString(2102), net.mcreator.voidcentury.misc.StringTable.getString(2103), net.mcreator.voidcentury.misc.StringTable.getString(2104), net.mcreator.voidcentury.misc.StringTable.getString(2105), net.mcreator.voidcentury.misc.StringTable.getString(2106), net.mcreator.voidcentury.misc.StringTable.getString(2107), net.mcreator.voidcentury.misc.StringTable.getString(2108), net.mcreator.voidcentury.misc.StringTable.getString(2109), net.mcreator.voidcentury.misc.StringTable.getString(2110), net.mcreator.voidcentury.misc.StringTable.getString(2111), net.mcreator.voidcentury.misc.StringTable.getString(2112));

    /**
     * Two steps: the entity type's namespace must equal one of two fixed strings, and then its
     * path must start with one of two prefixes or appear in SPECIAL_ENTITY_IDS.
     */
    public static boolean isProtectedEntity(Entity entity) {
        ResourceLocation id = EntityType.m_20613_(entity.m_6095_());
        // Any other namespace returns false before the path is examined.
        if (!id.m_135827_().equals(net.mcreator.voidcentury.misc.StringTable.getString(262)) && !id.m_135827_().equals(net.mcreator.voidcentury.misc.StringTable.getString(883))) {
            return false;
        } else {
            String path = id.m_135815_();
            return path.startsWith(net.mcreator.voidcentury.misc.StringTable.getString(2066))
                || path.startsWith(net.mcreator.voidcentury.misc.StringTable.getString(2067))
                || SPECIAL_ENTITY_IDS.contains(path);
        }
    }

    /** The Sanji leg form of the player's variables (moved in from 001 misc/AggroUtil, called as AbilityHelper.getSanjiForm). */
    public static double getSanjiForm(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.form_sanji).orElse(0.0D);
    }

    /** Using a technique: the skill effect without a basic hit's combat cooldown (moved in from 002 compat/MinePieceBridge). */
    public static boolean isUsingTechnique(LivingEntity entity) {
        // Same expression as isSkillOnCooldown, so the two methods always agree.
        return hasSkillEffect(entity) && !hasCooldownCombat(entity);
    }
}
