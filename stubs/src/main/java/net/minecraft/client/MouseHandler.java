// Stand-in for net.minecraft.client.MouseHandler (the mouse: its cursor position; a class the mod's mixins target).
package net.minecraft.client;

public class MouseHandler {
    /** The cursor position in window pixels (the mod's accessor sets them). */
    private double f_91507_;
    private double f_91508_;

    /** xpos: the cursor's x in window pixels */
    public double m_91589_() {
        return f_91507_;
    }

    /** ypos: the cursor's y in window pixels */
    public double m_91594_() {
        return f_91508_;
    }

    /** The stand-in's cursor-moved callback (GLFW's, in the game): the cursor is now at x, y. */
    public void setCursor(double x, double y) {
        // Only stores the position, while the real cursor callback also turns mouse motion into
        // turning the player.
        f_91507_ = x;
        f_91508_ = y;
    }
}
