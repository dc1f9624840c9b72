// Stand-in for net.minecraft.world.level.GameType: the game modes.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    /** getName: the mode's lower-case name. */
    public String m_46405_() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    /** isCreative */
    public boolean m_46409_() {
        return this == CREATIVE;
    }
}
