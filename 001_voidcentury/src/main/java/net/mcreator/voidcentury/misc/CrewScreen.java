/*
 * Client screen for a player's crew, built from a Crew snapshot held in static state so that
 * server updates and tab changes can rebuild it in place. Building starts in the init method: with
 * no crew name it shows a join/invite panel, otherwise a three-tab row and the selected tab's
 * widgets, each builder returning the y where it ended so the close button and panel frame fit
 * below. Every action turns into a chat command prefixed with "crew " and sent through the
 * player's connection. Rendering draws the framed panel behind the widgets and then a header with
 * flag icon, tag, name and crew info.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.misc.CrewModel.Crew;
import net.mcreator.voidcentury.feature.belly.Belly;
import net.mcreator.voidcentury.support.GuiPanels;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The crew management screen with members, invites and settings tabs. */
public class CrewScreen extends Screen {
	/**
	 * Layout constants in pixels; each row takes ROW_HEIGHT plus a gap of 2 to 6 pixels.
	 */
	private static final int PANEL_WIDTH = 290;
	private static final int ROW_HEIGHT = 18;
	private static final int PAGE_SIZE = 7;
	private static final int HEADER_HEIGHT = 30;

	private static final int TAB_MEMBERS = 0, TAB_INVITES = 1, TAB_SETTINGS = 2;

	/**
	 * Static, so crew data, chosen tab and unsent text survive both rebuilds and new screen
	 * instances.
	 */
	private static Crew currentCrew = Crew.EMPTY;
	private static int currentTab = TAB_MEMBERS;
	private static String tagInput = "", messageInput = "", flagInput = "";

	/**
	 * Screen returned to on close; null means closing leaves the GUI entirely.
	 */
	private final Screen parentScreen;
	private int pageIndex = 0;
	/**
	 * Set during init and read by the render method to size the panel frame.
	 */
	private int panelTop, panelBottom;
	/**
	 * Two-step disband: the first click only sets this and rebuilds.
	 */
	private boolean confirmDisband = false;
	/**
	 * Only created by the settings tab, so they are reset to null on each rebuild.
	 */
	private EditBox tagBox, messageBox, flagBox;

	/** Stores fresh crew data and rebuilds the open screen, or opens a new one. */
	public static void open(Crew crew) {
		// The data is stored even when no screen opens, so the next CrewScreen built uses it.
		currentCrew = crew;
		Minecraft minecraft = Minecraft.m_91087_();
		// An open crew screen is rebuilt with the new data instead of being replaced, keeping its
		// parent.
		if (minecraft.f_91080_ instanceof CrewScreen screen) {
			screen.m_232761_();
		} else if (crew.isNone()) {
			minecraft.m_91152_(new CrewScreen(null));
		}
	}

	public CrewScreen(Screen parentScreen) {
		super(Component.m_237115_(StringTable.getString(639)));
		this.parentScreen = parentScreen;
	}

	/**
	 * Every action is a subcommand of "crew"; for example a kick becomes "crew kick Name".
	 */
	private void sendCommand(String command) {
		this.f_96541_.f_91074_.f_108617_.m_246623_("crew " + command);
	}

