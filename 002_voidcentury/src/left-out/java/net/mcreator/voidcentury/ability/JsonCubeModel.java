package net.mcreator.voidcentury.ability;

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
 * Carrega e renderiza modelos .json de cubos ("elements" com from/to/origin/rotation/inflate e faces com uv).
 */
@OnlyIn(Dist.CLIENT)
public final class JsonCubeModel {
	// Coordenadas do .json: Y invertido a partir de MODEL_SIZE, X/Z deslocados por MODEL_HALF.
	private static final float MODEL_SIZE = 24f;
	/**
	 * Example: a JSON x of 8 maps to 0, and a JSON y of 24 maps to 0 before the division by 16
	 * into blocks.
	 */
	private static final float MODEL_HALF = 8f;
	// posicao (3) + UV (2) por vértice
	private static final int VERTEX_SIZE = 5;
	// 4 vértices (5 valores cada) + normal (3) no fim
	private static final int ELEMENT_SIZE = VERTEX_SIZE * 4 + 3;
	// ordem em que as faces sao emitidas
	private static final String[] FACE_NAMES = {"north", "south", "west", "east", "up", "down"};
	/**
	 * Keyed by location; a failed load stores nothing, because computeIfAbsent keeps no null
	 * result, so it is attempted again on the next load.
	 */
	private static final Map<ResourceLocation, JsonCubeModel> CACHE = new HashMap<>();

	// Quads ja transformados, intercalados em [x,y,z,u,v] x 4 vértices + [nx,ny,nz] no fim de cada quad.
	private final float[] vertices;

	private JsonCubeModel(float[] vertices) {
		this.vertices = vertices;
	}

	public static JsonCubeModel load(ResourceLocation model) {
		// Can return null when parsing failed; callers must check.
		return CACHE.computeIfAbsent(model, JsonCubeModel::parseModel);
	}

	/**
	 * Descarta o cache de modelos carregados; a proxima {@link #load} le o arquivo de novo.
	 */
	public static void clearCache() {
		CACHE.clear();
	}

	private static JsonCubeModel parseModel(ResourceLocation model) {
		try (InputStream in = Minecraft.m_91087_().m_91098_().m_215595_(model)) {
			String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// Remove o BOM inicial, se houver.
			if (!json.isEmpty() && json.charAt(0) == '\uFEFF')
				json = json.substring(1);
			JsonObject root = JsonParser.parseString(json).getAsJsonObject();
			JsonObject resolution = root.getAsJsonObject("resolution");
			float tu = resolution.get("width").getAsFloat();
			float tv = resolution.get("height").getAsFloat();
			JsonArray elements = root.getAsJsonArray("elements");
			// Buffer dimensionado pelo pior caso (todas as faces de cada camada),
			// depois cortado no tamanho real, assim o render percorre so os vértices validos.
			float[] builder = new float[elements.size() * FACE_NAMES.length * ELEMENT_SIZE];
			int n = 0;
			for (int i = 0; i < elements.size(); i++) {
				JsonObject element = elements.get(i).getAsJsonObject();
				n = addElement(element, tu, tv, builder, n);
			}
			// Trims to the floats actually written, so render never walks the zeroed tail of
			// unused faces.
			float[] baked = new float[n];
			System.arraycopy(builder, 0, baked, 0, n);
			return new JsonCubeModel(baked);
		} catch (Exception e) {
			// Any failure (missing resource, bad JSON, missing key) is logged and gives null
			// instead of throwing into rendering.
			LogUtils.getLogger().warn("[voidcentury] modelo {} nao carregou: {}", model, e.toString());
			return null;
		}
	}

