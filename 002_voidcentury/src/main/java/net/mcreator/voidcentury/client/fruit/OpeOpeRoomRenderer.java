/*
 * Draws translucent spheres for open Rooms, which are held client-side and keyed by owner. open()
 * and close() add and remove entries, and a level unload clears them all. After translucent
 * blocks, each Room in the current dimension is drawn as a pulsing sphere into one shared buffer,
 * which is flushed once at the end if anything was drawn.
 */
package net.mcreator.voidcentury.client.fruit;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class OpeOpeRoomRenderer {

	private record ClientRoom(Vec3 center, double radius, boolean awakened, ResourceKey<Level> dimension) {
	}

	// Keyed by owner: one Room per user.
	private static final Map<UUID, ClientRoom> ROOMS = new HashMap<>();

	private OpeOpeRoomRenderer() {
	}

	/** Awakened rooms are drawn in a different colour. */
	public static void open(UUID owner, double x, double y, double z, double radius, boolean awakened, ResourceKey<Level> dimension) {
		// put replaces any earlier Room of the same owner, so reopening moves or resizes it
		// instead of adding a second one.
		ROOMS.put(owner, new ClientRoom(new Vec3(x, y, z), radius, awakened, dimension));
	}

	public static void close(UUID owner) {
		ROOMS.remove(owner);
	}

	@SubscribeEvent
	public static void onLevelUnload(LevelEvent.Unload event) {
		// Clearing on unload stops Rooms from an old level being drawn after a world or server
		// change.
		ROOMS.clear();
	}

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
			return;
		}
		if (ROOMS.isEmpty()) {
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) {
			return;
		}
		Vec3 camera = event.getCamera().m_90583_();
		PoseStack pose = event.getPoseStack();
		MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
		VertexConsumer out = buffers.m_6299_(RenderType.m_110502_());

		float age = mc.f_91073_.m_46467_() + event.getPartialTick();
		// With base 34 and wobble 10, alpha swings between 24 and 44, so the shell stays faint
		// while it pulses.
		int alpha = ALPHA_BASE + (int) (Math.sin(age * PULSE_SPEED) * ALPHA_WOBBLE);
		boolean drew = false;

		for (ClientRoom room : ROOMS.values()) {
			// The dimensions are compared by reference.
			if (room.dimension() != mc.f_91073_.m_46472_()) {
				continue;
			}
			pose.m_85836_();
			// The translation is the Room centre minus the camera position, because the pose here
			// is camera-relative. The matching pop restores the stack for the next Room.
			pose.m_85837_(room.center().f_82479_ - camera.f_82479_, room.center().f_82480_ - camera.f_82480_, room.center().f_82481_ - camera.f_82481_);
			drawSphere(pose.m_85850_().m_252922_(), out, room.radius(), room.awakened() ? K_ROOM_COLOR : ROOM_COLOR, alpha);
			pose.m_85849_();
			drew = true;
		}
		if (drew) {
			// One flush after the loop sends every sphere at once, and no flush is made when
			// nothing was drawn.
			buffers.m_109912_(RenderType.m_110502_());
		}
	}

	// Sphere surface as latitude by longitude quads.
	private static void drawSphere(Matrix4f matrix, VertexConsumer out, double radius, Vector3f color, int alpha) {
		int r = (int) (color.x() * 255F);
		int g = (int) (color.y() * 255F);
		int b = (int) (color.z() * 255F);
		for (int lat = 0; lat < LAT_SEGMENTS; lat++) {
			// Theta runs from -π/2 to π/2, from pole to pole, in 10 bands of 18° each.
			double theta1 = Math.PI * lat / LAT_SEGMENTS - Math.PI / 2;
			double theta2 = Math.PI * (lat + 1) / LAT_SEGMENTS - Math.PI / 2;
			for (int lon = 0; lon < LON_SEGMENTS; lon++) {
				// Phi covers a full turn in 20 steps of 18°. The four vertices below form one quad
				// in a fixed winding order.
				double phi1 = (float) (2 * Math.PI) * lon / (float) LON_SEGMENTS;
				double phi2 = (float) (2 * Math.PI) * (lon + 1) / (float) LON_SEGMENTS;
				vertex(matrix, out, point(theta1, phi1, radius), r, g, b, alpha);
				vertex(matrix, out, point(theta1, phi2, radius), r, g, b, alpha);
				vertex(matrix, out, point(theta2, phi2, radius), r, g, b, alpha);
				vertex(matrix, out, point(theta2, phi1, radius), r, g, b, alpha);
			}
		}
	}

	private static Vec3 point(double theta, double phi, double radius) {
		// band is the ring radius at latitude theta. It shrinks to 0 at the poles, so the top and
		// bottom quads close into points.
		double band = Math.cos(theta) * radius;
		return new Vec3(band * Math.cos(phi), Math.sin(theta) * radius, band * Math.sin(phi));
	}

	private static void vertex(Matrix4f matrix, VertexConsumer out, Vec3 p, int r, int g, int b, int a) {
		out.m_252986_(matrix, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_).m_6122_(r, g, b, a).m_5752_();
	}

	/**
	 * Ten by twenty segments give 200 quads, or 800 vertices, per sphere per frame.
	 */
	private static final int LAT_SEGMENTS = 10;
	private static final int LON_SEGMENTS = 20;
	private static final int ALPHA_BASE = 34;
	private static final int ALPHA_WOBBLE = 10;
	private static final double PULSE_SPEED = 0.05;
	private static final Vector3f ROOM_COLOR = new Vector3f(0.35F, 0.8F, 1.0F);
	private static final Vector3f K_ROOM_COLOR = new Vector3f(0.45F, 1.0F, 0.55F);
}
