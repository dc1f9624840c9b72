package net.mcreator.voidcentury.misc;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * A model read from a gzipped {@code .bin} under {@code bbmodels/}: bones, one face buffer per bone
 * and texture, animations and, when present, skin weights. Built once per model name and cached.
 */
@OnlyIn(Dist.CLIENT)
public final class BbModelLoader {
    /**
     * Floats per stored face: a normal at 0..2, then four corners of five floats each, whose first
     * three are x, y, z (3 + 4 × 5 = 23). The file holds 24 floats per face, with a leading
     * texture index that is not kept.
     */
    static final int STRIDE = 23;

    // Mesh and structure, loaded from the {@code .bin} geometry file. {@code
    // textures[i]} is the skin for texture index i, and {@code faces[bone][texture]} holds the
    // geometry drawn with that texture.
    final String modelName;
    private final ResourceLocation[] textures;
    final int textureCount;
    final boolean looping;
    final float[] minBounds = new float[3];
    final float[] maxBounds = new float[3];
    final String[] boneNames;
    final int[] boneParents;
    final float[] bonePivots;
    final float[] boneRotations;
    final float[][][] faces;
    float[] vertices;
    float[] vertexWeights;
    float[] faceData;
    int[] vertexBones;
    int[] faceIndices;
    // Per bone and texture, the length (in floats) of the leading run in {@link #faces} whose normals
    // were recomputed; the faces after it keep their stored normals. See {@link #smoothFaceNormals}.
    final int[][] smoothGroups;
    // Each bone's {minX,minY,minZ,maxX,maxY,maxZ} over its face corners, widened by the skinned
    // vertices whose first bone it is.
    final float[] boneBounds;
    // Per-bone mark: one bone picked by name and everything nested under it. Null when no bone is marked.
    final boolean[] hiddenBones;
    final Map<String, Integer> boneIndexByName = new HashMap<>();

    // Animations read from the {@code .bin}, by name.
    final Map<String, AnimationClip> animations = new HashMap<>();

    // Caches both the loaded model and a loading failure (an empty Optional), so a missing model isn't
    // re-attempted every frame and the failure is logged a single time with its path and cause.
    private static final Map<String, Optional<BbModelLoader>> loadCache = new HashMap<>();
    /**
     * Keyed by the animation resource. A missing or unreadable one is cached as an empty map and
     * is not retried until clearCaches.
     */
    private static final Map<ResourceLocation, Map<String, AnimationClip>> jsonCache = new HashMap<>();

    /** The model of the given name, or {@code null} if it could not be loaded. Cached per name. */
    public static BbModelLoader load(String modelName) {
        // Any failure, including a bad header, is cached as an empty Optional, so later calls
        // return null without reading again.
        return loadCache.computeIfAbsent(modelName, m -> {
            ResourceLocation location = new ResourceLocation(StringTable.getString(72), "bbmodels/" + m + ".bin");
            try (InputStream is = Minecraft.m_91087_().m_91098_().m_215595_(location)) {
                return Optional.of(new BbModelLoader(m, new DataInputStream(new BufferedInputStream(new GZIPInputStream(is)))));
            } catch (Exception e) {
                VoidCenturyMod.LOGGER.error(StringTable.getString(360), location, e);
                return Optional.<BbModelLoader>empty();
            }
        }).orElse(null);
    }

