/*
 * Builds a tabbed panel from a DendenState.Snapshot fetched through StatusOverlay.getState(),
 * laying out widgets top to bottom in m_7856_, where each build method takes the running y and
 * returns the y below its last row. Buttons and input boxes pass user actions on as numbered codes
 * through StatusOverlay.sendAction, and any click that changes the tab or page rebuilds every
 * widget. The build records positions in statusY, hintY and secondPanelY and picks one log into
 * messages. The render method reads a fresh snapshot each frame and draws text and the log box
 * only where those positions were set.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.mcreator.voidcentury.support.GuiPanels;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Den-den screen with two or three tabs: a status panel with the online-player list,
 * a secondary panel with two input boxes and a log, and a list panel with its own log.
 */
public class DendenScreen extends Screen {
	/**
	 * Every row and box fits this width, centred on the screen, so the left edge is the screen
	 * width / 2 - 145.
	 */
	private static final int PANEL_WIDTH = 290;
	private static final int ROW_HEIGHT = 18;
	/**
	 * Players shown per page of the status tab's online list.
	 */
	private static final int ROWS_PER_PAGE = 6;
	/**
	 * These two size the log box: 7 lines of 10 pixels, filled 72 pixels tall with padding.
	 */
	private static final int VISIBLE_LINES = 7;
	private static final int LINE_HEIGHT = 10;

	/**
	 * Tab indexes as used by the switch in m_7856_: index 1 builds the secondary panel with the
	 * input boxes, and index 2 builds the list panel, which appears only when the snapshot offers
	 * a third tab.
	 */
	private static final int TAB_STATUS = 0;

	private static final int TAB_LIST = 1;

	private static final int TAB_MESSAGES = 2;

	// Tab and drafts are static so they survive screen re-inits.
	private static int selectedTab = TAB_STATUS;

	/**
	 * Each draft mirrors its input box through the box's responder, so a rebuild or a new screen
	 * refills the new box with what was typed.
	 */
	private static String messageDraft = "";

	private static String secondDraft = "";

	private static String thirdDraft = "";

	/**
	 * Page of the online-player list; reset to 0 on a tab change and clamped to the last page on
	 * each status-panel build.
	 */
	private int pageIndex;

	/**
	 * panelTop and panelBottom bound the background panel drawn in render; panelBottom is the y
	 * returned by the active tab's build method.
	 */
	private int panelTop;

	private int panelBottom;

	/**
	 * secondPanelY, statusY and hintY are y positions recorded during the build, with -1 meaning
	 * the current layout has no such element and render skips it.
	 */
	private int secondPanelY = -1;

	private int statusY = -1;

	private int hintY = -1;

	/**
	 * The log the active panel chose for the log box, paired with the key shown when it is empty;
	 * drawn only when secondPanelY is set.
	 */
	private List<String> messages = List.of();

	private String emptyMessageKey = "";

	/**
	 * Input boxes of the current layout, or null when the active panel has none; the Enter handler
	 * and the submit methods check for null.
	 */
	private EditBox messageInput;

	private EditBox secondInput;

	private EditBox thirdInput;

	public DendenScreen() {
		super(Component.m_237115_(StringTable.getString(706)));
	}

	/* Rebuilds the widgets and puts the focus back on the input box that had it. */
	void restoreFocus() {
		// Role 1 to 3 records which box had focus, because the rebuild replaces the box objects
		// and the old references cannot be reused.
		int role = messageInput != null && messageInput.m_93696_() ? 1
				: secondInput != null && secondInput.m_93696_() ? 2 : thirdInput != null && thirdInput.m_93696_() ? 3 : 0;
		m_232761_();
		// Looked up after the rebuild so it picks the newly created box of that role; if the new
		// layout lacks that box the field is null and focus is left alone.
		EditBox box = role == 1 ? messageInput : role == 2 ? secondInput : role == 3 ? thirdInput : null;
		if (box != null)
			m_7522_(box);
	}

