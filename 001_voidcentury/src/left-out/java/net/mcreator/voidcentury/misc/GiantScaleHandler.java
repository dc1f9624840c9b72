/*
 * Toggles a giant state for server players. Applying it adds the giant mob effect; when the Pehkui
 * mod is loaded it also saves the player's current target scale in persistent data and targets a
 * scale of 7. Removing it clears the effect and restores the saved scale. A player tick handler
 * ends the state once AbilityHelper.isGear4 fails and finishes any restore still pending. An
 * entity join handler copies a giant player's scale onto matching entities spawned near them. The
 * flag that applyGiantEffect writes is the same one restoreScale and onPlayerTick read, so all
 * three must keep the same keys.
 */
package net.mcreator.voidcentury.misc;

import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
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

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GiantScaleHandler {
   private static final int SCALE_DELAY_TICKS = 20;
   private static final float GIANT_SCALE = 7.0F;
   private static final String SCALED_TAG = "voidcentury_gigant_scaled";
   private static final String PREVIOUS_TAG = "voidcentury_gigant_previous";
   /**
    * Together with GIANT_ENTITY_IDS, this is the full set of entity ids that onEntityJoin will
    * rescale; any other type returns early.
    */
   private static final ResourceLocation GIANT_ENTITY_ID = new ResourceLocation(JarIntegrity.getString(883), JarIntegrity.getString(2111));
   private static final Set<ResourceLocation> GIANT_ENTITY_IDS = Set.of(
      new ResourceLocation(JarIntegrity.getString(528), JarIntegrity.getString(3391)),
      new ResourceLocation(JarIntegrity.getString(528), JarIntegrity.getString(3392)),
      new ResourceLocation(JarIntegrity.getString(528), JarIntegrity.getString(3393))
   );
   private static final double SEARCH_RADIUS = 16.0;

   private GiantScaleHandler() {
   }

   /**
    * Checked on each call rather than cached. It gates the scale work, since ScaleHelper calls
    * straight into Pehkui's API.
    */
   private static boolean isPehkuiLoaded() {
      return ModList.get().isLoaded(JarIntegrity.getString(1848));
   }

   /**
    * Acts as a switch. A player without the effect gains it unless EntityChecks.isExcluded rejects
    * them. A player who has it loses it and gets 500 energy back, and only that removal branch
    * restores energy.
    */
   public static void toggleGiant(ServerPlayer player) {
      if (!hasGiantEffect(player)) {
         if (!EntityChecks.isExcluded(player)) {
            applyGiantEffect(player);
         }
      } else {
         removeGiantEffect(player);
         AbilityHelper.restoreEnergy(player, 500.0);
      }
   }

   private static void applyGiantEffect(ServerPlayer player) {
      // The effect instance has duration -1, amplifier 0, the ambient flag off and the visible
      // flag on.
      player.m_7292_(new MobEffectInstance((MobEffect)MobEffectRegistry.giantEffect.get(), -1, 0, false, true));
      if (isPehkuiLoaded()) {
         // Saves the current target scale under one key and sets a flag under another before
         // growing; restoreScale reads both. Example: a player at scale 1.5 has 1.5 saved and is
         // then targeted to 7 with a 20-tick delay.
         CompoundTag data = player.getPersistentData();
         data.m_128350_(JarIntegrity.getString(3389), ScaleHelper.getScale(player));
         data.m_128379_(JarIntegrity.getString(3390), true);
         ScaleHelper.setScale(player, 7.0F, 20);
      }

      AttackUtil.playSound(player, SoundEvents.f_11913_, 1.4F, 1.4F);
      // Particles are only spawned when the level is a ServerLevel. They are placed at the
      // player's position offset by (0, 1, 0), with a count of 60.
      if (player.m_9236_() instanceof ServerLevel) {
         AttackUtil.spawnParticles(
            (ServerLevel)player.m_9236_(), ParticleTypes.f_123796_, player.m_20182_().m_82520_(0.0, 1.0, 0.0), 60, 2.0, 0.2
         );
      }
   }

   /**
    * Takes a Player rather than a ServerPlayer so the tick handler can call it; the sound plays
    * only when the player really is a ServerPlayer.
    */
   private static void removeGiantEffect(Player player) {
      player.m_21195_((MobEffect)MobEffectRegistry.giantEffect.get());
      restoreScale(player);
      if (player instanceof ServerPlayer) {
         AttackUtil.playSound((ServerPlayer)player, SoundEvents.f_11913_, 1.0F, 1.8F);
      }
   }

   /**
    * Does nothing unless the flag set by applyGiantEffect is present, and clears that flag
    * afterwards, so repeated calls restore only once. A missing saved key falls back to 1, and a
    * saved value of zero or below is also replaced by 1, so a saved 0 restores to scale 1.
    */
   private static void restoreScale(Player player) {
      CompoundTag data = player.getPersistentData();
      if (data.m_128471_(JarIntegrity.getString(3390))) {
         float previous = data.m_128441_(JarIntegrity.getString(3389)) ? data.m_128457_(JarIntegrity.getString(3389)) : 1.0F;
         ScaleHelper.setScale(player, previous <= 0.0F ? 1.0F : previous, 20);
         data.m_128379_(JarIntegrity.getString(3390), false);
      }
   }

   /**
    * Returns 1 when the entity lacks the effect or Pehkui is absent. Otherwise it returns the
    * current target scale clamped to at least 1, so a giant shrunk to 0.5 reports 1.
    */
   public static float getGiantScale(LivingEntity entity) {
      return hasGiantEffect(entity) && isPehkuiLoaded() ? Math.max(1.0F, ScaleHelper.getScale(entity)) : 1.0F;
   }

   /**
    * A null entity or a null result from m_21221_ gives false instead of throwing.
    */
   public static boolean hasGiantEffect(LivingEntity entity) {
      return entity != null
         && entity.m_21221_() != null
         && entity.m_21023_((MobEffect)MobEffectRegistry.giantEffect.get());
   }

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      // Runs once per tick, in the END phase, and only when m_5776_ is false for the player's
      // level. A giant player who fails AbilityHelper.isGear4 loses the effect here. Otherwise, a
      // scaled flag left set without the effect is restored, provided Pehkui is loaded.
      if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().m_5776_()) {
         if (hasGiantEffect(event.player) && !AbilityHelper.isGear4(event.player)) {
            removeGiantEffect(event.player);
         } else if (event.player.getPersistentData().m_128471_(JarIntegrity.getString(3390))) {
            if (!hasGiantEffect(event.player) && isPehkuiLoaded()) {
               restoreScale(event.player);
            }
         }
      }
   }

   @SubscribeEvent
   public static void onEntityJoin(EntityJoinLevelEvent event) {
      // Returns early without Pehkui, for entity ids outside the two id constants, or when
      // m_45930_ finds no player within 16 blocks. If that nearest player is giant, the new entity
      // takes their target scale with no delay; a player grown by applyGiantEffect passes on 7.
      if (!event.getLevel().m_5776_()) {
         if (!isPehkuiLoaded()) {
            return;
         }

         ResourceLocation id = EntityType.m_20613_(event.getEntity().m_6095_());
         if (!GIANT_ENTITY_ID.equals(id) && !GIANT_ENTITY_IDS.contains(id)) {
            return;
         }

         Player owner = event.getLevel().m_45930_(event.getEntity(), 16.0);
         if (owner != null && hasGiantEffect(owner)) {
            ScaleHelper.setScale(event.getEntity(), ScaleHelper.getScale(owner), 0);
         }
      }
   }

   /**
    * A beneficial effect with colour 15250506. It adds three flat ADDITION attribute modifiers of
    * 8, 20 and 0.6, each keyed by a JarIntegrity string, and they apply only while the effect is
    * active.
    */
   public static class GiantMobEffect extends MobEffect {
      private static final String DAMAGE_MODIFIER_ID = "b7c1e0a2-0005-4000-8000-000000000001";
      private static final String HEALTH_MODIFIER_ID = "b7c1e0a2-0005-4000-8000-000000000002";
      private static final String KNOCKBACK_MODIFIER_ID = "b7c1e0a2-0005-4000-8000-000000000003";

      public GiantMobEffect() {
         super(MobEffectCategory.BENEFICIAL, 15250506);
         this.m_19472_(Attributes.f_22281_, JarIntegrity.getString(3386), 8.0, AttributeModifier.Operation.ADDITION);
         this.m_19472_(Attributes.f_22276_, JarIntegrity.getString(3387), 20.0, AttributeModifier.Operation.ADDITION);
         this.m_19472_(Attributes.f_22278_, JarIntegrity.getString(3388), 0.6, AttributeModifier.Operation.ADDITION);
      }
   }
}
