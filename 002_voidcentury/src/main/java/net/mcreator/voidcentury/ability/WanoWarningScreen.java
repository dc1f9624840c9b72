/*
 * Client confirmation screen for one Wano gate, chosen by its index into WanoGate.GuideType. The
 * gate's lower name builds every translation key the screen shows (title, yes label, warning). Yes
 * sends a TravelRequestPacket carrying the index and true, then closes the screen. Cancel only
 * closes it.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.GuiPanels;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.wano.WanoGate;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Warning shown before a Wano gate opens. Two buttons: Yes, which sends the confirmation to the server,
 * and Cancel.
 */
@OnlyIn(Dist.CLIENT)
public class WanoWarningScreen extends Screen {

	private final int gateIndex;
	private final String gateName;

	public WanoWarningScreen(int gateIndex) {
		// The values array is indexed directly here, so an out-of-range index would throw; open
		// checks the range before constructing the screen.
		super(Component.m_237115_("gui.voidcentury.wano." + WanoGate.GuideType.values()[gateIndex].getLowerName() + ".title"));
		this.gateIndex = gateIndex;
		this.gateName = WanoGate.GuideType.values()[gateIndex].getLowerName();
	}

	public static void open(int gateIndex) {
		// Invalid indices are dropped silently and no screen opens.
		if (gateIndex < 0 || gateIndex >= WanoGate.GuideType.values().length)
			return;
		Minecraft.m_91087_().m_91152_(new WanoWarningScreen(gateIndex));
	}

	@Override
	protected void m_7856_() {
		// The buttons start at the vertical centre of the screen, 220px wide.
		int cx = this.f_96543_ / 2, top = this.f_96544_ / 2;
		// Yes sits at the vertical center and Cancel 22px below it; the 42px panel drawn in render
		// covers both 20px buttons and the 2px gap between them.
		m_142416_(GuiPanels.createCenteredButton(cx - 110, top, 220, 20,
				Component.m_237115_("gui.voidcentury.wano." + this.gateName + ".yes").m_130940_(ChatFormatting.GOLD),
				b -> confirm()));
		m_142416_(GuiPanels.createCenteredButton(cx - 110, top + 22, 220, 20,
				Component.m_237115_("gui.cancel"), b -> m_7379_()));
	}

	private void confirm() {
		// The true flag is sent as the confirmation of the warning.
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new WanoGate.TravelRequestPacket(this.gateIndex, true));
		m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
		m_280273_(g);
		GuiPanels.drawPanel(g, this.f_96543_ / 2 - 110, this.f_96544_ / 2, 220, 42);
		GuiPanels.drawTooltip(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 40);
		GuiPanels.drawCenteredText(g, this.f_96547_, Component.m_237115_("gui.voidcentury.wano." + this.gateName + ".warning"), this.f_96543_ / 2, this.f_96544_ / 2 - 24);
		super.m_88315_(g, mouseX, mouseY, partialTicks);
	}

	@Override
	public boolean m_7043_() {
		// Returning false keeps the game running while the warning is open.
		return false;
	}

}
