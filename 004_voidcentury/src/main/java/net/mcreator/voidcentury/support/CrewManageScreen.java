/*
 * Shows a crew-management screen built from one CrewData snapshot, whose labels, costs and enabled
 * flags are read only while the widgets are built. Every button, the name field's button and each
 * member row call sendAction, which sends a CrewActionPacket with the crew name, an action string
 * and a target. Layout runs once per init and stores listTop and contentHeight, which render then
 * uses to place the backing panel, title and subtitle. The only state kept between clicks is
 * lastSendTime, used by the two-click confirm button.
 */
package net.mcreator.voidcentury.support;

import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.belly.Belly;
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
 * Crew management screen: one button per crew action, a text field capped at
 * 16 characters, and one button per listed member.
 */
@OnlyIn(Dist.CLIENT)
public class CrewManageScreen extends Screen {
	/**
	 * Shared by every button and by the panel drawn in render; half of it is subtracted from the
	 * screen centre to centre the column.
	 */
	private static final int SIDE_BUTTON_WIDTH = 290;

	/**
	 * Snapshot taken at construction; labels and enabled flags reflect it only as of the last
	 * widget build.
	 */
	private final BoardingHandler.CrewData data;
	private EditBox nameBox;
	/**
	 * Time of the first click on the confirm button, in milliseconds; zero until that button is
	 * first pressed.
	 */
	private long lastSendTime;
	/**
	 * Written at the end of widget layout and read by render, so both stay zero until the first
	 * layout.
	 */
	private int contentHeight;
	private int listTop;

	public CrewManageScreen(BoardingHandler.CrewData data) {
		super(Component.m_237110_(StringDecoder.lookup(297), data.crewName));
		this.data = data;
	}

	public static void open(BoardingHandler.CrewData data) {
		Minecraft.m_91087_().m_91152_(new CrewManageScreen(data));
	}

