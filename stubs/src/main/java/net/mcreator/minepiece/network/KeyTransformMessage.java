// Stand-in for net.mcreator.minepiece.network.KeyTransformMessage (the host mod's transform-key packet).
package net.mcreator.minepiece.network;

public class KeyTransformMessage {
    /** The key event type and how long the key was held. */
    public final int type;
    public final int pressedms;

    public KeyTransformMessage(int type, int pressedms) {
        this.type = type;
        this.pressedms = pressedms;
    }
}