	/**
	 * Emite as faces da camada que existem no JSON e tem uv. Por face: rotaciona os 4 cantos em torno do pivo,
	 * grava posicao (em blocos) e UV por vértice e uma normal por quad. Retorna o novo indice de escrita.
	 */
	private static int addElement(JsonObject element, float tu, float tv, float[] out, int n) {
		float inflate = element.has("inflate") ? element.get("inflate").getAsFloat() : 0f;
		float[] from = readVec3(element.getAsJsonArray("from"));
		float[] to = readVec3(element.getAsJsonArray("to"));
		float[] origin = element.has("origin") ? readVec3(element.getAsJsonArray("origin")) : new float[]{0, 0, 0};
		float[] rotation = element.has("rotation") ? readVec3(element.getAsJsonArray("rotation")) : new float[]{0, 0, 0};

		// Caixa convertida: X/Z deslocados, Y invertido, com inflate aplicado.
		float x1 = Math.min(from[0], to[0]) - inflate - MODEL_HALF, x2 = Math.max(from[0], to[0]) + inflate - MODEL_HALF;
		// Y is flipped, so the larger JSON y becomes y1; inflate grows the box by the same amount
		// on both sides of each axis.
		float y1 = MODEL_SIZE - (Math.max(from[1], to[1]) + inflate), y2 = MODEL_SIZE - (Math.min(from[1], to[1]) - inflate);
		float z1 = Math.min(from[2], to[2]) - inflate - MODEL_HALF, z2 = Math.max(from[2], to[2]) + inflate - MODEL_HALF;

		Vector3f pivot = new Vector3f(origin[0] - MODEL_HALF, MODEL_SIZE - origin[1], origin[2] - MODEL_HALF);
		// Rotacao em torno do pivo.
		Quaternionf rot = new Quaternionf().rotationZYX((float) Math.toRadians(-rotation[2]), (float) Math.toRadians(rotation[1]), (float) Math.toRadians(-rotation[0]));

		JsonObject faces = element.getAsJsonObject("faces");
		for (String face : FACE_NAMES) {
			// Faces missing from the JSON or without uv are skipped, so an element can emit from
			// zero to six quads.
			if (faces == null || !faces.has(face))
				continue;
			JsonObject f = faces.getAsJsonObject(face);
			if (!f.has("uv"))
				continue;
			float[] uv = readVec4(f.getAsJsonArray("uv"));
			float[][] corners = faceCorners(face, x1, y1, z1, x2, y2, z2);
			// UV normalizada pela resolucao (0..1 = a textura inteira), um canto por vértice.
			float[][] scene = {
					{uv[0] / tu, uv[1] / tv},
					{uv[2] / tu, uv[1] / tv},
					{uv[2] / tu, uv[3] / tv},
					{uv[0] / tu, uv[3] / tv}
			};
			for (int i = 0; i < 4; i++) {
				Vector3f p = new Vector3f(corners[i]);
				// Moves to the pivot, rotates and moves back, so the element turns about its
				// origin and not about the model origin.
				p.sub(pivot);
				rot.transform(p);
				p.add(pivot);
				// Dividing by 16 turns model pixels into block units.
				out[n++] = p.x / 16f;
				out[n++] = p.y / 16f;
				out[n++] = p.z / 16f;
				out[n++] = scene[i][0];
				out[n++] = scene[i][1];
			}
			// The normal comes from the already rotated corners, so it follows the element's
			// rotation.
			Vector3f normal = faceNormal(out, n - VERTEX_SIZE * 4);
			out[n++] = normal.x;
			out[n++] = normal.y;
			out[n++] = normal.z;
		}
		return n;
	}

	/**
	 * Cantos da face, na ordem em que recebem os cantos da UV.
	 */
	private static float[][] faceCorners(String face, float x1, float y1, float z1, float x2, float y2, float z2) {
		return switch (face) {
			// Corner order pairs with the UV order (u0,v0), (u2,v0), (u2,v3), (u0,v3); changing
			// one without the other mirrors the texture.
			case "north" -> new float[][]{{x2, y1, z1}, {x1, y1, z1}, {x1, y2, z1}, {x2, y2, z1}};
			case "south" -> new float[][]{{x1, y1, z2}, {x2, y1, z2}, {x2, y2, z2}, {x1, y2, z2}};
			case "west" -> new float[][]{{x1, y1, z1}, {x1, y1, z2}, {x1, y2, z2}, {x1, y2, z1}};
			case "east" -> new float[][]{{x2, y1, z2}, {x2, y1, z1}, {x2, y2, z1}, {x2, y2, z2}};
			case "up" -> new float[][]{{x1, y1, z1}, {x2, y1, z1}, {x2, y1, z2}, {x1, y1, z2}};
			default -> new float[][]{{x1, y2, z2}, {x2, y2, z2}, {x2, y2, z1}, {x1, y2, z1}};
		};
	}

	/** Normal da face (produto vetorial do quad). Quad degenerado recai em (0, -1, 0) em vez de NaN. */
	private static Vector3f faceNormal(float[] v, int offset) {
		Vector3f p0 = new Vector3f(v[offset], v[offset + 1], v[offset + 2]);
		Vector3f e1 = new Vector3f(v[offset + VERTEX_SIZE], v[offset + VERTEX_SIZE + 1], v[offset + VERTEX_SIZE + 2]).sub(p0, new Vector3f());
		Vector3f e2 = new Vector3f(v[offset + VERTEX_SIZE * 2], v[offset + VERTEX_SIZE * 2 + 1], v[offset + VERTEX_SIZE * 2 + 2]).sub(p0, new Vector3f());
		Vector3f n = e1.cross(e2);
		// A zero-area face gets a fixed downward normal rather than NaN from normalizing a zero
		// vector.
		return n.lengthSquared() < 1e-8f ? new Vector3f(0, -1, 0) : n.normalize();
	}

	private static float[] readVec3(JsonArray array) {
		return new float[]{array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat()};
	}

	private static float[] readVec4(JsonArray array) {
		return new float[]{array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat(), array.get(3).getAsFloat()};
	}

	/**
	 * Envia os quads ao consumidor usando a pose atual da pilha.
	 */
	public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
		Matrix4f pose = poseStack.m_85850_().m_252922_();
		Matrix3f normal = poseStack.m_85850_().m_252943_();
		// Steps one quad of 23 floats at a time: four vertices and then the normal.
		for (int v = 0; v + ELEMENT_SIZE <= vertices.length; v += ELEMENT_SIZE) {
			int nOff = v + VERTEX_SIZE * 4;
			for (int i = 0; i < 4; i++) {
				int off = v + i * VERTEX_SIZE;
				buffer.m_252986_(pose, vertices[off], vertices[off + 1], vertices[off + 2])
						.m_85950_(r, g, b, a)
						.m_7421_(vertices[off + 3], vertices[off + 4])
						.m_86008_(packedOverlay)
						.m_85969_(packedLight)
						.m_252939_(normal, vertices[nOff], vertices[nOff + 1], vertices[nOff + 2])
						.m_5752_();
			}
		}
	}
}