	@Override
	protected void m_7856_() {
		DendenState.Snapshot data = StatusOverlay.getState();
		int left = f_96543_ / 2 - PANEL_WIDTH / 2;
		int y = panelTop = 44;
		// Cleared first so that markers and boxes from the previously shown tab do not carry over
		// into a layout that does not create them.
		statusY = hintY = secondPanelY = -1;
		thirdInput = secondInput = messageInput = null;
		// The third tab only exists when the state allows it.
		int tabCount = data.hasThirdTab() ? 3 : 2;
		// Falls back to the status tab when the stored tab is gone, e.g. index 2 chosen earlier
		// while the snapshot now reports only two tabs.
		if (selectedTab >= tabCount)
			selectedTab = TAB_STATUS;
		// Tabs split the panel with 2-pixel gaps: three tabs give (290 - 4) / 3 = 95 pixels each,
		// two give (290 - 2) / 2 = 144.
		int tabWidth = (PANEL_WIDTH - (tabCount - 1) * 2) / tabCount;
		String[] TAB_KEYS = {
				StringTable.getString(707), StringTable.getString(708), StringTable.getString(709)
		};
		for (int t = 0; t < tabCount; t++) {
			final int tab = t;
			// The label key is a fixed prefix plus a string from the table; the selected tab gets
			// a copy styled gold and underlined.
			Component tabName = Component.m_237115_("gui.voidcentury.denden.tab." + TAB_KEYS[t]);
			m_142416_(GuiPanels.createCenteredButton(left + t * (tabWidth + 2), y, tabWidth, ROW_HEIGHT,
					t == selectedTab ? tabName.m_6881_().m_130944_(ChatFormatting.GOLD, ChatFormatting.UNDERLINE) : tabName,
					b -> {
						selectedTab = tab;
						// The page resets because the page count belonged to the old tab's list.
						pageIndex = 0;
						m_232761_();
					}));
		}
		y += ROW_HEIGHT + 6;
		// A notice row whose click does nothing appears when the snapshot is unavailable, on every
		// tab except index 2; the alert row below appears only on the status tab.
		if (!data.isAvailable() && selectedTab != TAB_MESSAGES) {
			m_142416_(GuiPanels.createButton(left, y, PANEL_WIDTH, ROW_HEIGHT,
					Component.m_237115_(StringTable.getString(710)).m_130940_(ChatFormatting.RED),
					b -> {
					}, 0));
			y += ROW_HEIGHT + 2;
		}
		if (data.hasAlert() && selectedTab == TAB_STATUS) {
			m_142416_(GuiPanels.createButton(left, y, PANEL_WIDTH, ROW_HEIGHT,
					Component.m_237115_(StringTable.getString(711))
							.m_130940_(ChatFormatting.DARK_RED),
					b -> {
					}, 0));
			y += ROW_HEIGHT + 2;
		}
		// Index 1 (TAB_LIST) builds the secondary panel and index 2 (TAB_MESSAGES) the list panel;
		// anything else falls to the status panel.
		y = switch (selectedTab) {
			case TAB_LIST -> buildSecondaryPanel(data, left, y);
			case TAB_MESSAGES -> buildListPanel(data, left, y);
			default -> buildStatusPanel(data, left, y);
		};
		panelBottom = y;
		// Close button, 100 pixels wide and centred, 8 pixels below the panel's bottom edge.
		m_142416_(GuiPanels.createCenteredButton(f_96543_ / 2 - 50, panelBottom + 8, 100, 20,
				Component.m_237115_(StringTable.getString(551)), b -> m_7379_()));
	}

