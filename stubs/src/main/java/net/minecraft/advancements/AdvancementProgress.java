// Stand-in for net.minecraft.advancements.AdvancementProgress (written from the mod's callers).
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria = new LinkedHashSet<>();
    /**
     * Only the names of granted criteria are kept, whereas the game's progress also records when
     * each criterion was granted, which this stub drops.
     */
    private final Set<String> granted = new LinkedHashSet<>();
    private String[][] requirements = new String[0][];

    /** Sets the criteria and requirements this progress tracks (granted criteria still known stay granted). */
    public void m_8198_(Map<String, ?> criteria, String[][] requirements) {
        this.criteria.clear();
        this.criteria.addAll(criteria.keySet());
        this.granted.retainAll(this.criteria);
        this.requirements = requirements;
    }

    /** Whether every requirement row has a granted criterion (no requirements: never done). */
    public boolean m_8193_() {
        if (requirements.length == 0) return false;
        for (String[] row : requirements) {
            boolean met = false;
            for (String criterion : row)
                if (granted.contains(criterion)) met = true;
            if (!met) return false;
        }
        return true;
    }

    /** The criteria not yet granted (a copy, so callers may grant while iterating). */
    public Iterable<String> m_8219_() {
        List<String> remaining = new ArrayList<>();
        for (String criterion : criteria)
            if (!granted.contains(criterion)) remaining.add(criterion);
        return remaining;
    }

    /** Grants a criterion; false when it is unknown or already granted. */
    public boolean m_8196_(String criterion) {
        return criteria.contains(criterion) && granted.add(criterion);
    }

    /** Revokes a criterion; false when it was not granted. */
    public boolean m_8209_(String criterion) {
        return granted.remove(criterion);
    }
}
