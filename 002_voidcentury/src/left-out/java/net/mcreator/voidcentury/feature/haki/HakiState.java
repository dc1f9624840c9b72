/*
 * Holds per-player Haki runtime values in memory, one HakiState per player UUID, created on first
 * get and dropped on logout. A server end-of-tick handler counts down the timers and moves level
 * toward a target stage drawn from the observation Haki level. It also lets FullBodyHaki, RyuoHaki
 * and HakiTicker update the same object, and tracks infusion plus an active flag driven by
 * PlayerSkills.isGearFourth with a 40-tick linger. The state is sent with HakiStateSyncPacket
 * whenever any of this reports a change, and also when f_19797_ is a multiple of 20. The
 * auto-dodge preference is kept apart, in a "PlayerPersisted" sub-tag of the player's persistent
 * data.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.ability.Gear5FadePacket;
import net.mcreator.voidcentury.ability.HakiStateSyncPacket;
import net.mcreator.voidcentury.ability.HakiTicker;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.ability.RyuoHaki;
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

@Mod.EventBusSubscriber(
   modid = "voidcentury"
)
public final class HakiState {
   /**
    * The map is concurrent, and its values have public fields that the tick handler and the other
    * Haki tickers change in place.
    */
   private static final Map<UUID, HakiState> INSTANCES = new ConcurrentHashMap<>();
   public int power;
   public int charge;
   public int cooldown;
   public int level;
   public int regenTimer;
   public boolean active;
   public int activeLinger;
   public boolean skipSound;
   private static final int ACTIVE_LINGER_TICKS = 40;
   public boolean infusing;
   public int auxCooldown;
   public int dodgeTimer;
   private static final int REGEN_BASE_TICKS = 200;
   private static final int EFFECT_AMPLIFIER = 9;
   public int stage;
   public double maxStamina = 100.0;
   public boolean flag;
   private static final String AUTO_DODGE_KEY = "voidcentury_auto_dodge";
   public static final int MAX_STAGE = 8;

   private HakiState() {
   }

   public static HakiState get(Player player) {
      // A new state starts with every number at 0 and every flag false, except maxStamina at 100.
      return INSTANCES.computeIfAbsent(player.m_20148_(), (k) -> new HakiState());
   }

   // The stored flag marks auto-dodge as turned off.
   public static boolean isAutoDodgeEnabled(Player player) {
      return player != null && !getPersistedData(player).m_128471_("voidcentury_auto_dodge");
   }

   public static boolean toggleAutoDodge(Player player) {
      boolean newState = !isAutoDodgeEnabled(player);
      // The stored value is the inverse of the new state, so turning auto-dodge on writes false.
      getPersistedData(player).m_128379_("voidcentury_auto_dodge", !newState);
      return newState;
   }

   public static CompoundTag getPersistedData(Player player) {
      CompoundTag forge = player.getPersistentData();
      // Creating the sub-tag on first access lets getPersistedData always return a tag held by the
      // parent, so writes to it are kept.
      if (!forge.m_128441_("PlayerPersisted")) {
         forge.m_128365_("PlayerPersisted", new CompoundTag());
      }

      return forge.m_128469_("PlayerPersisted");
   }

   public static int computeStage(Player player) {
      int level = PlayerSkills.getObservationHakiLevel(player);
      // Level 3 gives 0, level 4 gives 2, level 7 gives 5, and level 10 or more is capped at 8; no
      // level yields stage 1.
      return level < 4 ? 0 : Math.min(8, level - 2);
   }

   public static int computeRegenInterval(Player player) {
      // Each observation level removes 12 ticks from 200, with a floor of 40: level 5 gives 140,
      // level 13 gives 44, and level 14 or more gives 40.
      return Math.max(40, 200 - PlayerSkills.getObservationHakiLevel(player) * 12);
   }

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         if (event.player instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer)event.player;
            HakiState state = get(player);
            boolean changed = false;
            if (state.cooldown > 0) {
               state.cooldown--;
            }

            if (state.auxCooldown > 0) {
               state.auxCooldown--;
            }

            if (state.dodgeTimer > 0) {
               state.dodgeTimer--;
               // Only the tick on which the timer reaches zero counts as a change, so clients
               // learn when the dodge window ends.
               if (state.dodgeTimer == 0) {
                  changed = true;
               }
            }

            int targetStage = computeStage(player);
            // Drops happen at once, but each rise costs one regen interval. With regenTimer at 0,
            // the first step comes on the next tick (0 becomes -1), after which the timer is reset
            // to computeRegenInterval.
            if (state.level > targetStage) {
               state.level = targetStage;
               changed = true;
            } else if (state.level < targetStage) {
               state.regenTimer--;
               if (state.regenTimer <= 0) {
                  state.level++;
                  state.regenTimer = computeRegenInterval(player);
                  changed = true;
               }
            }

            // The |= form makes every ticker run each tick, even when an earlier step has already
            // set changed.
            changed |= FullBodyHaki.tickHardening(player, state);
            changed |= RyuoHaki.tickActive(player, state);
            changed |= HakiTicker.tickHaki(player, state);
            boolean infusingNow = HaoshokuInfusion.hasInfusionEffect((LivingEntity)player);
            if (infusingNow != state.infusing) {
               state.infusing = infusingNow;
               changed = true;
            }

            boolean isRawActive = PlayerSkills.isGearFourth(player);
            boolean activeNow = false;
            // While Gear Fourth is on, the linger is held at 40. Once it ends, active stays true
            // for 40 more ticks while activeLinger counts down, and turns false on the tick it is
            // found at 0.
            if (isRawActive) {
               activeNow = true;
               state.activeLinger = 40;
            } else if (state.active && state.activeLinger > 0) {
               activeNow = true;
               state.activeLinger--;
            }

            if (activeNow != state.active) {
               state.active = activeNow;
               changed = true;
               // Only the switch to active applies the 200-tick effect and the fade sound;
               // skipSound mutes that sound for one activation and is then reset.
               if (activeNow) {
                  player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 9, false, true, true));
                  if (!state.skipSound) {
                     Gear5FadePacket.sendFade(player);
                  }

                  state.skipSound = false;
               }
            }

            if (changed || player.f_19797_ % 20 == 0) {
               HakiStateSyncPacket.sendSync(player, state);
            }
         } else {
            return;
         }
      }
   }

   @SubscribeEvent
   public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
      // A player who logs back in gets a new zeroed state from get.
      INSTANCES.remove(event.getEntity().m_20148_());
   }
}
