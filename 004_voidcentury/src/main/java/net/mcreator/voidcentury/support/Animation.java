/*
 * Turns Blockbench animation JSON into Animation objects and samples them over time.
 * parseAnimations reads each entry's loop mode, length and per-bone tracks; a bone holds up to
 * three KeyframeTracks in rotation, position, scale order. parseKeyframes, parseVector and
 * parseValue compile every keyframe slot into a MolangParser expression. At play time, wrapTime
 * maps elapsed time into the clip by loop mode, isFinished reports when a non-looping clip has run
 * out, and KeyframeTrack.evaluate blends the two keys around that time.
 */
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
 * Keyframe animations parsed from Blockbench animation JSON. Keyframe values
 * may be numbers or MoLang expressions, which are compiled via
 * {@link MolangParser}.
 */
@OnlyIn(Dist.CLIENT)
public final class Animation {
    public enum LoopMode { LOOP, ONCE, HOLD }

    static final int AXIS_X = 0;
    static final int AXIS_Y = 1;
    static final int AXIS_Z = 2;

    public final float length;
    public final LoopMode loopMode;
    /**
     * Maps a bone name to its tracks, indexed 0 rotation, 1 position, 2 scale. A slot is null when
     * the channel is absent or has no usable keys.
     */
    final Map<String, KeyframeTrack[]> bones;
    /**
     * Every animation from one file gets the same delay. hasBlend is true only when the delay is
     * positive.
     */
    final float delay;

    /**
     * A compiled keyframe track: three channels (x, y, z) sharing a sorted list
     * of key timestamps. Each slot may hold a constant or a MoLang expression.
     */
    static final class KeyframeTrack {
        final float[] timestamps;
        final MolangParser.Expression[] values; // timestamps.length * 3, channel-interleaved per key

        KeyframeTrack(float[] timestamps, MolangParser.Expression[] values) {
            this.timestamps = timestamps;
            this.values = values;
        }

        /**
         * Writes three values to out[writeOffset] through out[writeOffset + 2]. With a single key,
         * or before the first key, it uses the first key; after the last key it uses the last.
         * Otherwise it blends linearly: with keys at 0, 0.5 and 1.0 and t 0.75, i is 1 and alpha
         * 0.5, halfway between keys 1 and 2. Each expression is evaluated at t itself, not at its
         * key's time.
         */
        void evaluate(float t, float[] out, int writeOffset) {
            int len = this.timestamps.length;
            if (len == 1 || t <= this.timestamps[0]) {
                this.evaluateAt(0, t, out, writeOffset);
                return;
            }
            if (t >= this.timestamps[len - 1]) {
                this.evaluateAt(len - 1, t, out, writeOffset);
                return;
            }
            // Linear search for the pair of keys around t.
            int i = 0;
            while (this.timestamps[i + 1] < t) i++;
            float span = this.timestamps[i + 1] - this.timestamps[i];
            float alpha = span <= 0.0F ? 1.0F : (t - this.timestamps[i]) / span;
            for (int axis = 0; axis < 3; axis++) {
                float a = this.values[i * 3 + axis].eval(t);
                float b = this.values[(i + 1) * 3 + axis].eval(t);
                out[writeOffset + axis] = a + (b - a) * alpha;
            }
        }

        private void evaluateAt(int key, float t, float[] out, int writeOffset) {
            for (int axis = 0; axis < 3; axis++) {
                out[writeOffset + axis] = this.values[key * 3 + axis].eval(t);
            }
        }
    }

	Animation(float length, LoopMode loopMode, Map<String, KeyframeTrack[]> bones)
	{
		this(length, loopMode, bones, 0.0F);
	}

    Animation(float length, LoopMode loopMode, Map<String, KeyframeTrack[]> bones, float delay) {
        this.length = length;
        this.loopMode = loopMode;
        this.bones = bones;
        this.delay = delay;
    }

	boolean hasBlend()
	{
		return this.delay > 0.0F;
	}

	/**
	 * LOOP wraps with the remainder, so length 2 and t 5.5 give 1.5. ONCE and HOLD clamp to the
	 * length. A length of zero or less always gives 0, which also avoids a NaN from a remainder by
	 * zero.
	 */
	public float wrapTime(float t) {
		if (this.length <= 0.0F) return 0.0F;
		return this.loopMode == LoopMode.LOOP ? t % this.length : Math.min(t, this.length);
	}

	/**
	 * A looping clip never finishes. ONCE and HOLD are treated the same here and finish once t
	 * reaches length.
	 */
	public boolean isFinished(float t) {
		return this.loopMode != LoopMode.LOOP && t >= this.length;
	}

	static LoopMode parseLoopMode(String raw) {
		// Any other string, including "false", gives ONCE. A JSON boolean arrives here in its
		// string form.
		return switch (raw) {
			case "loop", "true" -> LoopMode.LOOP;
			case "hold", "hold_on_last_frame" -> LoopMode.HOLD;
			default -> LoopMode.ONCE;
		};
	}

