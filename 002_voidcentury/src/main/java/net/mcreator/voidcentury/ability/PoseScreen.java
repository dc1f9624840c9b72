/*
 * Shows a log pose panel whose content depends on the book type. All modes draw a radar from
 * PoseClient data when a pose is current. In eternal mode, a non-empty pose list becomes pages of
 * buttons, and clicking one sends that pose's id to the server and closes the screen. Otherwise
 * the panel lists the recorded and recording poses and the poses being pointed at. The tick
 * handler rebuilds the buttons when the eternal list switches between empty and non-empty.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.GuiPanels;
import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.pose.PoseClient;
import net.mcreator.voidcentury.feature.pose.Poses;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PoseScreen extends Screen {
    private static final int PANEL_WIDTH = 300;
    private static final int PANEL_HEIGHT = 200;
    private static final int PER_PAGE = 8;

    private final LogBookItem.LogBookType mode;
    private int page;
    /**
     * Each element is read as id at [0], which is sent in the packet, and label at [1], which is
     * shown on the button.
     */
    private List<String[]> poses = List.of();

    public PoseScreen(LogBookItem.LogBookType mode) {
        super(Component.m_237115_("item.voidcentury." + titleKey(mode)));
        this.mode = mode;
    }

    /**
     * Gives the item translation key used as the screen title for each book type.
     */
    private static String titleKey(LogBookItem.LogBookType mode) {
        return switch (mode) {
            case LOG -> "log_pose";
            case NEW_WORLD -> "new_world_log_pose";
            case ETERNAL -> "eternal_pose";
        };
    }

    @Override
    protected void m_7856_() {
        // Widgets are cleared here because this method is also called straight from the arrow
        // buttons and the tick handler, not only through the normal init path.
        m_169413_();
        this.poses = PoseClient.getCurrentPose().getEternalPoses();
        if (mode == LogBookItem.LogBookType.ETERNAL && !poses.isEmpty()) {
            // Buttons go in the right half of the 300-wide panel, 150 pixels from its left edge.
            int x = (f_96543_ - PANEL_WIDTH) / 2 + 150;
            int y = (f_96544_ - PANEL_HEIGHT) / 2 + 30;
            int first = page * PER_PAGE;
            for (int i = first; i < Math.min(poses.size(), first + PER_PAGE); i++) {
                String[] pose = poses.get(i);
                m_142416_(Button.m_253074_(Component.m_237113_(pose[1]), b -> {
                    VoidCenturyMod.PACKET_HANDLER.sendToServer(new Poses.PoseSubmitPacket(pose[0]));
                    m_7379_();
                }).m_252987_(x, y + (i - first) * 18, 140, 16).m_253136_());
            }
            // Ceiling division: 9 poses make 2 pages, so the arrows appear only from 9 poses on.
            int pages = (poses.size() + PER_PAGE - 1) / PER_PAGE;
            if (pages > 1) {
                m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> {
                    // Adding pages - 1 before the modulo keeps the result non-negative: "<" on
                    // page 0 of 3 gives (0 + 2) % 3 = 2.
                    page = (page + pages - 1) % pages;
                    m_7856_();
                }).m_252987_(x, y + PER_PAGE * 18 + 2, 20, 16).m_253136_());
                m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> {
                    page = (page + 1) % pages;
                    m_7856_();
                }).m_252987_(x + 120, y + PER_PAGE * 18 + 2, 20, 16).m_253136_());
            }
        }
    }

    /**
     * Only a switch between empty and non-empty starts a rebuild; other changes in the list show
     * on the next rebuild.
     */
    @Override
    public void m_86600_() {
        // rebuild the buttons when the eternal pose list becomes empty or non-empty
        if (mode == LogBookItem.LogBookType.ETERNAL
                && poses.isEmpty() != PoseClient.getCurrentPose().getEternalPoses().isEmpty()) {
            m_7856_();
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        m_280273_(g);
        int left = (f_96543_ - PANEL_WIDTH) / 2;
        int top = (f_96544_ - PANEL_HEIGHT) / 2;
        GuiPanels.drawPanel(g, left, top, PANEL_WIDTH, PANEL_HEIGHT);
        GuiPanels.drawTooltip(g, f_96547_, f_96539_, f_96543_ / 2, top + 8);

        Minecraft mc = Minecraft.m_91087_();
        Poses.PoseData state = PoseClient.getCurrentPose();
        // The radar needs both a local player and a current pose index of 0 or more.
        if (mc.f_91074_ != null && state.getCurrentIndex() >= 0) {
            PoseClient.drawRadar(g, left + 75, top + 105, 58, mc.f_91074_, state, partial);
        }

        int x = left + 150;
        int y = top + 30;
        // With choices on screen, only the prompt and the buttons are drawn; the return skips the
        // pointing list and the hint.
        if (mode == LogBookItem.LogBookType.ETERNAL && !poses.isEmpty()) {
            g.m_280614_(f_96547_, Component.m_237115_("voidcentury.pose.choose"), x, y - 12, 0xFF2B1A0E, false);
            super.m_88315_(g, mouseX, mouseY, partial);
            return;
        }
        if (mode != LogBookItem.LogBookType.ETERNAL) {
            g.m_280614_(f_96547_, Component.m_237115_("voidcentury.pose.recorded_label"), x, y, 0xFF6B5034, false);
            g.m_280614_(f_96547_, state.getPoseName().isEmpty() ? Component.m_237115_("voidcentury.pose.none")
                    : Component.m_237113_(state.getPoseName()), x, y + 10, 0xFF2B1A0E, false);
            y += 26;
            if (!state.getRecordingName().isEmpty()) {
                g.m_280614_(f_96547_, Component.m_237110_("voidcentury.pose.recording",
                        state.getRecordingName()), x, y, 0xFF7A5200, false);
                g.m_280509_(x, y + 11, x + 130, y + 16, 0xFF6B4A2A);
                // The bar fills 128 pixels times the progress, so 0.5 draws 64 pixels inside the
                // 130-wide frame.
                g.m_280509_(x + 1, y + 12, x + 1 + (int) (128 * state.getRecordProgress()), y + 15, 0xFFC9A048);
                y += 24;
            }
        }
        g.m_280614_(f_96547_, Component.m_237115_("voidcentury.pose.pointing"), x, y, 0xFF6B5034, false);
        y += 10;
        if (state.getPointedPoses().isEmpty()) {
            g.m_280614_(f_96547_, Component.m_237115_("voidcentury.pose.still"), x, y, 0xFF2B1A0E, false);
        }
        for (int i = 0; i < state.getPointedPoses().size(); i++) {
            Poses.PoseMarker entry = state.getPointedPoses().get(i);
            // Marker colours repeat every three entries.
            g.m_280509_(x, y + 2, x + 5, y + 7, PoseClient.colors[i % 3]);
            g.m_280056_(f_96547_, entry.getName(), x + 8, y, 0xFF2B1A0E, false);
            if (mc.f_91074_ != null) {
                g.m_280056_(f_96547_, PoseClient.formatDistance(mc.f_91074_, entry), x + 8, y + 9, 0xFF6B5034, false);
            }
            if (mode == LogBookItem.LogBookType.NEW_WORLD) {
                // Danger labels stop at level 2, so the fourth entry and every later one use
                // danger_2.
                g.m_280614_(f_96547_, Component.m_237115_("voidcentury.pose.danger_" + Math.min(i, 2)),
                        x + 70, y + 9, 0xFF8E1F18, false);
            }
            y += 22;
        }

        GuiPanels.drawCenteredText(g, f_96547_, Component.m_237115_(mode == LogBookItem.LogBookType.ETERNAL
                ? "voidcentury.pose.hint_eternal" : "voidcentury.pose.hint_log"),
                f_96543_ / 2, top + PANEL_HEIGHT - 14);
        super.m_88315_(g, mouseX, mouseY, partial);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
