/*
 * Draws legend weapon items from a BbModel chosen by the weapon's type id, and supplies a held-arm
 * pose used only for the Ragnir hammer. registerItemExtensions hands out an extension whose
 * renderer is one lazily built shared instance. Its arm pose comes from getRagnirPose, which
 * creates the pose once and caches it in a static field. Rendering walks each bone's packed face
 * data and emits four vertices per face into a single buffer bound to the model's first texture.
 */
package net.mcreator.voidcentury.ability;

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
 * Renders legend weapon items from their {@link BbModel} and poses the
 * player's arm for the third-person "held hammer" stance of the Ragnir hammer.
 */
@OnlyIn(Dist.CLIENT)
public final class RagnirRenderer extends BlockEntityWithoutLevelRenderer
{
	static RagnirRenderer instance;
	private static HumanoidModel.ArmPose ragnirPose;

	/**
	 * Scratch matrices and vectors reused for every vertex and every call, so the render loop
	 * allocates none of them.
	 */
	private final Matrix4f poseMatrix = new Matrix4f();
	private final Matrix3f normalMatrix = new Matrix3f();
	private final Vector3f tempPosition = new Vector3f();
	private final Vector3f tempNormal = new Vector3f();

	RagnirRenderer()
	{
		super(Minecraft.m_91087_()
				.m_167982_(), Minecraft.m_91087_()
				.m_167973_());
	}

	/** The held-hammer arm pose (lazily registered so it exists once per client). */
	static HumanoidModel.ArmPose getRagnirPose()
	{
		if (ragnirPose == null)
			ragnirPose = HumanoidModel.ArmPose.create("VOIDCENTURY_RAGNIR", false, (model, entity, arm) -> {
				// Picks the right or left arm part, and side mirrors the yaw so both arms turn
				// inward: the right arm gets -0.1 and the left +0.1. Pitch is -0.8, raised to -0.5
				// when f_102817_ is set.
				ModelPart holdingArm = arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
				float side = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
				holdingArm.f_104203_ = -0.8F + (model.f_102817_ ? 0.3F : 0.0F); // pitch up
				holdingArm.f_104204_ = -0.1F * side; // slight inward yaw
				holdingArm.f_104205_ = 0.0F;
			});
		return ragnirPose;
	}

	/** Supplies the custom item renderer and the held arm pose. */
	public static void registerItemExtensions(Consumer<IClientItemExtensions> registry)
	{
		getRagnirPose(); // create the arm pose before the extensions are handed out
		registry.accept(new IClientItemExtensions()
		{
			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer()
			{
				if (instance == null) instance = new RagnirRenderer();
				return instance;
			}

			@Override
			public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack)
			{
				// Any other item, including other legend weapon types, gets null, so only the
				// hammer uses the custom pose.
				return stack.m_41720_() instanceof LegendWeaponItem weapon &&
						weapon.type == LegendWeaponItem.LegendWeaponType.RAGNIR_HAMMER ? getRagnirPose() : null;
			}
		});
	}

	@Override
	public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource source, int packedLight, int packedOverlay)
	{
		// Both early returns come before the push, so the pose stack stays balanced on every path.
		// A missing model simply draws nothing.
		if (!(stack.m_41720_() instanceof LegendWeaponItem weapon)) return;
		net.mcreator.voidcentury.support.BbModel model = net.mcreator.voidcentury.support.BbModel.load(weapon.type.id);
		if (model == null) return;
		poseStack.m_85836_();
		// Centre in the item space and scale Blockbench units (1/16 block) down.
		poseStack.m_85837_(0.5, 0.5, 0.5);
		poseStack.m_85841_(0.0625F, 0.0625F, 0.0625F);
		// The pose and normal matrices are copied once per call, after the translate and scale, so
		// every vertex below shares the same transform.
		PoseStack.Pose pose = poseStack.m_85850_();
		poseMatrix.set(pose.m_252922_());
		normalMatrix.set(pose.m_252943_());
		// All bones go into one buffer, and only texture 0 of the model is used.
		VertexConsumer buffer = source.m_6299_(RenderType.m_110458_(model.getTexture(0)));
		// Face data is packed at 23 floats per face: three normal floats, then four corners of
		// five floats each. For the face at index 0, the normal is at 0..2, corner 0 at 3..7 and
		// corner 3 at 18..22. Corner floats 0 to 2 are transformed as a position, and floats 3 and
		// 4 are passed through unchanged.
		for (int bone = 0; bone < model.boneNames.length; bone++)
			for (float[] faceData : model.boneFaces[bone])
				for (int face = 0; face < faceData.length; face += 23)
				{
					// Each face carries one normal shared by its four corners.
					normalMatrix.transform(faceData[face], faceData[face + 1], faceData[face + 2], tempNormal);
					// Normalised because the transformed normal need not keep unit length.
					tempNormal.normalize();
					for (int corner = 0; corner < 4; corner++)
					{
						int offset = face + 3 + corner * 5;
						poseMatrix.transformPosition(faceData[offset], faceData[offset + 1], faceData[offset + 2], tempPosition);
						buffer.m_5954_(tempPosition.x, tempPosition.y, tempPosition.z, 1F, 1F, 1F, 1F, faceData[offset + 3], faceData[offset + 4], packedOverlay, packedLight, tempNormal.x, tempNormal.y, tempNormal.z);
					}
				}
		poseStack.m_85849_();
	}
}
