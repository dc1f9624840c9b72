// Stand-in for virtuoel.pehkui.api.ScaleType (written from the mod's callers).
package virtuoel.pehkui.api;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.Entity;

/**
 * Data lives in a weak map here; Pehkui keeps it on the entity.
 */
public class ScaleType {
    private final Map<Entity, ScaleData> data = new WeakHashMap<>();

    /** The entity's scale data of this type, made on first use. */
    public synchronized ScaleData getScaleData(Entity entity) {
        return data.computeIfAbsent(entity, e -> new ScaleData());
    }
}
