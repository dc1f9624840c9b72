/*
 * Turns a JSON cuboid model into one flat float array per resource location and replays it as
 * quads on each render. load reads and parses the file, and appendQuads converts each element's
 * faces into rotated, texture-normalised quads, each with a normal. render streams those floats
 * into a VertexConsumer, and results stay in a static map until clearCache empties it.
 */
package net.mcreator.voidcentury.support;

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
 * Converts armor JSON geometry once into compact vertex buffers.
 */
@OnlyIn(Dist.CLIENT)
public final class ArmorModelData {
    /**
     * Model space is 24 units tall with Y flipped as SIZE minus y, and X and Z are shifted by
     * CENTER so that 8 becomes 0.
     */
    private static final float SIZE = 24.0F;
    private static final float CENTER = 8.0F;
    private static final int FLOATS_PER_VERTEX = 5;
    /**
     * Four vertices of (x, y, z, u, v) plus one shared normal: 5 × 4 + 3 = 23 floats per quad.
     */
    private static final int FLOATS_PER_QUAD = FLOATS_PER_VERTEX * 4 + 3;

    /**
     * The order sets the order in which quads are written, and the count of six also sizes the
     * worst-case buffer in load.
     */
    private static final String[] FACE_NAMES = {
            StringDecoder.lookup(849), StringDecoder.lookup(850), StringDecoder.lookup(851),
            StringDecoder.lookup(852), StringDecoder.lookup(853), StringDecoder.lookup(854)
    };

    private static final Map<ResourceLocation, ArmorModelData> CACHE = new HashMap<>();

    private final float[] vertexData;

    private ArmorModelData(float[] vertexData) {
        this.vertexData = vertexData;
    }

    public static ArmorModelData get(ResourceLocation armorModel) {
        // computeIfAbsent stores nothing when load returns null, so a failed model is tried again
        // on the next get.
        return CACHE.computeIfAbsent(armorModel, ArmorModelData::load);
    }

    public static void clearCache() {
        CACHE.clear();
    }

    private static ArmorModelData load(ResourceLocation armorModel) {
        try (InputStream input = Minecraft.m_91087_().m_91098_().m_215595_(armorModel)) {
            String json = new String(input.readAllBytes(), StandardCharsets.UTF_8);
            // Strips a leading byte-order mark, which the JSON parser would otherwise reject.
            if (!json.isEmpty() && json.charAt(0) == '\uFEFF') {
                json = json.substring(1);
            }
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();

            JsonObject description = root.getAsJsonObject(StringDecoder.lookup(841));
            float texWidth = description.get(StringDecoder.lookup(842)).getAsFloat();
            float texHeight = description.get(StringDecoder.lookup(843)).getAsFloat();

            JsonArray elements = root.getAsJsonArray(StringDecoder.lookup(844));
            // Reserves the worst case of six faces per element: 3 elements reserve 3 × 6 × 23 =
            // 414 floats.
            float[] temp = new float[elements.size() * FACE_NAMES.length * FLOATS_PER_QUAD];
            int index = 0;
            for (int i = 0; i < elements.size(); i++) {
                index = appendQuads(elements.get(i).getAsJsonObject(), texWidth, texHeight, temp, index);
            }

            // Trimmed to the floats actually written, so vertexData holds only whole quads and
            // skipped faces leave no gaps.
            float[] vertexData = new float[index];
            System.arraycopy(temp, 0, vertexData, 0, index);
            return new ArmorModelData(vertexData);
        } catch (Exception e) {
            LogUtils.getLogger().warn(
                    StringDecoder.lookup(845), armorModel, e.toString());
            return null;
        }
    }

