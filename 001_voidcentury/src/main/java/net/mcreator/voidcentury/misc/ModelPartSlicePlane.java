/*
 * Geometry helper for bending one part of the player model at its middle. forArm reads the part's
 * current pose and builds a horizontal cut plane through the centre of the part's box, with a bend
 * rotation about that centre. clipPolygon splits polygons along the plane, and vertexDistance
 * reports which side a vertex lies on. projectVertex shifts a vertex along the plane normal, in
 * proportion to its tangent distance and its height, and also rotates it when it is on the
 * positive side. rotateVertex applies the same rotation without translation.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Plano de corte e dobra de uma parte do modelo do jogador, com as
 * transformações derivadas da rotação lida da parte.
 */
@OnlyIn(Dist.CLIENT)
final class ModelPartSlicePlane {

	// espaço do vanilla: 1 px do ModelPart = 1/16 unidade
	private static final float PIXELS_TO_UNITS = 1F / 16F;
	private final Vector3f normal;
	private final Vector3f center;
	private final Vector3f tangent;

	private final Vector3f nearPoint;
	private final Vector3f farPoint;
	private final Matrix4f transform;
	private final Matrix3f rotation;
	private final boolean leftArm;
	private final float tanHalfAngle;
	private final float halfHeight;

	/**
	 * The flag is true for every part except the body. It sets the normal's sign (+Y when true, -Y
	 * when false), mirrors the axis and swaps the near and far corners. Example, body box: the
	 * centre (0, 6, 0) px becomes (0, 0.375, 0), and halfHeight is 12/16/2 = 0.375.
	 */
	private ModelPartSlicePlane(boolean leftArm, float[] min, float[] max, float pivotArc, float angle) {
		this.normal = new Vector3f(0F, leftArm ? 1F : -1F, 0F);
		this.leftArm = leftArm;
		this.center = new Vector3f((min[0] + max[0]) / 2F, (min[1] + max[1]) / 2F, (min[2] + max[2]) / 2F)
				.mul(PIXELS_TO_UNITS);
		// The bend axis is a horizontal unit vector at angle pivotArc. When the flag is false its
		// z is negated; negating y has no effect because y is 0.
		Vector3f axis = new Vector3f((float) Math.cos(pivotArc), 0F, (float) Math.sin(pivotArc));
		if (!leftArm)
			axis.set(axis.x, -axis.y, -axis.z);
		// Translate, rotate, translate back: this rotates by angle about the part's centre rather
		// than the model origin.
		this.transform = new Matrix4f().translate(center).rotate(angle, axis).translate(new Vector3f(center).negate());
		this.rotation = new Matrix3f().rotation(angle, axis);
		// Example: pivotArc 0 with the flag true gives axis (1,0,0), normal (0,1,0) and tangent
		// (0,0,-1).
		this.tangent = new Vector3f(normal).cross(axis); // normal ⊥ axis: unitário por si só
		Vector3f near = new Vector3f(min[0], min[1], min[2]).mul(PIXELS_TO_UNITS);
		Vector3f far = new Vector3f(max[0], max[1], max[2]).mul(PIXELS_TO_UNITS);
		this.nearPoint = this.leftArm ? far : near;
		this.farPoint = this.leftArm ? near : far;
		this.halfHeight = Math.abs(far.y - near.y) / 2F;
		// An angle of pi/2 gives tanHalfAngle 1, so radius equals the tangent distance.
		this.tanHalfAngle = (float) Math.tan(angle / 2F);
	}

	// caixa (mín., máx.) de cada parte em pixels; índice 0 sem uso
	private static final float[][][] PART_BOUNDS = {
		null,
		{{-4F, 0F, -2F}, {4F, 12F, 2F}},   // 1 body
		{{-3F, -2F, -2F}, {1F, 10F, 2F}},  // 2 rightArm
		{{-1F, -2F, -2F}, {3F, 10F, 2F}},  // 3 leftArm
		{{-2F, 0F, -2F}, {2F, 12F, 2F}},   // 4 rightLeg
		{{-2F, 0F, -2F}, {2F, 12F, 2F}}    // 5 leftLeg
	};

