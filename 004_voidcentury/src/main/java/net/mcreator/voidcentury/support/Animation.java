package net.mcreator.voidcentury.support;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Keyframe animation of a BbModel: per bone up to three channels (rotation, position, scale),
 * read from the model's binary stream or from a Blockbench animation JSON. Keyframe values are
 * numbers or MoLang expressions compiled by {@link MolangParser}.
 */
@OnlyIn(Dist.CLIENT)
public final class Animation {
	public enum InterpolationMode { LOOP, ONCE, HOLD }

	/** Length in seconds. */
	public final float length;
	public final InterpolationMode loopMode;
	/** Bone name to its channels: [0] rotation, [1] position, [2] scale; an absent channel is null. */
	final Map<String, Channel[]> channels;
	/** Y span of the model the JSON animation was made for; 0 for animations stored in the model. */
	final float extent;

	/** Keys of one channel: sorted times, and per key the x, y, z values at k*3, k*3+1, k*3+2. */
	static final class Channel {
		final float[] times;
		final MolangParser.Expression[] values;

		Channel(float[] times, MolangParser.Expression[] values) {
			this.times = times;
			this.values = values;
		}

		/** Writes x, y, z at time t into out from offset; before the first key or after the last
		 *  that key's value holds, between two keys the values are interpolated linearly. */
		void evaluate(float t, float[] out, int offset) {
			int len = times.length;
			if (len == 1 || t <= times[0]) {
				evaluateAt(0, t, out, offset);
				return;
			}
			if (t >= times[len - 1]) {
				evaluateAt(len - 1, t, out, offset);
				return;
			}
			int i = 0;
			while (times[i + 1] < t)
				i++;
			float span = times[i + 1] - times[i];
			float alpha = span <= 0f ? 1f : (t - times[i]) / span;
			for (int axis = 0; axis < 3; axis++) {
				float a = values[i * 3 + axis].eval(t);
				float b = values[(i + 1) * 3 + axis].eval(t);
				out[offset + axis] = a + (b - a) * alpha;
			}
		}

		private void evaluateAt(int key, float t, float[] out, int offset) {
			for (int axis = 0; axis < 3; axis++)
				out[offset + axis] = values[key * 3 + axis].eval(t);
		}
	}

	Animation(float length, InterpolationMode loopMode, Map<String, Channel[]> channels) {
		this(length, loopMode, channels, 0f);
	}

	Animation(float length, InterpolationMode loopMode, Map<String, Channel[]> channels, float extent) {
		this.length = length;
		this.loopMode = loopMode;
		this.channels = channels;
		this.extent = extent;
	}

	public boolean isLooping() {
		return loopMode == InterpolationMode.LOOP;
	}

	/** Time inside the clip for an elapsed time: wrapped when looping, else held at the length. */
	public float sampleTime(float t) {
		if (length <= 0f)
			return 0f;
		return isLooping() ? t % length : Math.min(t, length);
	}

	public boolean isFinished(float t) {
		return !isLooping() && t >= length;
	}

	static InterpolationMode parseMode(String raw) {
		return switch (raw) {
			case "loop", "true" -> InterpolationMode.LOOP;
			case "hold", "hold_on_last_frame" -> InterpolationMode.HOLD;
			default -> InterpolationMode.ONCE;
		};
	}

	/** Every animation of one Blockbench animation file, by the name after the last dot. */
	static Map<String, Animation> parse(JsonObject root, float extent) {
		Map<String, Animation> result = new HashMap<>();
		if (!root.has("animations"))
			return result;
		for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("animations").entrySet()) {
			JsonObject definition = entry.getValue().getAsJsonObject();
			InterpolationMode mode = definition.has("loop") ? parseMode(definition.get("loop").getAsString()) : InterpolationMode.ONCE;
			Map<String, Channel[]> bones = new HashMap<>();
			float lastKey = 0f;
			if (definition.has("bones"))
				for (Map.Entry<String, JsonElement> boneEntry : definition.getAsJsonObject("bones").entrySet()) {
					Channel[] slot = new Channel[3];
					JsonObject bone = boneEntry.getValue().getAsJsonObject();
					String[] names = {"rotation", "position", "scale"};
					for (int c = 0; c < 3; c++)
						if (bone.has(names[c])) {
							slot[c] = parseChannel(bone.get(names[c]));
							if (slot[c] != null)
								lastKey = Math.max(lastKey, slot[c].times[slot[c].times.length - 1]);
						}
					bones.put(boneEntry.getKey(), slot);
				}
			float length = definition.has("animation_length") ? definition.get("animation_length").getAsFloat() : lastKey;
			String rawName = entry.getKey();
			result.put(rawName.substring(rawName.lastIndexOf('.') + 1), new Animation(length, mode, bones, extent));
		}
		return result;
	}

	/** A static vector (one key at time 0) or a timeline of keys; null when no key can be read. */
	private static Channel parseChannel(JsonElement json) {
		if (json.isJsonPrimitive() || json.isJsonArray() || json.isJsonObject() && json.getAsJsonObject().has("vector"))
			return new Channel(new float[] {0f}, parseVector(json));
		List<Float> times = new ArrayList<>();
		List<MolangParser.Expression[]> values = new ArrayList<>();
		for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
			float time;
			try {
				time = Float.parseFloat(entry.getKey());
			} catch (NumberFormatException notATime) {
				continue;
			}
			JsonElement key = entry.getValue();
			if (key.isJsonObject() && !key.getAsJsonObject().has("vector"))
				key = key.getAsJsonObject().has("post") ? key.getAsJsonObject().get("post") : key.getAsJsonObject().get("pre");
			if (key == null)
				continue;
			times.add(time);
			values.add(parseVector(key));
		}
		if (times.isEmpty())
			return null;
		Integer[] order = new Integer[times.size()];
		for (int i = 0; i < order.length; i++)
			order[i] = i;
		Arrays.sort(order, (a, b) -> Float.compare(times.get(a), times.get(b)));
		float[] sortedTimes = new float[order.length];
		MolangParser.Expression[] sortedValues = new MolangParser.Expression[order.length * 3];
		for (int i = 0; i < order.length; i++) {
			sortedTimes[i] = times.get(order[i]);
			System.arraycopy(values.get(order[i]), 0, sortedValues, i * 3, 3);
		}
		return new Channel(sortedTimes, sortedValues);
	}

	private static MolangParser.Expression[] parseVector(JsonElement json) {
		if (json.isJsonObject())
			json = json.getAsJsonObject().get("vector");
		if (json.isJsonArray()) {
			JsonArray vector = json.getAsJsonArray();
			return new MolangParser.Expression[] {parseValue(vector.get(0)), parseValue(vector.get(1)), parseValue(vector.get(2))};
		}
		MolangParser.Expression value = parseValue(json);
		return new MolangParser.Expression[] {value, value, value};
	}

	private static MolangParser.Expression parseValue(JsonElement json) {
		if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber())
			return MolangParser.constant(json.getAsFloat());
		String text = json.getAsString().trim();
		try {
			return MolangParser.constant(Float.parseFloat(text));
		} catch (NumberFormatException notANumber) {
			return MolangParser.parse(text);
		}
	}
}
