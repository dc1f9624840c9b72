package net.mcreator.voidcentury.client;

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

/** Orders menu: a revoke button for each listed player, the summon orders and the Buster Call,
 *  plus an abolish button unless {@code isGone} is set. Each button sends its order to the server. */
@OnlyIn(Dist.CLIENT)
public class OrdersScreen extends Screen {
	/** Players that can be revoked; their names are at the same index in {@link #names}. */
	private final List<UUID> playerIds;
	/**
	 * Must be the same length as playerIds; a shorter list fails when the buttons are built.
	 */
	private final List<String> names;
	/** When set, the abolish button is left out and the subtitle reports the gone state. */
	private final boolean isGone;

	/** Two-click confirmations — the first click only changes the button's label. */
	private boolean abolishConfirmed;
	/** Reset whenever init lays the buttons out again, e.g. on resize. */
	private boolean busterConfirmed;

	private int listTop;
	/**
	 * Counts every added order button; render uses it for the frame height, so the cancel button
	 * is left out of it.
	 */
	private int buttonIndex;

	public OrdersScreen(List<UUID> playerIds, List<String> names, boolean isGone) {
		super(Component.m_237115_("gui.voidcentury.orders.title"));
		this.playerIds = playerIds;
		this.names = names;
		this.isGone = isGone;
	}

	/** Opens the screen client-side, for callers already running on the client thread. */
	public static void open(List<UUID> playerIds, List<String> names, boolean isGone) {
		Minecraft.m_91087_().m_91152_(new OrdersScreen(playerIds, names, isGone));
	}

	@Override
	protected void m_7856_() {
		// Player rows plus four orders and the done button, plus abolish when not gone.
		int buttonCount = playerIds.size() + (isGone ? 5 : 6);
		// Centers the list at 11 pixels per half row but never starts above 28, leaving room for
		// the title and subtitle above listTop.
		int y = Math.max(28, this.f_96544_ / 2 - buttonCount * 11);
		listTop = y;
		buttonIndex = 0;
		// The buttons are rebuilt unconfirmed, so the confirmations must match them.
		abolishConfirmed = false;
		busterConfirmed = false;
		for (int i = 0; i < playerIds.size(); i++) {
			UUID target = playerIds.get(i);
			// Each revoke captures its own UUID so a later click targets the right player.
			y = addOrderButton(y, Component.m_237110_("gui.voidcentury.orders.revoke", names.get(i)),
					button -> revoke(target));
		}
		y = addOrderButton(y, Component.m_237115_("gui.voidcentury.orders.summon_warlords")
				.m_130940_(ChatFormatting.LIGHT_PURPLE), button -> issueOrder(WarlordOrders.CommandType.SUMMON_WARLORDS));
		y = addOrderButton(y, Component.m_237115_("gui.voidcentury.orders.summon_admirals")
				.m_130940_(ChatFormatting.AQUA), button -> issueOrder(WarlordOrders.CommandType.SUMMON_ADMIRALS));
		y = addOrderButton(y, Component.m_237115_("gui.voidcentury.orders.summon_battalion")
				.m_130940_(ChatFormatting.BLUE), button -> issueOrder(WarlordOrders.CommandType.SUMMON_BATTALION));
		y = addOrderButton(y, Component.m_237115_("gui.voidcentury.orders.buster_call")
				.m_130940_(ChatFormatting.RED), this::confirmBusterCall);
		if (!isGone) {
			y = addOrderButton(y, Component.m_237115_("gui.voidcentury.orders.abolish")
					.m_130940_(ChatFormatting.DARK_RED), this::confirmAbolish);
		}
		// The done button sits 6 pixels below the last row and is outside the frame.
		m_142416_(UiStyle.centeredButton(this.f_96543_ / 2 - 110, y + 6, 220, 20,
				Component.m_237115_("gui.done"), button -> m_7379_()));
	}

	private int addOrderButton(int y, Component label, Button.OnPress onPress) {
		m_142416_(UiStyle.button(this.f_96543_ / 2 - 110, y, 220, 20, label, onPress, buttonIndex++));
		// Row pitch of 22 is a 20-high button plus a 2-pixel gap.
		return y + 22;
	}

	private void issueOrder(WarlordOrders.CommandType type) {
		// Summon orders carry no target, so null is sent.
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new WarlordOrders.CommandPacket(type, null));
		m_7379_();
	}

	private void revoke(UUID target) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new WarlordOrders.CommandPacket(WarlordOrders.CommandType.REVOKE, target));
		m_7379_();
	}

	private void confirmBusterCall(Button button) {
		// The first click only arms and relabels; only a second press on the same screen sends the
		// Buster Call.
		if (!busterConfirmed) {
			busterConfirmed = true;
			button.m_93666_(Component.m_237115_("gui.voidcentury.orders.buster_confirm")
					.m_130940_(ChatFormatting.DARK_RED));
			return;
		}
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new WarlordOrders.CommandPacket(WarlordOrders.CommandType.BUSTER_CALL, null));
		m_7379_();
	}

	private void confirmAbolish(Button button) {
		// Same two-click rule as the Buster Call.
		if (!abolishConfirmed) {
			abolishConfirmed = true;
			button.m_93666_(Component.m_237115_("gui.voidcentury.orders.abolish_confirm")
					.m_130940_(ChatFormatting.RED));
			return;
		}
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new WarlordOrders.CommandPacket(WarlordOrders.CommandType.ABOLISH, null));
		m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		// Rows times 22 minus 2; with two players and abolish that is 7 x 22 - 2 = 152.
		UiStyle.drawFrame(graphics, this.f_96543_ / 2 - 110, listTop, 220, buttonIndex * 22 - 2);
		UiStyle.drawText(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, listTop - 26);
		if (isGone) {
			graphics.m_280653_(f_96547_, Component.m_237115_("gui.voidcentury.orders.gone")
					.m_130940_(ChatFormatting.DARK_RED), this.f_96543_ / 2, listTop - 14, 0xFFFFFF);
		} else {
			UiStyle.drawSubtleText(graphics, this.f_96547_, Component.m_237110_(
					"gui.voidcentury.orders.count", playerIds.size(), 7), this.f_96543_ / 2, listTop - 14);
		}
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}
}
