/*
 * Runs a short client-side camera swing between two entities. startCameraTransition plays a
 * fade-in animation on the given player and, only for the local player, records both ids, sets
 * transitionTicks to 0, saves the current camera type and forces third-person back. onTick
 * advances transitionTicks at the end of each client tick, and once the swing is past its length
 * or the level is gone, it sets the counter to -1 and restores the saved type. getCameraPose reads
 * the same static state each frame: it returns null while idle, and otherwise orbits the midpoint
 * of both entities and is pulled in front of any blocking block.
 */
package net.mcreator.voidcentury.misc;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;

import net.mcreator.voidcentury.client.Gear5Dance;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Short third-person camera swing around a player and a target: for 24 ticks the camera orbits
 * the midpoint of both, then the previous camera type is restored.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ThirdPersonCamera {
    /**
     * Length of the swing in client ticks, also the divisor that turns the tick count into frac.
     */
    private static final int TRANSITION_TICKS = 24;

    private ThirdPersonCamera() {
    }

    private static int playerId = -1;
    private static int targetId = -1;
    /**
     * -1 means idle; while a swing runs it counts up from 0.
     */
    private static int transitionTicks = -1;
    /**
     * Camera type from before the swing, null when nothing is saved.
     */
    private static CameraType savedCameraType;

    /**
     * Plays one of two animations on the given player and, if it is the local player, starts the
     * camera swing toward the target.
     */
    public static void startCameraTransition(int playerId, int targetId, boolean noticeboardBoth) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Without a level neither the animation nor the camera swing starts.
        if (minecraft.f_91073_ == null) {
            return;
        }
        Entity self = minecraft.f_91073_.m_6815_(playerId);
        if (self instanceof AbstractClientPlayer clientPlayer) {
            ModifierLayer layer = Gear5Dance.getAnimationLayer(clientPlayer);
            KeyframeAnimation animation = Gear5Dance
                    .loadAnimation(noticeboardBoth ? StringTable.getString(828) : StringTable.getString(829));
            // The animation is skipped if the layer or the animation is missing; the camera part
            // below runs regardless.
            if (layer != null && animation != null) {
                layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(2, Ease.INOUTSINE),
                        new KeyframeAnimationPlayer(animation), true);
            }
        }
        // Other players only get the animation; the camera state belongs to the local player.
        if (minecraft.f_91074_ == null || minecraft.f_91074_.m_19879_() != playerId) {
            return;
        }
        ThirdPersonCamera.playerId = playerId;
        ThirdPersonCamera.targetId = targetId;
        ThirdPersonCamera.transitionTicks = 0;
        // Saved only when empty, so a swing restarted mid-run still restores the type from before
        // the first one.
        if (savedCameraType == null) {
            savedCameraType = minecraft.f_91066_.m_92176_();
        }
        minecraft.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        int time = transitionTicks;
        if (time < 0) return;
        // Started at 0, the 25th end-phase tick reads time 24, sees 25 > 24 and ends the swing.
        transitionTicks = time + 1;
        Minecraft minecraft = Minecraft.m_91087_();
        if (time + 1 > TRANSITION_TICKS || minecraft.f_91073_ == null) {
            transitionTicks = -1;
            if (savedCameraType != null) {
                Minecraft.m_91087_().f_91066_.m_92157_(savedCameraType);
            }
            savedCameraType = null;
        }
    }

    /** Camera position and rotation for the running swing, or null when none is running. */
    public static CameraMath.CameraPose getCameraPose(float partialTicks) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (transitionTicks < 0 || minecraft.f_91073_ == null) {
            return null;
        }
        Entity player = minecraft.f_91073_.m_6815_(playerId);
        Entity anchor = minecraft.f_91073_.m_6815_(targetId);
        if (player == null || anchor == null) {
            return null;
        }
        Vec3 playerPos = player.m_20318_(partialTicks);
        Vec3 targetPos = anchor.m_20318_(partialTicks);
        Vec3 toTarget = targetPos.m_82546_(playerPos);
        // The horizontal direction to the target falls back to +X when m_165925_ of the offset is
        // below 0.0001, so a near-zero vector is never normalised.
        Vec3 towardTarget = toTarget.m_165925_() < 0.0001 ? new Vec3(1, 0, 0)
                : new Vec3(toTarget.f_82479_, 0, toTarget.f_82481_).m_82541_();
        Vec3 perpendicular = new Vec3(-towardTarget.f_82481_, 0, towardTarget.f_82479_);
        // Scales the orbit with the taller entity: heights 1.8 and 3.6 give 2.0 and a radius of
        // 6.8; it never goes below 1.
        double depth = Math.max(1.0, Math.max(player.m_20206_(), anchor.m_20206_()) / 1.8);
        Vec3 midpoint = playerPos.m_82549_(targetPos).m_82490_(0.5).m_82520_(0, player.m_20206_() * 0.55, 0);
        // partialTicks smooths frac between ticks, so it rises from 0 to just over 1 across the
        // swing.
        float frac = (transitionTicks + partialTicks) / (float) TRANSITION_TICKS;
        // orbit from -25 to 30 degrees around the midpoint while rising
        double orbit = Math.toRadians(-25.0F + 55.0F * frac);
        // At frac 0 the angle is -25°, putting the camera about 3.08·depth to the side, 1.44·depth
        // back toward the player and 0.30·depth below the midpoint.
        double radius = 3.4 * depth;
        Vec3 camPos = midpoint.m_82549_(perpendicular.m_82490_(Math.cos(orbit) * radius))
                .m_82549_(towardTarget.m_82490_(Math.sin(orbit) * radius))
                .m_82520_(0, (-0.30 + 0.50 * frac) * depth, 0);
        // keep the camera in front of blocks between it and the midpoint
        BlockHitResult clip = minecraft.f_91073_.m_45547_(new ClipContext(midpoint, camPos,
                ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, player));
        if (clip.m_6662_() != HitResult.Type.MISS) {
            // The camera is placed 0.30 from the hit point back toward the midpoint, so it stays
            // on the midpoint's side of the block.
            camPos = clip.m_82450_().m_82549_(midpoint.m_82546_(camPos).m_82541_().m_82490_(0.30));
        }
        Vec3 look = midpoint.m_82546_(camPos);
        // Pitch and yaw are derived from the vector toward the midpoint, so the camera keeps
        // facing it during the orbit.
        float pitch = (float) -Math.toDegrees(Math.atan2(look.f_82480_, Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_)));
        float yaw = (float) Math.toDegrees(Math.atan2(-look.f_82479_, look.f_82481_));
        return new CameraMath.CameraPose(camPos, yaw, pitch);
    }
}
