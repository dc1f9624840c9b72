// Stand-in for net.minecraftforge.client.event.RenderBlockScreenEffectEvent (written from the mod's callers): the overlay drawn over the screen when the camera is inside a block; cancelling hides it.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderBlockScreenEffectEvent extends Event {
    public enum OverlayType {
        FIRE, BLOCK, WATER
    }

    /**
     * Forge's event also gives the player, pose stack, block state and position.
     */
    private final OverlayType overlayType;

    public RenderBlockScreenEffectEvent(OverlayType overlayType) {
        this.overlayType = overlayType;
    }

    public OverlayType getOverlayType() {
        return overlayType;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
