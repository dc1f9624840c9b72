// Stand-in for net.minecraft.client.KeyMapping (a key binding): its name and whether it is held down.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private boolean down;

    public KeyMapping(String name) {
        this.name = name;
    }

    public String m_90860_() {
        return name;
    }

    /** isDown */
    public boolean m_90857_() {
        return down;
    }

    /** setDown */
    public void m_7249_(boolean down) {
        this.down = down;
    }
}
