package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;
import dev.kosmx.playerAnim.impl.Helper;
import dev.kosmx.playerAnim.impl.IAnimatedPlayer;
import dev.kosmx.playerAnim.impl.animation.AnimationApplier;

import net.mcreator.voidcentury.client.TavernPoses;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Renders tavern props on the player model:
 *   * two items placed at the body and the hand while a tavern pose is active;
 *   * the drink vessel held in the using hand while a drink is consumed.
 */
@OnlyIn(Dist.CLIENT)
public class DrinkHeldItemLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

	public DrinkHeldItemLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
		super(renderer);
	}

	/**
	 * Runs two independent passes, so the pose props and the drink vessel can both be drawn in the
	 * same frame.
	 */
	public void render(PoseStack pose, MultiBufferSource buffer, int light,
					   AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTicks,
					   float ageInTicks, float netHeadYaw, float headPitch) {
		HumanoidArm toastArm = TavernPoses.playingArm(player);
		if (toastArm != null) {
			renderHeldItems(pose, buffer, light, player, toastArm);
		}

		if (player.m_6117_() && player.m_21211_().m_41720_() instanceof DrinkItem drinkItem) {
			renderDrinkVessel(pose, buffer, light, player, drinkItem, partialTicks);
		}
	}

	public static final String SHOWN_TAG = "voidcentury_shown";

	/*
	 * Hand point relative to the arm pivot, in model pixels.
	 */
	private static final Vector3f HAND_OFFSET = new Vector3f(0.0F, 9.0F, -2.5F);
	/*
	 * Mouth point relative to the head pivot, in model pixels.
	 */
	private static final Vector3f HEAD_OFFSET = new Vector3f(0.0F, -2.0F, -4.2F);
	/*
	 * Offset of the body-attached prop from the body pivot, in model pixels
	 * (x is mirrored for the left arm).
	 */
	private static final Vector3f ARM_OFFSET = new Vector3f(2.2F, -0.3F, -2.4F);
	/*
	 * Axes defining the tilt of the body-attached prop for the right arm;
	 * AXIS_B is made orthogonal to AXIS_A before use.
	 */
	private static final Vector3f AXIS_A = new Vector3f(Mth.m_14031_(0.6981317F), 0.0F, -Mth.m_14089_(0.6981317F));
	private static final Vector3f AXIS_B = new Vector3f(-Mth.m_14031_(0.43633232F), -Mth.m_14089_(0.43633232F), 0.0F);
	private static final float ITEM_SCALE = 0.6F;
	private static final float HELD_SCALE = 0.7F;
	/*
	 * Model point of the body-attached prop that is placed at ARM_OFFSET.
	 */
	private static final Vector3f PIVOT_OFFSET = new Vector3f(6.0F, 8.7F, 20.0F);
	/*
	 * Model point of the body-attached prop that the hand-held prop points at.
	 */
	private static final Vector3f HAND_POINT = new Vector3f(8.0F, 9.05F, 15.8F);
	/*
	 * Model point of the hand-held prop that is placed at the hand.
	 */
	private static final Vector3f ITEM_SIZE = new Vector3f(7.0F, 7.6F, 8.0F);
	/** Use ticks per unit of drinking progress. */
	private static final float TURN_SCALE = 32.0F;

	private ItemStack mugStack;
	private ItemStack bowlStack;

	private void renderHeldItems(PoseStack pose, MultiBufferSource buffer, int light, AbstractClientPlayer player, HumanoidArm toastArm) {
		// Both stacks are assigned together, so checking one covers both; they are built once and
		// reused for every frame and every player this layer draws.
		if (mugStack == null) {
			mugStack = new ItemStack(net.mcreator.voidcentury.support.ItemRegistry.kidItem.get());
			// Sets a boolean entry on the body prop's stack tag before its first render; the key
			// comes from StringTable.
			mugStack.m_41784_().m_128379_(StringTable.getString(1833), true);
			bowlStack = new ItemStack(net.mcreator.voidcentury.support.ItemRegistry.singleItem.get());
		}
		PlayerModel<AbstractClientPlayer> model = m_117386_();
		boolean right = toastArm == HumanoidArm.RIGHT;
		// The sign mirrors x-components only, so the left-arm setup is the right-arm one reflected
		// across the body's centre plane.
		float side = right ? 1.0F : -1.0F;

		// Offset and tilt axes are mirrored for the left arm.
		Vector3f offset = new Vector3f(ARM_OFFSET.x * side, ARM_OFFSET.y, ARM_OFFSET.z);
		Vector3f axisA = new Vector3f(AXIS_A.x * side, AXIS_A.y, AXIS_A.z);
		Vector3f axisB = new Vector3f(AXIS_B.x * side, AXIS_B.y, AXIS_B.z);
		// Gram-Schmidt: make axisB orthogonal to axisA.
		axisB.sub(new Vector3f(axisA).mul(axisB.dot(axisA)));
		// AXIS_A is unit length (sin² + cos² = 1), so the projection above is exact. The normalize
		// is still needed because basisToQuaternion expects unit columns.
		axisB.normalize();
		// The columns are axisB × (−axisA), axisB and −axisA. They are orthonormal and in cyclic
		// order, so the matrix is a proper rotation.
		Quaternionf tilt = basisToQuaternion(new Vector3f(axisB).cross(new Vector3f(axisA).negate()),
				axisB, new Vector3f(axisA).negate());

		// Model-space position of HAND_POINT on the body-attached prop and the
		// prop's up direction there.
		PoseStack restPose = new PoseStack();
		applyPartTransform(restPose, model.f_102810_, offset, tilt);
		Vector3f pivotPoint = transformPointCentered(restPose, HAND_POINT);
		// Two points one pixel apart give the prop's up direction after tilt and scale; normalize
		// removes the ITEM_SCALE factor.
		Vector3f pointingUp = transformPointCentered(restPose, new Vector3f(HAND_POINT).add(0.0F, 1.0F, 0.0F))
				.sub(pivotPoint).normalize();

		// Body-attached prop.
		pose.m_85836_();
		applyPartTransform(pose, model.f_102810_, offset, tilt);
		renderItem(mugStack, pose, buffer, light, player);
		pose.m_85849_();

		Vector3f handPos = getHandPosition(player, right ? model.f_102811_ : model.f_102812_,
				toastArm);

		// Hand-held prop, oriented from the hand toward the body-attached prop.
		Vector3f toHandle = new Vector3f(pivotPoint).sub(handPos);
		// If the hand sits on the target point, no direction can be formed, so only the body prop
		// is drawn this frame.
		if (toHandle.lengthSquared() < 1.0E-6F) {
			return;
		}
		toHandle.normalize();
		// The prop's up direction, made orthogonal to the hand direction.
		Vector3f up = new Vector3f(pointingUp).sub(new Vector3f(toHandle).mul(pointingUp.dot(toHandle)));
		up.normalize();
		// The prop's local x points from the body prop back toward the hand. The third column,
		// zAxis × up, keeps the basis right-handed.
		Vector3f zAxis = new Vector3f(toHandle).negate();
		pose.m_85836_();
		pose.m_252880_(handPos.x, handPos.y, handPos.z);
		pose.m_252781_(basisToQuaternion(zAxis, up, new Vector3f(zAxis).cross(up)));
		pose.m_85841_(HELD_SCALE, HELD_SCALE, HELD_SCALE);
		// Moves the ITEM_SIZE point to the hand. For x, 7/16 − 0.5 = −0.0625, so the translation
		// is +0.0625. The −0.5 cancels the item renderer's half-block centring.
		pose.m_252880_(-(ITEM_SIZE.x / 16.0F - 0.5F), -(ITEM_SIZE.y / 16.0F - 0.5F),
				-(ITEM_SIZE.z / 16.0F - 0.5F));
		renderItem(bowlStack, pose, buffer, light, player);
		pose.m_85849_();
	}

	private static void applyPartTransform(PoseStack pose, ModelPart part, Vector3f offset, Quaternionf tilt) {
		// Starts from the body part's own pivot and rotation, so the prop follows the body's
		// animation.
		part.m_104299_(pose);
		pose.m_252880_(offset.x / 16.0F, offset.y / 16.0F, offset.z / 16.0F);
		pose.m_252781_(tilt);
		pose.m_85841_(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
		// Scale comes before this shift, so PIVOT_OFFSET is measured in the item's own pixels. For
		// z, 20/16 − 0.5 = 0.75, giving a shift of −0.75.
		pose.m_252880_(-(PIVOT_OFFSET.x / 16.0F - 0.5F), -(PIVOT_OFFSET.y / 16.0F - 0.5F), -(PIVOT_OFFSET.z / 16.0F - 0.5F));
	}

	/** Renders the drink being consumed in the using hand, moving it toward the mouth while toasting. */
	private void renderDrinkVessel(PoseStack pose, MultiBufferSource buffer, int light,
						   AbstractClientPlayer player, DrinkItem drinkItem, float partialTicks) {
		PlayerModel<AbstractClientPlayer> model = m_117386_();
		// The off hand uses the arm opposite the main one.
		HumanoidArm arm = player.m_7655_() == InteractionHand.MAIN_HAND
				? player.m_5737_()
				: player.m_5737_().m_20828_();
		Vector3f handPos = getHandPosition(player,
				arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_, arm);

		// Height in item pixels, used to place the vessel's middle and its end.
		float vesselHeight = switch (drinkItem.getContainer()) {
			case BOTTLE -> drinkItem.getType() == DrinkItem.DrinkType.SAKE ? 10.0F : 12.0F;
			case MUG -> drinkItem.getType() == DrinkItem.DrinkType.BEER ? 8.6F : 8.0F;
			case BOWL -> 2.25F;
		};

		// Bottles render slightly larger than mugs and bowls.
		float scale = drinkItem.getContainer() == DrinkItem.DrinkContainer.BOTTLE ? 0.75F : 0.7F;

		/*
		 * While toasting, the vessel moves from the hand toward the mouth
		 * (smoothstep over the drinking progress).
		 */
		float turn = (player.m_21252_() + partialTicks) / TURN_SCALE;
		// The blend starts at turn 0.3 and ends at 0.45. With TURN_SCALE 32, that is 9.6 to 14.4
		// use ticks.
		float toAngle = TavernPoses.isToasting(player) ? smoothstep((turn - 0.3F) / 0.15F) : 0.0F;

		// Model y grows downward, so (0, −1, 0) keeps the vessel upright.
		Vector3f pointingUp = new Vector3f(0.0F, -1.0F, 0.0F);
		Vector3f target = new Vector3f(handPos);
		if (toAngle > 0.0F) {
			PoseStack headPose = new PoseStack();
			model.f_102808_.m_104299_(headPose);
			Vector3f mouthPos = transformPoint(headPose, HEAD_OFFSET);
			Vector3f mugAxis = new Vector3f(mouthPos).sub(handPos).normalize();
			// The vessel's middle stops half its scaled height short of the mouth along the axis,
			// so its end, not its centre, reaches the mouth.
			Vector3f handle = new Vector3f(mouthPos).sub(new Vector3f(mugAxis).mul((vesselHeight / 2.0F) * scale / 16.0F));
			// Lerping two unit vectors shortens the result, so it is normalized again.
			pointingUp.lerp(mugAxis, toAngle).normalize();
			target.lerp(handle, toAngle);
		}

		// Sideways axis pointing inward, made orthogonal to the vessel axis.
		Vector3f inward = new Vector3f(arm == HumanoidArm.RIGHT ? -1.0F : 1.0F, 0.0F, 0.0F);
		inward.sub(new Vector3f(pointingUp).mul(inward.dot(pointingUp)));
		// When the vessel axis is nearly ±x, the projection vanishes. The fallback, −z, is made
		// orthogonal the same way: (0,0,−1) − p·(−p.z).
		if (inward.lengthSquared() < 1.0E-4F) {
			inward.set(0.0F, 0.0F, -1.0F).sub(new Vector3f(pointingUp).mul(-pointingUp.z));
		}
		inward.normalize();

		pose.m_85836_();
		pose.m_252880_(target.x, target.y, target.z);
		pose.m_252781_(basisToQuaternion(inward, pointingUp, new Vector3f(inward).cross(pointingUp)));
		pose.m_85841_(scale, scale, scale);
		// Shift along the vessel axis by half its height, compensating the item
		// renderer's half-block centering.
		pose.m_252880_(0.0F, -((vesselHeight / 2.0F) / 16.0F - 0.5F), 0.0F);
		renderItem(player.m_21211_(), pose, buffer, light, player);
		pose.m_85849_();
	}

	private static float smoothstep(float t) {
		// Clamping holds toAngle at 0 before the blend window and at 1 after it.
		t = Mth.m_14036_(t, 0.0F, 1.0F);
		return t * t * (3.0F - 2.0F * t);
	}

	/**
	 * Model-space position of the hand, including the playerAnimator bend of
	 * the arm when an animation is active.
	 */
	private static Vector3f getHandPosition(AbstractClientPlayer player, ModelPart handPart, HumanoidArm arm) {
		PoseStack poseStack = new PoseStack();
		handPart.m_104299_(poseStack);

		// The bend is applied only when bending is enabled and an animation is active; otherwise
		// the plain part transform is used.
		if (Helper.isBendEnabled() && player instanceof IAnimatedPlayer animated) {
			AnimationApplier animation = animated.playerAnimator_getAnimation();
			if (animation != null && animation.isActive()) {
				Vec3f bend = animation.get3DTransform(
						arm == HumanoidArm.LEFT ? StringTable.getString(394) : StringTable.getString(393),
						TransformType.BEND,
						new Vec3f(0.0F, 0.0F, 0.0F));
				// The negated x gives the bend axis angle in the xz-plane; y gives the bend angle.
				float bendAxis = -bend.getX();
				float bendAmount = bend.getY();

				// Rotates about a point 0.25 block (4 pixels) down the arm from its pivot, so only
				// the part below that point moves.
				poseStack.m_252880_(0.0F, 0.25F, 0.0F);
				poseStack.m_252781_(new Quaternionf().rotateAxis(bendAmount, Mth.m_14089_(bendAxis), 0.0F, Mth.m_14031_(bendAxis)));
				poseStack.m_252880_(0.0F, -0.25F, 0.0F);
			}
		}

		return transformPoint(poseStack, HAND_OFFSET);
	}

	private static Vector3f transformPoint(PoseStack pose, Vector3f offset) {
		// Dividing by 16 converts model pixels to blocks before the part matrix is applied.
		return pose.m_85850_().m_252922_().transformPosition(offset.x / 16.0F, offset.y / 16.0F, offset.z / 16.0F, new Vector3f());
	}

	/** Like transformPoint, but shifted by the half block the item renderer centres models by. */
	private static Vector3f transformPointCentered(PoseStack pose, Vector3f offset) {
		return pose.m_85850_().m_252922_().transformPosition(offset.x / 16.0F - 0.5F, offset.y / 16.0F - 0.5F, offset.z / 16.0F - 0.5F, new Vector3f());
	}

	/** Rotation whose matrix columns are the given orthonormal axes. */
	private static Quaternionf basisToQuaternion(Vector3f localX, Vector3f localY, Vector3f localNegZ) {
		// setFromNormalized assumes unit, orthogonal columns; other input does not give a pure
		// rotation.
		return new Quaternionf().setFromNormalized(new Matrix3f(localX, localY, localNegZ));
	}

	private static void renderItem(ItemStack stack, PoseStack pose, MultiBufferSource buffer,
								   int light, AbstractClientPlayer player) {
		// The entity id is passed along with the level for the item render.
		Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.NONE, light, OverlayTexture.f_118083_,
				pose, buffer, player.m_9236_(), player.m_19879_());
	}

	@Override public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) { this.render(pose, buffer, light, player, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch); }
}
