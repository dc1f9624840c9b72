// Stand-in for com.mojang.blaze3d.platform.Window (written from the mod's callers): the game window's GUI scale, fixed.
package com.mojang.blaze3d.platform;

/**
 * Size is fixed at 854 by 480 and the handle is 0, unlike the real Window, which reports its live
 * values.
 */
public class Window {
    private final double guiScale;

    public Window(double guiScale) {
        this.guiScale = guiScale;
    }

    /** getGuiScale */
    public double m_85449_() {
        return guiScale;
    }

    /** getWindow: the native window handle (the stand-in has no native window) */
    public long m_85439_() {
        return 0L;
    }

    /** getGuiScaledWidth: the stand-in window is 854 x 480 pixels. */
    public int m_85445_() {
        return (int) Math.ceil(854 / guiScale);
    }

    /** getGuiScaledHeight */
    public int m_85446_() {
        return (int) Math.ceil(480 / guiScale);
    }

    /** getWidth: the window's width in pixels */
    public int m_85443_() {
        return 854;
    }

    /** getHeight: the window's height in pixels */
    public int m_85444_() {
        return 480;
    }
}
