/*
 * Moves the local player's camera each time camera angles are computed, taking the player's size
 * scaling into account. A NaN scaled height hands off to adjustForTallPlayer. Otherwise first
 * person places the camera at the eye, and third person backs it off from the eye along the
 * camera's vector by a scale-dependent distance. When a size profile exists, clampToGround lifts
 * that point out of blocks; otherwise clipCameraToBlock ray-clips it.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

import virtuoel.pehkui.api.ScaleTypes;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public class ThirdPersonCamera2 {

	private static final double BASE_DISTANCE = 4.0;
	private static final double MAX_DISTANCE = 32.0;

	@SubscribeEvent
	public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91073_ == null) {
			return;
		}

		Camera camera = event.getCamera();
		// Only a camera following the local player is changed; any other keeps the position
		// already computed.
		if (camera.m_90592_() != mc.f_91074_) {
			return;
		}

		if (ClientHelper.isTargetingEntity()) {
			return;
		}

		Player player = mc.f_91074_;
		float heightScale = PlayerScaleHandler.getScaledHeight(player);

		// A NaN height selects the tall-player path, and the return keeps the code below from
		// running.
		if (Float.isNaN(heightScale)) {
			adjustForTallPlayer(camera, player, (float) event.getPartialTick());
			return;
		}

		float partialTick = (float) event.getPartialTick();
		// The eye point is the position from m_20318_ raised by heightScale.
		Vec3 baseEyePosition = player.m_20318_(partialTick).m_82520_(0, heightScale, 0);
		CooldownActiveCheck.SizeProfile profile = PlayerScaleHandler.getSizeProfile(player);

		if (!camera.m_90594_()) {
			// First person: put the camera at the eye position.
			Vec3 position = profile != null ? PlayerScaleHandler.getEyePosition(player, partialTick) : baseEyePosition;
			camera.m_90584_(position.f_82479_, position.f_82480_, position.f_82481_);
			return;
		}

		double distance;
		if (PlayerScaleHandler.isExcludedPlayer(player)) {
			// Excluded players scale the base directly; a third-person scale of 2 gives 8 blocks.
			double thirdPerson = ScaleTypes.THIRD_PERSON.getScaleData(player).getScale(partialTick);
			distance = BASE_DISTANCE * thirdPerson;
		} else {
			// Growth is capped at 32 times the reach scale; heightScale 2, strength 3 and reach
			// scale 1 give 4 + min(6, 32) = 10 blocks.
			distance = BASE_DISTANCE + Math.min(heightScale * ScaleConfig.getStrength(), MAX_DISTANCE * PlayerScaleHandler.getReachScale(player));
		}

		Vec3 cameraPosition;
		if (profile != null) {
			// Per-profile distance; the result is lifted out of solid blocks instead of ray-clipped.
			double shapeDistance = Minecraft.m_91087_().f_91066_.m_92176_().m_90613_() ? profile.getFrontDistance() : profile.getBackDistance();
			// The profile's front or back distance, chosen by a client option flag, is scaled by
			// the player's height scale.
			double minDistance = shapeDistance * PlayerScaleHandler.getHeightScale(player);
			Vec3 direction = cameraPosition(camera).m_82490_(minDistance);
			cameraPosition = clampToGround(player, baseEyePosition.m_82546_(direction));
		} else {
			cameraPosition = clipCameraToBlock(player, baseEyePosition, baseEyePosition.m_82546_(cameraPosition(camera).m_82490_(distance)));
		}

		camera.m_90584_(cameraPosition.f_82479_, cameraPosition.f_82480_, cameraPosition.f_82481_);
	}

	/**
	 * Camera placement for players scaled to at least 3x height: while fall-flying the
	 * base point lies ahead along the view direction, otherwise it is the eye position.
	 */
	private static void adjustForTallPlayer(Camera camera, Player player, float partialTick) {
		float heightScale = (float) ScaleTypes.HEIGHT.getScaleData(player).getScale(partialTick);
		// Below 3x height the camera keeps whatever position it already had.
		if (heightScale < 3.0F) {
			return;
		}

		boolean elytraFlying = player.m_21255_();
		Vec3 base;
		if (elytraFlying) {
			// The offset is 1.62 × height scale, for example 6.48 blocks at 4x.
			base = player.m_20318_(partialTick).m_82549_(player.m_20252_(partialTick).m_82490_(1.8 * heightScale * 0.9));
		} else {
			base = player.m_20299_(partialTick);
		}

		if (!camera.m_90594_()) {
			// In first person the camera moves only while fall-flying.
			if (elytraFlying) {
				camera.m_90584_(base.f_82479_, base.f_82480_, base.f_82481_);
			}
			return;
		}

		double distance = BASE_DISTANCE * ScaleTypes.THIRD_PERSON.getScaleData(player).getScale(partialTick);
		Vec3 position = clampToGround(player, base.m_82546_(cameraPosition(camera).m_82490_(distance)));
		camera.m_90584_(position.f_82479_, position.f_82480_, position.f_82481_);
	}

	/**
	 * Moves the position up out of blocks with a collision shape (at most 64 blocks),
	 * keeping x and z.
	 */
	private static Vec3 clampToGround(Player player, Vec3 cameraPosition) {
		Level level = player.m_9236_();
		BlockPos.MutableBlockPos pos = BlockPos.m_274446_(cameraPosition).m_122032_();
		double y = cameraPosition.f_82480_;
		// Climbs one block per step and stops at the first block with an empty collision shape. A
		// camera at y 64.3 inside stone with air above reaches y 65.5. If the starting block is
		// already empty, y is unchanged.
		for (int i = 0; i < 64; i++) {
			BlockState state = level.m_8055_(pos);
			if (state.m_60812_(level, pos).m_83281_()) {
				break;
			}
			pos.m_122184_(0, 1, 0);
			y = pos.m_123342_() + 0.5;
		}
		return new Vec3(cameraPosition.f_82479_, y, cameraPosition.f_82481_);
	}

	/**
	 * Collision-shape ray cast, pulling the camera 0.2 blocks short of the hit
	 * (or back to the eye when the hit is closer than 0.3 blocks).
	 */
	private static Vec3 clipCameraToBlock(Player player, Vec3 eye, Vec3 hoverPose) {
		ClipContext ctx = new ClipContext(eye, hoverPose, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player);
		BlockHitResult blockhitresult = player.m_9236_().m_45547_(ctx);
		if (blockhitresult.m_6662_() == HitResult.Type.MISS) {
			return hoverPose;
		}

		Vec3 direction = eye.m_82546_(blockhitresult.m_82450_());
		double distance = direction.m_82553_();
		if (distance < 0.3) {
			return eye;
		}
		// The vector points from the hit back to the eye, and scaling it by 0.2/distance shortens
		// it to 0.2 blocks. A hit 5 blocks out leaves the camera 4.8 blocks from the eye.
		return blockhitresult.m_82450_().m_82549_(direction.m_82490_(0.2 / distance));
	}

	private static Vec3 cameraPosition(Camera camera) {
		// Callers use this only as a direction, scaling it by a distance and subtracting it from
		// the eye point.
		Vector3f pos = camera.m_253058_();
		return new Vec3(pos.x(), pos.y(), pos.z());
	}
}
