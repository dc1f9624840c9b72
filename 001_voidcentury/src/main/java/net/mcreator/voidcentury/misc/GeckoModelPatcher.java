/*
 * Substitutes a patched copy of one GeckoLib geometry when the player being rendered passes
 * MorphRenderer.active. ensureBakedModel builds the copy lazily: it loads the source geometry
 * JSON, merges per-bone and per-cube overrides from a separate base JSON, parses the result into a
 * Model, bakes it and stores it in GeckoLib's baked-model map under bakedLocation. Any exception
 * during the build leaves resolveLocation returning the original id. lastBakedModels remembers
 * which map instance last failed, so a failed build is retried only when GeckoLib supplies a
 * different map.
 */
package net.mcreator.voidcentury.misc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.Gear5Clouds;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.loading.FileLoader;
import software.bernie.geckolib.loading.json.raw.Model;
import software.bernie.geckolib.loading.object.BakedModelFactory;
import software.bernie.geckolib.loading.object.GeometryTree;
import software.bernie.geckolib.util.JsonUtil;

/**
 * Troca uma geometria GeckoLib do MinePiece por uma c\u00F3pia corrigida, montada
 * a partir do arquivo original com os overrides de um JSON base, para os
 * jogadores que se enquadram.
 *
 * Fail-open: qualquer defeito de formato devolve a localiza\u00E7\u00E3o original.
 */
public final class GeckoModelPatcher {

	private static final ResourceLocation sourceLocation = new ResourceLocation(StringTable.getString(262), StringTable.getString(3878));
	private static final ResourceLocation bakedLocation = new ResourceLocation(StringTable.getString(72), StringTable.getString(3879));
	private static final ResourceLocation jsonLocation = new ResourceLocation(StringTable.getString(72), StringTable.getString(3880));

	/**
	 * Compared by identity. The same map instance suppresses retries, and a new instance allows
	 * one fresh attempt.
	 */
	private static Map<ResourceLocation, BakedGeoModel> lastBakedModels;

	private GeckoModelPatcher() {
	}

	/**
     * Devolve a geometria corrigida no lugar da original quando o jogador do render se enquadra.
     */
    public static ResourceLocation resolveLocation(Object renderState, ResourceLocation geoId) {
    // Only the single source geometry is ever swapped; every other id passes through unchanged.
    if (!sourceLocation.equals(geoId))
    return geoId;
    Player player = Gear5Clouds.getCurrentPlayer(renderState);
    // With no player for this render state, or a player for whom MorphRenderer.active is false,
    // the original model is kept.
    if (player == null || !net.mcreator.voidcentury.feature.morph.MorphRenderer.active(player))
    return geoId;
    return ensureBakedModel() ? bakedLocation : geoId;
    }

	private static boolean ensureBakedModel() {
	var cache = GeckoLibCache.getBakedModels();
	// A copy already present under bakedLocation means an earlier build succeeded on this map.
	if (cache.containsKey(bakedLocation))
	return true;
	if (cache == lastBakedModels)
	return false; // já tentou neste cache e falhou: não martelar a cada frame
	try {
	// A missing file, malformed JSON, a bad override or a failed bake all end in the catch below.
	JsonObject json = FileLoader.loadFile(sourceLocation, Minecraft.m_91087_().m_91098_());
	mergeCubeOverrides(json, readBaseJson());
	Model model = JsonUtil.GEO_GSON.fromJson(json, Model.class);
	BakedGeoModel baked = BakedModelFactory.getForNamespace(sourceLocation.m_135827_())
	.constructGeoModel(GeometryTree.fromModel(model));
	// Stored in GeckoLib's own map, so later lookups resolve the copy like any other model.
	cache.put(bakedLocation, baked);
	return true;
	} catch (Exception e) {
	VoidCenturyMod.LOGGER.warn(StringTable.getString(3876), e.toString());
	lastBakedModels = cache;
	return false;
	}
	}

	private static JsonObject readBaseJson() throws Exception {
	// try-with-resources closes the stream even when parsing throws. A top level that is not a
	// JSON object throws from getAsJsonObject.
	try (InputStream stream = Minecraft.m_91087_().m_91098_().m_215595_(jsonLocation)) {
	return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
	}
	}

	// aplica ao modelo os overrides do JSON base, por osso e por cubo
	private static void mergeCubeOverrides(JsonObject target, JsonObject base) {
	// The base JSON holds two maps keyed by bone name: one with a single property for the whole
	// bone, and one with overrides for individual cubes.
	JsonObject boneScales = base.getAsJsonObject(StringTable.getString(249));
	JsonObject cubeScales = base.getAsJsonObject(StringTable.getString(351));
	// Only the first geometry entry in the target's array is patched.
	JsonArray bones = target.getAsJsonArray(StringTable.getString(350)).get(0).getAsJsonObject()
	.getAsJsonArray(StringTable.getString(249));
	for (JsonElement boneElement : bones) {
	JsonObject bone = boneElement.getAsJsonObject();
	String name = bone.get(StringTable.getString(876)).getAsString();
	if (boneScales.has(name))
	bone.add(StringTable.getString(3877), boneScales.getAsJsonObject(name).get(StringTable.getString(3877)).deepCopy());
	if (!cubeScales.has(name))
	continue;
	JsonArray cubes = bone.getAsJsonArray(StringTable.getString(351));
	for (java.util.Map.Entry<String, JsonElement> entry : cubeScales.getAsJsonObject(name).entrySet()) {
	// Cube keys are zero-based indices written as strings. A non-numeric key throws
	// NumberFormatException, which ensureBakedModel also catches.
	int index = Integer.parseInt(entry.getKey());
	if (cubes == null || index >= cubes.size())
	throw new IllegalStateException(name + " sem o cubo " + index
	+ " (o MinePiece mudou o modelo?)"); // cai no fail-open
	JsonObject cube = cubes.get(index).getAsJsonObject();
	// Each override property replaces the property of the same name on the cube, and other
	// properties stay. Example: an entry 2 holding a and b for bone N changes only a and b on cube
	// 2 of N.
	for (java.util.Map.Entry<String, JsonElement> axis : entry.getValue().getAsJsonObject().entrySet())
	cube.add(axis.getKey(), axis.getValue().deepCopy());
	}
	}
	}
}
