/*
 * Keeps per-player haki counters in a UUID-keyed map and advances them once per server tick. An
 * entry is created blank on first lookup and dropped on logout. At the end of each server player
 * tick, the handler counts down the timers. It then clamps or regenerates the defense level toward
 * a cap derived from the player's energy. FullBodyHaki, HakiStateManager and ArmamentState then
 * update the same object, and infusion and the grace-extended active flag are tracked. Finally the
 * handler syncs when anything changed, or every 20 ticks regardless.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.support.ArmamentState;
import net.mcreator.voidcentury.ability.Gear5FadePacket;
import net.mcreator.voidcentury.support.HakiStateManager;
import net.mcreator.voidcentury.support.HakiSync;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HakiState {
   /**
    * Entries are removed only in onLogout, so a player's counters last for as long as that player
    * stays connected.
    */
   private static final Map<UUID, HakiState> states = new ConcurrentHashMap<>();
   public int lastDefense;
   public int hitCount;
   public int cooldown;
   public int level;
   public int regenTicks;
   public boolean active;
   public int graceTicks;
   public int activeTicks;

   public boolean suppressFeedback;
   /**
    * Number of ticks the active flag outlives the Gear Fourth check once it stops passing.
    */
   private static final int GRACE_TICKS = 40;
   public boolean infused;
   public int deactivateCooldown;
   public int expiryTimer;
   private static final int REGEN_BASE_TICKS = 200;
   private static final int EFFECT_LEVEL = 9;
   public int auxTimer;
   public double capacity = 100.0;
   public boolean autoDodge;
   /** Ticks until Future Sight can be used again (FutureSight.activate sets it; the player tick counts it down). */
   public int futureSightCooldown;
   private static final String AUTO_DODGE_TAG = "voidcentury_auto_dodge";
   public static final int MAX_DEFENSE_LEVEL = 8;

   private HakiState() {
   }

   public static HakiState getState(Player player) {
      // Any caller gets a fresh all-default state the first time a UUID is seen, so a missing
      // entry is never returned as null.
      return states.computeIfAbsent(player.m_20148_(), uuid -> new HakiState());
   }

   public static boolean isEnabled(Player player) {
      // A null player counts as disabled. A missing flag reads as false, so the feature starts
      // enabled until it is toggled off.
      return player != null && !getHakiData(player).m_128471_(StringDecoder.lookup(1743));
   }

   // The stored flag marks the disabled state, so it is written inverted.
   public static boolean toggleAutoDodge(Player player) {
      boolean newState = !isEnabled(player);
      getHakiData(player).m_128379_(StringDecoder.lookup(1743), !newState);
      return newState;
   }

   public static CompoundTag getHakiData(Player player) {
      // Creates the nested compound on first access, so that writes made through the returned tag
      // end up inside the player's persistent data.
      CompoundTag data = player.getPersistentData();
      if (!data.m_128441_(StringDecoder.lookup(1363))) {
         data.m_128365_(StringDecoder.lookup(1363), new CompoundTag());
      }

      return data.m_128469_(StringDecoder.lookup(1363));
   }

   public static int getDefenseLevel(Player player) {
      // Energy is truncated, and anything below 4 yields no defense; otherwise the level is energy
      // minus 2, capped at 8. For example, energy 5.9 gives 3, and energy 12 gives 8.
      int energy = (int) PlayerSkillHelper.getEnergy(player);
      if (energy < 4) {
         return 0;
      } else {
         return Math.min(MAX_DEFENSE_LEVEL, energy - 2);
      }
   }

   public static int getRegenInterval(Player player) {
      int energy = (int) PlayerSkillHelper.getEnergy(player);
      // The interval drops 12 ticks per energy point from 200 and never goes below 40. Energy 5
      // gives 140 ticks; energy 14 would give 32, so it is raised to 40.
      return Math.max(40, REGEN_BASE_TICKS - energy * 12);
   }

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      // Runs only in the END phase and only for server players, so the counters advance once per
      // server tick.
      if (event.phase == TickEvent.Phase.END) {
         if (!(event.player instanceof ServerPlayer player)) {
            return;
         }

         HakiState S = getState(player);
         boolean dirty = false;
         if (S.cooldown > 0) {
            S.cooldown--;
         }

         if (S.deactivateCooldown > 0) {
            S.deactivateCooldown--;
         }

         if (S.futureSightCooldown > 0) {
            S.futureSightCooldown--;
         }

         // Marks the state dirty only on the tick the timer reaches zero, not on every decrement.
         if (S.expiryTimer > 0 && --S.expiryTimer == 0) {
            dirty = true;
         }

         int maxDef = getDefenseLevel(player);
         // A drop in energy clamps the level at once, while raising it goes one step per interval.
         // Since regenTicks starts at 0, the first step happens on the first tick below the cap,
         // and later steps wait a full interval.
         if (S.level > maxDef) {
            S.level = maxDef;
            dirty = true;
         } else if (S.level < maxDef && --S.regenTicks <= 0) {
            S.level++;
            S.regenTicks = getRegenInterval(player);
            dirty = true;
         }

         // These helpers run after the level update and mutate the same state; `|=` keeps any
         // earlier dirty result.
         dirty |= FullBodyHaki.tick(player, S);
         dirty |= HakiStateManager.updateCooldown(player, S);
         dirty |= ArmamentState.tick(player, S);
         boolean infused = HaoshokuInfusion.hasInfusionEffect((LivingEntity) player);
         if (infused != S.infused) {
            S.infused = infused;
            dirty = true;
         }

         // Keeps the state active for a short grace period after the source ends.
         boolean fourth = PlayerSkillHelper.isGearFourth(player);
         // Grace only counts down while already active, so the active flag stays true for 40 extra
         // ticks after Gear Fourth ends.
         if (fourth) {
            S.graceTicks = GRACE_TICKS;
         } else if (S.active && S.graceTicks > 0) {
            S.graceTicks--;
            fourth = true;
         }

         if (fourth != S.active) {
            S.active = fourth;
            dirty = true;
            // Activation applies a 200-tick effect at amplifier 9. suppressFeedback skips the fade
            // packet for one activation only, because it is reset right after.
            if (fourth) {
               player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, EFFECT_LEVEL, false, true, true));
               if (!S.suppressFeedback) {
                  Gear5FadePacket.sendFade(player);
               }

               S.suppressFeedback = false;
            }
         }

         // Besides syncing on change, sends the state every 20 ticks of the player's tick count.
         if (dirty || player.f_19797_ % 20 == 0) {
            HakiSync.sync(player, S);
         }
      }
   }

   @SubscribeEvent
   public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
      // A player who logs in again starts from a freshly created default state.
      states.remove(event.getEntity().m_20148_());
   }

}
