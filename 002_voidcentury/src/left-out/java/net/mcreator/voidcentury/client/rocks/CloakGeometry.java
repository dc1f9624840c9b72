/*
 * Turns a JSON cube model into one flat float array of quads the first time a resource id is asked
 * for, caches it, and replays that array into a vertex consumer on every render. build reads the
 * resource, strips a BOM and takes the texture size from resolution. cube then appends up to six
 * faces per element, each stored as four vertices of position and uv followed by one face normal.
 * A failed load logs a warning and returns null, and computeIfAbsent stores no null, so a broken
 * id is parsed again on each call to of until it loads.
 */
package net.mcreator.voidcentury.client.rocks;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Parses a BlockBench-style JSON model (resolution, elements with from/to,
 * origin, rotation, inflate and per-face uv) into flattened quads, moved into
 * model space (Y flipped, centered on the wearer) and drawn with per-face normals.
 */
@OnlyIn(Dist.CLIENT)
public final class CloakGeometry {

    private static final float SHOULDER = 24f; // Y is flipped around this height
    private static final float CENTER = 8f;    // model space is 16 wide, the wearer stands at x=8

    private static final int VERTEX = 5;       // x y z u v
    /**
     * 4 vertices × 5 floats + 3 normal floats = 23 floats per face; cube, normalOf and render all
     * index by these strides.
     */
    private static final int QUAD = 4 * VERTEX + 3; // ... + nx ny nz
    private static final String[] FACES = {"north", "south", "west", "east", "up", "down"};

    /**
     * Keyed by resource id; forget empties it so the next of call parses the JSON again.
     */
    private static final Map<ResourceLocation, CloakGeometry> CACHE = new HashMap<>();

    private final float[] quads;

    private CloakGeometry(float[] quads) {
        this.quads = quads;
    }

    /**
     * May return null when build failed; callers have to check before rendering.
     */
    public static CloakGeometry of(ResourceLocation id) {
        return CACHE.computeIfAbsent(id, CloakGeometry::build);
    }

    /** Drops every cached geometry so it is parsed again on next use. */
    public static void forget() {
        CACHE.clear();
    }

