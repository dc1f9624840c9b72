/*
 * Keeps a per-player ability menu in persistent data: an open flag and a selected index into
 * HakiAbilities.ALL, both stored under keys from StringDecoder. Every change to the open flag
 * syncs HakiState, and every index change shows the entry's name as the selected skill. Stepping
 * wraps around. Using the selected entry either shows its lock message or hands it to
 * HakiNetwork.run. The navigation calls and the end-of-tick handler all close the menu when the
 * game rule disallows it.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.Optional;

import net.mcreator.voidcentury.support.HakiSync;
import net.mcreator.voidcentury.support.PacketRegistry;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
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

	public static boolean isPageOpen(Entity entity) {
		return entity != null && entity.getPersistentData().m_128471_(StringDecoder.lookup(1741));
	}

	private static boolean isPageAllowed(ServerPlayer player) {
		return VoidCenturyGameRules.hakiPage(player.m_9236_());
	}

	public static boolean canOpenPage(ServerPlayer player) {
		return isPageAllowed(player);
	}

	public static void openPage(ServerPlayer player) {
		setPageOpen(player, true);
		// Rewriting the current index replaces an out-of-range stored value with 0 and shows the
		// entry's name.
		setPageIndex(player, getPageIndex(player));
	}

	public static void closePage(ServerPlayer player) {
		setPageOpen(player, false);
	}

	private static void setPageOpen(ServerPlayer player, boolean open) {
		player.getPersistentData().m_128379_(StringDecoder.lookup(1741), open);
		HakiSync.sync(player, HakiState.getState(player));
	}

	/**
	 * Returns false when the menu is closed or has just been closed for being disallowed, and true
	 * when the step was taken.
	 */
	public static boolean nextPage(ServerPlayer player) {
		if (!isPageOpen(player)) {
			return false;
		}
		if (!isPageAllowed(player)) {
			return disablePage(player);
		}
		int index = getPageIndex(player);
		// Wraps to 0 after the last entry; with four entries, index 3 goes to 0.
		setPageIndex(player, (index + 1) % HakiAbilities.ALL.size());
		return true;
	}

	public static boolean selectFirstPage(ServerPlayer player) {
		if (!isPageOpen(player)) {
			return false;
		}
		if (!isPageAllowed(player)) {
			return disablePage(player);
		}
		// If ARMAMENT were not in the list, indexOf would store -1, which getPageIndex reads back
		// as 0.
		setPageIndex(player, HakiAbilities.ALL.indexOf(HakiAbilities.ARMAMENT));
		return true;
	}

	private static boolean disablePage(ServerPlayer player) {
		setPageOpen(player, false);
		return false;
	}

	public static boolean usePage(ServerPlayer player) {
		if (!isPageOpen(player)) {
			return false;
		}
		if (!isPageAllowed(player)) {
			return disablePage(player);
		}
		HakiAbilities.Ability pageEntry = HakiAbilities.ALL.get(getPageIndex(player));
		Optional<Component> lockMessage = pageEntry.blockedFor(player);
		if (lockMessage.isPresent()) {
			// A locked entry only shows its message in red. Returning true still reports that the
			// input was handled.
			player.m_5661_(lockMessage.get().m_6881_().m_130940_(ChatFormatting.RED), true);
			return true;
		}
		HakiNetwork.run(player, pageEntry);
		return true;
	}

	private static int getPageIndex(ServerPlayer player) {
		int index = player.getPersistentData().m_128451_(StringDecoder.lookup(1742));
		// Negative or too-large stored values fall back to 0, so list lookups with this index stay
		// in range.
		return (index < 0 || index >= HakiAbilities.ALL.size()) ? 0 : index;
	}

	private static void setPageIndex(ServerPlayer player, int index) {
		player.getPersistentData().m_128405_(StringDecoder.lookup(1742), index);
		showPageName(player);
	}

	private static void showPageName(ServerPlayer player) {
		PlayerSkillHelper.selectSkill(player, HakiAbilities.ALL.get(getPageIndex(player)).name().getString(), 0.0D);
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		if (!(event.player instanceof ServerPlayer player)) {
			return;
		}
		if (!isPageOpen(player)) {
			return;
		}
		// A menu left open when the rule turns off is closed on the next tick, not just on the
		// next input.
		if (!isPageAllowed(player)) {
			disablePage(player);
			return;
		}
		// Re-apply the page name if the selected skill was changed elsewhere
		String currentPageName = HakiAbilities.ALL.get(getPageIndex(player)).name().getString();
		if (!currentPageName.equals(PlayerSkillHelper.getSelectName(player))) {
			showPageName(player);
		}
	}
}
