/*
 * Client-only reset confirmation screen: it draws a panel, title and message, and shows two
 * buttons. One sends ResetMessages.ResetRequest(true) to the server and closes the screen. The
 * other only closes it.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ConfirmScreen extends Screen {
    public ConfirmScreen() {
        super(Component.m_237115_(JarIntegrity.getString(1405)));
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new ConfirmScreen());
    }

    @Override
    protected void m_7856_() {
        // Each button is 220 wide and starts 110 left of the f_96543_ midpoint, so it is centred
        // there. The second button sits 22 below the first, which leaves a 2-pixel gap under the
        // 20-high first button.
        int y = f_96544_ / 2;
        m_142416_(ScreenWidgets.createEntryButton(f_96543_ / 2 - 110, y, 220, 20, Component.m_237115_(JarIntegrity.getString(1406)).m_130940_(ChatFormatting.RED), button -> confirmReset()));
        m_142416_(ScreenWidgets.createEntryButton(f_96543_ / 2 - 110, y + 22, 220, 20, Component.m_237115_(JarIntegrity.getString(609)), button -> m_7379_()));
    }

    private void confirmReset() {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ResetMessages.ResetRequest(true));
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        // The 42-high panel covers both buttons (20 + 2 + 20), drawn downward from the half-height
        // line. The title sits 40 above that line and the message 24 above it.
        ScreenWidgets.drawPanel(graphics, f_96543_ / 2 - 110, f_96544_ / 2, 220, 42);
        ScreenWidgets.drawTitle(graphics, f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 2 - 40);
        ScreenWidgets.drawMessage(graphics, f_96547_, Component.m_237115_(JarIntegrity.getString(1407)), f_96543_ / 2, f_96544_ / 2 - 24);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
