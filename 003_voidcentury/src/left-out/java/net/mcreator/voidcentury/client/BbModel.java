/*
 * Reads a gzip-compressed binary model with a VCBB header into per-bone arrays, and keeps every
 * loaded model and animation file in static caches keyed by name or location. load opens the model
 * resource, runs the private constructor over a buffered data stream and caches the result. A
 * failure is cached as an empty Optional, so a broken model is logged once and then yields null
 * until clearCache empties both caches. The constructor reads the stream in one fixed order:
 * header, texture count, translucency flag, model bounds, bones with their faces, then animations.
 * Faces of each bone are regrouped by texture so a renderer can draw one texture's faces for all
 * bones in one pass.
 */
package net.mcreator.voidcentury.client;

import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class BbModel {
	// Floats per face: normal (3), then four vertices of position (3) and uv (2).
	static final int FACE_SIZE = 23;
	final String name;
	/**
	 * One location per texture index, built by textureLocation in the constructor; index 0 uses
	 * the bare model name.
	 */
	private final ResourceLocation[] textures;
	final int textureCount;
	final boolean translucent;
	final float[] minBounds = new float[3];
	final float[] maxBounds = new float[3];
	/**
	 * Parallel per-bone arrays: pivots and rotations hold three floats per bone starting at bone *
	 * 3, and faces holds one flat array per texture for each bone, made of runs of FACE_SIZE
	 * floats per face.
	 */
	final String[] boneNames;
	final int[] boneParents;
	final float[] pivots;
	final float[] rotations;
	final float[][][] faces;
	// Per bone: min x, y, z followed by max x, y, z.
	final float[] boneBounds;
	/**
	 * Maps a bone name to the first bone carrying it; a repeated name keeps the earlier index
	 * because the constructor uses putIfAbsent.
	 */
	final Map<String, Integer> boneIndices = new HashMap<>();
	final Map<String, Animation> animations = new HashMap<>();

	/**
	 * Failed loads are stored as empty Optionals too, so computeIfAbsent does not retry a failed
	 * model until clearCache runs.
	 */
	private static final Map<String, Optional<BbModel>> cache = new HashMap<>();
	private static final Map<ResourceLocation, Map<String, Animation>> animationCache = new HashMap<>();

	/**
	 * Returns the cached model for name or null; the path is bbmodels/<name>.bin in the
	 * voidcentury namespace, and the stream is gunzipped before parsing. Any exception, a bad
	 * header included, is logged and cached as a miss.
	 */
	public static BbModel load(String name) {
		return cache.computeIfAbsent(name, modelName -> {
			var location = new ResourceLocation("voidcentury", "bbmodels/" + modelName + ".bin");
			try (var stream = Minecraft.m_91087_().m_91098_().m_215595_(location)) {
				return Optional.of(new BbModel(modelName, new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream)))));
			} catch (Exception e) {
				VoidCenturyMod.LOGGER.error("Modelo Blockbench {} nao carregou", location, e);
				return Optional.empty();
			}
		}).orElse(null);
	}

	/**
	 * Parses a JSON animation file with Animation.parseAll, passing a height taken from the
	 * matching geometry file; any failure is logged and cached as an empty map, so later lookups
	 * in it return null.
	 */
	static Map<String, Animation> loadAnimations(ResourceLocation location) {
		return animationCache.computeIfAbsent(location, animationLocation -> {
			try (var stream = Minecraft.m_91087_().m_91098_().m_215595_(animationLocation)) {
				var root = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
				return Animation.parseAll(root, computeHeight(animationLocation));
			} catch (Exception e) {
				VoidCenturyMod.LOGGER.warn("Animacoes {} nao carregaram", animationLocation, e);
				return Map.of();
			}
		});
	}

	/**
	 * Finds the geometry file by swapping animations/ for geo/ and .animation.json for .geo.json,
	 * then spans the lowest cube origin y to the highest origin y plus size y. Example: cubes at y
	 * 0 with size 24 and at y 20 with size 8 span 0 to 28, giving 28.
	 */
	private static float computeHeight(ResourceLocation animationLocation) {
		var geometryPath = animationLocation.m_135815_().replace("animations/", "geo/")
				.replace(".animation.json", ".geo.json");
		var geometryLocation = new ResourceLocation(animationLocation.m_135827_(), geometryPath);
		try (var stream = Minecraft.m_91087_().m_91098_().m_215595_(geometryLocation)) {
			var root = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
			float minY = Float.MAX_VALUE;
			float maxY = -Float.MAX_VALUE;
			for (var geometry : root.getAsJsonArray("minecraft:geometry")) {
				for (var bone : geometry.getAsJsonObject().getAsJsonArray("bones")) {
					var boneObject = bone.getAsJsonObject();
					if (!boneObject.has("cubes"))
						continue;
					for (var cube : boneObject.getAsJsonArray("cubes")) {
						var cubeObject = cube.getAsJsonObject();
						float y = cubeObject.getAsJsonArray("origin").get(1).getAsFloat();
						minY = Math.min(minY, y);
						maxY = Math.max(maxY, y + cubeObject.getAsJsonArray("size").get(1).getAsFloat());
					}
				}
			}
			// A file with no cubes leaves minY above maxY and a flat one makes them equal; both
			// fall back to 32, as does any read or parse error.
			return maxY > minY ? maxY - minY : 32.0F;
		} catch (Exception e) {
			return 32.0F;
		}
	}

	/**
	 * Empties both caches so the next load and loadAnimations calls reread their resources.
	 */
	static void clearCache() {
		cache.clear();
		animationCache.clear();
	}

	public ResourceLocation getTexture(int face) {
		return this.textures[face];
	}

	/**
	 * Texture 0 is textures/entities/bb/<model>.png and later ones add a suffix, so index 2 of a
	 * model named golem gives golem_2.png.
	 */
	static ResourceLocation textureLocation(String modelName, int index) {
		return new ResourceLocation("voidcentury", "textures/entities/bb/"
				+ (index == 0 ? modelName : modelName + "_" + index) + ".png");
	}

	/**
	 * Returns -1 for an unknown name, so callers can test with a sign check.
	 */
	int boneIndex(String name) {
		var index = this.boneIndices.get(name);
		return index == null ? -1 : index;
	}

	/**
	 * Throws on a wrong magic or a version other than 1 before any other field is read; a stream
	 * that ends early throws from the data stream, and load catches both.
	 */
	private BbModel(String name, DataInputStream stream) throws Exception {
		this.name = name;
		var magic = new byte[4];
		stream.readFully(magic);
		if (!"VCBB".equals(new String(magic, StandardCharsets.US_ASCII)) || stream.readInt() != 1)
			throw new IllegalStateException("nao e um modelo VCBB v1");
		this.textureCount = stream.readInt();
		this.textures = new ResourceLocation[this.textureCount];
		for (int i = 0; i < this.textureCount; i++) {
			this.textures[i] = textureLocation(name, i);
		}
		this.translucent = stream.readBoolean();
		for (int i = 0; i < 3; i++)
			this.minBounds[i] = stream.readFloat();
		for (int i = 0; i < 3; i++)
			this.maxBounds[i] = stream.readFloat();
		int boneCount = stream.readInt();
		this.boneNames = new String[boneCount];
		this.boneParents = new int[boneCount];
		this.pivots = new float[boneCount * 3];
		this.rotations = new float[boneCount * 3];
		this.faces = new float[boneCount][][];
		this.boneBounds = new float[boneCount * 6];
		for (int bone = 0; bone < boneCount; bone++) {
			this.boneNames[bone] = stream.readUTF();
			this.boneParents[bone] = stream.readInt();
			for (int i = 0; i < 3; i++)
				this.pivots[bone * 3 + i] = stream.readFloat();
			for (int i = 0; i < 3; i++)
				this.rotations[bone * 3 + i] = stream.readFloat();
			this.boneIndices.putIfAbsent(this.boneNames[bone], bone);
			int faceCount = stream.readInt();
			// Each stored face starts with its texture index.
			var raw = new float[faceCount * (1 + FACE_SIZE)];
			// Each stored face is 24 floats: its texture index, then the FACE_SIZE floats that are
			// kept.
			for (int i = 0; i < raw.length; i++)
				raw[i] = stream.readFloat();
			// First pass counts floats per texture so each per-texture array is sized exactly
			// before anything is copied.
			int[] textureVertexCounts = new int[this.textureCount];
			for (int face = 0; face < faceCount; face++) {
				int texture = clampTextureIndex(raw[face * (1 + FACE_SIZE)]);
				textureVertexCounts[texture] += FACE_SIZE;
			}
			this.faces[bone] = new float[this.textureCount][];
			int[] textureWriters = new int[this.textureCount];
			for (int texture = 0; texture < this.textureCount; texture++)
				this.faces[bone][texture] = new float[textureVertexCounts[texture]];
			// Bounds start inverted, so a bone with no faces keeps min above max, which the
			// renderer tests for.
			var bounds = new float[]{Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE,
					-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
			// Second pass copies each face, minus its texture index, into its texture's array in
			// file order while widening the bone bounds.
			for (int face = 0; face < faceCount; face++) {
				int texture = clampTextureIndex(raw[face * (1 + FACE_SIZE)]);
				System.arraycopy(raw, face * (1 + FACE_SIZE) + 1,
						this.faces[bone][texture], textureWriters[texture], FACE_SIZE);
				textureWriters[texture] += FACE_SIZE;
				for (int vertex = 0; vertex < 4; vertex++)
					for (int axis = 0; axis < 3; axis++) {
						// Offset 4 skips the texture index and the three normal floats to reach
						// the first vertex position; each vertex then spans five floats, position
						// first.
						float coordinate = raw[face * (1 + FACE_SIZE) + 4 + vertex * 5 + axis];
						bounds[axis] = Math.min(bounds[axis], coordinate);
						bounds[3 + axis] = Math.max(bounds[3 + axis], coordinate);
					}
			}
			System.arraycopy(bounds, 0, this.boneBounds, bone * 6, 6);
		}
		int animationCount = stream.readInt();
		// Animations in the binary are baked keyframes: every key value becomes a constant, and
		// channel groups are keyed by bone name.
		for (int a = 0; a < animationCount; a++) {
			String animName = stream.readUTF();
			float length = stream.readFloat();
			var loop = Animation.parseLoopMode(stream.readUTF());
			var groups = new HashMap<String, Animation.Channel[]>();
			int groupCount = stream.readInt();
			for (int g = 0; g < groupCount; g++) {
				String bone = stream.readUTF();
				// Slot 0 is rotation, 1 position and 2 scale; a channel absent from the file
				// leaves its slot null, and an unknown target name lands in the rotation slot,
				// replacing any earlier one.
				var channels = new Animation.Channel[3];
				int channelCount = stream.readInt();
				for (int c = 0; c < channelCount; c++) {
					String target = stream.readUTF();
					int keyCount = stream.readInt();
					var times = new float[keyCount];
					var points = new KeyframeValues.Value[keyCount * 3];
					for (int k = 0; k < keyCount; k++) {
						times[k] = stream.readFloat();
						for (int i = 0; i < 3; i++)
							points[k * 3 + i] = KeyframeValues.constant(stream.readFloat());
					}
					int channel = switch (target) {
						case "position" -> 1;
						case "scale" -> 2;
						default -> 0;
					};
					channels[channel] = new Animation.Channel(times, points);
				}
				groups.put(bone, channels);
			}
			// A repeated animation name replaces the earlier animation.
			this.animations.put(animName, new Animation(length, loop, groups));
		}
	}

	/**
	 * Truncates toward zero and clamps into 0 to textureCount - 1; with three textures, 4.6
	 * becomes 2 and -1.0 becomes 0.
	 */
	private int clampTextureIndex(float value) {
		return Math.max(0, Math.min(this.textureCount - 1, (int) value));
	}
}
