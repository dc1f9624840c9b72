/*
 * Draws GeckoLib armor bones bent to follow the wearer's player model pose, so armor sleeves and
 * legs fold at the joint. renderBendBone accepts a bone only when it is untracked, its name passes
 * the prefix and suffix checks, and a PlayerModel with a pose for the matching part exists. It
 * then splits every cube quad against a horizontal plane at the joint: BendTransform shears the
 * upper half and shears and rotates the lower half, so the two meet. A false result means nothing
 * was drawn and the pose stack is untouched; true means the bone, its layers (unless re-rendering)
 * and its children were drawn.
 */
package net.mcreator.voidcentury.support;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.util.RenderUtils;

@OnlyIn(Dist.CLIENT)
public final class ArmorBendRenderer {

	/**
	 * Model vertices and pivots are in pixels, and sixteen pixels make one block unit.
	 */
	private static final float PIXEL_SCALE = 1f / 16f;
	/**
	 * Shear distance for bendVertex: 6 pixels, or 0.375 units, from the bend plane.
	 */
	private static final float BEND_FALLOFF = 6f * PIXEL_SCALE;

	private ArmorBendRenderer() {
	}

	public static boolean renderBendBone(GeoArmorRenderer<?> renderer, Object animatable, PoseStack poseStack, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Rejected before anything is pushed, so every early false return leaves the pose stack
		// balanced.
		if (bone.isTrackingMatrices())
			return false;

		String name = bone.getName();
		// A bone qualifies if it has one of two arm names or one of two suffixes, and it must also
		// carry the required prefix; leftArm then picks the side.
		boolean arm = name.equals(StringDecoder.lookup(357)) || name.equals(StringDecoder.lookup(358));
		boolean leftArm = name.startsWith(StringDecoder.lookup(359));
		if (!arm && !name.endsWith(StringDecoder.lookup(360)) && !name.endsWith(StringDecoder.lookup(361)))
			return false;
		if (!name.startsWith(StringDecoder.lookup(362)))
			return false;

		Entity entity = renderer.getCurrentEntity();
		PlayerModel<?> model = findPlayerModel(entity);
		if (model == null)
			return false;

		// One of four model parts is chosen by arm/leg and side; pose[0] becomes the bend yaw and
		// pose[1] the bend angle, and a null pose falls back to returning false.
		float[] pose = PlayerPoseCompat.getPartPose(arm
				? (leftArm ? model.f_102811_ : model.f_102812_)
				: (leftArm ? model.f_102813_ : model.f_102814_));
		if (pose == null)
			return false;

		// Balanced by m_85849_ just before returning true; nothing between them returns early.
		poseStack.m_85836_();
		RenderUtils.prepMatrixForBone(poseStack, bone);

		if (!bone.isHidden()) {
			float axisY = bone.getPivotY();
			// The bend plane sits referenceY pixels below the pivot, 4 for arms and 6 otherwise;
			// for example a pivot Y of 24 on an arm gives (24 - 4) / 16 = 1.25 units.
			int referenceY = arm ? 4 : 6;
			BendTransform transform = new BendTransform(bone, (axisY - referenceY) * PIXEL_SCALE, pose[0], pose[1]);
			for (GeoCube cube : bone.getCubes())
				renderBendCube(poseStack, cube, transform, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		}

		GeoRenderer geoRenderer = renderer;
		// Layers are applied only on the first pass, but child bones are rendered on every pass.
		if (!isReRender)
			geoRenderer.applyRenderLayersForBone(poseStack, (GeoAnimatable) animatable, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);

		geoRenderer.renderChildBones(poseStack, (GeoAnimatable) animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
		poseStack.m_85849_();
		return true;
	}

	/**
	 * Returns null unless the entity exists, its renderer is a LivingEntityRenderer, and that
	 * renderer's model is a PlayerModel.
	 */
	private static PlayerModel<?> findPlayerModel(Entity entity) {
		if (entity == null)
			return null;
		if (!(Minecraft.m_91087_().m_91290_().m_114382_(entity) instanceof LivingEntityRenderer<?, ?> livingEntityRenderer))
			return null;
		Object model = livingEntityRenderer.m_7200_();
		return model instanceof PlayerModel<?> playerModel ? playerModel : null;
	}

	/**
	 * Vertices are moved into bone space with the cube's own pivot rotation from a fresh
	 * PoseStack, clipped and bent there because the bend plane is defined in bone space, and only
	 * then given the outer pose matrix.
	 */
	private static void renderBendCube(PoseStack poseStack, GeoCube cube, BendTransform transform, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		PoseStack cubeStack = new PoseStack();
		RenderUtils.translateToPivotPoint(cubeStack, cube);
		RenderUtils.rotateMatrixAroundCube(cubeStack, cube);
		RenderUtils.translateAwayFromPivotPoint(cubeStack, cube);

		Matrix4f cubeMatrix = cubeStack.m_85850_().m_252922_();
		Matrix3f cubeNormalMatrix = cubeStack.m_85850_().m_252943_();
		Matrix4f outputMatrix = poseStack.m_85850_().m_252922_();
		Matrix3f outputNormalMatrix = poseStack.m_85850_().m_252943_();

		for (GeoQuad quad : cube.quads()) {
			if (quad == null)
				continue;
			List<float[]> vertices = new ArrayList<>(4);
			for (GeoVertex vertex : quad.vertices()) {
				// Each vertex is packed as {x, y, z, u, v} so clipping interpolates texture
				// coordinates along with position.
				Vector4f pos = cubeMatrix.transform(new Vector4f(vertex.position(), 1f));
				vertices.add(new float[]{pos.x, pos.y, pos.z, vertex.texU(), vertex.texV()});
			}
			Vector3f baseNormal = cubeNormalMatrix.transform(new Vector3f(quad.normal()));

			// Pass 0 draws the part above the bend plane, pass 1 the rotated part below it
			for (int pass = 0; pass < 2; pass++) {
				List<float[]> clipped = transform.clipPolygon(vertices, pass == 1);
				// Fewer than three vertices means the quad lies entirely on the other side of the
				// plane for this pass.
				if (clipped.size() < 3)
					continue;
				// Only the lower half is rotated, so only its normal gets the bend rotation before
				// the output normal matrix.
				Vector3f normal = outputNormalMatrix.transform(pass == 1 ? transform.rotateVector(new Vector3f(baseNormal)) : new Vector3f(baseNormal));
				RenderUtils.fixInvertedFlatCube(cube, normal);
				// The clipped polygon is emitted as four-vertex fan pieces 0, i, i+1, i+2,
				// clamping the last index so three leftover vertices repeat one; size 5 gives
				// 0,1,2,3 then 0,3,4,4, and size 3 gives 0,1,2,2.
				for (int i = 1; i + 1 < clipped.size(); i += 2) {
					float[][] triangle = {
							clipped.get(0),
							clipped.get(i),
							clipped.get(i + 1),
							clipped.get(Math.min(i + 2, clipped.size() - 1))
					};
					for (float[] vertex : triangle) {
						Vector3f pos = transform.bendVertex(new Vector3f(vertex[0], vertex[1], vertex[2]), pass == 1);
						Vector4f outPos = outputMatrix.transform(new Vector4f(pos, 1f));
						// Texture coordinates come from slots 3 and 4, so clipped intersection
						// points carry interpolated UVs.
						buffer.m_5954_(outPos.x, outPos.y, outPos.z, red, green, blue, alpha, vertex[3], vertex[4], packedOverlay, packedLight, normal.x, normal.y, normal.z);
					}
				}
			}
		}
	}

	/**
	 * Holds the bend plane through origin perpendicular to downAxis, the horizontal rotation axis,
	 * and the half-angle tangent used for shearing.
	 */
	static final class BendTransform {

		private final Vector3f origin;
		private final Vector3f downAxis = new Vector3f(0f, -1f, 0f);
		private final Vector3f sideAxis;
		private final Matrix3f rotation;
		private final float tanHalfAngle;

		BendTransform(GeoBone bone, float axisY, float yaw, float angle) {
			// Origin X/Z is the centre of the bounding box of every raw vertex in the bone; with
			// no vertices the extremes cancel and both become 0.
			float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
			float minZ = Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
			for (GeoCube cube : bone.getCubes()) {
				for (GeoQuad quad : cube.quads()) {
					if (quad == null)
						continue;
					for (GeoVertex vertex : quad.vertices()) {
						minX = Math.min(minX, vertex.position().x());
						maxX = Math.max(maxX, vertex.position().x());
						minZ = Math.min(minZ, vertex.position().z());
						maxZ = Math.max(maxZ, vertex.position().z());
					}
				}
			}

			this.origin = new Vector3f((minX + maxX) * 0.5f, axisY, (minZ + maxZ) * 0.5f);
			// Yaw 0 gives axis (-1, 0, 0), and axis cross down then gives sideAxis (0, 0, 1), the
			// horizontal direction the shear varies along.
			Vector3f axis = new Vector3f((float) -Math.cos(yaw), 0f, (float) Math.sin(yaw)).normalize();
			this.sideAxis = new Vector3f(axis).cross(downAxis);
			this.rotation = new Matrix3f().rotation(angle, axis);
			this.tanHalfAngle = (float) Math.tan(angle * 0.5f);
		}

		/**
		 * Projection onto downAxis, so points below the plane are positive and points above are
		 * negative.
		 */
		private float signedDistance(float[] vertex) {
			return (vertex[0] - origin.x) * downAxis.x + (vertex[1] - origin.y) * downAxis.y + (vertex[2] - origin.z) * downAxis.z;
		}

		// Clips a polygon against the bend plane, interpolating position and UV at crossed edges
		List<float[]> clipPolygon(List<float[]> vertices, boolean keepPositive) {
			List<float[]> clipped = new ArrayList<>(6);
			for (int i = 0; i < vertices.size(); i++) {
				float[] current = vertices.get(i);
				float[] next = vertices.get((i + 1) % vertices.size());
				float currentDistance = signedDistance(current) * (keepPositive ? 1f : -1f);
				float nextDistance = signedDistance(next) * (keepPositive ? 1f : -1f);
				boolean currentInside = currentDistance >= 0f;
				boolean nextInside = nextDistance >= 0f;

				if (currentInside)
					clipped.add(current);
				if (currentInside != nextInside) {
					float factor = currentDistance / (currentDistance - nextDistance);
					float[] intersection = new float[5];
					for (int j = 0; j < intersection.length; j++)
						intersection[j] = current[j] + (next[j] - current[j]) * factor;
					clipped.add(intersection);
				}
			}
			return clipped;
		}

		// The upper part is sheared towards the joint; the lower part is sheared and then rotated around the origin
		Vector3f bendVertex(Vector3f vertex, boolean negativeSide) {
			Vector3f relative = new Vector3f(vertex).sub(origin);
			float axial = relative.dot(downAxis);
			float side = relative.dot(sideAxis);
			if (!negativeSide) {
				// Mutates and returns the passed vector; callers pass a fresh one.
				return vertex.add(new Vector3f(downAxis).mul(-tanHalfAngle * side * (axial + BEND_FALLOFF) / BEND_FALLOFF));
			}
			relative.add(new Vector3f(downAxis).mul(tanHalfAngle * side * (BEND_FALLOFF - axial) / BEND_FALLOFF));
			return rotation.transform(relative).add(origin);
		}

		Vector3f rotateVector(Vector3f vector) {
			return rotation.transform(vector);
		}
	}
}
