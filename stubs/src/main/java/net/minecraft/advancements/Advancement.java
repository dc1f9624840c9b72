// Stand-in for net.minecraft.advancements.Advancement (written from the mod's callers).
package net.minecraft.advancements;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final Map<String, Object> criteria = new LinkedHashMap<>();
    private final String[][] requirements;

    /** An advancement with the named criteria, all of which are required. */
    public Advancement(ResourceLocation id, Collection<String> criteria) {
        this.id = id;
        this.requirements = new String[criteria.size()][];
        int i = 0;
        for (String criterion : criteria) {
            // Each criterion name maps to itself here, where the game's criteria map holds
            // Criterion objects, and each criterion gets its own requirement row, so every one of
            // them is needed.
            this.criteria.put(criterion, criterion);
            this.requirements[i++] = new String[]{criterion};
        }
    }

    /** The id. */
    public ResourceLocation m_138327_() {
        return id;
    }

    /** The criteria by name. */
    public Map<String, Object> m_138325_() {
        return criteria;
    }

    /** The requirements: each row is met by any one of its criteria; all rows are needed. */
    public String[][] m_138329_() {
        return requirements;
    }

    @Override
    public String toString() {
        return "Advancement[" + id + "]";
    }
}
