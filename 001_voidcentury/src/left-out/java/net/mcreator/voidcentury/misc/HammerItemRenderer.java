/*
 * Client-only item renderer that draws weapon models from quad arrays supplied by BbModelLoader,
 * and supplies a one-handed arm pose for the Ragnir Hammer. registerExtensions gives Forge one
 * extension object. Its renderer getter lazily creates a single shared HammerItemRenderer, and its
 * arm-pose getter returns the cached pose only for that weapon type. During rendering, the pose
 * stack's current matrices are copied into reusable scratch fields. Every vertex of every face is
 * then transformed by them and written to a buffer built from the model's first texture.
 */
package net.mcreator.voidcentury.misc;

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

/**
 * Renders a {@link WeaponItem}'s model from the quad data loaded by
 * {@link BbModelLoader}, using the model's first texture.
 */
@OnlyIn(Dist.CLIENT)
public final class HammerItemRenderer extends BlockEntityWithoutLevelRenderer {

	/**
	 * Shared across all item stacks and created on the first getCustomRenderer call, so every
	 * render reuses the scratch fields below.
	 */
	static HammerItemRenderer instance;

	/**
	 * Scratch matrix and vectors, reused for each vertex to avoid allocation. They hold per-call
	 * state, so one render must finish before the next starts.
	 */
	private final Matrix4f poseMatrix = new Matrix4f();
	private final Matrix3f normalMatrix = new Matrix3f();
	private final Vector3f pos = new Vector3f();
	private final Vector3f normal = new Vector3f();

	private static HumanoidModel.ArmPose ragnirArmPose;

	/** Raised-arm pose used while holding the Ragnir Hammer. */
	static HumanoidModel.ArmPose getRagnirArmPose() {
		// Created once and cached; later calls return the same pose object.
		if (ragnirArmPose == null) {
			// false marks the pose as not two-handed.
			ragnirArmPose = HumanoidModel.ArmPose.create(JarIntegrity.getString(257), false,
				(model, entity, arm) -> {
					// Picks the right or left arm part. sign mirrors the yaw, so the right arm
					// gets -0.1 and the left +0.1.
					ModelPart part = arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
					float sign = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
					// Arm raised forward (a little lower while crouching) and
					// turned slightly inward.
					part.f_104203_ = -0.8F + (model.f_102817_ ? 0.3F : 0.0F);
					part.f_104204_ = -0.1F * sign;
					part.f_104205_ = 0.0F;
				});
		}
		return ragnirArmPose;
	}

	public static void registerExtensions(Consumer<IClientItemExtensions> consumer) {
		// Builds the pose up front so it exists before any render-time lookup.
		getRagnirArmPose();
		consumer.accept(new IClientItemExtensions() {
			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				if (instance == null)
					instance = new HammerItemRenderer();
				return instance;
			}

			@Override
			public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand,
					ItemStack itemStack) {
				if (itemStack.m_41720_() instanceof WeaponItem weapon
						&& weapon.weaponType == WeaponItem.WeaponType.RAGNIR_HAMMER) {
					return getRagnirArmPose();
				}
				// Returns null for every other item, leaving the arm pose to the default handling.
				return null;
			}
		});
	}

	HammerItemRenderer() {
		super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
	}

	@Override
	public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
			MultiBufferSource bufferSource, int combinedLight, int combinedOverlay) {
		if (!(stack.m_41720_() instanceof WeaponItem weapon))
			return;

		// Weapons whose model cannot be loaded draw nothing.
		BbModelLoader model = BbModelLoader.load(weapon.weaponType.id);
		if (model == null)
			return;

		// This push is matched by the pop at the end; the early returns above happen before it.
		poseStack.m_85836_();
		// Move to the block-space origin and apply the Blockbench 1px = 1/16
		// block scale.
		poseStack.m_85837_(0.5, 0.5, 0.5);
		// Scaling applies before the offset: a vertex at 8 px becomes 0.5 block, then 1.0 after
		// the 0.5 offset.
		poseStack.m_85841_(0.0625f, 0.0625f, 0.0625f);

		PoseStack.Pose pose = poseStack.m_85850_();
		// Snapshots the pose after the translate and scale, for use on every vertex below.
		poseMatrix.set(pose.m_252922_());
		normalMatrix.set(pose.m_252943_());

		VertexConsumer consumer = bufferSource.m_6299_(
				RenderType.m_110458_(model.getTexture(0)));

		float r = 1.0F, g = 1.0F, b = 1.0F, a = 1.0F;

		// Indexes faces by the bone count, so faces needs at least as many entries as boneNames.
		for (int layer = 0; layer < model.boneNames.length; layer++) {
			float[][] faces = model.faces[layer];
			for (float[] f : faces) {
				// Each quad covers 23 floats: 1 normal (3 floats) + 4 verts
				// × 5 floats (x, y, z, u, v).
				for (int q = 0; q < f.length; q += 23) {
					// normal (3 floats) at q .. q+2
					normalMatrix.transform(f[q], f[q + 1], f[q + 2], normal);
					// Renormalized after the matrix transform so lighting gets a unit-length
					// normal.
					normal.normalize();
					for (int v = 0; v < 4; v++) {
						// Vertex data starts after the 3 normal floats, 5 floats per vertex. For
						// the second quad (q=23), v=2 gives j=36, with u and v at 39 and 40.
						int j = q + 3 + (v * 5);
						poseMatrix.transformPosition(f[j], f[j + 1], f[j + 2], pos);
						// All four vertices of a quad share one transformed normal; color is fixed
						// white and fully opaque.
						consumer.m_5954_(pos.x, pos.y, pos.z, r, g, b, a, f[j + 3], f[j + 4],
								combinedOverlay, combinedLight, normal.x, normal.y, normal.z);
					}
				}
			}
		}

		poseStack.m_85849_();
	}
}