    private static int appendQuads(JsonObject element, float texWidth, float texHeight, float[] out, int index) {
        float inflate = element.has(StringDecoder.lookup(846)) ? element.get(StringDecoder.lookup(846)).getAsFloat() : 0.0F;

        float[] from = readVector3(element.getAsJsonArray(StringDecoder.lookup(600)));
        float[] to = readVector3(element.getAsJsonArray(StringDecoder.lookup(572)));

        float[] origin = element.has(StringDecoder.lookup(193))
                ? readVector3(element.getAsJsonArray(StringDecoder.lookup(193))) : new float[] { 0, 0, 0 };
        float[] rotation = element.has(StringDecoder.lookup(156))
                ? readVector3(element.getAsJsonArray(StringDecoder.lookup(156))) : new float[] { 0, 0, 0 };

        // Example with inflate 0, from [0, 12, 2] and to [8, 24, 6]: X spans -8..0, Y flips to
        // 0..12 (24 - 24 and 24 - 12), and Z spans -6..-2. Inflate grows the box by that amount on
        // every side.
        float minX = Math.min(from[0], to[0]) - inflate - CENTER;
        float maxX = Math.max(from[0], to[0]) + inflate - CENTER;
        float minY = SIZE - (Math.max(from[1], to[1]) + inflate);
        float maxY = SIZE - (Math.min(from[1], to[1]) - inflate);
        float minZ = Math.min(from[2], to[2]) - inflate - CENTER;
        float maxZ = Math.max(from[2], to[2]) + inflate - CENTER;

        // The pivot gets the same shift and Y flip as the corners, so the rotation happens in one
        // space.
        Vector3f pivot = new Vector3f(origin[0] - CENTER, SIZE - origin[1], origin[2] - CENTER);
        // Angles are in degrees; X and Z are negated and Y is kept, and rotationZYX composes them
        // in Z, Y, X order.
        Quaternionf rot = new Quaternionf().rotationZYX(
                (float) Math.toRadians(-rotation[2]),
                (float) Math.toRadians(rotation[1]),
                (float) Math.toRadians(-rotation[0]));

        JsonObject faces = element.getAsJsonObject(StringDecoder.lookup(847));
        for (String faceName : FACE_NAMES) {
            // A face absent from the element, or an element with no faces object, adds no quad.
            if (faces == null || !faces.has(faceName)) {
                continue;
            }
            JsonObject face = faces.getAsJsonObject(faceName);
            if (!face.has(StringDecoder.lookup(848))) {
                continue;
            }
            float[] uv = readVector4(face.getAsJsonArray(StringDecoder.lookup(848)));

            float[][] corners = faceCorners(faceName, minX, minY, minZ, maxX, maxY, maxZ);
            // Pixel UVs become 0..1 fractions and pair with corners[i] by index: [0, 0, 16, 16] on
            // a 64 × 32 texture gives (0, 0), (0.25, 0), (0.25, 0.5), (0, 0.5).
            float[][] uvs = {
                    {uv[0] / texWidth, uv[1] / texHeight},
                    {uv[2] / texWidth, uv[1] / texHeight},
                    {uv[2] / texWidth, uv[3] / texHeight},
                    {uv[0] / texWidth, uv[3] / texHeight}
            };

            for (int i = 0; i < 4; i++) {
                // Each corner is moved so the pivot is at the origin, rotated, moved back, and
                // then divided by 16.
                Vector3f pos = new Vector3f(corners[i]);
                pos.sub(pivot);
                rot.transform(pos);
                pos.add(pivot);

                out[index++] = pos.x / 16.0F;
                out[index++] = pos.y / 16.0F;
                out[index++] = pos.z / 16.0F;
                out[index++] = uvs[i][0];
                out[index++] = uvs[i][1];
            }

            // Computed from the first three rotated corners just written, so the normal follows
            // the element's rotation.
            Vector3f normal = computeNormal(out, index - FLOATS_PER_VERTEX * 4);
            out[index++] = normal.x;
            out[index++] = normal.y;
            out[index++] = normal.z;
        }
        return index;
    }

