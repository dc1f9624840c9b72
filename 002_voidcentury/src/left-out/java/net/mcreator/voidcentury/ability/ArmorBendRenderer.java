/*
 * Draws GeckoLib armor bones for arms, legs and boots so they follow the bend that BendyCompat
 * reports for the matching player model part. renderArmorBone filters bones by name, finds the
 * player part and its [axis, angle] bend, and builds one BendMapper from the bone's horizontal
 * extent and hinge height. It then draws each cube through renderBentCube. That method moves quad
 * vertices into bone space, cuts each quad at the hinge plane into an upper and a lower polygon,
 * and bends every vertex before the bone matrix is applied. Layers and child bones are then
 * rendered through the GeoRenderer calls.
 */
package net.mcreator.voidcentury.ability;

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

/**
 * Renders GeckoLib armor cuboids bent to match the player's BendyLib-bent limbs.
 * BendyLib applies its mutators to vanilla {@code ModelPart}s only; GeckoLib bakes bones into
 * posed quads instead, so this reproduces the bend on the quads: each quad is split at the hinge
 * plane, the lower part is rotated about the bend axis and both parts are sheared towards the
 * hinge (see {@link BendMapper}). When the player part is bent, the entire armor limb bends along.
 */
@OnlyIn(Dist.CLIENT)
public final class ArmorBendRenderer {

    /**
     * Converts model pixels to block units: 16 pixels × 0.0625 = 1.
     */
    private static final float PIXEL_SCALE = 0.0625F;
    /** Half the leg length: bend on the leg grows from zero at the hip to max at the knee. */
    private static final float BEND_LIMIT = 0.375F;

