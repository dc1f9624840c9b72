/*
 * Lists two fixed outfits with their icon items and every registered item for a search view, and
 * carries a pick from client to server. SelectPacket's handler stores the picked outfit name or
 * item id in the machine entity's persistent data under OUTFIT_KEY, and getOutfit reads it back.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Written from its caller MachineOutfitScreen: the outfits a machine offers, every registered item for its
 * search mode, and the pick (the machine's entity id and the outfit name or item id), client to server. No file
 * lists the outfits, so they are the two outfits the built code dresses with (PlayerSkillHelper's Charlos outfit and
 * marine uniform), shown by their chest or head piece. The machine that uses the pick (001 CaptiveEntity) is not
 * built, so the server keeps the pick on the machine entity.
 */
public final class MachineOutfits {
	/**
	 * Shared by the writer in SelectPacket.handle and the reader getOutfit.
	 */
	public static final String OUTFIT_KEY = "voidcentury_outfit";
	/**
	 * Built with List.of, so it cannot change at run time; a new outfit needs an entry here with a
	 * name and an icon supplier.
	 */
	public static final List<Outfit> OUTFITS = List.of(
			new Outfit("charlos", MinepieceModItems.CLOTHES_CHARLOS_CHESTPLATE),
			new Outfit("marine", MinepieceModItems.UNIFORM_MARINE_1_HELMET));

	private MachineOutfits() {
	}

	public record Outfit(String name, Supplier<Item> icon) {
		public String getName() {
			return name;
		}

		/**
		 * Always true: no outfit is locked.
		 */
		public boolean isUnlocked() {
			return true;
		}

		/**
		 * Resolves the icon supplier and builds a new stack on every call.
		 */
		public ItemStack getIcon() {
			return new ItemStack(icon.get());
		}
	}

	/** Every registered item, one stack each, for the search mode. */
	public static List<ItemStack> allItems() {
		// Builds a new list on every call, one stack per registry entry.
		List<ItemStack> items = new ArrayList<>();
		for (Item item : ForgeRegistries.ITEMS.getValues())
			items.add(new ItemStack(item));
		return items;
	}

	/** The outfit or item picked for the machine; empty before a pick. */
	public static String getOutfit(Entity machine) {
		// Reads the key SelectPacket.handle writes.
		return machine.getPersistentData().m_128461_(OUTFIT_KEY);
	}

	public record SelectPacket(int machineId, String id) {
		public SelectPacket(FriendlyByteBuf buf) {
			// Reads the int id, then the string bounded by the maximum length, matching encode.
			this(buf.readInt(), buf.m_130136_(FriendlyByteBuf.MAX_STRING_LENGTH));
		}

		public static void encode(SelectPacket msg, FriendlyByteBuf buf) {
			buf.writeInt(msg.machineId);
			buf.m_130072_(msg.id, FriendlyByteBuf.MAX_STRING_LENGTH);
		}

		public static void handle(SelectPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ServerPlayer player = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				// The id is looked up in the sender's level only; an unloaded or missing entity,
				// or a missing sender, drops the pick.
				Entity machine = player == null ? null : player.m_9236_().m_6815_(msg.machineId);
				if (machine != null)
					machine.getPersistentData().m_128359_(OUTFIT_KEY, msg.id);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	public static void register() {
		// Registers the select packet's encoder, decoder and handler with the mod's channel.
		VoidCenturyMod.addNetworkMessage(SelectPacket.class, SelectPacket::encode, SelectPacket::new, SelectPacket::handle);
	}
}
