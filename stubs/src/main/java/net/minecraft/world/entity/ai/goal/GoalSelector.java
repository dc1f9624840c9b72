// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector (written from the mod's callers).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A mob's goals with their priorities (lower runs first). Stored; not run by the stand-in. */
public class GoalSelector {
    /** A goal and its priority. */
    public record Entry(int priority, Goal goal) {
    }

    private final List<Entry> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
    }

    /** Removes every goal the filter accepts. */
    public void m_262460_(Predicate<Goal> filter) {
        goals.removeIf(entry -> filter.test(entry.goal()));
    }

    public void removeGoal(Goal goal) {
        goals.removeIf(entry -> entry.goal() == goal);
    }

    public List<Entry> getAvailableGoals() {
        return goals;
    }
}
