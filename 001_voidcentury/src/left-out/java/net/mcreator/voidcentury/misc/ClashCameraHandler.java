/*
 * Runs the client side of the clash cinematic from client ticks. On the first visible tick it
 * saves the camera type and switches to third person. It then either aims the player once off to
 * the side of the clash center and activates ThirdPersonCamera3, or, if the cinematic is already
 * finishing, locks the yaw toward the center. While finishing, render ticks re-apply that locked
 * rotation before every frame. A non-null savedCameraType marks that the cinematic was entered and
 * faced marks that savedYaw is valid; both are cleared on exit, while movement and interaction
 * events are blocked on their own whenever the cinematic is visible.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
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
 * Client-side camera handling for the Haoshoku clash cinematic.
 *
 * <p>While the cinematic is visible the camera is forced to third person (the previous camera type is restored
 * afterwards), movement input is zeroed and interaction keys are consumed; attack clicks are reported to the server
 * while {@link HaoshokuClashCinematic#isTilting()} holds.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ClashCameraHandler {
    /**
     * Degrees of downward pitch used by aimAtTarget before the height correction is added.
     */
    private static final float pitchBase = 6.0f;
    /**
     * Degrees added to the yaw toward the center, so the player is turned off the direct line to
     * the center.
     */
    private static final float yawOffset = 28.0f;
    public static final double CAMERA_OFFSET = 2.6;
    /**
     * Camera type in use before the cinematic; non-null also means the cinematic mode has been
     * entered and must be undone.
     */
    private static CameraType savedCameraType;
    /**
     * Yaw computed by faceTarget and written back by applyCameraRotation on later frames.
     */
    private static float savedYaw;
    /**
     * True once faceTarget has run past its player check, so the yaw is computed only once per
     * cinematic.
     */
    private static boolean faced;

    private ClashCameraHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Handles only the END phase so the state changes once per client tick.
        if (event.phase != TickEvent.Phase.END)
            return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_ == null)
            return;
        if (HaoshokuClashCinematic.isVisible()) {
            // Only the first visible tick enters, because savedCameraType is set here and stays
            // set until exit.
            if (savedCameraType == null) {
                savedCameraType = mc.f_91066_.m_92176_();
                mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
                // When entry happens already in the finishing phase, the side aim and the
                // ThirdPersonCamera3 activation are skipped.
                if (HaoshokuClashCinematic.isFinishing()) {
                    faceTarget(mc);
                } else {
                    aimAtTarget(mc);
                    ThirdPersonCamera3.activate(mc);
                }
            }
            // Catches a finishing phase that starts after entry, and retries if faceTarget
            // returned early for a missing player.
            if (!faced && HaoshokuClashCinematic.isFinishing())
                faceTarget(mc);
            // Runs on every visible tick, including when activate was skipped at entry.
            ThirdPersonCamera3.update(mc);
        } else if (savedCameraType != null) {
            // Exit restores the saved camera type and clears both flags so the next cinematic
            // starts from scratch.
            mc.f_91066_.m_92157_(savedCameraType);
            savedCameraType = null;
            faced = false;
            ThirdPersonCamera3.deactivate();
        }
    }

    /** Turns the player level toward the clash center and stores that yaw for later frames. */
    private static void faceTarget(Minecraft mc) {
        if (mc.f_91074_ == null)
            return;
        Vec3 targetAnchor = HaoshokuClashCinematic.getCenter();
        Vec3 toTarget = targetAnchor.m_82546_(mc.f_91074_.m_20182_());
        // atan2(dz, dx) in degrees minus 90 gives the game's yaw: a target straight along +Z gives
        // 90 - 90 = 0, one along +X gives 0 - 90 = -90; only the horizontal components matter.
        savedYaw = (float) (Mth.m_14136_(toTarget.f_82481_, toTarget.f_82479_) * (180.0D / Math.PI)) - 90.0f;
        faced = true;
        mc.f_91074_.m_146926_(0.0f);
        applyCameraRotation(mc);
    }

    /** Writes the stored yaw and a zero pitch into the current and previous rotations of body and head. */
    private static void applyCameraRotation(Minecraft mc) {
        mc.f_91074_.m_146922_(savedYaw);
        // Previous rotation values are set equal to the current ones so interpolation within a
        // frame lands exactly on savedYaw and zero pitch.
        mc.f_91074_.f_19859_ = savedYaw;
        mc.f_91074_.m_146926_(0.0f);
        mc.f_91074_.f_19860_ = 0.0f;
        mc.f_91074_.m_5616_(savedYaw);
        mc.f_91074_.f_20886_ = savedYaw;
        mc.f_91074_.m_5618_(savedYaw);
        mc.f_91074_.f_20884_ = savedYaw;
    }

    @SubscribeEvent
    public static void onRender(TickEvent.RenderTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // The START phase reapplies the rotation before the frame is drawn; requiring faced
        // ensures savedYaw holds a computed value.
        if (event.phase == TickEvent.Phase.START && mc.f_91074_ != null && savedCameraType != null && faced
                && HaoshokuClashCinematic.isFinishing() && HaoshokuClashCinematic.isVisible()) {
            applyCameraRotation(mc);
        }
    }

    /** Points the player past the clash center with a yaw offset and a pitch that follows the height difference. */
    private static void aimAtTarget(Minecraft mc) {
        if (mc.f_91074_ == null)
            return;
        Vec3 targetAnchor = HaoshokuClashCinematic.getCenter();
        // Measured from the eye position, unlike faceTarget, which measures from the player's
        // position.
        Vec3 toTarget = targetAnchor.m_82546_(mc.f_91074_.m_146892_());
        // A horizontal distance under 0.01 blocks leaves the direction undefined, so the rotation
        // is left unchanged.
        if (toTarget.m_165925_() < 1.0e-4D)
            return;

        float desiredYaw = (float) (Mth.m_14136_(toTarget.f_82481_, toTarget.f_82479_) * (180.0D / Math.PI)) - 90.0f;
        float verticalDrop = (float) (mc.f_91074_.m_146892_().f_82480_ - targetAnchor.f_82480_);
        // Eye 2 above the center gives 6 + 12 = 18 degrees down; 5 above clamps 30 to 20 for 26; 1
        // below gives 6 - 6 = 0.
        float downwardPitch = pitchBase + Mth.m_14036_(verticalDrop * 6.0f, -20.0f, 20.0f);

        mc.f_91074_.m_146922_(desiredYaw + yawOffset);
        mc.f_91074_.m_146926_(downwardPitch);
        // The head yaw is set to the new body yaw so both face the same way.
        mc.f_91074_.m_5616_(mc.f_91074_.m_146908_());
    }

    @SubscribeEvent
    public static void onMovement(MovementInputUpdateEvent event) {
        if (!HaoshokuClashCinematic.isVisible())
            return;
        // Both impulses are zeroed and all six movement key flags cleared, so the player cannot
        // walk, jump or sneak.
        event.getInput().f_108567_ = 0.0f;
        event.getInput().f_108566_ = 0.0f;
        event.getInput().f_108568_ = false;
        event.getInput().f_108569_ = false;
        event.getInput().f_108570_ = false;
        event.getInput().f_108571_ = false;
        event.getInput().f_108572_ = false;
        event.getInput().f_108573_ = false;
    }

    @SubscribeEvent
    public static void onClick(InputEvent.InteractionKeyMappingTriggered event) {
        if (!HaoshokuClashCinematic.isVisible())
            return;
        // Cancelling without a swing stops the vanilla attack, use or pick action and its arm
        // animation.
        event.setSwingHand(false);
        event.setCanceled(true);
        if (!event.isAttack())
            return;
        boolean belowTarget = HaoshokuClashCinematic.isTilting();
        // An attack during the tilt sends a ResetPacket; at any other time the click is just
        // swallowed.
        if (belowTarget)
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new NetworkHandler.ResetPacket());
    }
}
