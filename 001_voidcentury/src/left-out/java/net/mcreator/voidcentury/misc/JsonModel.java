/*
 * Loads a JSON model resource into a flat float array of textured quads and draws it through a
 * VertexConsumer. get looks the model up in a shared cache; on a miss, loadModel reads the texture
 * size and element list and hands each element to parseElement. parseElement turns the element's
 * box into corner sets via getFaceVertices, rotates them about the element's origin, scales them,
 * and appends the vertices plus one computeNormal result per face. render later walks that array
 * face by face, optionally bending vertices, and emits each one with the caller's pose, colour,
 * light and overlay.
 */
package net.mcreator.voidcentury.misc;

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
 * 从 JSON 模型文件中解析元素，生成顶点数组用于渲染。
 */
@OnlyIn(Dist.CLIENT)
public final class JsonModel {
    /**
     * Y is flipped against this value and X/Z are shifted by HALF_SIZE before positions are
     * divided by 16; e.g. a model y of 0 ends up at (24 - 0) / 16 = 1.5 before rotation.
     */
    private static final float BLOCK_SIZE = 24.0f;
    private static final float HALF_SIZE = 8.0f;
    private static final int FLOATS_PER_VERTEX = 5;
    /**
     * 4 vertices × 5 floats plus 3 normal floats gives 23; parseElement writes and render reads in
     * strides of this size, so both must keep the same layout.
     */
    private static final int FLOATS_PER_FACE = FLOATS_PER_VERTEX * 4 + 3;

    private static final String[] FACE_NAMES = {
            StringTable.getString(1482), StringTable.getString(1483), StringTable.getString(1484), StringTable.getString(1485), StringTable.getString(1486), StringTable.getString(1487)
    };

    /**
     * Shared by every caller of get; entries are removed only by clearCache, after which the next
     * get parses the resource again.
     */
    private static final Map<ResourceLocation, JsonModel> CACHE = new HashMap<>();

    /**
     * 每面存储 4 个顶点（x, y, z, u, v），其后是法线（nx, ny, nz），
     * 每面共 4*5+3 = 23 个浮点数
     */
    private final float[] vertices;

    private JsonModel(float[] vertices) {
        this.vertices = vertices;
    }

    /**
     * HashMap.computeIfAbsent records nothing when loadModel returns null, so a failed load
     * returns null here and is retried on the next call.
     */
    public static JsonModel get(ResourceLocation location) {
        return CACHE.computeIfAbsent(location, JsonModel::loadModel);
    }

    public static void clearCache() {
        CACHE.clear();
    }

    private static JsonModel loadModel(ResourceLocation location) {
        try (InputStream stream = Minecraft.m_91087_().m_91098_().m_215595_(location)) {
            String json = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
            // 移除 UTF-8 BOM 如果存在
            if (!json.isEmpty() && json.charAt(0) == '\uFEFF') {
                json = json.substring(1);
            }

            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            JsonObject textureSize = root.getAsJsonObject(StringTable.getString(1474));
            float textureWidth = textureSize.get(StringTable.getString(1475)).getAsFloat();
            float textureHeight = textureSize.get(StringTable.getString(1476)).getAsFloat();

            JsonArray elements = root.getAsJsonArray(StringTable.getString(1477));
            // Sized for the worst case of six faces per element, e.g. 2 elements give 2 × 6 × 23 =
            // 276 floats; skipped faces leave unused space at the end, which the trimmed copy
            // drops.
            float[] vertexBuffer = new float[elements.size() * FACE_NAMES.length * FLOATS_PER_FACE];
            int index = 0;

            for (int i = 0; i < elements.size(); i++) {
                index = parseElement(elements.get(i).getAsJsonObject(), textureWidth, textureHeight, vertexBuffer, index);
            }

            // 创建存储的精确副本
            float[] result = new float[index];
            System.arraycopy(vertexBuffer, 0, result, 0, index);
            return new JsonModel(result);
        } catch (Exception e) {
            // Any failure ends here and yields null: a missing resource, a missing key that leaves
            // a null JSON object, or a non-numeric value.
            LogUtils.getLogger().warn(StringTable.getString(1478), location, e.toString());
            return null;
        }
    }

