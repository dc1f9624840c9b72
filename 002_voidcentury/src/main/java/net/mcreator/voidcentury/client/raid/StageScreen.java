/*
 * Builds a paged list of stage buttons, up to six per page, for one arc from client-side raid
 * data, and sends a START request for the picked stage. Setup looks the arc up each time it runs
 * and falls back to the region screen if the arc is not found. The page field survives rebuilds
 * and is wrapped into range against the current page count. label builds each button's text from
 * its state, flip moves the page and rebuilds, and the draw method paints the panel, title and
 * headers before the widgets.
 */
package net.mcreator.voidcentury.client.raid;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.raid.LocalizedText;
import net.mcreator.voidcentury.feature.raid.RaidArc;
import net.mcreator.voidcentury.feature.raid.RaidNetwork;
import net.mcreator.voidcentury.feature.raid.RaidStage;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Lists one arc's stages, paged. A stage's button is disabled while its
 * state is LOCKED; its tooltip shows the stage rewards. Picking a stage
 * asks the server to start it and closes the screen.
 */
@OnlyIn(Dist.CLIENT)
public class StageScreen extends Screen {

    /**
     * Key for every ClientRaids lookup and the arc sent with the START request.
     */
    private final String arcId;
    /**
     * Zero-based page; starts at 0 and is kept when the widgets are rebuilt.
     */
    private int page;

    public StageScreen(String arcId) {
        super(Component.m_237119_());
        this.arcId = arcId;
    }

    @Override
    protected void m_7856_() {
        RaidArc arc = ClientRaids.arc(arcId);
        if (arc == null) {
            f_96541_.m_91152_(new RegionScreen());
            return;
        }
        List<RaidStage> stages = arc.stages;
        // Ceiling division with at least one page: 0 stages → 1, 7 → 2, 12 → 2.
        int pages = Math.max(1, (stages.size() + 6 - 1) / 6);
        // Brings page back into range if the stage count shrank, e.g. page 2 with 2 pages → 0.
        page = Math.floorMod(page, pages);

        int x = RaidGui.rowsX(f_96543_);
        int y = RaidGui.rowsY(f_96544_);
        // Page 1 with 7 stages runs i from 6 to 6, showing only the seventh stage.
        for (int i = page * 6; i < Math.min(stages.size(), (page + 1) * 6); i++) {
            RaidStage stage = stages.get(i);
            RaidNetwork.State state = ClientRaids.state(arcId, stage.id);

            MapButton button = MapButton.of(x, y, 190, 16,
                    label(stage, state), b -> start(stage));
            // Only LOCKED disables the button; any other state, including CLEARED, can still be
            // started.
            button.f_93623_ = state != RaidNetwork.State.LOCKED;
            // the reward line, carried by the button itself (not by its label)
            if (!stage.rewards.display.isEmpty()) {
                StringBuilder tip = new StringBuilder();
                for (LocalizedText line : stage.rewards.display) {
                    // Joins the reward lines with newlines, with no newline before the first.
                    if (tip.length() > 0) tip.append('\n');
                    tip.append(line.get(ClientRaids.language()));
                }
                button.m_257544_(Tooltip.m_257550_(Component.m_237113_(tip.toString())));
            }
            m_142416_(button);
            // 16-pixel buttons plus a 2-pixel gap.
            y += 18;
        }

        int footy = RaidGui.footerY(f_96544_);
        int bx = RaidGui.panelX(f_96543_);
        // Page arrows appear only when there is more than one page.
        if (pages > 1) {
            m_142416_(MapButton.of(bx + 4, footy,
                    20, 16, Component.m_237113_("<"), b -> flip(-1, pages)));
            // Placed 24 px left of bx + 256, mirroring the left arrow's 4 px inset.
            m_142416_(MapButton.of(bx + 256 - 24,
                    footy, 20, 16, Component.m_237113_(">"), b -> flip(1, pages)));
        }
        m_142416_(MapButton.of(bx + 68, footy,
                120, 16, Component.m_237115_("gui.back"),
                b -> f_96541_.m_91152_(new RegionScreen())));
    }

    private Component label(RaidStage stage, RaidNetwork.State state) {
        String name = stage.name.get(ClientRaids.language());
        // Falls back to "Stage <id>" when no name exists for the current language.
        if (name.isEmpty()) name = "Stage " + stage.id;
        // state tag in front, name grayed out while locked, EX tag behind
        Component status = switch (state) {
            case CLEARED -> Component.m_237115_("gui.voidcentury.raid.cleared")
                    .m_130940_(ChatFormatting.GREEN);
            case LOCKED -> Component.m_237115_("gui.voidcentury.raid.locked")
                    .m_130940_(ChatFormatting.DARK_GRAY);
            default -> Component.m_237119_();
        };
        Component tag = stage.ex
                ? Component.m_237113_(" [EX]").m_130940_(ChatFormatting.LIGHT_PURPLE)
                : Component.m_237119_();
        // Starts from an empty component and appends the status, the colored name and the EX tag
        // in that order.
        return Component.m_237119_().m_7220_(status)
                .m_7220_(Component.m_237113_(name).m_130940_(
                        state == RaidNetwork.State.LOCKED ? ChatFormatting.DARK_GRAY : ChatFormatting.WHITE))
                .m_7220_(tag);
    }

    private void start(RaidStage stage) {
        // Closes right after sending, without waiting for the server's answer.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidNetwork.Request(RaidNetwork.Action.START, arcId, stage.id));
        m_7379_();
    }

    private void flip(int delta, int pages) {
        // floorMod wraps in both directions: from page 0 with 3 pages, −1 gives 2.
        page = Math.floorMod(page + delta, pages);
        // Rebuilds the widgets, which runs the setup above again and reads the new page.
        m_232761_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Looked up every frame; the arc-name header is drawn only while the arc exists.
        RaidArc arc = ClientRaids.arc(arcId);
        RaidGui.drawPanel(g, f_96543_, f_96544_);
        RaidGui.drawTitle(g, f_96547_, Component.m_237115_("gui.voidcentury.raid.stages"), f_96543_, f_96544_);
        RaidGui.drawHeader(g, f_96547_, Component.m_237115_("gui.voidcentury.raid.stages"),
                f_96543_, f_96544_, 0, 7034170);
        if (arc != null)
            RaidGui.drawHeader(g, f_96547_, Component.m_237113_(arc.name.get(ClientRaids.language())),
                    f_96543_, f_96544_, 1, 3877399);
        // Widgets are drawn after the panel so the buttons sit on top of it.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
