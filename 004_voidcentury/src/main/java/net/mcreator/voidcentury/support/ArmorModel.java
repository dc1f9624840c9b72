/*
 * Draws custom armour by placing a BbModel's bone geometry on the vanilla humanoid model parts.
 * register installs an item extension that returns one shared ArmorModel per armour name and
 * head-or-other slot, and stores the wearer in entity before each render. When drawn, a model
 * containing either of two key bones is split across six humanoid parts through getBoneIndices;
 * any other model is drawn whole on the head or body part. renderPart poses the bones from an
 * idle, walk or sprint animation chosen by the wearer's motion, then writes each face into the
 * vertex buffer. The caches and scratch vectors and matrices are static and shared by every
 * instance without locking.
 */
package net.mcreator.voidcentury.support;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
public final class ArmorModel extends HumanoidModel<LivingEntity> {

    /**
     * Passed to BbModel.load on every draw, so a missing model draws nothing rather than failing.
     */
    private final String modelId;

    /**
     * Picks the head or body part when the model is not split, and adds a suffix to the cache key
     * in instances.
     */
    private final boolean helmetSlot;

    static final Map<String, ArmorModel> instances = new HashMap<>();

    /**
     * One pose per model, reused across draws and reset at the start of every renderPart call.
     */
    private static final Map<BbModel, BbPose> animStates = new HashMap<>();