	/**
	 * Rebuilds the whole layout from currentCrew; clicks that change state call the rebuild again
	 * rather than editing widgets.
	 */
	@Override
	protected void m_7856_() {
		Crew crew = currentCrew;
		// Centres the 290 px panel; the first row starts at y 70, below the 30 px header.
		int panelLeft = this.f_96543_ / 2 - PANEL_WIDTH / 2;
		panelTop = 40;
		int y = 40;

		// Cleared first so sendMessage does not write to a box from an earlier layout when the
		// current tab has none.
		tagBox = messageBox = flagBox = null;
		y += HEADER_HEIGHT;

		int bottom;
		// An empty crew name means the player has no crew, so no tabs are shown.
		if (crew.getName().isEmpty()) {
			bottom = buildCrewPanel(crew, panelLeft, y);
		} else {
			String[] tabNames = {StringTable.getString(640), StringTable.getString(641), StringTable.getString(565)};
			// Three tabs of 95 px with 2 px gaps sit at x offsets 0, 97 and 194, ending one pixel
			// inside the panel.
			int tabWidth = (PANEL_WIDTH - 4) / 3;
			for (int i = 0; i < 3; i++) {
				final int tab = i;
				Component label = Component.m_237115_("gui.voidcentury.crew.tab." + tabNames[i]);
				// The selected tab's label is copied and styled gold and underlined; switching
				// tabs resets the page and any pending disband confirmation.
				this.m_142416_(GuiPanels.createCenteredButton(panelLeft + i * (tabWidth + 2), y, tabWidth, ROW_HEIGHT,
						i == currentTab ? label.m_6881_().m_130944_(ChatFormatting.GOLD, ChatFormatting.UNDERLINE) : label, button -> {
							currentTab = tab;
							pageIndex = 0;
							confirmDisband = false;
							this.m_232761_();
						}));
			}
			// Any value of currentTab other than members or invites shows the settings tab.
			y += ROW_HEIGHT + 6;
			bottom = currentTab == TAB_MEMBERS ? buildMembersTab(crew, panelLeft, y)
					: currentTab == TAB_INVITES ? buildInvitesTab(crew, panelLeft, y) : buildSettingsTab(crew, panelLeft, y);
		}

		// Close button sits 8 px below the last row; its label depends on whether there is a
		// parent screen.
		panelBottom = bottom;
		this.m_142416_(GuiPanels.createCenteredButton(this.f_96543_ / 2 - 50, bottom + 8, 100, 20,
				Component.m_237115_(parentScreen == null ? StringTable.getString(551) : StringTable.getString(433)), button -> m_7379_()));
	}

	@Override
	public void m_7379_() {
		this.f_96541_.m_91152_(parentScreen);
	}

	/**
	 * A button with a no-op action serves as a full-width text row.
	 */
	private void addLabel(int x, int y, Component text) {
		this.m_142416_(GuiPanels.createButton(x, y, PANEL_WIDTH, ROW_HEIGHT, text, button -> {}, 0));
	}

	/** Panel for a player without a crew. */
	private int buildCrewPanel(Crew crew, int panelLeft, int y) {
		// With no invite code only two gray notice lines are shown; otherwise the inviting leader
		// and code are shown with accept and decline buttons.
		if (crew.getInviteCode().isEmpty()) {
			addLabel(panelLeft, y, Component.m_237115_(StringTable.getString(642)).m_130940_(ChatFormatting.GRAY));
			y += ROW_HEIGHT + 2;
			addLabel(panelLeft, y, Component.m_237115_(StringTable.getString(643)).m_130940_(ChatFormatting.GRAY));
			return y + ROW_HEIGHT + 2;
		}
		addLabel(panelLeft, y, Component.m_237110_(StringTable.getString(644), crew.getLeaderName(), crew.getInviteCode())
				.m_130940_(ChatFormatting.GOLD));
		y += ROW_HEIGHT + 2;
		// Two buttons of 144 px with a 2 px gap fill the 290 px width.
		int buttonWidth = (PANEL_WIDTH - 2) / 2;
		this.m_142416_(GuiPanels.createCenteredButton(panelLeft, y, buttonWidth, ROW_HEIGHT,
				Component.m_237115_(StringTable.getString(645)).m_130940_(ChatFormatting.GREEN), button -> sendCommand(StringTable.getString(686))));
		this.m_142416_(GuiPanels.createCenteredButton(panelLeft + buttonWidth + 2, y, buttonWidth, ROW_HEIGHT,
				Component.m_237115_(StringTable.getString(646)).m_130940_(ChatFormatting.RED), button -> sendCommand(StringTable.getString(685))));
		return y + ROW_HEIGHT + 2;
	}

