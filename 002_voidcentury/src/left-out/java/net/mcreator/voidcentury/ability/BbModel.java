package net.mcreator.voidcentury.ability;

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
import net.mcreator.voidcentury.client.bb.BbMobRenderer;
import net.mcreator.voidcentury.client.bb.BbVfx;
import net.mcreator.voidcentury.feature.morph.MorphSize;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Modelo Blockbench ja tesselado, lido do recurso <code>bbmodels/&lt;nome&gt;.bin</code> (GZIP).
 *
 * <p>Formato binario:
 * <pre>
 *   magic[4] "VCBB"  version int (1)  textureCount int  centered boolean
 *   boundsMin float[3]  boundsMax float[3]
 *   bones int; por bone: name UTF, parent int (-1 = sem pai), pivot float[3], rotation float[3],
 *             faces int, faces x 24 floats (textureIndex, normal[3], 4 x (x y z u v))
 *   animacoes int; por animacao: name UTF, length float, loop UTF,
 *             bones int; por bone: name UTF,
 *             channels int; por channel: name UTF (rotation/position/scale),
 *             keys int, keys x (time float + 3 floats)
 * </pre>
 * As texturas sao <code>textures/entities/bb/&lt;nome&gt;[_&lt;indice&gt;].png</code>.
 */
@OnlyIn(Dist.CLIENT)
public final class BbModel {

	/**
	 * Each face in the file holds 24 floats; the leading texture index is dropped, so a stored
	 * quad is normal (3) plus 4 corners of x, y, z, u, v (20), which gives 23.
	 */
	static final int STRIDE = 23;

	/** nome do .bbmodel, sem extensao ou pasta */
	public final String modelName;

	private final ResourceLocation[] textures;

	public final int textureCount;

	public final boolean centered;

	public final float[] boundsMin = new float[3];
	public final float[] boundsMax = new float[3];

	public final String[] boneNames;

	final int[] boneParents;

	/** pivot por bone, x/y/z intercalados em {@code [bone*3+eixo]} */
	public final float[] bonePivots;

	/** rotacao por bone, mesmo layout que os pivots */
	final float[] boneRotations;

	/** quadrilateros por bone e por textura, {@link #STRIDE} floats cada
	 *  (normal e 4 corners x/y/z/u/v) */
	public final float[][][] cubeVertices;

	/** por bone e textura, quantos floats do inicio de {@link #cubeVertices} tem normal
	 *  recalculada; o resto fica no fim do array */
	public final int[][] faceCounts;

	/** caixa dos corners por bone em {@code [bone*6...]} (minx, miny, minz, maxx, maxy, maxz),
	 *  sem pivot nem animacao */
	public final float[] boneBounds;

	/** por bone, se esta na subarvore do bone "hammer" (null quando o modelo nao tem nenhum) */
	public final boolean[] handBones;

	final Map<String, Integer> boneIndex = new HashMap<>();

	public final Map<String, Animation> animations = new HashMap<>();

	/**
	 * Failures are cached as an empty Optional, so a model whose bin does not load is not read
	 * again until clearCache runs.
	 */
	private static final Map<String, Optional<BbModel>> CACHE = new HashMap<>();
	private static final Map<ResourceLocation, Map<String, Animation>> animationCache = new HashMap<>();

