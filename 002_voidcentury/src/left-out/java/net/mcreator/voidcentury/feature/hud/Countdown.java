package net.mcreator.voidcentury.feature.hud;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.CountdownTimer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Manda ao cliente quanto falta, em ticks, para a tela mostrar o número
 * regressivo.
 */
public final class Countdown {

    /** Tempo que não aparece nada — sentinela no campo do pacote. */
    public static final int HIDDEN = -1;

    /**
     * Holds HIDDEN or a tick count; encode adds one, so only values from -1 up go out as a
     * non-negative VarInt.
     */
    private final int ticks;

    private Countdown(int ticks) {
        this.ticks = ticks;
    }

    /**
     * With an encoded zero this gives HIDDEN again, and 5 gives 4 ticks.
     */
    public Countdown(FriendlyByteBuf buffer) {
        // Desfaz o deslocamento de um feito no encode.
        this.ticks = buffer.m_130242_() - 1;
    }

    public static void encode(Countdown msg, FriendlyByteBuf buffer) {
        // Desloca em um para que HIDDEN (-1) vire zero no VarInt.
        buffer.m_130130_(msg.ticks + 1);
    }

    /** Manda ao jogador quanto falta, em ticks (HIDDEN = esconde o relógio). */
    public static void show(ServerPlayer player, int ticks) {
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new Countdown(ticks));
    }

    public static void handle(Countdown msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();

        // Copied out before the work is queued, so the client task needs nothing from the context.
        int ticks = msg.ticks;
        // Queued onto the main thread and run only on the client, so the server never loads the
        // client timer class.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                CountdownTimer.set(ticks)));
        context.setPacketHandled(true);
    }

    public static void register() {
        // Encoder and decoder must stay in step: one VarInt, shifted by one.
        VoidCenturyMod.addNetworkMessage(Countdown.class, Countdown::encode, Countdown::new, Countdown::handle);
    }
}
