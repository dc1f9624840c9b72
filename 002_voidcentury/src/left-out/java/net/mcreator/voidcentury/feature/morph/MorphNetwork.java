package net.mcreator.voidcentury.feature.morph;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Rede de sincronizacao dos morphs.
 *
 * <p>O cliente pede a troca de morph ao servidor, e o servidor distribui cada transformacao
 * para todos os clientes conectados.</p>
 */
public final class MorphNetwork {
    private MorphNetwork() {}

    public static void register() {
        // Registration order sets each message's discriminator, so both sides must call this in
        // the same order; Request is registered before Sync.
        VoidCenturyMod.addNetworkMessage(Request.class, Request::encode, Request::new, Request::handle);
        VoidCenturyMod.addNetworkMessage(Sync.class, Sync::encode, Sync::new, Sync::handle);
    }

    /** Avisa todo mundo conectado sobre a transformacao atual de um jogador. */
    public static void broadcast(ServerPlayer player) {
        // Sent to every connected client, including the player who changed, so each local map
        // stays in step.
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(),
                new Sync(player.m_20148_(), MorphState.get(player)));
    }

    /** Avisa todo mundo sobre o molde automatico de um jogador. */
    public static void broadcastAuto(ServerPlayer player, ResourceLocation type) {
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(),
                new Sync(player.m_20148_(), type, true));
    }

    /** Manda para um cliente a transformacao atual de cada jogador conectado. */
    public static void sendAllTo(ServerPlayer receiver) {
        // Sends one Sync per connected player, the receiver included, all addressed only to the
        // receiver.
        for (ServerPlayer other : receiver.f_8924_.m_6846_().m_11314_()) {
            VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> receiver),
                    new Sync(other.m_20148_(), MorphState.get(other)));
        }
    }

    /** Cliente -> servidor: pede a troca de morph. */
    public static class Request {
        private final String typeId;

        public Request(ResourceLocation type) {
            // A null type goes on the wire as the empty string, which the handler reads back as
            // "no morph".
            this.typeId = type == null ? "" : type.toString();
        }

        public Request(FriendlyByteBuf buffer) {
            // Reads at most 256 characters, matching the limit used in encode; a longer id would
            // fail on write or read.
            this.typeId = buffer.m_130136_(256);
        }

        public static void encode(Request message, FriendlyByteBuf buffer) {
            buffer.m_130072_(message.typeId, 256);
        }

        public static void handle(Request message, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // The handler runs on the network thread; state changes are deferred to the main
            // server thread.
            context.enqueueWork(() -> {
                ServerPlayer sender = context.getSender();
                // Only packets that arrived from a player have a sender; anything else is dropped.
                if (sender == null) return;
                ResourceLocation type = message.typeId.isEmpty()
                        ? null : ResourceLocation.m_135820_(message.typeId);
                // A null type (empty id) skips this check and clears the morph; only non-null
                // unknown ids are refused.
                if (type != null && !MorphState.isValid(type)) {
                    // Tipo desconhecido: recusa a troca.
                    VoidCenturyMod.LOGGER.warn("Morph recusado: tipo desconhecido {}", message.typeId);
                    return;
                }
                MorphState.set(sender, type);
                // Recomputes the player's size on the server after the morph changes, before the
                // new state is broadcast.
                sender.m_6210_();
                broadcast(sender);
            });
            context.setPacketHandled(true);
        }
    }

    /** Servidor -> todos: atualiza o mapa local de cada cliente. auto=true fixa o molde
     *  automatico; auto=false e a troca normal de forma. */
    public static class Sync {
        private final UUID player;
        private final String typeId;
        private final boolean auto;

        public Sync(UUID player, ResourceLocation type) {
            this(player, type, false);
        }

        public Sync(UUID player, ResourceLocation type, boolean auto) {
            this.player = player;
            // Same empty-string convention as Request: null becomes "" and turns back into null on
            // receive.
            this.typeId = type == null ? "" : type.toString();
            this.auto = auto;
        }

        public Sync(FriendlyByteBuf buffer) {
            // Read order must mirror encode exactly: UUID, id string, then the auto flag.
            this.player = buffer.m_130259_();
            this.typeId = buffer.m_130136_(256);
            this.auto = buffer.readBoolean();
        }

        public static void encode(Sync message, FriendlyByteBuf buffer) {
            buffer.m_130077_(message.player);
            buffer.m_130072_(message.typeId, 256);
            buffer.writeBoolean(message.auto);
        }

        public static void handle(Sync message, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> {
                // Empty id maps back to null, clearing the entry for that player.
                ResourceLocation type = message.typeId.isEmpty()
                        ? null : ResourceLocation.m_135820_(message.typeId);
                if (message.auto) {
                    MorphState.putClientAuto(message.player, type);
                } else {
                    MorphState.putClient(message.player, type);
                }
                // O tamanho do jogador muda com o molde: recalcula as dimensoes no cliente.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> MorphClientHooks.refreshDimensions(message.player));
            });
            context.setPacketHandled(true);
        }
    }
}
