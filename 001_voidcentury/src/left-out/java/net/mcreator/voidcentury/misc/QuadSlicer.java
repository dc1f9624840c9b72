package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Splits bone quads into horizontal strips around a fold band and bends each
 * strip around the x axis through the bone's pivot, so the bend is smooth
 * instead of a hard crease.
 *
 * <p>Each quad is 23 floats: the normal (3), then four (x, y, z, u, v) corners.
 */
@OnlyIn(Dist.CLIENT)
final class QuadSlicer {

    /** (minY + maxY) / 2, (minZ + maxZ) / 2, (maxY - minY) * .15; null for zero-size bones. */
    private static final Map<BbModelLoader, float[][]> boundsCache = new IdentityHashMap<>();

    /**
     * Cut heights sit at pivotY + offset * radius, so the five cuts span the fold band from one
     * radius above the pivot height to one radius below it.
     */
    private static final float[] SAMPLE_OFFSETS = {-1F, -.5F, 0F, .5F, 1F};
    private static final float DEG_TO_RAD = (float) (Math.PI / 180);

    /**
     * Set by fromBone on every call, so a reused instance never keeps a previous bone's fold.
     */
    private float pivotY, pivotZ, radius, angle;

    /**
     * Scratch buffers shared by every quad of every call, so one instance must render one quad at
     * a time.
     */
    private final Vector3f[] corners = {new Vector3f(), new Vector3f(), new Vector3f(), new Vector3f()};
    private final float[] texU = new float[4], texV = new float[4];
    private final Vector3f[] clippedCorners = {new Vector3f(), new Vector3f(), new Vector3f(), new Vector3f()};
    private final float[] clippedU = new float[4], clippedV = new float[4];
    /**
     * Two extra slots hold the fixed end parameters 0 and 1 around the cuts.
     */
    private final float[] splitTs = new float[SAMPLE_OFFSETS.length + 2];
    private final Vector3f normal = new Vector3f(), rotatedNormal = new Vector3f(), tmpPos = new Vector3f();

    /** Slicer for the nearest ancestor of {@code boneIndex} that flexes enough to draw. */
    static QuadSlicer fromBone(BbModelLoader model, AnimationPose p, int boneIndex, QuadSlicer reuse) {
        float[][] bounds = computeBounds(model);
        // The walk stops only when a parent index is negative, so the root bone's parent must be
        // negative.
        for (int i = boneIndex; i >= 0; i = model.boneParents[i]) {
            // Offsets are in degrees; bones bent less than half a degree, or with no height, are
            // passed over in favour of their parent.
            if (Math.abs(p.boneOffsets[i]) < .5F || bounds[i] == null) continue;
            QuadSlicer s = reuse != null ? reuse : new QuadSlicer();
            s.pivotY = bounds[i][0];
            s.pivotZ = bounds[i][1];
            s.radius = bounds[i][2];
            // The offset is negated before conversion, so a positive offset folds toward negative
            // rotation about x.
            s.angle = -p.boneOffsets[i] * DEG_TO_RAD;
            return s;
        }
        return null;
    }

    void renderQuads(float[] quads, Matrix4f pose, Matrix3f nm,
                     Matrix4f poseBack, Matrix3f nmBack,
                     VertexConsumer vc, int light, int overlay, float brightness) {
        for (int q = 0; q < quads.length; q += 23) {
            for (int c = 0; c < 4; c++) {
                int j = q + 3 + c * 5;
                corners[c].set(quads[j], quads[j + 1], quads[j + 2]);
                if (pose != null) pose.transformPosition(corners[c]);
                texU[c] = quads[j + 3];
                texV[c] = quads[j + 4];
            }
            normal.set(quads[q], quads[q + 1], quads[q + 2]);
            if (nm != null) nm.transform(normal);
            // Split along the pair of edges that spans more height.
            boolean fold = Math.abs(corners[1].y - corners[0].y) + Math.abs(corners[2].y - corners[3].y)
                    >= Math.abs(corners[3].y - corners[0].y) + Math.abs(corners[2].y - corners[1].y);
            // With fold set, corners 0 to 1 and 3 to 2 are the tall edges; otherwise 0 to 3 and 1
            // to 2 are.
            int one = fold ? 1 : 3, two = fold ? 3 : 1;
            // Cut parameters come from the heights along edge 0 to one only; the opposite edge is
            // cut at the same fractions.
            float y0 = corners[0].y, y1 = corners[fold ? 1 : 3].y;
            int n = 0;
            splitTs[n++] = 0F;
            // A flat edge gets no cuts, so the quad is drawn as a single strip.
            if (Math.abs(y1 - y0) > 1e-4F) {
                for (float f : SAMPLE_OFFSETS) {
                    // Example: pivotY 1, radius .3, y0 0, y1 2 gives t = .35, .425, .5, .575, .65.
                    float t = (pivotY + f * radius - y0) / (y1 - y0);
                    // Cuts at or near an end are dropped so no near-zero-height strip is emitted.
                    if (t > .001F && t < .999F) splitTs[n++] = t;
                }
            }
            splitTs[n++] = 1F;
            // A downward edge yields falling t values, so sorting keeps the strips in order.
            Arrays.sort(splitTs, 0, n);
            for (int i = 0; i + 1 < n; i++) {
                float t0 = splitTs[i], t1 = splitTs[i + 1];
                if (fold) {
                    lerpVertex(0, 0, one, t0);
                    lerpVertex(1, 0, one, t1);
                    lerpVertex(2, two, 2, t1);
                    lerpVertex(3, two, 2, t0);
                } else {
                    lerpVertex(0, 0, one, t0);
                    lerpVertex(1, two, 2, t0);
                    lerpVertex(2, two, 2, t1);
                    lerpVertex(3, 0, one, t1);
                }
                // Rotation grows from nothing one radius above the pivot height
                // to the full angle one radius below it.
                float avgY = (clippedCorners[0].y + clippedCorners[1].y + clippedCorners[2].y + clippedCorners[3].y) / 4F;
                rotatedNormal.set(normal);
                // The normal is a direction, so it turns about the origin, using the strip's mean
                // height for one flat normal per strip.
                rotateAround(rotatedNormal, angle * smoothstep(avgY), false);
                // poseBack and nmBack are used unchecked, so they must never be null, unlike pose
                // and nm.
                nmBack.transform(rotatedNormal);
                rotatedNormal.normalize();
                for (int c = 0; c < 4; c++) {
                    tmpPos.set(clippedCorners[c]);
                    // The angle is taken per vertex, so cut vertices shared by neighbouring strips
                    // land on the same point and no gap opens.
                    rotateAround(tmpPos, angle * smoothstep(tmpPos.y), true);
                    poseBack.transformPosition(tmpPos);
                    vc.m_5954_(tmpPos.x, tmpPos.y, tmpPos.z, brightness, brightness, brightness, 1F,
                            clippedU[c], clippedV[c], overlay, light,
                            rotatedNormal.x, rotatedNormal.y, rotatedNormal.z);
                }
            }
        }
    }

