/*
 * Carries the command menu of a DormantGiantEntity between server and client over three packets.
 * interact sends OpenPacket to one player with the giant's entity number, behavior, movement and
 * rope flag, and the client opens EmethScreen. The screen answers with SetEmethPacket or
 * TakeRopePacket. Both server handlers work on the server thread and act only through commandedBy,
 * which looks the giant up again by number and drops the request unless it is awake and owned by
 * the sender. register must run before any of the three is sent.
 */
package net.mcreator.voidcentury.ability;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * The Emeth command menu: a sneak-click by its master opens {@link EmethScreen} on the master's
 * client with the giant's current behavior, movement and rope; the screen sends back the chosen
 * command or takes the rope. The server only obeys the giant's master while it is awake.
 */
public final class AllyInteraction {
	private AllyInteraction() {
	}

	/** Opens the command menu of {@code giant} for {@code player}, its master. */
	public static void interact(ServerPlayer player, DormantGiantEntity giant) {
		// No ownership check is made here; the server-side handlers repeat it for every command
		// that comes back.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new OpenPacket(giant.m_19879_(),
				giant.getBehavior(), giant.getMovement(), giant.hasRope()));
	}

	/** The awake giant with that id in the sender's level, if the sender is its master; else null. */
	private static DormantGiantEntity commandedBy(ServerPlayer player, int emethId) {
		// Entity numbers belong to a level, so the lookup uses the level the sender is in now.
		Entity entity = player.m_9236_().m_6815_(emethId);
		// Null for a missing entity, one that is not a giant, a dormant giant or another player's
		// giant; both callers then do nothing.
		return entity instanceof DormantGiantEntity giant && !giant.isDormant() && giant.isOwner(player) ? giant : null;
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(OpenPacket.class, OpenPacket::encode, OpenPacket::new, OpenPacket::handle);
		VoidCenturyMod.addNetworkMessage(SetEmethPacket.class, SetEmethPacket::encode, SetEmethPacket::new, SetEmethPacket::handle);
		VoidCenturyMod.addNetworkMessage(TakeRopePacket.class, TakeRopePacket::encode, TakeRopePacket::new, TakeRopePacket::handle);
	}

	/** Server to client: open the command menu with the giant's current settings. */
	public static class OpenPacket {
		private final int emethId;
		private final DormantGiantEntity.Behavior behavior;
		private final DormantGiantEntity.Movement movement;
		private final boolean hasRope;

		public OpenPacket(int emethId, DormantGiantEntity.Behavior behavior, DormantGiantEntity.Movement movement, boolean hasRope) {
			this.emethId = emethId;
			this.behavior = behavior;
			this.movement = movement;
			this.hasRope = hasRope;
		}

		public OpenPacket(FriendlyByteBuf buf) {
			// Reads in the order encode writes: the entity number, the two enum values, then the
			// rope flag.
			this(buf.m_130242_(), buf.m_130066_(DormantGiantEntity.Behavior.class), buf.m_130066_(DormantGiantEntity.Movement.class),
					buf.readBoolean());
		}

		public static void encode(OpenPacket pkt, FriendlyByteBuf buf) {
			buf.m_130130_(pkt.emethId);
			buf.m_130068_(pkt.behavior);
			buf.m_130068_(pkt.movement);
			buf.writeBoolean(pkt.hasRope);
		}

		public static void handle(OpenPacket pkt, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// EmethScreen is client-only, so it is reached only through DistExecutor on a client.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> EmethScreen.open(pkt.emethId, pkt.behavior, pkt.movement, pkt.hasRope)));
			context.setPacketHandled(true);
		}
	}

	/** Client to server: the behavior and movement chosen for the giant. */
	public static class SetEmethPacket {
		private final int emethId;
		private final DormantGiantEntity.Behavior behavior;
		private final DormantGiantEntity.Movement movement;

		public SetEmethPacket(int emethId, DormantGiantEntity.Behavior behavior, DormantGiantEntity.Movement movement) {
			this.emethId = emethId;
			this.behavior = behavior;
			this.movement = movement;
		}

		public SetEmethPacket(FriendlyByteBuf buf) {
			this(buf.m_130242_(), buf.m_130066_(DormantGiantEntity.Behavior.class), buf.m_130066_(DormantGiantEntity.Movement.class));
		}

		public static void encode(SetEmethPacket pkt, FriendlyByteBuf buf) {
			buf.m_130130_(pkt.emethId);
			buf.m_130068_(pkt.behavior);
			buf.m_130068_(pkt.movement);
		}

		public static void handle(SetEmethPacket pkt, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				// Null for a packet that did not arrive from a player, which is then ignored.
				ServerPlayer player = context.getSender();
				DormantGiantEntity giant = player == null ? null : commandedBy(player, pkt.emethId);
				// A stale number, a dormant giant or lost ownership drops the command without any
				// reply.
				if (giant != null)
					giant.setCommand(pkt.behavior, pkt.movement);
			});
			context.setPacketHandled(true);
		}
	}

	/** Client to server: the master takes the giant's one rope. */
	public static class TakeRopePacket {
		private final int emethId;

		public TakeRopePacket(int emethId) {
			this.emethId = emethId;
		}

		public TakeRopePacket(FriendlyByteBuf buf) {
			this(buf.m_130242_());
		}

		public static void encode(TakeRopePacket pkt, FriendlyByteBuf buf) {
			buf.m_130130_(pkt.emethId);
		}

		public static void handle(TakeRopePacket pkt, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				DormantGiantEntity giant = player == null ? null : commandedBy(player, pkt.emethId);
				// The checked sender is the one passed on as taking the rope.
				if (giant != null)
					giant.giveRope(player);
			});
			context.setPacketHandled(true);
		}
	}
}
