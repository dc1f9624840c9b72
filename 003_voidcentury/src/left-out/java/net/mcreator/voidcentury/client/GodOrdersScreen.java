/*
 * Offers one button per GodOrder.GodOrderType plus a cancel button. m_7856_ records the first
 * row's y in listTop, and m_88315_ uses it to draw a frame behind the rows and the title and hint
 * text above them before super draws the buttons. A press calls sendOrder, which sends a
 * GodOrderPacket for that type to the server and then calls m_7379_.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** One button per god order; pressing one sends the chosen order to the server and closes the screen. */
@OnlyIn(Dist.CLIENT)
public class GodOrdersScreen extends Screen {
	private static final int BUTTON_WIDTH = 240;

	private int listTop;

	public GodOrdersScreen() {
		super(Component.m_237115_("gui.voidcentury.god_orders.title"));
	}

	/** Opens the screen client-side, for callers already running on the client thread. */
	public static void open() {
		Minecraft.m_91087_().m_91152_(new GodOrdersScreen());
	}

	@Override
	protected void m_7856_() {
		int x = this.f_96543_ / 2 - BUTTON_WIDTH / 2;
		int y = this.f_96544_ / 2 - 20;
		listTop = y;
		int row = 0;
		for (GodOrder.GodOrderType type : GodOrder.GodOrderType.values()) {
			m_142416_(UiStyle.button(x, y, BUTTON_WIDTH, 20, orderLabel(type),
					button -> sendOrder(type), row++));
			// Rows are 20 high and 22 apart, so the frame height count * 22 - 2 ends at the last
			// row's bottom; with two types it is 42 = 22 + 20.
			y += 22;
		}
		// y now points at the slot after the last row, and the cancel button sits 6 below it.
		m_142416_(UiStyle.centeredButton(x, y + 6, BUTTON_WIDTH, 20,
				Component.m_237115_("gui.cancel"), button -> m_7379_()));
	}

	private static Component orderLabel(GodOrder.GodOrderType type) {
		// This switch expression has no default, so it must cover every GodOrderType constant;
		// adding a constant without a case here stops the code from compiling.
		return switch (type) {
			case SUMMON_HOLY_KNIGHTS ->
					Component.m_237115_("gui.voidcentury.god_orders.holy_knights").m_130940_(ChatFormatting.GOLD);
			case SUMMON_GOROSEI ->
					Component.m_237115_("gui.voidcentury.god_orders.gorosei").m_130940_(ChatFormatting.DARK_PURPLE);
		};
	}

	private void sendOrder(GodOrder.GodOrderType type) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new GodOrder.GodOrderPacket(type));
		m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		UiStyle.drawFrame(graphics, this.f_96543_ / 2 - BUTTON_WIDTH / 2, listTop, BUTTON_WIDTH,
				GodOrder.GodOrderType.values().length * 22 - 2);
		UiStyle.drawText(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 60);
		UiStyle.drawSubtleText(graphics, this.f_96547_,
				Component.m_237115_("gui.voidcentury.god_orders.hint"),
				this.f_96543_ / 2, this.f_96544_ / 2 - 44);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