	/** Parses every animation entry inside one Blockbench animation file. */
	static Map<String, Animation> parseAnimations(JsonObject root, float delay)
	{
		Map<String, Animation> result = new HashMap<>();
		// A file with no animations object yields an empty map instead of failing.
		if (!root.has("animations")) return result;
		for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("animations")
				.entrySet())
		{
			JsonObject definition = entry.getValue().getAsJsonObject();
			LoopMode loopMode = definition.has("loop") ?
					parseLoopMode(definition.get("loop").getAsString()) :
					LoopMode.ONCE;
			Map<String, KeyframeTrack[]> bones = new HashMap<>();
			// Tracks are sorted, so each track's last timestamp is its latest key. The largest of
			// these across all tracks becomes the length when animation_length is absent, and a
			// static track contributes only 0.
			float maxKeyframe = 0F;
			if (definition.has("bones"))
				for (Map.Entry<String, JsonElement> boneEntry : definition.getAsJsonObject("bones")
						.entrySet())
				{
					KeyframeTrack[] tracks = new KeyframeTrack[3];
					JsonObject boneDefinition = boneEntry.getValue().getAsJsonObject();
					String[] channels = {"rotation", "position", "scale"};
					for (int c = 0; c < 3; c++)
						if (boneDefinition.has(channels[c]))
						{
							tracks[c] = parseKeyframes(boneDefinition.get(channels[c]));
							if (tracks[c] != null)
								maxKeyframe = Math.max(maxKeyframe, tracks[c].timestamps[tracks[c].timestamps.length - 1]);
						}
					bones.put(boneEntry.getKey(), tracks);
				}
			float length = definition.has("animation_length") ?
					definition.get("animation_length").getAsFloat() :
					maxKeyframe;
			String rawName = entry.getKey();
			// Keeps only the text after the last dot, so "animation.hammer.swing" becomes "swing",
			// and a name with no dot is kept whole. If two entries share a short name, only the
			// one put last stays in the map.
			String name = rawName.substring(rawName.lastIndexOf('.') + 1);
			result.put(name, new Animation(length, loopMode, bones, delay));
		}
		return result;
	}

    /**
     * Parses one channel: a static vector, or a timeline object of keyframes
     * holding vectors or MoLang strings.
     */
    private static KeyframeTrack parseKeyframes(JsonElement json)
	{
		// A bare number, a string, an array, or an object with a vector is a static value, stored
		// as one key at time 0.
		if (json.isJsonPrimitive() || json.isJsonArray() || (json.isJsonObject() &&
				json.getAsJsonObject().has("vector")))
			return new KeyframeTrack(new float[]{0.0F}, parseVector(json));
		List<float[]> times = new ArrayList<>();
		List<MolangParser.Expression[]> values = new ArrayList<>();
		for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject()
				.entrySet())
		{
			float time;
			try
			{
				// Time keys that are not numbers are skipped.
				time = Float.parseFloat(entry.getKey());
			}
			catch (NumberFormatException nanException)
			{
				continue;
			}
			JsonElement keyframe = entry.getValue();
			// A keyframe object without a vector uses its post value and falls back to pre. If
			// neither exists, the key is skipped.
			if (keyframe.isJsonObject() && !keyframe.getAsJsonObject()
					.has("vector"))
				keyframe = keyframe.getAsJsonObject()
						.has("post") ? keyframe.getAsJsonObject()
						.get("post") : keyframe.getAsJsonObject()
						.get("pre");
			if (keyframe == null) continue;
			times.add(new float[] {time});
			values.add(parseVector(keyframe));
		}
		// No usable keys gives null, which the caller stores in the bone's slot.
		if (times.isEmpty()) return null;
		// Keys may appear in any order in the file. An index array is therefore sorted by time and
		// then used to copy each time together with its three values, so each key's values stay
		// with its time.
		Integer[] order = new Integer[times.size()];
		for (int i = 0; i < order.length; i++) order[i] = i;
		Arrays.sort(order, (a, b) -> Float.compare(times.get(a)[0], times.get(b)[0]));
		float[] orderedTimes = new float[order.length];
		MolangParser.Expression[] orderedValues = new MolangParser.Expression[order.length * 3];
		for (int i = 0; i < order.length; i++)
		{
			orderedTimes[i] = times.get(order[i])[0];
			System.arraycopy(values.get(order[i]), 0, orderedValues, i * 3, 3);
		}
		return new KeyframeTrack(orderedTimes, orderedValues);
	}

    private static MolangParser.Expression[] parseVector(JsonElement json) {
        // An object is replaced by its vector member. An array supplies x, y and z from its first
        // three elements, and a shorter array makes get throw. A single value is reused for all
        // three axes, so 5 becomes (5, 5, 5).
        if (json.isJsonObject()) json = json.getAsJsonObject().get("vector");
        if (json.isJsonArray()) {
            JsonArray vector = json.getAsJsonArray();
            return new MolangParser.Expression[] {
                parseValue(vector.get(0)), parseValue(vector.get(1)), parseValue(vector.get(2))
            };
        }
        MolangParser.Expression value = parseValue(json);
        return new MolangParser.Expression[] {value, value, value};
    }

	private static MolangParser.Expression parseValue(JsonElement json)
	{
		// Numbers and numeric strings become constants; for example, " 2.5 " gives 2.5 after
		// trimming. Only text that Float.parseFloat rejects goes to the MoLang parser.
		if (json.isJsonPrimitive() && json.getAsJsonPrimitive()
				.isNumber()) return MolangParser.constant(json.getAsFloat());
		String text = json.getAsString()
				.trim();
		try
		{
			return MolangParser.constant(Float.parseFloat(text));
		}
		catch (NumberFormatException ignored)
		{
			return MolangParser.parse(text);
		}
	}
}
