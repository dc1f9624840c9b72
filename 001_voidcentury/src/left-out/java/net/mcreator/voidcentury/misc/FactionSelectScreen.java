/*
 * Builds a vertically centred column of equal-width buttons and draws a panel, title and subtitle
 * behind them. Init computes the column top and counts the indexed buttons. Render reuses both
 * fields to size and place the panel and text, so it depends on init having run. Each choice
 * button sends its faction to the server, or null for the first option.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Faction choice screen: one button per listed faction, plus a first option and a "none" option.
 * Clicking a button sends the choice to the server and closes the screen.
 */
@OnlyIn(Dist.CLIENT)
public class FactionSelectScreen extends Screen {

	private final List<Faction> factions;
	private final Faction selected;
	private int listTop;
	private int buttonCount;

	public FactionSelectScreen(List<Faction> factions, Faction selected) {
		super(Component.m_237115_(StringTable.getString(1598)));

		this.factions = factions;
		this.selected = selected;
	}

	public static void open(List<Faction> factions, Faction selected) {
		Minecraft.m_91087_().m_91152_(new FactionSelectScreen(factions, selected));
	}

	@Override
	protected void m_7856_() {
		// Three rows are added beyond the faction list: the first option, the none option and the
		// close button, each 22 pixels (20 tall plus a 2-pixel gap). With 4 factions on a 240-high
		// screen this is 154, so listTop is 120 - 77 = 43.
		int contentHeight = (factions.size() + 3) * 22;
		// Clamped to 28 so the title and subtitle, drawn 26 and 14 pixels above, stay on screen
		// when the list is taller than the screen.
		listTop = Math.max(28, f_96544_ / 2 - contentHeight / 2);
		// Init can run again, for example after a resize, so the count restarts before the buttons
		// are added again.
		buttonCount = 0;

		int y = addFactionButton(listTop, Component.m_237115_(StringTable.getString(1599)), ChatFormatting.GRAY, null, selected == null);
		for (Faction faction : factions) {
			y = addFactionButton(y, Component.m_237115_(faction.getTranslationKey()), faction.getColor(), faction, selected == faction);
		}
		y = addFactionButton(y, Component.m_237115_(StringTable.getString(1600)), ChatFormatting.DARK_GRAY, Faction.NONE, selected == Faction.NONE);

		// The close button has no index and does not raise buttonCount, so the panel drawn in
		// render leaves it out.
		m_142416_(ScreenWidgets.button(f_96543_ / 2 - 110, y + 6, 220, 20,
				Component.m_237115_(StringTable.getString(551)), button -> m_7379_()));
	}

	private int addFactionButton(int y, Component name, ChatFormatting color, Faction faction, boolean current) {
		// The current choice gets a prefix before its name, and the whole label takes the given
		// colour.
		MutableComponent label = current
				? Component.m_237113_(StringTable.getString(895)).m_7220_(name).m_130940_(color)
				: name.m_6881_().m_130940_(color);
		m_142416_(ScreenWidgets.indexedButton(f_96543_ / 2 - 110, y, 220, 20, label,
				button -> selectFaction(faction), buttonCount++));

		return y + 22;
	}

	private void selectFaction(Faction faction) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new BlockEventHandler.FactionChoiceMessage(faction));
		m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics poseStack, int mouseX, int mouseY, float partialTicks) {
		m_280273_(poseStack);
		// The panel covers only the indexed buttons: 6 buttons give 6 * 22 - 2 = 130, which drops
		// the trailing gap.
		ScreenWidgets.drawPanel(poseStack, f_96543_ / 2 - 110, listTop, 220, buttonCount * 22 - 2);
		ScreenWidgets.drawTitle(poseStack, f_96547_, f_96539_, f_96543_ / 2, listTop - 26);

		Component subtitle = factions.isEmpty()
				? Component.m_237115_(StringTable.getString(1601))
				: Component.m_237110_(StringTable.getString(1602), factions.size());
		ScreenWidgets.drawSubtitle(poseStack, f_96547_, subtitle, f_96543_ / 2, listTop - 14);

		// Widgets are drawn last, so the buttons appear over the panel.
		super.m_88315_(poseStack, mouseX, mouseY, partialTicks);
	}
}
