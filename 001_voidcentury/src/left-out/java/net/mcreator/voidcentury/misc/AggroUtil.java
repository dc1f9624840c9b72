/*
 * Static helpers that read and change a player's stored skill, energy, devil fruit, bounty and
 * form values, manage the mod's skill, cooldown, haki and gear mob effects, and spawn helper
 * entities for skills. Most getters go through getPlayerVariables and fall back to a neutral
 * default (0, false, an empty string or the empty stack) when the entity is null or lacks the
 * capability. Most setters go through withPlayerVariables, which applies the change and then calls
 * the sync. Separate state lives in each entity's persistent NBT, above all a counter key shared
 * by getCounterRemainder, setCounter, activateSkill, isCounterMax and the wrappers that save and
 * restore it around procedure calls. Many other methods are thin wrappers over the mod's
 * procedures, attributes and advancements.
 */
package net.mcreator.voidcentury.misc;

import java.util.Optional;
import java.util.Set;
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
import net.mcreator.minepiece.procedures.KeyChangeTechniqueDevilFruitProcedure;
import net.mcreator.minepiece.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.mcreator.minepiece.procedures.KeyResetTechniqueOnKeyPressedProcedure;
import net.mcreator.minepiece.procedures.LogicAttackProcedure;
import net.mcreator.minepiece.procedures.NewWorldProcedure;
import net.mcreator.minepiece.procedures.PlayAnimationEntity2Procedure;
import net.mcreator.minepiece.procedures.RangeAttackProcedure;
import net.mcreator.minepiece.procedures.ResetCounterProcedure;
import net.mcreator.minepiece.procedures.ReturnCharactorDevilFrutiProcedure;
import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.minepiece.procedures.SelectFighterProcedure;
import net.mcreator.minepiece.procedures.SelectGarpProcedure;
import net.mcreator.minepiece.procedures.SelectNoSkillProcedure;
import net.mcreator.minepiece.procedures.SelectRogerProcedure;
import net.mcreator.minepiece.procedures.SelectedArmorEquipProcedure;
import net.mcreator.minepiece.procedures.SelectedProcedure;
import net.mcreator.minepiece.procedures.SetRangedAmmoProcedure;
import net.mcreator.minepiece.procedures.SetSummonedEntityProcedure;
import net.mcreator.minepiece.procedures.WhenRespawnProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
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
 * Holds no instance state: the private constructor blocks instantiation and every member is
 * static.
 */
public final class AggroUtil {
    public static final String SKILL_KEY = "skill";
    /**
     * Same period as the literal 50 in getCounterRemainder, where a counter of 120 leaves a
     * remainder of 20.
     */
    public static final double COOLDOWN_CYCLE = 50.0;
    public static final ResourceLocation FIRST_ADVANCEMENT = new ResourceLocation(StringTable.getString(262), StringTable.getString(2092));
    /**
     * Looked up by hasDefaultAdvancement; both advancement ids use the same namespace entry from
     * the table.
     */
    public static final ResourceLocation SECOND_ADVANCEMENT = new ResourceLocation(StringTable.getString(262), StringTable.getString(2093));
    /**
     * Items in this tag are what isDevilFruit accepts.
     */
    public static final TagKey<Item> DEVIL_FRUIT_TAG = ItemTags.create(new ResourceLocation(StringTable.getString(262), StringTable.getString(2094)));
    /**
     * Entity paths that isProtectedEntity accepts on top of its two prefixes. Set.of throws when
     * two elements are equal, so two identical table entries here would fail class initialisation.
     */
    private static final Set<String> SPECIAL_ENTITY_IDS = Set.of(StringTable.getString(2095), StringTable.getString(2096), StringTable.getString(2097), StringTable.getString(2098), StringTable.getString(2099), StringTable.getString(2100), StringTable.getString(2101), StringTable.getString(2102), StringTable.getString(2103), StringTable.getString(2104), StringTable.getString(2105), StringTable.getString(2106), StringTable.getString(2107), StringTable.getString(2108), StringTable.getString(2109), StringTable.getString(2110), StringTable.getString(2111), StringTable.getString(2112));
    /**
     * Same number as the 200-tick threshold isSovereignHakiLong compares against.
     */
    private static final int LONG_DURATION = 200;
    /**
     * Bounties are stored divided by this step: setBounty turns 2500 into a stored 2, and
     * getBounty turns that 2 back into 2000.
     */
    public static final double BOUNTY_STEP = 1000.0;
    public static final int TIER_LOW = 3;
    public static final int TIER_MID = 4;
    public static final String RACE_ITEM_KEY = "voidcentury_race_item";
    public static final int MAX_SKILL_SLOTS = 9;
    public static final int PERCENT_SCALE = 100;
    public static final int HALF_CYCLE = 50;
    public static final double BASE_RANGE = 32.0;
    public static final double UNIT_VALUE = 1.0;
    public static final double SMALL_RANGE = 16.0;

    private AggroUtil() {
    }