	/** Adds prev/next page buttons; returns {firstIndex, lastIndexExclusive, rowsShifted}. */
	private int[] paginate(int total, int panelLeft, int y) {
		// Page count is the rounded-up quotient with a minimum of 1; 15 entries give 3 pages and 0
		// entries give 1.
		int pages = Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE);
		// Clamps a page left out of range after the list shrank between updates.
		pageIndex = Math.min(pageIndex, pages - 1);
		// Extra height for the navigation row, added to the caller's end y only when there is more
		// than one page.
		int shifted = pages > 1 ? ROW_HEIGHT + 2 : 0;
		if (pages > 1) {
			// The navigation row sits just below the visible rows, at most 7 rows down.
			int navY = y + Math.min(PAGE_SIZE, total) * (ROW_HEIGHT + 2);
			this.m_142416_(GuiPanels.createCenteredButton(panelLeft, navY, 40, ROW_HEIGHT, Component.m_237113_(StringTable.getString(549)), button -> {
				// Adding pages before subtracting wraps from the first page to the last: (0 + 3 -
				// 1) % 3 = 2.
				pageIndex = (pageIndex + pages - 1) % pages;
				this.m_232761_();
			}));
			this.m_142416_(GuiPanels.createCenteredButton(panelLeft + PANEL_WIDTH - 40, navY, 40, ROW_HEIGHT, Component.m_237113_(StringTable.getString(550)), button -> {
				pageIndex = (pageIndex + 1) % pages;
				this.m_232761_();
			}));
		}
		// For 15 entries on page index 2 this returns {14, 15, 20}; with no entries it returns {0,
		// 0, 0}.
		return new int[]{pageIndex * PAGE_SIZE, Math.min(total, (pageIndex + 1) * PAGE_SIZE), shifted};
	}

	/**
	 * Rows show a rank prefix, name and rank label; offline members are grayed.
	 */
	private int buildMembersTab(Crew crew, int panelLeft, int y) {
		List<String> names = crew.getMembers();
		int[] range = paginate(names.size(), panelLeft, y);
		// Only role 2 can manage, and rows of role 2 never get controls.
		boolean canManage = crew.getRole() == 2;
		for (int i = range[0]; i < range[1]; i++) {
			String name = names.get(i);
			// Ranks and online flags are indexed in parallel with member names, so those lists
			// must be at least as long.
			int role = crew.getRanks().get(i);
			MutableComponent text = Component.m_237113_((role == 2 ? StringTable.getString(647) : role == 1 ? StringTable.getString(648) : StringTable.getString(548)) + name + " ")
					.m_7220_(Component.m_237115_(role == 2 ? StringTable.getString(649) : role == 1 ? StringTable.getString(650) : StringTable.getString(651)).m_130940_(ChatFormatting.DARK_GRAY));
			if (!crew.getOnline().get(i)) text = text.m_130940_(ChatFormatting.GRAY);

			boolean showControls = canManage && role != 2;
			// With controls the name row is cut to 154 px, leaving a 72 px promote/demote button
			// at offset 156 and a 60 px kick button at offset 230.
			this.m_142416_(GuiPanels.createButton(panelLeft, y, showControls ? PANEL_WIDTH - 136 : PANEL_WIDTH, ROW_HEIGHT, text, button -> {}, i));
			if (showControls) {
				boolean isOfficer = role == 1;
				// The command depends on the member's current rank and the name is appended
				// directly to the chosen command text.
				this.m_142416_(GuiPanels.createCenteredButton(panelLeft + PANEL_WIDTH - 134, y, 72, ROW_HEIGHT,
						Component.m_237115_(isOfficer ? StringTable.getString(652) : StringTable.getString(653)),
						button -> sendCommand((isOfficer ? StringTable.getString(683) : StringTable.getString(684)) + name)));
				this.m_142416_(GuiPanels.createCenteredButton(panelLeft + PANEL_WIDTH - 60, y, 60, ROW_HEIGHT,
						Component.m_237115_(StringTable.getString(654)).m_130940_(ChatFormatting.RED), button -> sendCommand("kick " + name)));
			}
			y += ROW_HEIGHT + 2;
		}
		return y + range[2];
	}

	private int buildInvitesTab(Crew crew, int panelLeft, int y) {
		// Roles below 1 see only a notice, and so does an empty list; paging runs only when there
		// are rows.
		if (crew.getRole() < 1) {
			addLabel(panelLeft, y, Component.m_237115_(StringTable.getString(655)).m_130940_(ChatFormatting.GRAY));
			return y + ROW_HEIGHT + 2;
		}
		List<String> names = crew.getInvites();
		if (names.isEmpty()) {
			addLabel(panelLeft, y, Component.m_237115_(StringTable.getString(656)).m_130940_(ChatFormatting.GRAY));
			return y + ROW_HEIGHT + 2;
		}
		int[] range = paginate(names.size(), panelLeft, y);
		for (int i = range[0]; i < range[1]; i++) {
			String name = names.get(i);
			// Each row sends "invite " plus that name through the crew command.
			this.m_142416_(GuiPanels.createButton(panelLeft, y, PANEL_WIDTH - 72, ROW_HEIGHT, Component.m_237113_(name), button -> {}, i));
			this.m_142416_(GuiPanels.createCenteredButton(panelLeft + PANEL_WIDTH - 70, y, 70, ROW_HEIGHT,
					Component.m_237115_(StringTable.getString(657)), button -> sendCommand("invite " + name)));
			y += ROW_HEIGHT + 2;
		}
		return y + range[2];
	}

	/**
	 * Role 2 gets tag, color, open toggle, flag and disband controls; other roles stop after the
	 * message row with a single red button.
	 */
	private int buildSettingsTab(Crew crew, int panelLeft, int y) {
		boolean isMaster = crew.getRole() == 2;
		this.m_142416_(GuiPanels.createCenteredButton(panelLeft, y, PANEL_WIDTH, ROW_HEIGHT,
				Component.m_237115_(crew.getRole() >= 1 ? StringTable.getString(658) : StringTable.getString(659)), button -> sendCommand(StringTable.getString(682))));
		y += ROW_HEIGHT + 4;

		// Digits-only field, sent with one of the two commands below.
		messageBox = new EditBox(this.f_96547_, panelLeft, y, PANEL_WIDTH - (isMaster ? 164 : 84), ROW_HEIGHT, Component.m_237115_(StringTable.getString(660)));
		// Capped at 12 characters; the filter accepts only digits, and an empty value passes
		// because allMatch on no characters is true.
		messageBox.m_94199_(12);
		messageBox.m_94144_(messageInput);
		messageBox.m_94153_(value -> value.chars().allMatch(Character::isDigit));
		messageBox.m_94151_(value -> messageInput = value);
		messageBox.m_257771_(Component.m_237115_(StringTable.getString(660)).m_130940_(ChatFormatting.DARK_GRAY));
		this.m_142416_(messageBox);
		// Width of the box and button positions depend on whether one or two send buttons follow:
		// 80 px at 130 and 78 px at 212 for role 2, 80 px at 210 otherwise.
		this.m_142416_(GuiPanels.createCenteredButton(panelLeft + PANEL_WIDTH - (isMaster ? 160 : 80), y, 80, ROW_HEIGHT,
				Component.m_237115_(StringTable.getString(661)), button -> sendMessage(StringTable.getString(681))));
		if (isMaster) {
			this.m_142416_(GuiPanels.createCenteredButton(panelLeft + PANEL_WIDTH - 78, y, 78, ROW_HEIGHT,
					Component.m_237115_(StringTable.getString(662)), button -> sendMessage(StringTable.getString(680))));
		}
		y += ROW_HEIGHT + 6;

		// Non-masters end the tab here after the red button.
		if (!isMaster) {
			this.m_142416_(GuiPanels.createCenteredButton(panelLeft, y, PANEL_WIDTH, ROW_HEIGHT,
					Component.m_237115_(StringTable.getString(663)).m_130940_(ChatFormatting.RED), button -> sendCommand(StringTable.getString(679))));
			return y + ROW_HEIGHT + 2;
		}

		// Tag editing.
		tagBox = new EditBox(this.f_96547_, panelLeft, y, PANEL_WIDTH - 84, ROW_HEIGHT, Component.m_237115_(StringTable.getString(664)));
		// Tag limited to 5 characters; the box shows pending input if any, else the crew's current
		// tag.
		tagBox.m_94199_(5);
		tagBox.m_94144_(tagInput.isEmpty() ? crew.getTag() : tagInput);
		tagBox.m_94151_(value -> tagInput = value);
		tagBox.m_257771_(Component.m_237115_(StringTable.getString(664)).m_130940_(ChatFormatting.DARK_GRAY));
		this.m_142416_(tagBox);
		this.m_142416_(GuiPanels.createCenteredButton(panelLeft + PANEL_WIDTH - 80, y, 80, ROW_HEIGHT, Component.m_237115_(StringTable.getString(665)), button -> {
			// A blank tag sends a fixed value from StringTable; otherwise the trimmed text.
			// Pending input is cleared so the next build shows the server's tag.
			String value = tagInput.isBlank() ? StringTable.getString(677) : tagInput.trim();
			tagInput = "";
			sendCommand("tag " + value);
		}));
		y += ROW_HEIGHT + 2;

		// A negative index or an id with no matching format both fall back to white.
		ChatFormatting color = crew.getColorIndex() < 0 ? ChatFormatting.WHITE : ChatFormatting.m_126647_(crew.getColorIndex());
		if (color == null) color = ChatFormatting.WHITE;
		// The next color is worked out when the tab is built, so the button sends the color after
		// the one shown.
		ChatFormatting next = nextColor(color);
		int buttonWidth = (PANEL_WIDTH - 2) / 2;
		// Sends the next color by its format name; the label shows the current color in its own
		// color.
		this.m_142416_(GuiPanels.createCenteredButton(panelLeft, y, buttonWidth, ROW_HEIGHT,
				Component.m_237110_(StringTable.getString(666), Component.m_237113_(StringTable.getString(667)).m_130940_(color)),
				button -> sendCommand("color " + next.m_126666_())));
		this.m_142416_(GuiPanels.createCenteredButton(panelLeft + buttonWidth + 2, y, buttonWidth, ROW_HEIGHT,
				Component.m_237115_(crew.isOpen() ? StringTable.getString(668) : StringTable.getString(669)), button -> sendCommand(StringTable.getString(678))));
		y += ROW_HEIGHT + 2;

		// Flag editing.
		flagBox = new EditBox(this.f_96547_, panelLeft, y, PANEL_WIDTH - 84, ROW_HEIGHT, Component.m_237115_(StringTable.getString(670)));
		// Flag text may be up to 200 characters and is prefilled like the tag box.
		flagBox.m_94199_(200);
		flagBox.m_94144_(flagInput.isEmpty() ? crew.getFlag() : flagInput);
		flagBox.m_94151_(value -> flagInput = value);
		flagBox.m_257771_(Component.m_237115_(StringTable.getString(670)).m_130940_(ChatFormatting.DARK_GRAY));
		this.m_142416_(flagBox);
		this.m_142416_(GuiPanels.createCenteredButton(panelLeft + PANEL_WIDTH - 80, y, 80, ROW_HEIGHT, Component.m_237115_(StringTable.getString(671)), button -> {
			// Reads the box directly, with the same blank fallback as the tag.
			String value = flagBox.m_94155_().isBlank() ? StringTable.getString(677) : flagBox.m_94155_().trim();
			flagInput = "";
			sendCommand("flag " + value);
		}));
		y += ROW_HEIGHT + 2;

		// Disband with confirmation.
		this.m_142416_(GuiPanels.createCenteredButton(panelLeft, y, PANEL_WIDTH, ROW_HEIGHT,
				Component.m_237115_(confirmDisband ? StringTable.getString(672) : StringTable.getString(673)).m_130940_(ChatFormatting.RED), button -> {
					// The command is sent only on the second click; each click flips the flag and
					// rebuilds so the label switches between prompt and confirmation.
					if (confirmDisband) {
						sendCommand(StringTable.getString(676));
					}
					confirmDisband = !confirmDisband;
					this.m_232761_();
				}));
		return y + ROW_HEIGHT + 2;
	}

	/**
	 * Cycles through CrewModel.COLORS with wrap-around; a color not in the list gives the first
	 * entry.
	 */
	private static ChatFormatting nextColor(ChatFormatting current) {
		ChatFormatting[] colors = CrewModel.COLORS;
		for (int i = 0; i < colors.length; i++) {
			if (colors[i] == current) return colors[(i + 1) % colors.length];
		}
		return colors[0];
	}

	private void sendMessage(String channel) {
		// Nothing is sent for blank input, and the text is cleared only after sending.
		if (messageInput.isBlank()) return;
		sendCommand(channel + " " + messageInput);
		messageInput = "";
		if (messageBox != null) messageBox.m_94144_("");
	}

	/**
	 * Draws background, then the panel frame, then widgets via super so they sit on top, then
	 * header text.
	 */
	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(guiGraphics);
		Crew crew = currentCrew;
		int panelLeft = this.f_96543_ / 2 - PANEL_WIDTH / 2;
		// Frame has 4 px padding and spans from panelTop to the panelBottom set in init.
		GuiPanels.drawPanel(guiGraphics, panelLeft - 4, panelTop - 4, PANEL_WIDTH + 8, panelBottom - panelTop + 6);
		// Title is drawn 22 px above the panel.
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
		GuiPanels.drawCenteredText(guiGraphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, panelTop - 22);

		// Without a crew only a single line of text is drawn and the header is skipped.
		if (crew.getName().isEmpty()) {
			guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(StringTable.getString(674)), panelLeft + 4, panelTop + 4, 0xFF6B5034, false);
			return;
		}

		// Flag icon + crew name header.
		if (!ItemIconRenderer.render(guiGraphics, crew.getFlag(), panelLeft + 1, panelTop + 1, 26)) {
			// When the flag cannot be drawn as an item icon, a fixed item stands in at the same
			// spot.
			guiGraphics.m_280480_(new ItemStack(Items.f_42660_), panelLeft + 6, panelTop + 6);
		}
		// The tag bracket uses the crew color, or dark gray when the index is negative or has no
		// matching format.
		ChatFormatting color = crew.getColorIndex() < 0 ? null : ChatFormatting.m_126647_(crew.getColorIndex());
		MutableComponent title = Component.m_237113_(crew.getName());
		if (!crew.getTag().isEmpty()) {
			title = Component.m_237113_("[" + crew.getTag() + "] ").m_130940_(color == null ? ChatFormatting.DARK_GRAY : color)
					.m_7220_(title);
		}
		guiGraphics.m_280614_(this.f_96547_, title, panelLeft + 32, panelTop + 3, 0xFF2B1A0E, false);
		// Info line shows the player's rank name, member count and the crew's formatted belly.
		MutableComponent info = Component.m_237110_(StringTable.getString(675),
				Component.m_237115_(crew.getRole() == 2 ? StringTable.getString(649) : crew.getRole() == 1 ? StringTable.getString(650) : StringTable.getString(651)),
				crew.getMembers().size(), Belly.formatBelly(crew.getBelly()));
		guiGraphics.m_280614_(this.f_96547_, info, panelLeft + 32, panelTop + 15, 0xFF7A5200, false);
	}

	/**
	 * Returns false so the game keeps running while this screen is open.
	 */
	@Override
	public boolean m_7043_() {
		return false;
	}
}
