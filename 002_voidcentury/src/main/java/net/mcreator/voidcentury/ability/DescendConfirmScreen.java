/*
 * Shows a confirmation panel with a red confirm button and a cancel button, over a warning line
 * and the title. Confirming sends a GoToLevel5Packet with true to the server and closes the
 * screen; cancelling only closes it.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.GuiPanels;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.prison.ImpelDownPrison;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DescendConfirmScreen extends Screen {
    public DescendConfirmScreen() {
        super(Component.m_237115_("gui.voidcentury.impeldown.descend.title"));
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new DescendConfirmScreen());
    }

    @Override
    protected void m_7856_() {
        int y = f_96544_ / 2;
        m_142416_(GuiPanels.createCenteredButton(f_96543_ / 2 - 110, y, 220, 20,
                Component.m_237115_("gui.voidcentury.impeldown.descend.yes")
                        .m_130940_(ChatFormatting.RED),
                b -> descend()));
        m_142416_(GuiPanels.createCenteredButton(f_96543_ / 2 - 110, y + 22, 220, 20,
                Component.m_237115_("gui.cancel"), b -> m_7379_()));
    }

    /**
     * The packet goes out before the screen closes, and closing happens whether or not the server
     * acts on it.
     */
    private void descend() {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ImpelDownPrison.GoToLevel5Packet(true));
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        m_280273_(g);
        int y = f_96544_ / 2;
        // The panel is 42 high, enough for the two 20-pixel buttons placed 22 apart from its top.
        GuiPanels.drawPanel(g, f_96543_ / 2 - 110, y, 220, 42);
        GuiPanels.drawTooltip(g, f_96547_, f_96539_, f_96543_ / 2, y - 40);
        GuiPanels.drawCenteredText(g, f_96547_,
                Component.m_237115_("gui.voidcentury.impeldown.descend.warning"),
                f_96543_ / 2, y - 24);
        super.m_88315_(g, mouseX, mouseY, partial);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