    /**
     * Empty for a null entity or one without the player capability, which lets each getter below
     * supply its default with a single map/orElse chain.
     */
    public static Optional<MinepieceModVariables.PlayerVariables> getPlayerVariables(Entity entity) {
        if (entity == null) {
            return Optional.empty();
        } else {
            return entity.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).resolve();
        }
    }

    // Applies the change and syncs the variables to the client.
    public static void withPlayerVariables(Entity entity, Consumer<MinepieceModVariables.PlayerVariables> action) {
        // Null or capability-less entities are skipped silently, so setters are harmless on mobs.
        // The sync runs once per call after the action, so several fields changed in one action
        // share one sync.
        if (entity != null) {
            entity.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                action.accept((MinepieceModVariables.PlayerVariables)capability);
                ((MinepieceModVariables.PlayerVariables)capability).syncPlayerVariables(entity);
            });
        }
    }

    /**
     * A missing capability reads as 0, so hasSkillValue(entity, 0) is true for entities without
     * player variables.
     */
    public static double getSkillValue(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerSkill1).orElse(0.0);
    }

    public static double getSanjiForm(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.form_sanji).orElse(0.0);
    }

    /**
     * Exact double comparison; callers must pass the same value that was stored.
     */
    public static boolean hasSkillValue(Entity entity, double value) {
        return getSkillValue(entity) == value;
    }

    public static double getEnergy(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerEnergy).orElse(0.0);
    }

    /**
     * Checks first, then subtracts with a floor of 0. With 30 energy, an amount of 50 returns
     * false and changes nothing, while 20 leaves 10. Entities without variables read 0 energy, so
     * every positive amount fails for them.
     */
    public static boolean consumeEnergy(Entity entity, double amount) {
        if (getEnergy(entity) < amount) {
            return false;
        } else {
            withPlayerVariables(entity, variables -> variables.PlayerEnergy = Math.max(0.0, variables.PlayerEnergy - amount));
            return true;
        }
    }

    /**
     * Capped at PlayerEnergyMAX: with 90 energy, a max of 100 and an amount of 25, the result is
     * 100, not 115.
     */
    public static void restoreEnergy(Entity entity, double amount) {
        withPlayerVariables(entity, variables -> variables.PlayerEnergy = Math.min(variables.PlayerEnergyMAX, variables.PlayerEnergy + amount));
    }

    public static double getMaxEnergy(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerEnergyMAX).orElse(0.0);
    }

    /**
     * Only ever raises: a current max of 120 with maxEnergy 100 returns early, so callers can use
     * it to guarantee a minimum.
     */
    public static void raiseMaxEnergy(Entity entity, double maxEnergy) {
        if (getMaxEnergy(entity) >= maxEnergy) {
            return;
        }
        setMaxEnergy(entity, maxEnergy);
    }

    // A full energy bar stays full when the maximum changes.
    public static void setMaxEnergy(Entity entity, double maxEnergy) {
        withPlayerVariables(entity, variables -> {
            // Fullness is judged against the old max before it is replaced. 50 of 50 raised to 80
            // becomes 80 of 80, while 40 of 50 stays at 40 with a max of 80.
            boolean wasFull = variables.PlayerEnergy >= variables.PlayerEnergyMAX;
            variables.PlayerEnergyMAX = maxEnergy;
            if (wasFull) {
                variables.PlayerEnergy = maxEnergy;
            }
        });
    }

    /**
     * Null and empty stacks are rejected before the tag check runs.
     */
    public static boolean isDevilFruit(ItemStack stack) {
        return stack != null && !stack.m_41619_() && stack.m_204117_(DEVIL_FRUIT_TAG);
    }

    public static ItemStack getDevilFruit(Entity entity) {
        // The empty stack is returned when no variables exist, so callers never get null.
        return getPlayerVariables(entity).map(variables -> variables.PlayerDevilFruit).orElse(ItemStack.f_41583_);
    }

    public static void setDevilFruit(Entity entity, ItemStack stack) {
        withPlayerVariables(entity, variables -> {
            // Null is stored as the empty stack, so getDevilFruit never returns null.
            variables.PlayerDevilFruit = stack != null ? stack.m_41777_() : ItemStack.f_41583_;
            // The ability flag follows the stack: any non-empty fruit turns it on, and
            // clearDevilFruit turns it off.
            variables.UseDevilAbilities = stack != null && !stack.m_41619_();
        });
    }

    public static void clearDevilFruit(Entity entity) {
        setDevilFruit(entity, ItemStack.f_41583_);
    }

    /**
     * Compares the stored stack's item only. A null item or an empty stored fruit gives false.
     */
    public static boolean hasDevilFruitItem(Entity entity, Item item) {
        ItemStack fruit = getDevilFruit(entity);
        return item != null && !fruit.m_41619_() && fruit.m_150930_(item);
    }

    public static boolean hasOpeOpe(Entity entity) {
        return hasDevilFruitItem(entity, (Item)MinepieceModItems.ITEM_DEVIL_FRUIT_OPE_OPE.get());
    }

    public static boolean hasGuraGura(Entity entity) {
        return hasDevilFruitItem(entity, (Item)MinepieceModItems.ITEM_DEVIL_FRUIT_GURA_GURA.get());
    }

    public static boolean hasPikaPika(Entity entity) {
        return hasDevilFruitItem(entity, (Item)MinepieceModItems.ITEM_DEVIL_FRUIT_PIKA_PIKA.get());
    }

    /**
     * Returns the stored counter modulo 50: 120 gives 20 and 100 gives 0. activateSkill writes the
     * same key and setCounter overwrites it.
     */
    public static double getCounterRemainder(Entity entity) {
        if (entity == null) {
            return 0.0;
        } else {
            CompoundTag data = entity.getPersistentData();
            return data.m_128459_(StringTable.getString(1276)) % 50.0;
        }
    }

    public static void setCounter(Entity entity, double value) {
        if (entity != null) {
            entity.getPersistentData().m_128347_(StringTable.getString(1276), value);
        }
    }

    public static double getSelectNumber(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerSelectNumber).orElse(0.0);
    }

    /**
     * Thin wrapper; the procedure receives the world and entity unchanged.
     */
    public static void executeChangeTechnique(LevelAccessor world, Entity entity) {
        KeyChangeTechniqueOnKeyPressedProcedure.execute(world, entity);
    }

    public static void executeChangeTechniqueFruit(LevelAccessor world, Entity entity, double value) {
        // Fruit and skill value are read at call time and passed alongside the caller's value.
        KeyChangeTechniqueDevilFruitProcedure.execute(world, entity, getDevilFruit(entity), value, getSkillValue(entity));
    }

    // Returns a task that restores the current technique selection.
    public static Runnable snapshotSelection(Entity entity) {
        // The fields are copied into locals now, so the returned task restores this moment even if
        // the selection changes before it runs. With no variables, a no-op task is returned.
        MinepieceModVariables.PlayerVariables current = getPlayerVariables(entity).orElse(null);
        if (current == null) {
            return () -> {};
        } else {
            double selectNumber = current.PlayerSelectNumber;
            double selectCost = current.PlayerSelectCost;
            double selectCostOrigin = current.PlayerSelectCostOrgin;
            boolean physicalAttack = current.PhysicalAttack;
            boolean passiveTechnique = current.PassiveTechnique;
            boolean noChangeTechnique = current.noChangeTechnique;
            String selectName = current.PlayerSelectName;
            String overlayCost = current.OverlayCost;
            String overlayEnergy = current.OverlayEnergy;
            // Restoring goes through withPlayerVariables, so running the task also triggers the
            // sync.
            return () -> withPlayerVariables(entity, variables -> {
                variables.PlayerSelectNumber = selectNumber;
                variables.PlayerSelectCost = selectCost;
                variables.PlayerSelectCostOrgin = selectCostOrigin;
                variables.PhysicalAttack = physicalAttack;
                variables.PassiveTechnique = passiveTechnique;
                variables.noChangeTechnique = noChangeTechnique;
                variables.PlayerSelectName = selectName;
                variables.OverlayCost = overlayCost;
                variables.OverlayEnergy = overlayEnergy;
            });
        }
    }

    public static String getSelectName(Entity entity) {
        // An empty string stands for no selection, matching what resetSelection writes.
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

    public static void setUseDevilAbilities(Entity entity, boolean useDevilAbilities) {
        withPlayerVariables(entity, variables -> variables.UseDevilAbilities = useDevilAbilities);
    }

    /**
     * Writes the PlayerSelect* fields and the p_* fields together so both groups hold the same
     * name and cost.
     */
    public static void setSelectedSkill(Entity entity, String name, double cost) {
        withPlayerVariables(entity, variables -> {
            variables.PlayerSelectName = name;
            variables.PlayerSelectCost = cost;
            variables.p_skillName = name;
            variables.p_cost = cost;
        });
    }

    /**
     * Clears both field groups and also sets PlayerSelectNumber to 0.
     */
    public static void resetSelection(Entity entity) {
        withPlayerVariables(entity, variables -> {
            variables.PlayerSelectName = "";
            variables.PlayerSelectCost = 0.0;
            variables.PlayerSelectNumber = 0.0;
            variables.p_skillName = "";
            variables.p_cost = 0.0;
        });
    }

    public static void executeResetTechnique(LevelAccessor world, Entity entity) {
        KeyResetTechniqueOnKeyPressedProcedure.execute(world, entity);
    }

    /**
     * The damage travels through the attacker's persistent data. A boolean under one key is set to
     * false, the damage is written under another key, and DamageFixProcedure runs with that data
     * in place. The value is read back afterwards, so whatever the procedure leaves there is what
     * the target receives.
     */
    public static void applySkillDamage(Entity attacker, LivingEntity target, double damage) {
        if (attacker != null && target != null) {
            CompoundTag data = attacker.getPersistentData();
            data.m_128379_(StringTable.getString(2063), false);
            data.m_128347_(StringTable.getString(2064), damage);
            DamageFixProcedure.execute(attacker);
            // The stored double is narrowed to float for the hurt call.
            target.m_6469_(createDamageSource(target, attacker), (float)data.m_128459_(StringTable.getString(2064)));
        }
    }

    /**
     * Zero and negative damage are skipped without touching the target.
     */
    public static void dealDamageIfPositive(Entity attacker, LivingEntity target, float damage) {
        if (attacker != null && target != null && damage > 0.0F) {
            target.m_6469_(createDamageSource(target, attacker), damage);
        }
    }

    /**
     * Resolves a damage type by resource key from the target level's registry and records the
     * attacker as the source entity.
     */
    private static DamageSource createDamageSource(LivingEntity target, Entity attacker) {
        return new DamageSource(
            (Holder)target.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(StringTable.getString(262), StringTable.getString(2065)))),
            attacker
        );
    }

    /**
     * Both players must be present and the mod's PvP game rule enabled; only then is the player's
     * own check against the other player consulted.
     */
    public static boolean canPvp(Player player, Player other) {
        if (player != null && other != null) {
            if (!player.m_9236_().m_46469_().m_46207_(MinepieceModGameRules.MINEPIECE_PVP)) {
                return false;
            } else {
                return player.m_7099_(other);
            }
        } else {
            return false;
        }
    }

    /**
     * Only ids from two namespaces can pass. Within them, a path counts when it starts with either
     * of two prefixes or is listed in SPECIAL_ENTITY_IDS. There is no null check, so the entity
     * must not be null.
     */
    public static boolean isProtectedEntity(Entity entity) {
        ResourceLocation id = EntityType.m_20613_(entity.m_6095_());
        if (!id.m_135827_().equals(StringTable.getString(262)) && !id.m_135827_().equals(StringTable.getString(883))) {
            return false;
        } else {
            String path = id.m_135815_();
            return path.startsWith(StringTable.getString(2066))
                || path.startsWith(StringTable.getString(2067))
                || SPECIAL_ENTITY_IDS.contains(path);
        }
    }

    /**
     * activateSkill resets this persistent boolean to false each time a skill starts.
     */
    public static boolean isSkillCharged(Entity entity) {
        return entity != null && entity.getPersistentData().m_128471_(StringTable.getString(2068));
    }

    public static double getStackCount(Entity entity) {
        return entity == null ? 0.0 : entity.getPersistentData().m_128459_(StringTable.getString(2069));
    }

    /**
     * Read, add one, write back: a missing key reads as 0, so the first call stores and returns 1.
     */
    public static double incrementStackCount(Entity entity) {
        if (entity == null) {
            return 0.0;
        } else {
            CompoundTag data = entity.getPersistentData();
            double count = data.m_128459_(StringTable.getString(2069)) + 1.0;
            data.m_128347_(StringTable.getString(2069), count);
            return count;
        }
    }

    /**
     * Zeros the counter and the value activateSkill stores under its second key. On living
     * entities it then removes the skill effect that activateSkill applies with an
     * Integer.MAX_VALUE duration.
     */
    public static void clearSkillState(Entity entity) {
        if (entity == null) {
            return;
        }

        setCounter(entity, 0.0);
        entity.getPersistentData().m_128347_(StringTable.getString(2070), 0.0);
        if (entity instanceof LivingEntity living) {
            living.m_21195_((MobEffect)MinepieceModMobEffects.SKILL.get());
        }
    }

    public static double getSkillCost(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerSelectCost).orElse(0.0);
    }

    /**
     * Unlike setSelectedSkill, leaves PlayerSelectName untouched while writing the cost to both
     * PlayerSelectCost and p_cost.
     */
    public static void setSkillSelection(Entity entity, String name, double cost) {
        withPlayerVariables(entity, variables -> {
            variables.p_skillName = name;
            variables.p_cost = cost;
            variables.PlayerSelectCost = cost;
        });
    }

    /**
     * True only when the counter is not a multiple of 50. A counter of exactly 50 or 100 reads as
     * no counter.
     */
    public static boolean hasCounter(Entity entity) {
        return entity != null && getCounterRemainder(entity) != 0.0;
    }

    /**
     * No null check; the entity must be present.
     */
    public static void clearCooldown(LivingEntity entity) {
        entity.m_21195_((MobEffect)MinepieceModMobEffects.COOLDOWN_TIME.get());
    }

    public static void applySkillEffect(LivingEntity entity, int duration) {
        // The three false flags create the effect without the ambient, particle and icon options.
        entity.m_7292_(new MobEffectInstance((MobEffect)MinepieceModMobEffects.SKILL.get(), duration, 0, false, false, false));
    }

    public static void applyCooldownEffect(LivingEntity entity, int duration) {
        // The duration is clamped to at least 1 tick, so 0 or negative inputs still apply a
        // one-tick cooldown.
        entity.m_7292_(new MobEffectInstance((MobEffect)MinepieceModMobEffects.COOLDOWN_TIME.get(), Math.max(1, duration), 0, false, false, false));
    }

    // Spawns a slash entity at the position, rotated to face along the direction.
    public static void spawnSlashEntity(ServerLevel level, Entity owner, Vec3 position, Vec3 direction) {
        Entity slash = (Entity)((EntityType)MinepieceModEntities.ENTITY_SLASH.get()).m_20615_(level);
        if (slash == null) {
            return;
        }

        // The length of the horizontal part feeds the pitch. Direction (1, 0, 0) gives yaw
        // atan2(-1, 0) = -90 degrees and pitch 0. Straight up, (0, 1, 0), gives a horizontal
        // length of 0 and pitch -90.
        double horizontal = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
        float yaw = (float)Math.toDegrees(Math.atan2(-direction.f_82479_, direction.f_82481_));
        float pitch = (float)(-Math.toDegrees(Math.atan2(direction.f_82480_, horizontal)));
        slash.m_7678_(position.f_82479_, position.f_82480_, position.f_82481_, yaw, pitch);
        // Living slashes get the same yaw written to two further rotation fields, so every
        // rotation matches the direction.
        if (slash instanceof LivingEntity living) {
            living.f_20883_ = yaw;
            living.f_20885_ = yaw;
        }

        if (slash instanceof Mob mob) {
            mob.m_21557_(true);
        }

        slash.m_20331_(true);
        // The owner link is set before m_7967_ adds the slash, so it enters the level already tied
        // to its summoner.
        SetSummonedEntityProcedure.execute(owner, slash);
        level.m_7967_(slash);
    }

    public static boolean isStunned(LivingEntity entity) {
        return entity != null && entity.m_21023_((MobEffect)MinepieceModMobEffects.STUN.get());
    }

    /**
     * Raises the base value by 1, capped at 10: a base of 9 becomes 10, and a base of 10 stays 10.
     * The advancement is updated in both cases. A player without the attribute gets 0 and no
     * changes.
     */
    public static int increaseHakiLevel(ServerPlayer player, boolean observation) {
        Attribute attribute = observation ? (Attribute)MinepieceModAttributes.OBSERVATION_HAKI_LEVEL.get() : (Attribute)MinepieceModAttributes.ARMAMENT_HAKI_LEVEL.get();
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) {
            return 0;
        }

        double level = Math.min(10.0, instance.m_22115_() + 1.0);
        instance.m_22100_(level);
        updateHakiAdvancement(player, observation);
        return (int)level;
    }

    /**
     * Unlike the skill and cooldown effects, the second flag here is true.
     */
    public static void applyStun(LivingEntity entity, int duration, int amplifier) {
        entity.m_7292_(new MobEffectInstance((MobEffect)MinepieceModMobEffects.STUN.get(), duration, amplifier, false, true));
    }

    /**
     * Removes all four effects whether or not they are present.
     */
    public static void clearHakiEffects(LivingEntity entity) {
        entity.m_21195_((MobEffect)MinepieceModMobEffects.ARMAMENT_HAKI.get());
        entity.m_21195_((MobEffect)MinepieceModMobEffects.OBSERVATION_HAKI.get());
        entity.m_21195_((MobEffect)MinepieceModMobEffects.SOVEREIGN_HAKI.get());
        entity.m_21195_((MobEffect)MinepieceModMobEffects.FLY_EFFECT.get());
    }

    public static int getArmamentHakiLevel(LivingEntity entity) {
        return getAttributeLevel(entity, (Attribute)MinepieceModAttributes.ARMAMENT_HAKI_LEVEL.get());
    }

    public static int getObservationHakiLevel(LivingEntity entity) {
        return getAttributeLevel(entity, (Attribute)MinepieceModAttributes.OBSERVATION_HAKI_LEVEL.get());
    }

    public static MobEffect getSovereignHakiEffect() {
        return (MobEffect)MinepieceModMobEffects.SOVEREIGN_HAKI.get();
    }

    /**
     * Levels count from 1: an effect with amplifier 0 gives 1, and no effect or a null entity
     * gives 0.
     */
    public static int getSovereignHakiLevel(LivingEntity entity) {
        if (entity == null) {
            return 0;
        } else {
            MobEffectInstance effect = entity.m_21124_((MobEffect)MinepieceModMobEffects.SOVEREIGN_HAKI.get());
            return effect == null ? 0 : effect.m_19564_() + 1;
        }
    }

    public static boolean hasArmamentHaki(LivingEntity entity) {
        return entity != null && entity.m_21023_((MobEffect)MinepieceModMobEffects.ARMAMENT_HAKI.get());
    }

    public static boolean hasObservationHaki(LivingEntity entity) {
        return entity != null && entity.m_21023_((MobEffect)MinepieceModMobEffects.OBSERVATION_HAKI.get());
    }

    public static boolean hasSovereignHaki(LivingEntity entity) {
        return entity != null && entity.m_21023_((MobEffect)MinepieceModMobEffects.SOVEREIGN_HAKI.get());
    }

    /**
     * Chooses one of two advancement ids by the observation flag and awards each remaining
     * criterion. A missing advancement, or one already completed, is left alone.
     */
    public static void updateHakiAdvancement(ServerPlayer player, boolean observation) {
        Advancement advancement = player.f_8924_.m_129889_()
            .m_136041_(new ResourceLocation(StringTable.getString(262), observation ? StringTable.getString(2071) : StringTable.getString(2072)));
        if (advancement == null) {
            return;
        }

        AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
        if (!progress.m_8193_()) {
            for (String criterion : progress.m_8219_()) {
                player.m_8960_().m_135988_(advancement, criterion);
            }
        }
    }

    /**
     * True only while more than 200 ticks remain; exactly 200 counts as short.
     */
    public static boolean isSovereignHakiLong(LivingEntity entity) {
        if (entity == null) {
            return false;
        } else {
            MobEffectInstance effect = entity.m_21124_((MobEffect)MinepieceModMobEffects.SOVEREIGN_HAKI.get());
            return effect != null && effect.m_19557_() > 200;
        }
    }

    /**
     * Uses the attribute's current value rather than its base and truncates it to an int, so 2.9
     * becomes 2. A null entity or a missing attribute gives 0.
     */
    private static int getAttributeLevel(LivingEntity entity, Attribute attribute) {
        if (entity == null) {
            return 0;
        } else {
            AttributeInstance instance = entity.m_21051_(attribute);
            return instance == null ? 0 : (int)instance.m_22135_();
        }
    }

    /**
     * Returns the amplifier, or -1 without the effect. isGear1 therefore means amplifier 1, and
     * amplifier 0 matches none of the isGear checks. The entity must not be null.
     */
    public static int getGearLevel(LivingEntity entity) {
        MobEffectInstance effect = entity.m_21124_((MobEffect)MinepieceModMobEffects.GEAR.get());
        return effect == null ? -1 : effect.m_19564_();
    }

    public static boolean isGear4(LivingEntity entity) {
        return getGearLevel(entity) == 4;
    }

    public static boolean isGear2(LivingEntity entity) {
        return getGearLevel(entity) == 2;
    }

    public static boolean isGear1(LivingEntity entity) {
        return getGearLevel(entity) == 1;
    }

    /**
     * Any nonzero stored form, positive or negative, counts as being in a form.
     */
    public static boolean isInForm(Entity entity) {
        return getPlayerForm(entity) != 0.0;
    }

    public static double getPlayerForm(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.player_form).orElse(0.0);
    }

    // Pairs of attribute and the UUID of the form modifier applied to it.
    private static Object[][] getAttributeModifiers() {
        // A fresh array is built on every call, with each UUID parsed from the table again.
        return new Object[][]{
            {Attributes.f_22281_, UUID.fromString(StringTable.getString(2073))},
            {Attributes.f_22285_, UUID.fromString(StringTable.getString(2074))},
            {ForgeMod.STEP_HEIGHT_ADDITION.get(), UUID.fromString(StringTable.getString(2075))},
            {Attributes.f_22278_, UUID.fromString(StringTable.getString(2076))},
            {MinepieceModAttributes.SIZE.get(), UUID.fromString(StringTable.getString(2077))}
        };
    }

    /**
     * Resets three kinds of state and reports whether any had to change: the form attribute's base
     * value goes to 0, the stored player_form goes to 0, and each listed modifier is removed by
     * UUID where present.
     */
    public static boolean clearAttributeModifiers(LivingEntity entity) {
        boolean changed = false;
        AttributeInstance form = entity.m_21051_(getFormAttribute());
        if (form != null && form.m_22115_() != 0.0) {
            form.m_22100_(0.0);
            changed = true;
        }

        if (getPlayerForm(entity) != 0.0) {
            // Routed through withPlayerVariables so the reset form is synced, unlike
            // setPlayerForm.
            withPlayerVariables(entity, variables -> variables.player_form = 0.0);
            changed = true;
        }

        for (Object[] modifier : getAttributeModifiers()) {
            AttributeInstance instance = entity.m_21051_((Attribute)modifier[0]);
            if (instance != null && instance.m_22111_((UUID)modifier[1]) != null) {
                instance.m_22120_((UUID)modifier[1]);
                changed = true;
            }
        }

        // Only non-player entities that actually changed get their texture reset, so repeating the
        // call on an already cleared mob skips the reflective lookup.
        if (changed && !(entity instanceof Player)) {
            copyTexture(entity);
        }

        return changed;
    }

    // Copies the default texture of a fresh entity of the same type through reflection.
    private static void copyTexture(LivingEntity entity) {
        try {
            EntityType type = entity.m_6095_();
            // The fresh instance is only read for its texture and is never added to the level.
            Entity fresh = type.m_20615_(entity.m_9236_());
            if (fresh == null) {
                return;
            }

            Object texture = fresh.getClass().getMethod(StringTable.getString(2078)).invoke(fresh);
            // Non-string results, empty names and one name from the table all count as no texture,
            // and the entity keeps what it has.
            if (!(texture instanceof String textureName) || textureName.isEmpty() || textureName.equals(StringTable.getString(298))) {
                return;
            }

            entity.getClass().getMethod(StringTable.getString(2079), String.class).invoke(entity, textureName);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // entities without a texture accessor keep their texture
            return;
        }
    }

    /**
     * Fills all four armour slots, replacing anything the mob already wears there.
     */
    public static void equipMarineUniform(Mob mob) {
        equipItem(mob, EquipmentSlot.HEAD, (Item)MinepieceModItems.UNIFORM_MARINE_1_HELMET.get());
        equipItem(mob, EquipmentSlot.CHEST, (Item)MinepieceModItems.UNIFORM_AKAINU_2_CHESTPLATE.get());
        equipItem(mob, EquipmentSlot.LEGS, (Item)MinepieceModItems.CLOTHES_CP_0_LEGGINGS.get());
        equipItem(mob, EquipmentSlot.FEET, (Item)MinepieceModItems.CLOTHES_CP_0_BOOTS.get());
    }

    /**
     * The float set for the slot is 0, so each piece goes in with a zero drop chance.
     */
    private static void equipItem(Mob mob, EquipmentSlot slot, Item item) {
        mob.m_8061_(slot, new ItemStack(item));
        mob.m_21409_(slot, 0.0F);
    }

    /**
     * Returns null when the type cannot create an entity. Otherwise the crack is placed with the
     * given yaw and zero pitch, gets SIZE set when it has that attribute, and copies one
     * persistent value from the owner. It is added to the level before the animation procedure
     * runs on it. The owner must not be null.
     */
    public static Entity spawnCrackEntity(ServerLevel level, Entity owner, Vec3 position, float yaw, double size) {
        Entity crack = (Entity)((EntityType)MinepieceModEntities.ENTITY_CRACK.get()).m_20615_(level);
        if (crack == null) {
            return null;
        }

        crack.m_7678_(position.f_82479_, position.f_82480_, position.f_82481_, yaw, 0.0F);
        crack.m_5616_(yaw);
        crack.m_5618_(yaw);
        SetRangedAmmoProcedure.execute(owner, crack);
        crack.m_20331_(true);
        if (crack instanceof Mob mob) {
            mob.m_21557_(true);
        }

        if (crack instanceof LivingEntity living && living.m_21051_((Attribute)MinepieceModAttributes.SIZE.get()) != null) {
            living.m_21051_((Attribute)MinepieceModAttributes.SIZE.get()).m_22100_(size);
        }

        crack.getPersistentData().m_128347_(StringTable.getString(2080), owner.getPersistentData().m_128459_(StringTable.getString(2080)));
        level.m_7967_(crack);
        PlayAnimationEntity2Procedure.execute(crack, StringTable.getString(2063));
        return crack;
    }

    /**
     * Stored value times 1000; no variables gives 0.
     */
    public static double getBounty(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerBounty).orElse(0.0) * 1000.0;
    }

    public static String getPiratesCrewName(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.pirates_crew_name).orElse("");
    }

    /**
     * Falls back to "@" followed by the entity's UUID when the crew name is empty, so the result
     * is never empty.
     */
    public static String getCrewNameOrUuid(Entity entity) {
        String crewName = getPiratesCrewName(entity);
        return crewName.isEmpty() ? "@" + entity.m_20148_() : crewName;
    }

    public static void setBounty(Entity entity, double bounty) {
        // Negative bounties become 0, and the rest is floored to whole thousands: 2999 is stored
        // as 2, which getBounty reports as 2000.
        double stored = Math.floor(Math.max(0.0, bounty) / 1000.0);
        withPlayerVariables(entity, variables -> variables.PlayerBounty = stored);
    }

    /**
     * Same rounding as setBounty, but writes the result to PlayerBountyOld as well, so both fields
     * match.
     */
    public static void setBountyAndOld(Entity entity, double bounty) {
        double stored = Math.floor(Math.max(0.0, bounty) / 1000.0);
        withPlayerVariables(entity, variables -> {
            variables.PlayerBounty = stored;
            variables.PlayerBountyOld = stored;
        });
    }

    public static boolean hasSkillEffect(LivingEntity entity) {
        return entity.m_21023_((MobEffect)MinepieceModMobEffects.SKILL.get());
    }

    public static boolean hasCooldownCombat(LivingEntity entity) {
        return entity.m_21023_((MobEffect)MinepieceModMobEffects.COOLDOWN_TIME_COMBAT.get());
    }

    public static boolean hasCombo(LivingEntity entity) {
        return entity.m_21023_((MobEffect)MinepieceModMobEffects.COMBO.get());
    }

    /**
     * A null entity or a missing effect gives -1; otherwise the amplifier, starting at 0.
     */
    public static int getComboLevel(LivingEntity entity) {
        MobEffectInstance effect = entity == null ? null : entity.m_21124_((MobEffect)MinepieceModMobEffects.COMBO.get());
        return effect == null ? -1 : effect.m_19564_();
    }

    public static String getStrikeAnimation(Entity entity) {
        // Any other entity type gives an empty string rather than null.
        return entity instanceof EntityStrikeEntity strike ? strike.getSyncedAnimation() : "";
    }

    public static String getStrikeTexture(Entity entity) {
        return entity instanceof EntityStrikeEntity strike ? strike.getTexture() : "";
    }

    /**
     * True while the skill effect is present and the combat cooldown effect is absent.
     */
    public static boolean isSkillActive(LivingEntity entity) {
        return hasSkillEffect(entity) && !hasCooldownCombat(entity);
    }

    public static Attribute getSizeAttribute() {
        return (Attribute)MinepieceModAttributes.SIZE.get();
    }

    public static Attribute getFormAttribute() {
        return (Attribute)MinepieceModAttributes.FORM.get();
    }

    /**
     * Only server players can pass. The id is parsed as a full resource location, so it needs its
     * namespace unless the default one is meant.
     */
    public static boolean hasAdvancement(Entity entity, String id) {
        if (entity instanceof ServerPlayer player) {
            Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation(id));
            return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
        } else {
            return false;
        }
    }

    /**
     * Awards every remaining criterion, which completes the advancement. Non-server players,
     * unknown ids and finished advancements are ignored.
     */
    public static void grantAdvancement(Entity entity, String id) {
        if (entity instanceof ServerPlayer player) {
            Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation(id));
            if (advancement == null) {
                return;
            }

            AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
            if (!progress.m_8193_()) {
                for (String criterion : progress.m_8219_()) {
                    player.m_8960_().m_135988_(advancement, criterion);
                }
            }
        }
    }

    public static void executeHaoshokuHaki(LevelAccessor world, Entity entity) {
        HaoshokuHakiProcedure.execute(world, entity);
    }

    public static void executeSelectFighter(LevelAccessor world, Entity entity) {
        SelectFighterProcedure.execute(world, entity);
    }

    /**
     * Every non-empty stack is tagged by markCharlosItem before being handed over, and the bullet
     * stack's count is set to 32. The two empty-stack arguments fill their positions with nothing.
     */
    public static void equipCharlosSet(Entity entity) {
        ItemStack bullets = markCharlosItem(new ItemStack((ItemLike)MinepieceModItems.ITEM_BULLET.get()));
        bullets.m_41764_(32);
        SelectedArmorEquipProcedure.execute(
            entity,
            markCharlosItem(new ItemStack((ItemLike)MinepieceModItems.CLOTHES_CHARLOS_CHESTPLATE.get())),
            markCharlosItem(new ItemStack((ItemLike)MinepieceModItems.CLOTHES_CHARLOS_BOOTS.get())),
            markCharlosItem(new ItemStack((ItemLike)MinepieceModItems.CLOTHES_CHARLOS_HELMET.get())),
            markCharlosItem(new ItemStack((ItemLike)MinepieceModItems.CLOTHES_CHARLOS_LEGGINGS.get())),
            bullets,
            ItemStack.f_41583_,
            markCharlosItem(new ItemStack((ItemLike)MinepieceModItems.PISTOL_GOLD.get())),
            ItemStack.f_41583_
        );
    }

    /**
     * Mutates the stack's tag and returns the same stack, so it can wrap a constructor call
     * inline.
     */
    private static ItemStack markCharlosItem(ItemStack stack) {
        stack.m_41784_().m_128379_(StringTable.getString(2081), true);
        return stack;
    }

    public static MobEffect getGearEffect() {
        return (MobEffect)MinepieceModMobEffects.GEAR.get();
    }

    /**
     * The amplifier set here is what getGearLevel later reads back.
     */
    public static void applyGearEffect(LivingEntity entity, int amplifier, int duration) {
        if (entity == null) {
            return;
        }

        entity.m_7292_(new MobEffectInstance(getGearEffect(), duration, amplifier, false, false));
    }

    public static void executeSelectGarp(LevelAccessor world, Entity entity) {
        SelectGarpProcedure.execute(world, entity);
    }

    public static void executeSelectRoger(LevelAccessor world, Entity entity) {
        SelectRogerProcedure.execute(world, entity);
    }

    public static void executeSelectNoSkill(LevelAccessor world, Entity entity) {
        SelectNoSkillProcedure.execute(world, entity);
    }

    /**
     * Stores the skill value first, so SelectedProcedure sees the new PlayerSkill1 when it runs.
     */
    public static void selectSkill(LevelAccessor world, Entity entity, double skill) {
        withPlayerVariables(entity, variables -> variables.PlayerSkill1 = skill);
        SelectedProcedure.execute(world, entity);
    }

    public static void setSkillValue(Entity entity, double skill) {
        withPlayerVariables(entity, variables -> variables.PlayerSkill1 = skill);
    }

    public static void onRespawn(ServerPlayer player) {
        WhenRespawnProcedure.execute(player.m_9236_(), player);
    }

    /**
     * Returns a new one-item stack on every call.
     */
    public static ItemStack gomuGomuStack() {
        return new ItemStack((ItemLike)MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get());
    }

    /**
     * Creates the tag key from the table on each call and checks it against the stack the
     * procedure returns.
     */
    public static boolean hasRubberTag(Entity entity) {
        return ReturnCharactorDevilFrutiProcedure.execute(entity).m_204117_(ItemTags.create(new ResourceLocation(StringTable.getString(262), StringTable.getString(2082))));
    }

    public static MobEffect getKingOfHellEffect() {
        return (MobEffect)MinepieceModMobEffects.KING_OF_HELL.get();
    }

    public static MobEffect getDiableJambeEffect() {
        return (MobEffect)MinepieceModMobEffects.DIABLE_JAMBE_EFFECT.get();
    }

    /**
     * Writes through getPlayerVariables directly, so unlike the other setters no sync call is
     * made.
     */
    public static void setPlayerForm(Entity entity, double form) {
        getPlayerVariables(entity).ifPresent(variables -> variables.player_form = form);
    }

    public static boolean hasGomuGomu(Entity entity) {
        return hasDevilFruitItem(entity, (Item)MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get());
    }

    public static Item getAceItem() {
        return (Item)MinepieceModItems.ACE.get();
    }

    public static void applySovereignHaki(LivingEntity entity, int amplifier, int duration) {
        if (entity == null) {
            return;
        }

        // Unlike applyGearEffect, passes true for both flags.
        entity.m_7292_(new MobEffectInstance((MobEffect)MinepieceModMobEffects.SOVEREIGN_HAKI.get(), duration, amplifier, true, true));
    }

    // Starts a skill unless one is already running; puts the item on cooldown.
    public static boolean activateSkill(Player player, Item item, double skill, int cooldown, double value) {
        // A nonzero counter means a skill is already running, so the call returns false and
        // changes nothing.
        if (player.getPersistentData().m_128459_(StringTable.getString(1276)) != 0.0) {
            return false;
        }

        // The counter procedure runs before the new value is written, so its reset cannot undo the
        // skill value stored next.
        ResetCounterProcedure.execute(player);
        player.getPersistentData().m_128347_(StringTable.getString(1276), skill);
        // The skill effect is applied only off the client side, with an Integer.MAX_VALUE
        // duration, so it lasts until removed, for example by clearSkillState.
        if (!player.m_9236_().m_5776_()) {
            player.m_7292_(new MobEffectInstance((MobEffect)MinepieceModMobEffects.SKILL.get(), Integer.MAX_VALUE, 0, false, false));
        }

        player.getPersistentData().m_128347_(StringTable.getString(2083), 2.0);
        // The item's cooldown is 20 ticks when the player's abilities flag is set, and the given
        // cooldown otherwise.
        player.m_36335_().m_41524_(item, player.m_150110_().f_35937_ ? 20 : cooldown);
        player.getPersistentData().m_128379_(StringTable.getString(2068), false);
        player.getPersistentData().m_128347_(StringTable.getString(2070), value);
        return true;
    }

    /**
     * Exact comparison of the raw counter with 569, not of the remainder getCounterRemainder
     * returns.
     */
    public static boolean isCounterMax(Entity entity) {
        CompoundTag data = entity.getPersistentData();
        return data.m_128459_(StringTable.getString(1276)) == 569.0;
    }

    /**
     * Saves the counter before the procedure and writes it back afterwards, so any change the
     * procedure makes to it is undone. A null entity restores 0 through a no-op setCounter.
     */
    public static void executeAbilityHaoshoku(LevelAccessor world, Entity entity, ItemStack stack) {
        double counter = entity == null ? 0.0 : entity.getPersistentData().m_128459_(StringTable.getString(1276));
        AbilityHaoshokuProcedure.execute(world, entity, stack);
        setCounter(entity, counter);
    }

    // Runs two range attacks with different settings and restores the counter afterwards.
    public static void executeRangeAttack(LevelAccessor world, Entity entity, double x, double y, double z, double scale) {
        if (entity == null) {
            return;
        }

        // The counter is saved first and restored at the end, as in executeAbilityHaoshoku.
        double counter = entity.getPersistentData().m_128459_(StringTable.getString(1276));
        CompoundTag data = entity.getPersistentData();
        // This flag stays true across both passes and is cleared only after the second.
        data.m_128379_(StringTable.getString(2084), true);
        // Same key applySkillDamage uses for damage: 3 for the first pass and 12 for the second.
        // The scaled value meanwhile drops from 32 × scale to 16 × scale, for example 64 then 32
        // at scale 2.
        data.m_128347_(StringTable.getString(2064), 3.0);
        data.m_128347_(StringTable.getString(2085), 32.0 * scale);
        data.m_128347_(StringTable.getString(2086), 0.0);
        data.m_128347_(StringTable.getString(1307), 7.0);
        RangeAttackProcedure.execute(world, x, y, z, entity);
        data.m_128347_(StringTable.getString(2064), 12.0);
        data.m_128347_(StringTable.getString(2085), 16.0 * scale);
        data.m_128347_(StringTable.getString(2086), 0.0);
        RangeAttackProcedure.execute(world, x, y, z, entity);
        data.m_128379_(StringTable.getString(2084), false);
        setCounter(entity, counter);
    }

    public static Entity spawnHaoshokuEntity(LevelAccessor world, Entity owner, double x, double y, double z, double scale) {
        // Needs a server level and an owner; otherwise returns null without spawning.
        if (!(world instanceof ServerLevel level) || owner == null) {
            return null;
        }

        Entity haki = ((EntityType)MinepieceModEntities.ENTITY_HAOSHOKU_HAKI_2.get())
            .m_262451_(level, null, null, BlockPos.m_274561_(x, y, z), MobSpawnType.MOB_SUMMONED, false, false);
        if (haki == null) {
            return null;
        }

        // Random yaw between 0 and 360 degrees, with zero pitch.
        haki.m_7678_(x, y, z, level.m_213780_().m_188501_() * 360.0F, 0.0F);
        setEntityFlag(haki);
        // Size is the square root of the owner size times scale: an owner size of 2 at scale 8
        // gives 4. It is set only when the entity's attribute map has SIZE.
        if (haki instanceof LivingEntity living && living.m_21204_().m_22171_((Attribute)MinepieceModAttributes.SIZE.get())) {
            living.m_21051_((Attribute)MinepieceModAttributes.SIZE.get()).m_22100_(Math.sqrt(ReturnEntitySizeProcedure.execute(owner) * scale));
        }

        level.m_7967_(haki);
        return haki;
    }

    public static void executeChangeCursed(LevelAccessor world, Entity entity) {
        if (entity == null) {
            return;
        }

        // Passes the entity's own position as the click coordinates.
        ChangeCursedTechniqueRightClickedInAirProcedure.execute(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
    }

    // Sets a boolean synched data flag looked up on the entity class through reflection.
    private static void setEntityFlag(Entity entity) {
        try {
            // Reads a public static field by name and casts it. A missing field or a wrong type is
            // logged at debug level, and the flag is left unset.
            Object accessor = entity.getClass().getField(StringTable.getString(2087)).get(null);
            entity.m_20088_().m_135381_((EntityDataAccessor)accessor, true);
        } catch (ReflectiveOperationException | ClassCastException e) {
            VoidCenturyMod.LOGGER.debug(StringTable.getString(2088), e.toString());
        }
    }

    /**
     * True for players who have completed SECOND_ADVANCEMENT and do not currently have the skill
     * effect.
     */
    public static boolean hasHakiWithoutSkill(ServerPlayer player) {
        return hasDefaultAdvancement(player) && !hasSkillEffect(player);
    }

    public static boolean hasDefaultAdvancement(ServerPlayer player) {
        // A null player, or one without a server, gives false before any lookup.
        if (player != null && player.m_20194_() != null) {
            Advancement advancement = player.m_20194_().m_129889_().m_136041_(SECOND_ADVANCEMENT);
            return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
        } else {
            return false;
        }
    }

    /**
     * The base is 32 times the entity size, raised by 2.5% per amplifier step of the vanilla
     * effect (counted up to 50 steps), plus the sovereign haki level. Size 1, amplifier 4 and
     * sovereign level 2 give 32 × 1.1 + 2 = 37.2. Non-living entities get neither bonus.
     */
    public static double computeDamage(Entity entity) {
        if (entity == null) {
            return 0.0;
        } else {
            int strengthLevel = 0;
            int sovereignLevel = 0;
            if (entity instanceof LivingEntity living) {
                MobEffectInstance strength = living.m_21124_(MobEffects.f_19600_);
                strengthLevel = strength == null ? 0 : strength.m_19564_();
                sovereignLevel = getSovereignHakiLevel(living);
            }

            return 32.0 * ReturnEntitySizeProcedure.execute(entity) * (1.0 + Math.min(strengthLevel, 50) * 0.025) + sovereignLevel * 1.0;
        }
    }

    public static boolean logicAttack(LevelAccessor world, Entity attacker, Entity target) {
        // Null attacker or target short-circuits to false before the procedure runs.
        return attacker != null && target != null && LogicAttackProcedure.execute(world, attacker, target);
    }

    public static boolean isBattleMode(Entity entity) {
        return getPlayerVariables(entity).map(variables -> variables.PlayerBattleMode).orElse(false);
    }

    /**
     * Plays only off the client side, all at volume 2; the third sound uses pitch 0.8 against 1.0
     * for the other two.
     */
    public static void playSounds(Level level, double x, double y, double z) {
        if (level != null && !level.m_5776_()) {
            playSound(level, x, y, z, StringTable.getString(2089), 2.0F, 1.0F);
            playSound(level, x, y, z, StringTable.getString(2090), 2.0F, 1.0F);
            playSound(level, x, y, z, StringTable.getString(2091), 2.0F, 0.8F);
        }
    }

    public static boolean isGrandLine(LevelAccessor world, double x, double z) {
        return GrandLineProcedure.execute(world, x, z);
    }

    public static boolean isNewWorld(LevelAccessor world, double x, double z) {
        return NewWorldProcedure.execute(world, x, z);
    }

    /**
     * Only the two entity types shown are handled; any other entity is left unchanged.
     */
    public static void setTexture(Entity entity, String texture) {
        if (entity instanceof PirateEntity pirate) {
            pirate.setTexture(texture);
        } else if (entity instanceof MarineEntity marine) {
            marine.setTexture(texture);
        }
    }

    /**
     * Sounds missing from the registry are skipped silently; null as the first argument excludes
     * no player from hearing it.
     */
    private static void playSound(Level level, double x, double y, double z, String soundId, float volume, float pitch) {
        SoundEvent sound = (SoundEvent)ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(soundId));
        if (sound == null) {
            return;
        }

        level.m_6263_(null, x, y, z, sound, SoundPlayback.SOUND_SOURCE, volume, pitch);
    }
}
