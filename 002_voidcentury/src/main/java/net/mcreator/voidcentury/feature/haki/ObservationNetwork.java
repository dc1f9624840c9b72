/*
 * Defines a request and reply pair. A client sends Ask with an entity id. The server looks the id
 * up in the sender's level, checks that it is a living entity within 64 blocks, and replies only
 * to that sender with Tell, carrying the id and PlayerSkillHelper.getSovereignHakiLevel. Tell's
 * handler passes both numbers to ObservationEsp.updateWill on the client only.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.haki.ObservationEsp;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class ObservationNetwork {

	private ObservationNetwork() {
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(Ask.class, Ask::encode, Ask::new, Ask::handle);
		VoidCenturyMod.addNetworkMessage(Tell.class, Tell::encode, Tell::new, Tell::handle);
	}

	private static final double MAX_ASK = 64.0;

	public static class Ask {

		private final int entity;

		public Ask(int entity) {
			this.entity = entity;
		}

		public Ask(FriendlyByteBuf buffer) {
			this.entity = buffer.m_130242_();
		}

		public static void encode(Ask message, FriendlyByteBuf buffer) {
			buffer.m_130130_(message.entity);
		}

		public static void handle(Ask message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null)
					return;
				// An unknown id gives no entity, which fails the check below, so no reply is sent.
				Entity target = player.m_9236_().m_6815_(message.entity);
				// Only answer for living entities within MAX_ASK blocks of the asking player
				if (!(target instanceof LivingEntity living) || living.m_20280_(player) > MAX_ASK * MAX_ASK)
					return;
				// The distance check above uses squared values, so 64 blocks becomes 4096.
				VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new Tell(message.entity, PlayerSkillHelper.getSovereignHakiLevel(living)));
			});
			context.setPacketHandled(true);
		}
	}

	public static class Tell {

		private final int entity;
		private final int will;

		public Tell(int entity, int will) {
			this.entity = entity;
			this.will = will;
		}

		public Tell(FriendlyByteBuf buffer) {
			this.entity = buffer.m_130242_();
			// Read in the same order encode writes them: the entity id, then the level.
			this.will = buffer.m_130242_();
		}

		public static void encode(Tell message, FriendlyByteBuf buffer) {
			buffer.m_130130_(message.entity);
			buffer.m_130130_(message.will);
		}

		public static void handle(Tell message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// DistExecutor limits the ObservationEsp call to the client dist, so a server never
			// touches that class.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ObservationEsp.updateWill(message.entity, message.will)));
			context.setPacketHandled(true);
		}
	}
}
