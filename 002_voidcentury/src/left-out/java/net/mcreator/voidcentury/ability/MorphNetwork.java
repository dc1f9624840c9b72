/*
 * Defines the four morph packets and the helpers the server uses to push morph state out.
 * SizePacket carries two raw size values and SizedMorphPacket a type plus a scale; both pass them
 * straight to MorphSize. MorphChoicePacket writes the chosen type into the stored NBT in MorphData
 * and then calls syncMorph. MorphSyncPacket is the only server-to-client message. With remote
 * false it updates the saved-form cache, with remote true the transient map, and either way it
 * then refreshes that player on the client.
 */
package net.mcreator.voidcentury.ability;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.morph.MorphSize;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Canal de rede do morphing: o cliente pede a transformacao e o servidor vira a fonte de verdade. */
public final class MorphNetwork {

    private MorphNetwork() {}

    /** Registra os quatro pacotes (escolha, sync, tamanho, morph com tamanho). */
    public static void registerPackets() {
        // Each registration pairs an encoder with the buffer constructor of the same class, so
        // field order in encode and in that constructor must stay identical.
        VoidCenturyMod.addNetworkMessage(MorphChoicePacket.class, MorphChoicePacket::encode,
                MorphChoicePacket::new, MorphChoicePacket::handle);
        VoidCenturyMod.addNetworkMessage(MorphSyncPacket.class, MorphSyncPacket::encode,
                MorphSyncPacket::new, MorphSyncPacket::handle);
        VoidCenturyMod.addNetworkMessage(SizePacket.class, SizePacket::encode,
                SizePacket::new, SizePacket::handle);
        VoidCenturyMod.addNetworkMessage(SizedMorphPacket.class, SizedMorphPacket::encode,
                SizedMorphPacket::new, SizedMorphPacket::handle);
    }

    /** Cliente -> servidor: aplica um morph ja com escala. */
    public static class SizedMorphPacket {
        private final ResourceLocation morphType;
        private final float scale;

        public SizedMorphPacket(ResourceLocation morphType, float scale) {
            this.morphType = morphType;
            this.scale = scale;
        }

        public SizedMorphPacket(FriendlyByteBuf buf) {
            this(buf.m_130281_(), buf.readFloat());
        }

        public static void encode(SizedMorphPacket msg, FriendlyByteBuf buf) {
            buf.m_130085_(msg.morphType);
            buf.writeFloat(msg.scale);
        }

        public static void handle(SizedMorphPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            ServerPlayer sender = ctx.getSender();
            // Validation runs before enqueueWork; a rejected packet is logged and still marked
            // handled, and a null sender drops it silently.
            if (sender != null) {
                // Nao confia no cliente: recusa IDs fora do registro e escalas nao finitas.
                if (!MorphData.isKnownType(msg.morphType) || !Float.isFinite(msg.scale)) {
                    VoidCenturyMod.LOGGER.warn("Morph recusado: tipo {} escala {}", msg.morphType, msg.scale);
                } else {
                    // MorphSize.setPlayerMorph only runs inside the queued task, never directly on
                    // the packet's thread.
                    ctx.enqueueWork(() -> MorphSize.setPlayerMorph(sender, msg.morphType, msg.scale));
                }
            }
            ctx.setPacketHandled(true);
        }
    }

    /** Cliente -> servidor: altera o tamanho da forma (dois valores repassados ao MorphSize). */
    public static class SizePacket {
        private final float ratio;
        private final float offset;

        public SizePacket(float ratio, float offset) {
            this.ratio = ratio;
            this.offset = offset;
        }

        public SizePacket(FriendlyByteBuf buf) {
            this(buf.readFloat(), buf.readFloat());
        }

        public static void encode(SizePacket msg, FriendlyByteBuf buf) {
            buf.writeFloat(msg.ratio);
            buf.writeFloat(msg.offset);
        }

        public static void handle(SizePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            ServerPlayer sender = ctx.getSender();
            // Both floats reach MorphSize.setPlayerScale unchanged, inside the queued task.
            if (sender != null)
                ctx.enqueueWork(() -> MorphSize.setPlayerScale(sender, msg.ratio, msg.offset));
            ctx.setPacketHandled(true);
        }
    }