    /**
     * Appends the faces of one box element at index and returns the advanced index; inflate grows
     * the box on every side, and a missing origin or rotation counts as zero.
     */
    private static int parseElement(JsonObject element, float textureWidth, float textureHeight, float[] buffer, int index) {
        float inflate = element.has(StringTable.getString(1479)) ? element.get(StringTable.getString(1479)).getAsFloat() : 0f;
        float[] from = readVec3(element.getAsJsonArray(StringTable.getString(1113)));
        float[] to = readVec3(element.getAsJsonArray(StringTable.getString(1085)));
        float[] origin = element.has(StringTable.getString(352)) ? readVec3(element.getAsJsonArray(StringTable.getString(352))) : new float[] { 0f, 0f, 0f };
        float[] rotation = element.has(StringTable.getString(250)) ? readVec3(element.getAsJsonArray(StringTable.getString(250))) : new float[] { 0f, 0f, 0f };

        // from and to may come in either order; X and Z are centred by subtracting 8 and Y is
        // flipped, so from y 0 and to y 16 give minY = 24 - 16 = 8 and maxY = 24.
        float minX = Math.min(from[0], to[0]) - inflate - HALF_SIZE;
        float maxX = Math.max(from[0], to[0]) + inflate - HALF_SIZE;
        float minY = BLOCK_SIZE - (Math.max(from[1], to[1]) + inflate);
        float maxY = BLOCK_SIZE - (Math.min(from[1], to[1]) - inflate);
        float minZ = Math.min(from[2], to[2]) - inflate - HALF_SIZE;
        float maxZ = Math.max(from[2], to[2]) + inflate - HALF_SIZE;

        // 使用 JOML 构建旋转以考虑所有三个轴
        Vector3f pivot = new Vector3f(origin[0] - HALF_SIZE, BLOCK_SIZE - origin[1], origin[2] - HALF_SIZE);
        // Flipping Y mirrors the space, which reverses the sense of rotations about X and Z but
        // not about Y; hence only those two angles are negated.
        Quaternionf rotationQuat = new Quaternionf().rotationZYX(
            (float)Math.toRadians(-rotation[2]),
            (float)Math.toRadians(rotation[1]),
            (float)Math.toRadians(-rotation[0])
        );

        JsonObject faces = element.getAsJsonObject(StringTable.getString(1480));
        for (String face : FACE_NAMES) {
            // A null faces object, an absent face or a face without the UV key writes nothing, so
            // an element may add fewer than six faces.
            if (faces == null || !faces.has(face)) continue;
            JsonObject faceObj = faces.getAsJsonObject(face);
            if (!faceObj.has(StringTable.getString(1481))) continue;

            // Corner j gets UV pair j; e.g. UV [0, 0, 16, 16] on a 64 × 32 texture yields (0, 0),
            // (0.25, 0), (0.25, 0.5), (0, 0.5).
            float[] uv = readVec4(faceObj.getAsJsonArray(StringTable.getString(1481)));
            float[][] corners = getFaceVertices(face, minX, minY, minZ, maxX, maxY, maxZ);
            // 按纹理尺寸归一化 UV
            float[][] uvCoords = {
                {uv[0] / textureWidth, uv[1] / textureHeight},
                {uv[2] / textureWidth, uv[1] / textureHeight},
                {uv[2] / textureWidth, uv[3] / textureHeight},
                {uv[0] / textureWidth, uv[3] / textureHeight}
            };

            // 先写入顶点，再计算并写入法线
            for (int j = 0; j < 4; j++) {
                Vector3f pos = new Vector3f(corners[j]);
                pos.sub(pivot);
                rotationQuat.transform(pos);
                pos.add(pivot);

                buffer[index++] = pos.x / 16f;
                buffer[index++] = pos.y / 16f;
                buffer[index++] = pos.z / 16f;
                buffer[index++] = uvCoords[j][0];
                buffer[index++] = uvCoords[j][1];
            }

            // The four vertices just written start 20 floats back, so the normal comes from their
            // final rotated and scaled positions.
            Vector3f normal = computeNormal(buffer, index - FLOATS_PER_VERTEX * 4);
            buffer[index++] = normal.x;
            buffer[index++] = normal.y;
            buffer[index++] = normal.z;
        }
        return index;
    }

    // 按面名返回该面的四个角点
    private static float[][] getFaceVertices(String face, float minX, float minY, float minZ,
                                              float maxX, float maxY, float maxZ) {
        // The name is matched by hashCode first and confirmed with equals; a name matching none of
        // the five cases leaves faceIndex at -1 and falls to default, the quad on the maxY plane.
        int faceIndex = -1;
        switch (face.hashCode()) {
            case 3739:
                if (face.equals(StringTable.getString(1486))) {
                    faceIndex = 4;
                }
                break;
            case 3105789:
                if (face.equals(StringTable.getString(1485))) {
                    faceIndex = 3;
                }
                break;
            case 3645871:
                if (face.equals(StringTable.getString(1484))) {
                    faceIndex = 2;
                }
                break;
            case 105007365:
                if (face.equals(StringTable.getString(1482))) {
                    faceIndex = 0;
                }
                break;
            case 109627853:
                if (face.equals(StringTable.getString(1483))) {
                    faceIndex = 1;
                }
                break;
            default:
                break;
        }
        switch (faceIndex) {
            case 0: return new float[][] { {maxX, minY, minZ}, {minX, minY, minZ}, {minX, maxY, minZ}, {maxX, maxY, minZ} };
            case 1: return new float[][] { {minX, minY, maxZ}, {maxX, minY, maxZ}, {maxX, maxY, maxZ}, {minX, maxY, maxZ} };
            case 2: return new float[][] { {minX, minY, minZ}, {minX, minY, maxZ}, {minX, maxY, maxZ}, {minX, maxY, minZ} };
            case 3: return new float[][] { {maxX, minY, maxZ}, {maxX, minY, minZ}, {maxX, maxY, minZ}, {maxX, maxY, maxZ} };
            case 4: return new float[][] { {minX, minY, minZ}, {maxX, minY, minZ}, {maxX, minY, maxZ}, {minX, minY, maxZ} };
            default: return new float[][] { {minX, maxY, maxZ}, {maxX, maxY, maxZ}, {maxX, maxY, minZ}, {minX, maxY, minZ} };
        }
    }

