/*
 * Draws a glowing, wobbling shape around players and selected entities from quad data loaded out
 * of gzipped resources. During entity rendering, the record and capture methods store model
 * matrices, while renderCurrentPlayer, renderEntityTrail and renderEntityRing draw at once. At
 * AFTER_ENTITIES, onRenderLevel draws each remaining player whose strength is not negative,
 * falling back to a matrix built from position and yaw. It then drains the entity matrices and
 * clears the per-frame state. Strength fades in from when markTrailing first saw the id.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import virtuoel.pehkui.api.ScaleTypes;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class TrailRenderer {

    /**
     * TRAIL_TEXTURE and RING_TEXTURE name float data read by loadFloatData. Only GLOW_TEXTURE
     * builds the render type.
     */
    private static final ResourceLocation TRAIL_TEXTURE = new ResourceLocation(JarIntegrity.getString(72), JarIntegrity.getString(858));

    private static final ResourceLocation GLOW_TEXTURE = new ResourceLocation(JarIntegrity.getString(72), JarIntegrity.getString(859));

    /**
     * Each record has 17 floats: indices 3 to 14 hold four corners of three floats each, index 15
     * holds a shade factor and index 16 an age compared with maxAge.
     */
    private static final int FLOATS_PER_RECORD = 17;

    /**
     * 1.0666667 is 1/0.9375, the factor that s / 0.9375f gives in the record methods when s is 1.
     * Here the negative sign flips all three axes.
     */
    private static final Matrix4f BASE_TRANSFORM =
            new Matrix4f().translate(0f, 1.501f, 0f).scale(-1.0666667f);

    private static final ResourceLocation RING_TEXTURE = new ResourceLocation(JarIntegrity.getString(72), JarIntegrity.getString(860));
    /**
     * Also holds the empty array from a failed load, so a missing resource is never read again.
     */
    private static final Map<ResourceLocation, float[]> FLOAT_CACHE = new HashMap<>();
    private static final Map<Integer, Matrix4f> PLAYER_MATRICES = new HashMap<>();

    private TrailRenderer() {
    }

    public static void captureTrailMatrix(LivingEntity entity, PoseStack stack, EntityModel<?> model) {
        if (!(entity instanceof Player player)) return;
        if (getTrailStrength(player) < 0) return;
        // Only perspective projections, whose m33 is 0, are recorded; orthographic ones have an
        // m33 of 1 and are skipped.
        if (RenderSystem.getProjectionMatrix().m33() != 0f) return;
        // Players meeting shouldTrail get no captured matrix, so renderPlayerTrail builds theirs
        // with the ScaleTypes.MODEL_HEIGHT scale instead.
        if (shouldTrail(player)) return;
        Matrix4f m = new Matrix4f(stack.m_85850_().m_252922_());
        // The current model's part is preferred, and the renderer's HumanoidModel part is the
        // fallback. When neither exists, only BASE_TRANSFORM is added to the pose matrix.
        ModelPart part = model instanceof HumanoidModel<?> hm ? hm.f_102810_ : getPlayerModelPart(player);
        if (part != null) m.mul(partToMatrix(part));
        applyPartPose(m, getPlayerModelPart(player));
        PLAYER_MATRICES.put(player.m_19879_(),
                m.mul(BASE_TRANSFORM));
    }

    /**
     * Stores nothing unless n is the token paired through setCurrentPlayer. With s of 0.9375, q is
     * 1, so only z is flipped before the model is lowered by MODEL_Y_OFFSET.
     */
    public static void recordPlayerMatrix(Object n, Matrix4f m, float dx, float dy, float dz, float s) {
        Player player = getCurrentPlayer(n);
        if (player == null || getTrailStrength(player) < 0) return;
        if (RenderSystem.getProjectionMatrix().m33() != 0f) return;
        float q = s / 0.9375f;
        PLAYER_MATRICES.put(player.m_19879_(),
                new Matrix4f(m).translate(dx, dy, dz).scale(q, q, -q).translate(0f, -MODEL_Y_OFFSET, 0f));
    }

    /**
     * Rotates by r[1] about the horizontal axis (m_14089_(r[0]), 0, m_14031_(r[0])), pivoting
     * 0.375 above the origin. A null part or null array leaves m unchanged.
     */
    private static void applyPartPose(Matrix4f m, ModelPart part) {
        float[] r = part == null ? null : PartRotations.getPartRotations(part);
        if (r == null) return;
        float pivot = 0.375f;
        m.translate(0, pivot, 0)
                .rotate(new Quaternionf().rotationAxis(r[1], Mth.m_14089_(r[0]), 0, Mth.m_14031_(r[0])))
                .translate(0, -pivot, 0);
    }

    /**
     * True only while FadeTracker reports a negative progress, markTrailing holds the id and the
     * form is at least 1.0.
     */
    private static boolean shouldTrail(Player player) {
        return FadeTracker.getSeenFadeProgress(player) < 0
                && LOGIN_TIMES.containsKey(player.m_19879_()) && AbilityHelper.getPlayerForm(player) >= 1.0;
    }

    private static ModelPart getPlayerModelPart(Player player) {
        return Minecraft.m_91087_().m_91290_().m_114382_(player)
                instanceof LivingEntityRenderer<?, ?> lr
                && lr.m_7200_() instanceof HumanoidModel<?> hm ? hm.f_102810_ : null;
    }

    /**
     * Multiplies the part's full transform from m_104299_ by the inverse of its m_233566_ pose,
     * whose offsets are divided by 16 and whose rotation is applied in Z-Y-X order. What remains
     * is the difference from that pose.
     */
    private static Matrix4f partToMatrix(ModelPart part) {
        PoseStack tmp = new PoseStack();
        part.m_104299_(tmp);
        PartPose pose = part.m_233566_();
        Matrix4f t = new Matrix4f()
                .translate(pose.f_171405_ / 16f, pose.f_171406_ / 16f, pose.f_171407_ / 16f)
                .rotate(new Quaternionf().rotationZYX(pose.f_171410_, pose.f_171409_, pose.f_171408_));
        return new Matrix4f(tmp.m_85850_().m_252922_()).mul(t.invert());
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // With no level loaded, all stored matrices are dropped so that nothing from a previous
        // world is drawn later.
        if (mc.f_91073_ == null) {
            PLAYER_MATRICES.clear();
            renderedPlayerIds.clear();
            entityTransforms.clear();
            return;
        }
        MultiBufferSource.BufferSource source = null;
        RenderType type = RenderType.m_110458_(GLOW_TEXTURE);
        for (Player player : mc.f_91073_.m_6907_()) {
            float strength = getTrailStrength(player);
            // Players that renderCurrentPlayer already drew this frame are skipped here, so none
            // is drawn twice.
            if (strength < 0f || renderedPlayerIds.contains(player.m_19879_())) continue;
            if (player == mc.f_91074_ && ClientHelper.isAttackBlocked()) continue;
            if (EntityChecks.isHidden(player.m_20148_())) continue;
            float[] data = getFloatData(TRAIL_TEXTURE);
            // An empty array is cached, so no later player can succeed either.
            if (data.length == 0) break;
            // The buffer source is fetched only when something will be drawn, then flushed for
            // this type at the end.
            if (source == null) source = mc.m_91269_().m_110104_();
            renderPlayerTrail(player, strength, event.getPartialTick(), event.getCamera().m_90583_(),
                    event.getPoseStack().m_85850_().m_252922_(), source.m_6299_(type), data);
        }
        if (!entityTransforms.isEmpty()) {
            float[] data = getFloatData(TRAIL_TEXTURE);
            if (data.length > 0) {
                if (source == null) source = mc.m_91269_().m_110104_();
                // The pose rotation applied to +Y and then normalized becomes every vertex's
                // normal.
                Vector3f up = new Matrix3f(event.getPoseStack().m_85850_().m_252922_())
                        .transform(new Vector3f(0, 1, 0)).normalize();
                for (var e : entityTransforms.entrySet()) {
                    // Recorded entities are drawn at the full MAX_AGE, with no fade-in.
                    emitTrailVertices(data, e.getValue(), up, MAX_AGE, trailPhase(e.getKey(), event.getPartialTick()),
                            SCALE_OFFSET, isExcluded(e.getKey()), source.m_6299_(type));
                }
            }
            entityTransforms.clear();
        }
        if (source != null) {
            source.m_109912_(type);
        }
        PLAYER_MATRICES.clear();
        renderedPlayerIds.clear();
    }

    /**
     * Maps each entity id to the Util.m_137550_ value from when markTrailing first marked it.
     */
    private static final Map<Integer, Long> LOGIN_TIMES = new ConcurrentHashMap<>();

    private static final float FADE_TICKS = 900f;

    /**
     * Strength times this value sets the age cutoff for records.
     */
    private static final float MAX_AGE = 1.05f;

    private static final float MODEL_Y_OFFSET = 1.4071876f;

    public static void markTrailing(int entityId, boolean trailing) {
        if (trailing) {
            // putIfAbsent keeps the first start value, so repeated true calls do not restart the
            // fade.
            LOGIN_TIMES.putIfAbsent(entityId, Util.m_137550_());
        } else {
            LOGIN_TIMES.remove(entityId);
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        LOGIN_TIMES.clear();
    }

    /**
     * Gives -1 when m_20145_ is true, when the id is unmarked, or when FruitRules disables the
     * fruit. Otherwise it gives the elapsed time over 900, capped at 1; for example, 450 elapsed
     * gives 0.5. The larger of that and FadeTracker's progress wins.
     */
    private static float getTrailStrength(Player player) {
        Long login = player.m_20145_() ? null : LOGIN_TIMES.get(player.m_19879_());
        if (login != null && FruitRules.disablesTrail(AbilityHelper.getDevilFruit(player))) {
            login = null;
        }
        float manual = login == null ? -1f : Math.min(1f, (Util.m_137550_() - login) / FADE_TICKS);
        return Math.max(FadeTracker.getSeenFadeProgress(player), manual);
    }

    public static void recordEntityMatrix(Entity entity, Matrix4f m, float dx, float dy, float dz, float s) {
        if (RenderSystem.getProjectionMatrix().m33() != 0f) return;
        float q = s / 0.9375f;
        entityTransforms.put(entity,
                new Matrix4f(m).translate(dx, dy, dz).scale(q, q, -q).translate(0, -MODEL_Y_OFFSET, 0));
    }

    private static final Set<Integer> renderedPlayerIds = new HashSet<>();
    /**
     * Keys are compared by identity, so distinct entity objects never share an entry.
     */
    private static final Map<Entity, Matrix4f> entityTransforms = new IdentityHashMap<>();
    private static Player currentPlayer;
    private static Object currentSource;

    /**
     * getCurrentPlayer returns this player only to callers passing the same object n.
     */
    public static void setCurrentPlayer(Player player, Object n) {
        currentPlayer = player;
        currentSource = n;
    }

    public static boolean isCurrentSource(Object n) {
        return n != null && n == currentSource;
    }

    public static Player getCurrentPlayer(Object n) {
        return isCurrentSource(n) ? currentPlayer : null;
    }

    public static boolean isTrailing(Player player) {
        return LOGIN_TIMES.containsKey(player.m_19879_());
    }

    public static void renderCurrentPlayer(Matrix4f m, Vector3f up, float s,
                                           float partialTick, MultiBufferSource source) {
        Player player = currentPlayer;
        // A null player gives strength -1 and an empty array, so the method returns before player
        // is dereferenced.
        float strength = player == null ? -1f : getTrailStrength(player);
        float[] data = strength < 0 ? new float[0] : getFloatData(TRAIL_TEXTURE);
        if (data.length == 0) return;
        renderedPlayerIds.add(player.m_19879_());
        // At strength 0.5, only records with an age up to 0.525 are drawn.
        emitTrailVertices(data, new Matrix4f(m).scale(s, s, -s).translate(0, -MODEL_Y_OFFSET, 0), up,
                strength * MAX_AGE, trailPhase(player, partialTick), SCALE_OFFSET, isExcluded(player),
                source.m_6299_(RenderType.m_110458_(GLOW_TEXTURE)));
    }

    private static void renderPlayerTrail(Player player, float strength, float partialTick, Vec3 camera,
                                          Matrix4f projection, VertexConsumer consumer, float[] data) {
        Matrix4f m = PLAYER_MATRICES.get(player.m_19879_());
        if (m != null) {
            m = new Matrix4f(m);
        } else {
            // Fallback when no matrix was captured: yaw is interpolated between f_20884_ and
            // f_20883_, and the position is made relative to the camera.
            float yaw = (float) Math.toRadians(Mth.m_14189_(partialTick, player.f_20884_, player.f_20883_));
            Vec3 pos = player.m_20318_(partialTick).m_82546_(camera);
            Matrix4f rot = new Matrix4f(-Mth.m_14089_(yaw), 0, -Mth.m_14031_(yaw), 0, 0, 1, 0, 0,
                    -Mth.m_14031_(yaw), 0, Mth.m_14089_(yaw), 0, 0, 0, 0, 1);
            // A player of height 1.8 gets a scale of 1.
            float scale = shouldTrail(player) ? ScaleTypes.MODEL_HEIGHT.getScaleData(player).getScale(partialTick)
                    : player.m_20206_() / 1.8f;
            m = new Matrix4f(projection)
                    .translate((float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
                    .mul(rot).scale(scale);
        }

        Vector3f up = new Matrix3f(projection).transform(new Vector3f(0, 1, 0)).normalize();
        emitTrailVertices(data, m, up, strength * MAX_AGE, trailPhase(player, partialTick), SCALE_OFFSET,
                isExcluded(player), consumer);
    }

    public static void renderEntityTrail(Entity entity, Matrix4f model, Vector3f up, float hitboxScale,
                                         float partialTick, MultiBufferSource source) {
        float[] data = getFloatData(TRAIL_TEXTURE);
        if (data.length == 0) return;
        Matrix4f m = new Matrix4f(model).scale(hitboxScale, hitboxScale, -hitboxScale);
        emitTrailVertices(data, m, up, MAX_AGE, trailPhase(entity, partialTick), SCALE_OFFSET,
                isExcluded(currentPlayer != null ? currentPlayer : entity),
                source.m_6299_(RenderType.m_110458_(GLOW_TEXTURE)));
    }

    public static void renderEntityRing(Entity entity, Matrix4f model, Vector3f up, float hitboxScale, boolean flip,
                                        float partialTick, MultiBufferSource source) {
        float[] data = getFloatData(RING_TEXTURE);
        if (data.length == 0) return;
        // flip mirrors x and adds 7 to the phase, so a flipped ring wobbles out of step with an
        // unflipped one, with a smaller amplitude than SCALE_OFFSET.
        Matrix4f m = new Matrix4f(model).scale(flip ? -hitboxScale : hitboxScale, hitboxScale, -hitboxScale);
        emitTrailVertices(data, m, up, MAX_AGE, trailPhase(entity, partialTick) + (flip ? 7 : 0),
                0.010500001f, isExcluded(currentPlayer != null ? currentPlayer : entity),
                source.m_6299_(RenderType.m_110458_(GLOW_TEXTURE)));
    }

    /**
     * For example, f_19797_ 100, partialTick 0.5 and id 7 give 8.04 + 7 = 15.04. Adding the id
     * keeps different entities out of step.
     */
    private static float trailPhase(Entity entity, float partialTick) {
        return (entity.f_19797_ + partialTick) * 0.08f + entity.m_19879_();
    }

    /**
     * Set.of rejects duplicates, so these twelve strings must all differ or class initialization
     * fails.
     */
    private static final Set<String> TRAIL_ITEMS = Set.of(
            JarIntegrity.getString(861), JarIntegrity.getString(862), JarIntegrity.getString(863), JarIntegrity.getString(864),
            JarIntegrity.getString(865), JarIntegrity.getString(866),
            JarIntegrity.getString(867), JarIntegrity.getString(868), JarIntegrity.getString(869), JarIntegrity.getString(870),
            JarIntegrity.getString(871), JarIntegrity.getString(872));

    private static final Set<String> TRAIL_ENTITY_IDS = Set.of(
            JarIntegrity.getString(873), JarIntegrity.getString(874), JarIntegrity.getString(419));

    private static final float SCALE_OFFSET = 0.035f;

    /**
     * For a player, the path of the AbilityHelper.getDevilFruit stack must end with one of
     * TRAIL_ITEMS; for any other entity, its type path must equal one of TRAIL_ENTITY_IDS. An
     * empty stack, a null entity or a missing key gives false. True selects the fixed colors in
     * emitTrailVertices.
     */
    static boolean isExcluded(Entity entity) {
        ResourceLocation id;
        if (entity instanceof Player player) {
            ItemStack fruit = AbilityHelper.getDevilFruit(player);
            id = fruit.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(fruit.m_41720_());
            return id != null && TRAIL_ITEMS.stream().anyMatch(id.m_135815_()::endsWith);
        }
        id = entity == null ? null : ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return id != null && TRAIL_ENTITY_IDS.contains(id.m_135815_());
    }

    private static void emitTrailVertices(float[] data, Matrix4f projection, Vector3f up,
                                          float maxAge, float phase, float scaleOffset, boolean fruitTrail,
                                          VertexConsumer consumer) {
        Vector3f v = new Vector3f();
        for (int i = 0; i < data.length; i += FLOATS_PER_RECORD) {
            if (data[i + 16] > maxAge) continue;

            // Maps data[i + 15] from 0..1 onto 0.4..1. With fruitTrail and a shade of 1, the color
            // is 0.24, 0.09, 0.36.
            float shade = 0.4f + 0.6f * data[i + 15];
            float r = fruitTrail ? 0.24f * shade : Mth.m_14179_(shade, 0.88f, 0.98f);
            float g = fruitTrail ? 0.09f * shade : Mth.m_14179_(shade, 0.87f, 0.98f);
            float b = fruitTrail ? 0.36f * shade : Mth.m_14179_(shade, 0.91f, 0.98f);
            for (int vert = 0; vert < 4; vert++) {
                // For example, corner 2 reads indices i + 9 to i + 11.
                int base = i + 3 + vert * 3;
                projection.transformPosition(wobble(v.set(data[base], data[base + 1], data[base + 2]), phase, scaleOffset));
                consumer.m_5483_(v.x, v.y, v.z)
                        .m_85950_(r, g, b, 1f)
                        .m_7421_(0.5f, 0.5f)
                        .m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(15728880)
                        .m_5601_(up.x, up.y, up.z)
                        .m_5752_();
            }
        }
    }

    /**
     * Each axis moves by at most scaleOffset along a sine that mixes the phase with the other two
     * coordinates, which are read before v changes.
     */
    private static Vector3f wobble(Vector3f v, float phase, float scaleOffset) {
        float x = v.x;
        float y = v.y;
        float z = v.z;
        return v.add(scaleOffset * Mth.m_14031_(phase * 1.3f + y * 3.1f + z * 1.7f),
                scaleOffset * Mth.m_14031_(phase * 1.1f + x * 2.3f + z * 2.9f),
                scaleOffset * Mth.m_14031_(phase * 1.5f + x * 1.9f + y * 2.7f));
    }

    private static float[] getFloatData(ResourceLocation location) {
        return FLOAT_CACHE.computeIfAbsent(location, TrailRenderer::loadFloatData);
    }

    private static float[] loadFloatData(ResourceLocation location) {
        try (InputStream inputStream = Minecraft.m_91087_().m_91098_().m_215595_(location);
             DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(inputStream)))) {
            // The stream starts with a count n, followed by n * 17 floats. A short stream or a
            // negative count throws into the catch.
            float[] data = new float[in.readInt() * FLOATS_PER_RECORD];
            for (int i = 0; i < data.length; i++) {
                data[i] = in.readFloat();
            }
            return data;
        } catch (Exception e) {
            // Failures become an empty array, which every caller treats as nothing to draw.
            VoidCenturyMod.LOGGER.warn(JarIntegrity.getString(857), location, e.toString());
            return new float[0];
        }
    }
}