    private static CloakGeometry build(ResourceLocation id) {
        // Any exception from opening, reading or parsing, including a missing resource or key,
        // lands in the catch below.
        try (InputStream in = Minecraft.m_91087_().m_91098_().m_215595_(id)) {
            // strip a leading BOM, which GSON does not skip
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!text.isEmpty() && text.charAt(0) == '\ufeff') text = text.substring(1);
            JsonObject root = JsonParser.parseString(text).getAsJsonObject();

            // A missing resolution object or width makes the next lines throw, which ends in the
            // catch.
            JsonObject res = root.getAsJsonObject("resolution");
            float texW = res.get("width").getAsFloat();
            float texH = res.get("height").getAsFloat();

            JsonArray elements = root.getAsJsonArray("elements");
            // Sized for the worst case of six faces per element, e.g. 3 elements → 3 × 6 × 23 =
            // 414 floats.
            float[] quads = new float[elements.size() * 6 * QUAD];
            int at = 0;
            for (int i = 0; i < elements.size(); i++)
                at = cube(elements.get(i).getAsJsonObject(), texW, texH, quads, at);

            // Faces skipped for lacking uv leave an unused tail; trimming to at keeps the length a
            // multiple of 23, so render never reads an empty quad.
            float[] used = new float[at];
            System.arraycopy(quads, 0, used, 0, at);
            return new CloakGeometry(used);
        } catch (Exception e) {
            LogUtils.getLogger().warn("[voidcentury] modelo {} nao carregou: {}", id, e.toString());
            // Null is returned to the caller but not cached.
            return null;
        }
    }

    /** Up to six faces, each a quad in model space plus uv and normal. */
    private static int cube(JsonObject el, float texW, float texH, float[] quads, int at) {
        float inflate = el.has("inflate") ? el.get("inflate").getAsFloat() : 0f;
        float[] from = triple(el.getAsJsonArray("from"));
        float[] to = triple(el.getAsJsonArray("to"));
        float[] pivot = el.has("origin") ? triple(el.getAsJsonArray("origin")) : new float[]{0f, 0f, 0f};
        float[] rotation = el.has("rotation") ? triple(el.getAsJsonArray("rotation")) : new float[]{0f, 0f, 0f};

        // Inflate grows the box on every side, then x shifts by CENTER: from 4, to 12, inflate 0.5
        // → x0 = −4.5, x1 = 4.5.
        float x0 = Math.min(from[0], to[0]) - inflate - CENTER;
        float x1 = Math.max(from[0], to[0]) + inflate - CENTER;
        // The highest JSON y becomes the smallest model y: from 12, to 24 → y0 = 0, y1 = 12.
        float y0 = SHOULDER - (Math.max(from[1], to[1]) + inflate);
        float y1 = SHOULDER - (Math.min(from[1], to[1]) - inflate);
        float z0 = Math.min(from[2], to[2]) - inflate - CENTER;
        float z1 = Math.max(from[2], to[2]) + inflate - CENTER;

        // the pivot moves into model space together with the cube
        Vector3f center = new Vector3f(pivot[0] - CENTER, SHOULDER - pivot[1], pivot[2] - CENTER);
        // rotation in degrees; X and Z turn the other way because Y is flipped
        Quaternionf turn = new Quaternionf().rotationZYX(
                (float) Math.toRadians(-rotation[2]),    // roll
                (float) Math.toRadians(rotation[1]),     // yaw
                (float) Math.toRadians(-rotation[0]));   // pitch

        JsonObject faces = el.getAsJsonObject("faces");
        for (String name : FACES) {
            // A missing faces object or face name simply yields fewer than six quads for this
            // element.
            if (faces == null || !faces.has(name)) continue;
            JsonObject face = faces.getAsJsonObject(name);
            if (!face.has("uv")) continue;
            float[] uv = quad(face.getAsJsonArray("uv")); // u0 v0 u1 v1
            float[][] corners = corners(name, x0, y0, z0, x1, y1, z1);
            // Rows line up with the corner order, so corner i gets st[i]; uv [0,0,16,8] on a 64×32
            // texture gives (0,0), (0.25,0), (0.25,0.25), (0,0.25).
            float[][] st = {
                    {uv[0] / texW, uv[1] / texH},
                    {uv[2] / texW, uv[1] / texH},
                    {uv[2] / texW, uv[3] / texH},
                    {uv[0] / texW, uv[3] / texH}};
            for (int i = 0; i < 4; i++) {
                Vector3f p = new Vector3f(corners[i]);
                // Rotates about the pivot by moving it to the origin, turning, then moving back;
                // with no origin the pivot is (−8, 24, −8).
                p.sub(center);
                turn.transform(p);
                p.add(center);
                // Divides by 16 to go from pixel units to block units, e.g. −4.5 → −0.28125.
                quads[at++] = p.x / 16f;
                quads[at++] = p.y / 16f;
                quads[at++] = p.z / 16f;
                quads[at++] = st[i][0];
                quads[at++] = st[i][1];
            }
            // Offset at − 20 points back to this face's first vertex, so the normal is taken from
            // the already rotated corners and follows the turned face.
            Vector3f n = normalOf(quads, at - 4 * VERTEX);
            quads[at++] = n.x;
            quads[at++] = n.y;
            quads[at++] = n.z;
        }
        return at;
    }

    /** Corners in model space, each face wound with normal pointing out of the cube. */
    private static float[][] corners(String face, float x0, float y0, float z0, float x1, float y1, float z1) {
        return switch (face) {
            case "north" -> new float[][]{{x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}, {x1, y1, z0}};
            case "south" -> new float[][]{{x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}, {x0, y1, z1}};
            case "west" -> new float[][]{{x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}, {x0, y1, z0}};
            case "east" -> new float[][]{{x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}, {x1, y1, z1}};
            // The up face sits at y0 because, after the flip, the JSON's top is the smallest model
            // y; default serves down, since only the six FACES names are passed in.
            case "up" -> new float[][]{{x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}, {x0, y0, z1}};
            default -> new float[][]{{x0, y1, z1}, {x1, y1, z1}, {x1, y1, z0}, {x0, y1, z0}};
        };
    }

    private static Vector3f normalOf(float[] quads, int quad) {
        Vector3f a = new Vector3f(quads[quad], quads[quad + 1], quads[quad + 2]);
        Vector3f b = new Vector3f(quads[quad + VERTEX], quads[quad + VERTEX + 1], quads[quad + VERTEX + 2]);
        Vector3f c = new Vector3f(quads[quad + 2 * VERTEX], quads[quad + 2 * VERTEX + 1], quads[quad + 2 * VERTEX + 2]);
        // Cross product (b − a) × (c − a) of the first three corners, whose winding makes it point
        // out of the cube.
        Vector3f n = b.sub(a, new Vector3f()).cross(c.sub(a, new Vector3f()));
        // A zero-area face, such as one side of a flat element, falls back to a straight-down
        // normal instead of normalizing a zero vector.
        return n.lengthSquared() < 1e-8f ? new Vector3f(0f, -1f, 0f) : n.normalize();
    }

    /**
     * Fewer than three entries throws, and build catches it.
     */
    private static float[] triple(JsonArray v) {
        return new float[]{v.get(0).getAsFloat(), v.get(1).getAsFloat(), v.get(2).getAsFloat()};
    }

    private static float[] quad(JsonArray v) {
        return new float[]{v.get(0).getAsFloat(), v.get(1).getAsFloat(), v.get(2).getAsFloat(), v.get(3).getAsFloat()};
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int level, int overlay,
                       float r, float g, float b, float a) {
        // Position and normal matrices of the stack's current entry, read once per call.
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        // Walks whole 23-float faces; each of the four vertices reuses the face normal stored at
        // offsets 20 to 22.
        for (int i = 0; i + QUAD <= quads.length; i += QUAD) {
            for (int v = 0; v < 4; v++) {
                int at = i + v * VERTEX;
                // Per vertex: position through pose, the tint r g b a, the stored uv, overlay,
                // level, then the normal through the normal matrix, and the vertex is ended.
                buffer.m_252986_(pose, quads[at], quads[at + 1], quads[at + 2])
                        .m_85950_(r, g, b, a)
                        .m_7421_(quads[at + 3], quads[at + 4])
                        .m_86008_(overlay)
                        .m_85969_(level)
                        .m_252939_(normal, quads[i + 4 * VERTEX], quads[i + 4 * VERTEX + 1], quads[i + 4 * VERTEX + 2])
                        .m_5752_();
            }
        }
    }
}