    /**
     * Crosses the edges from the first vertex to the second and third, then normalizes; sub with a
     * destination vector leaves the points themselves unchanged.
     */
    private static Vector3f computeNormal(float[] buffer, int startIdx) {
        // 由前两条边的叉积得到法线
        Vector3f p0 = new Vector3f(buffer[startIdx], buffer[startIdx + 1], buffer[startIdx + 2]);
        Vector3f p1 = new Vector3f(buffer[startIdx + FLOATS_PER_VERTEX], buffer[startIdx + FLOATS_PER_VERTEX + 1], buffer[startIdx + FLOATS_PER_VERTEX + 2]);
        Vector3f p2 = new Vector3f(buffer[startIdx + FLOATS_PER_VERTEX * 2], buffer[startIdx + FLOATS_PER_VERTEX * 2 + 1], buffer[startIdx + FLOATS_PER_VERTEX * 2 + 2]);

        Vector3f v1 = p1.sub(p0, new Vector3f());
        Vector3f v2 = p2.sub(p0, new Vector3f());
        Vector3f normal = v1.cross(v2);

        // 处理退化法线
        if (normal.lengthSquared() < 1e-8f) {
            // A zero-area quad, such as a side of an element with zero width on one axis, gets
            // this fixed normal instead of a normalized zero vector.
            return new Vector3f(0, -1, 0);
        }
        return normal.normalize();
    }

    /**
     * Only the first three entries are read; extra entries are ignored, and a shorter array
     * throws, which loadModel catches.
     */
    private static float[] readVec3(JsonArray array) {
        return new float[] { array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat() };
    }

    private static float[] readVec4(JsonArray array) {
        return new float[] { array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat(), array.get(3).getAsFloat() };
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                       float r, float g, float b, float a) {
        render(poseStack, consumer, light, overlay, r, g, b, a, 0f);
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                       float r, float g, float b, float a, float bendFactor) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();

        for (int faceBase = 0; faceBase + FLOATS_PER_FACE <= vertices.length; faceBase += FLOATS_PER_FACE) {
            int normalIdx = faceBase + FLOATS_PER_VERTEX * 4;

            for (int v = 0; v < 4; v++) {
                int i = faceBase + v * FLOATS_PER_VERTEX;
                float x = vertices[i], y = vertices[i + 1], z = vertices[i + 2];

                // Only vertices above y = 0 bend; zNorm ramps from 0 at z = -0.1875 to 1 at z =
                // 0.0625, and the angle grows with y until y reaches 1.3. E.g. bendFactor 0.5, z =
                // -0.0625, y = 0.65 give 0.5 × 0.5 × 0.5 = 0.125 rad.
                if (bendFactor != 0f && y > 0f) {
                    float zNorm = Math.max(0f, Math.min(1f, (z + 0.1875f) / 0.25f));
                    float bendAngle = bendFactor * zNorm * Math.min(1.0f, y / 1.3f);
                    float cos = (float)Math.cos(bendAngle);
                    float sin = (float)Math.sin(bendAngle);
                    // Rotates (y, z) about the X axis, leaving x alone; the stored normal is
                    // passed on unchanged.
                    float newY = y * cos - z * sin;
                    z = y * sin + z * cos;
                    y = newY;
                }

                // The chain passes the pose with the position, then the colour, the stored UV
                // pair, overlay, light, and the normal matrix with the stored face normal.
                consumer.m_252986_(pose, x, y, z)
                        .m_85950_(r, g, b, a)
                        .m_7421_(vertices[i + 3], vertices[i + 4])
                        .m_86008_(overlay)
                        .m_85969_(light)
                        .m_252939_(normal, vertices[normalIdx], vertices[normalIdx + 1], vertices[normalIdx + 2])
                        .m_5752_();
            }
        }
    }
}
