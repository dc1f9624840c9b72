// Stand-in for net.minecraftforge.client.event.RegisterColorHandlersEvent (written from the mod's callers): colour handlers registered on the mod bus, kept by item.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {

    /** Item colour handlers. */
    public static class Item extends RegisterColorHandlersEvent {
        /**
         * Handlers are only kept in this map, while Forge's passes them to the game's item colour
         * table.
         */
        private final Map<ItemLike, ItemColor> colors = new HashMap<>();

        public void register(ItemColor color, ItemLike... items) {
            for (ItemLike item : items)
                colors.put(item, color);
        }

        /** Stand-in only: the handler registered for an item, or null. */
        public ItemColor colorOf(ItemLike item) {
            return colors.get(item);
        }
    }
}
