/*
 * Keeps a static map of bolt markers keyed by packed block position and draws them on every frame.
 * addMarker either creates a marker or, when that block already has one, only pushes back its end
 * tick, so the first marker's position, power, style and start tick stay in use. onRenderLevel
 * drops markers whose end tick has been reached by the level's game time and hands each remaining
 * one to BoltRenderer at a camera-relative offset. Unloading a level empties the map.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Client-side bolt markers, one per block position, drawn after entities until they expire.
 * A marker is skipped while a bolt entity is near it. */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class BoltMarkerRenderer {
	/**
	 * Distance in blocks by which the marker's zero-size box is grown to search for bolt entities.
	 */
	private static final double RENDER_RADIUS = 2.0;
	/**
	 * The key is the packed BlockPos, so two adds anywhere inside the same block share one entry.
	 */
	private static final Map<Long, Marker> markers = new HashMap<>();

	private BoltMarkerRenderer() {
	}

	/**
	 * Nothing is added while no client level is loaded. For example, with now = 1000 and
	 * tickDuration = 30 the marker ends at 1030; a second call for the same block at 1010 moves
	 * the end to 1040, while the age passed to the bolt keeps counting from 1000.
	 */
	public static void addMarker(double x, double y, double z, float power, String arcName, int tickDuration) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ == null)
			return;
		// Game time is cut to int here and in onRenderLevel, so start, end and current ticks are
		// all compared in the same range.
		int now = (int) minecraft.f_91073_.m_46467_();
		long key = BlockPos.m_274561_(x, y, z).m_121878_();
		Marker existing = markers.get(key);
		if (existing != null) {
			existing.endTick = now + tickDuration;
			return;
		}
		markers.put(key, new Marker(new Vec3(x, y, z), power, ArcStyles.byName(arcName), now, tickDuration));
	}

	@SubscribeEvent
	public static void onLevelUnload(LevelEvent.Unload event) {
		markers.clear();
	}

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		// Markers draw only in the AFTER_ENTITIES stage, and an empty map ends the frame before
		// any level access.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || markers.isEmpty())
			return;
		Minecraft minecraft = Minecraft.m_91087_();
		// While ServerSync.isPrimaryFlag() is false, markers are neither drawn nor pruned, so they
		// are removed on a later frame or at unload.
		if (minecraft.f_91073_ == null || !ServerSync.isPrimaryFlag())
			return;
		int now = (int) minecraft.f_91073_.m_46467_();
		// Expiry is inclusive: a marker whose end tick is 1030 is gone once now reaches 1030.
		markers.values().removeIf(marker -> now >= marker.endTick);
		if (markers.isEmpty())
			return;
		Vec3 camera = event.getCamera().m_90583_();
		PoseStack poseStack = event.getPoseStack();
		MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
		float partialTick = event.getPartialTick();
		boolean rendered = false;
		for (Marker marker : markers.values()) {
			if (hasNearbyEntity(minecraft.f_91073_, marker.position))
				continue;
			poseStack.m_85836_();
			// Moving by the marker-minus-camera offset draws the bolt at its world position with
			// the camera at the origin.
			poseStack.m_85837_(marker.position.f_82479_ - camera.f_82479_, marker.position.f_82480_ - camera.f_82480_, marker.position.f_82481_ - camera.f_82481_);
			// Age is ticks since start plus the partial tick. For example, start 1000, now 1005
			// and partial 0.25 give 5.25.
			BoltRenderer.render(poseStack.m_85850_().m_252922_(), bufferSource, camera.m_82546_(marker.position), null, marker.power, marker.style,
					marker.key, now, (now - marker.startTick) + partialTick);
			poseStack.m_85849_();
			rendered = true;
		}
		// The two render types are flushed only when at least one marker was drawn in this frame.
		if (rendered) {
			bufferSource.m_109912_(RenderType.m_110502_());
			bufferSource.m_109912_(RenderType.m_269166_());
		}
	}

	/**
	 * Only entities whose registry key equals BoltRenderer.ENTITY_ID count. Any one such entity
	 * hides the marker.
	 */
	private static boolean hasNearbyEntity(ClientLevel level, Vec3 position) {
		AABB box = new AABB(position, position).m_82400_(RENDER_RADIUS);
		return !level.m_6249_((Entity) null, box, entity -> BoltRenderer.ENTITY_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()))).isEmpty();
	}

	static final class Marker {
		final Vec3 position;
		final float power;
		final ArcStyles.ArcConfig style;
		final long key;
		final int startTick;
		/**
		 * This is the only mutable field, so addMarker can extend a marker that already exists.
		 */
		int endTick;

		Marker(Vec3 position, float power, ArcStyles.ArcConfig style, int startTick, int duration) {
			this.position = position;
			this.power = power;
			this.style = style;
			// The value comes from the position alone, so the same marker passes the same key to
			// BoltRenderer on every frame.
			this.key = position.hashCode() * 1315423911L;
			this.startTick = startTick;
			this.endTick = startTick + duration;
		}
	}
}
