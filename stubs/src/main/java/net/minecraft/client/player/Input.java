// Stand-in for net.minecraft.client.player.Input (written from the mod's callers): the movement keys held this tick.
package net.minecraft.client.player;

public class Input {
    /** jumping */
    public boolean f_108572_;
    /** sneaking */
    public boolean f_108573_;
}
