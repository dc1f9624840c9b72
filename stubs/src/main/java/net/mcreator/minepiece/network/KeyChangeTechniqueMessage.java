// Stand-in for net.mcreator.minepiece.network.KeyChangeTechniqueMessage (the host mod's change-technique key packet).
package net.mcreator.minepiece.network;

public class KeyChangeTechniqueMessage {
    /** The key event type and how long the key was held. */
    public final int type;
    public final int pressedms;

    public KeyChangeTechniqueMessage(int type, int pressedms) {
        this.type = type;
        this.pressedms = pressedms;
    }
}
