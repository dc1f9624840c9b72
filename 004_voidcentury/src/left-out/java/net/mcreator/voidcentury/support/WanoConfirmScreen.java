/*
 * Asks the player to confirm one Wano gate, chosen by its index in WanoGate.GateType; the title,
 * yes-button and warning keys are built from that gate's key. The gold button sends a
 * ConfirmGatePacket with the index and true, then closes the screen. The other button only closes,
 * so a refusal sends nothing.
 */
package net.mcreator.voidcentury.support;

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
 * Confirmation shown before opening a Wano gate; confirming sends
 * {@link WanoGate.ConfirmGatePacket}.
 */
@OnlyIn(Dist.CLIENT)
public class WanoConfirmScreen extends Screen {

	private final int gateIndex;
	private final String gateName;

	public WanoConfirmScreen(int gateIndex) {
		// values()[gateIndex] throws on an out-of-range index, which is why open checks the range
		// before constructing.
		super(Component.m_237115_("gui.voidcentury.wano." + WanoGate.GateType.values()[gateIndex].getKey() + ".title"));
		this.gateIndex = gateIndex;
		this.gateName = WanoGate.GateType.values()[gateIndex].getKey();
	}

	/** Opens the screen for {@code gateIndex}, ignoring any out-of-range value. */
	public static void open(int gateIndex) {
		if (gateIndex >= 0 && gateIndex < WanoGate.GateType.values().length)
			Minecraft.m_91087_().m_91152_(new WanoConfirmScreen(gateIndex));
	}

	@Override
	protected void m_7856_() {
		int centerY = this.f_96544_ / 2;
		// The two 20-pixel buttons start at the vertical centre, 22 pixels apart, and together
		// fill the 42-pixel panel drawn in m_88315_.
		m_142416_(GuiPanels.createCenteredButton(this.f_96543_ / 2 - 110, centerY, 220, 20,
				Component.m_237115_("gui.voidcentury.wano." + gateName + ".yes").m_130940_(ChatFormatting.GOLD),
				b -> confirm()));
		m_142416_(GuiPanels.createCenteredButton(this.f_96543_ / 2 - 110, centerY + 22, 220, 20,
				Component.m_237115_(StringDecoder.lookup(285)), b -> m_7379_()));
	}

	private void confirm() {
		// Sent before closing, and only from the gold button's handler.
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new WanoGate.ConfirmGatePacket(gateIndex, true));
		m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
		m_280273_(g);
		GuiPanels.drawPanel(g, this.f_96543_ / 2 - 110, this.f_96544_ / 2, 220, 42);
		GuiPanels.drawTooltip(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 40);
		GuiPanels.drawCenteredText(g, this.f_96547_,
				Component.m_237115_("gui.voidcentury.wano." + gateName + ".warning"), this.f_96543_ / 2,
				this.f_96544_ / 2 - 24);
		super.m_88315_(g, mouseX, mouseY, partialTicks);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
