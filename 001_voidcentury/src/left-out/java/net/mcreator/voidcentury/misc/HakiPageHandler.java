/*
 * Keeps a per-player page selection over a cycling page list in the player's persistent data and
 * runs the selected page on request. A boolean flag in that data gates everything. activate and
 * deactivate write the flag and push the player's state to the client. nextPage, resetPage and
 * usePage do nothing unless the flag is set, and in a dimension that disallows the feature they,
 * and the tick handler, clear it instead of acting. The stored index is clamped on every read, and
 * each write republishes the page name as the selected skill.
 */
package net.mcreator.voidcentury.misc;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HakiPageHandler {
   private static final String PAGE_KEY = "voidcentury_haki_page";
   private static final String PAGE_INDEX_KEY = "voidcentury_haki_page_index";

   public static boolean hasHakiPage(Entity player) {
      // Reads the same flag that setHakiActive writes, so this is true exactly while the feature
      // is switched on; a missing key reads as false.
      return player != null && player.getPersistentData().m_128471_(JarIntegrity.getString(3523));
   }

   private static boolean isHakiWorld(ServerPlayer player) {
      return DimensionCheck.isHakiPageEnabled(player.m_9236_());
   }

   public static boolean canUseHaki(ServerPlayer player) {
      return isHakiWorld(player);
   }

   public static void activate(ServerPlayer player) {
      setHakiActive(player, true);
      // Re-saving the clamped index repairs an out-of-range stored value and announces the page
      // name right after activation.
      setPageIndex(player, getPageIndex(player));
   }

   public static void deactivate(ServerPlayer player) {
      setHakiActive(player, false);
   }

   private static void setHakiActive(ServerPlayer player, boolean active) {
      player.getPersistentData().m_128379_(JarIntegrity.getString(3523), active);
      EntityStatePacket.sendState(player, DodgeData.get(player));
   }

   public static boolean nextPage(ServerPlayer player) {
      if (!hasHakiPage(player)) {
         return false;
      } else if (!isHakiWorld(player)) {
         // Returns false after switching the feature off, so callers see a disallowed dimension
         // the same as a refusal.
         return disableHaki(player);
      } else {
         // Wraps around: with three pages, index 2 becomes (2 + 1) % 3 = 0.
         setPageIndex(player, (getPageIndex(player) + 1) % CycleOptions.PAGES.size());
         return true;
      }
   }

   public static boolean resetPage(ServerPlayer player) {
      if (!hasHakiPage(player)) {
         return false;
      } else if (!isHakiWorld(player)) {
         return disableHaki(player);
      } else {
         // If DEFAULT_PAGE is not in PAGES, indexOf gives -1, which is stored but read back as 0
         // by getPageIndex.
         setPageIndex(player, CycleOptions.PAGES.indexOf(CycleOptions.DEFAULT_PAGE));
         return true;
      }
   }

   private static boolean disableHaki(ServerPlayer player) {
      setHakiActive(player, false);
      return false;
   }

   public static boolean usePage(ServerPlayer player) {
      if (!hasHakiPage(player)) {
         return false;
      } else if (!isHakiWorld(player)) {
         return disableHaki(player);
      } else {
         CycleOptions.HakiPage page = CycleOptions.PAGES.get(getPageIndex(player));
         Optional<Component> denial = page.getDenialReason(player);
         if (denial.isPresent()) {
            // A refused page still returns true: the reason is shown in red on the action bar and
            // nothing is performed.
            player.m_5661_(denial.get().m_6881_().m_130940_(ChatFormatting.RED), true);
            return true;
         } else {
            HakiPageActions.perform(player, page);
            return true;
         }
      }
   }

   private static int getPageIndex(ServerPlayer player) {
      int index = player.getPersistentData().m_128451_(JarIntegrity.getString(3524));
      // A missing key reads as 0, and any value outside 0..size-1 also falls back to the first
      // page.
      return index >= 0 && index < CycleOptions.PAGES.size() ? index : 0;
   }

   private static void setPageIndex(ServerPlayer player, int index) {
      player.getPersistentData().m_128405_(JarIntegrity.getString(3524), index);
      announcePage(player);
   }

   private static void announcePage(ServerPlayer player) {
      AbilityHelper.setSelectedSkill(player, CycleOptions.PAGES.get(getPageIndex(player)).getDisplayName().getString(), 0.0D);
   }

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
         if (!hasHakiPage(player)) {
            return;
         }

         if (!isHakiWorld(player)) {
            disableHaki(player);
            return;
         }

         CycleOptions.HakiPage selected = CycleOptions.PAGES.get(getPageIndex(player));
         // Re-announces only when the shown selection differs, such as after another skill was
         // selected.
         if (!selected.getDisplayName().getString().equals(AbilityHelper.getSelectName((Entity) player))) {
            announcePage(player);
         }
      }
   }
}
