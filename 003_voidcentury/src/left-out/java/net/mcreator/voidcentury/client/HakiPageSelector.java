package net.mcreator.voidcentury.client;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side paged Haki selector; its on flag and page index live in the player's persistent
 * data.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HakiPageSelector {

    private static final String PAGE_KEY = "voidcentury_haki_page";
    private static final String PAGE_INDEX_KEY = "voidcentury_haki_page_index";

    public static boolean hasActivePage(Entity entity) {
        return entity != null && entity.getPersistentData().m_128471_(PAGE_KEY);
    }

    private static boolean canUsePages(ServerPlayer sp) {
        return DimensionCheck.allowsHakiPages(sp.m_9236_());
    }

    /** Toggles the paged view on or off. Returns false when the view cannot be opened. */
    public static boolean toggle(ServerPlayer sp) {
        // Closing also clears the title, while opening shows the stored page's title.
        if (hasActivePage(sp)) {
            setPageActive(sp, false);
            ClashEligibility.setTitleActive(sp, false);
            ClashEligibility.refreshTitle(sp.m_9236_(), sp);
            return true;
        }
        if (!canUsePages(sp)) {
            return false;
        }
        if (!ClashEligibility.canOpenPages(sp)) {
            return false;
        }
        setPageActive(sp, true);
        // Reopen on the stored page.
        setPageIndex(sp, getPageIndex(sp));
        return true;
    }

    private static void setPageActive(ServerPlayer sp, boolean active) {
        sp.getPersistentData().m_128379_(PAGE_KEY, active);
        // Sync the change to the client.
        AbilitySync.sync(sp, PlayerAbilityData.get(sp));
    }

    /** Switches to the next page. Returns false when the paged view is not active. */
    public static boolean nextPage(ServerPlayer sp) {
        if (!hasActivePage(sp)) {
            return false;
        }
        if (!canUsePages(sp)) {
            return deactivatePage(sp);
        }
        // Wraps around to page 0 after the last page.
        setPageIndex(sp, (getPageIndex(sp) + 1) % HakiPage.PAGES.size());
        return true;
    }

    /**
     * Jumps back to the armament page. Returns false when the paged view is not
     * currently active at all.
     */
    public static boolean resetPage(ServerPlayer sp) {
        if (!hasActivePage(sp)) {
            return false;
        }
        if (!canUsePages(sp)) {
            return deactivatePage(sp);
        }
        setPageIndex(sp, HakiPage.PAGES.indexOf(HakiPage.ARMAMENT));
        return true;
    }

    /**
     * Always returns false, so callers report that the view could not be used.
     */
    private static boolean deactivatePage(ServerPlayer sp) {
        setPageActive(sp, false);
        return false;
    }

    /**
     * Uses the current page's ability. Returns false when the paged view is not active
     * or can no longer be used here, in which case it is closed.
     */
    public static boolean usePage(ServerPlayer sp) {
        if (!hasActivePage(sp)) {
            return false;
        }
        if (!canUsePages(sp)) {
            return deactivatePage(sp);
        }
        HakiPage.Entry page = HakiPage.PAGES.get(getPageIndex(sp));
        Optional<Component> error = page.checkAvailable(sp);
        if (error.isPresent()) {
            sp.m_5661_(error.get().m_6881_().m_130940_(ChatFormatting.RED), true);
            // Returns true even on error, because the view was active and the error has been
            // shown.
            return true;
        }
        AbilityMessage.perform(sp, page);
        return true;
    }

    private static int getPageIndex(ServerPlayer sp) {
        int stored = sp.getPersistentData().m_128451_(PAGE_INDEX_KEY);
        // Missing or out-of-range stored values fall back to page 0, so the get calls that use it
        // stay in bounds.
        return stored >= 0 && stored < HakiPage.PAGES.size() ? stored : 0;
    }

    private static void setPageIndex(ServerPlayer sp, int index) {
        sp.getPersistentData().m_128405_(PAGE_INDEX_KEY, index);
        refreshPageTitle(sp);
    }

    private static void refreshPageTitle(ServerPlayer sp) {
        String name = HakiPage.PAGES.get(getPageIndex(sp)).getName().getString();
        ClashEligibility.showTitle(sp, name, 0.0);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer sp)) {
            return;
        }
        if (!hasActivePage(sp)) {
            return;
        }
        if (!canUsePages(sp)) {
            deactivatePage(sp);
            return;
        }
        // Refresh the title only when it no longer shows the current page.
        String currentPage = HakiPage.PAGES.get(getPageIndex(sp)).getName().getString();
        // Compares against the shown title, so it is only rewritten when something else replaced
        // it.
        if (!currentPage.equals(ClashEligibility.getShownTitle(sp))) {
            refreshPageTitle(sp);
        }
    }
}
