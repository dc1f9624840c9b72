// Stand-in for net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener (written from the mod's callers).
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    /** Takes the JSON files read from the directory, by id ({@code <namespace>:<name without .json>}). */
    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler);

    /** Reads every {@code data/<namespace>/<directory>/**.json} and hands them to {@link #m_5787_}. */
    @Override
    public void reloadNow(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        manager.m_214159_(directory, location -> location.m_135815_().endsWith(".json")).forEach((location, resource) -> {
            String path = location.m_135815_();
            ResourceLocation id = new ResourceLocation(location.m_135827_(),
                    path.substring(directory.length() + 1, path.length() - ".json".length()));
            try (Reader reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
                // Parsed with JsonParser, so the gson passed to the constructor is never used
                // here, while the game parses each file through that gson.
                files.put(id, JsonParser.parseReader(reader));
            } catch (Exception e) {
                // A file that cannot be read or parsed is skipped, as the game does.
            }
        });
        // The stand-in has no profiler.
        m_5787_(files, manager, null);
    }
}
