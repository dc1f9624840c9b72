/*
 * Confirmation screen with two stacked buttons. The red first button sends PrisonPacket(true) to
 * the server and closes the screen, and the second only closes it. open() puts a new instance in
 * place of whatever screen is showing.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.prison.ImpelDownPrison;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Confirmation prompt shown before the prison packet is sent to the server.
 */
@OnlyIn(Dist.CLIENT)
public class PrisonConfirmScreen extends Screen {

    public PrisonConfirmScreen() {
        super(Component.m_237115_(StringTable.lookup(798)));
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new PrisonConfirmScreen());
    }

    @Override
    protected void m_7856_() {
        // Both buttons are 220 wide and centred by subtracting 110, starting at the vertical
        // middle 22 pixels apart; the panel in m_88315_ covers the same 220 by 42 box.
        int top = this.f_96544_ / 2;
        this.m_142416_(GuiPanels.createCenteredButton(this.f_96543_ / 2 - 110, top, 220, 20,
                Component.m_237115_(StringTable.lookup(799)).m_130940_(ChatFormatting.RED), button -> confirm()));
        this.m_142416_(GuiPanels.createCenteredButton(this.f_96543_ / 2 - 110, top + 22, 220, 20,
                Component.m_237115_(StringTable.lookup(285)), button -> this.m_7379_()));
    }

    /**
     * This is the only path that sends the packet; the packet goes out before the screen closes.
     */
    private void confirm() {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ImpelDownPrison.PrisonPacket(true));
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        GuiPanels.drawPanel(g, this.f_96543_ / 2 - 110, this.f_96544_ / 2, 220, 42);
        // The title and message sit 40 and 24 pixels above the middle, above the panel, which
        // starts at the middle.
        GuiPanels.drawTooltip(g, f_96547_, f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 40);
        GuiPanels.drawCenteredText(g, this.f_96547_, Component.m_237115_(StringTable.lookup(800)),
                this.f_96543_ / 2, this.f_96544_ / 2 - 24);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
