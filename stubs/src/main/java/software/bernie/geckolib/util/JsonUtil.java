// Stand-in for software.bernie.geckolib.util.JsonUtil (written from the mod's callers): the Gson GeckoLib reads model files with.
package software.bernie.geckolib.util;

import com.google.gson.Gson;

public final class JsonUtil {
    /**
     * A plain Gson in this stub, without the lenient parsing and model type adapters that GeckoLib
     * registers on its own.
     */
    public static final Gson GEO_GSON = new Gson();

    private JsonUtil() {
    }
}
