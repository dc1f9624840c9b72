/*
 * Shows a client screen with one button per action in the given list, each labelled and coloured
 * by its type. Pressing a button sends a DuelItems.ActionPacket for that action to the server and
 * then calls m_7379_. m_7856_ lays out the buttons and records listTop, and m_88315_ reads listTop
 * to draw the backing panel, so the panel only lines up once m_7856_ has run. A subtitle shows
 * either a limit line or a count line, depending on the flags passed to the constructor.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Lists the actions the player can take; one button per action. */
@OnlyIn(Dist.CLIENT)
public class ActionListScreen extends Screen {
	private final List<DuelItems.ActionType> actions;
	private final int count;
	private final boolean limitReached;

	private int listTop;

	public ActionListScreen(List<DuelItems.ActionType> actions, int count, boolean limitReached) {
		super(Component.m_237115_(StringDecoder.lookup(926)));
		this.actions = actions;
		this.count = count;
		this.limitReached = limitReached;
	}

	public static void open(List<DuelItems.ActionType> actions, int count, boolean limitReached) {
		Minecraft.m_91087_().m_91152_(new ActionListScreen(actions, count, limitReached));
	}

	@Override
	protected void m_7856_() {
		// Rows start 20 above f_96544_ / 2 and step 22 apart, a 20-high button plus a 2 gap. With
		// three actions and f_96544_ of 240, the rows sit at 100, 122 and 144, and the closing
		// button at 172.
		int y = this.f_96544_ / 2 - 20;
		this.listTop = y;
		int i = 0;
		for (DuelItems.ActionType action : this.actions) {
			this.m_142416_(GuiPanels.createButton(this.f_96543_ / 2 - 110, y, 220, 20, actionLabel(action),
					button -> this.performAction(action), i++));
			y += 22;
		}

		this.m_142416_(GuiPanels.createCenteredButton(this.f_96543_ / 2 - 110, y + 6, 220, 20, Component.m_237115_(StringDecoder.lookup(285)),
				button -> this.m_7379_()));
	}

	private static Component actionLabel(DuelItems.ActionType action) {
		// The switch expression has no default, so any new ActionType constant fails to compile
		// until it gets a label here.
		return switch (action) {
			case BECOME_SHICHIBUKAI -> Component.m_237115_(StringDecoder.lookup(927)).m_130940_(ChatFormatting.LIGHT_PURPLE);
			case RESIGN_SHICHIBUKAI -> Component.m_237115_(StringDecoder.lookup(928)).m_130940_(ChatFormatting.YELLOW);
			case MARINEFORD_RAID -> Component.m_237115_(StringDecoder.lookup(929)).m_130940_(ChatFormatting.RED);
			case CHALLENGE_AKAINU -> Component.m_237115_(StringDecoder.lookup(930)).m_130940_(ChatFormatting.AQUA);
		};
	}

	private void performAction(DuelItems.ActionType action) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new DuelItems.ActionPacket(action));
		this.m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(g);
		// The panel height matches the rows laid out in m_7856_; Math.max keeps a 20-high panel
		// when the list is empty.
		GuiPanels.drawPanel(g, this.f_96543_ / 2 - 110, this.listTop, 220, Math.max(1, this.actions.size()) * 22 - 2);
		GuiPanels.drawTooltip(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 60);

		// limitReached takes priority over count: when it is set, the count is not shown.
		if (this.limitReached) {
			g.m_280653_(this.f_96547_, Component.m_237115_(StringDecoder.lookup(931)).m_130940_(ChatFormatting.DARK_RED),
					this.f_96543_ / 2, this.f_96544_ / 2 - 44, 0xFFFFFF);
		} else {
			GuiPanels.drawCenteredText(g, this.f_96547_, Component.m_237110_(StringDecoder.lookup(932), this.count),
					this.f_96543_ / 2, this.f_96544_ / 2 - 44);
		}

		super.m_88315_(g, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
