/*
 * Client screen that the static open method builds and makes current. Init sizes the panel from
 * the entry count and lays out one button per ferry entry plus a close button. Render draws the
 * panel, title, message and an empty-list notice, then the buttons. Each ferry button sends a
 * FerrySelectPacket carrying the packetId given to open and that entry's id, then closes the
 * screen.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.GuiPanels;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Lists ferry destinations as buttons; choosing one sends the selection to the
 * server and closes the screen.
 */
@OnlyIn(Dist.CLIENT)
public class FerryScreen extends Screen {

    private static final int PANEL_WIDTH = 280;
    private static final int ROW_HEIGHT = 22;

    /**
     * Passed unchanged into every FerrySelectPacket this screen sends.
     */
    private final int packetId;
    private final String message;
    // Each entry: [0] id sent to the server, [1] label argument, [2] translation key suffix
    private final List<String[]> ferries;

    /**
     * These fields are computed in init and read by render, so render depends on init having run
     * for the current screen size.
     */
    private int left;
    private int top;
    private int panelHeight;

    private FerryScreen(int packetId, String message, List<String[]> ferries) {
        super(Component.m_237115_(StringTable.getString(825)));
        this.packetId = packetId;
        this.message = message;
        this.ferries = ferries;
    }

    public static void open(int packetId, String message, List<String[]> ferries) {
        Minecraft.m_91087_().m_91152_(new FerryScreen(packetId, message, ferries));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    protected void m_7856_() {
        // The panel has 52 pixels above the rows and 26 below for the close button, with room for
        // at least one row even when the list is empty, so the notice fits. For 3 ferries: 52 + 66
        // + 26 = 144.
        panelHeight = 52 + Math.max(1, ferries.size()) * ROW_HEIGHT + 26;
        left = (this.f_96543_ - PANEL_WIDTH) / 2;
        top = (this.f_96544_ - panelHeight) / 2;
        int y = top + 52;
        for (String[] ferry : ferries) {
            // The id is read at layout time and captured by this button's click handler.
            String targetKingdom = ferry[0];

            m_142416_(GuiPanels.createCenteredButton(left + 16, y, PANEL_WIDTH - 32, 18,
                    Component.m_237110_("voidcentury.ferry." + ferry[2], ferry[1]), button -> {
                VoidCenturyMod.PACKET_HANDLER.sendToServer(
                        new PacketTypes.FerrySelectPacket(packetId, targetKingdom));
                m_7379_();
            }));
            y += ROW_HEIGHT;
        }
        // The close button sits 24 pixels above the panel bottom and is shifted left by half its
        // 100-pixel width to center it.
        m_142416_(GuiPanels.createCenteredButton(left + PANEL_WIDTH / 2 - 50, top + panelHeight - 24, 100, 18,
                Component.m_237115_(StringTable.getString(609)), button -> m_7379_()));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        GuiPanels.drawPanel(graphics, left, top, PANEL_WIDTH, panelHeight);
        GuiPanels.drawTooltip(graphics, this.f_96547_, this.f_96539_,
                left + PANEL_WIDTH / 2, top + 8);
        graphics.m_280554_(this.f_96547_, Component.m_237110_(StringTable.getString(826), message),
                left + 16, top + 28, PANEL_WIDTH - 32, 0xFF2B1A0E);
        // For an empty list, the one reserved row shows a notice at top + 56 instead of buttons.
        if (ferries.isEmpty())
            graphics.m_280653_(this.f_96547_, Component.m_237115_(StringTable.getString(827)),
                    left + PANEL_WIDTH / 2, top + 56, 0xFF6B5034);
        // The base render comes last so the buttons are drawn over the panel and text.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