	private int buildStatusPanel(DendenState.Snapshot data, int left, int y) {
		// Status values 1 to 3 each format the snapshot's status argument into their own text; any
		// other value, including 0, uses a plain key.
		MutableComponent statusText = switch (data.getStatus()) {
			case 1 -> Component.m_237110_(StringTable.getString(712), data.getStatusArgument());
			case 2 -> Component.m_237110_(StringTable.getString(713), data.getStatusArgument());
			case 3 -> Component.m_237110_(StringTable.getString(714), data.getStatusArgument());
			default -> Component.m_237115_(StringTable.getString(715));
		};
		m_142416_(GuiPanels.createButton(left, y, PANEL_WIDTH, ROW_HEIGHT, statusText, b -> {
		}, 0));
		y += ROW_HEIGHT + 2;
		// Status 2 gets two half-width buttons sending codes 3 and 4, each (290 - 2) / 2 = 144
		// wide, the second starting at left + 146 for a 2-pixel gap; any other non-zero status
		// gets one full-width button sending code 5.
		if (data.getStatus() == 2) {
			m_142416_(GuiPanels.createCenteredButton(left, y, (PANEL_WIDTH - 2) / 2, ROW_HEIGHT,
					Component.m_237115_(StringTable.getString(716)).m_130940_(ChatFormatting.GREEN),
					b -> StatusOverlay.sendAction(3, "")));
			m_142416_(GuiPanels.createCenteredButton(left + PANEL_WIDTH / 2 + 1, y, (PANEL_WIDTH - 2) / 2, ROW_HEIGHT,
					Component.m_237115_(StringTable.getString(717)).m_130940_(ChatFormatting.RED),
					b -> StatusOverlay.sendAction(4, "")));
			y += ROW_HEIGHT + 2;
		} else if (data.getStatus() != 0) {
			m_142416_(GuiPanels.createCenteredButton(left, y, PANEL_WIDTH, ROW_HEIGHT,
					Component.m_237115_(StringTable.getString(718)).m_130940_(ChatFormatting.RED),
					b -> StatusOverlay.sendAction(5, "")));
			y += ROW_HEIGHT + 2;
		}
		// Reserves a 12-pixel line that render fills with the pending, active or inactive text.
		statusY = y;
		y += 12;
		// Status 3 adds a log area of four row heights plus 4 pixels (76 pixels) above a message
		// box and a send button, and the panel ends there.
		if (data.getStatus() == 3) {
			messages = data.getStatusLog();
			emptyMessageKey = StringTable.getString(719);
			secondPanelY = y;
			y += ROW_HEIGHT * 4 + 4;
			messageInput = createEditBox(left, y, PANEL_WIDTH - 84, messageDraft, value -> messageDraft = value, StringTable.getString(720));
			m_142416_(GuiPanels.createCenteredButton(left + PANEL_WIDTH - 80, y, 80, ROW_HEIGHT,
					Component.m_237115_(StringTable.getString(721)), b -> submitMessageDraft()));
			return y + ROW_HEIGHT + 2;
		}
		// Any other non-zero status ends the panel below the status line, so only status 0 lists
		// players.
		if (data.getStatus() != 0)
			return y;
		// Online players, a page at a time, each row with its own action button.
		hintY = y;
		y += 12;
		m_142416_(GuiPanels.createButton(left, y, PANEL_WIDTH - 66, ROW_HEIGHT,
				Component.m_237115_(StringTable.getString(722)).m_130940_(ChatFormatting.GOLD),
				b -> {
				}, 0));
		// The header row's button sends code 2 with an empty argument; each player row's button
		// below sends code 1 with that player's name.
		m_142416_(GuiPanels.createCenteredButton(left + PANEL_WIDTH - 64, y, 64, ROW_HEIGHT,
				Component.m_237115_(StringTable.getString(723)), b -> StatusOverlay.sendAction(2, "")));
		y += ROW_HEIGHT + 2;
		List<String> players = listOnlinePlayers();
		// Ceiling division with at least one page: 13 players give (13 + 5) / 6 = 3 pages, 0
		// players give 1. The clamp pulls a stale index back, e.g. page 2 becomes page 0 when the
		// list shrinks to 4 players.
		int pageCount = Math.max(1, (players.size() + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE);
		pageIndex = Math.min(pageIndex, pageCount - 1);
		if (players.isEmpty()) {
			m_142416_(GuiPanels.createButton(left, y, PANEL_WIDTH, ROW_HEIGHT,
					Component.m_237115_(StringTable.getString(724)).m_130940_(ChatFormatting.GRAY), b -> {
					}, 1));
			y += ROW_HEIGHT + 2;
		}
		// Only the current page's rows: page 1 of 13 players shows indexes 6 to 11.
		for (int i = pageIndex * ROWS_PER_PAGE; i < Math.min(players.size(), (pageIndex + 1) * ROWS_PER_PAGE); i++) {
			String target = players.get(i);
			m_142416_(GuiPanels.createButton(left, y, PANEL_WIDTH - 66, ROW_HEIGHT, Component.m_237113_(target),
					b -> {
					}, i + 1));
			m_142416_(GuiPanels.createCenteredButton(left + PANEL_WIDTH - 64, y, 64, ROW_HEIGHT,
					Component.m_237115_(StringTable.getString(723)), b -> StatusOverlay.sendAction(1, target)));
			y += ROW_HEIGHT + 2;
		}
		if (pageCount > 1) {
			m_142416_(GuiPanels.createCenteredButton(left, y, 40, ROW_HEIGHT, Component.m_237113_(StringTable.getString(549)),
					b -> {
						// Adding pageCount - 1 before the modulo steps back without going
						// negative, so page 0 of 3 wraps to page 2; the next button wraps page 2
						// to 0.
						pageIndex = (pageIndex + pageCount - 1) % pageCount;
						this.m_232761_();
					}));
			m_142416_(GuiPanels.createCenteredButton(left + PANEL_WIDTH - 40, y, 40, ROW_HEIGHT,
					Component.m_237113_(StringTable.getString(550)), b -> {
						pageIndex = (pageIndex + 1) % pageCount;
						this.m_232761_();
					}));
			y += ROW_HEIGHT + 2;
		}
		return y;
	}

	private int buildSecondaryPanel(DendenState.Snapshot data, int left, int y) {
		// The header chooses between two format keys depending on whether the header argument
		// equals a fixed table string, and passes the argument to either one.
		m_142416_(GuiPanels.createButton(left, y, PANEL_WIDTH, ROW_HEIGHT,
				Component.m_237110_((StringTable.getString(725)).equals(data.getHeaderArgument()) ? StringTable.getString(726) : StringTable.getString(727), data.getHeaderArgument())
						.m_130940_(ChatFormatting.GOLD),
				b -> {
				}, 0));
		y += ROW_HEIGHT + 2;
		thirdInput = createEditBox(left, y, PANEL_WIDTH - 104, thirdDraft, value -> thirdDraft = value, StringTable.getString(728));
		// This runs after createEditBox set a limit of 160, so this box is held to 6 characters.
		thirdInput.m_94199_(6);
		m_142416_(GuiPanels.createCenteredButton(left + PANEL_WIDTH - 100, y, 100, ROW_HEIGHT,
				Component.m_237115_(StringTable.getString(729)), b -> submitThirdDraft()));
		y += ROW_HEIGHT + 6;
		messages = data.getSecondaryLog();
		emptyMessageKey = StringTable.getString(730);
		secondPanelY = y;
		// The log box sits between the top and bottom inputs, taking 7 lines of 10 pixels plus 6
		// pixels of spacing.
		y += VISIBLE_LINES * LINE_HEIGHT + 6;
		secondInput = createEditBox(left, y, PANEL_WIDTH - 104, secondDraft, value -> secondDraft = value, StringTable.getString(731));
		m_142416_(GuiPanels.createCenteredButton(left + PANEL_WIDTH - 100, y, 100, ROW_HEIGHT,
				Component.m_237115_(StringTable.getString(732)), b -> submitSecondDraft()));
		return y + ROW_HEIGHT + 2;
	}

	private int buildListPanel(DendenState.Snapshot data, int left, int y) {
		m_142416_(GuiPanels.createButton(left, y, PANEL_WIDTH, ROW_HEIGHT,
				data.getEntries().isEmpty() ? Component.m_237115_(StringTable.getString(733))
										.m_130940_(ChatFormatting.GRAY)
						: Component.m_237110_(StringTable.getString(734), data.getEntries().size())
								.m_130940_(ChatFormatting.GOLD),
				b -> {
				}, 0));
		y += ROW_HEIGHT + 2;
		// At most 4 entries get rows, while the header above counts every entry.
		for (int i = 0; i < Math.min(4, data.getEntries().size()); i++) {
			String target = data.getEntries().get(i);
			m_142416_(GuiPanels.createButton(left, y, PANEL_WIDTH, ROW_HEIGHT, Component.m_237113_("☎ " + target),
					b -> {
					}, i + 1));
			y += ROW_HEIGHT + 2;
		}
		messages = data.getListLog();
		emptyMessageKey = StringTable.getString(735);
		// The log box starts 4 pixels below the last entry row, and the panel ends 6 pixels after
		// its 70 pixels of lines.
		secondPanelY = y + 4;
		y = secondPanelY + VISIBLE_LINES * LINE_HEIGHT + 6;
		return y;
	}

	/**
	 * Adds a row-height input box with a 160-character limit, prefilled with the given draft. The
	 * sink receives every edit, which keeps the static drafts current, and the label key also
	 * serves as the dark-gray hint.
	 */
	private EditBox createEditBox(int left, int y, int width, String value, Consumer<String> sink, String labelKey) {
		EditBox box = new EditBox(this.f_96547_, left, y, width, ROW_HEIGHT, Component.m_237115_(labelKey));
		box.m_94199_(160);
		box.m_94144_(value);
		box.m_94151_(sink);
		box.m_257771_(Component.m_237115_(labelKey).m_130940_(ChatFormatting.DARK_GRAY));
		m_142416_(box);
		return box;
	}

	/**
	 * Blank drafts are ignored; otherwise the text goes out as code 6, and both the draft and the
	 * box are cleared so a later rebuild does not refill the sent text.
	 */
	private void submitMessageDraft() {
		if (messageDraft.isBlank())
			return;
		StatusOverlay.sendAction(6, messageDraft);
		messageDraft = "";
		if (messageInput != null)
			messageInput.m_94144_("");
	}

	/**
	 * Same flow as submitMessageDraft but sends code 8.
	 */
	private void submitSecondDraft() {
		if (secondDraft.isBlank())
			return;
		StatusOverlay.sendAction(8, secondDraft);
		secondDraft = "";
		if (secondInput != null)
			secondInput.m_94144_("");
	}

	/**
	 * Same flow as submitMessageDraft but sends code 7.
	 */
	private void submitThirdDraft() {
		if (thirdDraft.isBlank())
			return;
		StatusOverlay.sendAction(7, thirdDraft);
		thirdDraft = "";
		if (thirdInput != null)
			thirdInput.m_94144_("");
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Enter or keypad enter submits the focused input box.
		if (keyCode == 257 || keyCode == 335) {
			// Boxes are checked in a fixed order and only the first focused one is submitted;
			// Enter with no focused box falls through to the default key handling.
			if (messageInput != null && messageInput.m_93696_()) {
				submitMessageDraft();
				return true;
			}
			if (secondInput != null && secondInput.m_93696_()) {
				submitSecondDraft();
				return true;
			}
			if (thirdInput != null && thirdInput.m_93696_()) {
				submitThirdDraft();
				return true;
			}
		}
		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	/**
	 * Collects every name in the client's player list except the local player's own, sorted
	 * case-insensitively so pages keep a stable order between rebuilds.
	 */
	private List<String> listOnlinePlayers() {
		List<String> players = new ArrayList<>();
		String self = f_96541_.f_91074_.m_36316_().getName();
		for (PlayerInfo playerInfo : f_96541_.f_91074_.f_108617_.m_105142_())
			if (!playerInfo.m_105312_().getName().equals(self))
				players.add(playerInfo.m_105312_().getName());
		players.sort(String.CASE_INSENSITIVE_ORDER);
		return players;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		m_280273_(guiGraphics);
		DendenState.Snapshot data = StatusOverlay.getState();
		int left = f_96543_ / 2 - PANEL_WIDTH / 2;
		// The panel is drawn before the widgets so buttons and boxes appear on top, and it extends
		// 4 pixels past the laid-out area on each side.
		GuiPanels.drawPanel(guiGraphics, left - 4, panelTop - 4, PANEL_WIDTH + 8, panelBottom - panelTop + 6);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		GuiPanels.drawCenteredText(guiGraphics, this.f_96547_, this.f_96539_, f_96543_ / 2, panelTop - 22);
		// The icon is placed 17 pixels left of the centred title's start so it sits just before
		// the text, 4 pixels higher.
		guiGraphics.m_280480_(new ItemStack((ItemLike) ItemRegistry.dockBlockItem.get()),
				f_96543_ / 2 - f_96547_.m_92852_(f_96539_) / 2 - 17, panelTop - 26);
		Component line;
		int color;
		if (statusY >= 0) {
			// A pending action replaces the active or inactive text and uses its own colour; the
			// line is trimmed to the panel width minus 4.
			if (StatusOverlay.isPending()) {
				line = Component.m_237115_(StringTable.getString(736));
				color = 0xFF2F6A2A;
			} else {
				line = Component.m_237115_(data.isActive() ? StringTable.getString(737) : StringTable.getString(738));
				color = 0xFF6B5034;
			}
			guiGraphics.m_280056_(f_96547_, GuiPanels.trimText(f_96547_, line, PANEL_WIDTH - 4), left + 2,
					statusY + 2, color, false);
			if (data.getStatus() == 3) {
				String sideText = StatusOverlay.getSideText();
				// Right-aligned: its x is the panel's right edge minus 2 minus the text width.
				guiGraphics.m_280056_(f_96547_, sideText,
						left + PANEL_WIDTH - 2 - f_96547_.m_92895_(sideText), statusY + 2, 0xFF7A5200, false);
			}
		}
		if (hintY >= 0)
			guiGraphics.m_280614_(f_96547_, Component.m_237115_(StringTable.getString(739)), left + 2, hintY + 2,
					0xFF7A5200, false);
		if (secondPanelY >= 0)
			renderMessages(guiGraphics, left);
	}

	private void renderMessages(GuiGraphics guiGraphics, int left) {
		guiGraphics.m_280509_(left, secondPanelY, left + PANEL_WIDTH,
				secondPanelY + VISIBLE_LINES * LINE_HEIGHT + 2, 0x18000000);
		if (messages.isEmpty()) {
			guiGraphics.m_280614_(f_96547_, Component.m_237115_(emptyMessageKey), left + 4,
					secondPanelY + 3, 0xFF6B5034, false);
			return;
		}
		// Only the most recent lines fit in the box.
		List<String> visible = messages.subList(Math.max(0, messages.size() - VISIBLE_LINES),
				messages.size());
		// With 10 messages, visible is subList(3, 10), the last 7, drawn top to bottom from oldest
		// to newest.
		for (int i = 0; i < visible.size(); i++) {
			String line = visible.get(i);
			// Each line is split at the first match of a separator string from the table; a match
			// at index 0, or none, draws the whole line as plain text.
			int colon = line.indexOf(StringTable.getString(424));
			int colY = secondPanelY + 3 + i * LINE_HEIGHT;
			if (colon > 0) {
				// The prefix keeps the character at the match index, and the body starts two
				// characters past it; the body is trimmed to the width left after the prefix and a
				// 3-pixel gap.
				String stamp = line.substring(0, colon + 1);
				guiGraphics.m_280056_(f_96547_, stamp, left + 4, colY, 0xFF7A5200, false);
				int msgLeft = left + 4 + f_96547_.m_92895_(stamp) + 3;
				guiGraphics.m_280056_(f_96547_,
						GuiPanels.trimText(f_96547_, Component.m_237113_(line.substring(colon + 2)),
								left + PANEL_WIDTH - 4 - msgLeft),
						msgLeft, colY, 0xFF2B1A0E, false);
			} else {
				guiGraphics.m_280056_(f_96547_,
						GuiPanels.trimText(f_96547_, Component.m_237113_(line), PANEL_WIDTH - 8), left + 4, colY,
						0xFF2B1A0E, false);
			}
		}
	}

	@Override
	public boolean m_7043_() {
		// Returning false keeps the game running while this screen is open.
		return false;
	}
}
