package net.mcreator.voidcentury.client;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Moves the rendered camera of the local player to match a morphed size: the eye
 * line is shifted to the morph height and, in third person, the camera is pulled
 * back along the view direction. Only the rendered camera moves; the pullback is
 * clipped against world geometry so the camera doesn't pass through walls.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public class CameraOffsetHandler {

    private static final double EPSILON = 0.01D;
    /**
     * Upper bound on the third-person pullback, in blocks.
     */
    private static final double MAX_OFFSET = 32.0D;

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        Camera camera = event.getCamera();
        // Only adjust the camera when it follows the local player.
        if (camera.m_90592_() != mc.f_91074_) return;

        Player player = mc.f_91074_;
        // A NaN height means no morph size applies and the camera is left untouched.
        float height = CameraConfig.adjustDistance(MorphSizeHandler.getHeight(player));
        if (Float.isNaN(height)) return;
        height += MorphSizeHandler.getMorphScale(player);
        // Shift is the morph height against the normal eye height, so a smaller morph moves the
        // camera down.
        double eyeHeightOffset = height - player.m_20192_();
        // Pull back only in a detached (third-person) view.
        double pullback = camera.m_90594_()
                ? Math.min(height * CameraConfig.getPullback(), MAX_OFFSET) : 0;

        // Skips tiny adjustments so an unmorphed first-person view is not moved.
        if (Math.abs(eyeHeightOffset) < EPSILON && pullback < EPSILON) return;

        Vec3 lookVec = getCameraPosition(camera);
        // add the eye-height shift and pull back along the view direction
        Vec3 newPos = camera.m_90583_().m_82520_(0, eyeHeightOffset, 0)
                .m_82546_(lookVec.m_82490_(pullback));
        // The ray starts at the real eye, so a hit places the camera at the wall surface instead
        // of inside it.
        newPos = clipToCollision(player, newPos);

        camera.m_90584_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
    }

    // Clip to blocks collision
    private static Vec3 clipToCollision(Player player, Vec3 target) {
        Vec3 eye = player.m_146892_();
        BlockHitResult hit = player.m_9236_().m_45547_(new ClipContext(
                eye, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        return hit.m_6662_() == HitResult.Type.MISS ? target : hit.m_82450_();
    }

    // The camera's look direction (not its position) as a Vec3
    private static Vec3 getCameraPosition(Camera camera) {
        Vector3f pos = camera.m_253058_();
        return new Vec3(pos.x(), pos.y(), pos.z());
    }
}
