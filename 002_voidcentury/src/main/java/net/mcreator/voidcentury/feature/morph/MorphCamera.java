/*
 * Moves the local player's camera to the morph eye height each time camera angles are computed. In
 * first person the camera is placed exactly at that eye point. Otherwise it is pushed back against
 * the camera's facing vector by a distance that grows with morph height, then stopped short of any
 * block on the ray from the eye. The eye height comes from MorphSize.computeMorphHeight, and a NaN
 * result leaves the vanilla camera untouched.
 */
package net.mcreator.voidcentury.feature.morph;

import net.mcreator.voidcentury.ability.CameraSettings;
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
 * 变身时的相机位置：把相机放到变身后的眼睛高度；
 * 第三人称时按体型向后拉开，并用射线避开方块。
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "voidcentury")
public class MorphCamera {

    /** 第三人称相机的基础距离（格）。 */
    private static final double baseDistance = 4.0;

    /** 按体型追加的后拉距离上限（格）。 */
    private static final double maxDistance = 32.0;

    /**
     * 只处理本地玩家的相机；没有变身高度时保持原版相机。
     */
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        // Both the player and the level must exist before the morph height can be computed or a
        // block ray can be cast.
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            return;
        }
        Camera camera = event.getCamera();
        // Cameras attached to any entity other than the local player keep their vanilla placement.
        if (camera.m_90592_() != mc.f_91074_) {
            return;
        }
        Player player = mc.f_91074_;
        float morphHeight = MorphSize.computeMorphHeight(player);
        if (Float.isNaN(morphHeight)) {
            return;
        }
        // The morph height is added on top of the player's position interpolated by the partial
        // tick, so the camera moves in step with rendering between ticks.
        Vec3 eye = player.m_20318_((float) event.getPartialTick()).m_82520_(0.0, morphHeight, 0.0);
        if (!camera.m_90594_()) {
            camera.m_90584_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
            return;
        }
        // Example: a morph height of 3 with a pullback setting of 2 gives 4 + min(6, 32) = 10
        // blocks; the added part is capped at 32, so the distance never exceeds 36.
        double distance = baseDistance + Math.min(morphHeight * CameraSettings.getPullback(), maxDistance);
        // The target lies behind the eye, opposite the camera's facing vector scaled by the
        // distance.
        Vec3 target = eye.m_82546_(getCameraEye(camera).m_82490_(distance));
        Vec3 finalPos = clipCameraToBlocks(player, eye, target);
        camera.m_90584_(finalPos.f_82479_, finalPos.f_82480_, finalPos.f_82481_);
    }

    /**
     * 从眼睛向目标位置投射射线；命中方块时停在命中点前 0.2 格，
     * 命中点离眼睛不足 0.3 格时直接用眼睛位置。
     * 不命中：直接返回目标点。
     */
    private static Vec3 clipCameraToBlocks(Player player, Vec3 eye, Vec3 target) {
        ClipContext context = new ClipContext(eye, target,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player);
        BlockHitResult hit = player.m_9236_().m_45547_(context);
        if (hit.m_6662_() == HitResult.Type.MISS) {
            return target;
        }
        // delta points from the hit back toward the eye; a hit 5 blocks away gives a 5-block
        // delta, and scaling by 0.2 / 5 places the camera 0.2 blocks from the block face on the
        // eye's side.
        Vec3 delta = eye.m_82546_(hit.m_82450_());
        double distance = delta.m_82553_();
        // Closer than 0.3 blocks, a 0.2 back-off would leave almost no gap, so the eye itself is
        // used.
        if (distance < 0.3) {
            return eye;
        }
        double safety = 0.2;
        return hit.m_82450_().m_82549_(delta.m_82490_(safety / distance));
    }

    /** 相机的朝向向量，转成 Vec3。 */
    private static Vec3 getCameraEye(Camera camera) {
        Vector3f pos = camera.m_253058_();
        return new Vec3(pos.x(), pos.y(), pos.z());
    }
}