    private ArmorBendRenderer() {
    }
    /**
     * Draws an armor bone bent to match the corresponding player part, and reports whether it
     * rendered the bone itself (so the caller can skip the default rendering). Returns false (not
     * handled) when the bone isn't a bend-able armor bone of the currently rendered player, or the
     * matching player part isn't bent.
     */
    public static boolean renderArmorBone(GeoArmorRenderer<?> renderer, Object animatable, PoseStack poseStack, GeoBone bone,
            RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
            float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Bones that track matrices are left to the caller's default rendering, so this returns
        // before touching the pose stack.
        if (bone.isTrackingMatrices()) {
            return false;
        }

        // Name filter: "armorRightArm" gives arm and right true, "armorLeftBoot" passes through
        // the endsWith("Boot") test with both false, and "armorBody" is rejected. Only the two
        // exact arm names count as arms, and any accepted name not starting with "armorRight" is
        // treated as the left side.
        String name = bone.getName();
        boolean arm = name.equals("armorRightArm") || name.equals("armorLeftArm");
        boolean right = name.startsWith("armorRight");
        if (!((arm || name.endsWith("Leg") || name.endsWith("Boot")) && name.startsWith("armor"))) {
            return false;
        }

        // Null when there is no current entity or when its renderer's model is not a PlayerModel;
        // the bone then renders the default way.
        PlayerModel player = getPlayerModel(renderer.getCurrentEntity());
        if (player == null) {
            return false;
        }
        // Boots read the same player part as the leg on their side. A null result means the part
        // is unbent or the bridge has disabled itself, so the default unbent rendering is kept.
        float[] bendAngles = BendyCompat.getBendAngles(arm ? (right ? player.f_102811_ : player.f_102812_)
                : (right ? player.f_102813_ : player.f_102814_));
        if (bendAngles == null) {
            return false;
        }

        poseStack.m_85836_();
        // From here the pose stack holds the bone's transform; renderBentCube reads it as the
        // matrix applied after bending, and child bones render under it too.
        RenderUtils.prepMatrixForBone(poseStack, bone);
        // A hidden bone draws none of its own cubes, but it still runs layers and children below
        // and is still reported as handled.
        if (!bone.isHidden()) {
            float pivotY = bone.getPivotY();
            // Hinge height in bone space is the pivot minus topY pixels, scaled to block units;
            // for example, a leg with pivotY 12 gives (12 − 6) × 0.0625 = 0.375.
            int topY = arm ? 4 : 6;
            float hingeY = (pivotY - topY) * PIXEL_SCALE;
            // One mapper per bone, so all cubes of the bone share the same hinge plane, centre and
            // rotation.
            BendMapper mapper = new BendMapper(bone, hingeY, bendAngles[0], bendAngles[1]);
            for (GeoCube cube : bone.getCubes()) {
                renderBentCube(poseStack, cube, mapper, buffer, packedLight, packedOverlay, red, green, blue, alpha);
            }
        }
        // raw type so the animatable can be passed without the armor renderer's type argument
        GeoRenderer geoRenderer = renderer;
        // Layers are applied only on the first pass, while child bones always render and receive
        // the re-render flag unchanged.
        if (!isReRender) {
            geoRenderer.applyRenderLayersForBone(poseStack, (GeoAnimatable) animatable, bone, renderType, bufferSource, buffer,
                    partialTick, packedLight, packedOverlay);
        }
        geoRenderer.renderChildBones(poseStack, (GeoAnimatable) animatable, bone, renderType, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
        // True tells the caller not to render this bone again, and this holds even when the bone
        // was hidden.
        return true;
    }

    /**
     * Looks up the renderer the client uses for this entity and returns its model only when that
     * renderer is a LivingEntityRenderer whose model is a PlayerModel; every other case gives
     * null.
     */
    private static PlayerModel<?> getPlayerModel(Entity entity) {
        if (entity == null) {
            return null;
        }
        Object renderer = Minecraft.m_91087_().m_91290_().m_114382_(entity);
        return renderer instanceof LivingEntityRenderer<?, ?> living && living.m_7200_() instanceof PlayerModel<?> pm ? pm : null;
    }

    private static void renderBentCube(PoseStack poseStack, GeoCube cube, BendMapper mapper, VertexConsumer buffer,
            int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // A fresh stack holds only the cube's own rotation about its pivot (translate to the
        // pivot, rotate, translate back). This lets vertices be clipped and bent in bone space
        // before the bone matrix is applied.
        PoseStack cubeStack = new PoseStack();
        RenderUtils.translateToPivotPoint(cubeStack, cube);
        RenderUtils.rotateMatrixAroundCube(cubeStack, cube);
        RenderUtils.translateAwayFromPivotPoint(cubeStack, cube);

        Matrix4f cubeMatrix = cubeStack.m_85850_().m_252922_();
        Matrix3f cubeNormal = cubeStack.m_85850_().m_252943_();
        Matrix4f boneMatrix = poseStack.m_85850_().m_252922_();
        Matrix3f boneNormal = poseStack.m_85850_().m_252943_();

        for (GeoQuad quad : cube.quads()) {
            if (quad == null) {
                continue;
            }
            // Each vertex becomes [x, y, z, u, v]. clipPolygon interpolates all five values, so
            // texture coordinates at the cut match the quad's edges.
            List<float[]> positions = new ArrayList<>(4);
            for (GeoVertex vertex : quad.vertices()) {
                Vector4f position = cubeMatrix.transform(new Vector4f(vertex.position(), 1.0F));
                positions.add(new float[] {position.x, position.y, position.z, vertex.texU(), vertex.texV()});
            }
            Vector3f normal = cubeNormal.transform(new Vector3f(quad.normal()));

            // Each quad is drawn in two passes: false keeps the part above the hinge plane, and
            // true keeps the part below, which is also rotated by the bend.
            for (boolean below : new boolean[] {false, true}) {
                List<float[]> poly = mapper.clipPolygon(positions, below);
                // Fewer than three vertices means no area of the quad lies on this side; a face
                // that touches the plane only along an edge yields two vertices and is skipped
                // here.
                if (poly.size() < 3) {
                    continue;
                }
                // The normal is copied because rotateVector rotates its argument in place. Only
                // the lower part's normal turns with the bend, and then both go through the bone's
                // normal matrix.
                Vector3f finalNormal = boneNormal.transform(below ? mapper.rotateVector(new Vector3f(normal)) : new Vector3f(normal));
                RenderUtils.fixInvertedFlatCube(cube, finalNormal);

                // Clipped polygons are sent as four-vertex groups fanned from vertex 0, repeating
                // the last vertex when one is missing: 4 vertices give 0,1,2,3; 5 give 0,1,2,3 and
                // 0,3,4,4; 3 give 0,1,2,2.
                for (int fan = 1; fan + 1 < poly.size(); fan += 2) {
                    float[][] triangle = {poly.get(0), poly.get(fan), poly.get(fan + 1), poly.get(Math.min(fan + 2, poly.size() - 1))};
                    for (float[] vertex : triangle) {
                        // Bending happens in bone space, before the bone matrix maps the vertex to
                        // its final position.
                        Vector3f bent = mapper.bendVertex(new Vector3f(vertex[0], vertex[1], vertex[2]), below);
                        Vector4f world = boneMatrix.transform(new Vector4f(bent, 1.0F));
                        buffer.m_5954_(world.x, world.y, world.z, red, green, blue, alpha,
                                vertex[3], vertex[4], packedOverlay, packedLight, finalNormal.x, finalNormal.y, finalNormal.z);
                    }
                }
            }
        }
    }

    /**
     * Maps bone-space points across a horizontal hinge plane through origin. Points above the
     * plane are sheared vertically; points below are sheared the opposite way and then rotated
     * about a horizontal axis through origin.
     */
    static final class BendMapper {

        private final Vector3f origin;
        private final Vector3f down = new Vector3f(0.0F, -1.0F, 0.0F);
        private final Vector3f forward;
        private final Matrix3f rotation;
        private final float tanHalf;

        BendMapper(GeoBone bone, float pivotY, float bendAxis, float bendAngle) {
            // Horizontal extent of the bone, taken from raw vertex positions before any cube
            // rotation. With no vertices the bounds stay at ±Float.MAX_VALUE, and each centre then
            // works out to 0.
            float minX = Float.MAX_VALUE;
            float maxX = -Float.MAX_VALUE;
            float minZ = Float.MAX_VALUE;
            float maxZ = -Float.MAX_VALUE;
            for (GeoCube cube : bone.getCubes()) {
                for (GeoQuad quad : cube.quads()) {
                    if (quad == null) {
                        continue;
                    }
                    for (GeoVertex vertex : quad.vertices()) {
                        minX = Math.min(minX, vertex.position().x());
                        maxX = Math.max(maxX, vertex.position().x());
                        minZ = Math.min(minZ, vertex.position().z());
                        maxZ = Math.max(maxZ, vertex.position().z());
                    }
                }
            }
            this.origin = new Vector3f((minX + maxX) / 2.0F, pivotY, (minZ + maxZ) / 2.0F);
            // Horizontal unit axis from the bend-axis angle: 0 gives (−1, 0, 0), and π/2 gives
            // about (0, 0, 1).
            Vector3f axis = new Vector3f((float) -Math.cos(bendAxis), 0.0F, (float) Math.sin(bendAxis)).normalize();
            // axis × down is horizontal and perpendicular to the axis; for axis (−1, 0, 0) it is
            // (0, 0, 1). The shear is scaled by a point's distance along this direction.
            this.forward = new Vector3f(axis).cross(this.down);
            this.rotation = new Matrix3f().rotation(bendAngle, axis);
            // The half-angle tangent sets the shear at the hinge; a 90° bend gives tan 45° = 1.
            this.tanHalf = (float) Math.tan(bendAngle / 2.0F);
        }

        /**
         * Distance below the hinge plane: positive below it, negative above it and zero on it.
         * Only the first three entries of the vertex array are read.
         */
        private float signedDistance(float[] position) {
            return (position[0] - this.origin.x) * this.down.x
                    + (position[1] - this.origin.y) * this.down.y
                    + (position[2] - this.origin.z) * this.down.z;
        }

        /**
         * Clips a polygon to one side of the hinge plane by walking its edges. A kept vertex is
         * added as the same array, not a copy, and each edge that changes side adds a cut point.
         * Points exactly on the plane count for both sides.
         */
        List<float[]> clipPolygon(List<float[]> polygon, boolean keepBelow) {
            List<float[]> result = new ArrayList<>(6);
            for (int index = 0; index < polygon.size(); index++) {
                float[] current = polygon.get(index);
                float[] next = polygon.get((index + 1) % polygon.size());
                float currentDistance = signedDistance(current) * (keepBelow ? 1 : -1);
                float nextDistance = signedDistance(next) * (keepBelow ? 1 : -1);
                if (currentDistance >= 0.0F) {
                    result.add(current);
                }
                if ((currentDistance >= 0.0F) != (nextDistance >= 0.0F)) {
                    // The denominator is never zero, because one distance is ≥ 0 and the other is
                    // < 0. For distances 0.1 and −0.3, t = 0.1 / 0.4 = 0.25, so position and UV
                    // are all taken a quarter of the way along the edge.
                    float t = currentDistance / (currentDistance - nextDistance);
                    float[] intersection = new float[5];
                    for (int component = 0; component < intersection.length; component++) {
                        intersection[component] = current[component] + (next[component] - current[component]) * t;
                    }
                    result.add(intersection);
                }
            }
            return result;
        }

        /**
         * Shear grows with the distance along forward and with nearness to the hinge, measured
         * against BEND_LIMIT (0.375). At the hinge the upper side is raised by tanHalf × across,
         * and the lower side, before rotation, is lowered by the same amount; for example, tanHalf
         * 1 and across 0.1 give ±0.1. The upper factor falls to 0 at 0.375 above the hinge and the
         * lower one at 0.375 below it. The upper branch adds to and returns the point passed in.
         */
        Vector3f bendVertex(Vector3f point, boolean twistBelow) {
            Vector3f relative = new Vector3f(point).sub(this.origin);
            float downDistance = relative.dot(this.down);
            float across = relative.dot(this.forward);
            if (!twistBelow) {
                return point.add(new Vector3f(this.down).mul(-this.tanHalf * across * (downDistance + BEND_LIMIT) / BEND_LIMIT));
            }
            // Lower side: shear relative to origin, rotate about the axis through origin, then
            // move back by origin.
            relative.add(new Vector3f(this.down).mul(this.tanHalf * across * (BEND_LIMIT - downDistance) / BEND_LIMIT));
            return this.rotation.transform(relative).add(this.origin);
        }

        /**
         * Rotates the given vector in place and returns that same vector.
         */
        Vector3f rotateVector(Vector3f direction) {
            return this.rotation.transform(direction);
        }
    }
}
