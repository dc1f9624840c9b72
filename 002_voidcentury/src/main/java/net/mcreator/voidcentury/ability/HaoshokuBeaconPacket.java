/*
 * Sends a Haoshoku beacon from the server to clients near a point. broadcast builds the packet and
 * targets players within 512 blocks in the level's dimension. Each receiving client runs
 * HaoshokuBeacons.spawn with the same position, scale, text and count.
 */
package net.mcreator.voidcentury.ability;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HaoshokuBeacons;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server -> client request to spawn a world-space Haoshoku beacon at a position.
 * Sent to players within RANGE of that position.
 */
public class HaoshokuBeaconPacket {
	private static final double RANGE = 512.0D;

	private final double posX;
	private final double posY;
	private final double posZ;
	private final float scale;
	private final String text;
	private final int count;

	public HaoshokuBeaconPacket(double posX, double posY, double posZ, float scale, String text, int count) {
		this.posX = posX;
		this.posY = posY;
		this.posZ = posZ;
		this.scale = scale;
		// A null text becomes the empty string here, so write always has a string to encode.
		this.text = text == null ? "" : text;
		this.count = count;
	}

	/**
	 * Reads the fields in the order write puts them out: x, y, z, scale, a text of at most 64
	 * characters, then count.
	 */
	public HaoshokuBeaconPacket(FriendlyByteBuf buf) {
		this.posX = buf.readDouble();
		this.posY = buf.readDouble();
		this.posZ = buf.readDouble();
		this.scale = buf.readFloat();
		this.text = buf.m_130136_(64);
		this.count = buf.m_130242_();
	}

	public static void write(HaoshokuBeaconPacket msg, FriendlyByteBuf buf) {
		buf.writeDouble(msg.posX);
		buf.writeDouble(msg.posY);
		buf.writeDouble(msg.posZ);
		buf.writeFloat(msg.scale);
		buf.m_130072_(msg.text, 64);
		buf.m_130130_(msg.count);
	}

	public static void handle(HaoshokuBeaconPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> {
			// DistExecutor runs the spawn only on a client, so a dedicated server does nothing
			// with this packet.
			DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> HaoshokuBeacons.spawn(msg.posX, msg.posY, msg.posZ, msg.scale, msg.text, msg.count));
		});
		context.setPacketHandled(true);
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(HaoshokuBeaconPacket.class,
				HaoshokuBeaconPacket::write,
				HaoshokuBeaconPacket::new,
				HaoshokuBeaconPacket::handle);
	}

	/** Broadcast a beacon spawn to all clients near (x,y,z). Skipped when count <= 0. */
	public static void broadcast(Level level, double x, double y, double z, float scale, String text, int count) {
		// Returns without sending when there is no level, when called on the client side, or when
		// count is zero or negative; for example, a count of 0 sends nothing.
		if (level == null || level.m_5776_() || count <= 0) return;
		PacketDistributor.TargetPoint point = new PacketDistributor.TargetPoint(x, y, z, RANGE, level.m_46472_());
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.NEAR.with(() -> point),
				new HaoshokuBeaconPacket(x, y, z, scale, text, count));
	}
}
