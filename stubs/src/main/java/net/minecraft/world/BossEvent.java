// Stand-in for net.minecraft.world.BossEvent (written from the mod's callers).
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0F;
    protected BossBarColor color;
    protected BossBarOverlay overlay;

    protected BossEvent() {
        this(null, BossBarColor.WHITE, BossBarOverlay.PROGRESS);
    }

    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    /** Sets the title. */
    public void m_6456_(Component name) {
        this.name = name;
    }

    /** Sets the progress, 0..1. */
    public void m_142711_(float progress) {
        this.progress = progress;
    }

    /** Sets the colour. */
    public void m_6451_(BossBarColor color) {
        this.color = color;
    }

    /** Sets the overlay (notches). */
    public void m_5648_(BossBarOverlay overlay) {
        this.overlay = overlay;
    }

    public enum BossBarColor {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE;

        /** The colour of that lower-case name, or WHITE. */
        public static BossBarColor m_18884_(String name) {
            for (BossBarColor color : values())
                if (color.name().toLowerCase(java.util.Locale.ROOT).equals(name))
                    return color;
            return WHITE;
        }
    }

    public enum BossBarOverlay {
        PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20
    }
}
