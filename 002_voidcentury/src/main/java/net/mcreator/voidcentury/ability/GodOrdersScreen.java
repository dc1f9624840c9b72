/*
 * Shows one button per `CovenantRaid.CovenantSummon` constant on a client screen that never pauses
 * the game. Clicking a button sends a `SummonAllyPacket` for that summon and closes the screen. A
 * cancel button below the list closes the screen without sending anything. `m_7856_` records where
 * the list starts in `listTop` so that `m_88315_` can draw the backing panel behind it.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.GuiPanels;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Menu for ordering an ally summon. */
@OnlyIn(Dist.CLIENT)
public class GodOrdersScreen extends Screen {
	private static final int BUTTON_WIDTH = 240;
	/**
	 * Set during layout and read during rendering to position the panel.
	 */
	private int listTop;

	public GodOrdersScreen() {
		super(Component.m_237115_("gui.voidcentury.god_orders.title"));
	}

	public static void open() {
		Minecraft.m_91087_().m_91152_(new GodOrdersScreen());
	}

	@Override
	protected void m_7856_() {
		int bx = this.f_96543_ / 2 - BUTTON_WIDTH / 2;
		int y = this.f_96544_ / 2 - 20;
		listTop = y;
		int i = 0;
		// The list follows the enum order, with 20-pixel buttons placed 22 pixels apart, so adding
		// a constant adds a row automatically.
		for (CovenantRaid.CovenantSummon summon : CovenantRaid.CovenantSummon.values()) {
			final CovenantRaid.CovenantSummon current = summon;
			this.m_142416_(GuiPanels.createButton(bx, y, BUTTON_WIDTH, 20, orderText(current),
					btn -> sendOrder(current), i++));
			y += 22;
		}
		// Placed 6 pixels below the last summon button's slot.
		this.m_142416_(GuiPanels.createCenteredButton(bx, y + 6, BUTTON_WIDTH, 20,
				Component.m_237115_("gui.cancel"), btn -> this.m_7379_()));
	}

	private static Component orderText(CovenantRaid.CovenantSummon summon) {
		// The switch has no default, so every enum constant needs its own case here or the code
		// will not compile.
		return switch (summon) {
			case SUMMON_HOLY_KNIGHTS -> Component.m_237115_("gui.voidcentury.god_orders.holy_knights")
					.m_130940_(net.minecraft.ChatFormatting.GOLD);
			case SUMMON_GOROSEI -> Component.m_237115_("gui.voidcentury.god_orders.gorosei")
					.m_130940_(net.minecraft.ChatFormatting.DARK_PURPLE);
		};
	}

	private void sendOrder(CovenantRaid.CovenantSummon summon) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new CovenantRaid.SummonAllyPacket(summon));
		// Closes the screen right after sending, so each opening of the screen sends at most one
		// order.
		this.m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(graphics);
		int bx = this.f_96543_ / 2 - BUTTON_WIDTH / 2;
		int entries = CovenantRaid.CovenantSummon.values().length;
		// For n entries the height is n*22 - 2, which covers the last button's full 20 pixels
		// without the trailing 2-pixel gap.
		GuiPanels.drawPanel(graphics, bx, listTop, BUTTON_WIDTH, entries * 22 - 2);
		GuiPanels.drawTooltip(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 60);
		GuiPanels.drawCenteredText(graphics, this.f_96547_, Component.m_237115_("gui.voidcentury.god_orders.hint"),
				this.f_96543_ / 2, this.f_96544_ / 2 - 44);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
