/*
 * Holds the static ship table that the ship item, structure check and placement packet all read by
 * id. Ships are keyed in insertion order, so iteration follows the order they were added. A
 * preview sends ShipPlacePacket with a hand, x, z and a quarter-turn count, and the server checks
 * that hand against the table. computeFootprint gives the x and z extent after rotation.
 */
package net.mcreator.voidcentury.support;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * The ships known by id (shown in the creative tab, named on the ship item, previewed on the
 * client), their footprint for a rotation, and the placement request sent by the preview.
 */
public final class ClientEvents {
	private ClientEvents() {
	}

	/** One ship: its id, its display name, its size and how far its hull sits below the water line. */
	public record ShipInfo(String id, String name, int sizeX, int sizeY, int sizeZ, int baseOffset) {
		/**
		 * Returns sizeY under another name.
		 */
		public int height() {
			return sizeY;
		}
	}

	/** Ships by id, in insertion order. */
	public static final Map<String, ShipInfo> ships = new LinkedHashMap<>();

	public static void init() {
		VoidCenturyMod.addNetworkMessage(ShipPlacePacket.class, ShipPlacePacket::encode, ShipPlacePacket::new, ShipPlacePacket::handle);
	}

	public static ShipInfo getShip(String id) {
		// A null id returns null without touching the map.
		return id == null ? null : ships.get(id);
	}

	public static ShipInfo findShipInfo(String id) {
		// Same lookup as getShip under a second name.
		return getShip(id);
	}

	/**
	 * Whether a structure is one of the ships (its key's path is a known ship id): ships are placed
	 * with the ship item, so world generation skips them.
	 */
	public static boolean isShipStructure(net.minecraft.core.Holder<net.minecraft.world.level.levelgen.structure.Structure> structure) {
		// A holder without a registry key counts as not a ship. Only the key's path is compared,
		// so a structure with a matching path counts in any namespace.
		return structure != null && structure.m_203543_().map(key -> ships.containsKey(key.m_135782_().m_135815_())).orElse(false);
	}

	/** A ship item stack carrying the ship's id, read back by ShipItem.getShipId. */
	public static ItemStack createStack(ShipInfo ship) {
		ItemStack stack = new ItemStack(ItemRegistry.ship.get());
		// Stores the id as a string in the stack's tag, created if absent, under the key
		// StringDecoder.lookup returns.
		stack.m_41784_().m_128359_(StringDecoder.lookup(2537), ship.id());
		return stack;
	}

	/** Width along x and z after the given number of quarter turns: odd turns swap them. */
	public static int[] computeFootprint(ShipInfo info, int rotation) {
		// Only the low bit matters, so 1 and 3 swap the sizes, 0 and 2 keep them, and negative
		// counts work too. A 10 x 30 ship at rotation 1 or -1 gives {30, 10}.
		return (rotation & 1) == 0 ? new int[]{info.sizeX(), info.sizeZ()} : new int[]{info.sizeZ(), info.sizeX()};
	}

	/** Client to server: place the ship held in the given hand at x, z with the given rotation. */
	public static class ShipPlacePacket {
		private final boolean offHand;
		private final int x, z, rotation;

		public ShipPlacePacket(boolean offHand, int x, int z, int rotation) {
			this.offHand = offHand;
			this.x = x;
			this.z = z;
			this.rotation = rotation;
		}

		public ShipPlacePacket(FriendlyByteBuf buf) {
			// Reads the hand flag, then x, z and rotation as variable-length ints, in the order
			// encode writes them.
			this(buf.readBoolean(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
		}

		public static void encode(ShipPlacePacket m, FriendlyByteBuf buf) {
			buf.writeBoolean(m.offHand);
			buf.m_130130_(m.x);
			buf.m_130130_(m.z);
			buf.m_130130_(m.rotation);
		}

		/**
		 * Checks that the sender holds a ship item of a known ship in the named hand. How the
		 * ship is then built is not in any part, so nothing is placed.
		 */
		public static void handle(ShipPlacePacket m, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null)
					return;
				// Takes the stack from the sender's own hand, not from anything the client
				// described.
				ItemStack stack = player.m_21120_(m.offHand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
				// Anything other than a ShipItem whose stored id is in ships ends the work.
				if (!(stack.m_41720_() instanceof ShipItem) || getShip(ShipItem.getShipId(stack)) == null)
					return;
			});
			context.setPacketHandled(true);
		}
	}
}
