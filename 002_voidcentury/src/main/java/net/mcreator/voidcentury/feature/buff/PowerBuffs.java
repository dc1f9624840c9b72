/*
 * Every 20 ticks of each server-side player's tick count, decides whether two buff sets apply,
 * each gated by its own game rule: one for players passing isGearFourth and one for players
 * passing the skill check at HAKI_THRESHOLD. Each set goes through updateModifier, which only adds
 * a missing modifier or removes an existing one, so the fixed UUIDs are the only record of what
 * was granted. Both sets stack when both are active. Short effects are reapplied for 60 ticks on
 * each pass, so they keep running while active and run out or are removed once inactive. A last
 * step charges experience for flags found in persistent data.
 */
package net.mcreator.voidcentury.feature.buff;

import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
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

@Mod.EventBusSubscriber(modid = "voidcentury")
public class PowerBuffs {
   public static final double HAKI_THRESHOLD = 618.0;
   public static final int UNUSED_LEVEL = 4;
   private static final UUID GEAR5_DAMAGE_ID = UUID.fromString("a1b2c3d4-0001-4000-8000-000000000001");
   private static final UUID GEAR5_SPEED_ID = UUID.fromString("a1b2c3d4-0001-4000-8000-000000000002");
   private static final UUID GEAR5_HEALTH_ID = UUID.fromString("a1b2c3d4-0001-4000-8000-000000000003");
   private static final UUID GEAR5_KNOCKBACK_ID = UUID.fromString("a1b2c3d4-0001-4000-8000-000000000004");
   private static final double GEAR5_DAMAGE = 12.0;
   private static final double GEAR5_SPEED = 0.35;
   private static final double GEAR5_HEALTH = 20.0;
   private static final double GEAR5_KNOCKBACK = 0.6;
   private static final int GEAR5_EFFECT_LEVEL = 8;
   private static final int UNUSED_ROCKS_LEVEL = 3;
   private static final int EFFECT_DURATION = 60;
   private static final UUID ROCKS_DAMAGE_ID = UUID.fromString("a1b2c3d4-0002-4000-8000-000000000001");
   private static final UUID ROCKS_HEALTH_ID = UUID.fromString("a1b2c3d4-0002-4000-8000-000000000002");
   private static final UUID ROCKS_ARMOR_ID = UUID.fromString("a1b2c3d4-0002-4000-8000-000000000003");
   private static final UUID ROCKS_KNOCKBACK_ID = UUID.fromString("a1b2c3d4-0002-4000-8000-000000000004");
   private static final UUID ROCKS_REPULSION_ID = UUID.fromString("a1b2c3d4-0002-4000-8000-000000000005");
   private static final double ROCKS_DAMAGE = 20.0;
   private static final double ROCKS_HEALTH = 40.0;
   private static final double ROCKS_ARMOR = 16.0;
   private static final double ROCKS_KNOCKBACK = 0.65;
   private static final double ROCKS_REPULSION = 1.5;
   private static final int ROCKS_EFFECT_LEVEL = 9;
   private static final int ROCKS_EFFECT_DURATION = 60;
   private static final String HAKI_ROCKS_TAG = "voidcentury_rocks_haki";
   private static final String HAKI_GEAR5_TAG = "voidcentury_gear5_haki";
   private static final double HAKI_EXP_COST = 2.0;
   private static final int TICK_INTERVAL = 20;

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().m_5776_()) {
         // Per-player interval so every online player is processed.
         if (event.player.f_19797_ % TICK_INTERVAL != 0) {
            return;
         }

         Player player = event.player;
         Level level = event.player.m_9236_();
         // Each flag needs both the game rule and the player's own check, and with a rule off that
         // set's bonuses are removed on this pass.
         boolean gear5Active = VoidCenturyGameRules.gear5Buff(level) && PlayerSkillHelper.isGearFourth(player);
         boolean rocksActive = VoidCenturyGameRules.rocksBuff(level) && PlayerSkillHelper.isSkill(player, HAKI_THRESHOLD);
         applyGear5Bonuses(player, gear5Active);
         applyRocksBonuses(player, rocksActive);
         // Both sets share one aura effect at the higher of their levels: 9 when the second set is
         // active, otherwise 8 for the first, otherwise 0, which clears it.
         applyAuraEffect(player, Math.max(gear5Active ? GEAR5_EFFECT_LEVEL : 0, rocksActive ? ROCKS_EFFECT_LEVEL : 0));
         consumeHaki(player);
         return;
      }
   }

   private static void applyGear5Bonuses(LivingEntity entity, boolean active) {
      // These four UUIDs differ from the second set's, so with both sets active the damage, health
      // and knockback bonuses add up, for example 12 + 20 = 32 extra damage.
      updateModifier(entity, Attributes.f_22281_, GEAR5_DAMAGE_ID, "voidcentury_gear5_damage", GEAR5_DAMAGE, AttributeModifier.Operation.ADDITION, active);
      updateModifier(entity, Attributes.f_22279_, GEAR5_SPEED_ID, "voidcentury_gear5_speed", GEAR5_SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL, active);
      updateModifier(entity, Attributes.f_22276_, GEAR5_HEALTH_ID, "voidcentury_gear5_health", GEAR5_HEALTH, AttributeModifier.Operation.ADDITION, active);
      updateModifier(entity, Attributes.f_22278_, GEAR5_KNOCKBACK_ID, "voidcentury_gear5_knockback", GEAR5_KNOCKBACK, AttributeModifier.Operation.ADDITION, active);
      applyGear5Effect(entity, active);
   }

   private static void applyGear5Effect(LivingEntity entity, boolean active) {
      if (active) {
         // The effect is given at amplifier 2 for 60 ticks and reapplied every 20 ticks, so it
         // never lapses while active, and after deactivation it lasts at most until the next pass.
         entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, EFFECT_DURATION, 2, false, false, true));
      } else {
         MobEffectInstance current = entity.m_21124_(MobEffects.f_19606_);
         // Only an amplifier 2 effect with at most 60 ticks left is removed, matching this grant,
         // so a longer or different-level effect from elsewhere is kept.
         if (current != null && current.m_19564_() == 2 && current.m_19557_() <= EFFECT_DURATION) {
            entity.m_21195_(MobEffects.f_19606_);
         }
      }
   }

   private static void applyRocksBonuses(LivingEntity entity, boolean active) {
      updateModifier(entity, Attributes.f_22281_, ROCKS_DAMAGE_ID, "voidcentury_rocks_damage", ROCKS_DAMAGE, AttributeModifier.Operation.ADDITION, active);
      updateModifier(entity, Attributes.f_22276_, ROCKS_HEALTH_ID, "voidcentury_rocks_health", ROCKS_HEALTH, AttributeModifier.Operation.ADDITION, active);
      updateModifier(entity, Attributes.f_22284_, ROCKS_ARMOR_ID, "voidcentury_rocks_armor", ROCKS_ARMOR, AttributeModifier.Operation.ADDITION, active);
      updateModifier(entity, Attributes.f_22278_, ROCKS_KNOCKBACK_ID, "voidcentury_rocks_knockback", ROCKS_KNOCKBACK, AttributeModifier.Operation.ADDITION, active);
      updateModifier(entity, Attributes.f_22282_, ROCKS_REPULSION_ID, "voidcentury_rocks_repulsion", ROCKS_REPULSION, AttributeModifier.Operation.ADDITION, active);
   }

   private static void applyAuraEffect(LivingEntity entity, int desiredLevel) {
      // When the sovereign haki check reports a strong state, the aura is neither granted nor
      // removed.
      if (PlayerSkillHelper.isSovereignHakiStrong(entity)) {
         return;
      } else if (desiredLevel > 0) {
         // The level is counted from 1 here, so level 9 becomes amplifier 8 and level 8 becomes
         // amplifier 7.
         entity.m_7292_(new MobEffectInstance(PlayerSkillHelper.getSovereignHakiEffect(), 60, desiredLevel - 1, false, false, true));
      } else {
         MobEffectInstance current = entity.m_21124_(PlayerSkillHelper.getSovereignHakiEffect());
         // Amplifiers 7 and 8 are the two this method grants, and with the 60-tick bound this
         // leaves alone an aura applied elsewhere at another level or length.
         if (current != null && current.m_19557_() <= 60 && (current.m_19564_() == 7 || current.m_19564_() == 8)) {
            entity.m_21195_(PlayerSkillHelper.getSovereignHakiEffect());
         }
      }
   }

   private static void consumeHaki(LivingEntity entity) {
      CompoundTag data = entity.getPersistentData();

      for (String tag : new String[]{"voidcentury_gear5_haki", "voidcentury_rocks_haki"}) {
         // Each flag found set costs 2 from ExpSupremeKing, floored at 0, and is then removed so
         // it is charged only once. With both flags set the cost is 4.
         if (data.m_128471_(tag)) {
            PlayerSkillHelper.updatePlayerVariables(entity, variables -> variables.ExpSupremeKing = Math.max(0.0, variables.ExpSupremeKing - 2.0));
            data.m_128473_(tag);
         }
      }
   }

   private static void updateModifier(
      LivingEntity entity, Attribute attribute, UUID modifierId, String name, double desired, AttributeModifier.Operation operation, boolean active
   ) {
      AttributeInstance instance = entity.m_21051_(attribute);
      if (instance == null) {
         return;
      } else {
         AttributeModifier existing = instance.m_22111_(modifierId);
         // An existing modifier with this UUID is left untouched even if its amount or operation
         // differs from the one requested.
         if (active && existing == null) {
            instance.m_22125_(new AttributeModifier(modifierId, name, desired, operation));
         } else if (!active && existing != null) {
            instance.m_22120_(modifierId);
            // Removing a max-health bonus can leave health above the new maximum, so health is
            // clamped down to it.
            if (attribute == Attributes.f_22276_ && entity.m_21223_() > entity.m_21233_()) {
               entity.m_21153_(entity.m_21233_());
            }
         }
      }
   }
}
