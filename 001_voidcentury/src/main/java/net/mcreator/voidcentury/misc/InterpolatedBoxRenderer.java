/*
 * Draws translucent ellipsoids on the client around boxes sent by BoxSyncMessage. handleUpdate
 * stores each entry's bounds in STATES by id and starts a 100 ms blend from where the box is drawn
 * now to its new bounds. onRender, which acts only at the after-translucent-blocks stage, first
 * drops states not updated within EXPIRY_MS. It then draws each remaining box as an ellipsoid
 * centred on its blended bounds, with opacity taken from its strength. STATES is shared by both
 * paths and emptied on logout.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class InterpolatedBoxRenderer {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation(StringTable.getString(72), StringTable.getString(542));
    /**
     * 16 bands from pole to pole by 28 slices around give 448 quads, or 1792 vertices, per
     * ellipsoid each frame.
     */
    private static final int LAT_SEGMENTS = 16;
    private static final int LON_SEGMENTS = 28;
    private static final double SCALE_PADDING = 0.18;
    /**
     * A box whose last update is older than 3000 ms is removed at the next render, even if no
     * removal entry ever arrives.
     */
    private static final long EXPIRY_MS = 3000L;

    /**
     * target holds the newest bounds and previous the start of the blend, both ordered minX, minY,
     * minZ, maxX, maxY, maxZ. updatedAt starts the blend and lastSeen drives expiry.
     */
    static final class BoxState {
        double[] target;
        double[] previous;
        long updatedAt;
        long lastSeen;
        float strength;
    }

    private static final Map<Long, BoxState> STATES = new HashMap<>();

    private InterpolatedBoxRenderer() {}

    public static void handleUpdate(BoxSyncMessage.Entry entry) {
        if (entry.removed()) {
            STATES.remove(entry.id());
            return;
        }
        BoxState state = STATES.computeIfAbsent(entry.id(),
                id -> new BoxState());
        double[] bounds = new double[]{entry.minX(), entry.minY(),
                entry.minZ(), entry.maxX(), entry.maxY(),
                entry.maxZ()};
        // The first update has no target yet, so previous equals the new bounds and the box
        // appears without blending. A later update starts from the blended bounds of this moment,
        // so a change that arrives mid-blend carries on without a jump.
        state.previous = state.target == null ? bounds
                : interpolate(state);
        state.target = bounds;
        state.updatedAt = Util.m_137550_();
        state.lastSeen = state.updatedAt;
        state.strength = entry.strength();
    }

    /** Blends from the previous bounds towards the target over 100 ms. */
    private static double[] interpolate(BoxState state) {
        // Progress is the elapsed time over 100 ms, capped at 1. A previous minX of 0, a target of
        // 10 and 50 ms elapsed give 5; from 100 ms on the result is the target.
        double progress = Math.min(1.0,
                (Util.m_137550_() - state.updatedAt) / 100.0);
        double[] result = new double[6];
        for (int i = 0; i < 6; ++i) {
            result[i] = state.previous[i]
                    + (state.target[i] - state.previous[i])
                            * progress;
        }
        return result;
    }

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS
                || STATES.isEmpty())
            return;
        Minecraft minecraft = Minecraft.m_91087_();
        long now = Util.m_137550_();
        // Expiry runs before drawing, so stale boxes are not drawn this frame.
        STATES.values()
                .removeIf(state -> now
                        - state.lastSeen > EXPIRY_MS);
        net.minecraft.world.phys.Vec3 camera = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_()
                .m_110104_();
        VertexConsumer consumer = bufferSource
                .m_6299_(RenderType.m_110473_(TEXTURE));
        for (BoxState state : STATES.values()) {
            double[] bounds = interpolate(state);
            // Strength 1 gives an alpha of 0.40 and strength 0 gives 0.18. Below 0.2 the alpha
            // drops to 40 % in alternate 200 ms windows, so strength 0.1 blinks between 0.202 and
            // about 0.081.
            float alpha = 0.18F
                    + 0.22F * state.strength;
            if (state.strength < 0.2F
                    && now / 200L % 2L == 0L)
                alpha *= 0.4F;
            poseStack.m_85836_();
            // Moves the origin to the box centre relative to the camera, so the ellipsoid can be
            // built around the origin.
            poseStack.m_85837_(
                    (bounds[0] + bounds[3]) / 2.0
                            - camera.f_82479_,
                    (bounds[1] + bounds[4]) / 2.0
                            - camera.f_82480_,
                    (bounds[2] + bounds[5]) / 2.0
                            - camera.f_82481_);
            // Each radius is half the box extent times 1.18, so a box 2 wide gets a radius of 1.18
            // on that axis.
            renderEllipsoid(poseStack, consumer,
                    (float) ((bounds[3] - bounds[0]) / 2.0 * 1.18),
                    (float) ((bounds[4] - bounds[1]) / 2.0 * 1.18),
                    (float) ((bounds[5] - bounds[2]) / 2.0 * 1.18),
                    alpha);
            poseStack.m_85849_();
        }
        bufferSource.m_109912_(RenderType.m_110473_(TEXTURE));
    }

    /** Draws a textured ellipsoid with the given radii as quads. */
    private static void renderEllipsoid(PoseStack poseStack,
            VertexConsumer consumer, float radiusX, float radiusY,
            float radiusZ, float alpha) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        // theta runs from 0 to π and y is cos(theta), so the first band sits at +y; phi makes a
        // full turn around y.
        for (int lat = 0; lat < LAT_SEGMENTS; ++lat) {
            double theta0 = Math.PI * lat / LAT_SEGMENTS;
            double theta1 = Math.PI * (lat + 1) / LAT_SEGMENTS;
            for (int lon = 0; lon < LON_SEGMENTS; ++lon) {
                double phi0 = 2.0 * Math.PI * lon / LON_SEGMENTS;
                double phi1 = 2.0 * Math.PI * (lon + 1)
                        / LON_SEGMENTS;
                // u wraps the texture four times around and v twice from top to bottom.
                float u0 = lon / (float) LON_SEGMENTS * 4.0F;
                float u1 = (lon + 1) / (float) LON_SEGMENTS
                        * 4.0F;
                float v0 = lat / (float) LAT_SEGMENTS
                        * 2.0F;
                float v1 = (lat + 1) / (float) LAT_SEGMENTS
                        * 2.0F;
                vertex(consumer, pose, normal, theta0,
                        phi0, u0, v0, radiusX, radiusY,
                        radiusZ, alpha);
                vertex(consumer, pose, normal, theta1,
                        phi0, u0, v1, radiusX, radiusY,
                        radiusZ, alpha);
                vertex(consumer, pose, normal, theta1,
                        phi1, u1, v1, radiusX, radiusY,
                        radiusZ, alpha);
                vertex(consumer, pose, normal, theta0,
                        phi1, u1, v0, radiusX, radiusY,
                        radiusZ, alpha);
            }
        }
    }

    private static void vertex(VertexConsumer consumer,
            Matrix4f pose, Matrix3f normal, double theta,
            double phi, float u, float v,
            float radiusX, float radiusY, float radiusZ,
            float alpha) {
        // Builds a point on the unit sphere and scales it by the radii; the normal it passes on is
        // the unscaled unit-sphere direction.
        float x = (float) (Math.sin(theta)
                * Math.cos(phi));
        float y = (float) Math.cos(theta);
        float z = (float) (Math.sin(theta)
                * Math.sin(phi));
        consumer.m_252986_(pose, x * radiusX,
                y * radiusY, z * radiusZ)
                .m_85950_(1.0F, 1.0F, 1.0F, alpha)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(normal, x, y, z)
                .m_5752_();
    }

    @SubscribeEvent
    public static void onLogout(
            ClientPlayerNetworkEvent.LoggingOut event) {
        // Clears every box on logout so none from the last connection shows after reconnecting.
        STATES.clear();
    }
}
