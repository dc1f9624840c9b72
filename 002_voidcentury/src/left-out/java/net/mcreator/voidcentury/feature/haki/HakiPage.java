/*
 * Keeps a per-player Haki page selection in the player's persistent data: a flag marking page mode
 * as on, and an index into HakiPageRegistry.pages. nextPage cycles the index, resetPage jumps to
 * DEFAULT_PAGE, and usePage either shows the page's block reason in red or passes the page to
 * HakiToggleMessage.activateHaki. These three actions first need the flag and then the WorldRules
 * check; when the level disallows Haki, the flag is cleared and false is returned. Each index
 * write refreshes the selected-skill name in PlayerSkills, and a server end-of-tick handler
 * re-sends that name whenever PlayerSkills holds a different one.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.Optional;

import net.mcreator.voidcentury.ability.HakiPageRegistry;
import net.mcreator.voidcentury.ability.HakiStateSyncPacket;
import net.mcreator.voidcentury.ability.HakiToggleMessage;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.ability.WorldRules;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HakiPage {
   private static final String PAGE_KEY = "voidcentury_haki_page";
   private static final String PAGE_INDEX_KEY = "voidcentury_haki_page_index";

   /**
    * A null entity counts as having no page mode.
    */
   public static boolean hasHakiPage(Entity entity) {
      return entity != null && entity.getPersistentData().m_128471_("voidcentury_haki_page");
   }

   private static boolean isLevelEnabled(ServerPlayer sp) {
      return WorldRules.isHakiEnabled(sp.m_9236_());
   }

   /**
    * Only the level rule decides this; no per-player condition is checked.
    */
   public static boolean isHakiUsable(ServerPlayer sp) {
      return isLevelEnabled(sp);
   }

   public static void enablePage(ServerPlayer sp) {
      setPageFlag(sp, true);
      // Writing back the value read by getPageIndex turns an out-of-range stored index into 0, and
      // through setPageIndex it shows the current page name.
      setPageIndex(sp, getPageIndex(sp));
   }

   public static void disablePage(ServerPlayer sp) {
      setPageFlag(sp, false);
   }

   private static void setPageFlag(ServerPlayer sp, boolean value) {
      sp.getPersistentData().m_128379_("voidcentury_haki_page", value);
      // Each flag change, on or off, sends the player's HakiState through HakiStateSyncPacket.
      HakiStateSyncPacket.sendSync(sp, HakiState.get(sp));
   }

   public static boolean nextPage(ServerPlayer sp) {
      if (!hasHakiPage(sp)) {
         return false;
      } else if (!isLevelEnabled(sp)) {
         return deactivatePage(sp);
      } else {
         int current = getPageIndex(sp);
         // The index wraps at the end of the list: with 3 pages, index 2 becomes (2 + 1) % 3 = 0.
         setPageIndex(sp, (current + 1) % HakiPageRegistry.pages.size());
         return true;
      }
   }

   public static boolean resetPage(ServerPlayer sp) {
      if (!hasHakiPage(sp)) {
         return false;
      } else if (!isLevelEnabled(sp)) {
         return deactivatePage(sp);
      } else {
         // If DEFAULT_PAGE is not in the list, indexOf gives -1, which getPageIndex later reads
         // back as page 0.
         setPageIndex(sp, HakiPageRegistry.pages.indexOf(HakiPageRegistry.DEFAULT_PAGE));
         return true;
      }
   }

   /**
    * Returning false lets callers return this result directly after the flag is cleared.
    */
   private static boolean deactivatePage(ServerPlayer sp) {
      setPageFlag(sp, false);
      return false;
   }

   public static boolean usePage(ServerPlayer sp) {
      if (!hasHakiPage(sp)) {
         return false;
      } else if (!isLevelEnabled(sp)) {
         return deactivatePage(sp);
      } else {
         HakiPageRegistry.Page page = HakiPageRegistry.pages.get(getPageIndex(sp));
         Optional<Component> block = page.checkBlock(sp);
         if (block.isPresent()) {
            sp.m_5661_(block.get().m_6881_().m_130940_(ChatFormatting.RED), true);
            // A blocked page still returns true because the request was handled; false is kept for
            // page mode being off or Haki being disabled.
            return true;
         } else {
            HakiToggleMessage.activateHaki(sp, page);
            return true;
         }
      }
   }

   private static int getPageIndex(ServerPlayer sp) {
      int index = sp.getPersistentData().m_128451_("voidcentury_haki_page_index");
      // Any stored index outside 0 to size - 1, such as 5 with 3 pages or a negative value, falls
      // back to 0.
      return index >= 0 && index < HakiPageRegistry.pages.size() ? index : 0;
   }

   private static void setPageIndex(ServerPlayer sp, int index) {
      sp.getPersistentData().m_128405_("voidcentury_haki_page_index", index);
      showPageName(sp);
   }

   private static void showPageName(ServerPlayer sp) {
      HakiPageRegistry.Page page = HakiPageRegistry.pages.get(getPageIndex(sp));
      PlayerSkills.setSelectedSkill(sp, page.displayName().getString(), 0.0);
   }

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer sp) {
         if (!hasHakiPage(sp)) {
            return;
         }

         // The flag is cleared on the first tick the level disallows Haki, so page mode stays off
         // after the rule returns until enablePage is called again.
         if (!isLevelEnabled(sp)) {
            deactivatePage(sp);
            return;
         }

         HakiPageRegistry.Page page = HakiPageRegistry.pages.get(getPageIndex(sp));
         // Comparing names first avoids calling setSelectedSkill on every tick; the call only
         // fires when PlayerSkills holds another selection.
         if (!page.displayName().getString().equals(PlayerSkills.getSelectName(sp))) {
            showPageName(sp);
         }
      }
   }
}