    /** Envia o morph salvo do jogador a todos os clientes. */
    public static void syncMorph(ServerPlayer player) {
        // Sends what is stored in NBT rather than a parameter, so it must run after
        // writeStoredMorph; remote is false, so clients update the saved-form cache.
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(),
                new MorphSyncPacket(player.m_20148_(), MorphData.readStoredMorph(player)));
    }

    /**
     * Difunde um morph transiente a todos os clientes SEM gravar o NBT do jogador.
     *
     * <p>{@code null} remove o morph transiente nos clientes.
     */
    public static void broadcastMorph(ServerPlayer player, net.minecraft.resources.ResourceLocation morph) {
        // Nothing is written to NBT, so currentMorph on the server keeps returning the saved form
        // while clients put this one in the transient map.
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new MorphSyncPacket(player.m_20148_(), morph, true));
    }

    /** Envia o morph de TODOS os jogadores a um so cliente. */
    public static void syncAllMorphs(ServerPlayer player) {
        // One packet per online player goes to the single target, the target included; with four
        // players online that is four packets, each with remote false.
        for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_())
            VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
                    new MorphSyncPacket(other.m_20148_(), MorphData.readStoredMorph(other)));
    }

    /**
     * Cliente -> servidor: pede a troca de morph. Carrega so o ID do tipo (string vazia = volta
     * a humano).
     */
    public static class MorphChoicePacket {
        private final String typeId; // vazio = voltar a humano

        public MorphChoicePacket(ResourceLocation morph) {
            this.typeId = (morph == null) ? "" : morph.toString();
        }

        public MorphChoicePacket(FriendlyByteBuf buf) {
            // Reads with the same 256 limit that encode writes with.
            this.typeId = buf.m_130136_(256);
        }

        public static void encode(MorphChoicePacket msg, FriendlyByteBuf buf) {
            buf.m_130072_(msg.typeId, 256);
        }

        public static void handle(MorphChoicePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            // Unlike SizedMorphPacket, the sender lookup and all checks happen inside the queued
            // task.
            ctx.enqueueWork(() -> {
                ServerPlayer sender = ctx.getSender();
                if (sender == null)
                    return;
                // An empty id becomes null, meaning back to human; null skips the registry check
                // and clears the stored key.
                ResourceLocation morph = msg.typeId.isEmpty() ? null : ResourceLocation.m_135820_(msg.typeId);
                // Nao confia no cliente: recusa IDs que nao estao no registro.
                if (morph != null && !MorphData.isKnownType(morph)) {
                    VoidCenturyMod.LOGGER.warn("Morph recusado: tipo desconhecido {}", msg.typeId);
                    return;
                }
                // NBT is written first because syncMorph reads the stored value instead of taking
                // the morph as an argument.
                MorphData.writeStoredMorph(sender, morph);
                // Recalcula a hitbox para a nova forma.
                sender.m_6210_();
                syncMorph(sender);
            });
            ctx.setPacketHandled(true);
        }
    }

    /** Servidor -> clientes: {@code morph} vazio = jogador voltou a humano. */
    public static class MorphSyncPacket {
        private final UUID playerId;
        private final String morphId;
        /** Transiente: vai para o mapa separado, nao para o cache da forma salva. */
        private final boolean remote;

        public MorphSyncPacket(UUID playerId, ResourceLocation morph) {
            // Defaults to the saved-form cache, which is what syncMorph and syncAllMorphs rely on.
            this(playerId, morph, false);
        }

        public MorphSyncPacket(UUID playerId, ResourceLocation morph, boolean remote) {
            this.playerId = playerId;
            // Null is flattened to an empty string for the wire; handle turns it back into null.
            this.morphId = (morph == null) ? "" : morph.toString();
            this.remote = remote;
        }

        public MorphSyncPacket(FriendlyByteBuf buf) {
            this.playerId = buf.m_130259_();
            this.morphId = buf.m_130136_(256);
            this.remote = buf.readBoolean();
        }

        public static void encode(MorphSyncPacket msg, FriendlyByteBuf buf) {
            // Write order UUID, id, flag mirrors the buffer constructor above.
            buf.m_130077_(msg.playerId);
            buf.m_130072_(msg.morphId, 256);
            buf.writeBoolean(msg.remote);
        }

        public static void handle(MorphSyncPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            ctx.enqueueWork(() -> {
                // Empty id means human; the refresh goes through DistExecutor so PlayerRefresher
                // is only touched on the client, where its Minecraft client classes exist.
                ResourceLocation morph = msg.morphId.isEmpty() ? null : ResourceLocation.m_135820_(msg.morphId);
                // Morph transiente vai pra um mapa so dele; o cache local continua sendo a forma salva.
                if (msg.remote)
                    MorphData.setRemoteMorph(msg.playerId, morph);
                else
                    MorphData.setClientMorph(msg.playerId, morph);
                // Recalcula as dimensoes do jogador, apenas no lado cliente.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> PlayerRefresher.refreshPlayer(msg.playerId));
            });
            ctx.setPacketHandled(true);
        }
    }
}
