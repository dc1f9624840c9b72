/*
 * Draws GeckoLib arm and sleeve bones so that they follow the bend that BendCompat reports for the
 * matching player limb. renderBone picks bones by name, finds the player model through the
 * entity's renderer, and reads a two-value array of axis angle and bend angle. A null at any step
 * returns false, which leaves the bone to the default renderer. For a bent bone, each cube's quads
 * are moved into bone space, split by QuadClipper at a horizontal plane, and drawn as a straight
 * upper part and a rotated lower part. Render layers and child bones then draw under the same
 * pose.
 */
package net.mcreator.voidcentury.misc;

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

/** Renders GeckoLib armor limb bones bent to follow the bends of the player model's limbs. */
@OnlyIn(Dist.CLIENT)
public final class ArmorRenderHelper {

	/**
	 * Converts model pixels to block units, so a 4-pixel offset becomes 0.25.
	 */
	private static final float PIXEL_SIZE = 1F / 16F;
	/**
	 * Length along the limb over which bendPoint ramps the upper part's shear: at BEND_DEPTH above
	 * the plane the shift is zero, and at the plane it is full.
	 */
	private static final float BEND_DEPTH = 0.375f;

	private ArmorRenderHelper() {
	}

	/** Renders an arm or leg bone bent like the matching player limb; returns false when the bone is left to the default renderer. */
	public static boolean renderBone(GeoArmorRenderer<?> renderer, Object animatable, PoseStack poseStack, GeoBone bone, RenderType renderType,
			MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red,
			float green, float blue, float alpha) {
		// Bones that track matrices skip the custom path completely and keep default rendering.
		if (bone.isTrackingMatrices())
			return false;

		final String boneName = bone.getName();
		// An arm is one of two exact names, while a sleeve is matched by suffix and is only
		// checked when the bone is not an arm.
		final boolean isArm = boneName.equals(StringTable.getString(66)) || boneName.equals(StringTable.getString(65));
		final boolean isSleeve = !isArm && (boneName.endsWith(StringTable.getString(84)) || boneName.endsWith(StringTable.getString(82)));

		// By operator precedence this reads (neither arm nor sleeve) or (missing prefix), so a
		// bone must match a kind and also carry the prefix.
		if (!isArm && !isSleeve || !boneName.startsWith(StringTable.getString(86)))
			return false;

		// Null when there is no current entity or its renderer does not supply a PlayerModel, and
		// the bone then draws unbent.
		final PlayerModel<?> player = getPlayerModel(renderer.getCurrentEntity());
		if (player == null)
			return false;
		float[] bend;
		if (isArm) {
			// The name prefix picks one of two player parts. Arms and sleeves read from different
			// pairs of parts.
			bend = BendCompat.getPartRotations(boneName.startsWith(StringTable.getString(856)) ? player.f_102811_ : player.f_102812_);
		} else {
			bend = BendCompat.getPartRotations(boneName.startsWith(StringTable.getString(856)) ? player.f_102813_ : player.f_102814_);
		}
		// A null array means no bend data, so this returns before the pose stack is touched.
		if (bend == null)
			return false;

		poseStack.m_85836_();
		RenderUtils.prepMatrixForBone(poseStack, bone);

		// A hidden bone skips only its own cubes; layers and children below still run.
		if (!bone.isHidden()) {
			// The bend plane sits 4 pixels (arm) or 6 pixels (other bones) below the pivot in
			// block units, so an arm with pivotY 22 gets (22 - 4) / 16 = 1.125.
			final QuadClipper clipper = new QuadClipper(bone, (bone.getPivotY() - (isArm ? 4 : 6)) * PIXEL_SIZE, bend[0], bend[1]);
			for (final GeoCube cube : bone.getCubes())
				renderCube(poseStack, cube, clipper, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		}

		// The raw type lets the Object animatable, cast to GeoAnimatable, reach the generic layer
		// and child methods.
		final GeoRenderer rawRenderer = renderer;
		// Layers are applied only on the first pass, not when the bone is re-rendered.
		if (!isReRender)
			rawRenderer.applyRenderLayersForBone(poseStack, (GeoAnimatable) animatable, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
		rawRenderer.renderChildBones(poseStack, (GeoAnimatable) animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);

		poseStack.m_85849_();
		// True tells the caller the bone, its layers and its children are already drawn.
		return true;
	}

	private static PlayerModel<?> getPlayerModel(Entity entity) {
		if (entity == null)
			return null;
		// Returns the model only when the renderer is a LivingEntityRenderer whose model is a
		// PlayerModel, and null otherwise.
		return Minecraft.m_91087_().m_91290_().m_114382_(entity) instanceof LivingEntityRenderer<?, ?> renderer
				&& renderer.m_7200_() instanceof PlayerModel<?> playerModel ? playerModel : null;
	}

	// Splits each quad at the bend plane and renders the upper part straight and the lower part bent.
	private static void renderCube(PoseStack poseStack, GeoCube cube, QuadClipper clipper, VertexConsumer buffer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		// A fresh stack holds only the cube's own rotation about its pivot. Vertices are clipped
		// and bent in bone space before the outer pose matrix is applied.
		final PoseStack local = new PoseStack();
		RenderUtils.translateToPivotPoint(local, cube);
		RenderUtils.rotateMatrixAroundCube(local, cube);
		RenderUtils.translateAwayFromPivotPoint(local, cube);
		final Matrix4f poseMatrix = local.m_85850_().m_252922_();
		final Matrix3f normalMatrix = local.m_85850_().m_252943_();
		final Matrix4f outMatrix = poseStack.m_85850_().m_252922_();
		final Matrix3f outNormal = poseStack.m_85850_().m_252943_();

		for (final GeoQuad quad : cube.quads()) {
			if (quad == null)
				continue;
			// Each vertex becomes {x, y, z, u, v} so that clipping interpolates texture
			// coordinates together with position.
			final List<float[]> polygon = new ArrayList<>(4);
			for (final GeoVertex source : quad.vertices()) {
				final Vector4f position = poseMatrix.transform(new Vector4f(source.position(), 1F));
				polygon.add(new float[] {position.x, position.y, position.z, source.texU(), source.texV()});
			}
			final Vector3f normal = normalMatrix.transform(new Vector3f(quad.normal()));

			// The first pass keeps the part above the plane; the second keeps the part below it
			// and bends it.
			for (final boolean downward : new boolean[] {false, true}) {
				final List<float[]> clipped = clipper.clipPolygon(polygon, downward);
				// Fewer than three points means the quad lies wholly on the other side of the
				// plane.
				if (clipped.size() < 3)
					continue;
				final Vector3f worldNormal = outNormal
						.transform(downward ? clipper.rotatePoint(new Vector3f(normal)) : new Vector3f(normal));
				RenderUtils.fixInvertedFlatCube(cube, worldNormal);
				// Emits the clipped polygon as a fan of quads from point 0, two points per step.
				// With 4 points this gives {0,1,2,3}; with 5 it gives {0,1,2,3} then {0,3,4,4},
				// where the clamped repeat of the last point collapses the quad to a triangle.
				for (int index = 1; index + 1 < clipped.size(); index += 2) {
					final float[][] triangle = {clipped.get(0), clipped.get(index), clipped.get(index + 1), clipped.get(Math.min(index + 2, clipped.size() - 1))};
					for (final float[] point : triangle) {
						// The bend is applied in bone space, and the result is then carried
						// through the outer pose matrix.
						final Vector3f bentPoint = clipper.bendPoint(new Vector3f(point[0], point[1], point[2]), downward);
						final Vector4f worldPosition = outMatrix.transform(new Vector4f(bentPoint, 1F));
						buffer.m_5954_(worldPosition.x, worldPosition.y, worldPosition.z, red, green, blue, alpha, point[3], point[4], packedOverlay, packedLight, worldNormal.x,
								worldNormal.y, worldNormal.z);
					}
				}
			}
		}
	}

	/**
	 * Holds the per-bone plane, axis and rotation shared by clipping and bending, and is built
	 * once per rendered bone.
	 */
	static final class QuadClipper {
		private final Vector3f pivot;
		private final Vector3f down = new Vector3f(0F, -1F, 0F);
		private final Vector3f side;
		private final Matrix3f rotation;
		private final float tanHalfAngle;

		QuadClipper(GeoBone bone, float pivotY, float yaw, float bend) {
			// Bounds over all non-null vertices set the pivot's X and Z to the box centre. With no
			// vertices, MAX_VALUE + -MAX_VALUE gives 0.
			float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
			float minZ = Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
			for (final GeoCube cube : bone.getCubes())
				for (final GeoQuad quad : cube.quads())
					if (quad != null)
						for (final GeoVertex vertex : quad.vertices()) {
							minX = Math.min(minX, vertex.position().x());
							maxX = Math.max(maxX, vertex.position().x());
							minZ = Math.min(minZ, vertex.position().z());
							maxZ = Math.max(maxZ, vertex.position().z());
						}
			pivot = new Vector3f((minX + maxX) / 2F, pivotY, (minZ + maxZ) / 2F);
			// The bend axis lies in the horizontal plane: yaw 0 gives (-1, 0, 0).
			final Vector3f direction = new Vector3f((float) -Math.cos(yaw), 0F, (float) Math.sin(yaw)).normalize();
			// The lateral axis is perpendicular to both the bend axis and down; for yaw 0 the
			// cross product gives (0, 0, 1).
			side = new Vector3f(direction).cross(down);
			rotation = new Matrix3f().rotation(bend, direction);
			// A bend of 0 gives a shear of 0 and an identity rotation, so both halves stay
			// straight.
			tanHalfAngle = (float) Math.tan(bend / 2F);
		}

		// Returns the signed distance from the local pivot; positive means below the pivot.
		private float signedDistance(float[] point) {
			// With down fixed at (0, -1, 0) this is pivot.y minus y, so y = 0.5 with pivot.y =
			// 1.125 gives 0.625.
			return (point[0] - pivot.x) * down.x + (point[1] - pivot.y) * down.y + (point[2] - pivot.z) * down.z;
		}

		/**
		 * Sutherland–Hodgman clipping against one plane, keeping points with distance at least 0
		 * when downward and at most 0 otherwise. Points on the plane are kept by both passes, so
		 * the halves share an edge.
		 */
		List<float[]> clipPolygon(List<float[]> polygon, boolean downward) {
			final List<float[]> output = new ArrayList<>(6);
			for (int index = 0; index < polygon.size(); index++) {
				final float[] current = polygon.get(index);
				final float[] next = polygon.get((index + 1) % polygon.size());
				final float currentInside = signedDistance(current) * (downward ? 1 : -1);
				final float nextInside = signedDistance(next) * (downward ? 1 : -1);
				if (currentInside >= 0)
					output.add(current);
				if (currentInside >= 0 != nextInside >= 0) {
					// The signs differ here, so the denominator is never zero. Inside values 0.2
					// and -0.6 give a fraction of 0.2 / 0.8 = 0.25.
					final float fraction = currentInside / (currentInside - nextInside);
					final float[] intersection = new float[5];
					// All five components are interpolated, so UVs stay continuous across the cut.
					for (int component = 0; component < 5; component++)
						intersection[component] = current[component] + (next[component] - current[component]) * fraction;
					output.add(intersection);
				}
			}
			return output;
		}

		/**
		 * The two halves get opposite shears of tan(bend/2) times lateral at the plane, and the
		 * lower half is then rotated about the pivot. For a 90° bend (tan 45° = 1) and lateral
		 * 0.25, the upper point at the plane moves up by 0.25 and the lower one moves down by 0.25
		 * before rotation.
		 */
		Vector3f bendPoint(Vector3f point, boolean downward) {
			final Vector3f relative = new Vector3f(point).sub(pivot);
			final float longitudinal = relative.dot(down);
			final float lateral = relative.dot(side);
			// The upper half changes and returns the passed vector itself, so callers pass a new
			// Vector3f.
			if (!downward)
				return point.add(new Vector3f(down).mul(-tanHalfAngle * lateral * (longitudinal + BEND_DEPTH) / BEND_DEPTH));
			relative.add(new Vector3f(down).mul(tanHalfAngle * lateral * (BEND_DEPTH - longitudinal) / BEND_DEPTH));
			return rotation.transform(relative).add(pivot);
		}

		Vector3f rotatePoint(Vector3f vector) {
			return rotation.transform(vector);
		}
	}
}
