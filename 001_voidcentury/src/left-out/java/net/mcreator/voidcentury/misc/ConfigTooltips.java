package net.mcreator.voidcentury.misc;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Collects config comments under generated translation keys, each with a label taken from the
 * option's path and two tooltip variants, and serializes them as a JSON object.
 */
public final class ConfigTooltips {

	/** key -> {path label, tooltip from the leading parts, tooltip from the trailing parts} */
	static final Map<String, String[]> ENTRIES = new LinkedHashMap<>();
	/**
	 * Keys follow the order of comment() calls (c0, c1, ...). The LinkedHashMap keeps that order
	 * in the JSON.
	 */
	static int nextKeyIndex = 0;

	private ConfigTooltips() {}

	/**
	 * An entry with no label gets only its .tooltip property. The flag picks which tooltip variant
	 * is written.
	 */
	public static synchronized String toJson(boolean leading) {
		JsonObject json = new JsonObject();
		for (Map.Entry<String, String[]> entry : ENTRIES.entrySet()) {
			String[] values = entry.getValue();
			if (values[0] != null)
				json.addProperty(entry.getKey(), values[0]);
			json.addProperty(entry.getKey() + ".tooltip", leading ? values[1] : values[2]);
		}
		return json.toString();
	}

	/** camelCase / snake_case -&gt; "Camel Case" */
	static String humanize(String name) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (i == 0) {
				builder.append(Character.toUpperCase(c));
			} else if (Character.isUpperCase(c) && !Character.isUpperCase(name.charAt(i - 1))) {
				builder.append(' ').append(c);
			} else if (c == '_') {
				builder.append(' ');
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	/** Config builder that records each comment under a generated translation key. */
	public static final class TooltipConfigBuilder extends ForgeConfigSpec.Builder {
		private String pendingKey;

		@Override
		public ForgeConfigSpec.Builder comment(String... lines) {
			// Both variants go into ENTRIES, but only the trailing lines become the spec's own
			// comment.
			String[] leadingLines = splitComment(lines, true);
			String[] trailingLines = splitComment(lines, false);
			synchronized (ConfigTooltips.class) {
				// Key creation and the map write share the class lock with toJson.
				pendingKey = "voidcentury.config.c" + nextKeyIndex++;
				ENTRIES.put(pendingKey, new String[]{null,
						String.join(StringTable.getString(192), leadingLines).strip(),
						String.join(StringTable.getString(192), trailingLines).strip()});
			}
			super.comment(trailingLines);
			return super.translation(pendingKey);
		}

		@Override
		public <T> ForgeConfigSpec.ConfigValue<T> define(List<String> path,
				ForgeConfigSpec.ValueSpec spec, Supplier<T> defaultSupplier) {
			assignLabel(path);
			return super.define(path, spec, defaultSupplier);
		}

		@Override
		public ForgeConfigSpec.Builder push(List<String> path) {
			assignLabel(path);
			return super.push(path);
		}

		/**
		 * The next define or push with a non-empty path names the pending entry after its last
		 * path element, then consumes the key. Later calls leave it alone.
		 */
		private void assignLabel(List<String> path) {
			if (pendingKey == null || path.isEmpty())
				return;
			synchronized (ConfigTooltips.class) {
				ENTRIES.get(pendingKey)[0] = humanize(path.get(path.size() - 1));
			}
			pendingKey = null;
		}

		/**
		 * With exactly one blank line after the first, keeps the first line plus either the lines
		 * before the blank line or the lines after it; otherwise splits each line on its own.
		 */
		private static String[] splitComment(String[] lines, boolean leading) {
			if (lines.length < 2)
				return splitEach(lines, leading);
			int blankIndex = -1;
			// The scan starts at 1, so a blank first line is not the separator. A second blank
			// line falls back to per-line splitting.
			for (int i = 1; i < lines.length; i++) {
				if (lines[i].isEmpty()) {
					if (blankIndex >= 0)
						return splitEach(lines, leading);
					blankIndex = i;
				}
			}
			if (blankIndex < 0)
				return splitEach(lines, leading);
			// Example: {"H", "a", "", "b"} gives {H, a} when leading and {H, b} otherwise, with H
			// passed through splitLine. An empty header stays "".
			String header = lines[0].isEmpty() ? "" : splitLine(lines[0], leading);
			String[] section = leading ? Arrays.copyOfRange(lines, 1, blankIndex)
					: Arrays.copyOfRange(lines, blankIndex + 1, lines.length);
			List<String> result = new ArrayList<>(section.length + 1);
			result.add(header);
			result.addAll(Arrays.asList(section));
			return result.toArray(String[]::new);
		}

		private static String[] splitEach(String[] lines, boolean leading) {
			String[] result = new String[lines.length];
			for (int i = 0; i < lines.length; i++)
				result[i] = splitLine(lines[i], leading);
			return result;
		}

		private static String splitLine(String line, boolean leading) {
			int markerIndex = line.indexOf(StringTable.getString(2164));
			if (markerIndex < 0)
				return line;
			// With no marker, the line is kept whole for both variants. The trailing part starts
			// three characters after the marker's index.
			return leading ? line.substring(0, markerIndex).trim() : line.substring(markerIndex + 3).trim();
		}

	}
}
