// Stand-in for software.bernie.geckolib.loading.FileLoader (written from the mod's callers): reads a model file as JSON.
package software.bernie.geckolib.loading;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public final class FileLoader {
    private FileLoader() {
    }

    public static JsonObject loadFile(ResourceLocation location, ResourceManager manager) throws java.io.IOException {
        try (InputStream in = manager.m_215595_(location)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
