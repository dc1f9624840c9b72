/*
 * Holds translations keyed by language code and resolves one with fallbacks: the requested
 * language, then en_us, then any stored value, then an empty string. Texts come from a plain
 * string, JSON or a network buffer, and write and read mirror each other.
 */
package net.mcreator.voidcentury.ability;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Texto localizado; {@code en_us} é o fallback, e depois qualquer tradução que houver.
 */
public class LocalizedText {
    public static final String DEFAULT_LANG = "en_us";

    private final Map<String, String> translations;

    public LocalizedText(Map<String, String> translations) {
        this.translations = translations;
    }

    /** Texto só em inglês. */
    public static LocalizedText of(String text) {
        return new LocalizedText(Map.of(DEFAULT_LANG, text));
    }

    /** String simples ou objeto {@code {"en_us":..., "pt_br":...}}; nulo vira texto vazio. */
    public static LocalizedText fromJson(JsonElement json) {
        Map<String, String> map = new HashMap<>();

        // A missing or JSON null value becomes an empty en_us entry, so translate returns "" for
        // it.
        if (json == null || json.isJsonNull()) {
            map.put(DEFAULT_LANG, "");
        } else if (json.isJsonObject()) {
            JsonObject obj = json.getAsJsonObject();
            // Every key is kept as a language code, so an object without en_us has no English
            // fallback.
            for (String key : obj.keySet()) {
                map.put(key, obj.get(key).getAsString());
            }
        } else {
            map.put(DEFAULT_LANG, json.getAsString());
        }

        return new LocalizedText(map);
    }

    public String translate(String lang) {
        String text = translations.get(lang);
        if (text != null) {
            return text;
        }

        String english = translations.get(DEFAULT_LANG);
        if (english != null) {
            return english;
        }

        // Last resort: with only pt_br "Olá" stored, asking for fr_fr returns "Olá"; an empty map
        // gives "".
        return translations.values().stream().findFirst().orElse("");
    }

    public void write(FriendlyByteBuf buf) {
        buf.m_130130_(translations.size());

        for (Map.Entry<String, String> entry : translations.entrySet()) {
            buf.m_130072_(entry.getKey(), 32);
            buf.m_130072_(entry.getValue(), 512);
        }
    }

    public static LocalizedText read(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        Map<String, String> map = new HashMap<>(size);

        for (int i = 0; i < size; i++) {
            // Reads the count, then each key and value with the same 32 and 512 arguments and in
            // the same order that write uses.
            map.put(buf.m_130136_(32), buf.m_130136_(512));
        }

        return new LocalizedText(map);
    }
}
