package net.mcreator.voidcentury.misc;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;

/**
 * A display string carried as a map of locale -> text, so it can be {@linkplain #translate(String) read}
 * in the reader's own language.
 */
public class LocalizedText {
    public static final String DEFAULT_LOCALE = "en_us";

    private final Map<String, String> entries;

    public LocalizedText(Map<String, String> entries) {
        // The given map is kept as is. The map from of is immutable.
        this.entries = entries;
    }

    public static LocalizedText of(String text) {
        return new LocalizedText(Map.of(JarIntegrity.getString(962), text));
    }

    /** Lenient read of a JSON string or a {locale: text} object. */
    public static LocalizedText fromJson(JsonElement element) {
        Map<String, String> entries = new HashMap<>();
        if (element == null || element.isJsonNull()) {
            // A null or absent value becomes empty text under the fallback key.
            entries.put(JarIntegrity.getString(962), "");
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (String locale : object.keySet())
                entries.put(locale, object.get(locale).getAsString());
        } else {
            entries.put(JarIntegrity.getString(962), element.getAsString());
        }
        return new LocalizedText(entries);
    }

    /** The viewer's {@code locale}, else the fallback entry, else any entry, else empty. */
    public String translate(String locale) {
        String text = entries.get(locale);
        if (text != null)
            return text;
        text = entries.get(JarIntegrity.getString(962));
        // Which entry counts as any entry depends on the map's iteration order.
        return text != null ? text : entries.values().stream().findFirst().orElse("");
    }

    public void write(FriendlyByteBuf buffer) {
        buffer.m_130130_(entries.size());
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            // The length limits 32 and 512 must match those in read.
            buffer.m_130072_(entry.getKey(), 32);
            buffer.m_130072_(entry.getValue(), 512);
        }
    }

    public static LocalizedText read(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        // each entry takes at least two bytes (two length prefixes)
        Map<String, String> entries = new HashMap<>(Math.max(0, Math.min(size, buffer.readableBytes() / 2)));
        for (int i = 0; i < size; i++)
            entries.put(buffer.m_130136_(32), buffer.m_130136_(512));
        return new LocalizedText(entries);
    }
}