    /**
     * Animations from a JSON resource, parsed on first use and cached by path. Returns an empty map
     * when the resource is missing or unreadable rather than throwing.
     */
    static Map<String, AnimationClip> loadAnimations(ResourceLocation path) {
        return jsonCache.computeIfAbsent(path, p -> {
            try (InputStream is = Minecraft.m_91087_().m_91098_().m_215595_(p)) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(is, StandardCharsets.UTF_8)).getAsJsonObject();
                return AnimationClip.fromJson(json, computeModelSize(p));
            } catch (FileNotFoundException e) {
                // A missing file is silent and only other failures log a warning. Both cache an
                // immutable empty map.
                return Map.of();
            } catch (Exception e) {
                VoidCenturyMod.LOGGER.warn(StringTable.getString(359), p, e);
                return Map.of();
            }
        });
    }

    /**
     * The model's size as the Y span of the face boxes in a JSON resource whose path is derived from
     * the given one. Falls back to {@code 32} when that JSON is missing, unreadable or has no extent.
     */
    private static float computeModelSize(ResourceLocation location) {
        String jsonPath = location.m_135815_().replace(StringTable.getString(346), StringTable.getString(347)).replace(StringTable.getString(348), StringTable.getString(349));
        ResourceLocation jsonLocation = new ResourceLocation(location.m_135827_(), jsonPath);
        try (InputStream is = Minecraft.m_91087_().m_91098_().m_215595_(jsonLocation)) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(is, StandardCharsets.UTF_8)).getAsJsonObject();
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (JsonElement boneElement : json.getAsJsonArray(StringTable.getString(350))) {
                JsonObject bone = boneElement.getAsJsonObject();
                for (JsonElement cubeElement : bone.getAsJsonArray(StringTable.getString(249))) {
                    JsonObject cube = cubeElement.getAsJsonObject();
                    if (!cube.has(StringTable.getString(351)))
                        continue;
                    for (JsonElement faceElement : cube.getAsJsonArray(StringTable.getString(351))) {
                        JsonObject face = faceElement.getAsJsonObject();
                        // Element 1 of each array is the Y component. For example, y = -4 with
                        // size 12 and y = 0 with size 8 give a span from -4 to 8, so 12.
                        float y = face.getAsJsonArray(StringTable.getString(352)).get(1).getAsFloat();
                        min = Math.min(min, y);
                        float size = face.getAsJsonArray(StringTable.getString(353)).get(1).getAsFloat();
                        max = Math.max(max, y + size);
                    }
                }
            }
            // With no faces, min stays at Float.MAX_VALUE and max at -Float.MAX_VALUE, so this
            // also falls back to 32. A missing array throws, and the catch below returns 32.
            return max > min ? max - min : 32f;
        } catch (Exception e) {
            return 32f;
        }
    }

    /** Whether a model file exists, without loading (and caching) it. */
    public static boolean exists(String modelName) {
        // Only looks the resource up, so the load cache is unchanged and a later load still reads
        // the file.
        return Minecraft.m_91087_().m_91098_().m_213713_(new ResourceLocation(StringTable.getString(72), "bbmodels/" + modelName + ".bin")).isPresent();
    }

    /**
     * Drops every model and animation loaded so far, along with the related caches, so the next
     * {@link #load} re-reads its {@code .bin} files from the current resources.
     */
    static void clearCaches() {
        loadCache.clear();
        ArmorModel.clearCaches();
        MobAnimationRenderer.clearCaches();
        ModelCaches.clearCache();
        PlayerScaling.clearSizeOverrides();
        jsonCache.clear();
    }

    /** The texture for the given index; for the shared models, index 0 may switch to a variant's texture. */
    public ResourceLocation getTexture(int index) {
        // Only index 0 of these two models is swapped. The result is built on every call and is
        // not cached.
        if (index == 0 && (StringTable.getString(273).equals(modelName) || StringTable.getString(270).equals(modelName))) {
            String variant = EntityVariantConfig.getEntityName(EntityRegistry.PLAYER_VARIANT.get());
            // The texture name is this model's name plus the variant's name with a leading part,
            // as long as string 273, cut off.
            if (variant != null && variant.startsWith(StringTable.getString(354)) && !variant.startsWith(StringTable.getString(270)))
                return textureLocation(modelName + variant.substring(StringTable.getString(273).length()), 0);
        }
        // An index outside 0..textureCount-1 throws.
        return textures[index];
    }

    /** The texture of a model: {@code <name>.png} for index 0, {@code <name>_N.png} for higher indexes. */
    static ResourceLocation textureLocation(String modelName, int index) {
        return new ResourceLocation(StringTable.getString(72), "textures/entities/bb/" + (index == 0 ? modelName : modelName + "_" + index) + ".png");
    }

    /** The index of a bone by name, or {@code -1}. */
    int boneIndex(String name) {
        Integer i = boneIndexByName.get(name);
        return i == null ? -1 : i;
    }

    private BbModelLoader(String modelName, DataInputStream in) throws Exception {
        this.modelName = modelName;

        byte[] magic = new byte[4];
        in.readFully(magic);
        // The first four bytes must match the magic string and the following int must be 1.
        // Anything else fails the load.
        if (!StringTable.getString(355).equals(new String(magic, StandardCharsets.US_ASCII)) || in.readInt() != 1)
            throw new IllegalStateException(StringTable.getString(356));

        textureCount = in.readInt();
        textures = new ResourceLocation[textureCount];
        for (int t = 0; t < textureCount; t++)
            textures[t] = textureLocation(modelName, t);
        looping = in.readBoolean();
        for (int i = 0; i < 3; i++)
            minBounds[i] = in.readFloat();
        for (int i = 0; i < 3; i++)
            maxBounds[i] = in.readFloat();

        int boneCount = in.readInt();
        boneNames = new String[boneCount];
        boneParents = new int[boneCount];
        bonePivots = new float[boneCount * 3];
        boneRotations = new float[boneCount * 3];
        faces = new float[boneCount][][];
        smoothGroups = new int[boneCount][];
        boneBounds = new float[boneCount * 6];
        for (int b = 0; b < boneCount; b++) {
            boneNames[b] = in.readUTF();
            boneParents[b] = in.readInt();
            for (int i = 0; i < 3; i++)
                bonePivots[b * 3 + i] = in.readFloat();
            for (int i = 0; i < 3; i++)
                boneRotations[b * 3 + i] = in.readFloat();
            // With duplicate names, the first bone keeps the entry.
            boneIndexByName.putIfAbsent(boneNames[b], b);

            int faceCount = in.readInt();
            float[] all = new float[faceCount * 24];
            for (int i = 0; i < all.length; i++)
                all[i] = in.readFloat();
            // Partition this bone's faces by their texture into one buffer per texture slot.
            int[] count = new int[textureCount];
            for (int f = 0; f < faceCount; f++)
                count[clampIndex(all[f * 24])]++;
            faces[b] = new float[textureCount][];
            int[] offset = new int[textureCount];
            for (int t = 0; t < textureCount; t++)
                faces[b][t] = new float[count[t] * STRIDE];
            // The bone's corner bounds, tracked in the same pass that places each face.
            float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
            for (int f = 0; f < faceCount; f++) {
                int t = clampIndex(all[f * 24]);
                // Skips the texture float, so the stored face starts at its normal.
                System.arraycopy(all, f * 24 + 1, faces[b][t], offset[t], STRIDE);
                offset[t] += STRIDE;
                for (int v = 0; v < 4; v++)
                    for (int i = 0; i < 3; i++) {
                        // In the raw record, corners start at offset 4, one past the stored offset
                        // 3, because of the leading texture float.
                        float p = all[f * 24 + 4 + v * 5 + i];
                        bounds[i] = Math.min(bounds[i], p);
                        bounds[3 + i] = Math.max(bounds[3 + i], p);
                    }
            }
            System.arraycopy(bounds, 0, boneBounds, b * 6, 6);
            // Recompute normals on consistently wound faces and move them to the front of each
            // texture's buffer (see {@link #smoothFaceNormals}).
            smoothGroups[b] = smoothFaceNormals(faces[b]);
        }

        // Mark one bone picked by name, and every bone parented under it.
        boolean[] hidden = new boolean[boneCount];
        boolean anyHidden = false;
        for (int b = 0; b < boneCount; b++) {
            // A child is marked only if its parent index is lower than its own. Children listed
            // before their parent stay unmarked.
            hidden[b] = boneNames[b].equals(StringTable.getString(357)) || (boneParents[b] >= 0 && hidden[boneParents[b]]);
            anyHidden |= hidden[b];
        }
        hiddenBones = anyHidden ? hidden : null;

        // Animations: per bone up to three channels of keyframe times with constant x/y/z values, indexed by name.
        int animCount = in.readInt();
        for (int a = 0; a < animCount; a++) {
            String animName = in.readUTF();
            float length = in.readFloat();
            AnimationClip.GroupType group = AnimationClip.groupTypeOf(in.readUTF());
            Map<String, AnimationClip.FaceSet[]> bones = new HashMap<>();
            int boneCount2 = in.readInt();
            for (int b = 0; b < boneCount2; b++) {
                String bone = in.readUTF();
                AnimationClip.FaceSet[] channels = new AnimationClip.FaceSet[3];
                int channelCount = in.readInt();
                // Only the two named channels go to slots 1 and 2. Every other name shares slot 0,
                // so the last one read wins. Channels that are never read stay null.
                for (int c = 0; c < channelCount; c++) {
                    String channel = in.readUTF();
                    int entryCount = in.readInt();
                    float[] times = new float[entryCount];
                    Expressions.Expression[] values = new Expressions.Expression[entryCount * 3];
                    for (int i = 0; i < entryCount; i++) {
                        times[i] = in.readFloat();
                        for (int axis = 0; axis < 3; axis++)
                            values[i * 3 + axis] = Expressions.constant(in.readFloat());
                    }
                    int slot;
                    if (channel.equals(StringTable.getString(251)))
                        slot = 1;
                    else if (channel.equals(StringTable.getString(252)))
                        slot = 2;
                    else
                        slot = 0;
                    channels[slot] = new AnimationClip.FaceSet(times, values);
                }
                bones.put(bone, channels);
            }
            animations.put(animName, new AnimationClip(length, group, bones));
        }

        // Optional skin section, read when its tag follows; otherwise the skin arrays stay null.
        byte[] tag = in.readNBytes(4);
        // readNBytes returns fewer bytes at end of stream, so a file that ends after the
        // animations loads without skin data.
        if (tag.length == 4 && StringTable.getString(358).equals(new String(tag, StandardCharsets.US_ASCII))) {
            int vertexCount = in.readInt();
            vertices = new float[vertexCount * 3];
            vertexBones = new int[vertexCount * 4];
            vertexWeights = new float[vertexCount * 4];
            for (int v = 0; v < vertexCount; v++) {
                for (int i = 0; i < 3; i++)
                    vertices[v * 3 + i] = in.readFloat();
                for (int k = 0; k < 4; k++)
                    vertexBones[v * 4 + k] = Math.max(0, Math.min(boneCount - 1, in.readShort()));
                for (int k = 0; k < 4; k++)
                    vertexWeights[v * 4 + k] = in.readFloat();
            }
            int triCount = in.readInt();
            faceIndices = new int[triCount * 3];
            faceData = new float[triCount * 6];
            for (int t = 0; t < triCount; t++) {
                for (int k = 0; k < 3; k++)
                    faceIndices[t * 3 + k] = in.readInt();
                // Six floats per triangle.
                for (int k = 0; k < 6; k++)
                    faceData[t * 6 + k] = in.readFloat();
            }
            // Widen each vertex's first bone's bounds to include the vertex.
            for (int v = 0; v < vertexCount; v++) {
                // Only the first of the four bone slots widens bounds, whatever its weight.
                int bone = vertexBones[v * 4];
                for (int i = 0; i < 3; i++) {
                    boneBounds[bone * 6 + i] = Math.min(boneBounds[bone * 6 + i], vertices[v * 3 + i]);
                    boneBounds[bone * 6 + 3 + i] = Math.max(boneBounds[bone * 6 + 3 + i], vertices[v * 3 + i]);
                }
            }
        }
    }

    private int clampIndex(float value) {
        // Truncates and clamps, so out-of-range indexes fall into the first or last slot. For
        // example, 2.7 with 2 textures gives 1.
        return Math.max(0, Math.min(textureCount - 1, (int)value));
    }

    /**
     * Joins the faces of {@code faces} (one buffer per texture) into components across edges shared by
     * exactly two faces, orients each component consistently, and recomputes the normalized facet normal
     * of every face in a component whose orientation could be resolved. Those faces are moved to the
     * front of their buffer; faces of unresolved components keep their stored data and are placed at the
     * back. Returns, per texture, the length in floats of the recomputed run.
     */
    private static int[] smoothFaceNormals(float[][] faces) {
        int total = 0;
        for (float[] buffer : faces)
            total += buffer.length / STRIDE;
        // When there are no faces, every recomputed run has length 0.
        int[] prefix = new int[faces.length];
        if (total == 0)
            return prefix;

        // Per flat face index: its corner ids (deduplicated positions, repeated corners collapsed), and
        // the owning buffer and offset for the write-back.
        int[][] corners = new int[total][];
        int[] owners = new int[total];
        int[] offsetOf = new int[total];
        Map<Long, Integer> idOf = new HashMap<>();
        int index = 0;
        for (int t = 0; t < faces.length; t++) {
            for (int off = 0; off < faces[t].length; off += STRIDE, index++) {
                float[] f = faces[t];
                owners[index] = t;
                offsetOf[index] = off;
                int[] ids = new int[4];
                int n = 0;
                for (int c = 0; c < 4; c++) {
                    // Positions quantized to 1/256 and packed into one key.
                    int s = off + 3 + c * 5;
                    // Each coordinate is scaled by 256 and shifted by 2^20 into its own 21-bit
                    // field, which holds about ±4096 units. For example, x = 1.5 gives 384 +
                    // 1048576. Positions that round to the same value share an id.
                    long key = (Math.round(f[s] * 256f) + (1L << 20)) << 42
                            | (Math.round(f[s + 1] * 256f) + (1L << 20)) << 21
                            | (Math.round(f[s + 2] * 256f) + (1L << 20));
                    Integer id = idOf.get(key);
                    if (id == null)
                        idOf.put(key, id = idOf.size());
                    // Consecutive equal corners collapse, so a quad with a repeated corner becomes
                    // a triangle.
                    if (n == 0 || ids[n - 1] != id)
                        ids[n++] = id;
                }
                // Also drops a last corner equal to the first, closing the loop.
                if (n > 1 && ids[n - 1] == ids[0])
                    n--;
                corners[index] = Arrays.copyOf(ids, n);
            }
        }

        // A position edge joins the faces that traverse it, recording which way each traversal goes so
        // orientation propagates across. Faces with fewer than three corners are marked open.
        Map<Long, int[]> edges = new HashMap<>();
        boolean[] open = new boolean[total];
        for (int f = 0; f < total; f++) {
            int[] loop = corners[f];
            if (loop.length < 3)
                open[f] = true;
            for (int k = 0; k < loop.length; k++) {
                int a = loop[k], b = loop[(k + 1) % loop.length];
                // {faceCount, faceA, dirA, faceB, dirB}; only the first two faces are recorded.
                int[] edge = edges.computeIfAbsent(((long)Math.min(a, b) << 32) | Math.max(a, b), e -> new int[] {0, -1, 0, -1, 0});
                if (edge[0] < 2) {
                    edge[1 + edge[0] * 2] = f;
                    // Records whether this face walks the edge from the lower id to the higher (1)
                    // or the other way (-1).
                    edge[2 + edge[0] * 2] = a < b ? 1 : -1;
                }
                edge[0]++;
            }
        }

        // Breadth-first over faces joined by two-face edges, flipping neighbours to a consistent
        // winding. A component touching an open face, an edge not shared by exactly two faces, or a
        // winding conflict is marked unresolved.
        int[] group = new int[total];
        Arrays.fill(group, -1);
        boolean[] flipped = new boolean[total];
        List<Boolean> creaseGroup = new ArrayList<>();
        // Connectivity only ever visits a component's own faces, so one total-length queue serves every
        // group.
        int[] queue = new int[total];
        for (int seed = 0; seed < total; seed++) {
            if (group[seed] >= 0)
                continue;
            int id = creaseGroup.size();
            boolean crease = false;
            double dot = 0;
            int head = 0, tail = 0;
            queue[tail++] = seed;
            group[seed] = id;
            while (head < tail) {
                int f = queue[head++];
                crease |= open[f];
                int[] loop = corners[f];
                for (int k = 0; k < loop.length; k++) {
                    int a = loop[k], b = loop[(k + 1) % loop.length];
                    int[] edge = edges.get(((long)Math.min(a, b) << 32) | Math.max(a, b));
                    // Every loop edge was registered above, so this lookup never returns null.
                    if (edge[0] != 2) {
                        crease = true; // open boundary, or an edge shared by more than two faces
                        continue;
                    }
                    int next = edge[1] == f ? edge[3] : edge[1];
                    // This face's direction along the edge, negated when the face itself is
                    // flipped.
                    int dot2 = (edge[1] == f ? edge[2] : edge[4]) * (flipped[f] ? -1 : 1);
                    // The neighbour must be flipped when it traverses the shared edge in the same
                    // direction as this face does after its own flip.
                    boolean keep = (edge[1] == f ? edge[4] : edge[2]) == dot2;
                    if (group[next] < 0) {
                        group[next] = id;
                        flipped[next] = keep;
                        queue[tail++] = next;
                    } else if (flipped[next] != keep)
                        crease = true;
                }
            }
            // Sum of each face normal dotted with its first corner's position.
            for (int i = 0; i < tail; i++) {
                double[] n = faceNormal(faces[owners[queue[i]]], offsetOf[queue[i]], flipped[queue[i]]);
                float[] f = faces[owners[queue[i]]];
                int off = offsetOf[queue[i]];
                // For planar faces, any corner gives the same dot product. Because the Newell
                // vector's length is twice the area, a closed surface sums to 6 × its volume. A
                // unit cube with outward winding gives 6.
                dot += n[0] * f[off + 3] + n[1] * f[off + 4] + n[2] * f[off + 5];
            }
            if (dot < 0) { // normals point inward on balance: flip the whole component
                for (int i = 0; i < tail; i++)
                    flipped[queue[i]] = !flipped[queue[i]];
            }
            // Components whose orientation can't be resolved keep their stored normals.
            creaseGroup.add(crease || dot == 0);
        }

        // Rebuild each buffer: resolved faces from the front with normalized facet normals, the rest
        // from the back with their stored data.
        for (int t = 0; t < faces.length; t++) {
            float[] src = faces[t];
            float[] dst = new float[src.length];
            int front = 0;
            int back = src.length;
            // Faces are visited in their original order, so the recomputed run keeps that order,
            // while the stored faces, filled from the back, end up reversed.
            for (int f = 0; f < total; f++) {
                if (owners[f] != t)
                    continue;
                if (!creaseGroup.get(group[f])) {
                    System.arraycopy(src, offsetOf[f], dst, front, STRIDE);
                    double[] n = faceNormal(src, offsetOf[f], flipped[f]);
                    double len = Math.sqrt(n[0] * n[0] + n[1] * n[1] + n[2] * n[2]);
                    // A degenerate face keeps the normal copied from its stored data.
                    if (len > 0) {
                        for (int i = 0; i < 3; i++)
                            dst[front + i] = (float)(n[i] / len);
                    }
                    front += STRIDE;
                } else {
                    back -= STRIDE;
                    System.arraycopy(src, offsetOf[f], dst, back, STRIDE);
                }
            }
            faces[t] = dst;
            prefix[t] = front;
        }
        return prefix;
    }

    /**
     * Newell's method over all four raw corners. A repeated corner adds nothing. The result is not
     * normalized, and its length is twice the face's area.
     */
    private static double[] faceNormal(float[] f, int off, boolean flipped) {
        double x = 0, y = 0, z = 0;
        for (int a = 0; a < 4; a++) {
            int ia = off + 3 + a * 5, ib = off + 3 + (a + 1) % 4 * 5;
            x += (f[ia + 1] - f[ib + 1]) * (f[ia + 2] + f[ib + 2]);
            y += (f[ia + 2] - f[ib + 2]) * (f[ia] + f[ib]);
            z += (f[ia] - f[ib]) * (f[ia + 1] + f[ib + 1]);
        }
        return flipped ? new double[] { -x, -y, -z } : new double[] { x, y, z };
    }
}
