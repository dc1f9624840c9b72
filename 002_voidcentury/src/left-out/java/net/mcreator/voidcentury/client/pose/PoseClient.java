/*
 * Draws a pose HUD in the bottom-right corner: a round radar with one needle per target, plus a
 * right-aligned list of target labels and distances to the left of it. setCurrentPose stores the
 * latest Poses.PoseState, and each frame the overlay registered in register reads it back. The
 * overlay shows only while the player holds a LogBookItem, no screen is open and the pose mode is
 * not negative. The list and the radar use the same index into colors, so each label matches its
 * needle's colour.
 */
package net.mcreator.voidcentury.client.pose;

import java.util.List;

import net.mcreator.voidcentury.ability.LogBookItem;
import net.mcreator.voidcentury.ability.OverlayRegistry;
import net.mcreator.voidcentury.feature.pose.Poses;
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

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
@OnlyIn(Dist.CLIENT)
public final class PoseClient {
    /**
     * The three colours repeat by index % 3, so entries 0, 3, 6 are all red.
     */
    public static final int[] colors = {0xFFD83A2E, 0xFFE8B030, 0xFF4FB0E0};
    /**
     * Volatile so that a pose stored from another thread is seen by the render thread; mode -1
     * keeps the overlay hidden until a real pose is set.
     */
    private static volatile Poses.PoseState currentPose = new Poses.PoseState(-1, "", "", 0f, List.of(), List.of());

    private PoseClient() {
    }

    public static void setCurrentPose(Poses.PoseState pose) {
        currentPose = pose;
    }

    public static Poses.PoseState getCurrentPose() {
        return currentPose;
    }

    @SubscribeEvent
    public static void register(RegisterGuiOverlaysEvent event) {
        OverlayRegistry.registerAboveAll(event, "voidcentury_pose", PoseClient::renderPoseOverlay);
    }

    /**
     * True if either of the player's two held stacks is a LogBookItem.
     */
    private static boolean hasPoseItem(Player player) {
        return player.m_21205_().m_41720_() instanceof LogBookItem
                || player.m_21206_().m_41720_() instanceof LogBookItem;
    }

    private static void renderPoseOverlay(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Reads the field once so a concurrent setCurrentPose cannot change the state partway
        // through a frame.
        Poses.PoseState pose = currentPose;
        if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_ || pose.mode() < 0) {
            return;
        }
        if (!hasPoseItem(minecraft.f_91074_)) {
            return;
        }
        if (minecraft.f_91080_ != null) {
            return;
        }

        int radius = 26;
        // The radar sits 16 px from the right edge and 64 px above the bottom; on an 854x480
        // screen the centre is (812, 390).
        int centerX = screenWidth - radius - 16;
        int centerY = screenHeight - radius - 64;
        drawRadar(graphics, centerX, centerY, radius, minecraft.f_91074_, pose, partialTick);
        // Text is right-aligned 6 px left of the radar's edge.
        int textRight = centerX - radius - 6;

        if (pose.entries().isEmpty()) {
            MutableComponent text = Component.m_237115_("voidcentury.pose.still");
            graphics.m_280614_(minecraft.f_91062_, text, textRight - minecraft.f_91062_.m_92852_(text), centerY - 4, 0xFFBFBFBF, true);
            return;
        }

