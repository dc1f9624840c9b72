/*
 * A client screen that stacks one revoke button per listed player, three summon buttons, a buster
 * call button, an abolish button unless read-only, and a close button. Each choice is sent to the
 * server as a command packet. Every action except the first click of buster call or abolish closes
 * the screen right after sending. The two confirm flags and buttonIndex are per-screen state that
 * init rebuilds.
 */
package net.mcreator.voidcentury.misc;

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

/**
 * Menu listing players with a revoke button each, summon buttons, and buster call and abolish
 * buttons that need a second click to confirm.
 */
@OnlyIn(Dist.CLIENT)
public class SummonScreen extends Screen {

	private final List<UUID> playerIds;
	/**
	 * playerNames needs an entry for every index of playerIds, since the name at index i labels
	 * the revoke button for the id at index i.
	 */
	private final List<String> playerNames;
	/**
	 * Read-only hides the abolish button and replaces the subtitle with a warning line.
	 */
	private final boolean readOnly;
	private boolean abolishConfirmed;
	private boolean busterConfirmed;
	/**
	 * Top of the button stack, reused by render to place the panel, title and subtitle above it.
	 */
	private int listTop;
	/** Number of buttons added so far; reset on every init. */
	private int buttonIndex;

	public SummonScreen(List<UUID> playerIds, List<String> playerNames, boolean readOnly) {
		super(Component.m_237115_(StringTable.getString(1587)));
		this.playerIds = playerIds;
		this.playerNames = playerNames;
		this.readOnly = readOnly;
	}

	public static void open(List<UUID> playerIds, List<String> playerNames, boolean readOnly) {
		Minecraft.m_91087_().m_91152_(new SummonScreen(playerIds, playerNames, readOnly));
	}

	@Override
	protected void m_7856_() {
		int list = playerIds.size();
		// Half the stack height at 11 per 22-pixel row: players, three summons, buster call,
		// optional abolish and close. With 3 players and not read-only, (3+6)*11 = 99, so on a
		// 240-high screen y = max(28, 21) = 28.
		int totalH = (list + (readOnly ? 5 : 6)) * 11;
		int y = Math.max(28, f_96544_ / 2 - totalH);
		listTop = y;
		buttonIndex = 0;
		// The buttons are rebuilt unconfirmed, so the confirmations must match them.
		abolishConfirmed = false;
		busterConfirmed = false;
		for (int i = 0; i < playerIds.size(); i++) {
			UUID id = playerIds.get(i);
			// The id is captured per iteration, so each button revokes its own player.
			y = addButton(y, Component.m_237110_(StringTable.getString(1588), playerNames.get(i)),
					b -> revokePlayer(id));
		}
		y = addButton(y, Component.m_237115_(StringTable.getString(1589)).m_130940_(ChatFormatting.LIGHT_PURPLE),
				b -> sendCommand(HakiAbility.Command.SUMMON_WARLORDS));
		y = addButton(y, Component.m_237115_(StringTable.getString(1590)).m_130940_(ChatFormatting.AQUA),
				b -> sendCommand(HakiAbility.Command.SUMMON_ADMIRALS));
		y = addButton(y, Component.m_237115_(StringTable.getString(1591)).m_130940_(ChatFormatting.BLUE),
				b -> sendCommand(HakiAbility.Command.SUMMON_BATTALION));
		y = addButton(y, Component.m_237115_(StringTable.getString(1592)).m_130940_(ChatFormatting.RED), this::onBusterCall);

		if (!readOnly) {
			y = addButton(y, Component.m_237115_(StringTable.getString(1593)).m_130940_(ChatFormatting.DARK_RED), this::onAbolish);
		}
		// The close button bypasses addButton, so it does not advance buttonIndex and sits 6
		// pixels below the stack, outside the panel.
		m_142416_(ScreenWidgets.button(f_96543_ / 2 - 110, y + 6, 220, 20, Component.m_237115_(StringTable.getString(551)),
				b -> m_7379_()));
	}

	/**
	 * Each button sits 22 pixels below the previous one (20 high plus a 2-pixel gap), and the next
	 * free y is returned.
	 */
	private int addButton(int y, Component label, Button.OnPress action) {
		m_142416_(ScreenWidgets.indexedButton(f_96543_ / 2 - 110, y, 220, 20, label, action, buttonIndex++));
		return y + 22;
	}

	private void sendCommand(HakiAbility.Command commandType) {
		// A null target is sent for every command not aimed at a player.
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new HakiAbility.CommandPacket(commandType, null));
		m_7379_();
	}

	private void revokePlayer(UUID target) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new HakiAbility.CommandPacket(HakiAbility.Command.REVOKE, target));
		m_7379_();
	}

	private void onBusterCall(Button button) {
		// The first click only arms the action and relabels the button; a second click on the same
		// screen sends it.
		if (!busterConfirmed) {
			busterConfirmed = true;
			button.m_93666_(Component.m_237115_(StringTable.getString(1594)).m_130940_(ChatFormatting.DARK_RED));
			return;
		}
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new HakiAbility.CommandPacket(HakiAbility.Command.BUSTER_CALL, null));
		m_7379_();
	}

	private void onAbolish(Button button) {
		if (!abolishConfirmed) {
			abolishConfirmed = true;
			button.m_93666_(Component.m_237115_(StringTable.getString(1595)).m_130940_(ChatFormatting.RED));
			return;
		}
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new HakiAbility.CommandPacket(HakiAbility.Command.ABOLISH, null));
		m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		// Panel height covers exactly the indexed buttons: n rows of 22 pixels minus the trailing
		// 2-pixel gap.
		ScreenWidgets.drawPanel(graphics, f_96543_ / 2 - 110, listTop, 220, buttonIndex * 22 - 2);
		ScreenWidgets.drawTitle(graphics, f_96547_, f_96539_, f_96543_ / 2, listTop - 26);
		if (readOnly) {
			graphics.m_280653_(f_96547_,
					Component.m_237115_(StringTable.getString(1596)).m_130940_(ChatFormatting.DARK_RED), f_96543_ / 2, listTop - 14, 0xFFFFFF);
		} else {
			ScreenWidgets.drawSubtitle(graphics, f_96547_,
					Component.m_237110_(StringTable.getString(1597), playerIds.size(), 7),
					f_96543_ / 2, listTop - 14);
		}
		// The superclass draws the widgets last, so they appear over the panel.
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

}
