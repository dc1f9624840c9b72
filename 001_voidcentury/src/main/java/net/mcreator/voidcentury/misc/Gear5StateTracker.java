/*
 * Starts one of two player animations by entity id on the client and keeps reapplying it until it
 * expires. track queues an id with a start time and flag. At the end of each client tick, onTick
 * turns queued ids into AnimationEntry objects once the entity resolves to a player, and drops ids
 * that stay unresolved for more than 3000 ms. It then replays active animations whenever the
 * player's animation layer no longer holds the one last applied. With no level loaded,
 * pendingStarts and activeAnimations are cleared.
 */
package net.mcreator.voidcentury.misc;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.minepiece.procedures.SetupAnimationsProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class Gear5StateTracker {
   private static final int MAX_STEPS = 6;
   private static final long TIMEOUT_MS = 3000L;
   /**
    * A one-element array holding the time track was called, compared against TIMEOUT_MS.
    */
   private static final Map<Integer, long[]> pendingStarts = new HashMap();
   private static final Map<Integer, Boolean> pendingFlags = new HashMap();
   private static final Map<Integer, Gear5StateTracker.AnimationEntry> activeAnimations = new HashMap();

   private Gear5StateTracker() {
   }

   public static void track(int playerId, boolean suitOn) {
      pendingStarts.put(playerId, new long[]{Util.m_137550_()});
      pendingFlags.put(playerId, suitOn);
      // Removing any active entry lets a new track call replace an animation that is still
      // running.
      activeAnimations.remove(playerId);
   }

   public static boolean isTracked(int playerId) {
      return activeAnimations.containsKey(playerId) || pendingStarts.containsKey(playerId);
   }

   @SubscribeEvent
   public static void onTick(TickEvent.ClientTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         Minecraft mc = Minecraft.m_91087_();
         if (mc.f_91073_ == null) {
            pendingStarts.clear();
            activeAnimations.clear();
         } else {
            long now = Util.m_137550_();

            // Iterates over a copy because entries are removed inside the loop; removing while
            // iterating the live key set would throw.
            for (Integer id : List.copyOf(pendingStarts.keySet())) {
               if (mc.f_91073_.m_6815_(id) instanceof AbstractClientPlayer ply) {
                  // Boolean.TRUE.equals treats a missing flag as false.
                  boolean suitOn = Boolean.TRUE.equals(pendingFlags.remove(id));
                  pendingStarts.remove(id);
                  Gear5StateTracker.AnimationEntry entry = new Gear5StateTracker.AnimationEntry(
                     suitOn ? StringTable.getString(886) : StringTable.getString(887), now + (suitOn ? 7500 : 2600)
                  );
                  activeAnimations.put(id, entry);
                  playAnimation(ply, entry);
               } else if (now - pendingStarts.get(id)[0] > TIMEOUT_MS) {
                  pendingStarts.remove(id);
                  pendingFlags.remove(id);
               }
            }

            for (Integer id : List.copyOf(activeAnimations.keySet())) {
               Gear5StateTracker.AnimationEntry entry = activeAnimations.get(id);
               // An entry ends once it expires or its id no longer resolves to a client player.
               if (now > entry.expiryTime || !(mc.f_91073_.m_6815_(id) instanceof AbstractClientPlayer ply)) {
                  activeAnimations.remove(id);
               } else {
                  ModifierLayer<?> layer = net.mcreator.voidcentury.client.Gear5Dance.getAnimationLayer(ply);
                  // Compares by reference, so any other animation replacing the stored one
                  // triggers a replay. After 6 retries the entry is no longer replayed but remains
                  // until it expires.
                  if (layer != null && layer.getAnimation() != entry.lastAnimation && entry.retries < 6) {
                     entry.retries++;
                     playAnimation(ply, entry);
                  }
               }
            }
         }
      }
   }

   /**
    * A failure in setAnimationClientside is logged rather than thrown. The layer's current
    * animation is still recorded as the baseline for the next tick's comparison, and null is
    * recorded if there is no layer.
    */
   private static void playAnimation(AbstractClientPlayer player, Gear5StateTracker.AnimationEntry entry) {
      try {
         SetupAnimationsProcedure.setAnimationClientside(player, entry.animationName, true);
      } catch (RuntimeException e) {
         VoidCenturyMod.LOGGER.warn(StringTable.getString(888), e.toString());
      }

      ModifierLayer<?> layer = net.mcreator.voidcentury.client.Gear5Dance.getAnimationLayer(player);
      entry.lastAnimation = layer == null ? null : layer.getAnimation();
   }

   static final class AnimationEntry {
      final String animationName;
      final long expiryTime;
      IAnimation lastAnimation;
      int retries;

      AnimationEntry(String animationName, long expiryTime) {
         this.animationName = animationName;
         this.expiryTime = expiryTime;
      }
   }
}