        // Centres the rows on the radar: with 3 entries the first row is at centerY - 15 and the
        // rows are 10 px apart, at -15, -5 and +5.
        int textY = centerY - pose.entries().size() * 5;
        for (int index = 0; index < pose.entries().size(); index++) {
            Poses.PoseEntry entry = pose.entries().get(index);
            MutableComponent text = Component.m_237113_(entry.label() + " " + formatDistance(minecraft.f_91074_, entry));
            graphics.m_280614_(minecraft.f_91062_, text, textRight - minecraft.f_91062_.m_92852_(text), textY, colors[index % 3], true);
            textY += 10;
        }
    }

    /**
     * Returns horizontal distance only, ignoring height; no position gives "".
     */
    public static String formatDistance(Player player, Poses.PoseEntry entry) {
        if (!entry.hasPosition()) {
            return "";
        }
        double distance = Math.hypot(entry.x() - player.m_20185_(), entry.z() - player.m_20189_());
        // 1234.5 gives "1.2 km", while 999.9 truncates to "999 m".
        return distance >= 1000 ? String.format("%.1f km", distance / 1000) : (int) distance + " m";
    }

    public static void drawRadar(GuiGraphics graphics, int centerX, int centerY, int radius, Player player, Poses.PoseState pose, float partialTick) {
        // Fills the disc one row at a time; at dy = ±26 the half width is 0, and at dy = 10 it is
        // sqrt(676 - 100) = 24.
        for (int dy = -radius; dy <= radius; dy++) {
            int halfWidth = (int) Math.sqrt(radius * radius - dy * dy);
            graphics.m_280509_(centerX - halfWidth, centerY + dy, centerX + halfWidth + 1, centerY + dy + 1, 0x8838628A);
        }

        // Puts 180 rim dots, one every 2 degrees, with brighter dots at 0, 90, 180 and 270.
        for (int degrees = 0; degrees < 360; degrees += 2) {
            double radians = Math.toRadians(degrees);
            int px = centerX + (int) Math.round(Math.cos(radians) * radius);
            int py = centerY + (int) Math.round(Math.sin(radians) * radius);
            graphics.m_280509_(px - 1, py - 1, px + 1, py + 1, degrees % 90 == 0 ? 0xFFFFE08A : 0xFFB08838);
        }

        graphics.m_280509_(centerX - 1, centerY - 1, centerX + 2, centerY + 2, 0xFF2B1A0E);

        // Project target offsets into the player's view frame so the radar turns with the camera
        float yaw = (float) Math.toRadians(player.m_5675_(partialTick));
        double lookX = -Math.sin(yaw);
        double lookZ = Math.cos(yaw);
        double sideX = -Math.cos(yaw);
        double sideZ = -Math.sin(yaw);
        // The clock wraps every 100 s, so wobble and spin jump once per wrap.
        double seconds = (System.currentTimeMillis() % 100000L) / 1000D;

        List<Poses.PoseEntry> entries = pose.entries();
        // Iterates in reverse so entry 0 is drawn last and ends up on top.
        for (int index = entries.size() - 1; index >= 0; index--) {
            Poses.PoseEntry entry = entries.get(index);
            double angle;
            if (entry.hasPosition()) {
                double dx = entry.x() - player.m_20185_();
                double dz = entry.z() - player.m_20189_();
                double forward = dz * lookZ + dx * lookX;
                double side = dz * sideZ + dx * sideX;
                // A target straight ahead has side 0 and positive forward, giving -π/2, which
                // points up on screen because screen y grows downward; a positive side value
                // points right.
                double bearing = Math.atan2(-forward, side);
                // In mode 1 later entries shake more (0.03, 0.10, then 0.22 rad for index 2 and
                // above); other modes use 0.015 rad.
                double wobble = pose.mode() == 1 ? new double[]{0.03, 0.10, 0.22}[Math.min(index, 2)] : 0.015;
                angle = bearing + Math.sin(seconds * (9 + index * 5)) * wobble;
            } else {
                // No known position: the needle spins
                angle = seconds * 2.5D + index;
            }
            drawMarker(graphics, centerX, centerY, radius - 4, angle, colors[index % 3]);
        }
    }

    private static void drawMarker(GuiGraphics graphics, int centerX, int centerY, int length, double angle, int color) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // With length 22 the steps run from -7 to 22: negative steps draw a dark tail, steps 19 to
        // 22 draw a thin 1 px tip, and the rest are 2 px wide.
        for (int step = -length / 3; step <= length; step++) {
            int px = centerX + (int) Math.round(cos * step);
            int py = centerY + (int) Math.round(sin * step);
            graphics.m_280509_(px, py, px + (step > length - 4 ? 1 : 2), py + (step > length - 4 ? 1 : 2), step < 0 ? 0xFF3A3A3A : color);
        }
    }
}
