/*
 * Draws the party screen from static party data that update sets and that outlives any one screen.
 * m_7856_ lays out the widgets: an optional leader row with two command buttons, member rows with
 * kick buttons, a paged list of other players from the connection with invite buttons, then leave
 * and back buttons. It stores the header and panel Y positions that m_88315_ later uses to draw
 * the panel background and header labels. Each action runs a command starting with "party ", and
 * update or a page change rebuilds the layout.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.voidcentury.support.GuiPanels;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Party screen: shows the party leader and members, and lists online players
 * not yet in the party so they can be invited.
 */
public class PartyScreen extends Screen {
	/**
	 * Half of 250 is the 125 used to centre the panel at width/2 - 125.
	 */
	private static final int PANEL_WIDTH = 250;
	private static final int ROW_HEIGHT = 18;
	private static final int ACTION_BUTTON_WIDTH = 62;
	private static final int PAGE_SIZE = 5;

	private final Screen parentScreen;
	/**
	 * Survives rebuilds and is clamped in m_7856_ when the list shrinks.
	 */
	private int pageIndex = 0;
	/**
	 * These four positions are set only by m_7856_, and m_88315_ reads them.
	 */
	private int listTop;
	private int membersHeaderY;
	private int nearbyHeaderY;
	private int panelBottom;

	/**
	 * The lists are parallel: member i uses onlineFlags.get(i), so online must be at least as long
	 * as members.
	 */
	private static List<String> partyMembers = List.of();
	private static List<Boolean> onlineFlags = List.of();
	private static String leaderName = "";
	private static boolean isLeader = false;

	public static void update(List<String> members, List<Boolean> online, String leader, boolean isLeader) {
		PartyScreen.partyMembers = members;
		PartyScreen.onlineFlags = online;
		PartyScreen.leaderName = leader;
		PartyScreen.isLeader = isLeader;
		// An open party screen rebuilds its widgets straight away, so a screen opened later simply
		// reads the new statics.
		if (Minecraft.m_91087_().f_91080_ instanceof PartyScreen screen) {
			screen.m_232761_();
		}
	}

	public PartyScreen(Screen parentScreen) {
		super(Component.m_237115_(StringTable.getString(1378)));
		this.parentScreen = parentScreen;
	}

	private void sendCommand(String args) {
		this.f_96541_.f_91074_.f_108617_.m_246623_("party " + args);
	}

	private List<String> nearbyPlayers() {
		List<String> nearby = new ArrayList<>();
		// Skips the player's own name and every current member.
		String self = this.f_96541_.f_91074_.m_36316_().getName();
		// Entries come from the connection's player list, with no check on distance.
		for (PlayerInfo info : this.f_96541_.f_91074_.f_108617_.m_105142_()) {
			String name = info.m_105312_().getName();
			if (!name.equals(self) && !partyMembers.contains(name))
				nearby.add(name);
		}
		nearby.sort(String.CASE_INSENSITIVE_ORDER);
		return nearby;
	}

