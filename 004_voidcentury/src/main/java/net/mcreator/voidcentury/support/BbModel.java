package net.mcreator.voidcentury.support;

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
import net.mcreator.voidcentury.client.blockbench.BbMobRenderer;
import net.mcreator.voidcentury.client.blockbench.BbVfx;
import net.mcreator.voidcentury.feature.morph.MorphSize;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Blockbench model read from a gzipped binary resource (bbmodels/<name>.bin): bones with their
 * faces grouped per texture, named animations and optional skinning data. Loaded once per model
 * name and cached.
 */
@OnlyIn(Dist.CLIENT)
public final class BbModel {

	/** Floats per face record: a normal, then four vertices of position and uv. */
	static final int FACE_STRIDE = 23;

	public final String modelName;

	private final ResourceLocation[] textures;
	public final int textureCount;
	public final boolean isMirrored;
	public final float[] rootOffset = new float[3];
	public final float[] rootRotation = new float[3];
	public final String[] boneNames;
	public final int[] boneParents;
	public final float[] boneOffsets;
	final float[] boneRotations;
	/** [bone][texture] face records, FACE_STRIDE floats each. */
	public final float[][][] boneFaces;
	/** Optional skinning data: per vertex a position, four bone indices and four weights; per
	 *  face three vertex indices and six floats. Null when the stream has no skinning chunk. */
	public float[] vertexPositions;
	public float[] vertexWeights;
	public float[] faceBounds;
	public int[] vertexBones;
	public int[] faceIndices;
	/** [bone][texture] length in floats of the leading faces that lie on closed, consistently
	 *  wound surfaces; the remaining faces of the chunk follow them. */
	public final int[][] solidQuads;
	/** [bone] min xyz / max xyz over the bone's face vertices and the skin vertices whose first
	 *  bone it is. */
	public final float[] boneBounds;
	/** Per bone: the marker bone or one of its descendants. Null when the model has no marker bone. */
	public final boolean[] markedBones;
	final Map<String, Integer> boneIndexByName = new HashMap<>();
	public final Map<String, Animation> animations = new HashMap<>();

	private static final Map<String, Optional<BbModel>> loaded = new HashMap<>();
	private static final Map<ResourceLocation, Map<String, Animation>> loadedExternal = new HashMap<>();

