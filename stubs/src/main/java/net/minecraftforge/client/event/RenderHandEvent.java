// Stand-in for net.minecraftforge.client.event.RenderHandEvent (written from the mod's callers): posted before a first-person hand is drawn; cancelling skips it.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * This stub event is empty, though Forge's carries the hand, the item and the pose stack.
 */
@Cancelable
public class RenderHandEvent extends Event {
}
