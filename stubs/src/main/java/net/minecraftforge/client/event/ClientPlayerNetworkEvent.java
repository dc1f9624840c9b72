// Stand-in for net.minecraftforge.client.event.ClientPlayerNetworkEvent (the client player's connection events).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's, these events carry no player or connection.
 */
public class ClientPlayerNetworkEvent extends Event {
    /** Posted when the client player logs in to a server. */
    public static class LoggingIn extends ClientPlayerNetworkEvent {
    }

    /** Posted when the client player leaves the server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
