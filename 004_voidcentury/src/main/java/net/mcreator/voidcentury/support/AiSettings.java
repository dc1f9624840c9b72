package net.mcreator.voidcentury.support;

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
 * Хранит настройку ИИ — выбранный сервис, ключ, модель и адрес — в отдельном файле,
 * права на который по возможности ограничиваются владельцем.
 */
@OnlyIn(Dist.CLIENT)
public final class AiSettings {

    private static final Path CONFIG_PATH = Path.of(System.getProperty(StringDecoder.lookup(118)), StringDecoder.lookup(119), StringDecoder.lookup(120));

    private static Properties properties;

    private AiSettings() {
    }

    /**
     * Loaded lazily on first access and cached for the rest of the session. A read error is only
     * logged and leaves whatever was read, possibly nothing.
     */
    private static Properties loadProperties() {
        if (properties == null) {
            properties = new Properties();
            if (Files.isRegularFile(CONFIG_PATH)) {
                try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
                    properties.load(reader);
                } catch (IOException e) {
                    VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(109), CONFIG_PATH);
                }
            }
            // Запись ключа прежнего формата: убираем старые записи и, если ключ не пустой,
            // переносим его и выбираем сервис Anthropic.
            String legacy = properties.getProperty(StringDecoder.lookup(110));
            // Runs on every load, but the move only reaches disk on the next write. If the old
            // value is blank, its entries are just dropped.
            if (legacy != null) {
                properties.remove(StringDecoder.lookup(110));
                properties.remove(StringDecoder.lookup(77));
                if (!legacy.isBlank()) {
                    properties.setProperty(StringDecoder.lookup(111), legacy);
                    properties.setProperty(StringDecoder.lookup(112), AiService.AiProvider.ANTHROPIC.id());
                }
            }
        }
        return properties;
    }

    public static AiService.AiProvider getActiveProvider() {
        // If nothing is saved, OpenAI is the default service.
        return AiService.AiProvider.fromId(loadProperties().getProperty(StringDecoder.lookup(112), AiService.AiProvider.OPENAI.id()));
    }

    /** Ключ сервиса. Пусто, если он не задан. */
    public static String getKey(AiService.AiProvider provider) {
        // Keys are per service, "<id>.key", so switching service never mixes up keys.
        return loadProperties().getProperty(provider.id() + ".key", "").strip();
    }

    /** Модель сервиса: сохранённая, а если не задана — обычная по умолчанию. */
    public static String getModel(AiService.AiProvider provider) {
        String stored = loadProperties().getProperty(provider.id() + ".model", "").strip();
        return stored.isEmpty() ? provider.model : stored;
    }

    /** Адрес сервиса: сохранённый, а если не задан — обычный по умолчанию. */
    public static String getUrl(AiService.AiProvider provider) {
        String stored = loadProperties().getProperty(provider.id() + ".url", "").strip();
        return stored.isEmpty() ? provider.url : stored;
    }

    /** Название сервиса для подписи на панели; у сервиса без названия — переводимая подпись. */
    public static String getProviderTitle(AiService.AiProvider provider) {
        return provider.title.isEmpty() ? Component.m_237115_(StringDecoder.lookup(113)).getString() : provider.title;
    }

    /** Имеет ли смысл обращаться к сервису — то есть заданы ли у выбранного сервиса ключ (если он нужен), модель и адрес. */
    public static boolean isConfigured() {
        AiService.AiProvider provider = getActiveProvider();
        // Services that do not need a key count as configured with only a URL and a model.
        return (!provider.needsKey || !getKey(provider).isEmpty())
                && !getUrl(provider).isEmpty()
                && !getModel(provider).isEmpty();
    }

    /** Определена ли настройка и не остановил ли её владелец. ИИ обращается, только если оба условия выполнены. */
    public static boolean isEnabled() {
        // The stored flag is only read after the configuration check passes; a missing flag uses
        // the default value passed here.
        return isConfigured() && Boolean.parseBoolean(loadProperties().getProperty(StringDecoder.lookup(114), StringDecoder.lookup(115)));
    }

    /** Готовит запрос к выбранному сервису из сохранённой настройки. */
    public static AiService.AiRequest createRequest(String uuid, String prompt, String imageUrl) {
        AiService.AiProvider provider = getActiveProvider();
        return AiService.newRequest(provider, getProviderTitle(provider) + " · " + getModel(provider),
                getUrl(provider), getKey(provider), getModel(provider), uuid, prompt, imageUrl);
    }

    /** Сохраняет настройку сервиса и записывает файл. Модель и адрес по умолчанию сохраняются пустыми. */
    public static void saveSettings(AiService.AiProvider provider, String key, String model, String url, boolean enabled) {
        Properties props = loadProperties();
        props.setProperty(StringDecoder.lookup(112), provider.id());
        props.setProperty(provider.id() + ".key", key == null ? "" : key.strip());
        // A value equal to the service default is saved empty, so a later change of the default
        // takes effect. Null also becomes empty.
        props.setProperty(provider.id() + ".model", (model == null || model.strip().equals(provider.model)) ? "" : model.strip());
        props.setProperty(provider.id() + ".url", (url == null || url.strip().equals(provider.url)) ? "" : url.strip());
        props.setProperty(StringDecoder.lookup(114), Boolean.toString(enabled));
        // All fields of the chosen service and the active choice are written in one save; other
        // services' entries stay as they were.
        writeToFile();
    }

    /** Включить или выключить ИИ. */
    public static void setEnabled(boolean enabled) {
        loadProperties().setProperty(StringDecoder.lookup(114), Boolean.toString(enabled));
        writeToFile();
    }

    private static void writeToFile() {
        try {
            // Permissions are set after the file is written, so the file briefly has default
            // permissions. A failure to set them does not stop the save.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                loadProperties().store(writer, StringDecoder.lookup(116));
            }
            try {
                // Ключи не для чужих глаз. Где POSIX-права не поддерживаются — тихо пропускаем.
                Files.setPosixFilePermissions(CONFIG_PATH, EnumSet.of(
                    PosixFilePermission.OWNER_READ,
                    PosixFilePermission.OWNER_WRITE));
            } catch (UnsupportedOperationException | IOException ignored) {
            }
        } catch (IOException e) {
            VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(117), CONFIG_PATH);
        }
    }
}
