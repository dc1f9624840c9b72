/*
 * Clears clash cooldowns and also carries the wanted-poster pick message. A death clears that
 * entity's Haoshoku and physical clash cooldowns, reset does the same for every online player, and
 * both go through clear. The pick message travels from EntityGridScreen to the server, which
 * builds the poster from its own data and gives it to the sender.
 */
package net.mcreator.voidcentury.support;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.clash.PhysicalClash;
import net.mcreator.voidcentury.feature.haki.HaoshokuClash;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Clash state that does not outlive its holder: an entity that dies leaves no clash cooldown
 * behind, and the reset command clears the clash cooldowns of everyone on the server.
 */
public final class ClashReset {
	private ClashReset() {
	}

	/** Registers the grid pick message; the death listener is attached in the mod constructor. */
	public static void init() {
		VoidCenturyMod.addNetworkMessage(SelectEntityPacket.class, SelectEntityPacket::encode, SelectEntityPacket::new,
				SelectEntityPacket::handle);
	}

	/** One cell of support.EntityGridScreen: an entity type's id and its reward. */
	public record EntityEntry(String entityId, long price) {
	}

	/** The cell picked in EntityGridScreen: the server hands the player that type's wanted poster (DepthUtil). */
	public static class SelectEntityPacket {
		private final EntityEntry entry;

		public SelectEntityPacket(EntityEntry entry) {
			this.entry = entry;
		}

		public SelectEntityPacket(FriendlyByteBuf buf) {
			// Reads the id (at most 32767 chars) and then the price, the order encode writes them.
			// Changing one side alone breaks the message.
			this(new EntityEntry(buf.m_130136_(32767), buf.readLong()));
		}

		public static void encode(SelectEntityPacket msg, FriendlyByteBuf buf) {
			buf.writeUtf(msg.entry.entityId());
			buf.writeLong(msg.entry.price());
		}

		public static void handle(SelectEntityPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// The work is queued to run on the server thread, because it touches the player's
			// inventory.
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				ResourceLocation id = ResourceLocation.m_135820_(msg.entry.entityId());
				// A missing sender or a null id ends the work without a poster.
				if (player == null || id == null)
					return;
				// The reward is the server's own (the type's health), not the one the client sent.
				ItemStack poster = DepthUtil.wantedPoster(player.m_9236_(), ForgeRegistries.ENTITY_TYPES.getValue(id));
				// An empty stack gives nothing. Otherwise the poster goes into the inventory, and
				// if it does not fit it is dropped at the player.
				if (!poster.m_41619_() && !player.m_150109_().m_36054_(poster))
					player.m_36176_(poster, false);
			});
			// Marked handled at once; the queued work runs later.
			context.setPacketHandled(true);
		}
	}

	/** Attached with addListener in the mod constructor. */
	public static void onEvent(LivingDeathEvent event) {
		// Any living entity, player or not, loses its cooldowns when it dies.
		clear(event.getEntity());
	}

	/** Server-wide part of the reset command: every online player's clash cooldowns. */
	public static void reset(MinecraftServer server) {
		// Covers only the players on the player list at the time of the call.
		for (ServerPlayer player : server.m_6846_().m_11314_())
			clear(player);
	}

	private static void clear(LivingEntity entity) {
		// Null is ignored, so callers can pass what they get without checking.
		if (entity == null)
			return;
		HaoshokuClash.clearCooldown(entity);
		PhysicalClash.clearCooldown(entity);
	}
}
