package net.mcreator.voidcentury.support;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

/**
 * The stats block of a raid stage (ShipDefinition): its description lines (primary, secondary and
 * extra groups, as the stage's id lists), a preview value and a rating. Only the resolved lines
 * and the rating travel to the client.
 */
public final class ShipStats {
	public final List<LocalizedText> primaryLines;
	public final List<LocalizedText> secondaryLines;
	public final List<LocalizedText> extraLines;
	public final int previewValue;
	public final double rating;
	/** The lines shown for the stage: all groups in order (the client's copy holds only these). */
	public final List<LocalizedText> lines;

	public ShipStats(List<LocalizedText> primaryLines, List<LocalizedText> secondaryLines, List<LocalizedText> extraLines,
			int previewValue, double rating, List<LocalizedText> lines) {
		this.primaryLines = primaryLines;
		this.secondaryLines = secondaryLines;
		this.extraLines = extraLines;
		this.previewValue = previewValue;
		this.rating = rating;
		this.lines = lines;
	}

	/** Reads the stats object of a stage; a missing object gives empty stats. */
	public static ShipStats fromJson(JsonObject json) {
		if (json == null)
			return new ShipStats(List.of(), List.of(), List.of(), 0, 0.0, List.of());
		List<LocalizedText> primary = readLines(json, "lines");
		List<LocalizedText> secondary = readLines(json, "secondary");
		List<LocalizedText> extra = readLines(json, "extra");
		int preview = json.has("preview") ? json.get("preview").getAsInt() : 0;
		double rating = json.has("rating") ? json.get("rating").getAsDouble() : 0.0;
		return new ShipStats(primary, secondary, extra, preview, rating, join(primary, secondary, extra));
	}

	private static List<LocalizedText> readLines(JsonObject json, String key) {
		List<LocalizedText> out = new ArrayList<>();
		if (json.has(key) && json.get(key).isJsonArray()) {
			JsonArray array = json.getAsJsonArray(key);
			for (JsonElement element : array)
				out.add(LocalizedText.fromJson(element));
		}
		return List.copyOf(out);
	}

	static List<LocalizedText> join(List<LocalizedText> a, List<LocalizedText> b, List<LocalizedText> c) {
		List<LocalizedText> out = new ArrayList<>(a);
		out.addAll(b);
		out.addAll(c);
		return List.copyOf(out);
	}

	/** Writes the resolved lines; {@link #readEntries} reads them back. */
	public void write(FriendlyByteBuf buf) {
		buf.m_130130_(lines.size());
		for (LocalizedText line : lines)
			line.write(buf);
	}

	public static List<LocalizedText> readEntries(FriendlyByteBuf buf) {
		int size = buf.m_130242_();
		List<LocalizedText> out = new ArrayList<>(size);
		for (int i = 0; i < size; i++)
			out.add(LocalizedText.read(buf));
		return out;
	}
}
