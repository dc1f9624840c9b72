/*
 * Renders each CoatEntity on the client as an oak boat model inside a textured sphere whose alpha
 * depends on the entity's health. A static MOD-bus handler registers the renderer for coatEntity.
 * The m_7392_ override forwards to renderBoat. That method draws the boat, then the shell through
 * drawSphere, which emits four vertices per ring-and-segment patch via addSphereVertex, and
 * finally calls the base render.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.BoatModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@OnlyIn(value=Dist.CLIENT)
@Mod.EventBusSubscriber(modid="voidcentury", value={Dist.CLIENT}, bus=Mod.EventBusSubscriber.Bus.MOD)
public class ShellBoatRenderer
extends EntityRenderer<CoatEntity> {
    // Both texture locations are built once from StringTable entries and shared by every instance.
    private static final ResourceLocation BOAT_TEXTURE = new ResourceLocation(StringTable.getString(543), StringTable.getString(544));
    private static final ResourceLocation ENERGY_TEXTURE = new ResourceLocation(StringTable.getString(72), StringTable.getString(542));
    private static final float SHELL_RADIUS = 1.9f;
    // 12 rings by 20 segments gives 240 four-vertex patches per frame.
    private static final int SPHERE_RINGS = 12;
    private static final int SPHERE_SEGMENTS = 20;
    private final BoatModel boatModel;

    public ShellBoatRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.boatModel = new BoatModel(context.m_174023_(ModelLayers.m_171289_(Boat.Type.OAK)));
        this.f_114477_ = 0.6f;
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer((EntityType)net.mcreator.voidcentury.init.VoidCenturyModEntities.coatEntity.get(), ShellBoatRenderer::new);
    }

    public void renderBoat(CoatEntity coat, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Each push is paired with a pop, so the boat's rotation and flip do not carry into the
        // shell or the base render.
        poseStack.m_85836_();
        // The transforms apply in order: lift by 0.375, turn by 180 minus yaw, flip X and Y with
        // -1 scales, then turn a further 90 degrees.
        poseStack.m_85837_(0.0, 0.375, 0.0);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - yaw));
        poseStack.m_85841_(-1.0f, -1.0f, 1.0f);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0f));
        this.boatModel.m_7695_(poseStack, bufferSource.m_6299_(this.boatModel.m_103119_(BOAT_TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        poseStack.m_85849_();
        float health = coat.getHealth();
        // Max health is a fixed 100, so the ratio is health/100. Alpha runs from 0.2 at zero
        // health to 0.45 at 100, and goes higher if health exceeds 100.
        float maxHealth = 100.0f;
        float healthRatio = health / maxHealth;
        // the shell fades with remaining health and flickers when low
        float alpha = 0.2f + 0.25f * healthRatio;
        boolean lowHealth = healthRatio < 0.2f;
        // f_19797_ / 4 % 2 alternates every 4 counts. Counts 0–3 are dimmed and 4–7 are not. At a
        // ratio of 0.1 the alpha drops from 0.225 to 0.09.
        if (lowHealth && coat.f_19797_ / 4 % 2 == 0) {
            alpha *= 0.4f;
        }
        poseStack.m_85836_();
        // The shell is centered 0.6 above the entity origin, with radius 1.9.
        poseStack.m_85837_(0.0, 0.6, 0.0);
        VertexConsumer shellConsumer = bufferSource.m_6299_(RenderType.m_110473_(ENERGY_TEXTURE));
        ShellBoatRenderer.drawSphere(poseStack, shellConsumer, packedLight, alpha);
        poseStack.m_85849_();
        // The base render runs after both custom draws, with the caller's untouched pose.
        super.m_7392_(coat, yaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    private static void drawSphere(PoseStack poseStack, VertexConsumer consumer, int packedLight, float alpha) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        // Theta spans pole to pole (0 to π) over the rings, and phi spans the full circle (0 to
        // 2π) over the segments. U and V use the same fractions, so the texture wraps once around
        // the sphere.
        for (int rings = 0; rings < SPHERE_RINGS; ++rings) {
            double theta0 = Math.PI * (double)rings / SPHERE_RINGS;
            double theta1 = Math.PI * (double)(rings + 1) / SPHERE_RINGS;
            for (int seg = 0; seg < SPHERE_SEGMENTS; ++seg) {
                double phi0 = 6.283185307179586 * (double)seg / SPHERE_SEGMENTS;
                double phi1 = 6.283185307179586 * (double)(seg + 1) / SPHERE_SEGMENTS;
                float u0 = (float)seg / SPHERE_SEGMENTS;
                float u1 = (float)(seg + 1) / SPHERE_SEGMENTS;
                float v0 = (float)rings / SPHERE_RINGS;
                float v1 = (float)(rings + 1) / SPHERE_RINGS;
                // The corners are emitted in the order (theta0,phi0), (theta1,phi0),
                // (theta1,phi1), (theta0,phi1), so each patch is one four-vertex face.
                ShellBoatRenderer.addSphereVertex(consumer, pose, normal, theta0, phi0, u0, v0, packedLight, alpha);
                ShellBoatRenderer.addSphereVertex(consumer, pose, normal, theta1, phi0, u0, v1, packedLight, alpha);
                ShellBoatRenderer.addSphereVertex(consumer, pose, normal, theta1, phi1, u1, v1, packedLight, alpha);
                ShellBoatRenderer.addSphereVertex(consumer, pose, normal, theta0, phi1, u1, v0, packedLight, alpha);
            }
        }
    }

    private static void addSphereVertex(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, double theta, double phi, float u, float v, int packedLight, float alpha) {
        // unit sphere point, used both as position (scaled by the radius) and as normal
        float x = (float)(Math.sin(theta) * Math.cos(phi));
        float y = (float)Math.cos(theta);
        float z = (float)(Math.sin(theta) * Math.sin(phi));
        // The colour stays white, and only alpha changes with health. The normal is the unit point
        // passed with the normal matrix.
        consumer.m_252986_(pose, x * SHELL_RADIUS, y * SHELL_RADIUS, z * SHELL_RADIUS).m_85950_(1.0f, 1.0f, 1.0f, alpha).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(normal, x, y, z).m_5752_();
    }

    public ResourceLocation getEnergyTexture(CoatEntity coat) {
        return ENERGY_TEXTURE;
    }

    // The base class gets the shell texture here. The boat texture is used only directly inside
    // renderBoat.
    public ResourceLocation m_5478_(CoatEntity entity) {
        return this.getEnergyTexture(entity);
    }

    @Override
    public void m_7392_(CoatEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // This only forwards. renderBoat calls super.m_7392_ itself, so the base rendering still
        // runs exactly once per call.
        this.renderBoat(entity, yaw, partialTicks, poseStack, bufferSource, packedLight);
    }
}
