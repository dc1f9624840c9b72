// Stand-in for net.minecraft.world.scores.Team (written from the mod's callers).
package net.minecraft.world.scores;

public abstract class Team {
    /** The team's name. */
    public abstract String m_5758_();
}
