// Stand-in for net.minecraftforge.fml.event.IModBusEvent: marks events posted on a mod's bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