    static final ResourceLocation animationLocation = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(210));

    /**
     * Overwritten just before each draw because one instance serves every wearer of that armour.
     * The model animates from whichever entity was set last.
     */
    LivingEntity entity;

    /**
     * Scratch objects reused for every face to avoid allocation while drawing. They are static, so
     * all instances share them.
     */
    private static final Matrix4f tmpMatrix = new Matrix4f();

    private static final Matrix3f normalMatrix = new Matrix3f();

    private static final Matrix3f tmpNormalMatrix = new Matrix3f();

    private static final Vector3f tmpVector = new Vector3f();

    private static final Vector3f normalVector = new Vector3f();

    ArmorModel(String modelId, boolean helmetSlot) {
        super(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171165_));
        this.modelId = modelId;
        this.helmetSlot = helmetSlot;
    }

    public static void register(Consumer<IClientItemExtensions> extensions) {
        extensions.accept(new IClientItemExtensions() {

            @Override

            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack stack, EquipmentSlot armorSlot, HumanoidModel<?> original) {
                // Items that are not NameSupplier keep the vanilla model passed in.
                if (stack.m_41720_() instanceof NameSupplier armor) {
                    boolean helmetSlot = armorSlot == EquipmentSlot.HEAD;
                    // The key has one entry for the head slot and one shared by every other slot,
                    // so chest, legs and feet of one armour name reuse the same instance.
                    ArmorModel model = instances.computeIfAbsent(armor.getName() + (helmetSlot ? StringDecoder.lookup(208) : ""), name -> new ArmorModel(armor.getName(), helmetSlot));
                    model.entity = entityLiving;
                    return model;
                }

                return original;
            }
        });
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The model is looked up again on every draw. If the lookup returns null, nothing is
        // drawn.
        BbModel model = BbModel.load(modelId);
        if (model != null) {
            int[] boneIndices = getBoneIndices(model);
            if (boneIndices != null) {
                // The order here must match armorBones, because the loop takes parts[i] for
                // armorBones index i.
                ModelPart[] parts = new ModelPart[]{this.f_102808_, this.f_102810_, this.f_102811_, this.f_102812_, this.f_102813_, this.f_102814_};

                for (int i = 0; i < armorBones.length; i++) {
                    ModelPart part = parts[i];
                    // Each part gets its own push and pop, so one part's rotation never leaks into
                    // the next.
                    poseStack.m_85836_();
                    part.m_104299_(poseStack);
                    // The scale turns sixteenth-block units into blocks and flips x and y. The
                    // translate, in those units, cancels the part's pivot, with y shifted by 24
                    // and z negated to match the flip, so bone coordinates stay in whole-model
                    // space while following the part's rotation.
                    poseStack.m_85841_(-0.0625F, -0.0625F, 0.0625F);
                    poseStack.m_252880_(part.f_104200_, part.f_104201_ - 24.0F, -part.f_104202_);
                    // Every texture index gets the same buffer.
                    renderPart(model, this.entity, poseStack, index -> buffer, packedLight, packedOverlay, boneIndices, i);
                    poseStack.m_85849_();
                }
            } else {
                // For an unsplit model, all bones follow the head or the body part.
                poseStack.m_85836_();
                (this.helmetSlot ? this.f_102808_ : this.f_102810_).m_104299_(poseStack);
                poseStack.m_85841_(-0.0625F, -0.0625F, 0.0625F);
                poseStack.m_252880_(0.0F, -24.0F, 0.0F);
                renderBones(model, this.entity, poseStack, index -> buffer, packedLight, packedOverlay);
                poseStack.m_85849_();
            }
        }
    }

    public static void renderBones(BbModel model, LivingEntity entityLiving, PoseStack poseStack, IntFunction<VertexConsumer> buffer, int packedLight, int packedOverlay) {
        // A null index table with part −1 disables the bone filter in renderPart, so every bone is
        // drawn.
        renderPart(model, entityLiving, poseStack, buffer, packedLight, packedOverlay, null, -1);
    }

    public static final String[] armorBones = new String[]{StringDecoder.lookup(168), StringDecoder.lookup(176), StringDecoder.lookup(164), StringDecoder.lookup(180), StringDecoder.lookup(204), StringDecoder.lookup(205)};

    /**
     * HashMap.computeIfAbsent does not store a null result, so for unsplit models the bone check
     * runs again on every call.
     */
    private static final Map<BbModel, int[]> boneIndexCache = new HashMap<>();

    public static int[] getBoneIndices(BbModel model) {
        return boneIndexCache.computeIfAbsent(model, m -> {
            if (m.boneIndex(StringDecoder.lookup(164)) < 0 && m.boneIndex(StringDecoder.lookup(204)) < 0)
                return null;
            int[] indices = new int[m.boneNames.length];
            for (int i = 0; i < indices.length; i++) {
                // Bones with no matching ancestor keep −1. Split drawing only asks for parts 0..5,
                // so such bones are never drawn there. This relies on boneParents always leading
                // to a negative root. For example, a bone whose parent is named armorBones[3] gets
                // 3.
                indices[i] = -1;
                // walk up the parent chain until a bone maps to one of the armor parts
                int bone = i;
                while (bone >= 0 && indices[i] < 0) {
                    indices[i] = Arrays.asList(armorBones).indexOf(m.boneNames[bone]);
                    bone = m.boneParents[bone];
                }
            }
            return indices;
        });
    }

    public static void renderPart(BbModel model, LivingEntity entityLiving, PoseStack poseStack, IntFunction<VertexConsumer> buffer, int packedLight, int packedOverlay, int[] boneIndices, int part) {
        BbPose bbPose = animStates.computeIfAbsent(model, m -> new BbPose(m.boneNames.length));
        // The shared pose is cleared first so the previous draw's animation does not carry over.
        bbPose.reset();
        if (entityLiving != null) {
            float partialTicks = Minecraft.m_91087_().m_91296_();
            // A limb speed above 0.15 counts as walking. Among walking wearers, sprinting ones get
            // a third animation name.
            boolean isWalking = entityLiving.f_267362_.m_267711_(partialTicks) > 0.15F;
            String animationName = !isWalking ? StringDecoder.lookup(209) : (entityLiving.m_20142_() ? StringDecoder.lookup(167) : StringDecoder.lookup(166));
            Animation animation = (BbModel.loadAnimations(animationLocation)).get(animationName);
            // Time is in seconds from ticks and is wrapped into the clip. Tick 50 with partial 0.5
            // gives 2.525 s before wrapping.
            if (animation != null)
                bbPose.applyAnimation(model, animation, animation.wrapTime((entityLiving.f_19797_ + partialTicks) / 20f), 1f, null);
        }
        // Without an entity no animation is applied, so the matrices come from the reset,
        // unanimated pose.
        bbPose.computeMatrices(model, null);
        PoseStack.Pose pose = poseStack.m_85850_();

        for (int i = 0; i < model.textureCount; i++) {
            VertexConsumer vertex = buffer.apply(i);

            for (int j = 0; j < model.boneNames.length; j++) {
                float[] geometry = model.boneFaces[j][i];
                // In split mode a bone is drawn only in the pass for its own humanoid part.
                if (geometry.length != 0 && (boneIndices == null || boneIndices[j] == part)) {
                    tmpMatrix.set(pose.m_252922_()).mul(bbPose.boneMatrices[j]);
                    // The normal matrix combines the pose normal with the rotation-and-scale 3x3
                    // of the bone matrix. Normals are renormalized per face below.
                    normalMatrix.set(pose.m_252943_()).mul(tmpNormalMatrix.set(bbPose.boneMatrices[j]));

                    // each face: a normal (3 floats) followed by four vertices of position and UV (5 floats each)
                    for (int k = 0; k < geometry.length; k += 23) {
                        normalMatrix.transform(geometry[k], geometry[k + 1], geometry[k + 2], normalVector);
                        normalVector.normalize();

                        for (int k1 = 0; k1 < 4; k1++) {
                            // The face at k = 23, corner k1 = 2, starts at 23 + 3 + 10 = 36.
                            int vOffset = k + 3 + k1 * 5;
                            tmpMatrix.transformPosition(geometry[vOffset], geometry[vOffset + 1], geometry[vOffset + 2], tmpVector);
                            // Vertex colour is always white, with UV taken from the face data and
                            // light and overlay passed through.
                            vertex.m_5954_(tmpVector.x, tmpVector.y, tmpVector.z, 1f, 1f, 1f, 1f, geometry[vOffset + 3], geometry[vOffset + 4], packedOverlay, packedLight, normalVector.x, normalVector.y, normalVector.z);
                        }
                    }
                }
            }
        }
    }

    static void clearCaches() {
        // Only the pose and bone-index caches are dropped. Instances in instances remain.
        animStates.clear();
        boneIndexCache.clear();
    }

    /** The shared model of an armour name and slot, under the key the item extension uses (moved in from 001's ArmorModel). */
    public static ArmorModel getOrCreate(String name, boolean helmetSlot) {
        return instances.computeIfAbsent(name + (helmetSlot ? StringDecoder.lookup(208) : ""), key -> new ArmorModel(name, helmetSlot));
    }

    /** The shared player model (moved in from 001's ArmorModel, which sets it nowhere either); misc.ModelPartSlicePlane reads it first. */
    public static net.minecraft.client.model.PlayerModel<?> playerModel;

    /** Draws the model on the given wearer (moved in from 001's ArmorModel). */
    public static void renderWithWearer(ArmorModel model, LivingEntity wearer, PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        // Sets the shared wearer field, so a later draw of this instance sees this entity unless
        // it is set again.
        model.entity = wearer;
        model.m_7695_(poseStack, consumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
