// Stand-in for net.minecraft.world.damagesource.DamageType (written from the mod's callers).
package net.minecraft.world.damagesource;

/** A kind of damage: its message id. */
public class DamageType {
    private final String msgId;

    public DamageType(String msgId) {
        this.msgId = msgId;
    }

    public String msgId() {
        return msgId;
    }
}
