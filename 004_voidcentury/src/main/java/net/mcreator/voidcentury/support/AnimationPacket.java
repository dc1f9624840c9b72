/*
 * Carries an entity id and an animation name from the server to clients. send builds the packet,
 * encode and the buffer constructor move it across the wire, and handle plays it on the client.
 * register must run before send so that VoidCenturyMod's handler knows the message type.
 */
package net.mcreator.voidcentury.support;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class AnimationPacket {
	/**
	 * Holds the entity id given to the first constructor, despite its name.
	 */
	private final int layerId;
	private final String animationName;

	public AnimationPacket(int entityId, String animationName) {
		this.layerId = entityId;
		this.animationName = animationName;
	}

	public AnimationPacket(FriendlyByteBuf buffer) {
		this.layerId = buffer.m_130242_();
		// Reads the fields in the same order encode writes them, with the same 64 limit on the
		// name.
		this.animationName = buffer.m_130136_(64);
	}

	public static void encode(AnimationPacket message, FriendlyByteBuf buffer) {
		buffer.m_130130_(message.layerId);
		buffer.m_130072_(message.animationName, 64);
	}

	public static void handle(AnimationPacket message, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The work is queued instead of being run in the network callback, and it runs only on a
		// client.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> PlayerAnimations.playAnimation(message.layerId, message.animationName)));
		context.setPacketHandled(true);
	}

	// Server -> tracking clients and the entity itself: mirror an entity's animation.
	static void send(LivingEntity entity, String animationName) {
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
				new AnimationPacket(entity.m_19879_(), animationName));
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(AnimationPacket.class, AnimationPacket::encode, AnimationPacket::new, AnimationPacket::handle);
	}
}
