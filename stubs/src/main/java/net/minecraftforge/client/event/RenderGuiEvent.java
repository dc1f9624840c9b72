// Stand-in for net.minecraftforge.client.event.RenderGuiEvent (posted around drawing the in-game HUD).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderGuiEvent extends Event {
    /** The graphics the HUD is drawn with. */
    protected net.minecraft.client.gui.GuiGraphics guiGraphics = new net.minecraft.client.gui.GuiGraphics();

    public net.minecraft.client.gui.GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    protected float partialTick;

    public float getPartialTick() {
        return partialTick;
    }
    /** Posted before the HUD is drawn. */
    public static class Pre extends RenderGuiEvent {
        /**
         * This Pre is not cancelable, unlike Forge's, and neither event carries the window that
         * Forge's does.
         */
        public Pre() {
        }

        public Pre(net.minecraft.client.gui.GuiGraphics guiGraphics) {
            this.guiGraphics = guiGraphics;
        }
    }

    /** Posted after the HUD is drawn. */
    public static class Post extends RenderGuiEvent {
        public Post() {
        }

        public Post(net.minecraft.client.gui.GuiGraphics guiGraphics, float partialTick) {
            this.guiGraphics = guiGraphics;
            this.partialTick = partialTick;
        }
    }
}
