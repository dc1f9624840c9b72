package net.mcreator.voidcentury.support;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.client.CombatHud;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Fullscreen HUD edit mode. While it's open:
 *
 * Outside MinePiece mode, every HUD track is drawn as a scaled preview
 * (a dim box for tracks that are turned off) that can be dragged to its own
 * X/Y position. Scroll wheel on a track resizes it in 0.1 steps.
 *
 * In MinePiece mode, the same drag model moves the individual combat HUD
 * panels. Scroll resizing applies to tracks only.
 *
 * A track is dragged so its TOP-LEFT corner keeps the grab offset to the
 * cursor ({@link CombatHud#barX}/{@link CombatHud#barY} anchor origins), and
 * its position is stored relative to the free area of the screen.
 */
public class HudEditScreen extends Screen {
    /** True while the HUD edit screen is open. */
    public static volatile boolean active = false;

    private final Screen parentScreen;
    private HakiOverlayState.HudCategory draggedTrack;
    private HakiOverlayState.HudPanel draggedElement;
    // Grab point inside the dragged element.
    private double dragOffsetX;
    private double dragOffsetY;

    /**
     * MinePiece mode is re-read on every event and frame, so a scheme change while the screen is
     * open takes effect at once.
     */
    private static boolean isMinePieceMode() {
        return HakiOverlayState.getCombatMode() == HakiOverlayState.CombatMode.MINEPIECE;
    }

    public HudEditScreen(Screen parentScreen) {
        super(Component.m_237115_(StringDecoder.lookup(744)));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Init runs again after a resize, so the flag is set again there; it is cleared both in
        // the close handler and in the removal hook.
        active = true;

        // Two 120 px buttons with a 4 px gap, centred as a pair: this one spans w/2-122..w/2-2 and
        // the next spans w/2+2..w/2+122.
        m_142416_(GuiPanels.createCenteredButton(this.f_96543_ / 2 - 122, this.f_96544_ - 28, 120, 20,
                Component.m_237115_(StringDecoder.lookup(750)), b -> {
            if (isMinePieceMode()) {
                // Return only the MinePiece panels to defaults; track
                // positions/scales remain untouched in this context.
                for (HakiOverlayState.HudPanel panel : HakiOverlayState.HudPanel.values())
                    HakiOverlayState.resetPanel(panel);
            } else {
                // Reset all tracks to their defaults.
                for (HakiOverlayState.HudCategory t : HakiOverlayState.HudCategory.values()) {
                    HakiOverlayState.resetTrack(t);
                }
            }
        }));
        m_142416_(GuiPanels.createCenteredButton(this.f_96543_ / 2 + 2, this.f_96544_ - 28, 120, 20,
                Component.m_237115_(StringDecoder.lookup(252)),
                b -> m_7379_()));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Widgets are offered the click first, so the buttons win over any track preview drawn
        // underneath them.
        if (super.m_6375_(mouseX, mouseY, button)) return true; // widgets consumed it
        if (isMinePieceMode()) return tryGrabElement(mouseX, mouseY);

        // Last track first, matching drawing order: the one drawn on top
        // wins where tracks overlap.
        HakiOverlayState.HudCategory[] tracks = HakiOverlayState.HudCategory.values();
        for (int i = tracks.length - 1; i >= 0; i--) {
            HakiOverlayState.HudCategory t = tracks[i];
            int x = CombatHud.barX(t, HakiData.current, this.f_96543_);
            int y = CombatHud.barY(t, HakiData.current, this.f_96544_);
            // Hit bounds are inclusive on both edges, the same as in findTrackAt.
            if (mouseX < x || mouseX > x + CombatHud.barWidth(t, HakiData.current))
                continue;
            if (mouseY < y || mouseY > y + CombatHud.barHeight(t, HakiData.current))
                continue;
            // Only one of draggedTrack and draggedElement is set by a grab; both are cleared on
            // release.
            this.draggedTrack = t;
            this.dragOffsetX = mouseX - x;
            this.dragOffsetY = mouseY - y;
            return true;
        }
        // Empty space is inert in the combat editor.
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // In MinePiece mode the wheel never resizes panels and is passed straight to the base
        // screen.
        if (isMinePieceMode()) return super.m_6050_(mouseX, mouseY, delta);

        // Wheel over a track = resize in 0.1 scale steps.
        if (delta == 0.0) return super.m_6050_(mouseX, mouseY, delta);
        HakiOverlayState.HudCategory t = findTrackAt(mouseX, mouseY);
        // A wheel event outside every track is reported as unhandled.
        if (t == null) return false;
        // Each event moves exactly one 0.1 step whatever the delta size, so a delta of 3.0 still
        // adds only 0.1.
        HakiOverlayState.setScale(t, HakiOverlayState.getScale(t) + (delta > 0 ? 0.1 : -0.1));
        return true;
    }

    /** Topmost track under the cursor (last drawn wins). */
    private HakiOverlayState.HudCategory findTrackAt(double mouseX, double mouseY) {
        HakiOverlayState.HudCategory[] tracks = HakiOverlayState.HudCategory.values();
        for (int i = tracks.length - 1; i >= 0; i--) {
            HakiOverlayState.HudCategory t = tracks[i];
            int x = CombatHud.barX(t, HakiData.current, this.f_96543_);
            int y = CombatHud.barY(t, HakiData.current, this.f_96544_);
            if (mouseX >= x && mouseX <= x + CombatHud.barWidth(t, HakiData.current)
                    && mouseY >= y && mouseY <= y + CombatHud.barHeight(t, HakiData.current))
                return t;
        }
        return null;
    }

    private boolean tryGrabElement(double mouseX, double mouseY) {
        HakiOverlayState.HudPanel[] panels = HakiOverlayState.HudPanel.values();
        for (int i = panels.length - 1; i >= 0; i--) {
            HakiOverlayState.HudPanel panel = panels[i];
            int x = elementX(panel);
            int y = elementY(panel);
            if (mouseX < x || mouseX > x + panel.width
                    || mouseY < y || mouseY > y + panel.height)
                continue;
            draggedElement = panel;
            this.dragOffsetX = mouseX - x;
            this.dragOffsetY = mouseY - y;
            return true;
        }
        return false;
    }

    private int elementX(HakiOverlayState.HudPanel panel) {
        // The anchor X is clamped to 0 here and in the drag handler alike, so a stored offset
        // round-trips; an anchor of -5 counts as 0 in both places.
        return Math.max(0, panel.anchorX(this.f_96543_)) + HakiOverlayState.panelOffsetX(panel);
    }

    private int elementY(HakiOverlayState.HudPanel panel) {
        return panel.anchorY(this.f_96544_) + HakiOverlayState.panelOffsetY(panel);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggedElement != null) {
            HakiOverlayState.HudPanel panel = draggedElement;
            // The stored offset is the new top-left minus the anchor, and elementX adds it back.
            // Example: mouse 150, grab 10, anchor 100 gives offset 40 and a left edge at 140.
            HakiOverlayState.setPanelOffset(panel,
                    (int) Math.round(mouseX - dragOffsetX - Math.max(0, panel.anchorX(f_96543_))),
                    (int) Math.round(mouseY - dragOffsetY - panel.anchorY(f_96544_)));
            return true;
        }
        // Drags that started on empty space or on a widget fall through to the base screen.
        if (draggedTrack == null) return super.m_7979_(mouseX, mouseY, button, dragX, dragY);

        // The track position is stored as a fraction of the free area,
        // measured from the track's top-left corner offset by 6 px.
        double freeW = Math.max(1, CombatHud.availableWidth(draggedTrack, HakiData.current, f_96543_));
        double freeH = Math.max(1, CombatHud.availableHeight(draggedTrack, HakiData.current, f_96544_));
        // Example: mouse 206, grab offset 20, free width 360 gives (206-20-6)/360 = 0.5.
        HakiOverlayState.setTrackPosition(draggedTrack,
                (mouseX - dragOffsetX - 6) / freeW,
                (mouseY - dragOffsetY - 6) / freeH);
        return true;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        draggedTrack = null;
        draggedElement = null;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        if (isMinePieceMode()) {
            renderMinePieceMode(gfx, mouseX, mouseY, partialTick);
            return;
        }
        m_280273_(gfx);

        // The scaled tracks are rendered BEFORE the widgets so buttons draw
        // above the previews.
        HakiOverlayState.HudCategory[] tracks = HakiOverlayState.HudCategory.values();
        for (HakiOverlayState.HudCategory t : tracks) {
            // This local shadows the static open flag; it only means the track is enabled.
            boolean active = HakiOverlayState.isTrackEnabled(t);
            PoseStack ps = gfx.m_280168_();
            ps.m_85836_();
            // Translate first, then scale, so each preview grows from its own top-left corner, the
            // same point that is hit-tested and dragged.
            ps.m_252880_(CombatHud.barX(t, HakiData.current, this.f_96543_),
                    CombatHud.barY(t, HakiData.current, this.f_96544_), 0);
            float s = (float) HakiOverlayState.getScale(t);
            ps.m_85841_(s, s, 1);
            if (active) {
                HudSectionRenderer.renderSection(gfx, t, HakiData.current);
            } else {
                int w = HudSectionRenderer.sectionWidth(t, HakiData.current);
                int h = HudSectionRenderer.sectionHeight(t, HakiData.current);
                // Disabled tracks show only a faint translucent box of the unscaled section size,
                // which the pose scale then enlarges.
                gfx.m_280509_(0, 0, w, h, 0x30FFFFFF);
            }
            ps.m_85849_();
        }
        super.m_88315_(gfx, mouseX, mouseY, partialTick); // widgets draw over the tracks
        GuiPanels.drawTooltip(gfx, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16);
        GuiPanels.drawCenteredText(gfx, this.f_96547_, Component.m_237115_(StringDecoder.lookup(751)),
                this.f_96543_ / 2, 28);
        GuiPanels.drawCenteredText(gfx, this.f_96547_, Component.m_237115_(StringDecoder.lookup(752)),
                this.f_96543_ / 2, 40);
    }

    private void renderMinePieceMode(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        for (HakiOverlayState.HudPanel panel : HakiOverlayState.HudPanel.values()) {
            int x = elementX(panel);
            int y = elementY(panel);
            boolean visible = HakiOverlayState.isPanelEnabled(panel);
            // Enabled panels are drawn gold and disabled ones faint white, so both stay grabbable.
            int fill = visible ? 0x40E8B44A : 0x30FFFFFF;
            int border = visible ? 0xFFE8B44A : 0x60FFFFFF;
            gfx.m_280509_(x, y, x + panel.width, y + panel.height, fill);
            // A 1 px border drawn as four separate strips: top, bottom, left and right.
            gfx.m_280509_(x, y, x + panel.width, y + 1, border);
            gfx.m_280509_(x, y + panel.height - 1, x + panel.width, y + panel.height, border);
            gfx.m_280509_(x, y, x + 1, y + panel.height, border);
            gfx.m_280509_(x + panel.width - 1, y, x + panel.width, y + panel.height, border);
            Component label = HudSettingsScreen.hudLabel(StringDecoder.lookup(733), panel);
            // Panels shorter than 22 px get their label 10 px above the box instead of inside it.
            int textY = panel.height >= 22 ? y + 2 : y - 10;
            gfx.m_280614_(this.f_96547_, label, x + 2, textY, border, true);
        }
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
        GuiPanels.drawTooltip(gfx, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16);
        GuiPanels.drawCenteredText(gfx, this.f_96547_, Component.m_237115_(StringDecoder.lookup(751)),
                this.f_96543_ / 2, 28);
    }

    @Override
    public void m_7379_() {
        active = false;
        // Closing always returns to the screen that opened this editor.
        f_96541_.m_91152_(parentScreen);
    }

    @Override
    public void m_7861_() {
        active = false;
    }

    @Override
    public boolean m_7043_() {
        // The editor does not pause the game.
        return false;
    }
}
