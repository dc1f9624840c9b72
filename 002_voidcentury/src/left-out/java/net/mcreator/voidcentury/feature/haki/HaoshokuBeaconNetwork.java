/*
 * Tells clients near a point to show a Haoshoku beacon with a given spread, texture and lifetime
 * in ticks. announce sends the message from the server to clients within RANGE of the point.
 * encode and the buffer constructor carry the six values in matching order, and handle hands them
 * to HaoshokuBeacons.put on the client thread.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Transmite o beacon da descarga de Haoshoku a todos os clientes próximos.
 */
public class HaoshokuBeaconNetwork {
    /**
     * Radius in blocks around the beacon point; only clients inside it receive the message.
     */
    private static final double RANGE = 512;

    private final double x, y, z;
    private final float spread;
    private final String texture;
    private final int ticks;

    public HaoshokuBeaconNetwork(double x, double y, double z, float spread, String texture, int ticks) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.spread = spread;
        // A null texture becomes an empty string, so encode always has a string to write.
        this.texture = texture == null ? "" : texture;
        this.ticks = ticks;
    }

    public HaoshokuBeaconNetwork(FriendlyByteBuf buf) {
        x = buf.readDouble();
        y = buf.readDouble();
        z = buf.readDouble();
        spread = buf.readFloat();
        // The 64-character limit here must equal the one encode passes.
        texture = buf.m_130136_(64);
        ticks = buf.m_130242_();
    }

    public static void encode(HaoshokuBeaconNetwork m, FriendlyByteBuf buf) {
        buf.writeDouble(m.x);
        buf.writeDouble(m.y);
        buf.writeDouble(m.z);
        buf.writeFloat(m.spread);
        // Same limit as the read in the buffer constructor; change both together.
        buf.m_130072_(m.texture, 64);
        buf.m_130130_(m.ticks);
    }

    public static void handle(HaoshokuBeaconNetwork m, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> HaoshokuBeacons.put(m.x, m.y, m.z, m.spread, m.texture, m.ticks)));
        context.setPacketHandled(true);
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(HaoshokuBeaconNetwork.class, HaoshokuBeaconNetwork::encode,
                HaoshokuBeaconNetwork::new, HaoshokuBeaconNetwork::handle);
    }

    /** Anuncia a quem está perto. */
    public static void announce(net.minecraft.world.level.Level level,
                                double x, double y, double z, float spread, String texture, int ticks) {
        // Sends nothing for a null level, for a level where m_5776_ is true, or for a lifetime of
        // zero or fewer ticks.
        if (level == null || level.m_5776_() || ticks <= 0) return;
        VoidCenturyMod.PACKET_HANDLER.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        x, y, z, RANGE, level.m_46472_())),
                new HaoshokuBeaconNetwork(x, y, z, spread, texture, ticks));
    }
}
