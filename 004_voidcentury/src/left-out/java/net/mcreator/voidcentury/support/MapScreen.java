/*
 * Draws a full-screen map of a fixed 2000×1000-pixel texture with the local player's position and
 * facing, and lets the user zoom with the wheel and pan by left-dragging. The render method fits
 * the map into the window, chooses a visible texture window from zoom and centre, and places the
 * player marker using the same screen-to-map scale. The zoom, centerX and centerY fields are
 * shared between rendering, scrolling and dragging; a NaN centerX means no pan is set, so the view
 * centres on the player.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class MapScreen extends Screen {

    private static final ResourceLocation TEXTURE = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(1116));
    /**
     * Texture size in pixels; also the map coordinate range that ChunkFilter positions and the pan
     * centre are compared against.
     */
    private static final int MAP_WIDTH = 2000;
    private static final int MAP_HEIGHT = 1000;

    /**
     * Уровень приближения. 1 = видна вся карта, 6 = крупно.
     */
    private double zoom = 1;
    /** Центр видимой области в пикселях самой карты. NaN = «к игроку». */
    private double centerX = Double.NaN;
    /**
     * Only read when centerX is not NaN; render checks centerX to decide both axes.
     */
    private double centerY;

    public MapScreen() {
        super(Component.m_237115_(StringDecoder.lookup(1113)));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        double px = ChunkFilter.toMapX(player.m_20185_());
        double pz = ChunkFilter.toMapZ(player.m_20189_());

        int margin = 12;
        // Fits the whole map into the screen minus a 12-pixel margin per side, with 14 extra
        // vertical pixels for the title and hint; a 424×240 screen gives min(400/2000, 202/1000) =
        // 0.2, so the map draws at 400×200.
        double scale = Math.min((double) (f_96543_ - margin * 2) / MAP_WIDTH, (double) (f_96544_ - margin * 2 - 14) / MAP_HEIGHT);
        int drawW = (int) (MAP_WIDTH * scale);
        int drawH = (int) (MAP_HEIGHT * scale);
        int x0 = (f_96543_ - drawW) / 2;
        // Centres the map and shifts it 7 pixels down to make room for the title; in the 424×240
        // case x0 = 12 and y0 = 27.
        int y0 = (f_96544_ - drawH) / 2 + 7;

        double vw = MAP_WIDTH / zoom;
        double vh = MAP_HEIGHT / zoom;
        double cx = Double.isNaN(centerX) ? px : centerX;
        double cy = Double.isNaN(centerX) ? pz : centerY;
        // Clamps the window so it stays inside the texture; at zoom 2, vw is 1000, and a centre of
        // 1900 gives u0 = clamp(1400, 0, 1000) = 1000.
        double u0 = Mth.m_14008_(cx - vw / 2, 0, MAP_WIDTH - vw);
        double v0 = Mth.m_14008_(cy - vh / 2, 0, MAP_HEIGHT - vh);

        guiGraphics.m_280509_(x0 - 2, y0 - 2, x0 + drawW + 2, y0 + drawH + 2, 0xFF2B1D10);
        guiGraphics.m_280411_(TEXTURE, x0, y0, drawW, drawH, (float) u0, (float) v0, (int) vw, (int) vh, MAP_WIDTH, MAP_HEIGHT);

        // Screen pixels per map pixel, used for both axes because the drawn area and the window
        // both keep the map's 2:1 ratio.
        double s = drawW / vw;
        int markerX = x0 + (int) ((px - u0) * s);
        int markerY = y0 + (int) ((pz - v0) * s);

        // The marker may fall outside the drawn area when the view is zoomed or panned away from
        // the player.
        boolean onMap = markerX >= x0 && markerX < x0 + drawW && markerY >= y0 && markerY < y0 + drawH;

        if (onMap) {
            double yaw = Math.toRadians(player.m_146908_());
            // Черта направления взгляда: точки на расстоянии 3..9 от метки.
            for (int i = 3; i <= 9; i++) {
                // Yaw 0 gives dx 0 and dy +i, so the line points down the screen; yaw 90 gives dx
                // -i, pointing left.
                int dx = (int) (-Math.sin(yaw) * i);
                int dy = (int) (Math.cos(yaw) * i);
                guiGraphics.m_280509_(markerX + dx, markerY + dy,
                        markerX + dx + 1, markerY + dy + 1,
                        0xFFFFFFFF);
            }
            // Switches every 8 ticks: ticks 0–7 red, 8–15 white.
            int color = (player.f_19797_ / 8) % 2 == 0 ? 0xFFFF2020 : 0xFFFFFFFF;
            // A 7×7 black square under a 5×5 coloured one leaves a 1-pixel outline.
            guiGraphics.m_280509_(markerX - 3, markerY - 3, markerX + 4, markerY + 4, 0xFF000000);
            guiGraphics.m_280509_(markerX - 2, markerY - 2, markerX + 3, markerY + 3, color);

            guiGraphics.m_280653_(f_96547_, Component.m_237115_(StringDecoder.lookup(1114)),
                    markerX, markerY - 14, 0xFFFFFF);
        }

        guiGraphics.m_280653_(f_96547_, this.f_96539_, f_96543_ / 2, y0 - 14, 0xFFE8C070);
        guiGraphics.m_280430_(f_96547_, Component.m_237115_(StringDecoder.lookup(1115)),
                x0, y0 + drawH + 4, 0xA0A0A0);

        // Called last so the screen's widgets draw over the map.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Each wheel step multiplies or divides zoom by 1.25 within 1..6; a delta of 0 counts as
        // zooming out.
        zoom = Mth.m_14008_(zoom * (delta > 0 ? 1.25 : 0.8), 1, 6);
        // Once zoom is pinned at 1 the whole map is visible, so the pan is dropped and the view
        // follows the player again.
        if (zoom == 1) centerX = Double.NaN;
        return true;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (button != 0 || player == null) return false;
        // The first drag starts panning from the player's map position, so the view does not jump.
        if (Double.isNaN(centerX)) {
            centerX = ChunkFilter.toMapX(player.m_20185_());
            centerY = ChunkFilter.toMapZ(player.m_20189_());
        }
        // Repeats render's fit (24 = two margins, 38 adds the 14-pixel strip) times zoom, giving
        // screen pixels per map pixel; at fit 0.2 and zoom 2 that is 0.4, so a 10-pixel drag moves
        // the centre 25 map pixels.
        double scale = Math.min((f_96543_ - 24.0) / MAP_WIDTH, (f_96544_ - 38.0) / MAP_HEIGHT) * zoom;
        // Subtracting makes the map follow the cursor; the centre is clamped only to the map
        // extents, and render's own clamp keeps the window inside the texture.
        centerX = Mth.m_14008_(centerX - dragX / scale, 0, MAP_WIDTH);
        centerY = Mth.m_14008_(centerY - dragY / scale, 0, MAP_HEIGHT);
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
