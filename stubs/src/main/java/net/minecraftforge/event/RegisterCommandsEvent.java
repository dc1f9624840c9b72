// Stand-in for net.minecraftforge.event.RegisterCommandsEvent (written from the mod's callers).
package net.minecraftforge.event;

public class RegisterCommandsEvent {
}
