/*
 * Every fifth end-phase server tick, each online player's full-beast state is reconciled with the
 * server, and it is reset on death and logout. processPlayer clears a stale active flag, adds or
 * removes four fixed attribute modifiers, sets flight and flying speed, and picks the model to
 * show. setModel keeps the last broadcast model per player UUID in modelByPlayer and calls
 * MorphNetwork.broadcastMorphChange only when that changes. onDeath forces the non-beast state
 * directly, and onLogout drops the cached entry.
 */
package net.mcreator.voidcentury.feature.zoan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.mcreator.voidcentury.support.BeastFormState;
import net.mcreator.voidcentury.support.BeastModeState;
import net.mcreator.voidcentury.support.BeastTickHandler;
import net.mcreator.voidcentury.support.MorphNetwork;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.support.WorldChecks;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Abilities;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "voidcentury")
public class FullBeastEvents {
   private static final int tickInterval = 5;
   private static final UUID attackModifierId = UUID.fromString(StringDecoder.lookup(1397));
   private static final UUID healthModifierId = UUID.fromString(StringDecoder.lookup(2937));
   private static final UUID armorModifierId = UUID.fromString(StringDecoder.lookup(2938));
   private static final UUID knockbackModifierId = UUID.fromString(StringDecoder.lookup(2939));
   private static final double attackBonus = 14.0;
   private static final double healthBonus = 30.0;
   private static final double armorBonus = 10.0;
   private static final double knockbackBonus = 0.8;
   /**
    * Last model broadcast for each player UUID; a player showing no model has no entry, so a
    * missing key and a null model compare equal in setModel.
    */
   private static final Map<UUID, ResourceLocation> modelByPlayer = new HashMap<>();
   /**
    * Counts end-phase server ticks; after int overflow it turns negative, but the remainder test
    * still reaches zero once in every five increments.
    */
   private static int tickCounter = 0;
   private static final float baseSpeed = 0.05F;
   private static final float beastSpeed = 0.08F;

   @SubscribeEvent
   public static void onServerTick(TickEvent.ServerTickEvent event) {
      // Only the END phase counts, so each server tick advances the counter once, not twice.
      if (event.phase == TickEvent.Phase.END) {
         // Counter values 5, 10, 15 pass, so players are processed on one tick in five.
         if (++tickCounter % 5 == 0) {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
               Iterator<ServerPlayer> players = server.m_6846_().m_11314_().iterator();
               while (players.hasNext()) processPlayer(players.next());
          }
       }
    }
}

   /**
    * Syncs full-beast state, attributes, flight abilities and the displayed model for one player.
    */
   private static void processPlayer(ServerPlayer player) {
      boolean active = BeastModeState.isActive(player);
      // An active flag with no form is cleared and saved back, so the rest of this call and later
      // ticks see the player as inactive.
      if (active && !BeastFormState.hasForm(player)) {
         BeastModeState.setActive(player, false);
         active = false;
      }

      BeastFormState.BeastForm stateForm = active ? BeastFormState.getActiveForm(player) : null;
      // Attribute bonuses need both the active flag and WorldChecks.isFullBeastAllowed on the
      // player's level; abilities below depend on the form alone.
      applyAttributes(player, active && WorldChecks.isFullBeastAllowed(player.m_9236_()));
      applyAbilities(player, stateForm);
      // An active form's model wins; otherwise findBeastForm may still supply one, or null to
      // clear it.
      ResourceLocation resolvedForm = stateForm != null ? stateForm.getModel() : findBeastForm(player);
      setModel(player, resolvedForm);
      BeastTickHandler.tick(player);
   }

/**
 * Display model for a player without an active form: null unless the level allows beast models,
 * the form value is at least 1.0 and BeastFormState.findForm returns a form.
 */
private static ResourceLocation findBeastForm(final ServerPlayer player) {
    if (!WorldChecks.isBeastModelAllowed(player.m_9236_())) {
        return null;
    }
    if (PlayerSkillHelper.getPlayerForm(player) < 1.0) {
        return null;
    }
    final BeastFormState.BeastForm form = BeastFormState.findForm(player);
    return (form == null) ? null : form.getModel();
}

   private static void setModel(ServerPlayer player, ResourceLocation model) {
      UUID id = player.m_20148_();
      // Objects.equals treats null as equal to null, so a player with no entry and no model causes
      // no broadcast.
      if (!Objects.equals(modelByPlayer.get(id), model)) {
         if (model == null) {
            modelByPlayer.remove(id);
      } else {
            modelByPlayer.put(id, model);
      }
         MorphNetwork.broadcastMorphChange(player, model);
   }
}

private static void applyAbilities(final ServerPlayer player, final BeastFormState.BeastForm form) {
    final Abilities abilities = player.m_150110_();
    final boolean beast = form != null;
    final boolean shouldFly = beast || player.m_7500_() || player.m_5833_();
    final float desiredSpeed = beast ? 0.08f : 0.05f;
    // Returns early when both values already match, so m_6885_ runs only on ticks that change
    // something.
    if (abilities.f_35936_ == shouldFly && abilities.m_35942_() == desiredSpeed) {
        return;
    }
    abilities.f_35936_ = shouldFly;
    abilities.m_35943_(desiredSpeed);
    // When flight is withdrawn, f_35935_ is cleared as well.
    if (!shouldFly) {
        abilities.f_35935_ = false;
    }
    player.m_6885_();
}

   private static void applyAttributes(ServerPlayer player, boolean enable) {
      applyModifier(player, Attributes.f_22281_, attackModifierId, StringDecoder.lookup(2933), 14.0, enable);
      applyModifier(player, Attributes.f_22276_, healthModifierId, StringDecoder.lookup(2934), 30.0, enable);
      applyModifier(player, Attributes.f_22284_, armorModifierId, StringDecoder.lookup(2935), 10.0, enable);
      applyModifier(player, Attributes.f_22278_, knockbackModifierId, StringDecoder.lookup(2936), 0.8, enable);
   }

   private static void applyModifier(ServerPlayer player, Attribute attr, UUID id, String name, double amount, boolean enable) {
      AttributeInstance instance = player.m_21051_(attr);
      if (instance != null) {
         // Presence is tested by UUID, so repeated calls with the same enable value never stack
         // modifiers.
         boolean has = instance.m_22111_(id) != null;
         if (enable && !has) {
            instance.m_22125_(new AttributeModifier(id, name, amount, AttributeModifier.Operation.ADDITION));
      } else if (!enable && has) {
            instance.m_22120_(id);
         // After the health bonus is removed, health above the new maximum is clamped: 45 health
         // with a maximum that fell from 50 to 20 becomes 20.
         if (attr == Attributes.f_22276_ && player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
         }
      }
   }
}

   @SubscribeEvent
   public static void onDeath(LivingDeathEvent event) {
      if (event.getEntity() instanceof ServerPlayer player) {
         // Same reset as processPlayer but unconditional: flag off, modifiers removed, non-form
         // abilities, model cleared and broadcast if one was cached.
         BeastModeState.setActive(player, false);
         applyAttributes(player, false);
         applyAbilities(player, (BeastFormState.BeastForm)null);
         setModel(player, (ResourceLocation)null);
}
}

   @SubscribeEvent
   public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
      // Without this, a relogging player's stale entry could match the next model and suppress its
      // broadcast.
      modelByPlayer.remove(event.getEntity().m_20148_());
}
}
