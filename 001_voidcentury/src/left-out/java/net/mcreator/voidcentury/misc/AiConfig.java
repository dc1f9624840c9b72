/*
 * Reads and writes the AI provider settings in a properties file whose path is built from a system
 * property and two string-table segments. Every accessor goes through loadProperties, which reads
 * the file once into one shared static Properties and migrates a legacy key. Later reads and
 * writes all use that cached instance. Each provider's values are stored under "<id>.key",
 * "<id>.model" and "<id>.url", and a blank model or url means the provider's built-in default.
 * Each save rewrites the whole file and then tries to limit it to owner read and write.
 */
package net.mcreator.voidcentury.misc;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Properties;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * AI provider settings kept in a properties file.
 */
@OnlyIn(Dist.CLIENT)
public final class AiConfig {

    /**
     * Resolved once, when the class loads, from a system property plus two fixed path segments.
     */
    private static final Path configPath = Path.of(System.getProperty(StringTable.getString(204)),
            StringTable.getString(205), StringTable.getString(206));
    /**
     * Null until the first loadProperties call. After that it is never reloaded from disk, so
     * edits to the file made outside this class are not seen.
     */
    private static Properties properties;

    private AiConfig() {
    }

    /** Loads (and migrates the legacy single-provider keys of) the properties file. */
    private static Properties loadProperties() {
        if (properties == null) {
            properties = new Properties();
            // With no file, the map stays empty and every getter falls back to its default.
            if (Files.isRegularFile(configPath)) {
                try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
                    properties.load(reader);
                } catch (IOException exception) {
                    // A read failure is only logged. The instance is still cached, so the read is
                    // not retried.
                    VoidCenturyMod.LOGGER.warn(StringTable.getString(195), configPath);
                }
            }
            String legacy = properties.getProperty(StringTable.getString(196));
            // Migration: the legacy key and one more key are dropped. A non-blank legacy value
            // moves to key 197 and makes ANTHROPIC the active provider. This happens only in
            // memory until a save writes the file.
            if (legacy != null) {
                properties.remove(StringTable.getString(196));
                properties.remove(StringTable.getString(77));
                if (!legacy.isBlank()) {
                    properties.setProperty(StringTable.getString(197), legacy);
                    properties.setProperty(StringTable.getString(198), AiProviders.Provider.ANTHROPIC.id());
                }
            }
        }
        return properties;
    }

    public static AiProviders.Provider getActiveProvider() {
        // With no stored provider id, OPENAI is the active provider.
        return AiProviders.Provider.fromId(
                loadProperties().getProperty(StringTable.getString(198), AiProviders.Provider.OPENAI.id()));
    }

    public static String getKey(AiProviders.Provider provider) {
        // An absent key yields "", so a missing key counts as empty.
        return loadProperties().getProperty(provider.id() + ".key", "").strip();
    }

    public static String getModel(AiProviders.Provider provider) {
        String model = loadProperties().getProperty(provider.id() + ".model", "").strip();
        // A stored "  " strips to empty and falls back to provider.model.
        return model.isEmpty() ? provider.model : model;
    }

    public static String getUrl(AiProviders.Provider provider) {
        String url = loadProperties().getProperty(provider.id() + ".url", "").strip();
        return url.isEmpty() ? provider.url : url;
    }

    public static String getTitle(AiProviders.Provider provider) {
        return provider.title.isEmpty() ? Component.m_237115_(StringTable.getString(199)).getString() : provider.title;
    }

    public static boolean isConfigured() {
        AiProviders.Provider provider = getActiveProvider();
        // A key is required only when needsKey is set. The url and model checks see the defaults,
        // so they fail only if the provider's own default is also empty.
        return (!provider.needsKey || !getKey(provider).isEmpty())
                && !getUrl(provider).isEmpty() && !getModel(provider).isEmpty();
    }

    public static boolean isEnabled() {
        // Both conditions must hold. The enabled flag defaults to the string-table value when it
        // is unset.
        return isConfigured() && Boolean.parseBoolean(
                loadProperties().getProperty(StringTable.getString(200), StringTable.getString(201)));
    }

    /** Request for the active provider with its configured url, key and model. */
    public static AiProviders.ProviderRequest createRequest(String url, String key, String model) {
        // The active provider is read at call time. The label is "title · model", followed by the
        // stored url, key and model and then the caller's three values.
        AiProviders.Provider provider = getActiveProvider();
        return AiProviders.newRequest(provider, getTitle(provider) + " · " + getModel(provider),
                getUrl(provider), getKey(provider), getModel(provider), url, key, model);
    }

    /** Stores the provider settings; a model or url equal to the provider default is stored blank. */
    public static void saveProvider(AiProviders.Provider provider,
                                    String key, String model, String url, boolean enabled) {
        Properties p = loadProperties();
        // Saving also makes this provider the active one.
        p.setProperty(StringTable.getString(198), provider.id());
        p.setProperty(provider.id() + ".key", key == null ? "" : key.strip());
        // A model equal to provider.model is stored as "", so getModel keeps following the
        // provider default rather than a pinned copy.
        p.setProperty(provider.id() + ".model",
                model == null || model.strip().equals(provider.model) ? "" : model.strip());
        p.setProperty(provider.id() + ".url",
                url == null || url.strip().equals(provider.url) ? "" : url.strip());
        p.setProperty(StringTable.getString(200), Boolean.toString(enabled));
        saveProperties();
    }

    public static void saveEnabled(boolean enabled) {
        loadProperties().setProperty(StringTable.getString(200), Boolean.toString(enabled));
        saveProperties();
    }

    private static void saveProperties() {
        try {
            // Creates the parent directories first, so the first save works on a fresh install.
            Files.createDirectories(configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
                loadProperties().store(writer, StringTable.getString(202));
            }
            try {
                // Permission failures, including file systems without POSIX support, are ignored.
                // The file has already been written by then.
                Files.setPosixFilePermissions(configPath, EnumSet.of(
                        PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE));
            } catch (UnsupportedOperationException | IOException ignored) {
            }
        } catch (IOException exception) {
            // On a write failure the change stays in memory for this session only.
            VoidCenturyMod.LOGGER.warn(StringTable.getString(203), configPath);
        }
    }
}
