/*
 * Draws a cloud mesh around each player whose Gear5Fade progress is not negative, all in one batch
 * after entities are rendered. recordPlayerPose stores, per entity id, the current pose matrix
 * times the body part's movement from its rest pose. onRenderLevel then hands each eligible player
 * to drawClouds, which uses that stored transform if it was recorded earlier in the same frame and
 * otherwise rebuilds one from the body yaw. Saved poses are cleared at the end of every level
 * render, so a pose recorded after that point is dropped before it is ever used.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/// Renderiza a nuvem 3D em volta do player no Gear 5. A malha vem de
/// `models/gear5_cloud.bin` (gzip): um int com a quantidade de quads e, pra
/// cada quad, [FLOATS_PER_CLOUD] floats: 3..14 os 4 vértices, 15 a brancura,
/// 16 o índice de revelação. Todas as nuvens saem num único draw call.
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class Gear5Clouds {

    private static final ResourceLocation CLOUD_MODEL_LOCATION =
            new ResourceLocation("voidcentury", "models/gear5_cloud.bin");

    private static final ResourceLocation CLOUD_TEXTURE_LOCATION =
            new ResourceLocation("voidcentury", "textures/entities/gear5/cloud_white.png");

    /**
     * Quad stride: offsets 3 to 14 hold four xyz vertices and 15 and 16 the per-quad values;
     * offsets 0 to 2 are not read.
     */
    private static final int FLOATS_PER_CLOUD = 17;

    // Deslocamentos dentro de cada quad
    private static final int OFF_VERTICES = 3;
    private static final int OFF_WHITENESS = 15;
    private static final int OFF_ORDER_INDEX = 16;

    // Sobe a nuvem até y=1.501 e espelha/escala a malha.
    private static final Matrix4f BASE_TRANSFORM = new Matrix4f()
            .translate(0f, 1.501f, 0f)
            .scale(-1.0666667f);

    /**
     * Null until the first successful load; loadFailed then stops any retry, so one bad file
     * disables clouds until restart.
     */
    private static float[] cloudData;
    private static boolean loadFailed;
    /// Transform do corpo por player, gravado durante o render do modelo e
    /// descartado ao fim de cada frame.
    private static final Map<Integer, Matrix4f> savedPoseTransforms = new HashMap<>();
    /// Amplitude do deslocamento ondulado que dá vida à nuvem.
    private static final float WAVE_AMPLITUDE = 0.035f;

    private Gear5Clouds() {
    }

    /**
     * Keyed by entity id; a later call for the same player in the same frame replaces the earlier
     * transform.
     */
    public static void recordPlayerPose(LivingEntity living, PoseStack poseStack, EntityModel<?> model) {
        if (!(living instanceof Player player)) return;
        if (Gear5Fade.getVisibleProgress(player) < 0f) return; // só com a transformação ativa
        // A perspective projection has m33 equal to 0 and an orthographic one has 1, so renders
        // under an orthographic projection record nothing.
        if (RenderSystem.getProjectionMatrix().m33() != 0.0f) return; // só com projeção em perspectiva

        // Copied, because the pose stack's matrix keeps changing after this call.
        var transform = new Matrix4f(poseStack.m_85850_().m_252922_());
        // Parte do corpo; sem HumanoidModel, busca no renderer do player
        ModelPart part = model instanceof HumanoidModel<?> humanoid
                ? humanoid.f_102810_ : findPlayerModelPart(player);
        if (part != null) {
            transform.mul(getPartTransform(part));
        }
        savedPoseTransforms.put(player.m_19879_(), transform);
    }

    private static ModelPart findPlayerModelPart(Player player) {
        var renderer = Minecraft.m_91087_().m_91290_().m_114382_(player);
        return renderer instanceof LivingEntityRenderer<?, ?> livingRenderer
                && livingRenderer.m_7200_() instanceof HumanoidModel<?> humanoid
                ? humanoid.f_102810_ : null;
    }

    /**
     * Applies the part's current transform to a fresh pose stack, then multiplies by the inverse
     * of its stored pose (translation in pixels divided by 16, rotation in ZYX order), leaving
     * only the part's offset from that pose.
     */
    private static Matrix4f getPartTransform(ModelPart part) {
        var pose = new PoseStack();
        part.m_104299_(pose);
        var modelPose = part.m_233566_();
        var partPose = new Matrix4f()
                .translate(modelPose.f_171405_ / 16f, modelPose.f_171406_ / 16f, modelPose.f_171407_ / 16f)
                .rotate(new Quaternionf().rotationZYX(modelPose.f_171410_, modelPose.f_171409_, modelPose.f_171408_));
        return new Matrix4f(pose.m_85850_().m_252922_()).mul(partPose.invert());
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Runs once per frame, at this stage only, so the poses recorded during entity rendering
        // are already available.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;

        Minecraft minecraft = Minecraft.m_91087_();
        // With no level loaded, stale poses are dropped here, since the clear at the end is never
        // reached.
        if (minecraft.f_91073_ == null) {
            savedPoseTransforms.clear();
            return;
        }

        MultiBufferSource.BufferSource bufferSource = null;
        RenderType renderType = RenderType.m_110458_(CLOUD_TEXTURE_LOCATION);

        for (Player player : minecraft.f_91073_.m_6907_()) {
            float fadeProgress = Gear5Fade.getVisibleProgress(player);
            if (fadeProgress < 0f) continue; // só com a transformação ativa
            // Na primeira pessoa a nuvem do próprio player não é desenhada.
            if (player == minecraft.f_91074_ && minecraft.f_91066_.m_92176_().m_90612_()) continue;

            // Loaded lazily, so the file is read only once some player needs clouds; a null result
            // stays null for good, so the loop stops.
            float[] cloud = loadCloudData();
            if (cloud == null) break;

            // The buffer source is fetched only when something will be drawn, and all players
            // share one render type so a single end-batch call draws them together.
            if (bufferSource == null) {
                bufferSource = minecraft.m_91269_().m_110104_();
            }
            drawClouds(
                    player,
                    fadeProgress,
                    event.getPartialTick(),
                    event.getCamera().m_90583_(),
                    event.getPoseStack().m_85850_().m_252922_(),
                    bufferSource.m_6299_(renderType),
                    cloud);
        }

        if (bufferSource != null) {
            bufferSource.m_109912_(renderType);
        }
        // Poses gravadas valem só para o frame atual.
        savedPoseTransforms.clear();
    }

    /**
     * Each quad is transformed by one local matrix that maps mesh space to camera-relative world
     * space.
     */
    private static void drawClouds(Player player, float fadeProgress, float partialTick,
                                   Vec3 cameraPosition, Matrix4f worldPose, VertexConsumer buffer,
                                   float[] cloud) {
        var saved = savedPoseTransforms.get(player.m_19879_());
        Matrix4f local;
        if (saved != null) {
            // Usa o transform do corpo gravado no render do modelo.
            local = new Matrix4f(saved).mul(BASE_TRANSFORM);
        } else {
            // Sem pose gravada: orienta pelo yaw do corpo interpolado.
            float yawRadians = (float) Math.toRadians(Mth.m_14189_(partialTick, player.f_20884_, player.f_20883_));
            // The mesh is placed at the player's interpolated position relative to the camera.
            Vec3 worldPosition = player.m_20318_(partialTick).m_82546_(cameraPosition);
            Matrix4f orientation = new Matrix4f(
                    -Mth.m_14089_(yawRadians), 0, -Mth.m_14031_(yawRadians), 0,
                    0, 1, 0, 0,
                    -Mth.m_14031_(yawRadians), 0, Mth.m_14089_(yawRadians), 0,
                    0, 0, 0, 1);
            // m_20206_() divided by 1.8 sets the scale: 1.8 keeps size 1, 0.9 halves it.
            local = new Matrix4f(worldPose)
                    .translate((float) worldPosition.f_82479_, (float) worldPosition.f_82480_, (float) worldPosition.f_82481_)
                    .mul(orientation)
                    .scale(player.m_20206_() / 1.8f);
        }
        // One normal for every vertex: world up rotated by the pose's 3x3 part.
        Vector3f normal = new Matrix3f(worldPose).transform(new Vector3f(0, 1, 0)).normalize();

        // Quads appear in order as the fade advances; at progress 0.5 the limit is 0.525, at 1.0
        // it is 1.05, so indexes slightly above 1 still show.
        float revealLimit = fadeProgress * 1.05f;
        // Entity id offsets the phase so players do not wave in sync; tick 100, partial 0.5, id 42
        // gives 8.04 plus 42, that is 50.04.
        float wavePhase = (player.f_19797_ + partialTick) * 0.08f + player.m_19879_();
        Vector3f pos = new Vector3f();

        for (int base = 0; base < cloud.length; base += FLOATS_PER_CLOUD) {
            if (cloud[base + OFF_ORDER_INDEX] > revealLimit) continue;
            float whiteness = cloud[base + OFF_WHITENESS];
            // Cor quase branca, mais clara quanto maior a brancura.
            float t = 0.40f + 0.60f * whiteness;
            float r = Mth.m_14179_(t, 0.880f, 0.980f);
            float g = Mth.m_14179_(t, 0.870f, 0.980f);
            float b = Mth.m_14179_(t, 0.910f, 0.980f);
            for (int vertex = 0; vertex < 4; vertex++) {
                // Vertex 2 of a quad starts at base plus 3 plus 6, that is base plus 9.
                int at = base + OFF_VERTICES + vertex * 3;
                // Wobble runs in mesh space before the transform, so its amplitude is scaled along
                // with the mesh.
                local.transformPosition(wobble(pos.set(cloud[at], cloud[at + 1], cloud[at + 2]), wavePhase));
                buffer.m_5483_(pos.x, pos.y, pos.z)
                        .m_85950_(r, g, b, 1.0f)
                        .m_7421_(0.5f, 0.5f)
                        .m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(0xF000F0)
                        .m_5601_(normal.x, normal.y, normal.z)
                        .m_5752_();
            }
        }
    }

    /**
     * Moves the point in place and returns it; each axis shifts by at most WAVE_AMPLITUDE, and its
     * sine depends on the other two coordinates so nearby vertices move differently.
     */
    private static Vector3f wobble(Vector3f point, float wavePhase) {
        float x = point.x, y = point.y, z = point.z;
        return point.add(
                WAVE_AMPLITUDE * Mth.m_14031_(wavePhase * 1.3f + y * 3.1f + z * 1.7f),
                WAVE_AMPLITUDE * Mth.m_14031_(wavePhase * 1.1f + x * 2.3f + z * 2.9f),
                WAVE_AMPLITUDE * Mth.m_14031_(wavePhase * 1.5f + x * 1.9f + y * 2.7f));
    }

    /**
     * Expects a gzip stream holding a big-endian int count followed by count times 17 big-endian
     * floats.
     */
    private static float[] loadCloudData() {
        if (cloudData != null || loadFailed) return cloudData;
        try (InputStream raw = Minecraft.m_91087_().m_91098_().m_215595_(CLOUD_MODEL_LOCATION);
             DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(raw)))) {
            int count = in.readInt();
            float[] data = new float[count * FLOATS_PER_CLOUD];
            for (int i = 0; i < data.length; i++) {
                data[i] = in.readFloat();
            }
            cloudData = data;
        } catch (Exception e) {
            // A short file, a negative count or a missing resource all land here, leaving
            // cloudData null.
            loadFailed = true;
            VoidCenturyMod.LOGGER.warn("[gear5] nuvem 3D nao carregou: {}", e.toString());
        }
        return cloudData;
    }
}