	@Override
	protected void m_7856_() {
		int left = this.f_96543_ / 2 - 125;
		// 250 - 62 - 2 = 186, which leaves a 2-pixel gap before the action button at left + 188.
		int nameWidth = PANEL_WIDTH - ACTION_BUTTON_WIDTH - 2;
		int actionLeft = left + PANEL_WIDTH - ACTION_BUTTON_WIDTH;
		int y = 44;
		this.listTop = y;

		// The leader row and its two buttons appear only when a leader name is set. The two
		// buttons are each 124 pixels wide with a 2-pixel gap between them.
		if (!leaderName.isEmpty()) {
			this.m_142416_(GuiPanels.createButton(left, y, PANEL_WIDTH, ROW_HEIGHT,
					Component.m_237110_(StringTable.getString(1379), new Object[]{leaderName}), e -> {}, 0));
			y += ROW_HEIGHT + 2;
			this.m_142416_(GuiPanels.createCenteredButton(left, y, PANEL_WIDTH / 2 - 1, ROW_HEIGHT,
					Component.m_237115_(StringTable.getString(1380)),
					e -> this.sendCommand(StringTable.getString(686))));
			this.m_142416_(GuiPanels.createCenteredButton(left + PANEL_WIDTH / 2 + 1, y, PANEL_WIDTH / 2 - 1, ROW_HEIGHT,
					Component.m_237115_(StringTable.getString(1381)),
					e -> this.sendCommand(StringTable.getString(685))));
			y += ROW_HEIGHT + 6;
		}

		this.membersHeaderY = y;
		// Leaves 12 pixels for the header text that m_88315_ draws at membersHeaderY.
		y += 12;
		for (int i = 0; i < partyMembers.size(); i++) {
			String name = partyMembers.get(i);
			// Index 0 gets the prefix from entry 647, and offline members get the suffix from
			// entry 1382.
			MutableComponent label = Component.m_237113_((i == 0 ? StringTable.getString(647) : "")
					+ name + (onlineFlags.get(i) ? "" : StringTable.getString(1382)));
			// Only the leader can kick, and never from row 0.
			boolean canKick = isLeader && i > 0;
			this.m_142416_(GuiPanels.createButton(left, y, canKick ? nameWidth : PANEL_WIDTH, ROW_HEIGHT, label, e -> {}, i));
			if (canKick) {
				this.m_142416_(GuiPanels.createCenteredButton(actionLeft, y, ACTION_BUTTON_WIDTH, ROW_HEIGHT,
						Component.m_237115_(StringTable.getString(1383)), e -> this.sendCommand("kick " + name)));
			}
			y += ROW_HEIGHT + 2;
		}

		y += 4;
		this.nearbyHeaderY = y;
		y += 12;
		List<String> nearby = this.nearbyPlayers();
		// This is ceiling division with a minimum of one page: 11 names give (11 + 4) / 5 = 3, and
		// none gives 1.
		int totalPages = Math.max(1, (nearby.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		// For example, if the list drops from 11 names to 4 while on page 2, the index falls back
		// to page 0.
		this.pageIndex = Math.min(this.pageIndex, totalPages - 1);
		// Outside a party anyone can invite; inside one, only the leader can.
		boolean canInvite = partyMembers.isEmpty() || isLeader;
		// Shows one slice of the list: page 1 of 11 names shows indices 5 to 9.
		for (int i = this.pageIndex * PAGE_SIZE; i < Math.min(nearby.size(), (this.pageIndex + 1) * PAGE_SIZE); i++) {
			String name = nearby.get(i);
			this.m_142416_(GuiPanels.createButton(left, y, canInvite ? nameWidth : PANEL_WIDTH, ROW_HEIGHT,
					Component.m_237113_(name), e -> {}, i));
			if (canInvite) {
				this.m_142416_(GuiPanels.createCenteredButton(actionLeft, y, ACTION_BUTTON_WIDTH, ROW_HEIGHT,
						Component.m_237115_(StringTable.getString(1384)),
						e -> this.sendCommand("invite " + name)));
			}
			y += ROW_HEIGHT + 2;
		}
		if (totalPages > 1) {
			this.m_142416_(GuiPanels.createCenteredButton(left, y, 40, ROW_HEIGHT, Component.m_237113_(StringTable.getString(549)), e -> {
				// Steps back and wraps around: with 3 pages, page 0 goes to (0 + 3 - 1) % 3 = 2.
				this.pageIndex = (this.pageIndex + totalPages - 1) % totalPages;
				this.m_232761_();
			}));
			this.m_142416_(GuiPanels.createCenteredButton(left + PANEL_WIDTH - 40, y, 40, ROW_HEIGHT, Component.m_237113_(StringTable.getString(550)), e -> {
				this.pageIndex = (this.pageIndex + 1) % totalPages;
				this.m_232761_();
			}));
			y += ROW_HEIGHT + 2;
		}

		// Recorded before the bottom buttons, so the drawn panel ends above them.
		this.panelBottom = y;
		y += 8;

		if (!partyMembers.isEmpty()) {
			this.m_142416_(GuiPanels.createCenteredButton(left, y, PANEL_WIDTH / 2 - 1, 20,
					Component.m_237115_(StringTable.getString(1385)),
					e -> this.sendCommand(StringTable.getString(679))));
		}
		// Outside a party, the back button is 120 pixels wide and centred. Inside one, it takes
		// the right half beside the leave button.
		this.m_142416_(GuiPanels.createCenteredButton(partyMembers.isEmpty() ? this.f_96543_ / 2 - 60 : left + PANEL_WIDTH / 2 + 1,
				y, partyMembers.isEmpty() ? 120 : PANEL_WIDTH / 2 - 1, 20, Component.m_237115_(StringTable.getString(433)),
				e -> this.f_96541_.m_91152_(this.parentScreen)));
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		this.m_280273_(graphics);
		int left = this.f_96543_ / 2 - 125;
		// The panel extends 4 pixels past the list on every side, from listTop - 4 down to
		// panelBottom + 2.
		GuiPanels.drawPanel(graphics, left - 4, this.listTop - 4, PANEL_WIDTH + 8, this.panelBottom - this.listTop + 6);
		super.m_88315_(graphics, mouseX, mouseY, partialTicks);
		GuiPanels.drawTooltip(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.listTop - 22);
		// The member header shows the member count, or a different text when the party is empty.
		graphics.m_280614_(this.f_96547_, partyMembers.isEmpty()
				? Component.m_237115_(StringTable.getString(1386))
				: Component.m_237110_(StringTable.getString(1387), new Object[]{partyMembers.size()}),
				left + 2, this.membersHeaderY + 2, 0xFFE0B040, false);
		graphics.m_280614_(this.f_96547_, Component.m_237115_(StringTable.getString(1388)),
				left + 2, this.nearbyHeaderY + 2, 0xFFE0B040, false);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
