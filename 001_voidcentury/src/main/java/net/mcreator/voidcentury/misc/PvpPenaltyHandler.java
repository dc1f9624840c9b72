/*
 * Tracks hits between players and puts a player under a timed combat penalty after too many hits
 * in quick succession. Each hit between two different server players counts for both attacker and
 * victim in per-UUID state. The fifth counted hit, each within 12 seconds of the one before,
 * starts a 45-second penalty, and further hits restart it. A once-per-second tick shows the
 * remaining time and, at expiry, clears the penalty and notifies QuestSync.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class PvpPenaltyHandler {
   private static final int hitLimit = 5;
   private static final long hitWindowMillis = 12000L;
   private static final long penaltyMillis = 45000L;
   /**
    * Hits less than this long after the last counted hit are dropped entirely and do not refresh
    * lastHit.
    */
   private static final long minIntervalMillis = 100L;
   private static final Map<UUID, PvpPenaltyHandler.CombatState> playerStates = new HashMap<>();

   private PvpPenaltyHandler() {
   }

   public static boolean isPenalized(Player player) {
      PvpPenaltyHandler.CombatState state = playerStates.get(player.m_20148_());
      // Time alone decides this, so it turns false at expiry even before the tick handler resets
      // penaltyEnd.
      return state != null && state.penaltyEnd > System.currentTimeMillis();
   }

   @SubscribeEvent(priority = EventPriority.LOWEST)
   public static void onAttack(LivingAttackEvent event) {
      // Both sides must be server players and distinct, so self-inflicted damage is never counted.
      if (event.getEntity() instanceof ServerPlayer victim
         && event.getSource().m_7639_() instanceof ServerPlayer attacker
         && attacker != victim) {
         recordHit(attacker);
         recordHit(victim);
      }
   }

   private static void recordHit(ServerPlayer player) {
      long now = System.currentTimeMillis();
      PvpPenaltyHandler.CombatState state = playerStates.computeIfAbsent(player.m_20148_(), id -> new PvpPenaltyHandler.CombatState());
      // lastHit starts at 0, so a player's first hit always passes this check.
      if (now - state.lastHit < minIntervalMillis) {
         return;
      }

      // Any hit during an active penalty restarts its full duration
      if (state.penaltyEnd > now) {
         state.penaltyEnd = now + penaltyMillis;
         state.lastHit = now;
         return;
      }

      // The gap is measured from the previous hit, not the first: hits at 0, 10, 20, 30 and 40
      // seconds reach five, while a 13-second gap resets the count to 1.
      if (now - state.lastHit > hitWindowMillis) {
         state.hitCount = 1;
      } else {
         state.hitCount++;
      }

      state.lastHit = now;
      if (state.hitCount < hitLimit) {
         return;
      }

      // Clearing the count means a fresh run of five hits is needed after this penalty expires.
      state.hitCount = 0;
      state.penaltyEnd = now + penaltyMillis;
      player.m_213846_(Component.m_237115_(StringTable.getString(3095)).m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
      QuestSync.onCombatPenaltyStart(player);
   }

   @SubscribeEvent
   public static void onTick(TickEvent.PlayerTickEvent event) {
      // Every 20 ticks, so roughly once per second.
      if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || player.f_19797_ % 20 != 0) {
         return;
      }

      PvpPenaltyHandler.CombatState state = playerStates.get(player.m_20148_());
      if (state == null || state.penaltyEnd == 0L) {
         return;
      }

      long remaining = state.penaltyEnd - System.currentTimeMillis();
      if (remaining > 0L) {
         // Rounds up: 1500 ms remaining shows as 2 seconds.
         long seconds = (remaining + 999L) / 1000L;
         player.m_5661_(Component.m_237110_(StringTable.getString(3096), new Object[]{seconds}).m_130940_(ChatFormatting.RED), true);
      } else {
         // Zeroing penaltyEnd makes the end message and QuestSync call fire only once.
         state.penaltyEnd = 0L;
         player.m_5661_(Component.m_237115_(StringTable.getString(3097)).m_130940_(ChatFormatting.GREEN), true);
         QuestSync.onCombatPenaltyEnd(player);
      }
   }

   @SubscribeEvent
   public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
      // Dropping the state on logout also clears any active penalty.
      playerStates.remove(event.getEntity().m_20148_());
   }

   @SubscribeEvent
   public static void onStopped(ServerStoppedEvent event) {
      playerStates.clear();
   }

   static final class CombatState {
      long penaltyEnd;
      long lastHit;
      int hitCount;
   }
}
