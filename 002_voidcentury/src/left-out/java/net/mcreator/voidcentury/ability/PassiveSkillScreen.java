/*
 * Draws a radial wheel of technique entries around the screen centre and turns a slice choice into
 * one SetRangePacket sent to the server. The entries are taken from TechniqueWheelEntries when the
 * screen is built, and the active technique is read once from PlayerSkills, so both stay fixed
 * while the wheel is open. Each frame recomputes hoveredIndex from the cursor through sliceAt. The
 * click, close and escape paths all end in commitSelection, whose confirmed flag limits sending to
 * at most once. Drawing, labelling and hit testing all use sliceAngle, so they agree on where each
 * slice lies.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

/**
 * Radial technique wheel. Clicking a slice, or closing the screen while one is
 * hovered, sends that technique to the server once; escape closes without sending.
 */
@OnlyIn(Dist.CLIENT)
public class PassiveSkillScreen extends Screen {

    /**
     * Radii and padding are in GUI pixels, measured from the screen centre.
     */
    private static final float INNER_RADIUS = 46f;
    private static final float OUTER_RADIUS = 116f;
    private static final float SPOKE_PADDING = 8f;
    private static final float SLICE_GAP = 1.2f;   // degrees between slices
    private static final int SEGMENT_SIZE = 4;     // degrees per strip segment

    /**
     * Colours are ARGB, with alpha in the top byte, as drawRing decodes them.
     */
    private static final int SLICE_COLOR = 0xC0141018;
    private static final int SELECTED_SLICE_COLOR = 0xE03A2A48;
    private static final int ACTIVE_SLICE_COLOR = 0xD0231A30;
    private static final int SELECTED_RIM_COLOR = 0xFF8A6BFF;
    private static final int SELECTED_TEXT_COLOR = 0xFFECE6FF;
    private static final int MUTED_TEXT_COLOR = 0xFF9A8FA5;
    private static final int RIM_COLOR = 0xFFE05050;

    private final List<TechniqueWheelData.Entry> entries;
    /**
     * Compared with each entry's id to highlight the technique that is currently selected.
     */
    private final double activeTechnique;

    /**
     * -1 means no slice is hovered. Only rendering updates this value, so a click acts on the
     * slice hovered in the last drawn frame.
     */
    private int hoveredIndex = -1;
    /**
     * Set by the first send or by escape; once set, commitSelection returns false.
     */
    private boolean confirmed;

    public PassiveSkillScreen() {
        super(Component.m_237115_("voidcentury.technique.wheel"));
        this.entries = TechniqueWheelEntries.getEntries();
        this.activeTechnique = PlayerSkills.getSelectNumber(Minecraft.m_91087_().f_91074_);
    }

