/*
 * An empty packet whose handler queues a call to AbilityHelper.executeChangeCursed for the sending
 * player in that player's level.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S packet to trigger executeChangeCursed on the server.
 */
public class SyncPacket
{

	public SyncPacket()
	{
	}

	/**
	 * Reads nothing, matching encode, which writes nothing.
	 */
	public SyncPacket( FriendlyByteBuf buffer )
	{
	}

	public static void encode( SyncPacket message, FriendlyByteBuf buffer )
	{
	}

	public static void handle( SyncPacket message, Supplier<NetworkEvent.Context> supplier )
	{
		final var context = supplier.get();
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			// With no sender, the queued work does nothing.
			if (player == null) return;

			AbilityHelper.executeChangeCursed(player.m_9236_(), player);
		});
		// The packet is marked handled at once, before the queued work runs.
		context.setPacketHandled( true );
	}

	public static void register() {
		  VoidCenturyMod.addNetworkMessage( SyncPacket.class, SyncPacket::encode, SyncPacket::new, SyncPacket::handle );
	 }

}
