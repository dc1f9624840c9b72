/*
 * Starts a Gear5 fade for one entity. sendFade sends the player's entity id to every client
 * tracking that player and to the player, then plays a sound at the player's position. On the
 * client, handle queues Gear5Fade.markPending with that id, and register binds the codec and
 * handler to the mod channel.
 */
package net.mcreator.voidcentury.ability;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.Gear5Fade;
import net.mcreator.voidcentury.support.ModSounds;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class Gear5FadePacket {
	/**
	 * Numeric entity id rather than a UUID, matched against entities on the client.
	 */
	private final int entityId;

	public Gear5FadePacket(int entityId) {
		this.entityId = entityId;
	}

	public Gear5FadePacket(FriendlyByteBuf buffer) {
		this.entityId = buffer.m_130242_();
	}

	public static void encode(Gear5FadePacket msg, FriendlyByteBuf buffer) {
		buffer.m_130130_(msg.entityId);
	}

	/**
	 * Only the client runs the markPending call, through DistExecutor.
	 */
	public static void handle(Gear5FadePacket msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
				Gear5Fade.markPending(msg.entityId);
			});
		});
		ctx.get().setPacketHandled(true);
	}

	public static void sendFade(ServerPlayer player) {
		// The recipients are the watchers plus the player, and the sound uses a null player at
		// volume 2.0 so everyone nearby hears it.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new Gear5FadePacket(player.m_19879_()));
		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.sound3012.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(Gear5FadePacket.class, Gear5FadePacket::encode, Gear5FadePacket::new, Gear5FadePacket::handle);
	}
}
