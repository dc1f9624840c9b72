/*
 * Stops mobs of the pirate and marine sides from attacking or targeting players whose truce value,
 * kept through RevolutionManager, equals TRUCE_VALUE. grantTruce and revokeTruce write that value.
 * The two Forge event handlers read it on every attack and target change and cancel the event when
 * shouldBlockAttack agrees. Mobs in the IGNORED_MOBS tag, allies of the target and mobs whose
 * persistent data holds a certain key are exempt and behave normally.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FactionTruceHandler {
   /**
    * Compared with == against the stored value, so only exactly 3.0 marks a truce; 0.0 after a
    * revoke or any other number does not.
    */
   public static final double TRUCE_VALUE = 3.0;
   private static final TagKey<EntityType<?>> IGNORED_MOBS = TagKey.m_203882_(Registries.f_256939_,
      new ResourceLocation(StringTable.getString(72), StringTable.getString(2212)));

   private FactionTruceHandler() {
   }

   public static boolean isTrucePlayer(Entity entity) {
      // Null and non-player entities fail the instanceof check and never count as truce players.
      return entity instanceof Player && RevolutionManager.getTruceValue(entity) == TRUCE_VALUE;
   }

   public static void grantTruce(ServerPlayer player) {
      RevolutionManager.setTruceValue(player, TRUCE_VALUE);
      player.m_5661_(Component.m_237115_(StringTable.getString(4577)).m_130940_(ChatFormatting.GOLD), true);
   }

   public static void revokeTruce(ServerPlayer player) {
      // Only a value of exactly TRUCE_VALUE is reset to 0.0; any other stored value is left alone.
      if (!isTrucePlayer(player))
         return;
      RevolutionManager.setTruceValue(player, 0.0);
   }

   private static boolean shouldBlockAttack(Entity attacker, Entity target) {
      // A null attacker or any entity that is not a Mob fails this pattern, so the attack goes
      // ahead.
      if (!(attacker instanceof Mob mob))
         return false;
      if (mob.m_6095_().m_204039_(IGNORED_MOBS) || TargetHelper.isAlly(mob, target)
         || mob.getPersistentData().m_128441_(StringTable.getString(4446)))
         return false;
      // Only PIRATE and MARINE block; every other side lets the attack through.
      BbFaction.Side faction = BbFaction.sideOf(mob);
      return faction == BbFaction.Side.PIRATE || faction == BbFaction.Side.MARINE;
   }

   @SubscribeEvent
   public static void onAttack(LivingAttackEvent event) {
      // The victim is checked first, so attacks on players without a truce skip the faction
      // lookup.
      if (isTrucePlayer(event.getEntity()) && shouldBlockAttack(event.getSource().m_7639_(), event.getEntity())) {
         event.setCanceled(true);
      }
   }

   @SubscribeEvent
   public static void onTarget(LivingChangeTargetEvent event) {
      // A null new target fails isTrucePlayer, so clearing a target is never cancelled.
      if (isTrucePlayer(event.getNewTarget()) && shouldBlockAttack(event.getEntity(), event.getNewTarget())) {
         event.setCanceled(true);
      }
   }
}