	/** carrega uma vez e guarda em cache; null quando o bin nao carrega */
	public static BbModel load(String name) {
		// computeIfAbsent on a plain HashMap assumes every call comes from a single thread; the
		// loader must not touch CACHE itself.
		return CACHE.computeIfAbsent(name, n -> {
			ResourceLocation location = new ResourceLocation("voidcentury", "bbmodels/" + n + ".bin");
			// The resource is opened and fully parsed inside the try, so the input stream is
			// closed whether parsing succeeds or throws.
			try (InputStream in = Minecraft.m_91087_().m_91098_().m_215595_(location)) {
				return Optional.of(new BbModel(n,
						new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))));
			} catch (Exception e) {
				VoidCenturyMod.LOGGER.error("Modelo Blockbench {} nao carregou", location, e);
				return Optional.<BbModel>empty();
			}
		}).orElse(null);
	}

	/**
	 * Animacoes de um .animation.json, em cache por recurso; recurso ausente ou com erro
	 * vira mapa vazio. A altura do {@code geo.json} irmao vai junto pro parse.
	 */
	public static Map<String, Animation> loadAnimations(ResourceLocation location) {
		// Broken or missing animation files are cached as an empty map as well, so each location
		// is tried only once per cache lifetime.
		return animationCache.computeIfAbsent(location, loc -> {
			try (InputStream in = Minecraft.m_91087_().m_91098_().m_215595_(loc)) {
				JsonElement root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				return Animation.parseAnimations(root.getAsJsonObject(), modelHeight(loc));
			} catch (FileNotFoundException e) {
				return Map.of(); // arquivo ausente nao gera log
			} catch (Exception e) {
				VoidCenturyMod.LOGGER.warn("Animacoes {} nao carregaram", loc, e);
				return Map.of();
			}
		});
	}

	/** altura em Y dos cubos do geo.json irmao do json de animacao; 32 quando nao da pra ler */
	private static float modelHeight(ResourceLocation animLocation) {
		// The geometry path is derived by plain text replacement, so only names under
		// "animations/" ending in ".animation.json" map to a real sibling file.
		String path = animLocation.m_135815_().replace("animations/", "geo/").replace(".animation.json", ".geo.json");
		ResourceLocation geometry = new ResourceLocation(animLocation.m_135827_(), path);
		try (InputStream in = Minecraft.m_91087_().m_91098_().m_215595_(geometry)) {
			JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			// The min and max start at opposite extremes; a file with no cubes keeps max below min
			// and falls through to the default of 32.
			float min = Float.MAX_VALUE;
			float max = -Float.MAX_VALUE;
			for (JsonElement group : root.getAsJsonArray("minecraft:geometry")) {
				for (JsonElement bone : group.getAsJsonObject().getAsJsonArray("bones")) {
					JsonObject b = bone.getAsJsonObject();
					if (!b.has("cubes")) continue;
					for (JsonElement cube : b.getAsJsonArray("cubes")) {
						JsonObject c = cube.getAsJsonObject();
						float y = c.getAsJsonArray("origin").get(1).getAsFloat();
						min = Math.min(min, y);
						max = Math.max(max, y + c.getAsJsonArray("size").get(1).getAsFloat());
					}
				}
			}
			// Example: cubes spanning Y from 0 to 24 give a height of 24; a zero or negative span
			// falls back to 32.
			return max > min ? max - min : 32F;
		} catch (Exception e) {
			return 32F;
		}
	}

	/** se existe o bin do modelo, sem pagar o carregamento */
	public static boolean exists(String name) {
		return Minecraft.m_91087_().m_91098_()
				.m_213713_(new ResourceLocation("voidcentury", "bbmodels/" + name + ".bin"))
				.isPresent();
	}

	/** derruba os caches atrelados aos modelos */
	public static void clearCache() {
		// Every dependent cache is cleared together so none of them keeps a reference to a BbModel
		// that was dropped from CACHE.
		CACHE.clear();
		BbArmorModel.clearCache();
		BbMobRenderer.clearArmorCache();
		BbVfx.clearCache();
		MorphSize.clearTypeSizes();
		animationCache.clear();
	}

	public ResourceLocation textureAt(int index) {
		return textures[index];
	}

	/** caminho da textura de um indice; o indice 0 nao leva sufixo */
	public static ResourceLocation textureLocation(String modelName, int count) {
		// Example: model "x" gives "x.png" for index 0 and "x_2.png" for index 2.
		return new ResourceLocation("voidcentury",
				"textures/entities/bb/" + (count == 0 ? modelName : modelName + "_" + count) + ".png");
	}

	public int findBone(String name) {
		Integer i = boneIndex.get(name);
		return i == null ? -1 : i;
	}

	private BbModel(String name, DataInputStream in) throws Exception {
		modelName = name;
		byte[] magic = new byte[4];
		in.readFully(magic);
		// Reading the magic and version first makes anything that is not VCBB v1 fail before any
		// count is trusted for allocation.
		if (!"VCBB".equals(new String(magic, StandardCharsets.US_ASCII)) || in.readInt() != 1)
			throw new IllegalStateException("nao e um modelo VCBB v1");

		textureCount = in.readInt();
		textures = new ResourceLocation[textureCount];
		for (int i = 0; i < textureCount; i++) textures[i] = textureLocation(name, i);
		centered = in.readBoolean();
		for (int i = 0; i < 3; i++) boundsMin[i] = in.readFloat();
		for (int i = 0; i < 3; i++) boundsMax[i] = in.readFloat();

		int boneCount = in.readInt();
		boneNames = new String[boneCount];
		boneParents = new int[boneCount];
		bonePivots = new float[boneCount * 3];
		boneRotations = new float[boneCount * 3];
		cubeVertices = new float[boneCount][][];
		faceCounts = new int[boneCount][];
		boneBounds = new float[boneCount * 6];

		for (int b = 0; b < boneCount; b++) {
			boneNames[b] = in.readUTF();
			boneParents[b] = in.readInt();
			for (int i = 0; i < 3; i++) bonePivots[b * 3 + i] = in.readFloat();
			for (int i = 0; i < 3; i++) boneRotations[b * 3 + i] = in.readFloat();
			// When bone names repeat, putIfAbsent keeps the first one, so findBone always returns
			// the lowest index.
			boneIndex.putIfAbsent(boneNames[b], b);

			// separa os quadrilateros por indice de textura
			int faceCount = in.readInt();
			float[] faces = new float[faceCount * 24];
			for (int i = 0; i < faces.length; i++) faces[i] = in.readFloat();
			int[] texFaces = new int[textureCount];
			// The first pass counts faces per texture so each per-texture array can be sized
			// exactly before copying.
			for (int q = 0; q < faceCount; q++) texFaces[toTextureIndex(faces[q * 24])]++;
			cubeVertices[b] = new float[textureCount][];
			int[] cursor = new int[textureCount];
			for (int t = 0; t < textureCount; t++) cubeVertices[b][t] = new float[texFaces[t] * STRIDE];
			// caixa dos corners tesselados
			float[] bounds = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
			for (int q = 0; q < faceCount; q++) {
				int t = toTextureIndex(faces[q * 24]);
				// The copy skips the texture index at offset 0 and keeps the following 23 floats.
				System.arraycopy(faces, q * 24 + 1,
						cubeVertices[b][t], cursor[t], STRIDE); // normal e corners xyz/uv
				cursor[t] += STRIDE;
				for (int corner = 0; corner < 4; corner++)
					for (int eixo = 0; eixo < 3; eixo++) {
						// Corner positions sit at offset 4 within the 24-float record: the texture
						// index and the 3 normal floats come first.
						float v = faces[q * 24 + 4 + corner * 5 + eixo];
						bounds[eixo] = Math.min(bounds[eixo], v);
						bounds[3 + eixo] = Math.max(bounds[3 + eixo], v);
					}
			}
			// A bone with no faces keeps the sentinel box (MAX, -MAX), where min is greater than
			// max.
			System.arraycopy(bounds, 0, boneBounds, b * 6, 6);
			faceCounts[b] = buildFaceGroups(cubeVertices[b]);
		}

		// marca a subarvore do bone "hammer"
		boolean[] hand = new boolean[boneCount];
		boolean anyHand = false;
		for (int b = 0; b < boneCount; b++) {
			// Hand marking works in one forward pass only because a parent's index is lower than
			// its child's; a parent that appears later is not yet marked.
			hand[b] = boneNames[b].equals("hammer") || (boneParents[b] >= 0 && hand[boneParents[b]]);
			anyHand |= hand[b];
		}
		handBones = anyHand ? hand : null;

		int animCount = in.readInt();
		for (int a = 0; a < animCount; a++) {
			String animName = in.readUTF();
			float length = in.readFloat();
			Animation.LoopMode loop = Animation.parseLoopMode(in.readUTF());
			Map<String, Animation.KeyframeTrack[]> bones = new HashMap<>();
			int boneAnimCount = in.readInt();
			for (int bi = 0; bi < boneAnimCount; bi++) {
				String boneName = in.readUTF();
				Animation.KeyframeTrack[] tracks = new Animation.KeyframeTrack[3];
				int channels = in.readInt();
				for (int ci = 0; ci < channels; ci++) {
					String channel = in.readUTF();
					int keys = in.readInt();
					float[] times = new float[keys];
					MolangParser.Expression[] values = new MolangParser.Expression[keys * 3];
					for (int k = 0; k < keys; k++) {
						times[k] = in.readFloat();
						for (int i = 0; i < 3; i++) values[k * 3 + i] = MolangParser.constant(in.readFloat());
					}
					// Any channel name other than position or scale goes to slot 0 (rotation); a
					// repeated channel replaces the earlier track.
					tracks[switch (channel) {
						case "position" -> 1;
						case "scale" -> 2;
						default -> 0;
					}] = new Animation.KeyframeTrack(times, values);
				}
				bones.put(boneName, tracks);
			}
			animations.put(animName, new Animation(length, loop, bones));
		}
	}

	private int toTextureIndex(float value) {
		// Texture indices are clamped into [0, textureCount-1]; with textureCount 0 this yields -1
		// and any face would fail.
		return Math.max(0, Math.min(textureCount - 1, (int) value));
	}

	/**
	 * Junta os vertices iguais (posicao arredondada a 1/256), liga as faces pelas arestas em
	 * comum e orienta cada componente conexa de forma coerente, com o sinal escolhido pelo
	 * volume (Newell). Faces de componentes com aresta de borda, aresta de mais de duas faces,
	 * orientacao inconsistente, face com menos de 3 vertices distintos ou volume zero vao pro
	 * fim do array sem mexer na normal; as demais ficam na frente com a normal recalculada.
	 *
	 * @return por textura, quantos floats do inicio do array tem normal recalculada
	 */
	private static int[] buildFaceGroups(float[][] textures) {
		int totalFaces = 0;
		for (float[] texture : textures) totalFaces += texture.length / STRIDE;
		int[] liveFaces = new int[textures.length];
		if (totalFaces == 0) return liveFaces;
		// indices de vertice por face, e de onde a face veio (textura e offset)
		int[][] faceCorners = new int[totalFaces][];
		int[] faceGroup = new int[totalFaces];
		int[] faceOffset = new int[totalFaces];
		Map<Long, Integer> vertexIds = new HashMap<>();
		// por aresta: {quantas faces, face, sentido, face, sentido}
		Map<Long, int[]> edges = new HashMap<>();
		boolean[] invalid = new boolean[totalFaces];
		int face = 0;
		for (int group = 0; group < textures.length; group++) {
			int end = 0;
			while (end < textures[group].length) {
				float[] data = textures[group];
				faceGroup[face] = group;
				faceOffset[face] = end;
				int[] corners = new int[4];
				int count = 0;
				for (int corner = 0; corner < 4; corner++) {
					int vx = end + 3 + corner * 5;
					// posicao arredondada a 1/256, deslocada e empacotada em 21 bits por eixo
					long qx = Math.round(data[vx] * 256F) + (1L << 20);
					long qy = Math.round(data[vx + 1] * 256F) + (1L << 20);
					long qz = Math.round(data[vx + 2] * 256F) + (1L << 20);
					long key = (qx << 42) | (qy << 21) | qz;
					Integer id = vertexIds.get(key);
					if (id == null) {
						id = vertexIds.size();
						vertexIds.put(key, id);
					}
					// quina repetida encolhe o quadrilatero pra triangulo no lugar
					if (count == 0 || corners[count - 1] != id) corners[count++] = id;
				}
				// Closing the ring: when the last corner equals the first, the wrap-around
				// duplicate is dropped.
				if (count > 1 && corners[count - 1] == corners[0]) count--;
				faceCorners[face] = Arrays.copyOf(corners, count);
				end += STRIDE;
				face++;
			}
		}
		for (int f = 0; f < totalFaces; f++) {
			int[] corners = faceCorners[f];
			if (corners.length < 3) invalid[f] = true;
			for (int i = 0; i < corners.length; i++) {
				int a = corners[i];
				int b = corners[(i + 1) % corners.length];
				// Edge keys are unordered pairs (smaller id in the high bits); the stored sign
				// records the direction in which each face walks the edge.
				int[] adjacency = edges.computeIfAbsent((long) Math.min(a, b) << 32 | Math.max(a, b),
						key -> new int[]{0, -1, 0, -1, 0});
				// Only the first two faces are recorded; the count keeps growing, so a
				// non-manifold edge shows up as a count above 2.
				if (adjacency[0] < 2) {
					adjacency[1 + adjacency[0] * 2] = f;
					adjacency[2 + adjacency[0] * 2] = a < b ? 1 : -1;
				}
				adjacency[0]++;
			}
		}
		// busca em largura por componente, propagando a orientacao relativa pelas arestas
		int[] component = new int[totalFaces];
		Arrays.fill(component, -1);
		boolean[] flipped = new boolean[totalFaces];
		List<Boolean> degenerate = new ArrayList<>();
		int[] pending = new int[totalFaces];
		for (int start = 0; start < totalFaces; start++) {
			if (component[start] >= 0) continue;
			int id = degenerate.size();
			boolean broken = false;
			int head = 0;
			int tail = 0;
			pending[tail++] = start;
			component[start] = id;
			while (head < tail) {
				int f = pending[head++];
				broken |= invalid[f];
				int[] corners = faceCorners[f];
				for (int i = 0; i < corners.length; i++) {
					int a = corners[i];
					int b = corners[(i + 1) % corners.length];
					int[] adjacency = edges.get((long) Math.min(a, b) << 32 | Math.max(a, b));
					// A border edge (count 1) or a non-manifold edge (count above 2) marks the
					// whole component as broken.
					if (adjacency[0] != 2) { broken = true; continue; }
					int other = adjacency[1] == f ? adjacency[3] : adjacency[1];
					// sentido da aresta nesta face, ja com a inversao dela
					int effective = adjacency[1] == f ? adjacency[2] : adjacency[4];
					if (flipped[f]) effective = -effective;
					// Two consistently oriented faces walk a shared edge in opposite directions,
					// so the same direction means the neighbour has to be flipped relative to this
					// face.
					boolean sameDirection = (adjacency[1] == f ? adjacency[4] : adjacency[2]) == effective;
					if (component[other] < 0) {
						component[other] = id;
						flipped[other] = sameDirection;
						pending[tail++] = other;
					} else if (flipped[other] != sameDirection) broken = true;
				}
			}
			double curvature = 0;
			for (int i = 0; i < tail; i++) {
				double[] cross = faceNormal(textures[faceGroup[pending[i]]], faceOffset[pending[i]], flipped[pending[i]]);
				float[] corners = textures[faceGroup[pending[i]]];
				int base = faceOffset[pending[i]];
				// Adds the normal dotted with the first corner; for a closed mesh this sum is
				// proportional to the signed volume, so its sign tells inward from outward.
				curvature += cross[0] * corners[base + 3] + cross[1] * corners[base + 4] + cross[2] * corners[base + 5];
			}
			// volume negativo: inverte a componente inteira
			if (curvature < 0) {
				for (int i = 0; i < tail; i++) flipped[pending[i]] = !flipped[pending[i]];
			}
			// A zero volume gives no reliable side, so such components are treated like broken
			// ones.
			degenerate.add(broken || curvature == 0);
		}
		for (int group = 0; group < textures.length; group++) {
			float[] data = textures[group];
			float[] out = new float[data.length];
			int outOffset = 0;
			int outEnd = data.length;
			for (int f = 0; f < totalFaces; f++) {
				if (faceGroup[f] != group) continue;
				if (!degenerate.get(component[f])) {
					System.arraycopy(data, faceOffset[f], out, outOffset, STRIDE);
					double[] normal = faceNormal(data, faceOffset[f], flipped[f]);
					double length = Math.sqrt(normal[0] * normal[0] + normal[1] * normal[1] + normal[2] * normal[2]);
					// normal recalculada e normalizada no lugar da gravada
					if (length > 0) {
						for (int axis = 0; axis < 3; axis++) {
							out[outOffset + axis] = (float) (normal[axis] / length);
						}
					}
					outOffset += STRIDE;
				} else {
					// sem orientacao confiavel: vai pro fim, intacta
					outEnd -= STRIDE;
					System.arraycopy(data, faceOffset[f], out, outEnd, STRIDE);
				}
			}
			textures[group] = out;
			liveFaces[group] = outOffset;
		}
		return liveFaces;
	}

	/**
	 * Normal nao normalizada de um quadrilatero pelo metodo de Newell; {@code flipped}
	 * inverte o sinal.
	 */
	private static double[] faceNormal(float[] data, int offset, boolean flipped) {
		double normalX = 0;
		double normalY = 0;
		double normalZ = 0;
		for (int i = 0; i < 4; i++) {
			int a = offset + 3 + i * 5;
			// The modulo wraps corner 3 back to corner 0; a triangle with one repeated corner adds
			// a zero term, so it still works.
			int b = offset + 3 + (i + 1) % 4 * 5;
			normalX += (data[a + 1] - data[b + 1]) * (data[a + 2] + data[b + 2]);
			normalY += (data[a + 2] - data[b + 2]) * (data[a] + data[b]);
			normalZ += (data[a] - data[b]) * (data[a + 1] + data[b + 1]);
		}
		return flipped ? new double[]{-normalX, -normalY, -normalZ} : new double[]{normalX, normalY, normalZ};
	}
}