    @Override
    public boolean m_7043_() {
        return false; // the world keeps running while the wheel is open
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A left click over a slice sends it and closes the screen; any other click goes to the
        // base screen.
        if (button == 0 && commitSelection()) {
            // Closing runs commitSelection again, which returns at once because confirmed is
            // already true.
            m_7379_();
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_7379_() {
        // Closing also executes the hovered slice, unless it was already sent or cancelled.
        commitSelection();
        super.m_7379_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            confirmed = true; // escape cancels: close only, execute nothing
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /** Sends the slice under the cursor to the server once. Returns false if nothing is selected. */
    private boolean commitSelection() {
        // The bounds check also covers an empty wheel, where hoveredIndex stays -1.
        if (confirmed || hoveredIndex < 0 || hoveredIndex >= entries.size()) return false;
        confirmed = true;
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new Packets.SetRangePacket(entries.get(hoveredIndex).id()));
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Dim the game behind the wheel.
        gui.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0x60000000, 0xA0000000);

        float cx = this.f_96543_ / 2f;
        float cy = this.f_96544_ / 2f;

        // With no entries there are no slices to hover, so only a message is shown and
        // hoveredIndex stays -1.
        if (entries.isEmpty()) {
            gui.m_280653_(this.f_96547_, Component.m_237115_("voidcentury.technique.wheel.empty"),
                    (int) cx, (int) cy - 4, MUTED_TEXT_COLOR);
            return;
        }

        hoveredIndex = sliceAt(mouseX - cx, mouseY - cy);

        // The angle per slice; for example, 6 entries give 60 degrees.
        float step = 360f / entries.size();
        for (int i = 0; i < entries.size(); i++) {
            boolean selected = i == hoveredIndex;
            boolean active = entries.get(i).id() == activeTechnique;
            // SLICE_GAP is split between both ends of a slice. With a 60-degree step, slice 0
            // starts at -120 + 0.6 = -119.4 and ends at -60.6.
            float start = sliceAngle(i, step) + SLICE_GAP / 2f;
            float end = start + step - SLICE_GAP;
            // The hovered slice sticks out 8 pixels beyond the ring.
            float outer = selected ? OUTER_RADIUS + 8f : OUTER_RADIUS;

            drawRing(gui, cx, cy, INNER_RADIUS, outer, start, end,
                    selected ? SELECTED_SLICE_COLOR : active ? ACTIVE_SLICE_COLOR : SLICE_COLOR);
            // A 2-pixel rim is drawn over the outer edge of the hovered or active slice; the
            // hovered colour takes precedence.
            if (selected || active) {
                drawRing(gui, cx, cy, outer - 2f, outer, start, end,
                        selected ? SELECTED_RIM_COLOR : RIM_COLOR);
            }
            drawSliceLabel(gui, cx, cy, i, step, selected);
        }

        drawCenterText(gui, (int) cx, (int) cy);

        // The base screen's widgets are drawn after the wheel, so they appear on top of it.
        super.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    private void drawSliceLabel(GuiGraphics gui, float cx, float cy, int index, float step, boolean selected) {
        double mid = Math.toRadians(sliceAngle(index, step) + step / 2f);
        // Labels sit halfway across the ring, at radius 81. With 6 entries each label may be about
        // 2π·81/6 − 8 ≈ 76 pixels wide, and never less than 40.
        float labelRadius = (INNER_RADIUS + OUTER_RADIUS) / 2f;
        int lx = (int) (cx + Math.cos(mid) * labelRadius);
        int ly = (int) (cy + Math.sin(mid) * labelRadius);

        Component label = labelOf(entries.get(index));
        // Keep the label inside its slice: roughly the arc length, minus a little breathing room.
        int maxWidth = (int) Math.max(40, 2 * Math.PI * labelRadius / entries.size() - 8);
        String clipped = this.f_96547_.m_92834_(label.getString(), maxWidth);
        int color = selected ? SELECTED_TEXT_COLOR : MUTED_TEXT_COLOR;
        // The clipped text is centred on the slice midpoint, and ly - 4 roughly centres it
        // vertically.
        gui.m_280056_(this.f_96547_, clipped, lx - this.f_96547_.m_92895_(clipped) / 2, ly - 4, color, true);
    }

    private void drawCenterText(GuiGraphics gui, int cx, int cy) {
        // While a slice is hovered, the centre shows its name, its cost rounded to a whole number
        // and its kind, with passive taking precedence over physical.
        if (hoveredIndex >= 0 && hoveredIndex < entries.size()) {
            TechniqueWheelData.Entry entry = entries.get(hoveredIndex);
            gui.m_280653_(this.f_96547_, labelOf(entry), cx, cy - 12, SELECTED_TEXT_COLOR);
            gui.m_280653_(this.f_96547_,
                    Component.m_237110_("voidcentury.technique.wheel.cost", String.format("%.0f", entry.cost())),
                    cx, cy, RIM_COLOR);
            String kind = entry.passive() ? "voidcentury.technique.wheel.passive"
                    : entry.physical() ? "voidcentury.technique.wheel.physical" : null;
            if (kind != null) {
                gui.m_280653_(this.f_96547_, Component.m_237115_(kind), cx, cy + 12, MUTED_TEXT_COLOR);
            }
        } else {
            gui.m_280653_(this.f_96547_, this.f_96539_, cx, cy - 8, SELECTED_TEXT_COLOR);
            gui.m_280168_().m_85836_();
            // The hint is translated first and then scaled by 0.7, so it is drawn at 0,0 in scaled
            // space and still centred on cx.
            gui.m_280168_().m_252880_(cx, cy + 5, 0);
            gui.m_280168_().m_85841_(0.7f, 0.7f, 1f);
            gui.m_280653_(this.f_96547_, Component.m_237115_("voidcentury.technique.wheel.hint"),
                    0, 0, MUTED_TEXT_COLOR);
            gui.m_280168_().m_85849_();
        }
    }

    private static Component labelOf(TechniqueWheelData.Entry entry) {
        return Component.m_237115_(entry.translationKey());
    }

    /** Start angle of a slice; the first slice is centred straight up (-90 degrees), the rest follow clockwise. */
    private static float sliceAngle(int index, float step) {
        return -90f - step / 2f + step * index;
    }

    /** Which slice the cursor points at, or -1 inside the inner circle or well outside the ring. */
    private int sliceAt(double dx, double dy) {
        double distance = Math.sqrt(dx * dx + dy * dy);
        // The extra 20 pixels past OUTER_RADIUS cover the 8-pixel bulge of the hovered slice, plus
        // some margin.
        if (distance < INNER_RADIUS || distance > OUTER_RADIUS + 20) return -1;
        // Screen y grows downward, so the angles from atan2 increase clockwise, the same direction
        // the slices are drawn.
        double degrees = Math.toDegrees(Math.atan2(dy, dx));
        float step = 360f / entries.size();
        // Java's % keeps the sign of its left operand, so adding 360 and taking % again brings the
        // value into 0 to 360. For example, with 6 entries and the cursor straight up, -90 -
        // (-120) = 30, which falls in slice 0.
        double relative = ((degrees - sliceAngle(0, step)) % 360.0 + 360.0) % 360.0;
        // The clamp covers floating-point rounding that could push relative / step up to
        // entries.size().
        return Math.min((int) (relative / step), entries.size() - 1);
    }

    /** Draws one annulus sector as a filled triangle strip (GuiGraphics only fills rectangles). */
    private static void drawRing(GuiGraphics gui, float cx, float cy, float inner, float outer,
                                 float startDegrees, float endDegrees, int color) {
        float alpha = ((color >> 24) & 0xFF) / 255f;
        float red = ((color >> 16) & 0xFF) / 255f;
        float green = ((color >> 8) & 0xFF) / 255f;
        float blue = (color & 0xFF) / 255f;

        // The current pose matrix is used so any transforms on the GUI stack also apply to the
        // ring.
        Matrix4f pose = gui.m_280168_().m_85850_().m_252922_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        // Vertices alternate between the outer and inner edge, so each consecutive pair forms one
        // segment of the strip.
        buffer.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);
        // For example, a 58.8-degree span gives 14 segments, or 30 vertices; at least 2 segments
        // are always used.
        int segments = Math.max(2, (int) ((endDegrees - startDegrees) / SEGMENT_SIZE));
        for (int i = 0; i <= segments; i++) {
            double radians = Math.toRadians(startDegrees + (endDegrees - startDegrees) * i / segments);
            float cos = (float) Math.cos(radians);
            float sin = (float) Math.sin(radians);
            buffer.m_252986_(pose, cx + cos * outer, cy + sin * outer, 0f).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_252986_(pose, cx + cos * inner, cy + sin * inner, 0f).m_85950_(red, green, blue, alpha).m_5752_();
        }
        tesselator.m_85914_();
        // Blending is switched off again so later GUI drawing is not affected.
        RenderSystem.disableBlend();
    }
}
