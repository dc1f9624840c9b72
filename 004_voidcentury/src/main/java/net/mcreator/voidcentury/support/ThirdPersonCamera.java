/*
 * Drives a free-flying camera that the player moves with the movement keys while it is active,
 * kept within 32 blocks of HaoshokuClashCinematic's center when that center exists. start places
 * the camera six blocks behind the player's eyes. Each update call moves it by one step.
 * interpolatedPosition blends the last two positions for smooth frames and returns null while the
 * camera is inactive. All state is static, so only one camera exists at a time.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ThirdPersonCamera {

    private static final double SHORT_DISTANCE = 0.45;

    private static final double MAX_DISTANCE = 32.0;

    private static final double BACK_OFFSET = 6.0;

    private static boolean active;

    private static Vec3 cameraPos = Vec3.f_82478_, previousPos = Vec3.f_82478_;

    private ThirdPersonCamera() {}

    public static void start(Minecraft mc) {
        if (mc.f_91074_ == null)
            return;
        // The camera starts six blocks back along the reversed look direction from the eye
        // position.
        cameraPos = mc.f_91074_.m_146892_().m_82549_(mc.f_91074_.m_20154_().m_82490_(-BACK_OFFSET));
        previousPos = cameraPos;
        active = true;
    }

    public static void stop() {
        active = false;
    }

    public static void update(Minecraft mc) {
        if (!active || mc.f_91074_ == null)
            return;
        // previousPos is copied before the no-input return, so an idle camera has equal endpoints
        // and holds still between frames.
        previousPos = cameraPos;
        Options options = mc.f_91066_;

        // Each axis is the difference of an opposing key pair, giving −1, 0 or 1.
        double dz = axisValue(options.f_92085_) - axisValue(options.f_92087_);
        double dx = axisValue(options.f_92086_) - axisValue(options.f_92088_);
        double dy = axisValue(options.f_92089_) - axisValue(options.f_92090_);
        if (dz == 0 && dx == 0 && dy == 0)
            return;

        // The step per update is 0.9 blocks while this key is held, and 0.45 otherwise.
        double speed = options.f_92091_.m_90857_() ? 0.9 : SHORT_DISTANCE;
        float yaw = mc.f_91074_.m_146908_() * (float) (Math.PI / 180.0);
        // The sideways axis is built from yaw alone, so it stays horizontal whatever the pitch.
        Vec3 right = new Vec3(Mth.m_14089_(yaw), 0, Mth.m_14031_(yaw));
        Vec3 movement = mc.f_91074_.m_20154_().m_82490_(dz).m_82549_(right.m_82490_(dx)).m_82520_(0, dy, 0);
        // Normalizing makes diagonal input move exactly one step rather than √2 steps. The
        // threshold skips normalizing a zero vector when the keys cancel out.
        if (movement.m_82556_() > 1.0E-6)
            cameraPos = clampToDistance(cameraPos.m_82549_(movement.m_82541_().m_82490_(speed)));
    }

    public static Vec3 interpolatedPosition(float partialTick) {
        return !active ? null : previousPos.m_165921_(cameraPos, partialTick);
    }

    private static Vec3 clampToDistance(Vec3 target) {
        Vec3 center = HaoshokuClashCinematic.getCenter();
        // Squared distances are compared (32² = 1024) to avoid a square root. Without a center
        // there is no limit.
        if (center == null || target.m_82557_(center) <= MAX_DISTANCE * MAX_DISTANCE)
            return target;
        // A target 40 blocks out is pulled back to 32 blocks along the same direction from the
        // center.
        return center.m_82549_(target.m_82546_(center).m_82541_().m_82490_(MAX_DISTANCE));
    }

    private static double axisValue(KeyMapping key) {
        return key.m_90857_() ? 1 : 0;
    }

}
