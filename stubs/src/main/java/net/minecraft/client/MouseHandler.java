// Stand-in for net.minecraft.client.MouseHandler (the mouse: its cursor position; a class the mod's mixins target).
package net.minecraft.client;

public class MouseHandler {
    /** The cursor position in window pixels (the mod's accessor sets them). */
    private double f_91507_;
    private double f_91508_;
}
