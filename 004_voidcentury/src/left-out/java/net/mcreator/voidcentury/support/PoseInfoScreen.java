/*
 * Shows a window built from the pose data that PoseClient holds: a radar, the title and subtitle
 * with a progress bar, and the marker list, or in ETERNAL mode a paged list of poses to pick from.
 * m_7856_ builds the buttons for the picker from a copy of the page list that it keeps in poses.
 * The tick override runs m_7856_ again when that list turns empty or non-empty. m_88315_ draws the
 * window each frame, and in ETERNAL mode with poses present it draws only a heading and the
 * buttons. Picking a pose sends its id to the server and closes the screen.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.pose.PoseClient;
import net.mcreator.voidcentury.feature.pose.Poses;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PoseInfoScreen extends Screen {
    private static final int WINDOW_WIDTH = 300;
    private static final int WINDOW_HEIGHT = 200;
    private static final int ROWS_PER_PAGE = 8;

    /**
     * mode picks the title key, decides whether the picker is built, and chooses which lines
     * m_88315_ draws.
     */
    private final PoseItem.Type mode;
    /**
     * Zero-based page of the picker; only the page buttons change it, and they wrap it inside the
     * page count.
     */
    private int page;
    /**
     * Copy of getPages() taken in m_7856_: index 0 of each entry is the id sent to the server and
     * index 1 is the button label. It starts empty so m_86600_ and m_88315_ can read it before
     * m_7856_ has run.
     */
    private List<String[]> poses = List.of();

    public PoseInfoScreen(PoseItem.Type mode) {
        super(Component.m_237115_("item.voidcentury." + titleKey(mode)));
        this.mode = mode;
    }

    /**
     * The switch covers the three Type constants, and its result is appended to
     * "item.voidcentury." to form the title's translation key.
     */
    private static String titleKey(PoseItem.Type mode) {
        return switch (mode) {
            case LOG -> StringTable.lookup(788);
            case NEW_WORLD -> StringTable.lookup(789);
            case ETERNAL -> StringTable.lookup(790);
        };
    }

    @Override
    protected void m_7856_() {
        // m_7856_ runs again from the page buttons, so the widgets are cleared first; otherwise
        // old page buttons would stay next to the new ones.
        m_169413_();
        poses = PoseClient.getCurrentPose().getPages();
        // poses is refreshed even when no buttons are built, so m_86600_ compares against the
        // current state.
        if (mode != PoseItem.Type.ETERNAL || poses.isEmpty()) return;

        // The +150 offset puts the column in the right half of the 300-wide window, beside the
        // radar centred at left + 75.
        int left = (this.f_96543_ - WINDOW_WIDTH) / 2 + 150;
        int top = (this.f_96544_ - WINDOW_HEIGHT) / 2 + 30;
        // Example: page 1 with 8 rows per page shows entries 8 to 15, or fewer where the list
        // ends; each button is 16 high and sits 18 pixels below the one before.
        int first = page * ROWS_PER_PAGE;
        for (int i = first; i < Math.min(poses.size(), first + ROWS_PER_PAGE); i++) {
            // Each pass of the loop captures its own pose, so each button's lambda sends the id of
            // its own entry.
            String[] pose = poses.get(i);
            m_142416_(Button.m_253074_(Component.m_237113_(pose[1]), button -> {
                VoidCenturyMod.PACKET_HANDLER.sendToServer(new Poses.PoseSelect(pose[0]));
                this.m_7379_();
            }).m_252987_(left, top + (i - first) * 18, 140, 16).m_253136_());
        }

        // Ceiling division: 17 poses give (17 + 7) / 8 = 3 pages.
        int pageCount = (poses.size() + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE;
        if (pageCount > 1) {
            m_142416_(Button.m_253074_(Component.m_237113_(StringTable.lookup(250)), button -> {
                // Adding pageCount - 1 before the modulo steps back without going negative: from
                // page 0 of 3 it gives 2.
                page = (page + pageCount - 1) % pageCount;
                this.m_7856_();
            }).m_252987_(left, top + ROWS_PER_PAGE * 18 + 2, 20, 16).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_(StringTable.lookup(251)), button -> {
                // Steps forward with wrap: page 2 of 3 goes back to 0.
                page = (page + 1) % pageCount;
                this.m_7856_();
            }).m_252987_(left + 120, top + ROWS_PER_PAGE * 18 + 2, 20, 16).m_253136_());
        }
    }

    /**
     * Runs every tick but compares only emptiness, so a list whose contents change while it stays
     * non-empty keeps its old buttons until m_7856_ runs for another reason.
     */
    @Override
    public void m_86600_() {
        // rebuild the selector when the pose list becomes empty or filled
        if (mode == PoseItem.Type.ETERNAL && poses.isEmpty() != PoseClient.getCurrentPose().getPages().isEmpty())
            this.m_7856_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        // Same window origin as in m_7856_, without the +150 and +30 offsets used for the text
        // column.
        int left = (this.f_96543_ - WINDOW_WIDTH) / 2;
        int top = (this.f_96544_ - WINDOW_HEIGHT) / 2;
        GuiPanels.drawPanel(g, left, top, WINDOW_WIDTH, WINDOW_HEIGHT);
        GuiPanels.drawTooltip(g, f_96547_, f_96539_, this.f_96543_ / 2, top + 8);

        Minecraft minecraft = Minecraft.m_91087_();
        Poses.PoseData pose = PoseClient.getCurrentPose();
        // The radar is skipped when there is no player or when getCurrentIndex() is negative.
        if (minecraft.f_91074_ != null && pose.getCurrentIndex() >= 0)
            PoseClient.drawRadar(g, left + 75, top + 105, 58, minecraft.f_91074_, pose, partialTick);

        int textX = left + 150;
        int textY = top + 30;
        // With the ETERNAL list present, only the heading above the buttons is drawn and the
        // method returns early, skipping the info text, the markers and the footer line.
        if (mode == PoseItem.Type.ETERNAL && !poses.isEmpty()) {
            g.m_280614_(this.f_96547_, Component.m_237115_(StringTable.lookup(791)),
                    textX, textY - 12, 0xFF2B1A0E, false);
            super.m_88315_(g, mouseX, mouseY, partialTick);
            return;
        }

        // The other modes show a label and the title, with a fallback key when the title is empty,
        // and, when a subtitle exists, its line and a progress bar.
        if (mode != PoseItem.Type.ETERNAL) {
            g.m_280614_(this.f_96547_, Component.m_237115_(StringTable.lookup(792)),
                    textX, textY, 0xFF6B5034, false);
            g.m_280614_(this.f_96547_, pose.getTitle().isEmpty()
                            ? Component.m_237115_(StringTable.lookup(793))
                            : Component.m_237113_(pose.getTitle()),
                    textX, textY + 10, 0xFF2B1A0E, false);
            textY += 26;
            if (!pose.getSubtitle().isEmpty()) {
                g.m_280614_(this.f_96547_,
                        Component.m_237110_(StringTable.lookup(794), pose.getSubtitle()),
                        textX, textY, 0xFF7A5200, false);
                int barX = textX;
                int barY = textY + 11;
                g.m_280509_(barX, barY, barX + 130, barY + 5, 0xFF6B4A2A);
                // The fill is up to 128 pixels inside a 130-pixel frame with a 1-pixel border:
                // progress 0.5 fills 64 pixels.
                g.m_280509_(barX + 1, barY + 1, barX + 1 + (int) (128 * pose.getProgress()), barY + 4, 0xFFC9A048);
                textY += 24;
            }
        }

        g.m_280614_(this.f_96547_, Component.m_237115_(StringTable.lookup(795)),
                textX, textY, 0xFF6B5034, false);
        textY += 10;
        // ETERNAL mode with an empty pose list also reaches this point, so it shows the markers
        // and footer without the title block.
        if (pose.getMarkers().isEmpty())
            g.m_280614_(this.f_96547_, Component.m_237115_(StringTable.lookup(786)),
                    textX, textY, 0xFF2B1A0E, false);
        for (int i = 0; i < pose.getMarkers().size(); i++) {
            Poses.PoseMarker marker = pose.getMarkers().get(i);
            // Marker colours cycle by index mod 3, so marker 4 uses colors[1]; each marker takes
            // 22 pixels of height.
            int color = PoseClient.colors[i % 3];
            g.m_280509_(textX, textY + 2, textX + 5, textY + 7, color);
            g.m_280056_(this.f_96547_, marker.getLabel(), textX + 8, textY, 0xFF2B1A0E, false);
            if (minecraft.f_91074_ != null)
                g.m_280056_(this.f_96547_, PoseClient.formatDistance(minecraft.f_91074_, marker),
                        textX + 8, textY + 9, 0xFF6B5034, false);
            // Math.min caps the suffix at 2, so the third marker and every later one share the
            // danger_2 key.
            if (mode == PoseItem.Type.NEW_WORLD)
                g.m_280614_(this.f_96547_,
                        Component.m_237115_("voidcentury.pose.danger_" + Math.min(i, 2)),
                        textX + 70, textY + 9, 0xFF8E1F18, false);
            textY += 22;
        }

        GuiPanels.drawCenteredText(g, this.f_96547_,
                Component.m_237115_(mode == PoseItem.Type.ETERNAL
                        ? StringTable.lookup(796) : StringTable.lookup(797)),
                this.f_96543_ / 2, top + WINDOW_HEIGHT - 14);

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
