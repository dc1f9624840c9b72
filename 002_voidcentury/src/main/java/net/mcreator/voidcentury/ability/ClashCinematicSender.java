/*
 * Broadcasts a two-fighter clash cinematic from the server to clients near the clash point, where
 * each client starts HaoshokuClashCinematic with the same data. broadcastClash passes a 70-tick
 * duration without slow motion to broadcastClashWithDuration. That method builds a
 * ClashCinematicPacket from both entities' ids and names, the two levels, the outcome and the
 * center. It sends the packet to players within 96 blocks of the center in the first entity's
 * dimension. The message type is registered with the mod's channel through registerPackets, which
 * calls the nested packet's register.
 */
package net.mcreator.voidcentury.ability;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class ClashCinematicSender {
	private static final double RANGE = 96.0D;
	private static final int MAX_NAME_LENGTH = 40;
	public static final int DEFAULT_DURATION = 70;

	public enum ClashOutcome { A_WON, B_WON, EVEN, UNDECIDED }

	private ClashCinematicSender() {}

	public static void broadcastClash(LivingEntity a, LivingEntity b, Vec3 center, int levelA, int levelB, ClashOutcome outcome) {
		broadcastClashWithDuration(a, b, center, levelA, levelB, outcome, DEFAULT_DURATION, false);
	}

	public static void broadcastClashWithDuration(LivingEntity a, LivingEntity b, Vec3 center, int levelA, int levelB,
							  ClashOutcome outcome, int durationTicks, boolean slowMotion) {
		// Only the server side sends; when the first entity's level is not a ServerLevel, nothing
		// is sent. The second entity's level is not checked, and the packet targets the first
		// entity's dimension.
		if (!(a.m_9236_() instanceof ServerLevel level)) return;
		ClashCinematicPacket packet = new ClashCinematicPacket(a.m_19879_(), b.m_19879_(), nameOf(a), nameOf(b),
				levelA, levelB, outcome, center, durationTicks, slowMotion);
		VoidCenturyMod.PACKET_HANDLER.send(
				PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(center.f_82479_, center.f_82480_, center.f_82481_, RANGE, level.m_46472_())),
				packet);
	}

	/**
	 * Cuts a display name to its first 40 characters so it fits the 40-character limit the packet
	 * writes and reads names with; for example, a 45-character name keeps characters 0 to 39.
	 */
	private static String nameOf(LivingEntity entity) {
		String name = entity.m_7755_().getString();
		return name.length() <= MAX_NAME_LENGTH ? name : name.substring(0, MAX_NAME_LENGTH);
	}

	public static class ClashCinematicPacket {
		private final int firstEntityId;
		private final int secondEntityId;
		private final String firstName;
		private final String secondName;
		private final int firstLevel;
		private final int secondLevel;
		private final ClashOutcome outcome;
		private final Vec3 position;
		private final int duration;
		private final boolean slowMotion;

		public ClashCinematicPacket(int firstEntityId, int secondEntityId, String firstName, String secondName,
						int firstLevel, int secondLevel, ClashOutcome outcome, Vec3 position, int duration, boolean slowMotion) {
			this.slowMotion = slowMotion;
			this.firstEntityId = firstEntityId;
			this.secondEntityId = secondEntityId;
			this.firstName = firstName;
			this.secondName = secondName;
			this.firstLevel = firstLevel;
			this.secondLevel = secondLevel;
			this.outcome = outcome;
			this.position = position;
			this.duration = duration;
		}

		/**
		 * Reads the fields in exactly the order write puts them out: two ids, two names, two
		 * levels, the outcome, x, y, z, the duration and the slow-motion flag. A change to either
		 * side has to be mirrored in the other.
		 */
		public ClashCinematicPacket(FriendlyByteBuf buf) {
			this.firstEntityId = buf.m_130242_();
			this.secondEntityId = buf.m_130242_();
			this.firstName = buf.m_130136_(MAX_NAME_LENGTH);
			this.secondName = buf.m_130136_(MAX_NAME_LENGTH);
			this.firstLevel = buf.m_130242_();
			this.secondLevel = buf.m_130242_();
			this.outcome = buf.m_130066_(ClashOutcome.class);
			this.position = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
			this.duration = buf.m_130242_();
			this.slowMotion = buf.readBoolean();
		}

		public static void write(ClashCinematicPacket packet, FriendlyByteBuf buf) {
			buf.m_130130_(packet.firstEntityId);
			buf.m_130130_(packet.secondEntityId);
			buf.m_130072_(packet.firstName, MAX_NAME_LENGTH);
			buf.m_130072_(packet.secondName, MAX_NAME_LENGTH);
			buf.m_130130_(packet.firstLevel);
			buf.m_130130_(packet.secondLevel);
			buf.m_130068_(packet.outcome);
			buf.writeDouble(packet.position.f_82479_);
			buf.writeDouble(packet.position.f_82480_);
			buf.writeDouble(packet.position.f_82481_);
			buf.m_130130_(packet.duration);
			buf.writeBoolean(packet.slowMotion);
		}

		public static void handle(ClashCinematicPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
			NetworkEvent.Context ctx = ctxSupplier.get();
			// The client-only start call is wrapped in DistExecutor, so a dedicated server that
			// receives this packet does nothing and does not load the client cinematic code.
			ctx.enqueueWork(() ->
					DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
							HaoshokuClashCinematic.start(packet.firstEntityId, packet.secondEntityId,
									packet.firstName, packet.secondName,
									packet.firstLevel, packet.secondLevel,
									packet.outcome, packet.position, packet.duration, packet.slowMotion)));
			ctx.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(ClashCinematicPacket.class,
					ClashCinematicPacket::write,
					ClashCinematicPacket::new,
					ClashCinematicPacket::handle);
		}
	}

	public static void registerPackets() {
		ClashCinematicPacket.register();
	}
}