	static ModelPartSlicePlane forArm(LivingEntity source, int bodyPart) {
		// null means there is no bend for this part: an index below 1, no source, no model, no
		// pose, or an angle under 0.001 rad.
		if (bodyPart < 1 || source == null)
			return null;
		// The shared ArmorModel.playerModel takes priority. The renderer's model is used only when
		// that is null, and only if it is a PlayerModel.
		PlayerModel<?> model = net.mcreator.voidcentury.support.ArmorModel.playerModel;
		if (model == null && Minecraft.m_91087_().m_91290_().m_114382_(source) instanceof LivingEntityRenderer<?, ?> r
				&& r.m_7200_() instanceof PlayerModel<?> pm)
			model = pm;
		if (model == null)
			return null;
		ModelPart part = switch (bodyPart) {
			case 1 -> model.f_102810_;
			case 2 -> model.f_102811_;
			case 3 -> model.f_102812_;
			case 4 -> model.f_102813_;
			default -> model.f_102814_;
		};
		// rot[0] becomes pivotArc and rot[1] becomes the bend angle.
		float[] rot = net.mcreator.voidcentury.support.PlayerPoseCompat.getPartPose(part);
		if (rot == null || Math.abs(rot[1]) < 0.001D)
			return null;
		// bodyPart indexes PART_BOUNDS directly, so it follows that table's numbering.
		return new ModelPartSlicePlane(bodyPart != 1, PART_BOUNDS[bodyPart][0], PART_BOUNDS[bodyPart][1], rot[0], rot[1]);
	}

	private float signedDistance(Vector3f point, Vector3f reference) {
		return normal.x * (point.x - reference.x) + normal.y * (point.y - reference.y)
				+ normal.z * (point.z - reference.z);
	}

	/**
	 * Recorta o polígono pelo plano, mantendo o lado escolhido. Cada vértice
	 * tem 5 componentes, todas interpoladas nos pontos de corte.
	 */
	List<float[]> clipPolygon(List<float[]> polygon, boolean keepPositiveSide) {
		// Clips against one plane, edge by edge. A convex quad yields at most five vertices, which
		// fits the initial capacity.
		List<float[]> clipped = new ArrayList<>(6);
		for (int index = 0; index < polygon.size(); index++) {
			float[] current = polygon.get(index);
			float[] next = polygon.get((index + 1) % polygon.size());
			// Negating both distances keeps the other half. A point exactly on the plane counts as
			// inside for both calls, so it appears in both halves.
			float currentDistance = planeDistance(current) * (keepPositiveSide ? 1F : -1F);
			float nextDistance = planeDistance(next) * (keepPositiveSide ? 1F : -1F);
			boolean currentInside = currentDistance >= 0F;
			boolean nextInside = nextDistance >= 0F;

			// Kept vertices are the caller's own arrays; only crossing points are new arrays.
			if (currentInside)
				clipped.add(current);
			if (currentInside != nextInside) {
				// The signs differ here, so t lies in [0,1]. Example: distances 0.2 and -0.6 give
				// t = 0.2/0.8 = 0.25, a quarter of the way towards next.
				float interpolation = currentDistance / (currentDistance - nextDistance);
				float[] intersection = new float[5];
				// All five components are interpolated with the same t, so each input vertex needs
				// at least five floats.
				for (int component = 0; component < intersection.length; component++)
					intersection[component] = current[component]
							+ (next[component] - current[component]) * interpolation;
				clipped.add(intersection);
			}
		}
		return clipped;
	}

	/**
	 * Reads only the first three components, as a position in the same scaled units as center.
	 */
	private float planeDistance(float[] vertex) {
		return normal.x * (vertex[0] - center.x) + normal.y * (vertex[1] - center.y)
				+ normal.z * (vertex[2] - center.z);
	}

	// distância assinada do vértice ao plano que passa pelo centro
	float vertexDistance(float[] vertex) {
		return planeDistance(vertex);
	}

	/**
	 * Mutates and returns the given vector, so a caller that needs the original must pass a copy.
	 */
	Vector3f projectVertex(Vector3f vertex, boolean positiveSide) {
		float distanceFromCenter = tangent.x * (vertex.x - center.x) + tangent.y * (vertex.y - center.y)
				+ tangent.z * (vertex.z - center.z);
		if (leftArm)
			distanceFromCenter = -distanceFromCenter;
		// radius grows linearly with the tangent distance, whose sign is flipped when the flag is
		// true.
		float radius = tanHalfAngle * distanceFromCenter;

		float seamHeightDistance = signedDistance(vertex, positiveSide ? nearPoint : farPoint);
		// Example: tanHalfAngle 1, tangent distance 0.1, halfHeight 0.375, and a vertex at -0.375
		// from the reference along the normal give normalized 1 and a shift of 0.1 along the
		// normal.
		float normalized = -seamHeightDistance / halfHeight;
		float radialDisplacement = normalized * radius;
		vertex.add(normal.x * radialDisplacement, normal.y * radialDisplacement,
				normal.z * radialDisplacement);
		// Only positive-side vertices are then rotated about the centre; negative-side vertices
		// keep just the shift.
		if (positiveSide)
			transform.transformPosition(vertex);
		return vertex;
	}

	Vector3f rotateVertex(Vector3f vertex) {
		// Has no centre translation, which suits direction vectors such as normals. JOML's
		// transform writes the result into the argument and returns it.
		return rotation.transform(vertex);
	}

}
