// Stand-in for net.minecraft.client.player.Input (written from the mod's callers): the movement keys held this tick.
package net.minecraft.client.player;

public class Input {
    /** jumping */
    public boolean f_108572_;
    /** sneaking */
    public boolean f_108573_;
    /** leftImpulse */
    public float f_108566_;
    /** forwardImpulse */
    public float f_108567_;
    /** up */
    public boolean f_108568_;
    /** down */
    public boolean f_108569_;
    /** left */
    public boolean f_108570_;
    /** right */
    public boolean f_108571_;
}
