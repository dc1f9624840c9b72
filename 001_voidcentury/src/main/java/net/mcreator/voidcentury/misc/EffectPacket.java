/*
 * Carries a particle effect description from the server to nearby clients: a position, an optional
 * flattened direction, speed, scale and spread. send and sendWithDirection build a packet and pass
 * it to sendToNearby, and handle hands the values to ClientEffects.spawnEffect on the client.
 * encode and the buffer constructor mirror each other field by field. register must run before any
 * send so VoidCenturyMod's channel knows this message type.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class EffectPacket {

    private final boolean hasDirection;
    private final double posX;
    private final double posY;
    private final double posZ;
    private final float dirX;
    /**
     * Only the X and Z of the direction are stored, and its Y is never sent.
     */
    private final float dirZ;
    private final float speed;
    private final float scale;
    private final float spread;

    private EffectPacket(boolean hasDirection, Vec3 pos, Vec3 dir, float speed, float scale, float spread) {
        this.hasDirection = hasDirection;
        this.posX = pos.f_82479_;
        this.posY = pos.f_82480_;
        this.posZ = pos.f_82481_;
        this.dirX = (float) dir.f_82479_;
        this.dirZ = (float) dir.f_82481_;
        this.speed = speed;
        this.scale = scale;
        this.spread = spread;
    }

    /**
     * Reads fields in exactly the order encode writes them, 45 bytes in all (one boolean, three
     * doubles, five floats); changing one side without the other misreads every later field.
     */
    public EffectPacket(FriendlyByteBuf buffer) {
        this.hasDirection = buffer.readBoolean();
        this.posX = buffer.readDouble();
        this.posY = buffer.readDouble();
        this.posZ = buffer.readDouble();
        this.dirX = buffer.readFloat();
        this.dirZ = buffer.readFloat();
        this.speed = buffer.readFloat();
        this.scale = buffer.readFloat();
        this.spread = buffer.readFloat();
    }

    public static void encode(EffectPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.hasDirection);
        buffer.writeDouble(packet.posX);
        buffer.writeDouble(packet.posY);
        buffer.writeDouble(packet.posZ);
        buffer.writeFloat(packet.dirX);
        buffer.writeFloat(packet.dirZ);
        buffer.writeFloat(packet.speed);
        buffer.writeFloat(packet.scale);
        buffer.writeFloat(packet.spread);
    }

    public static void handle(EffectPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        // enqueueWork defers the call to the main thread, and DistExecutor runs it only on the
        // client dist, so a dedicated server never touches ClientEffects.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ClientEffects.spawnEffect(
                        packet.hasDirection,
                        packet.posX,
                        packet.posY,
                        packet.posZ,
                        packet.dirX,
                        packet.dirZ,
                        packet.speed,
                        packet.scale,
                        packet.spread)));

        context.setPacketHandled(true);
    }

    public static void send(ServerLevel level, Vec3 position, double speed, double scale, double size) {
        // Without a direction, the flag is false and Vec3.f_82478_ fills dirX and dirZ; the size
        // argument becomes the spread field.
        EffectPacket packet =
                new EffectPacket(
                        false,
                        position,
                        Vec3.f_82478_,
                        (float) speed,
                        (float) scale,
                        (float) size);
        sendToNearby(level, packet);
    }

    public static void sendWithDirection(ServerLevel level, Vec3 position, Vec3 direction, double speed, double scale, double size) {
        // Y is zeroed before normalizing with m_82541_ so the direction lies flat, and (3, 5, 4)
        // becomes (0.6, 0, 0.8).
        Vec3 horizontalDir = new Vec3(direction.f_82479_, 0.0, direction.f_82481_);
        Vec3 normalized = horizontalDir.m_82541_();

        EffectPacket packet =
                new EffectPacket(
                        true,
                        position,
                        normalized,
                        (float) speed,
                        (float) scale,
                        (float) size);
        sendToNearby(level, packet);
    }

    private static void sendToNearby(ServerLevel level, EffectPacket packet) {
        // Players within 96 blocks of the packet's own position, in the level's m_46472_
        // dimension, receive it.
        PacketDistributor.PacketTarget target =
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        packet.posX,
                        packet.posY,
                        packet.posZ,
                        96.0,
                        level.m_46472_()));
        VoidCenturyMod.PACKET_HANDLER.send(target, packet);
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(EffectPacket.class, EffectPacket::encode, EffectPacket::new, EffectPacket::handle);
    }
}
