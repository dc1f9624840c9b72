// Stand-in for net.minecraft.client.gui.Gui (written from the mod's callers).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Gui {
    protected final Minecraft minecraft;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private Component title;
    private Component subtitle;
    private int fadeIn, stay, fadeOut;

    /** setTimes (ticks) */
    public void m_168684_(int fadeIn, int stay, int fadeOut) {
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    /** setSubtitle */
    public void m_168711_(Component subtitle) {
        this.subtitle = subtitle;
    }

    /** setTitle */
    public void m_168714_(Component title) {
        // Only stores the title, while the real setTitle also starts the countdown of fade-in,
        // stay and fade-out ticks.
        this.title = title;
    }

    /** The title shown last (stand-in read-back), or null. */
    public Component getTitle() {
        return title;
    }

    /** The subtitle shown last (stand-in read-back), or null. */
    public Component getSubtitle() {
        return subtitle;
    }
}
