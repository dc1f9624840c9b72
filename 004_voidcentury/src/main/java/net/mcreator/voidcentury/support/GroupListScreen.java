/*
 * Lists the mob groups from ClientRaids.getGroups() as paged buttons, and each opens a
 * GroupEditScreen for its group. Another button opens the editor with null to make a new group,
 * and the last sends an OPEN request to the server. The page buttons only shift pageIndex and
 * rebuild, and m_7856_ wraps the index so paging cycles. m_88315_ draws the panel, plus a header
 * when there are no groups.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.raid.MapButton;
import net.mcreator.voidcentury.client.raid.RaidGui;
import net.mcreator.voidcentury.feature.raid.RaidNetwork;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The mob-group list: selecting a group opens its editor, the button creates
 * a new one.
 */
@OnlyIn(Dist.CLIENT)
public class GroupListScreen extends Screen {
    private static final int PAGE_SIZE = 6;
    private int pageIndex;

    public GroupListScreen() {
        super(Component.m_237115_(StringDecoder.lookup(805)));
    }

    @Override
    protected void m_7856_() {
        List<RaidRegistry.RaidSpec> groups = net.mcreator.voidcentury.client.raid.ClientRaids.getGroups();
        // Ceiling division with a minimum of 1: 13 groups make 3 pages and 0 groups make 1;
        // floorMod turns -1 into the last page and 3 into 0.
        int pageCount = Math.max(1, (groups.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        pageIndex = Math.floorMod(pageIndex, pageCount);

        int left = RaidGui.rowsX(this.f_96543_);
        int y = RaidGui.rowsY(this.f_96544_);
        for (int i = pageIndex * PAGE_SIZE; i < Math.min(groups.size(), (pageIndex + 1) * PAGE_SIZE); i++) {
            // Each pass of the loop captures its own group for its button; the label is the name
            // followed by the wave count in parentheses.
            RaidRegistry.RaidSpec group = groups.get(i);
            this.m_142416_(MapButton.of(left, y, 190, 16,
                    Component.m_237113_(group.getName() + "  (" + group.getWaves().size() + ")"), button ->
                            this.f_96541_.m_91152_(new GroupEditScreen(group))));
            y += 18;
        }

        int navY = RaidGui.footerY(this.f_96544_);
        int leftX = RaidGui.panelX(this.f_96543_);
        // The page buttons appear only when there is more than one page.
        if (pageCount > 1) {
            this.m_142416_(MapButton.of(leftX + 4, navY, 20, 16,
                    Component.m_237113_(StringDecoder.lookup(250)), button -> scrollPages(-1)));
            this.m_142416_(MapButton.of(leftX + 256 - 24, navY, 20, 16,
                    Component.m_237113_(StringDecoder.lookup(251)), button -> scrollPages(1)));
        }
        this.m_142416_(MapButton.of(leftX + 68, navY, 120, 16,
                Component.m_237115_(StringDecoder.lookup(817)),
                button -> this.f_96541_.m_91152_(new GroupEditScreen(null))));
        // Sends a Request with OPEN, null and 0 instead of switching screens here, so what shows
        // next depends on the server's reply.
        this.m_142416_(MapButton.of(leftX + 68, navY + 16 + 2, 120, 16,
                Component.m_237115_(StringDecoder.lookup(241)),
                button -> VoidCenturyMod.PACKET_HANDLER.sendToServer(
                        new RaidNetwork.Request(RaidNetwork.Action.OPEN, null, 0))));
    }

    /**
     * No bounds check; the rebuild wraps pageIndex with floorMod.
     */
    private void scrollPages(int delta) {
        pageIndex += delta;
        this.m_232761_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        RaidGui.drawPanel(g, this.f_96543_, this.f_96544_);
        RaidGui.drawTitle(g, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_);
        // Checked on every frame, not when the widgets are built, so the header follows the
        // current group list.
        if (net.mcreator.voidcentury.client.raid.ClientRaids.getGroups().isEmpty())
            RaidGui.drawHeader(g, this.f_96547_, Component.m_237115_(StringDecoder.lookup(818)),
                    this.f_96543_, this.f_96544_, 1, 0x6B553A);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