	/** Animations parsed from a JSON resource, cached per location; empty when missing or unreadable. */
	public static Map<String, Animation> loadAnimations(ResourceLocation file) {
		return loadedExternal.computeIfAbsent(file, key -> {
			try (InputStream in = Minecraft.m_91087_().m_91098_().m_215595_(key)) {
				// A missing file yields an empty map without a warning; any other failure is
				// logged and also cached as empty, so each location is tried only once until
				// clearCaches.
				return Animation.parseAnimations(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject(), computeExtent(key));
			} catch (FileNotFoundException notFound) {
				return Map.of();
			} catch (Exception e) {
				VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(199), key, e);
				return Map.of();
			}
		});
	}

	/**
	 * Span between the lowest start and the highest end on y over the nested entries of a JSON
	 * resource whose path is derived from the animation file's; 32 when it can't be read or has none.
	 */
	private static float computeExtent(ResourceLocation animFile) {
		String sourcePath = animFile.m_135815_().replace(StringDecoder.lookup(187), StringDecoder.lookup(188)).replace(StringDecoder.lookup(189), StringDecoder.lookup(190));
		ResourceLocation sourceFile = new ResourceLocation(animFile.m_135827_(), sourcePath);
		try (InputStream in = Minecraft.m_91087_().m_91098_().m_215595_(sourceFile)) {
			JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
			for (JsonElement group : root.getAsJsonArray(StringDecoder.lookup(191))) {
				for (JsonElement e : group.getAsJsonObject().getAsJsonArray(StringDecoder.lookup(155))) {
					JsonObject entry = e.getAsJsonObject();
					if (!entry.has(StringDecoder.lookup(192)))
						continue;
					for (JsonElement p : entry.getAsJsonArray(StringDecoder.lookup(192))) {
						JsonObject part = p.getAsJsonObject();
						float y = part.getAsJsonArray(StringDecoder.lookup(193)).get(1).getAsFloat();
						lo = Math.min(lo, y);
						hi = Math.max(hi, y + part.getAsJsonArray(StringDecoder.lookup(194)).get(1).getAsFloat());
					}
				}
			}
			// With no parts lo stays at MAX_VALUE and hi below it, so the fallback of 32 applies
			// instead of a huge negative span.
			return hi > lo ? hi - lo : 32f;
		} catch (Exception ignored) {
			return 32f;
		}
	}

	public static BbModel load(String name) {
		// A failed load is cached as an empty Optional, so a broken model is logged once and later
		// calls return null without reading the resource again.
		return loaded.computeIfAbsent(name, key -> {
			ResourceLocation loc = new ResourceLocation(StringDecoder.lookup(3), "bbmodels/" + key + ".bin");
			try (InputStream in = Minecraft.m_91087_().m_91098_().m_215595_(loc)) {
				return Optional.<BbModel>of(new BbModel(key, new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))));
			} catch (Exception e) {
				VoidCenturyMod.LOGGER.error(StringDecoder.lookup(200), loc, e);
				return Optional.<BbModel>empty();
			}
		}).orElse(null);
	}

	/** Whether the compiled .bin resource for the model exists. */
	public static boolean exists(String name) {
		return Minecraft.m_91087_().m_91098_()
				.m_213713_(new ResourceLocation(StringDecoder.lookup(3), "bbmodels/" + name + ".bin")).isPresent();
	}

	/**
	 * The dependent caches are cleared together with the model cache, since they hold data derived
	 * from loaded models.
	 */
	public static void clearCaches() {
		loaded.clear();
		ArmorModel.clearCaches();
		BbMobRenderer.clearVariantCache();
		BbVfx.clearPoses();
		MorphSize.clearTypeSizes();
		loadedExternal.clear();
	}

	public ResourceLocation getTexture(int index) {
		return textures[index];
	}

	/** Slot 0 uses the model name itself, later slots append _<index>. */
	public static ResourceLocation textureLocation(String modelName, int index) {
		return new ResourceLocation(StringDecoder.lookup(3), "textures/entities/bb/" + (index == 0 ? modelName : modelName + "_" + index) + ".png");
	}

	public int boneIndex(String name) {
		Integer idx = boneIndexByName.get(name);
		return idx == null ? -1 : idx;
	}

	private BbModel(String modelName, DataInputStream in) throws Exception {
		this.modelName = modelName;
		byte[] magic = new byte[4];
		in.readFully(magic);
		// The stream must open with the expected four-byte tag followed by format version 1;
		// anything else is rejected before further reading.
		if (!StringDecoder.lookup(195).equals(new String(magic, StandardCharsets.US_ASCII)) || in.readInt() != 1)
			throw new IllegalStateException(StringDecoder.lookup(196));
		textureCount = in.readInt();
		textures = new ResourceLocation[textureCount];
		for (int i = 0; i < textureCount; i++)
			textures[i] = textureLocation(modelName, i);
		isMirrored = in.readBoolean();
		for (int i = 0; i < 3; i++)
			rootOffset[i] = in.readFloat();
		for (int i = 0; i < 3; i++)
			rootRotation[i] = in.readFloat();

		int boneCount = in.readInt();
		boneNames = new String[boneCount];
		boneParents = new int[boneCount];
		boneOffsets = new float[boneCount * 3];
		boneRotations = new float[boneCount * 3];
		boneFaces = new float[boneCount][][];
		solidQuads = new int[boneCount][];
		boneBounds = new float[boneCount * 6];
		for (int b = 0; b < boneCount; b++) {
			boneNames[b] = in.readUTF();
			boneParents[b] = in.readInt();
			for (int i = 0; i < 3; i++)
				boneOffsets[b * 3 + i] = in.readFloat();
			for (int i = 0; i < 3; i++)
				boneRotations[b * 3 + i] = in.readFloat();
			// putIfAbsent keeps the first bone with a given name, so boneIndex resolves duplicate
			// names to the lowest index.
			boneIndexByName.putIfAbsent(boneNames[b], b);

			// each face: texture slot, then one face record
			int faceCount = in.readInt();
			// Each face takes 24 floats: the texture slot plus a 23-float record, so 10 faces read
			// 240 floats.
			float[] facePayload = new float[faceCount * (1 + FACE_STRIDE)];
			for (int i = 0; i < facePayload.length; i++)
				facePayload[i] = in.readFloat();

			int[] counts = new int[textureCount];
			for (int f = 0; f < faceCount; f++)
				counts[clampTextureIndex(facePayload[f * (1 + FACE_STRIDE)])]++;
			boneFaces[b] = new float[textureCount][];
			int[] filled = new int[textureCount];
			for (int t = 0; t < textureCount; t++)
				boneFaces[b][t] = new float[counts[t] * FACE_STRIDE];
			// A bone with no faces keeps these inverted extremes until skin vertices widen them,
			// so min greater than max marks empty bounds.
			float[] bounds = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
			for (int f = 0; f < faceCount; f++) {
				int tex = clampTextureIndex(facePayload[f * (1 + FACE_STRIDE)]);
				System.arraycopy(facePayload, f * (1 + FACE_STRIDE) + 1, boneFaces[b][tex], filled[tex], FACE_STRIDE);
				filled[tex] += FACE_STRIDE;
				for (int v = 0; v < 4; v++)
					for (int k = 0; k < 3; k++) {
						// Offset 4 skips the slot and the three normal floats; each vertex spans
						// five floats, position first.
						float p = facePayload[f * (1 + FACE_STRIDE) + 4 + v * 5 + k];
						bounds[k] = Math.min(bounds[k], p);
						bounds[3 + k] = Math.max(bounds[3 + k], p);
					}
			}
			System.arraycopy(bounds, 0, boneBounds, b * 6, 6);
			solidQuads[b] = reorderFaces(boneFaces[b]);
		}

		// flags the marker bone and every bone under it
		boolean[] marked = new boolean[boneCount];
		boolean anyMarked = false;
		for (int b = 0; b < boneCount; b++) {
			// Parents are read before this check, so this only propagates when every parent index
			// is lower than its child's.
			marked[b] = boneNames[b].equals(StringDecoder.lookup(197)) || boneParents[b] >= 0 && marked[boneParents[b]];
			anyMarked |= marked[b];
		}
		markedBones = anyMarked ? marked : null;

		int animCount = in.readInt();
		for (int a = 0; a < animCount; a++) {
			String anim = in.readUTF();
			float length = in.readFloat();
			Animation.LoopMode mode = Animation.parseLoopMode(in.readUTF());
			Map<String, Animation.KeyframeTrack[]> channels = new HashMap<>();
			int boneCountInAnim = in.readInt();
			for (int b = 0; b < boneCountInAnim; b++) {
				String bone = in.readUTF();
				Animation.KeyframeTrack[] slot = new Animation.KeyframeTrack[3];
				int channelCount = in.readInt();
				for (int c = 0; c < channelCount; c++) {
					String channel = in.readUTF();
					int keyCount = in.readInt();
					float[] times = new float[keyCount];
					MolangParser.Expression[] values = new MolangParser.Expression[keyCount * 3];
					for (int k = 0; k < keyCount; k++) {
						times[k] = in.readFloat();
						for (int v = 0; v < 3; v++)
							values[k * 3 + v] = MolangParser.constant(in.readFloat());
					}
					int idx;
					// Unrecognized channel names fall into slot 0, and a later channel with the
					// same slot replaces an earlier one.
					if (channel.equals(StringDecoder.lookup(157)))
						idx = 1;
					else if (channel.equals(StringDecoder.lookup(158)))
						idx = 2;
					else
						idx = 0;
					slot[idx] = new Animation.KeyframeTrack(times, values);
				}
				channels.put(bone, slot);
			}
			animations.put(anim, new Animation(length, mode, channels));
		}
		// An optional skinning chunk may follow, identified by a four-byte tag.
		byte[] chunkId = in.readNBytes(4);
		// readNBytes returns fewer than four bytes at end of stream, so a model without the
		// skinning chunk leaves the skin fields null.
		if (chunkId.length == 4 && StringDecoder.lookup(198).equals(new String(chunkId, StandardCharsets.US_ASCII))) {
			int vertexCount = in.readInt();
			vertexPositions = new float[vertexCount * 3];
			vertexBones = new int[vertexCount * 4];
			vertexWeights = new float[vertexCount * 4];
			for (int v = 0; v < vertexCount; v++) {
				for (int k = 0; k < 3; k++)
					vertexPositions[v * 3 + k] = in.readFloat();
				for (int k = 0; k < 4; k++) {
					// Bone indices are clamped into range so the bounds update below can index
					// boneBounds directly.
					int idx = Math.max(0, Math.min(boneCount - 1, in.readShort()));
					vertexBones[v * 4 + k] = idx;
				}
				for (int k = 0; k < 4; k++)
					vertexWeights[v * 4 + k] = in.readFloat();
			}
			int quadCount = in.readInt();
			faceIndices = new int[quadCount * 3];
			faceBounds = new float[quadCount * 6];
			for (int q = 0; q < quadCount; q++) {
				for (int i = 0; i < 3; i++)
					faceIndices[q * 3 + i] = in.readInt();
				for (int i = 0; i < 6; i++)
					faceBounds[q * 6 + i] = in.readFloat();
			}
			// grow the bounds of each vertex's first bone to cover the vertex
			for (int v = 0; v < vertexCount; v++) {
				int bi = vertexBones[v * 4];
				for (int k = 0; k < 3; k++) {
					boneBounds[bi * 6 + k] = Math.min(boneBounds[bi * 6 + k], vertexPositions[v * 3 + k]);
					boneBounds[bi * 6 + 3 + k] = Math.max(boneBounds[bi * 6 + 3 + k], vertexPositions[v * 3 + k]);
				}
			}
		}
	}

	private int clampTextureIndex(float value) {
		return Math.max(0, Math.min(textureCount - 1, (int) value));
	}

	/**
	 * Reorders each texture chunk of one bone: faces of closed, consistently wound surfaces come
	 * first, oriented outward with recomputed normals; all other faces follow unchanged. Returns,
	 * per chunk, the length in floats of the leading part.
	 */
	private static int[] reorderFaces(float[][] faces) {
		int total = 0;
		for (float[] chunk : faces)
			total += chunk.length / FACE_STRIDE;
		int[] leading = new int[faces.length];
		if (total == 0)
			return leading;
		int[][] faceVertices = new int[total][];
		int[] faceTexture = new int[total];
		int[] faceOffset = new int[total];
		Map<Long, Integer> vertexIds = new HashMap<>();
		int face = 0;
		for (int t = 0; t < faces.length; t++) {
			int offset = 0;
			while (offset < faces[t].length) {
				float[] chunk = faces[t];
				faceTexture[face] = t;
				faceOffset[face] = offset;
				int[] ids = new int[4];
				int count = 0;
				for (int v = 0; v < 4; v++) {
					int p = offset + 3 + v * 5;
					// position quantized to 1/256, 21 bits per axis
					long key = Math.round(chunk[p] * 256.0F) + 1048576L << 42
							| Math.round(chunk[p + 1] * 256.0F) + 1048576L << 21
							| Math.round(chunk[p + 2] * 256.0F) + 1048576L;
					Integer id = vertexIds.get(key);
					if (id == null)
						vertexIds.put(key, id = vertexIds.size());
					// Consecutive repeats and a wrap-around repeat are collapsed, so a quad with
					// merged corners becomes a triangle or a degenerate face.
					if (count == 0 || ids[count - 1] != id)
						ids[count++] = id;
				}
				if (count > 1 && ids[count - 1] == ids[0])
					count--;
				faceVertices[face] = Arrays.copyOf(ids, count);
				offset += FACE_STRIDE;
				face++;
			}
		}

		// per edge: use count, then face and winding direction of its first two users
		Map<Long, int[]> edges = new HashMap<>();
		boolean[] degenerate = new boolean[total];
		for (int f = 0; f < total; f++) {
			int[] verts = faceVertices[f];
			if (verts.length < 3)
				degenerate[f] = true;
			for (int e = 0; e < verts.length; e++) {
				int from = verts[e];
				int to = verts[(e + 1) % verts.length];
				// The key ignores direction so both faces sharing an edge reach the same entry;
				// the sign records which way each walks it.
				int[] edge = edges.computeIfAbsent((long) Math.min(from, to) << 32 | Math.max(from, to),
						edgeKey -> new int[] {0, -1, 0, -1, 0});
				if (edge[0] < 2) {
					edge[1 + edge[0] * 2] = f;
					edge[2 + edge[0] * 2] = from < to ? 1 : -1;
				}
				edge[0]++;
			}
		}

		int[] component = new int[total];
		Arrays.fill(component, -1);
		boolean[] flipped = new boolean[total];
		List<Boolean> componentOpen = new ArrayList<>();
		int[] queue = new int[total];
		for (int start = 0; start < total; start++) {
			if (component[start] < 0) {
				int id = componentOpen.size();
				boolean open = false;
				double facing = 0.0;
				int head = 0;
				int tail = 0;
				queue[tail++] = start;
				component[start] = id;
				while (head < tail) {
					int current = queue[head++];
					open |= degenerate[current];
					int[] verts = faceVertices[current];
					for (int e = 0; e < verts.length; e++) {
						int from = verts[e];
						int to = verts[(e + 1) % verts.length];
						int[] edge = edges.get((long) Math.min(from, to) << 32 | Math.max(from, to));
						// An edge used by one face or by three or more faces leaves the surface
						// open, excluding it from the leading part.
						if (edge[0] != 2) {
							open = true;
						} else {
							int neighbour = edge[1] == current ? edge[3] : edge[1];
							int direction = (edge[1] == current ? edge[2] : edge[4]) * (flipped[current] ? -1 : 1);
							// Two faces agree in winding when they walk a shared edge in opposite
							// directions; equal directions mean the neighbour must be flipped.
							boolean neighbourFlipped = (edge[1] == current ? edge[4] : edge[2]) == direction;
							if (component[neighbour] < 0) {
								component[neighbour] = id;
								flipped[neighbour] = neighbourFlipped;
								queue[tail++] = neighbour;
							} else if (flipped[neighbour] != neighbourFlipped) {
								// Conflicting orientations reached around a loop mark a
								// non-orientable or inconsistent surface as open.
								open = true;
							}
						}
					}
				}
				// flip the whole surface when its normals point toward the origin on the whole
				for (int k = 0; k < tail; k++) {
					int f = queue[k];
					double[] normal = faceNormal(faces[faceTexture[f]], faceOffset[f], flipped[f]);
					float[] chunk = faces[faceTexture[f]];
					int offset = faceOffset[f];
					facing += normal[0] * chunk[offset + 3] + normal[1] * chunk[offset + 4] + normal[2] * chunk[offset + 5];
				}
				if (facing < 0.0) {
					for (int k = 0; k < tail; k++)
						flipped[queue[k]] = !flipped[queue[k]];
				}
				// A zero facing sum gives no outward direction, so such surfaces are also treated
				// as open.
				componentOpen.add(open || facing == 0.0);
			}
		}

		for (int t = 0; t < faces.length; t++) {
			float[] chunk = faces[t];
			float[] sorted = new float[chunk.length];
			int front = 0;
			int back = chunk.length;
			for (int f = 0; f < total; f++) {
				if (faceTexture[f] == t) {
					if (!componentOpen.get(component[f])) {
						// Closed faces fill from the front in their original order; open ones fill
						// from the back, so their order ends up reversed.
						System.arraycopy(chunk, faceOffset[f], sorted, front, FACE_STRIDE);
						double[] normal = faceNormal(chunk, faceOffset[f], flipped[f]);
						double length = Math.sqrt(normal[0] * normal[0] + normal[1] * normal[1] + normal[2] * normal[2]);
						// Zero-area faces keep their stored normal rather than dividing by zero.
						if (length > 0.0) {
							for (int k = 0; k < 3; k++)
								sorted[front + k] = (float) (normal[k] / length);
						}
						front += FACE_STRIDE;
					} else {
						back -= FACE_STRIDE;
						System.arraycopy(chunk, faceOffset[f], sorted, back, FACE_STRIDE);
					}
				}
			}
			faces[t] = sorted;
			leading[t] = front;
		}
		return leading;
	}

	/** Unnormalized (Newell) normal of the face record at offset, negated when flipped. */
	private static double[] faceNormal(float[] faces, int offset, boolean flipped) {
		double x = 0.0;
		double y = 0.0;
		double z = 0.0;
		for (int v = 0; v < 4; v++) {
			int cur = offset + 3 + v * 5;
			int next = offset + 3 + (v + 1) % 4 * 5;
			x += (double) ((faces[cur + 1] - faces[next + 1]) * (faces[cur + 2] + faces[next + 2]));
			y += (double) ((faces[cur + 2] - faces[next + 2]) * (faces[cur] + faces[next]));
			z += (double) ((faces[cur] - faces[next]) * (faces[cur + 1] + faces[next + 1]));
		}
		return flipped ? new double[] {-x, -y, -z} : new double[] {x, y, z};
	}
}
