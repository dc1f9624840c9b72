package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Clan menu: a stack of buttons, plus a name field for the action that takes
 * a player name. Clicking an entry sends a
 * {@link ShopResetHelper.ClanActionPacket} to the server. The dark red action
 * requires a second click within three seconds.
 */
@OnlyIn(Dist.CLIENT)
public class ClanScreen extends Screen {

	/**
	 * Every row, the name field with its button, and the panel all use this width.
	 */
	private static final int panelWidth = 290;

	private final ShopResetHelper.ClanData clan;
	private EditBox nameInput;
	// a single click arms the disband button; a second click within 3s does it
	private long lastDisbandClick;
	private int listTop;
	// measured from the rows actually added
	private int listHeight;

	/**
	 * The title is built from the clan name once, when the screen is created.
	 */
	public ClanScreen(ShopResetHelper.ClanData clan) {
		super(Component.m_237110_(StringTable.getString(740), clan.name));
		this.clan = clan;
	}

	/** Opens the clan menu. */
	public static void open(ShopResetHelper.ClanData clan) {
		Minecraft.m_91087_().m_91152_(new ClanScreen(clan));
	}

	/** Sends a clan action with an optional argument to the server. */
	private void sendClanAction(String action, String arg) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new ShopResetHelper.ClanActionPacket(clan.name, action, arg));
	}

	/** Label followed by the current on/off state, coloured green or red. */
	private static MutableComponent labelWithStatus(String key, boolean on, String onKey, String offKey) {
		// Only the on/off part is coloured; the label and the separator keep the default colour.
		return Component.m_237115_(key).m_130946_(StringTable.getString(424))
				.m_7220_(Component.m_237115_(on ? onKey : offKey).m_130940_(on ? ChatFormatting.GREEN : ChatFormatting.RED));
	}

	/** Slot label with the next slot's price, or the {@code _max} variant once
	 * the price is negative. Shared by the ally and enemy rows. */
	private static Component limitLabel(String key, int current, long nextPrice) {
		// The limit shown is 5 for both allies and enemies.
		int max = 5;
		// A negative nextPrice means no further slot can be bought, so that label leaves the price
		// out.
		return nextPrice < 0
				? Component.m_237110_(key + "_max", current, max).m_130940_(ChatFormatting.GOLD)
				: Component.m_237110_(key, current, max, BellyManager.formatBelly(nextPrice));
	}

	@Override
	protected void m_7856_() {
		// Rows start half the panel width left of the horizontal midpoint, so the 290-wide column
		// is centred.
		int buttonX = f_96543_ / 2 - panelWidth / 2;

		// 12 fixed rows plus one per member, centred vertically
		int height = 12 + clan.members.size();          // rows, one per entry
		int row = 19;
		// The extra 30 leaves room for the title, drawn 30 above listTop, and the floor of 40
		// keeps that title at least 10 from the top. With 3 members and 480 for the height: 15
		// rows x 19 = 285, (285 + 30) / 2 = 157, and 240 - 157 = 83.
		listTop = Math.max(40, f_96544_ / 2 - ((height * row) + 30) / 2);

		int y = listTop;
		// Each entry gets the next index in creation order; the name field and its button take
		// none.
		int index = 0;

		// -- member count and capacity --
		ScreenDrawing.EntryButton memberInfo = m_142416_(ScreenDrawing.createEntry(buttonX, y, panelWidth,
				Component.m_237110_(StringTable.getString(741), clan.memberCount, clan.capacity),
				b -> sendClanAction(StringTable.getString(777), ""), index++));
		// The member entry is usable only when capacity exceeds one.
		memberInfo.f_93623_ = clan.capacity > 1;
		y += row;

		// -- capacity (leader only) --
		ScreenDrawing.EntryButton selfCapacity = m_142416_(ScreenDrawing.createEntry(buttonX, y, panelWidth,
				Component.m_237110_(StringTable.getString(742), BellyManager.formatBelly(10000L)),
				b -> sendClanAction(StringTable.getString(776), ""), index++));
		selfCapacity.f_93623_ = clan.isLeader;
		y += row;

		// -- three on/off toggles --
		m_142416_(ScreenDrawing.createEntry(buttonX, y, panelWidth,
				labelWithStatus(StringTable.getString(743), clan.openToJoin, StringTable.getString(744), StringTable.getString(745)),
				b -> sendClanAction(StringTable.getString(775), ""), index++));
		y += row;
		m_142416_(ScreenDrawing.createEntry(buttonX, y, panelWidth,
				labelWithStatus(StringTable.getString(746), clan.pvpEnabled, StringTable.getString(747), StringTable.getString(748)),
				b -> sendClanAction(StringTable.getString(774), ""), index++));
		y += row;
		m_142416_(ScreenDrawing.createEntry(buttonX, y, panelWidth,
				labelWithStatus(StringTable.getString(749), clan.raidEnabled, StringTable.getString(750), StringTable.getString(751)),
				b -> sendClanAction(StringTable.getString(773), ""), index++));
		y += row;

		// -- creation cost and upkeep --
		m_142416_(ScreenDrawing.createEntry(buttonX, y, panelWidth,
				Component.m_237110_(StringTable.getString(752), BellyManager.formatBelly(clan.creationCost)),
				b -> sendClanAction(StringTable.getString(772), ""), index++));
		y += row;
		m_142416_(ScreenDrawing.createEntry(buttonX, y, panelWidth,
				clan.upkeepDue
						? Component.m_237110_(StringTable.getString(753), BellyManager.formatBelly(clan.upkeepCost)).m_130940_(ChatFormatting.RED)
						: Component.m_237110_(StringTable.getString(754), BellyManager.formatBelly(clan.upkeepCost), clan.upkeepRemaining),
				b -> sendClanAction(StringTable.getString(771), ""), index++));
		y += row;

		// -- wars record (leader only) --
		ScreenDrawing.EntryButton warsInfo = m_142416_(ScreenDrawing.createEntry(buttonX, y, panelWidth,
				clan.isLeader
						? Component.m_237110_(StringTable.getString(755), clan.wins, clan.losses, BellyManager.formatBelly(clan.prize))
						: Component.m_237115_(StringTable.getString(756)).m_130940_(ChatFormatting.YELLOW),
				b -> sendClanAction(StringTable.getString(770), ""), index++));
		// Non-leaders see a yellow notice instead of the record, on a row that cannot be clicked.
		warsInfo.f_93623_ = clan.isLeader;
		y += row;

		// -- rename --
		m_142416_(ScreenDrawing.createEntry(buttonX, y, panelWidth, Component.m_237115_(StringTable.getString(757)),
				b -> sendClanAction(StringTable.getString(294), ""), index++));
		y += row;

		// -- allied / enemy clan slots, disabled once the price is negative --
		ScreenDrawing.EntryButton allyButton = m_142416_(ScreenDrawing.createEntry(buttonX, y, panelWidth,
				limitLabel(StringTable.getString(758), clan.allySlots, clan.allyCost),
				b -> sendClanAction(StringTable.getString(769), ""), index++));
		allyButton.f_93623_ = clan.allyCost >= 0;
		y += row;
		ScreenDrawing.EntryButton enemyButton = m_142416_(ScreenDrawing.createEntry(buttonX, y, panelWidth,
				limitLabel(StringTable.getString(759), clan.enemySlots, clan.enemyCost),
				b -> sendClanAction(StringTable.getString(768), ""), index++));
		enemyButton.f_93623_ = clan.enemyCost >= 0;
		y += row;

		// -- disband: a second click within 3s is required --
		m_142416_(ScreenDrawing.createEntry(buttonX, y, panelWidth,
				Component.m_237115_(StringTable.getString(760)).m_130940_(ChatFormatting.DARK_RED),
				b -> {
					long now = System.currentTimeMillis();
					// lastDisbandClick starts at 0, so the first click only arms. The window
					// counts from the arming click, and a confirming click leaves it unchanged.
					if (now - lastDisbandClick < 3000) {
						sendClanAction(StringTable.getString(767), "");
					} else {
						lastDisbandClick = now;
					}
				}, index++));
		// The extra 8 separates the entry list from the name field.
		y += row + 8;

		// -- player name field with its action button --
		nameInput = new EditBox(f_96547_, buttonX, y, panelWidth - 84, 18,
				Component.m_237115_(StringTable.getString(761)));
		nameInput.m_257771_(Component.m_237115_(StringTable.getString(761))
				.m_130940_(ChatFormatting.DARK_GRAY));
		nameInput.m_94199_(16);
		m_142416_(nameInput);
		// The field is 290 - 84 = 206 wide and the button starts at 290 - 80 = 210, leaving a
		// 4-pixel gap between them.
		m_142416_(ScreenDrawing.createButton(buttonX + panelWidth - 80, y, 80, 18,
				Component.m_237115_(StringTable.getString(762)), b -> {
					// Blank or whitespace-only text is never sent; any other text goes as typed.
					if (!nameInput.m_94155_().isBlank()) {
						sendClanAction(StringTable.getString(766), nameInput.m_94155_());
					}
				}));
		// Member rows start 2 further down than a plain row step.
		y += row + 2;

		// -- one row per member, sending that member's UUID --
		for (Map.Entry<UUID, String> member : clan.members.entrySet()) {
			// Each lambda captures its own entry, so every row sends its own member's UUID. Rows
			// follow the map's iteration order.
			m_142416_(ScreenDrawing.createEntry(buttonX, y, panelWidth,
					Component.m_237110_(StringTable.getString(763), member.getValue()),
					b -> sendClanAction(StringTable.getString(765), member.getKey().toString()), index++));
			y += row;
		}

		// This covers every row actually added, including the gaps around the name field, and is
		// what the panel is drawn with.
		listHeight = y - listTop;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		m_280273_(guiGraphics);
		ScreenDrawing.drawPanel(guiGraphics, f_96543_ / 2 - panelWidth / 2, listTop, panelWidth, listHeight);
		// the title and subtitle sit just above the buttons
		int titleY = listTop - 30;
		ScreenDrawing.drawTitle(guiGraphics, f_96547_, f_96539_, f_96543_ / 2, titleY);
		ScreenDrawing.drawCenteredText(guiGraphics, f_96547_, Component.m_237110_(StringTable.getString(764), clan.subtitle),
				f_96543_ / 2, titleY + 12);
		// The super call comes last so the buttons are drawn over the panel and the titles.
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