	/**
	 * Single exit for all actions: target is empty for plain buttons, the typed text for the name
	 * action, and a member UUID string for member rows.
	 */
	private void sendAction(String action, String target) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new BoardingHandler.CrewActionPacket(data.crewName, action, target));
	}

	/**
	 * Label, then a separator, then the on or off text coloured green when active and red
	 * otherwise.
	 */
	private static MutableComponent statusLine(String label, boolean active, String onKey, String offKey) {
		return Component.m_237115_(label).m_130946_(StringDecoder.lookup(232))
				.m_7220_(Component.m_237115_(active ? onKey : offKey).m_130940_(active ? ChatFormatting.GREEN : ChatFormatting.RED));
	}

	@Override
	protected void m_7856_() {
		int left = this.f_96543_ / 2 - SIDE_BUTTON_WIDTH / 2;
		// Rows are estimated as ten fixed buttons plus one per member, at 19 px each, plus 30 px
		// of extra spacing. For example, with 3 members on a 480 px screen: 13 × 19 + 30 = 277,
		// and 240 − 138 = 102. The clamp to 40 keeps the title and subtitle, drawn 30 and 18 px
		// above listTop, on screen.
		int count = 10 + data.members.size();
		int row = 19;
		this.listTop = Math.max(40, this.f_96544_ / 2 - (count * row + 30) / 2);
		int y = listTop;
		int tab = 0;

		GuiPanels.StyledButton expand = m_142416_(GuiPanels.createSmallButton(left, y,
				SIDE_BUTTON_WIDTH, Component.m_237110_(StringDecoder.lookup(298), data.expandLevel, data.expandOptions), b -> sendAction(StringDecoder.lookup(330), ""), tab++));
		// Usable only when there is more than one option to choose from.
		expand.f_93623_ = data.expandOptions > 1;
		y += row;
		GuiPanels.StyledButton boost = m_142416_(GuiPanels.createSmallButton(left, y,
				SIDE_BUTTON_WIDTH, Component.m_237110_(StringDecoder.lookup(299), Belly.formatBelly(10000L)), b -> sendAction(StringDecoder.lookup(329), ""), tab++));
		boost.f_93623_ = data.canUpgrade;
		y += row;

		// Three on/off settings; the label shows the current state.
		m_142416_(GuiPanels.createSmallButton(left, y, SIDE_BUTTON_WIDTH,
				statusLine(StringDecoder.lookup(300), data.firstToggle, StringDecoder.lookup(301), StringDecoder.lookup(302)), b -> sendAction(StringDecoder.lookup(328), ""), tab++));
		y += row;
		m_142416_(GuiPanels.createSmallButton(left, y, SIDE_BUTTON_WIDTH,
				statusLine(StringDecoder.lookup(303), data.secondToggle, StringDecoder.lookup(304), StringDecoder.lookup(305)), b -> sendAction(StringDecoder.lookup(327), ""), tab++));
		y += row;
		m_142416_(GuiPanels.createSmallButton(left, y, SIDE_BUTTON_WIDTH,
				statusLine(StringDecoder.lookup(306), data.thirdToggle, StringDecoder.lookup(307), StringDecoder.lookup(308)), b -> sendAction(StringDecoder.lookup(326), ""), tab++));
		y += row;

		m_142416_(GuiPanels.createSmallButton(left, y, SIDE_BUTTON_WIDTH,
				Component.m_237110_(StringDecoder.lookup(309), Belly.formatBelly(data.serviceCost)), b -> sendAction(StringDecoder.lookup(325), ""), tab++));
		y += row;
		m_142416_(GuiPanels.createSmallButton(left, y, SIDE_BUTTON_WIDTH,
				data.repairBlocked
					? Component.m_237110_(StringDecoder.lookup(310), Belly.formatBelly(data.repairCost)).m_130940_(ChatFormatting.RED)
					: Component.m_237110_(StringDecoder.lookup(311), Belly.formatBelly(data.repairCost), data.repairAmount),
				b -> sendAction(StringDecoder.lookup(324), ""), tab++));
		y += row;

		// Only usable while an upgrade is available.
		GuiPanels.StyledButton color = m_142416_(GuiPanels.createSmallButton(left, y,
				SIDE_BUTTON_WIDTH, data.canUpgrade
					? Component.m_237110_(StringDecoder.lookup(312), data.upgradeLevel, data.upgradeMaxLevel, Belly.formatBelly(data.upgradeCost))
					: Component.m_237115_(StringDecoder.lookup(313)).m_130940_(ChatFormatting.YELLOW),
				b -> sendAction(StringDecoder.lookup(323), ""), tab++));
		color.f_93623_ = data.canUpgrade;
		y += row;

		m_142416_(GuiPanels.createSmallButton(left, y, SIDE_BUTTON_WIDTH,
				Component.m_237115_(StringDecoder.lookup(314)), b -> sendAction(StringDecoder.lookup(171), ""), tab++));
		y += row;
		// Needs a second click within three seconds to confirm.
		m_142416_(GuiPanels.createSmallButton(left, y, SIDE_BUTTON_WIDTH,
				Component.m_237115_(StringDecoder.lookup(315)).m_130940_(ChatFormatting.DARK_RED), b -> {
					long now = System.currentTimeMillis();
					// A first click only records the time. A second click less than 3000 ms later
					// sends the action: clicks at 0 and 2000 ms send it, while 0 and 3500 ms just
					// restart the window.
					if (now - lastSendTime < 3000) sendAction(StringDecoder.lookup(322), "");
					else lastSendTime = now;
				}, tab++));
		// Extra 8 px gap separates the action buttons from the name row.
		y += row + 8;

		// Box width 206 plus the 80 px button placed at the column's right edge leaves a 4 px gap
		// within the 290 px column.
		nameBox = new EditBox(this.f_96547_, left, y, 206, 18, Component.m_237115_(StringDecoder.lookup(316)));
		nameBox.m_257771_(Component.m_237115_(StringDecoder.lookup(316)).m_130940_(ChatFormatting.DARK_GRAY));
		nameBox.m_94199_(16);
		m_142416_(nameBox);
		m_142416_(GuiPanels.createCenteredButton(left + SIDE_BUTTON_WIDTH - 80, y, 80, 18, Component.m_237115_(StringDecoder.lookup(317)), b -> {
			// Blank or whitespace-only input sends nothing.
			if (!nameBox.m_94155_().isBlank()) {
				sendAction(StringDecoder.lookup(321), nameBox.m_94155_());
			}
		}));
		y += row + 2;

		// Each row's lambda captures its own entry, so the click sends that member's UUID; rows
		// follow the map's iteration order.
		for (Map.Entry<UUID, String> member : data.members.entrySet()) {
			m_142416_(GuiPanels.createSmallButton(left, y, SIDE_BUTTON_WIDTH,
					Component.m_237110_(StringDecoder.lookup(318), member.getValue()), b -> sendAction(StringDecoder.lookup(320), member.getKey().toString()), tab++));
			y += row;
		}
		// Spans from listTop down past the last member row, and render sizes the backing panel
		// from it.
		this.contentHeight = y - listTop;
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
		m_280273_(g);
		// Drawn before super so the panel and texts sit beneath the widgets.
		GuiPanels.drawPanel(g, this.f_96543_ / 2 - SIDE_BUTTON_WIDTH / 2, listTop, SIDE_BUTTON_WIDTH, contentHeight);
		GuiPanels.drawTooltip(g, this.f_96547_, f_96539_, this.f_96543_ / 2, listTop - 30);
		GuiPanels.drawCenteredText(g, this.f_96547_, Component.m_237110_(StringDecoder.lookup(319), data.subtitle), this.f_96543_ / 2, listTop - 18);
		super.m_88315_(g, mouseX, mouseY, partial);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
