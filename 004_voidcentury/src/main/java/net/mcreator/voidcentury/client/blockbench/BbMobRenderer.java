/*
 * Draws custom bone-animated mob models for every entity type in BbMobs.ENTITIES, and exposes
 * static helpers that report the same models' animation lengths and head heights. Each frame
 * renderMob resolves a model id, then updateAnimations builds a bone pose from a travel clip
 * (crossfaded from the previous one), an optional one-shot or death clip and head look. The pose
 * is turned into bone matrices, which renderFaces or renderSmooth, renderArmor and renderHeldItem
 * all read under one pushed pose-stack entry. Poses and bone layouts are cached per model
 * instance, and the scratch matrices, vectors and grow-only vertex buffers are reused from call to
 * call, so each draw call overwrites them. Forge event handlers register the renderer and clear
 * the model caches on each client resource reload.
 */
package net.mcreator.voidcentury.client.blockbench;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.feature.variants.MobVariants;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.support.Animation;
import net.mcreator.voidcentury.ability.MobInfo;
import net.mcreator.voidcentury.support.ArmorModel;
import net.mcreator.voidcentury.support.BbModel;
import net.mcreator.voidcentury.support.BbPose;
import net.mcreator.voidcentury.support.BoneLayout;
import net.mcreator.voidcentury.support.NameSupplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD, modid = "voidcentury")
public class BbMobRenderer extends EntityRenderer<Entity> {
    /**
     * Shared animation file, consulted after the entry's own animation-set file whenever a clip
     * name is missing there.
     */
    private static final ResourceLocation baseAnimations = new ResourceLocation(
            net.mcreator.voidcentury.support.StringDecoder.lookup(165),
            net.mcreator.voidcentury.support.StringDecoder.lookup(181));
    /**
     * Second source in findClip, tried after the animation file named after the entry's default
     * model.
     */
    private static final ResourceLocation fallbackAnimations = new ResourceLocation(
            net.mcreator.voidcentury.support.StringDecoder.lookup(3),
            net.mcreator.voidcentury.support.StringDecoder.lookup(182));
    public static final String FLYING_VARIANT = "voidcentury_flying";
    /**
     * Crossfade length in seconds. Animation time is ticks / 20, so this is 4 ticks.
     */
    private static final float BLEND_TIME = 0.2f;

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The unchecked cast to EntityType<Mob> lets every method below cast its Entity argument
        // to Mob.
        for (RegistryObject<EntityType<?>> entity : BbMobs.ENTITIES)
            event.registerEntityRenderer((EntityType<Mob>) entity.get(), BbMobRenderer::new);
    }

    @SubscribeEvent
    public static void onReloadListeners(RegisterClientReloadListenersEvent event) {
        // Runs on every client resource reload, so models loaded afterwards come from the reloaded
        // resources.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> BbModel.clearCaches());
    }

    private final ItemInHandRenderer itemRenderer;
    /**
     * Two poses per model: index 0 is the one rendered, and index 1 is scratch space for the
     * previous clip during a crossfade. Both are sized to the model's bone count.
     */
    private final Map<BbModel, BbPose[]> poseCache = new HashMap<>();
    /**
     * Built once per model, with the humanoid flag of whichever entry first renders that model.
     */
    private final Map<BbModel, BoneLayout> stateCache = new HashMap<>();
    /**
     * Scratch objects for renderFaces and renderSmooth, so no objects are allocated per vertex.
     * Their values mean nothing between calls.
     */
    private final Matrix4f tmpMatrix4 = new Matrix4f();
    private final Matrix3f normalMatrix = new Matrix3f();
    private final Matrix3f tmpNormalMatrix = new Matrix3f();
    private final Vector3f tmpPos = new Vector3f();
    private final Vector3f tmpNormal = new Vector3f();
    /** Per-model scale factor for bone transforms. */
    private static final Map<String, Float> SCALES = Map.of(
            net.mcreator.voidcentury.support.StringDecoder.lookup(183), 0.35f,
            net.mcreator.voidcentury.support.StringDecoder.lookup(184), 0.4f,
            net.mcreator.voidcentury.support.StringDecoder.lookup(185), 0.4f,
            net.mcreator.voidcentury.support.StringDecoder.lookup(186), 0.5f);
    /** Models whose scale factor is applied after their inline clip instead of before it. */
    private static final Set<String> NOSHADE_NAMES = Set.of(net.mcreator.voidcentury.support.StringDecoder.lookup(186));
    /**
     * Skinned vertex positions and accumulated normals for renderSmooth. Only the first
     * vertexPositions.length entries are valid for the current model.
     */
    private float[] vertexBuffer = new float[0];
    private float[] normalBuffer = new float[0];
    private final Vector3f tmpVec = new Vector3f();

    public BbMobRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Kept for drawing the main-hand item in renderHeldItem.
        this.itemRenderer = context.m_234598_();
    }

    @Override
    public ResourceLocation m_5478_(Entity entity) {
        return getModelTexture((Mob) entity);
    }

    /**
     * Uses texture slot 0 of the form entry's id, not the override or variant chosen by
     * resolveModelId.
     */
    public ResourceLocation getModelTexture(Mob entity) {
        return BbModel.textureLocation(BbMobs.getForm(entity.m_6095_()).id(), 0);
    }

    @Override
    public boolean m_5523_(Entity entity, Frustum frustum, double x, double y, double z) {
        // The vanilla hitbox test runs first. The model is only loaded when that test says the mob
        // is off screen.
        if (super.m_5523_((Mob) entity, frustum, x, y, z))
            return true;
        // Animated parts may leave the hitbox: widen it by the model's largest extent.
        BbModel model = BbModel.load(resolveModelId((Mob) entity, BbMobs.getForm(entity.m_6095_())));
        if (model == null)
            return false;
        // Takes the largest of the X, Z and Y spans rootRotation − rootOffset and turns model
        // units into blocks. With a Y span of 24 − 0, for example, the radius is 1.5 and the box
        // grows 1.5 blocks on every side.
        double radius = Math.max(Math.max(model.rootRotation[0] - model.rootOffset[0],
                model.rootRotation[2] - model.rootOffset[2]), model.rootRotation[1] - model.rootOffset[1]) / 16.0;
        return frustum.m_113029_(entity.m_20191_().m_82377_(radius, radius, radius));
    }

    @Override
    public void m_7392_(Entity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight) {
        renderMob((Mob) entity, yaw, partialTick, poseStack, buffer, packedLight);
    }

    public void renderMob(Mob mob, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight) {
        // The base renderer is the fallback when the type has no form entry, the model fails to
        // load, or the mob does not implement Animatable. Only that base draw happens then.
        BbMobs.FormEntry entry = BbMobs.getForm(mob.m_6095_());
        BbModel model = entry == null ? null : BbModel.load(resolveModelId(mob, entry));
        if (model == null || !(mob instanceof Animatable animatable)) {
            super.m_7392_(mob, yaw, partialTick, poseStack, buffer, packedLight);
            return;
        }
        // Both poses are keyed by the model instance, so a variant model gets its own pair.
        BbPose[] poses = poseCache.computeIfAbsent(model,
                checkedModel -> new BbPose[] { new BbPose(checkedModel.boneNames.length),
                        new BbPose(checkedModel.boneNames.length) });
        // Fills poses[0].boneMatrices. A true result means a death clip was posed, and the
        // fall-over tilt below is then skipped.
        boolean dead = updateAnimations(mob, animatable, entry, model, poses[0], poses[1], partialTick);

        // Everything until the matching pop is in model space. The base renderer call at the end
        // runs after the pop.
        poseStack.m_85836_();
        float bodyYaw = Mth.m_14189_(partialTick, mob.f_20884_, mob.f_20883_);
        // Turns the model by the body yaw, interpolated between last tick and this tick.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - bodyYaw));
        if (mob.f_20919_ > 0 && !dead) {
            // Same curve as the vanilla fall-over: the square root of (deathTime + partialTick −
            // 1) / 20 × 1.6, capped at 1 and scaled to 90°. At deathTime 10 this is √0.72 ≈ 0.85,
            // about 76°. From deathTime 14 on it is 90°.
            float deathProgress = Mth.m_14116_((mob.f_20919_ + partialTick - 1.0f) / 20.0f * 1.6f);
            poseStack.m_252781_(Axis.f_252403_.m_252977_(Math.min(deathProgress, 1.0f) * 90.0f));
        }
        // 1 Blockbench unit = 1/16 block.
        poseStack.m_85841_(0.0625f, 0.0625f, 0.0625f);

        // Hurt/death overlay coordinates, shared by the faces and the armor.
        int overlay = LivingEntityRenderer.m_115338_(mob, 0.0f);
        // Invisible mobs skip the faces and the armor, but the held-item branch below still runs.
        if (!mob.m_20145_()) {
            // Marked bones are hidden while the main hand is empty.
            boolean shieldDown = model.markedBones != null && mob.m_21205_().m_41619_();
            // The shield-down flag can only be true when markedBones exists, so renderFaces may
            // index markedBones whenever the flag is set.
            renderFaces(model, poses[0], poseStack, buffer, packedLight, overlay, shieldDown);
            renderArmor(mob, model, poses[0], poseStack, buffer, packedLight);
        }
        // The item is drawn for humanoid bodies, or for models that have that bone while the main
        // hand holds something. Models with marked bones never draw it.
        if (entry.bodyType() == BbMobs.BodyType.HUMANOID
                || (model.boneIndex(net.mcreator.voidcentury.support.StringDecoder.lookup(164)) >= 0
                        && !mob.m_21205_().m_41619_())) {
            if (model.markedBones == null)
                renderHeldItem(mob, model, poses[0], poseStack, buffer, packedLight);
        }
        poseStack.m_85849_();
        super.m_7392_(mob, yaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Animation names available to the mob's model, mapped to their clip
     * lengths: shared and per-entity animation files, the model's own clips,
     * plus default entries when the entry has move or sprint clips.
     */
    public static Map<String, Float> getAnimationParams(Mob mob) {
        // Later puts overwrite earlier ones, so for equal names the model's own clip length beats
        // the entity's set, which beats the shared file.
        Map<String, Float> out = new HashMap<>();
        BbMobs.FormEntry entry = BbMobs.getForm(mob.m_6095_());
        BbModel model = entry == null ? null : BbModel.load(resolveModelId(mob, entry));
        if (model == null)
            return out;
        // The shared and per-set files are only read for entries that name an animation set.
        if (entry.animationSet() != null) {
            BbModel.loadAnimations(baseAnimations)
                    .forEach((name, animation) -> out.put(name, animation.length));
            BbModel.loadAnimations(new ResourceLocation(
                    net.mcreator.voidcentury.support.StringDecoder.lookup(165),
                    "animations/" + entry.animationSet() + ".animation.json"))
                    .forEach((name, animation) -> out.put(name, animation.length));
        }
        model.animations.forEach((name, animation) -> out.put(name, animation.length));
        // These defaults only fill gaps. They report length 1 under fixed names when the entry
        // defines walk or sprint clips.
        if (entry.walkAnimation() != null)
            out.putIfAbsent(net.mcreator.voidcentury.support.StringDecoder.lookup(166), 1f);
        if (entry.sprintAnimation() != null)
            out.putIfAbsent(net.mcreator.voidcentury.support.StringDecoder.lookup(167), 1f);
        return out;
    }

    /** Eye height estimated from the head bone, in blocks. */
    public static float getGroundOffset(Mob mob) {
        // Returns NaN when there is no model, so callers have to test for it.
        BbMobs.FormEntry entry = BbMobs.getForm(mob.m_6095_());
        BbModel model = entry == null ? null : BbModel.load(resolveModelId(mob, entry));
        if (model == null)
            return Float.NaN;
        int head = model.boneIndex(net.mcreator.voidcentury.support.StringDecoder.lookup(168));
        // Y component of rootRotation, used as the model height in 1/16-block units.
        float height = model.rootRotation[1];
        // Without a head bone the result is 90% of the height: 32 units gives 28.8 / 16 = 1.8
        // blocks.
        if (head < 0)
            return height * 0.9f / 16f;
        // boneBounds stores six floats per bone, and the code reads the Y pair at +1 and +4.
        // boneOffsets stores three floats per bone, the pivot.
        int boneStart = head * 6;
        float eyeY = model.boneOffsets[head * 3 + 1];
        // When the lower Y exceeds the upper Y, the bounds count as empty and the top is passed as
        // NaN.
        float topMax = model.boneBounds[boneStart + 1] > model.boneBounds[boneStart + 4]
                ? Float.NaN : model.boneBounds[boneStart + 4];
        // With a head pivot at 24, a top at 30 and a height of 32: the span 6 lies within [1.92,
        // 7.04], 24 + 0.45 × 6 = 26.7, and 26.7 / 16 ≈ 1.67 blocks.
        return clampToBounds(eyeY, topMax, height) / 16f;
    }

    /** Vertical band of the head, in blocks: from the head pivot up to the
     *  clamped top of the head bone. */
    public static float[] getBodyBounds(Mob mob) {
        // Returns null, not an array, when there is no model.
        BbMobs.FormEntry entry = BbMobs.getForm(mob.m_6095_());
        BbModel model = entry == null ? null : BbModel.load(resolveModelId(mob, entry));
        if (model == null)
            return null;
        int head = model.boneIndex(net.mcreator.voidcentury.support.StringDecoder.lookup(168));
        float height = model.rootRotation[1];
        // Without a head bone the band runs from 80% to 100% of the height.
        if (head < 0)
            return new float[] { height * 0.8f / 16f, height / 16f };
        int boneStart = head * 6;
        float eyeY = model.boneOffsets[head * 3 + 1];
        // Unlike clampToBounds, the full clamped span is added, not 45% of it. With a pivot at 24,
        // a top at 30 and a height of 32 the band is 24..30 units, i.e. 1.5..1.875 blocks.
        float topY = eyeY + Math.max(0.06f * height,
                Math.min(0.22f * height, model.boneBounds[boneStart + 1] > model.boneBounds[boneStart + 4]
                        ? 0.22f * height : model.boneBounds[boneStart + 4] - eyeY));
        return new float[] { eyeY / 16f, topY / 16f };
    }

    /** Head pivot plus 45% of the head's extent, clamped to 6-22% of the model
     *  height; a NaN top uses the upper clamp. */
    public static float clampToBounds(float eyeY, float topMax, float height) {
        // A NaN topMax would survive Math.min, so it is replaced by the upper clamp. Example:
        // pivot 24, NaN top, height 32 gives 24 + 0.45 × 7.04 ≈ 27.17.
        return eyeY + 0.45f * Math.max(0.06f * height, Math.min(0.22f * height,
                Float.isNaN(topMax) ? 0.22f * height : topMax - eyeY));
    }

    /**
     * Precedence runs: runtime override, then a listed variant, then the default model. The result
     * feeds BbModel.load in every caller, so all callers see the same choice.
     */
    private static String resolveModelId(Mob mob, BbMobs.FormEntry entry) {
        // A runtime override wins over variants
        if (mob instanceof Animatable animatable) {
            String override = animatable.getProcedureOverride();
            if (override != null)
                return override;
        }
        // Then the chosen variant, if the model offers it.
        String id = MobVariants.getVariantName(mob.m_6095_());
        // A variant name the entry does not list is ignored, and the default is used instead.
        List<String> variants = BbMobs.VARIANT_MODELS.get(entry.id());
        if (id != null && variants != null && variants.contains(id))
            return id;
        // Finally fallback to default name
        return BbMobs.defaultModel(entry.id());
    }

    private boolean updateAnimations(Mob mob, Animatable animatable, BbMobs.FormEntry entry, BbModel model,
                                     BbPose pose, BbPose scratch, float partialTick) {
        // The layout is built once per model, on the first render, and then reused.
        BoneLayout layout = stateCache.computeIfAbsent(model,
                checkedModel -> new BoneLayout(checkedModel, entry.bodyType() == BbMobs.BodyType.HUMANOID));
        // While this flag is set no clips are applied. The rest pose is drawn, and false is
        // returned so the vanilla death tilt may still run.
        if (animatable.isAnimating()) {
            pose.reset();
            pose.computeMatrices(model, layout);
            return false;
        }
        // MobInfo fields hold the crossfade state: title/width are the current clip and its start,
        // subtitle/height the previous clip and its start, and angle the blend start. text/depth
        // are the one-shot clip and its start, and visible is last frame's swing flag.
        MobInfo state = animatable.getAnimations();
        // Animation time in seconds, from the tick count plus partialTick.
        float now = (mob.f_19797_ + partialTick) / 20.0f;
        boolean humanoid = entry.bodyType() == BbMobs.BodyType.HUMANOID;
        boolean complex = entry.procedureAnimated();
        // Per-entity animation file. When it is null the shared file is never consulted by
        // applyClip or resolveClip.
        ResourceLocation overlay = entry.animationSet() == null ? null
                : new ResourceLocation(net.mcreator.voidcentury.support.StringDecoder.lookup(165),
                        "animations/" + entry.animationSet() + ".animation.json");

        // Flyers also count as moving by their velocity.
        boolean moving = mob.f_267362_.m_267711_(partialTick) > 0.15f
                || entry.bodyType() == BbMobs.BodyType.FLYER && mob.m_20184_().m_82556_() > 0.004;
        // Aggressive or sprinting mobs use the sprint clip when there is one.
        boolean sprinting = mob.m_5912_() || mob.m_20142_();
        // Travel clip: idle when still; when moving, walk or, if available, sprint. Any of these
        // may be null, and a null leaves the current clip playing.
        String travel = moving ? (sprinting && entry.sprintAnimation() != null
                ? entry.sprintAnimation() : entry.walkAnimation()) : entry.idleAnimation();
        // A persistent-data flag switches to a fixed clip, but only when the model itself contains
        // that clip.
        if (mob.getPersistentData().m_128471_(net.mcreator.voidcentury.support.StringDecoder.lookup(169))
                && model.animations.containsKey(net.mcreator.voidcentury.support.StringDecoder.lookup(170)))
            travel = net.mcreator.voidcentury.support.StringDecoder.lookup(170);
        // Procedure-animated humanoids with an animation set switch to another fixed clip when
        // this mob flag is set and the mob is either still or sprinting.
        if (complex && humanoid && overlay != null && mob.m_6144_()
                && (!moving || sprinting))
            travel = net.mcreator.voidcentury.support.StringDecoder.lookup(171);
        // On a clip change the old clip and its start time move into the previous slot, and both
        // the new clip's start and the blend start are set to now.
        if (travel != null && !travel.equals(state.title)) {
            state.subtitle = state.title;
            state.height = state.width;
            state.title = travel;
            state.width = now;
            state.angle = now;
        }
        pose.reset();
        // Clip time is measured from the clip's own start, so each clip begins at its first frame.
        applyClip(pose, model, overlay, state.title,
                now - state.width, layout);
        // Blend progress in units of BLEND_TIME: 0.05 s after a switch it is 0.25, and from 0.2 s
        // on the previous clip is no longer evaluated.
        float blendT = (now - state.angle) / BLEND_TIME;
        if (blendT < 1.0f) {
            scratch.reset();
            // If the previous clip exists nowhere, the fade is skipped and the new clip shows at
            // full weight at once.
            if (applyClip(scratch, model, overlay, state.subtitle,
                    now - state.height, layout)) {
                // Moves the previous clip's pose toward the new one by blendT, clamped at 0, then
                // copies the result into pose. Both arrays come from the same bone count, so the
                // lengths match.
                scratch.lerpTowards(pose, Math.max(0.0f, blendT));
                System.arraycopy(scratch.transforms, 0, pose.transforms, 0, pose.transforms.length);
            }
        }
        // While dying, a death clip replaces the fall-over tilt.
        boolean dead = false;
        // Dying mobs get no one-shot clip. A death clip exists only for humanoids with an
        // animation set, searched in that set, then the shared file, then the model.
        if (mob.f_20919_ > 0) {
            Animation death = overlay != null && humanoid
                    ? resolveClip(model, overlay, net.mcreator.voidcentury.support.StringDecoder.lookup(172), true)
                    : null;
            if (death != null) {
                // The death clip is layered on the travel pose, timed from deathTime rather than
                // from the tick count.
                pose.applyAnimation(model, death,
                        death.wrapTime((mob.f_20919_ + partialTick) / 20.0f), 1.0f, layout);
                dead = true;
            }
        } else {
            // Not dying: the one-shot state is updated and the clip is layered on the travel pose,
            // timed from its own start.
            updateOneShot(mob, animatable, entry, model, overlay, state, now);
            if (state.text != null) {
                Animation oneShot = findClip(entry, model, overlay, state.text);
                if (oneShot != null)
                    pose.applyAnimation(model, oneShot, oneShot.wrapTime(now - state.depth), 1.0f, layout);
            }
        }
        // Head look only for procedure-animated entries, and only if the model has that bone.
        if (complex) {
            int headIndex = model.boneIndex(net.mcreator.voidcentury.support.StringDecoder.lookup(168));
            if (headIndex >= 0) {
                // Interpolated head yaw minus interpolated body yaw, wrapped to ±180°. A head at
                // 100° and a body at 350° give −250°, which wraps to 110°.
                float relativeYaw = Mth.m_14177_(
                        Mth.m_14189_(partialTick, mob.f_20886_, mob.f_20885_)
                                - Mth.m_14189_(partialTick, mob.f_20884_, mob.f_20883_));
                float pitch = Mth.m_14179_(partialTick, mob.f_19860_, mob.m_146909_());
                // Head look: pitch on the first row, yaw relative to the body on the second.
                pose.transforms[headIndex * 9] += pitch;
                pose.transforms[headIndex * 9 + 1] += relativeYaw;
            }
        }
        // Must run after every transform edit above, since the draw methods read only
        // boneMatrices.
        pose.computeMatrices(model, layout);
        return dead;
    }

    /** Applies the external clip, then the model's own clip, with the model's
     *  scale factor applied before or after the inline clip. Returns whether
     *  either clip exists. */
    private static boolean applyClip(BbPose pose, BbModel model, ResourceLocation overlay,
                                     String name, float time, BoneLayout layout) {
        // A null name leaves the pose untouched and reports no clip.
        if (name == null)
            return false;
        // The external clip comes from the animation set, then the shared file. When there is no
        // set, neither file is read.
        Animation external = overlay == null ? null
                : BbModel.loadAnimations(overlay).get(name);
        if (external == null && overlay != null)
            external = BbModel.loadAnimations(baseAnimations).get(name);
        Animation inline = model.animations.get(name);
        if (external != null)
            pose.applyAnimation(model, external, external.wrapTime(time), 1.0f, layout);
        // Models in SCALES but not in NOSHADE_NAMES are scaled after the external clip and before
        // the inline one. Models in NOSHADE_NAMES are scaled after both. Models in neither set are
        // never scaled.
        if (!NOSHADE_NAMES.contains(model.modelName))
            applyNoShade(pose, model, layout);
        if (inline != null)
            pose.applyAnimation(model, inline, inline.wrapTime(time), 1.0f, layout);
        if (NOSHADE_NAMES.contains(model.modelName))
            applyNoShade(pose, model, layout);
        return external != null || inline != null;
    }

    /** Multiplies the leading transform rows of the main bone and of matching
     *  bones by the model's scale factor. */
    private static void applyNoShade(BbPose pose, BbModel model, BoneLayout layout) {
        // Models without an entry in SCALES are left as they are.
        Float factor = SCALES.get(model.modelName);
        if (factor == null)
            return;
        for (int bone = 0; bone < model.boneNames.length; bone++) {
            // The layout's main bone gets its first six floats scaled, bones whose names contain a
            // fixed substring get their first three, and every other bone none. With factor 0.4 a
            // main-bone value of 10 becomes 4.
            int rows = bone == layout.mainIndex ? 6
                    : model.boneNames[bone].contains(net.mcreator.voidcentury.support.StringDecoder.lookup(173)) ? 3 : 0;
            for (int row = 0; row < rows; row++)
                pose.transforms[bone * 9 + row] *= factor;
        }
    }

    /** Tracks the one-shot clip: the mob's requested clip for entries with
     *  action clips, otherwise the swing clip when a swing starts. */
    private static void updateOneShot(Mob mob, Animatable animatable, BbMobs.FormEntry entry, BbModel model,
                                       ResourceLocation overlay, MobInfo state, float now) {
        // Procedure-animated entries play whatever clip the mob has requested. Swing detection is
        // not used for them.
        if (entry.procedureAnimated()) {
            String booked = animatable.getAnimationProcedure();
            // A null request or either of two fixed names clears the one-shot clip without
            // resetting the request.
            if (booked == null || booked.equals(net.mcreator.voidcentury.support.StringDecoder.lookup(174))
                    || booked.equals(net.mcreator.voidcentury.support.StringDecoder.lookup(175))) {
                state.text = null;
                return;
            }
            // A new request restarts the clip timer. Repeating the same name keeps the timer
            // running.
            if (!booked.equals(state.text)) {
                state.text = booked;
                state.depth = now;
            }
            Animation clip = findClip(entry, model, overlay, booked);
            // A missing clip, or a non-looping clip that has run its length, clears both the
            // request and the state. A looping clip plays until the request changes. Example:
            // length 1.5 s started at 10.0 s ends at 11.5 s.
            if (clip == null || clip.loopMode != Animation.LoopMode.LOOP
                    && now - state.depth >= clip.length) {
                animatable.resetAnimationProcedure(); // finished or missing
                state.text = null;
            }
            return;
        }
        // Swing detection: the attack clip only starts when the swing flag turns from false to
        // true, so a held swing does not restart it every frame.
        boolean swinging = mob.f_20911_;
        if (swinging && !state.visible && entry.attackAnimation() != null) {
            state.text = entry.attackAnimation();
            state.depth = now;
        }
        state.visible = swinging;
        if (state.text != null) {
            // This branch only looks in the model's own clips, unlike findClip.
            Animation clip = model.animations.get(state.text);
            if (clip == null || clip.isFinished(now - state.depth))
                state.text = null;
        }
    }

    private static Animation findClip(BbMobs.FormEntry entry, BbModel model,
                                      ResourceLocation overlay, String name) {
        // Lookup order: the file named after the entry's default model, then the fallback file,
        // then resolveClip with the animation set first.
        Animation clip = BbModel.loadAnimations(new ResourceLocation(
                net.mcreator.voidcentury.support.StringDecoder.lookup(3), "animations/" + BbMobs.defaultModel(entry.id()) + ".animation.json")).get(name);
        if (clip == null)
            clip = BbModel.loadAnimations(fallbackAnimations).get(name);
        return clip != null ? clip : resolveClip(model, overlay, name, true);
    }

    /**
     * With overlayFirst false the model's clip wins outright. Otherwise the order is animation
     * set, shared file, then the model's own clip.
     */
    private static Animation resolveClip(BbModel model, ResourceLocation overlay, String name, boolean overlayFirst) {
        if (name == null)
            return null;
        Animation own = model.animations.get(name);
        if (own != null && !overlayFirst)
            return own;
        Animation clip = overlay == null ? null : BbModel.loadAnimations(overlay).get(name);
        if (clip == null && overlay != null)
            clip = BbModel.loadAnimations(baseAnimations).get(name);
        return clip != null ? clip : own;
    }

    private void renderFaces(BbModel model, BbPose pose, PoseStack poseStack, MultiBufferSource buffer,
                             int packedLight, int overlay, boolean shieldDown) {
        // Skinned models go to renderSmooth. The shield-down flag is not used on that path.
        if (model.faceIndices != null) {
            renderSmooth(model, pose, poseStack, buffer, packedLight, overlay);
            return;
        }
        PoseStack.Pose last = poseStack.m_85850_();
        // Manual back-face culling only for non-translucent models in a perspective projection.
        boolean useCull = !model.isMirrored && RenderSystem.getProjectionMatrix().m33() == 0.0f;
        // One vertex consumer per texture. Each bone holds a separate face array per texture
        // index.
        for (int tex = 0; tex < model.textureCount; tex++) {
            VertexConsumer consumer = buffer.m_6299_(model.isMirrored
                    ? RenderType.m_110473_(model.getTexture(tex))
                    : RenderType.m_110458_(model.getTexture(tex)));
            for (int bone = 0; bone < model.boneNames.length; bone++) {
                float[] data = model.boneFaces[bone][tex];
                // solidQuads is compared with float offsets, so it counts floats. Quads starting
                // before it may be culled, and later ones are always drawn.
                int smoothEnd = useCull ? model.solidQuads[bone][tex] : 0;
                // markedBones is only indexed when the shield-down flag is set, and that flag
                // already requires markedBones to be non-null.
                if (data.length == 0 || shieldDown && model.markedBones[bone])
                    continue;
                // Combines the pose-stack entry with the bone matrix. Matrix3f.set on a Matrix4f
                // takes its upper-left 3×3 for the normal transform.
                tmpMatrix4.set(last.m_252922_()).mul(pose.boneMatrices[bone]);
                normalMatrix.set(last.m_252943_()).mul(tmpNormalMatrix.set(pose.boneMatrices[bone]));
                // Each quad is 23 floats: a normal (3), then four corners of x, y, z, u, v (5
                // each).
                for (int offset = 0; offset < data.length; offset += 23) {
                    normalMatrix.transform(data[offset], data[offset + 1], data[offset + 2], tmpNormal);
                    tmpNormal.normalize();
                    if (offset < smoothEnd) {
                        // Faces in the leading range are skipped when they point away from the camera.
                        tmpMatrix4.transformPosition(data[offset + 3], data[offset + 4], data[offset + 5], tmpPos);
                        // In view space the camera is at the origin, so a positive dot product
                        // between the normal and the first corner's position means the face points
                        // away.
                        if (tmpNormal.dot(tmpPos) > 0.0f)
                            continue;
                    }
                    for (int face = 0; face < 4; face++) {
                        int vertex = offset + 3 + face * 5;
                        tmpMatrix4.transformPosition(data[vertex], data[vertex + 1], data[vertex + 2], tmpPos);
                        // Every vertex is white with full alpha. Color comes only from the
                        // texture, overlay and light.
                        consumer.m_5954_(tmpPos.x, tmpPos.y, tmpPos.z, 1.0f, 1.0f, 1.0f, 1.0f,
                                data[vertex + 3], data[vertex + 4], overlay, packedLight,
                                tmpNormal.x, tmpNormal.y, tmpNormal.z);
                    }
                }
            }
        }
    }

    /** Renders skinned meshes: positions blended from up to four bones,
     *  area-weighted vertex normals, and each triangle emitted as a quad whose
     *  last vertex repeats the third; back-facing triangles are culled. */
    private void renderSmooth(BbModel model, BbPose pose, PoseStack poseStack, MultiBufferSource buffer,
                              int packedLight, int overlay) {
        // Per vertex there are 3 position floats, 4 weights and 4 bone indices. faceIndices holds
        // vertex triples, and faceBounds holds 6 UV floats per triangle.
        float[] vpos = model.vertexPositions;
        float[] vwght = model.vertexWeights;
        int[] vbone = model.vertexBones;
        int[] face = model.faceIndices;
        int vertexCount = vpos.length / 3;
        // Buffers only grow, to avoid allocating every frame.
        if (vertexBuffer.length < vpos.length) {
            vertexBuffer = new float[vpos.length];
            normalBuffer = new float[vpos.length];
        }
        float[] positions = vertexBuffer;
        float[] normals = normalBuffer;
        for (int i = 0; i < vertexCount; i++) {
            float x = 0f;
            float y = 0f;
            float z = 0f;
            // The position is the weighted sum of up to four bone transforms. Weights of zero or
            // less are skipped, and the rest are not normalized here.
            for (int k = 0; k < 4; k++) {
                float weight = vwght[i * 4 + k];
                if (weight <= 0.0f)
                    continue;
                pose.boneMatrices[vbone[i * 4 + k]].transformPosition(
                        vpos[i * 3], vpos[i * 3 + 1], vpos[i * 3 + 2], tmpVec);
                x += tmpVec.x * weight;
                y += tmpVec.y * weight;
                z += tmpVec.z * weight;
            }
            positions[i * 3] = x;
            positions[i * 3 + 1] = y;
            positions[i * 3 + 2] = z;
        }
        // Area-weighted vertex normals: the unnormalized cross product IS the
        // area weighting.
        java.util.Arrays.fill(normals, 0, vpos.length, 0.0f);
        for (int i = 0; i < face.length; i += 3) {
            int ai = face[i] * 3;
            int bi = face[i + 1] * 3;
            int ci = face[i + 2] * 3;
            float ex = positions[bi] - positions[ai];
            float ey = positions[bi + 1] - positions[ai + 1];
            float ez = positions[bi + 2] - positions[ai + 2];
            float fx = positions[ci] - positions[ai];
            float fy = positions[ci + 1] - positions[ai + 1];
            float fz = positions[ci + 2] - positions[ai + 2];
            // Cross product of edges AB and AC. For e = (1,0,0) and f = (0,1,0) it is (0,0,1),
            // whose length 1 is twice the triangle's area of 0.5.
            float nx = ey * fz - ez * fy;
            float ny = ez * fx - ex * fz;
            float nz = ex * fy - ey * fx;
            normals[ai] += nx;
            normals[ai + 1] += ny;
            normals[ai + 2] += nz;
            normals[bi] += nx;
            normals[bi + 1] += ny;
            normals[bi + 2] += nz;
            normals[ci] += nx;
            normals[ci + 1] += ny;
            normals[ci + 2] += nz;
        }
        PoseStack.Pose last = poseStack.m_85850_();
        boolean useCull = !model.isMirrored && RenderSystem.getProjectionMatrix().m33() == 0.0f;
        // Smooth models use texture 0 only.
        VertexConsumer consumer = buffer.m_6299_(model.isMirrored
                ? RenderType.m_110473_(model.getTexture(0))
                : RenderType.m_110458_(model.getTexture(0)));
        float[] uvs = model.faceBounds;
        // t counts triangles and indexes the six UV floats each triangle owns.
        for (int i = 0, t = 0; i < face.length; i += 3, t++) {
            if (useCull) {
                int ai = face[i] * 3;
                int bi = face[i + 1] * 3;
                int ci = face[i + 2] * 3;
                float ex = positions[bi] - positions[ai];
                float ey = positions[bi + 1] - positions[ai + 1];
                float ez = positions[bi + 2] - positions[ai + 2];
                float fx = positions[ci] - positions[ai];
                float fy = positions[ci + 1] - positions[ai + 1];
                float fz = positions[ci + 2] - positions[ai + 2];
                // Recomputes the face normal from the skinned positions in model space and culls
                // against the first corner, the same test as in renderFaces.
                last.m_252943_().transform(ey * fz - ez * fy, ez * fx - ex * fz, ex * fy - ey * fx, tmpNormal);
                last.m_252922_().transformPosition(positions[ai], positions[ai + 1], positions[ai + 2], tmpPos);
                if (tmpNormal.dot(tmpPos) > 0.0f)
                    continue;
            }
            // Corners 0..3 map to triangle corners 0, 1, 2, 2. The repeated last corner lets
            // triangles go through a quad-based vertex format.
            for (int corner = 0; corner < 4; corner++) {
                int index = face[i + Math.min(corner, 2)] * 3;
                last.m_252922_().transformPosition(positions[index], positions[index + 1], positions[index + 2], tmpPos);
                last.m_252943_().transform(normals[index], normals[index + 1], normals[index + 2], tmpNormal);
                tmpNormal.normalize();
                consumer.m_5954_(tmpPos.x, tmpPos.y, tmpPos.z, 1.0f, 1.0f, 1.0f, 1.0f,
                        uvs[t * 6 + Math.min(corner, 2) * 2], uvs[t * 6 + Math.min(corner, 2) * 2 + 1],
                        overlay, packedLight, tmpNormal.x, tmpNormal.y, tmpNormal.z);
            }
        }
    }

    /**
     * Static, so shared by all renderer instances. It maps modelName + "__" + item name to whether
     * that combined model exists, and is only emptied by clearVariantCache.
     */
    private static final Map<String, Boolean> variantCache = new HashMap<>();

    /** Renders armor items that name their own model, preferring a variant
     *  made for this mob's model. */
    private void renderArmor(Mob mob, BbModel model, BbPose pose, PoseStack poseStack,
                             MultiBufferSource buffer, int packedLight) {
        // Legs, chest, head order fixes the draw order of the pieces.
        int overlay = LivingEntityRenderer.m_115338_(mob, 0.0f);
        for (EquipmentSlot slot : new EquipmentSlot[] { EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD }) {
            ItemStack stack = mob.m_6844_(slot);
            // Only items that implement NameSupplier supply an armor model name. Other items are
            // skipped.
            if (!(stack.m_41720_() instanceof NameSupplier custom))
                continue;
            boolean hasAttachBone = model.boneIndex(net.mcreator.voidcentury.support.StringDecoder.lookup(176)) >= 0;
            // The head slot attaches to the head bone. Other slots use one named bone if the model
            // has it, else a second one.
            int attach = slot == EquipmentSlot.HEAD
                    ? model.boneIndex(net.mcreator.voidcentury.support.StringDecoder.lookup(168))
                    : hasAttachBone
                            ? model.boneIndex(net.mcreator.voidcentury.support.StringDecoder.lookup(176))
                            : model.boneIndex(net.mcreator.voidcentury.support.StringDecoder.lookup(177));
            String variantKey = model.modelName + "__" + custom.getName();
            boolean variant = variantCache.computeIfAbsent(variantKey, BbModel::exists);
            // A variant made for this mob's model wins. Otherwise the item's own model is used
            // only if the mob has that attach bone, and failing both nothing is drawn.
            String armorModel = variant ? variantKey
                    : hasAttachBone ? custom.getName() : null;
            BbModel armor = armorModel == null ? null : BbModel.load(armorModel);
            if (armor != null && attach >= 0) {
                // Armor with part bone indices is drawn part by part at matching mob bones. Part 1
                // falls back to a second bone, and parts with no target are skipped.
                int[] armorAttach = ArmorModel.getBoneIndices(armor);
                if (armorAttach != null) {
                    for (int part = 0; part < ArmorModel.armorBones.length; part++) {
                        int target = model.boneIndex(ArmorModel.armorBones[part]);
                        if (target < 0 && part == 1)
                            target = model.boneIndex(net.mcreator.voidcentury.support.StringDecoder.lookup(177));
                        if (target < 0)
                            continue;
                        // Push and pop around each part, so one part's bone matrix does not carry
                        // into the next.
                        poseStack.m_85836_();
                        poseStack.m_252931_(pose.boneMatrices[target]);
                        ArmorModel.renderPart(armor, mob, poseStack,
                                texture -> buffer.m_6299_(RenderType.m_110458_(armor.getTexture(texture))),
                                packedLight, overlay, armorAttach, part);
                        poseStack.m_85849_();
                    }
                } else {
                    // Armor without part indices is drawn whole at the single attach bone.
                    poseStack.m_85836_();
                    poseStack.m_252931_(pose.boneMatrices[attach]);
                    ArmorModel.renderBones(armor, mob, poseStack,
                            texture -> buffer.m_6299_(RenderType.m_110458_(armor.getTexture(texture))), packedLight, overlay);
                    poseStack.m_85849_();
                }
            }
        }
    }

    /** Forgets which armor variant models exist, so they are probed again. */
    public static void clearVariantCache() {
        variantCache.clear();
    }

    private void renderHeldItem(Mob mob, BbModel model, BbPose pose, PoseStack poseStack,
                                MultiBufferSource buffer, int packedLight) {
        // Nothing to draw for an empty main hand.
        ItemStack held = mob.m_21205_();
        if (held.m_41619_())
            return;
        // Tries three bone names in order and gives up when none exists.
        int attachBone = model.boneIndex(net.mcreator.voidcentury.support.StringDecoder.lookup(178));
        if (attachBone < 0)
            attachBone = model.boneIndex(net.mcreator.voidcentury.support.StringDecoder.lookup(179));
        if (attachBone < 0)
            attachBone = model.boneIndex(net.mcreator.voidcentury.support.StringDecoder.lookup(164));
        if (attachBone < 0)
            return;
        // Switch to the alternative bone when the chosen one sits on the negative
        // X side and the alternative on the positive side.
        int otherBone = model.boneIndex(net.mcreator.voidcentury.support.StringDecoder.lookup(180));
        // Only applies when the fallback bone was chosen: it is replaced by the other bone if the
        // pivots sit on opposite X sides in that arrangement.
        if (model.boneNames[attachBone].equals(net.mcreator.voidcentury.support.StringDecoder.lookup(164)) && otherBone >= 0
                && model.boneOffsets[attachBone * 3] < 0.0f && model.boneOffsets[otherBone * 3] > 0.0f)
            attachBone = otherBone;
        // Inverted bone bounds: anchor at the pivot. Otherwise anchor inside the
        // bone's bounds, near its lower end.
        float[] bounds = model.boneBounds;
        int wing = attachBone * 6;
        // Inverted X bounds place the anchor at the pivot, 10 units lower. Otherwise X and Z are
        // centered in the bounds.
        boolean sidePivot = bounds[wing] > bounds[wing + 3];
        boolean preferredBone = model.boneNames[attachBone].equals(net.mcreator.voidcentury.support.StringDecoder.lookup(178));
        float tipX = sidePivot ? model.boneOffsets[attachBone * 3] : (bounds[wing] + bounds[wing + 3]) / 2;
        // The first bone name centers Y. Other bones sit above the lower Y by the smaller of half
        // the X width and 15% of the Y height: bounds X −2..2 and Y 0..12 give min(2, 1.8) = 1.8.
        float tipY = sidePivot ? model.boneOffsets[attachBone * 3 + 1] - 10 : preferredBone
                ? (bounds[wing + 1] + bounds[wing + 4]) / 2
                : bounds[wing + 1] + Math.min((bounds[wing + 3] - bounds[wing]) / 2, (bounds[wing + 4] - bounds[wing + 1]) * 0.15f);
        float tipZ = sidePivot ? model.boneOffsets[attachBone * 3 + 2]
                : (bounds[wing + 2] + bounds[wing + 5]) / 2;
        // Item size from the bone's Z depth, at least 1. A depth of 8 gives 2.
        float heldSpan = sidePivot ? 1 : Math.max(1, (bounds[wing + 5] - bounds[wing + 2]) / 4);
        poseStack.m_85836_();
        poseStack.m_252931_(pose.boneMatrices[attachBone]);
        poseStack.m_252880_(tipX, tipY, tipZ);
        // At least 1, growing with model height over 32 units. A span of 64 gives 2.
        float heldSpan2 = Math.max(1, (model.rootRotation[1] - model.rootOffset[1]) / 32);
        // Multiplying the earlier 1/16 scale by 16 × heldSpan2 restores block units, enlarged by
        // heldSpan2 for tall models.
        poseStack.m_85841_(16 * heldSpan2, 16 * heldSpan2, 16 * heldSpan2); // undo full scale
        // These three rotations turn the bone frame into the frame the third-person right-hand
        // item transform expects.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
        // The ratio keeps the bone-based size independent of the scale above. heldSpan 2 with
        // heldSpan2 2 gives 1, and so a shift of 1/16 and 2/16 block.
        float heldSpan1 = heldSpan / heldSpan2;
        poseStack.m_252880_(heldSpan1 / 16, 2f / 16 * heldSpan1, 0);
        // Cancel the item model's third-person Z translation.
        var transform = Minecraft.m_91087_().m_91291_().m_174264_(held, mob.m_9236_(), mob, mob.m_19879_())
                .m_7442_().m_269404_(net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_RIGHT_HAND);
        poseStack.m_252880_(0, 0, -transform.f_111756_.z());
        // Drawn with the left-hand flag false, matching the right-hand display context used above.
        itemRenderer.m_269530_(mob, held, net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                false, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
