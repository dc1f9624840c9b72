/*
 * Builds a client panel with one revoke button per listed member, followed by fixed action
 * buttons. Each button sends an AdminCommand.AdminCommandPacket to the server and then calls
 * m_7379_. When readOnly is set, the abolish button is left out and the subtitle changes. The
 * buster and abolish buttons use a two-click arm-then-send step held in per-screen flags. members
 * and names are read in parallel by index, so names needs at least as many entries as members.
 */
package net.mcreator.voidcentury.support;

import java.util.List;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Control panel; two buttons (busterArmed, abolishArmed) need a second click to confirm. */
@OnlyIn(Dist.CLIENT)
public class AdminScreen extends Screen {
	private final List<UUID> members;
	private final List<String> names;
	private final boolean readOnly;
	private boolean abolishArmed;
	private boolean busterArmed;

	private int listTop;
	private int buttonCount;

	public AdminScreen(List<UUID> members, List<String> names, boolean readOnly) {
		super(Component.m_237115_(StringDecoder.lookup(936)));
		this.members = members;
		this.names = names;
		this.readOnly = readOnly;
	}

	public static void open(List<UUID> members, List<String> names, boolean readOnly) {
		Minecraft.m_91087_().m_91152_(new AdminScreen(members, names, readOnly));
	}

	@Override
	protected void m_7856_() {
		// total counts the rows about to be added: the members, four action buttons, the abolish
		// button unless readOnly, and the closing button. Taking half of total * 22 centres the
		// stack, floored at 28. With three members, not readOnly and f_96544_ of 240, total is 9
		// and 120 - 99 = 21, which is raised to 28.
		int total = this.members.size() + (this.readOnly ? 5 : 6);
		int y = Math.max(28, this.f_96544_ / 2 - total * 11);
		this.listTop = y;
		this.buttonCount = 0;
		// The buttons are rebuilt unarmed, so the armed flags must match them.
		this.abolishArmed = false;
		this.busterArmed = false;

		for (int i = 0; i < this.members.size(); i++) {
			UUID member = this.members.get(i);
			y = this.addButton(y, Component.m_237110_(StringDecoder.lookup(937), this.names.get(i)),
					button -> this.revokeMember(member));
		}

		y = this.addButton(y, Component.m_237115_(StringDecoder.lookup(938)).m_130940_(ChatFormatting.LIGHT_PURPLE),
				button -> this.sendCommand(AdminCommand.AdminAction.SUMMON_WARLORDS));
		y = this.addButton(y, Component.m_237115_(StringDecoder.lookup(939)).m_130940_(ChatFormatting.AQUA),
				button -> this.sendCommand(AdminCommand.AdminAction.SUMMON_ADMIRALS));
		y = this.addButton(y, Component.m_237115_(StringDecoder.lookup(940)).m_130940_(ChatFormatting.BLUE),
				button -> this.sendCommand(AdminCommand.AdminAction.SUMMON_BATTALION));
		y = this.addButton(y, Component.m_237115_(StringDecoder.lookup(941)).m_130940_(ChatFormatting.RED), this::onBusterCall);

		if (!this.readOnly) {
			y = this.addButton(y, Component.m_237115_(StringDecoder.lookup(942)).m_130940_(ChatFormatting.DARK_RED), this::onAbolish);
		}

		this.m_142416_(GuiPanels.createCenteredButton(this.f_96543_ / 2 - 110, y + 6, 220, 20, Component.m_237115_(StringDecoder.lookup(252)),
				button -> this.m_7379_()));
	}

	/**
	 * Adds one 220-wide row and returns the next y, 22 lower. buttonCount counts only rows added
	 * here, so the closing button is not included in it.
	 */
	private int addButton(int y, Component message, Button.OnPress onPress) {
		this.m_142416_(GuiPanels.createButton(this.f_96543_ / 2 - 110, y, 220, 20, message, onPress, this.buttonCount++));
		return y + 22;
	}

	private void sendCommand(AdminCommand.AdminAction action) {
		// Only REVOKE carries a member id; the other actions send null in its place.
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new AdminCommand.AdminCommandPacket(action, null));
		this.m_7379_();
	}

	private void revokeMember(UUID member) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new AdminCommand.AdminCommandPacket(AdminCommand.AdminAction.REVOKE, member));
		this.m_7379_();
	}

	/**
	 * The first click only arms and relabels the button; the second click sends. A resize resets
	 * both the arming flag and the label.
	 */
	private void onBusterCall(Button button) {
		if (!this.busterArmed) {
			this.busterArmed = true;
			button.m_93666_(Component.m_237115_(StringDecoder.lookup(943)).m_130940_(ChatFormatting.DARK_RED));
			return;
		}
		this.sendCommand(AdminCommand.AdminAction.BUSTER_CALL);
	}

	/**
	 * Uses the same arm-then-send step as onBusterCall but with its own flag, so arming one button
	 * does not arm the other.
	 */
	private void onAbolish(Button button) {
		if (!this.abolishArmed) {
			this.abolishArmed = true;
			button.m_93666_(Component.m_237115_(StringDecoder.lookup(944)).m_130940_(ChatFormatting.RED));
			return;
		}
		this.sendCommand(AdminCommand.AdminAction.ABOLISH);
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(g);
		// The panel height spans buttonCount rows of 22, minus the final gap. Two members and not
		// readOnly give seven rows and a height of 152.
		GuiPanels.drawPanel(g, this.f_96543_ / 2 - 110, this.listTop, 220, this.buttonCount * 22 - 2);
		GuiPanels.drawTooltip(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.listTop - 26);

		if (this.readOnly) {
			g.m_280653_(this.f_96547_, Component.m_237115_(StringDecoder.lookup(945)).m_130940_(ChatFormatting.DARK_RED),
					this.f_96543_ / 2, this.listTop - 14, 0xFFFFFF);
		} else {
			// The member count and the fixed number 7 are both passed as arguments of the
			// translated line.
			GuiPanels.drawCenteredText(g, this.f_96547_, Component.m_237110_(StringDecoder.lookup(946), this.members.size(), 7),
					this.f_96543_ / 2, this.listTop - 14);
		}

		super.m_88315_(g, mouseX, mouseY, partialTick);
	}
}
