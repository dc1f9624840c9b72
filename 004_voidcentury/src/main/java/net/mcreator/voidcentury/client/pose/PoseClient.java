package net.mcreator.voidcentury.client.pose;

import java.util.List;

import net.mcreator.voidcentury.feature.pose.Poses;
import net.mcreator.voidcentury.support.OverlayRegistrar;
import net.mcreator.voidcentury.ability.LogBookItem;
import net.mcreator.voidcentury.support.StringDecoder;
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

/**
 * Subscribes on the mod bus, so register receives the overlay registration event once during
 * client setup.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD, modid = "voidcentury")
@OnlyIn(Dist.CLIENT)
public final class PoseClient {

	/** Marker colours: red, gold then blue — cycled per marker. */
	public static final int[] colors = { -2606546, -1527760, -11554592 };

	/** Latest pose data; an empty record with mode -1 until one is set. */
	private static volatile Poses.PoseData currentPose = new Poses.PoseData(-1, "", "", 0.0F, List.of(), List.of());

	private PoseClient() {
	}

	/** Replaces the current pose state. */
	public static void setCurrentPose(Poses.PoseData poseData) {
		currentPose = poseData;
	}

	/** The most recently set pose state. */
	public static Poses.PoseData getCurrentPose() {
		return currentPose;
	}

	@SubscribeEvent
	public static void register(RegisterGuiOverlaysEvent event) {
		OverlayRegistrar.registerAboveAllOverlay(event, StringDecoder.lookup(785), PoseClient::renderOverlay);
	}

	/** Whether either hand holds a pose item; the radar only shows in that case. */
	private static boolean holdsPoseItem(Player player) {
		return player.m_21205_().m_41720_() instanceof LogBookItem || player.m_21206_().m_41720_() instanceof LogBookItem;
	}

	private static void renderOverlay(ForgeGui gui, GuiGraphics gui3,
			float partialTicks, int width, int height) {
		Minecraft stack = Minecraft.m_91087_();
		// Read the volatile field once so the whole frame uses one consistent snapshot, even if
		// setCurrentPose runs meanwhile.
		Poses.PoseData poseData = currentPose;
		if (stack.f_91074_ == null || stack.f_91066_.f_92062_ || poseData.mode() < 0)
			return;
		if (!holdsPoseItem(stack.f_91074_) || stack.f_91080_ != null)
			return;
		// The radar is anchored to the bottom-right corner. With width 480 and height 270, the
		// centre is (438, 180).
		int size = 26;
		int cx = width - size - 16;
		int cy = height - size - 64;
		drawRadar(gui3, cx, cy, size, stack.f_91074_, poseData, partialTicks);
		// Text is right-aligned to a point 6 px left of the radar's left edge.
		int textRight = cx - size - 6;
		if (poseData.markers().isEmpty()) {
			MutableComponent label = Component.m_237115_(StringDecoder.lookup(786));
			gui3.m_280614_(stack.f_91062_, label, textRight - stack.f_91062_.m_92852_(label), cy - 4, -4210753,
					true);
		} else {
			// Starts half a block above cy so the rows, 10 px apart, centre on the radar. Three
			// markers start at cy - 15.
			int rowY = cy - poseData.markers().size() * 5;
			for (int i = 0; i < poseData.markers().size(); i++) {
				Poses.PoseMarker marker = poseData.markers().get(i);
				MutableComponent line = Component.m_237113_((marker.name() + " " + formatDistance(stack.f_91074_, marker)));
				gui3.m_280614_(stack.f_91062_, line, textRight - stack.f_91062_.m_92852_(line), rowY,
						colors[i % colors.length], true);
				rowY += 10;
			}
		}
	}

	/**
	 * Returns an empty string for markers without a position. The distance is horizontal only,
	 * ignoring y. Below 1000 it is truncated to whole metres, for example "999 m".
	 */
	public static String formatDistance(Player player, Poses.PoseMarker marker) {
		if (!marker.hasPosition())
			return "";
		double distance = Math.hypot(marker.x() - player.m_20185_(), marker.z() - player.m_20189_());
		return distance >= 1000.0 ? String.format(StringDecoder.lookup(787), distance / 1000.0) : (int) distance + " m";
	}

	/**
	 * Draws the radar: filled disc, rim ring with brighter dots every 90 degrees,
	 * centre dot and one direction line per marker. Markers with a position point
	 * toward it relative to the player's view and sway slightly; in mode 1 the
	 * sway grows with the marker's index. Markers without a position spin.
	 */
	public static void drawRadar(GuiGraphics gui, int cx, int cy, int size, Player player, Poses.PoseData poseData,
			float partialTicks) {
		for (int dy = -size; dy <= size; dy++) {
			// Half-width of the disc row at height dy. With size 26 and dy 10, dx is 24.
			int dx = (int) Math.sqrt(size * size - dy * dy);
			gui.m_280509_(cx - dx, cy + dy, cx + dx + 1, cy + dy + 1, -2009570678);
		}
		// One rim dot every 2 degrees. Angles 0, 90, 180 and 270 get the brighter colour.
		for (int ring = 0; ring < 360; ring += 2) {
			double rad = Math.toRadians(ring);
			int px = cx + (int) Math.round(Math.cos(rad) * size);
			int py = cy + (int) Math.round(Math.sin(rad) * size);
			gui.m_280509_(px - 1, py - 1, px + 1, py + 1, ring % 90 == 0 ? -8054 : -5208008);
		}
		gui.m_280509_(cx - 1, cy - 1, cx + 2, cy + 2, -13952498);

		float yaw = (float) Math.toRadians(player.m_5675_(partialTicks));
		// Forward and right unit vectors in the world x/z plane, taken from the interpolated yaw.
		double fx = -Math.sin(yaw), fz = Math.cos(yaw);
		double rx = -Math.cos(yaw), rz = -Math.sin(yaw);
		// Wraps every 100 seconds, so the sway and spin jump briefly at each wrap.
		double time = (System.currentTimeMillis() % 100_000L) / 1000.0;

		// Paint later markers first so the marker at index 0 ends on top.
		List<Poses.PoseMarker> markers = poseData.markers();
		for (int i = markers.size() - 1; i >= 0; i--) {
			Poses.PoseMarker marker = markers.get(i);
			double angle;
			if (marker.hasPosition()) {
				double dx = marker.x() - player.m_20185_();
				double dz = marker.z() - player.m_20189_();
				// Puts "ahead" at -90 degrees, which is straight up on screen. A marker dead ahead
				// gives atan2(-d, 0).
				angle = Math.atan2(-(dx * fx + dz * fz), dx * rx + dz * rz);
				double tremble = poseData.mode() == 1
						? (new double[] { 0.03, 0.10, 0.22 })[Math.min(i, 2)]
						: 0.015;
				angle += Math.sin(time * (9 + i * 5)) * tremble;
			} else {
				angle = time * 2.5 + i; // no position: spin
			}
			drawDirectionDots(gui, cx, cy, size - 4, angle, colors[i % colors.length]);
		}
	}

	private static void drawDirectionDots(GuiGraphics gui, int cx, int cy, int length, double angle, int color) {
		double cos = Math.cos(angle), sin = Math.sin(angle);
		// The line starts a third of its length behind the centre as a grey tail. With size 26 the
		// length is 22, so it runs from -7 to 22.
		for (int i = -length / 3; i <= length; i++) {
			int px = cx + (int) Math.round(cos * i);
			int py = cy + (int) Math.round(sin * i);
			// The last three dots are 1 px, which thins the tip.
			int dot = i > length - 4 ? 1 : 2;
			gui.m_280509_(px, py, px + dot, py + dot, i < 0 ? 0xFF3A3A3A : color);
		}
	}
}
