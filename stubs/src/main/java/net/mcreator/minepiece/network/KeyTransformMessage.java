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

    /** pressAction: the server's handling of a press; a press (type 0) runs the transform key procedure. */
    public static void pressAction(net.minecraft.world.entity.player.Player entity, int type, int pressedms) {
        if (type == 0)
            net.mcreator.minepiece.procedures.KeyTransformOnKeyPressedProcedure.execute(entity.m_9236_(), entity);
    }
}
