package net.mcreator.voidcentury.client.clash;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.mcreator.voidcentury.support.ClashNetwork;
import net.mcreator.voidcentury.support.ThirdPersonCamera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Locks the local player during a haoshoku clash: third-person camera turned toward the foe
 * with a yaw/pitch offset, movement input zeroed, attack clicks swallowed.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ClashControl {

	/**
	 * Camera angle offset from facing the foe: yaw 28° to one side, pitch 6° added.
	 */
	private static final float PITCH_OFFSET = 6.0f;
	/**
	 * Yaw is added to the bearing to the foe so the third-person view frames both players rather
	 * than hiding the foe behind the player.
	 */
	private static final float YAW_OFFSET = 28.0f;

	public static final double CAMERA_DISTANCE = 2.6;

	/** The {@link CameraType} in force when the most recent clash took over the camera, so
	 *  stopping can hand it back. */
	private static CameraType savedCameraType;

	private ClashControl() {
	}

	@SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91066_ == null)
			return;
		if (HaoshokuClashCinematic.isActive()) {
			// Facing happens once at takeover only, so the player can still turn the view during
			// the clash.
			if (savedCameraType == null) {
				// One-time takeover: remember the camera the player had, flip behind them,
				// then swing onto the foe.
				savedCameraType = minecraft.f_91066_.m_92176_();
				minecraft.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
				faceTarget(minecraft);
				ThirdPersonCamera.start(minecraft);
			}
			ThirdPersonCamera.update(minecraft);
		} else if (savedCameraType != null) {
			// Restored on the first tick the clash is inactive, then cleared so later ticks do
			// nothing.
			minecraft.f_91066_.m_92157_(savedCameraType);
			savedCameraType = null;
			ThirdPersonCamera.stop();
		}
	}

	/**
	 * Turns the player toward the clash target, offset by {@link #YAW_OFFSET}/{@link #PITCH_OFFSET}.
	 */
	private static void faceTarget(Minecraft minecraft) {
		if (minecraft.f_91074_ == null)
			return;
		Vec3 targetPos = HaoshokuClashCinematic.getCenter();
		Vec3 delta = targetPos.m_82546_(minecraft.f_91074_.m_146892_());
		// Skips facing when the foe is within 0.01 blocks horizontally, where the bearing is
		// undefined.
		if (delta.m_165925_() < 1e-4)
			return;
		// atan2 of z over x gives the math angle; subtracting 90° converts it to Minecraft yaw,
		// where 0 faces +Z.
		float baseYaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * (180.0 / Math.PI)) - 90.0f;
		// look down toward a lower target and up toward a higher one, within ±20°
		float pitchDelta = (float) (minecraft.f_91074_.m_146892_().f_82480_ - targetPos.f_82480_);
		// A height gap of 2 blocks gives 12° of pitch; the clamp caps it at 20°.
		float basePitch = Mth.m_14036_(pitchDelta * 6.0f, -20.0f, 20.0f);
		minecraft.f_91074_.m_146922_(baseYaw + YAW_OFFSET);
		minecraft.f_91074_.m_146926_(PITCH_OFFSET + basePitch);
		// Head yaw is matched to body yaw so the model does not twist at takeover.
		minecraft.f_91074_.m_5616_(minecraft.f_91074_.m_146908_());
	}

	@SubscribeEvent
    public static void onMovement(MovementInputUpdateEvent event) {
		if (!HaoshokuClashCinematic.isActive())
			return;
		// Both axis impulses and every key flag are cleared so no movement input gets through
		// during the clash.
		event.getInput().f_108567_ = 0;
		event.getInput().f_108566_ = 0;
		event.getInput().f_108568_ = false;
		event.getInput().f_108569_ = false;
		event.getInput().f_108570_ = false;
		event.getInput().f_108571_ = false;
		event.getInput().f_108572_ = false;
		event.getInput().f_108573_ = false;
	}

	/**
	 * Swallows attack clicks during a clash; the local decider forwards each one to the server
	 * as a duel packet.
	 */
	@SubscribeEvent
    public static void onClick(InputEvent.InteractionKeyMappingTriggered event) {
		if (event.isAttack() && HaoshokuClashCinematic.isActive()) {
			event.setSwingHand(false);
			event.setCanceled(true);
			// Only the decider sends, so one click produces a single duel packet to the server.
			if (HaoshokuClashCinematic.isIntense())
				VoidCenturyMod.PACKET_HANDLER.sendToServer(new ClashNetwork.ClashDuelPacket());
		}
	}
}