    private void lerpVertex(int dst, int a, int b, float t) {
        // Writes into clippedCorners[dst]; the source corners stay unchanged for the next strip.
        corners[a].lerp(corners[b], t, clippedCorners[dst]);
        clippedU[dst] = texU[a] + (texU[b] - texU[a]) * t;
        clippedV[dst] = texV[a] + (texV[b] - texV[a]) * t;
    }

    /** Rotates (y, z) around the x axis; {@code pivoted} centers on the bone pivot. */
    private void rotateAround(Vector3f v, float a, boolean pivoted) {
        if (a == 0F) return;
        float c = (float) Math.cos(a), s = (float) Math.sin(a);
        float dy = pivoted ? v.y - pivotY : v.y;
        float dz = pivoted ? v.z - pivotZ : v.z;
        v.y = (pivoted ? pivotY : 0F) + dy * c - dz * s;
        v.z = (pivoted ? pivotZ : 0F) + dy * s + dz * c;
    }

    /**
     * Fold amount for a height: 0 at or above one radius over the pivot
     * height, 1 at or below one radius under it, smooth in between.
     */
    private float smoothstep(float y) {
        // Example: pivotY 1, radius .3 gives 0 at y 1.3, .5 at y 1, and 1 at y .7.
        float t = (pivotY + radius - y) / (2F * radius);
        if (t <= 0F) return 0F;
        if (t >= 1F) return 1F;
        return t * t * (3F - 2F * t);
    }

    /**
     * Per-bone fold band from the y and z extent of the bone's quads, cached
     * per model.
     */
    private static float[][] computeBounds(BbModelLoader model) {
        // Entries are keyed by model identity and never removed.
        return boundsCache.computeIfAbsent(model, m -> {
            float[][] bounds = new float[m.boneNames.length][];
            for (int i = 0; i < bounds.length; i++) {
                // A bone with no faces keeps these extremes, fails minY < maxY and gets a null
                // entry.
                float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE, minZ = Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
                for (float[] q : m.faces[i]) for (int j = 0; j < q.length; j += 23) for (int c = 0; c < 4; c++) {
                    int p = j + 3 + c * 5;
                    minY = Math.min(minY, q[p + 1]);
                    maxY = Math.max(maxY, q[p + 1]);
                    minZ = Math.min(minZ, q[p + 2]);
                    maxZ = Math.max(maxZ, q[p + 2]);
                }
                // Radius is 15% of the bone height, e.g. height 2 gives a band of .3 either side
                // of the middle.
                if (minY < maxY) bounds[i] = new float[]{(minY + maxY) / 2F, (minZ + maxZ) / 2F, (maxY - minY) * .15F};
                // For the listed models, bones with this name suffix fold near their top end.
                if (minY < maxY && MobAnimationRenderer.ARM_BEND_TYPES.contains(m.modelName)
                        && m.boneNames[i].endsWith(StringTable.getString(365)))
                    bounds[i] = new float[]{maxY - (maxY - minY) * .2F, (minZ + maxZ) / 2F, (maxY - minY) * .2F};
            }
            return bounds;
        });
    }
}
