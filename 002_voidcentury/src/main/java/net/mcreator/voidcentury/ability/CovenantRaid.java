/*
 * Defines the two covenant raid messages and registers both through register(). The server sends
 * OpenCovenantScreenPacket to a single player, and the client opens GodOrdersScreen when it
 * arrives. The client sends SummonAllyPacket with one CovenantSummon choice. The server checks the
 * sender's advancement, maps the choice to an AllyCall.Kind, and shows that player the message
 * AllyCall.summon returns.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.shichibukai.AllyCall;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Covenant raid messages. {@link OpenCovenantScreenPacket} opens
 * {@link GodOrdersScreen} on the client; {@link SummonAllyPacket} calls
 * the chosen ally through {@link AllyCall#summon}, but only for players
 * with the {@link #RAID_ADVANCEMENT} advancement.
 */
public final class CovenantRaid {

	/** Advancement required to summon allies. */
	public static final String RAID_ADVANCEMENT = "voidcentury:raid/covenant_1";

	/** Ally choices sent in {@link SummonAllyPacket}. */
	public enum CovenantSummon { SUMMON_HOLY_KNIGHTS, SUMMON_GOROSEI }

	private CovenantRaid() {}

	public static boolean hasCovenantAccess(ServerPlayer player) {
		// Access is granted only by holding the raid advancement.
		return PlayerSkillHelper.hasAdvancement(player, RAID_ADVANCEMENT);
	}

	public static void sendOpenPacket(ServerPlayer player) {
		// Sent only to this player, not to anyone tracking them.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new OpenCovenantScreenPacket());
	}

	/** Server → client: open GodOrdersScreen. Empty payload. */
	public static class OpenCovenantScreenPacket {
		public OpenCovenantScreenPacket() {}
		/**
		 * The payload is empty, so there is nothing to read. write likewise writes nothing.
		 */
		public OpenCovenantScreenPacket(FriendlyByteBuf buffer) {}

		public static void write(OpenCovenantScreenPacket msg, FriendlyByteBuf buffer) {}

		public static void handle(OpenCovenantScreenPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> GodOrdersScreen.open()));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(OpenCovenantScreenPacket.class, OpenCovenantScreenPacket::write, OpenCovenantScreenPacket::new, OpenCovenantScreenPacket::handle);
		}
	}

	/** Client → server: call the chosen ally. Access is checked
	 * server-side before summoning. */
	public static class SummonAllyPacket {
		private final CovenantSummon summon;

		public SummonAllyPacket(CovenantSummon summon) {
			this.summon = summon;
		}

		public SummonAllyPacket(FriendlyByteBuf buffer) {
			// The enum travels as its ordinal, so reordering CovenantSummon changes which ally a
			// given packet names.
			this.summon = buffer.m_130066_(CovenantSummon.class);
		}

		public static void write(SummonAllyPacket msg, FriendlyByteBuf buffer) {
			buffer.m_130068_(msg.summon);
		}

		public static void handle(SummonAllyPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				// There is no sender when the packet is not coming from a player connection, so
				// the packet is ignored.
				if (player == null) return;
				if (!hasCovenantAccess(player)) {
					// Refused players get a red translated message in chat, not on the action bar,
					// and no ally is summoned.
					player.m_5661_(Component.m_237115_("voidcentury.audience.refused").m_130940_(ChatFormatting.RED), false);
					return;
				}
				// Every value other than SUMMON_GOROSEI maps to HOLY_KNIGHTS.
				AllyCall.Kind ally = msg.summon == CovenantSummon.SUMMON_GOROSEI ? AllyCall.Kind.GOROSEI : AllyCall.Kind.HOLY_KNIGHTS;
				// Whatever message AllyCall.summon returns is shown to the player, whether the
				// summon worked or not.
				player.m_5661_(AllyCall.summon(player, ally), false);
			});
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(SummonAllyPacket.class, SummonAllyPacket::write, SummonAllyPacket::new, SummonAllyPacket::handle);
		}
	}

	public static void register() {
		OpenCovenantScreenPacket.register();
		SummonAllyPacket.register();
	}
}
