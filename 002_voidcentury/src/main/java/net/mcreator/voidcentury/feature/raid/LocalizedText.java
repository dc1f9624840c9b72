package net.mcreator.voidcentury.feature.raid;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Display text keyed by language code. The JSON form is an object such as
 * {@code {"pt_br": "...", "en_us": "..."}}; a bare string is accepted as the
 * {@link #FALLBACK} text.
 *
 * <p>Lookup uses the requested language, falling back first to {@link #FALLBACK}
 * and then to any present entry; an empty map yields "".
 */
public class LocalizedText {
    /** The fallback language code. */
    public static final String FALLBACK = "en_us";

    private final Map<String, String> byLanguage;

    public LocalizedText(Map<String, String> byLanguage) {
        this.byLanguage = byLanguage;
    }

    public static LocalizedText of(String text) {
        return new LocalizedText(Map.of(FALLBACK, text));
    }

    public static LocalizedText fromJson(JsonElement element) {
        Map<String, String> map = new HashMap<>();
        if (element == null || element.isJsonNull()) {
            // A missing or null element turns into an empty fallback text rather than an empty
            // map.
            map.put(FALLBACK, "");
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (String language : object.keySet()) {
                // getAsString fails on values that are not primitives, such as nested objects.
                map.put(language, object.get(language).getAsString());
            }
        } else {
            // A bare string is the fallback-language text.
            map.put(FALLBACK, element.getAsString());
        }
        return new LocalizedText(map);
    }

    /** The text for the given language, falling back as described above. */
    public String get(String language) {
        String exact = byLanguage.get(language);
        if (exact != null)
            return exact;
        exact = byLanguage.get(FALLBACK);
        if (exact != null)
            return exact;
        // With neither the requested nor the fallback language present, the pick among the
        // remaining entries follows HashMap order and is not fixed.
        return byLanguage.values().stream().findFirst().orElse("");
    }

    public void write(FriendlyByteBuf buffer) {
        buffer.m_130130_(byLanguage.size());
        for (Map.Entry<String, String> entry : byLanguage.entrySet()) {
            // Keys are limited to 32 characters and values to 512; read uses the same limits and
            // order.
            buffer.m_130072_(entry.getKey(), 32);
            buffer.m_130072_(entry.getValue(), 512);
        }
    }

    public static LocalizedText read(FriendlyByteBuf buffer) {
        int count = buffer.m_130242_();
        // The count read from the buffer sets the map's initial size.
        Map<String, String> map = new HashMap<>(count);
        for (int i = 0; i < count; i++) {
            map.put(buffer.m_130136_(32), buffer.m_130136_(512));
        }
        return new LocalizedText(map);
    }
}
