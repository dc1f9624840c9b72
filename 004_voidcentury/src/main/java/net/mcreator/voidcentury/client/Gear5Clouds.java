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
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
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

/**
 * Draws a cloud of warm-white puffs around each Gear 5 player.
 *
 * <p>The model file is a gzip stream of {@code [int count][17 floats × count]}. Per cloud, floats
 * 3 to 14 are the four quad corners (x, y, z each), float 15 is its brightness and float 16 the
 * fade level at which it appears, so the clouds show up one by one as the form fades in.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class Gear5Clouds {

    /** gzip'd cloud model. */
    private static final ResourceLocation CLOUD_DATA_LOCATION = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(364));
    /** Cloud sprite texture. */
    private static final ResourceLocation CLOUD_TEXTURE = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(365));

    private static final int FLOATS_PER_CLOUD = 17;

    /** Places the cloud model in the body part's space: lifted by 1.501 and scaled by -16/15 on every axis. */
    private static final Matrix4f CLOUD_TRANSFORM = new Matrix4f().translate(0f, 1.501f, 0f).scale(-1.0666667f);

    private static float[] cloudData; // [FLOATS_PER_CLOUD * count]
    private static boolean loadFailed; // give up after one warning instead of retrying every frame

    /**
     * Model-to-camera transforms per entity id, recorded by {@link #cacheModelMatrix} when the
     * entity is drawn and cleared after every frame.
     */
    private static final Map<Integer, Matrix4f> entityTransforms = new HashMap<>();
    private static final float WAVE_AMPLITUDE = 0.035f;

    private Gear5Clouds() {
    }

    /**
     * The player whose stand-in entity (a morph) is being drawn, and that entity: set by MorphRenderer around the
     * draw, moved in from 001's TrailRenderer (its other version) for GomuArmPoser and KaidouColorMixin.
     */
    private static Player currentPlayer;
    private static Object currentSource;

    public static void setCurrentPlayer(Player player, Object source) {
        currentPlayer = player;
        currentSource = source;
    }

    /** Compares by reference; a null source never matches. */
    public static boolean isCurrentSource(Object source) {
        return source != null && source == currentSource;
    }

    public static Player getCurrentPlayer(Object source) {
        return isCurrentSource(source) ? currentPlayer : null;
    }

    /** The height of the model's origin above the feet, taken off a recorded bone matrix (001's TrailRenderer). */
    private static final float MODEL_Y_OFFSET = 1.4071876f;

    /**
     * Records, from 001's bone layer, the drawn matrix of the current morph's player at the bone pivot (in blocks),
     * scaled to the model, in place of its body transform for this frame; only in a world-space pass, only while
     * the player shows the clouds. Moved in from 001's TrailRenderer (its other version).
     */
    public static void recordPlayerMatrix(Object source, Matrix4f m, float dx, float dy, float dz, float s) {
        Player player = getCurrentPlayer(source);
        if (player == null || Gear5Fade.currentFade(player) < 0f) return;
        recordEntityMatrix(player, m, dx, dy, dz, s);
    }

    /** The same for an entity drawn by a GeckoLib renderer with the marker bone (from 001's TrailRenderer). */
    public static void recordEntityMatrix(Entity entity, Matrix4f m, float dx, float dy, float dz, float s) {
        if (RenderSystem.getProjectionMatrix().m33() != 0f) return;
        // s = 0.9375 gives q = 1; z is negated to match the clouds' mirrored space.
        float q = s / 0.9375f;
        entityTransforms.put(entity.m_19879_(),
                new Matrix4f(m).translate(dx, dy, dz).scale(q, q, -q).translate(0f, -MODEL_Y_OFFSET, 0f));
    }

    /** The model-to-camera transform recorded for that entity this frame, or null. */
    public static Matrix4f recordedTransform(Entity entity) {
        return entityTransforms.get(entity.m_19879_());
    }

    /** The player shows the Gear 5 clouds (001's trail) now. */
    public static boolean isTrailing(Player player) {
        return Gear5Fade.currentFade(player) >= 0f;
    }

    /**
     * Caches the model-to-camera transform of a Gear 5 player for this frame, with the body part's
     * pose applied. The matrix is copied because the pose stack entry is reused.
     */
    public static void cacheModelMatrix(LivingEntity entity, PoseStack poseStack, EntityModel<?> model) {
        if (!(entity instanceof Player player) || Gear5Fade.currentFade(player) < 0f
                || RenderSystem.getProjectionMatrix().m33() != 0f) return; // m33 is zero in perspective
        // Copied because the pose stack entry is changed again after this call returns.
        Matrix4f transform = new Matrix4f(poseStack.m_85850_().m_252922_());
        ModelPart body = model instanceof HumanoidModel<?> humanoid ? humanoid.f_102810_ : bodyFromRenderer(player);
        // Without a body part the raw entity transform is cached, with no pose applied.
        if (body != null) transform.mul(partToMatrix(body));
        entityTransforms.put(player.m_19879_(), transform);
    }

    /** Looks up the body part through the player's renderer when the given model is not humanoid. */
    private static ModelPart bodyFromRenderer(Player player) {
        EntityRenderer<? super Player> renderer = Minecraft.m_91087_().m_91290_().m_114382_(player);
        if (renderer instanceof LivingEntityRenderer<?, ?> livingRenderer
                && livingRenderer.m_7200_() instanceof HumanoidModel<?> humanoid) return humanoid.f_102810_;
        return null;
    }

    /** Transform that takes the part from its initial pose to its current pose. */
    private static Matrix4f partToMatrix(ModelPart part) {
        PoseStack pose = new PoseStack();
        part.m_104299_(pose);
        PartPose initial = part.m_233566_();
        Matrix4f initialTransform = new Matrix4f()
                .translate(initial.f_171405_ / 16f, initial.f_171406_ / 16f, initial.f_171407_ / 16f)
                .rotate(new Quaternionf().rotationZYX(initial.f_171410_, initial.f_171409_, initial.f_171408_));
        // The current part transform times the inverse of the initial pose leaves only the part's
        // movement away from its rest pose.
        return new Matrix4f(pose.m_85850_().m_252922_()).mul(initialTransform.invert());
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Drawn once per frame after entities, so every transform cached while the players were
        // drawn is available.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            // Cleared even with no level, so transforms never last past a frame.
            entityTransforms.clear();
            return;
        }

        MultiBufferSource.BufferSource buffers = null;
        RenderType type = RenderType.m_110458_(CLOUD_TEXTURE);

        for (Player player : mc.f_91073_.m_6907_()) {
            float fade = Gear5Fade.currentFade(player);
            // The local player is skipped in first-person view.
            if (fade < 0f || (player == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_())) continue;
            float[] data = loadCloudData();
            // If the model cannot be loaded no player can be drawn, so the loop stops.
            if (data == null) break;
            // Created only when a cloud is actually drawn and flushed only in that case.
            if (buffers == null) buffers = mc.m_91269_().m_110104_();

            drawClouds(player, fade, event.getPartialTick(), event.getCamera().m_90583_(),
                    event.getPoseStack().m_85850_().m_252922_(), buffers.m_6299_(type), data);
        }
        if (buffers != null) buffers.m_109912_(type);
        // Entity ids are only valid for one frame here; stale transforms must not carry over.
        entityTransforms.clear();
    }

    private static void drawClouds(Player player, float fade, float pt, Vec3 camera, Matrix4f camToCamera,
                                   VertexConsumer buffer, float[] data) {
        // Use the transform cached while the model was drawn; otherwise build one from the
        // interpolated position and body rotation.
        Matrix4f modelMatrix = entityTransforms.get(player.m_19879_());
        Matrix4f transform;
        if (modelMatrix != null) {
            transform = new Matrix4f(modelMatrix).mul(CLOUD_TRANSFORM);
        } else {
            // Fallback when no transform was cached, such as for a player culled while the model
            // was drawn: the body yaw is interpolated and the player height scales the cloud, so a
            // player 0.9 high gets half-size clouds.
            float bodyRot = (float) Math.toRadians(Mth.m_14189_(pt, player.f_20884_, player.f_20883_));
            Vec3 position = player.m_20318_(pt).m_82546_(camera);
            Matrix4f rotation = new Matrix4f(
                    -Mth.m_14089_(bodyRot), 0, -Mth.m_14031_(bodyRot), 0,
                    0, 1, 0, 0,
                    -Mth.m_14031_(bodyRot), 0, Mth.m_14089_(bodyRot), 0,
                    0, 0, 0, 1);
            transform = new Matrix4f(camToCamera).translate((float) position.f_82479_, (float) position.f_82480_, (float) position.f_82481_).mul(rotation)
                    .scale(player.m_20206_() / 1.8f);
        }

        // Every vertex gets the view's up direction as its normal.
        Vector3f lookUp = new Matrix3f(camToCamera).transform(new Vector3f(0, 1, 0)).normalize();
        // Multiplying by 1.05 means that at full fade 1 every cloud with a threshold up to 1.05 is
        // shown.
        float reveal = fade * 1.05f;
        // Per-player phase so that several players' clouds do not move in unison.
        float time = (player.f_19797_ + pt) * 0.08f + player.m_19879_();
        Vector3f pos = new Vector3f();

        for (int i = 0; i < data.length; i += FLOATS_PER_CLOUD) {
            // Clouds whose appearance threshold is above the current reveal level are left out.
            if (data[i + 16] > reveal) continue;
            // Brightness 0 to 1 is mapped to 0.4 to 1, so even the darkest cloud is not black; at
            // 0.4 the red becomes about 0.92.
            float b = 0.4f + 0.6f * data[i + 15];
            float r = Mth.m_14179_(b, 0.88f, 0.98f);
            float g = Mth.m_14179_(b, 0.87f, 0.98f);
            float bl = Mth.m_14179_(b, 0.91f, 0.98f);
            for (int v = 0; v < 4; v++) {
                // Corners start at float 3 of each cloud and take 3 floats apiece.
                int o = i + 3 + v * 3;
                // The wobble is applied in model space, before the transform.
                transform.transformPosition(waveOffset(pos.set(data[o], data[o + 1], data[o + 2]), time));
                buffer.m_5483_(pos.x, pos.y, pos.z)
                        .m_85950_(r, g, bl, 1f)
                        .m_7421_(0.5f, 0.5f)
                        .m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(15728880) // full brightness
                        .m_5601_(lookUp.x, lookUp.y, lookUp.z)
                        .m_5752_();
            }
        }
    }

    /** Shifts a point by a small sine wobble that depends on its position and the time. */
    private static Vector3f waveOffset(Vector3f p, float t) {
        float x = p.x; float y = p.y; float z = p.z;
        return p.add(
                WAVE_AMPLITUDE * Mth.m_14031_(t * 1.3f + y * 3.1f + z * 1.7f),
                WAVE_AMPLITUDE * Mth.m_14031_(t * 1.1f + x * 2.3f + z * 2.9f),
                WAVE_AMPLITUDE * Mth.m_14031_(t * 1.5f + x * 1.9f + y * 2.7f));
    }

    /** Parses the gzip'd model once and caches the floats. */
    private static float[] loadCloudData() {
        // After one failure this returns null for good rather than reading the file again every
        // frame.
        if (cloudData != null || loadFailed) return cloudData;
        try (InputStream raw = Minecraft.m_91087_().m_91098_().m_215595_(CLOUD_DATA_LOCATION);
             DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(raw)))) {
            // The cloud count comes from the file header; a truncated file throws and ends up
            // counted as a failed load.
            float[] floats = new float[FLOATS_PER_CLOUD * in.readInt()];
            for (int i = 0; i < floats.length; i++) floats[i] = in.readFloat();
            cloudData = floats;
        } catch (Exception e) {
            loadFailed = true;
            VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(363), e.toString());
        }
        return cloudData;
    }
}
