/*
 * HUD radar fed by setState, which swaps in a whole RadarState. The overlay registered on the mod
 * bus reads one snapshot of that state per frame. It draws only if a player exists, the option
 * flag it checks is off, the mode is non-negative, a PortalItem is in either hand and no screen is
 * open. PortalScreen reuses drawRadar, distanceLabel and the colour palette, so the HUD and the
 * full screen stay consistent.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// HUD radar shown bottom-right while a portal item is held and no screen is open,
// with each blip's label and distance listed to its left.
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class RadarOverlay {
    private RadarOverlay() {
    }

    // Blip palette (red, amber, blue), cycled by blip index.
    static final int[] colors = {0xFFD83A2E, 0xFFE8B030, 0xFF4FB0E0};

    /**
     * Volatile, and always replaced whole. The initial mode of -1 keeps both the overlay and the
     * PortalScreen radar hidden until real state arrives.
     */
    private static volatile PortalNetwork.RadarState state = new PortalNetwork.RadarState(-1, "", "", 0f, List.of(), List.of());

    public static void setState(PortalNetwork.RadarState newState) {
        state = newState;
    }

    public static PortalNetwork.RadarState getState() {
        return state;
    }

    @SubscribeEvent
    public static void register(RegisterGuiOverlaysEvent event) {
        GuiOverlayRegistrar.registerOverlayAboveAll(event, JarIntegrity.getString(1392), RadarOverlay::renderOverlay);
    }

    private static boolean hasRadarItem(Player player) {
        // Main hand or offhand both count.
        return player.m_21205_().m_41720_() instanceof PortalItem
                || player.m_21206_().m_41720_() instanceof PortalItem;
    }

    private static void renderOverlay(ForgeGui gui, GuiGraphics g, float partialTick, int sw, int sh) {
        Minecraft mc = Minecraft.m_91087_();
        // Copied to a local so a setState call mid-frame cannot mix two states in one frame.
        PortalNetwork.RadarState radar = state;
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || radar.getMode() < 0 || !hasRadarItem(mc.f_91074_)
                || mc.f_91080_ != null)
            return;

        int size = 26;
        // Radius 26, centred 42 px from the right edge and 90 px from the bottom.
        int cx = sw - 16 - size;
        int cy = sh - 64 - size;
        drawRadar(g, cx, cy, size, mc.f_91074_, radar, partialTick);

        // Distance plaque to the radar's left.
        int px = cx - size - 6;
        if (radar.getBlips().isEmpty()) {
            MutableComponent none = Component.m_237115_(JarIntegrity.getString(1393));
            // Text is right-aligned against px by subtracting its rendered width.
            g.m_280614_(mc.f_91062_, none, px - mc.f_91062_.m_92852_(none), cy - 4, 0xFFBFBFBF, true);
            return;
        }
        // Centres the 10 px rows on the radar. For example, 3 blips start at cy-15, giving rows at
        // cy-15, cy-5 and cy+5.
        int labelY = cy - radar.getBlips().size() * 5;
        for (int i = 0; i < radar.getBlips().size(); i++) {
            PortalNetwork.RadarBlip blip = radar.getBlips().get(i);
            MutableComponent label = Component.m_237113_(blip.getLabel() + " " + distanceLabel(mc.f_91074_, blip));
            g.m_280614_(mc.f_91062_, label, px - mc.f_91062_.m_92852_(label), labelY, colors[i % 3], true);
            labelY += 10;
        }
    }

    static String distanceLabel(Player player, PortalNetwork.RadarBlip blip) {
        if (!blip.isTracked())
            return "";
        // Horizontal distance only; height difference is ignored.
        double dist = Math.hypot(blip.getX() - player.m_20185_(), blip.getZ() - player.m_20189_());
        // Under 1000 the value is truncated to whole metres, such as "999 m". From 1000 up,
        // dist/1000 goes through the format string.
        return dist >= 1000 ? String.format(JarIntegrity.getString(1394), dist / 1000) : (int) dist + " m";
    }

    // The mini-radar: translucent disc, dotted rim with brighter ticks every 90°, a centre dot,
    // and one needle per blip pointing at it relative to the player's facing. Untracked blips
    // keep spinning.
    static void drawRadar(GuiGraphics g, int cx, int cy, int r, Player player, PortalNetwork.RadarState radar, float partialTick) {
        // Fills the disc one row at a time. The half-width is floor(sqrt(r² − dy²)); for r = 26
        // and dy = 0 the row spans cx-26 to cx+27, exclusive.
        for (int dy = -r; dy <= r; dy++) {
            int hw = (int) Math.sqrt(r * r - dy * dy);
            g.m_280509_(cx - hw, cy + dy, cx + hw + 1, cy + dy + 1, 0x8838628A);
        }
        // 180 rim dots of 2×2 px, one every 2°. Multiples of 90° get the brighter colour.
        for (int deg = 0; deg < 360; deg += 2) {
            double rad = Math.toRadians(deg);
            int px = cx + (int) Math.round(Math.cos(rad) * r);
            int py = cy + (int) Math.round(Math.sin(rad) * r);
            g.m_280509_(px - 1, py - 1, px + 1, py + 1, deg % 90 == 0 ? 0xFFFFE08A : 0xFFB08838);
        }
        g.m_280509_(cx - 1, cy - 1, cx + 2, cy + 2, 0xFF2B1A0E);

        // Player's horizontal facing (forward and right vectors from the yaw).
        float yaw = (float) Math.toRadians(player.m_5675_(partialTick));
        // Forward and right ground vectors for the player's yaw. At yaw 0, forward is (0, +1)
        // along Z and right is (-1, 0).
        double fdx = -Math.sin(yaw), fdz = Math.cos(yaw);
        double rdx = -Math.cos(yaw), rdz = -Math.sin(yaw);
        // Seconds, cycling through 0 to 100 s. This drives both the wobble and the spinning.
        double t = (System.currentTimeMillis() % 100_000) / 1000.0;

        List<PortalNetwork.RadarBlip> blips = radar.getBlips();
        for (int i = blips.size() - 1; i >= 0; i--) { // the first blip is drawn last, on top
            PortalNetwork.RadarBlip blip = blips.get(i);
            double angle;
            if (blip.isTracked()) {
                double ax = blip.getX() - player.m_20185_();
                double az = blip.getZ() - player.m_20189_();
                // Angle in screen space, where the y axis points down. A target straight ahead
                // gives atan2(-d, 0) = -π/2, so the needle points up. A target to the right gives
                // 0, so the needle points right.
                double rel = Math.atan2(-(ax * fdx + az * fdz), ax * rdx + az * rdz);
                // In mode 1 the needle wobbles more for blips further down the list.
                double wobble = radar.getMode() == 1 ? new double[]{0.03, 0.10, 0.22}[Math.min(i, 2)] : 0.015;
                // Each needle wobbles at its own frequency (9 + 5i).
                angle = rel + Math.sin(t * (9 + i * 5)) * wobble;
            } else {
                // Spins at 2.5 rad/s, offset by the index so untracked needles don't overlap.
                angle = t * 2.5 + i; // untracked: keep spinning
            }
            // Shortened by 4 px so the needle stays inside the rim dots.
            drawBlip(g, cx, cy, r - 4, angle, colors[i % 3]);
        }
    }

    private static void drawBlip(GuiGraphics g, int cx, int cy, int r, double angle, int color) {
        double dx = Math.cos(angle), dy = Math.sin(angle);
        // Steps below zero draw a grey tail behind the centre. Steps above r-4 are 1 px thick for
        // a thin tip; for r = 22, steps 19 to 22 are thin.
        for (int step = -r / 3; step <= r; step++) { // tail + tip
            int px = cx + (int) Math.round(dx * step);
            int py = cy + (int) Math.round(dy * step);
            int size = step > r - 4 ? 1 : 2;
            g.m_280509_(px, py, px + size, py + size, step < 0 ? 0xFF3A3A3A : color);
        }
    }
}
