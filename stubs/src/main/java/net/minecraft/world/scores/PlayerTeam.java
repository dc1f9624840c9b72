// Stand-in for net.minecraft.world.scores.PlayerTeam (written from the mod's callers).
package net.minecraft.world.scores;

/** A named team. */
public class PlayerTeam extends Team {
    private final String name;

    public PlayerTeam(String name) {
        this.name = name;
    }

    @Override
    public String m_5758_() {
        return name;
    }
}
