/*
 * Carries an entity network id and a text over the mod's channel. The server sends it with
 * sendToTracking, and the client passes both values to EntityAnimationClient.playAnimation on its
 * main thread.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// Sends an entity id and a short text to the entity and every client tracking it.
public class DodgeStatePacket {
	private final int entityId;
	private final String text;

	public DodgeStatePacket(int entityId, String text) {
		this.entityId = entityId;
		this.text = text;
	}

	public DodgeStatePacket(FriendlyByteBuf buf) {
		this.entityId = buf.m_130242_();
		// Reads the fields in the order encode writes them: a var-int, then text capped at 64
		// characters. Both sides must keep the same order and limit.
		this.text = buf.m_130136_(64);
	}

	public static void encode(DodgeStatePacket pkt, FriendlyByteBuf buf) {
		buf.m_130130_(pkt.entityId);
		buf.m_130072_(pkt.text, 64);
	}

	public static void handle(DodgeStatePacket pkt, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// enqueueWork moves the call onto the main game thread, and DistExecutor keeps the
		// client-only call from running on a dedicated server.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
				EntityAnimationClient.playAnimation(pkt.entityId, pkt.text)));
		context.setPacketHandled(true);
	}

	public static void sendToTracking(LivingEntity entity, String text) {
		VoidCenturyMod.PACKET_HANDLER.send(
				PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
				new DodgeStatePacket(entity.m_19879_(), text));
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(
				DodgeStatePacket.class,
				DodgeStatePacket::encode,
				DodgeStatePacket::new,
				DodgeStatePacket::handle);
	}
}
