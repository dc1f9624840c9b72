/*
 * Renders a custom item's block-model geometry and supplies a raised arm pose for one hammer type,
 * registered through Forge's client item extensions. initClientExtensions creates the arm pose up
 * front and hands the game an extension object; that object lazily builds one shared renderer and
 * answers pose queries per stack. On each render, m_108829_ loads the item type's BbModel, copies
 * the current pose matrices into reused scratch objects, and streams every quad of every bone into
 * one vertex consumer bound to the model's first texture.
 */
package net.mcreator.voidcentury.support;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
public final class HammerRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * One renderer shared by every use of the extension, created on the first getCustomRenderer
     * call.
     */
    static HammerRenderer INSTANCE;
    /**
     * Scratch matrices and vectors reused on every render call, so no objects are allocated per
     * vertex; each call overwrites what the last one left.
     */
    private final Matrix4f modelMatrix = new Matrix4f();
    private final Matrix3f normalMatrix = new Matrix3f();
    private final Vector3f tmpPosition = new Vector3f();
    private final Vector3f tmpNormal = new Vector3f();
    private static HumanoidModel.ArmPose armPose;

    HammerRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    /**
     * Поза руки, держащей молот: рука поднята вперёд, при приседании чуть ниже.
     * Создаётся один раз.
     */
    static HumanoidModel.ArmPose getArmPose2() {
        if (armPose == null) {
            // Worked values: right arm, side 1, with f_102817_ false gives f_104203_ -0.8 and
            // f_104204_ -0.1; left arm with f_102817_ true gives -0.5 and +0.1.
            armPose = HumanoidModel.ArmPose.create(StringDecoder.lookup(163), false, (model, entity, arm) -> {
                ModelPart raised3 = arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
                float side = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
                raised3.f_104203_ = -0.8F + (model.f_102817_ ? 0.3F : 0.0F);
                raised3.f_104204_ = -0.1F * side;
                raised3.f_104205_ = 0.0F;
            });
        }
        return armPose;
    }

    public static void initClientExtensions(Consumer<IClientItemExtensions> consumer) {
        // Builds the pose now, during registration, so it exists before any pose query or render
        // asks for it.
        getArmPose2();
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (INSTANCE == null) {
                    INSTANCE = new HammerRenderer();
                }
                return INSTANCE;
            }

            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
                // Only a CustomItem of type RAGNIR_HAMMER gets the pose; any other stack,
                // including other CustomItem types, gets null.
                return stack.m_41720_() instanceof CustomItem item && item.type == CustomItem.HAMMER_TYPE.RAGNIR_HAMMER
                        ? getArmPose2() : null;
            }
        });
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context,
            PoseStack poseStack, MultiBufferSource source, int light, int overlay) {
        // Both early returns come before the m_85836_ call, so any path that makes that call also
        // reaches the m_85849_ call at the end.
        if (!(stack.m_41720_() instanceof CustomItem item)) return;
        BbModel model = BbModel.load(item.type.id);
        if (model == null) return;
        poseStack.m_85836_();
        // Centre of the item's unit cube.
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        // Model units (1/16 block) → block units.
        poseStack.m_85841_(1 / 16f, 1 / 16f, 1 / 16f);
        PoseStack.Pose pose = poseStack.m_85850_();
        modelMatrix.set(pose.m_252922_());
        normalMatrix.set(pose.m_252943_());
        // A single texture, index 0, is used for the faces of all bones.
        VertexConsumer consumer = source.m_6299_(RenderType.m_110458_(model.getTexture(0)));
        // Indexes boneFaces with a bone-name index, so boneFaces needs at least as many entries as
        // boneNames.
        for (int b = 0; b < model.boneNames.length; b++) {
            for (float[] quad : model.boneFaces[b]) {
                // Each quad: a face normal (3 floats), then 4 vertices of x, y, z, u, v.
                for (int o = 0; o < quad.length; o += 23) {
                    // One normal per face.
                    normalMatrix.transform(quad[o], quad[o + 1], quad[o + 2], tmpNormal);
                    // Brings the transformed normal back to unit length, whatever scaling the
                    // normal matrix carries.
                    tmpNormal.normalize();
                    for (int v = 0; v < 4; v++) {
                        // Vertex v starts after the 3 normal floats plus 5 floats per earlier
                        // vertex; for the second quad in an array (o = 23) and v = 2, p = 36, so
                        // x, y, z sit at 36..38 and u, v at 39 and 40.
                        int p = o + 3 + v * 5;
                        modelMatrix.transformPosition(quad[p], quad[p + 1], quad[p + 2], tmpPosition);
                        // White opaque colour (all 1.0) leaves the texture colours unchanged.
                        consumer.m_5954_(tmpPosition.x, tmpPosition.y, tmpPosition.z,
                                1.0f, 1.0f, 1.0f, 1.0f, quad[p + 3], quad[p + 4], overlay, light,
                                tmpNormal.x, tmpNormal.y, tmpNormal.z);
                    }
                }
            }
        }
        poseStack.m_85849_();
    }
}
