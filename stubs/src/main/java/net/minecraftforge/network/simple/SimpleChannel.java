// Stand-in for net.minecraftforge.network.simple.SimpleChannel (written from the mod's callers): a
// working channel within one process. A sent message is encoded by its encoder (after its index),
// decoded from those bytes by its decoder and handed to its handler at once, with a context
// giving the direction and, for server-bound messages, the sending player.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.LocalConnection;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record MessageType<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final String version;
    private final Map<Integer, MessageType<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, MessageType<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String version) {
        this.name = name;
        this.version = version;
    }

    public ResourceLocation getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public synchronized <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> direction) {
        if (index < 0 || index > 255)
            throw new IllegalArgumentException("Message index " + index + " out of range for channel " + name);
        if (byIndex.containsKey(index))
            throw new IllegalArgumentException("Message index " + index + " already used on channel " + name + " by " + byIndex.get(index).type().getName());
        MessageType<M> type = new MessageType<>(index, messageType, encoder, decoder, messageConsumer, direction);
        byIndex.put(index, type);
        byType.put(messageType, type);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index) {
        return new MessageBuilder<>(this, type, index, null);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, direction);
    }

    /** Sends from the in-process client to the server; the sender is the client's player. */
    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, LocalConnection.getClientPlayer());
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER)
            sendToServer(message);
        else if (target.reachesLocalClient())
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, target.getInput() instanceof ServerPlayer p ? p : LocalConnection.getClientPlayer());
        else
            encode(message); // still encoded, so an unregistered or unencodable message fails as it would
    }

    /** Answers a message in the other direction of the given context. */
    public <M> void reply(M message, NetworkEvent.Context context) {
        if (context.getDirection() == NetworkDirection.PLAY_TO_SERVER)
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, context.getSender());
        else
            sendToServer(message);
    }

    @SuppressWarnings("unchecked")
    private synchronized <M> MessageType<M> typeOf(Object message) {
        // Forge looks a message up by its exact class only. Here a message whose class is not
        // registered falls back to the first registered supertype found. That choice comes in
        // HashMap order, so when several supertypes match it is not fixed.
        MessageType<?> type = byType.get(message.getClass());
        if (type == null)
            for (Map.Entry<Class<?>, MessageType<?>> e : byType.entrySet())
                if (e.getKey().isInstance(message)) {
                    type = e.getValue();
                    break;
                }
        if (type == null)
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name + ": not registered");
        return (MessageType<M>) type;
    }

    /** The message's bytes: its index as a byte, then what its encoder writes. */
    public <M> FriendlyByteBuf encode(M message) {
        MessageType<M> type = typeOf(message);
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.writeByte(type.index());
        type.encoder().accept(message, buffer);
        return buffer;
    }

    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer player) {
        MessageType<M> sentType = typeOf(message);
        if (sentType.direction().isPresent() && sentType.direction().get() != direction)
            throw new IllegalStateException("Message " + sentType.type().getName() + " may only travel " + sentType.direction().get());
        FriendlyByteBuf buffer = encode(message);
        MessageType<Object> type;
        synchronized (this) {
            @SuppressWarnings("unchecked")
            MessageType<Object> found = (MessageType<Object>) byIndex.get((int) buffer.readUnsignedByte());
            type = found;
        }
        Object decoded = type.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, player);
        // The handler runs inside the sender's call here, so its exception reaches the sender and
        // the delivery is not recorded, whereas over Forge's network a handler's failure stays on
        // the receiving side.
        type.handler().accept(decoded, () -> context);
        LocalConnection.recordDelivery(direction, player, decoded);
    }

    /** Builds a message registration step by step. */
    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** A handler that sets the packet handled itself. */
        public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        /** A handler run as enqueued work; the packet is marked handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = (msg, ctx) -> {
                ctx.get().enqueueWork(() -> consumer.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            channel.registerMessage(index, type, encoder == null ? (m, b) -> {
            } : encoder, decoder, consumer == null ? (m, c) -> c.get().setPacketHandled(true) : consumer, Optional.ofNullable(direction));
        }
    }
}
