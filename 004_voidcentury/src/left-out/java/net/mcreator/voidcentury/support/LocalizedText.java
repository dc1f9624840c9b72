/*
 * Carries one text in several locales, keyed by locale code. It is built from a JSON string or
 * object, or from a single default-locale string, and translate resolves it with fallbacks. write
 * and read send it over the network and use the same field order.
 */
package net.mcreator.voidcentury.support;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;

public class LocalizedText {
    public static final String DEFAULT_LOCALE = "en_us";

    private final Map<String, String> translations;

    public LocalizedText(Map<String, String> translations) {
        this.translations = translations;
    }

    public static LocalizedText ofDefault(String text) {
        // Map.of gives a fixed map that holds only the default-locale entry.
        return new LocalizedText(Map.of(net.mcreator.voidcentury.support.StringTable.lookup(451), text));
    }

    public static LocalizedText fromJson(JsonElement json) {
        Map<String, String> map = new HashMap<>();
        // A missing or JSON null value still yields a default-locale entry, with empty text.
        if (json == null || json.isJsonNull()) {
            map.put(net.mcreator.voidcentury.support.StringTable.lookup(451), "");
        } else if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            for (String locale : object.keySet()) {
                map.put(locale, object.get(locale).getAsString());
            }
        } else {
            // Any other element, such as a plain string, becomes the default-locale text.
            map.put(net.mcreator.voidcentury.support.StringTable.lookup(451), json.getAsString());
        }
        return new LocalizedText(map);
    }

    /**
     * Falls back from the exact locale to the default-locale key, then to whichever entry the map
     * yields first, then to an empty string when the map is empty.
     */
    public String translate(String locale) {
        String exact = translations.get(locale);
        if (exact != null) {
            return exact;
        }
        String fallback = translations.get(net.mcreator.voidcentury.support.StringTable.lookup(451));
        if (fallback != null) {
            return fallback;
        }
        return translations.values().stream().findFirst().orElse("");
    }

    public void write(FriendlyByteBuf buffer) {
        // Writes the entry count first, then each key and value with length caps of 32 and 512;
        // read consumes them in the same order, so the two methods must change together.
        buffer.m_130130_(translations.size());
        for (Map.Entry<String, String> entry : translations.entrySet()) {
            buffer.m_130072_(entry.getKey(), 32);
            buffer.m_130072_(entry.getValue(), 512);
        }
    }

    public static LocalizedText read(FriendlyByteBuf buffer) {
        int count = buffer.m_130242_();
        // The count read from the buffer sizes the map; a repeated locale overwrites the earlier
        // value.
        Map<String, String> map = new HashMap<>(count);
        for (int i = 0; i < count; i++) {
            String locale = buffer.m_130136_(32);
            String value = buffer.m_130136_(512);
            map.put(locale, value);
        }
        return new LocalizedText(map);
    }
}
