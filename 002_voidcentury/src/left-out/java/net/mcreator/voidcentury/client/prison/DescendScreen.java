/*
 * Confirmation screen for the descent, with two stacked buttons centred on the screen. The confirm
 * button sends an Answer(true) packet to the server and closes the screen. Cancel only closes it,
 * so no answer is sent. The render pass draws the panel, title and warning above the buttons
 * before the widgets.
 */
package net.mcreator.voidcentury.client.prison;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.Ui;
import net.mcreator.voidcentury.feature.prison.ImpelDownPrison;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Asks the player to confirm the descent. */
@OnlyIn(Dist.CLIENT)
public class DescendScreen extends Screen {

	public DescendScreen() {
		super(Component.m_237115_("gui.voidcentury.impeldown.descend.title"));
	}

	public static void open() {
		Minecraft.m_91087_().m_91152_(new DescendScreen());
	}

	@Override
	protected void m_7856_() {
		int cx = this.f_96543_ / 2;
		int top = this.f_96544_ / 2;
		// Both buttons are 220 wide starting at cx - 110, so they are centred. The second sits at
		// top + 22, leaving a 2-pixel gap, and the 42-high panel drawn in render spans both
		// 20-high buttons.
		this.m_142416_(Ui.button(cx - 110, top, 220, 20,
				Component.m_237115_("gui.voidcentury.impeldown.descend.yes")
						.m_130940_(ChatFormatting.RED), b -> answer()));
		this.m_142416_(Ui.button(cx - 110, top + 22, 220, 20, Component.m_237115_("gui.cancel"),
				b -> this.m_7379_()));
	}

	private void answer() {
		// Only this path sends a packet; the cancel button closes without telling the server
		// anything.
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new ImpelDownPrison.Answer(true));
		this.m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(g);
		// The panel is drawn before super's render so the buttons appear on top of it.
		Ui.panel(g, this.f_96543_ / 2 - 110, this.f_96544_ / 2, 220, 42);
		Ui.title(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 40);
		Ui.hint(g, this.f_96547_, Component.m_237115_("gui.voidcentury.impeldown.descend.warning"),
				this.f_96543_ / 2, this.f_96544_ / 2 - 24);
		super.m_88315_(g, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