    /**
     * Corner order fixes each quad's winding and which UV corner lands where. Any name not matched
     * by the first five checks gets the maxY face.
     */
    private static float[][] faceCorners(String face, float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        if (face.equals(StringDecoder.lookup(849))) {
            return new float[][] { { maxX, minY, minZ }, { minX, minY, minZ }, { minX, maxY, minZ }, { maxX, maxY, minZ } };
        } else if (face.equals(StringDecoder.lookup(850))) {
            return new float[][] { { minX, minY, maxZ }, { maxX, minY, maxZ }, { maxX, maxY, maxZ }, { minX, maxY, maxZ } };
        } else if (face.equals(StringDecoder.lookup(851))) {
            return new float[][] { { minX, minY, minZ }, { minX, minY, maxZ }, { minX, maxY, maxZ }, { minX, maxY, minZ } };
        } else if (face.equals(StringDecoder.lookup(852))) {
            return new float[][] { { maxX, minY, maxZ }, { maxX, minY, minZ }, { maxX, maxY, minZ }, { maxX, maxY, maxZ } };
        } else if (face.equals(StringDecoder.lookup(853))) {
            return new float[][] { { minX, minY, minZ }, { maxX, minY, minZ }, { maxX, minY, maxZ }, { minX, minY, maxZ } };
        }
        return new float[][] { { minX, maxY, maxZ }, { maxX, maxY, maxZ }, { maxX, maxY, minZ }, { minX, maxY, minZ } };
    }

    private static Vector3f computeNormal(float[] data, int offset) {
        Vector3f v0 = new Vector3f(data[offset], data[offset + 1], data[offset + 2]);
        Vector3f v1 = new Vector3f(data[offset + FLOATS_PER_VERTEX], data[offset + FLOATS_PER_VERTEX + 1], data[offset + FLOATS_PER_VERTEX + 2]);
        Vector3f v2 = new Vector3f(data[offset + FLOATS_PER_VERTEX * 2], data[offset + FLOATS_PER_VERTEX * 2 + 1], data[offset + FLOATS_PER_VERTEX * 2 + 2]);
        Vector3f normal = v1.sub(v0, new Vector3f()).cross(v2.sub(v0, new Vector3f()));
        // A collapsed face, such as one of a zero-width box, gives a near-zero cross product and
        // falls back to (0, -1, 0) instead of being normalised.
        if (normal.lengthSquared() < 1.0E-8F) {
            normal = new Vector3f(0, -1, 0);
        } else {
            normal.normalize();
        }
        return normal;
    }

    /**
     * Extra entries are ignored; fewer than three throw, and load catches that.
     */
    private static float[] readVector3(JsonArray array) {
        return new float[] {
                array.get(0).getAsFloat(),
                array.get(1).getAsFloat(),
                array.get(2).getAsFloat()
        };
    }

    private static float[] readVector4(JsonArray array) {
        return new float[] {
                array.get(0).getAsFloat(),
                array.get(1).getAsFloat(),
                array.get(2).getAsFloat(),
                array.get(3).getAsFloat()
        };
    }

    /**
     * Each quad's four vertices are placed with the pose matrix and share the quad's normal, taken
     * through the normal matrix. The tint, light and overlay are the same for every vertex.
     */
    public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();

        for (int quadStart = 0; quadStart + FLOATS_PER_QUAD <= vertexData.length; quadStart += FLOATS_PER_QUAD) {
            int normalOffset = quadStart + FLOATS_PER_VERTEX * 4;
            for (int vertex = 0; vertex < 4; vertex++) {
                int offset = quadStart + vertex * FLOATS_PER_VERTEX;
                buffer.m_252986_(pose, vertexData[offset], vertexData[offset + 1], vertexData[offset + 2])
                        .m_85950_(r, g, b, a)
                        .m_7421_(vertexData[offset + 3], vertexData[offset + 4])
                        .m_86008_(overlay)
                        .m_85969_(light)
                        .m_252939_(normal, vertexData[normalOffset], vertexData[normalOffset + 1], vertexData[normalOffset + 2])
                        .m_5752_();
            }
        }
    }
}
