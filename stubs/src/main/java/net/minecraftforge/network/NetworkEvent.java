// Stand-in for net.minecraftforge.network.NetworkEvent (written from the mod's callers). The
// Context is what a message handler receives: here every message is handled in the same process,
// so enqueueWork runs the work at once.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    private final Context source;

    public NetworkEvent(Context source) {
        this.source = source;
    }

    public Context getSource() {
        return source;
    }

    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        /** A context for a message travelling in the given direction; sender is the sending player of a server-bound message. */
        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = direction == NetworkDirection.PLAY_TO_SERVER ? sender : null;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** The player who sent a server-bound message; null on the client side. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work now (the stand-in has one thread for network and game) and returns its completion. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) {
            this.packetHandled = handled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
