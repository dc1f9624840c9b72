// Stand-in for net.minecraft.client.KeyMapping (a key binding): its name and whether it is held down.
package net.minecraft.client;

public class KeyMapping {
    /** The key's translation name. */
    private final String name;
    private boolean down;

    public KeyMapping(String name) {
        this.name = name;
    }

    /** isDown */
    public boolean m_90857_() {
        return down;
    }

    /** Presses or releases the key (stand-in: what a key event would do). */
    public void setDown(boolean down) {
        this.down = down;
    }
}
