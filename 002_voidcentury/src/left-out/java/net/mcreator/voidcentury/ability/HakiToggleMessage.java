/*
 * Carries a client request to toggle one haki ability as an integer id. On the server the queued
 * handler resolves the sender and looks up the id in HakiPageRegistry. If checkRestriction returns
 * a message it is shown in red, and otherwise activateHaki dispatches to that ability's toggle.
 * register binds encode, the buffer constructor and handle to the mod channel.
 */
package net.mcreator.voidcentury.ability;

import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.AutoDodge;
import net.mcreator.voidcentury.feature.haki.FullBodyHaki;
import net.mcreator.voidcentury.feature.haki.FutureSight;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class HakiToggleMessage {
	/**
	 * Looked up with HakiPageRegistry.byId; handle ignores ids that have no entry.
	 */
	private final int hakiType;

	public HakiToggleMessage(int hakiType) {
		this.hakiType = hakiType;
	}

	/**
	 * Must read with the same FriendlyByteBuf type that encode writes.
	 */
	public HakiToggleMessage(FriendlyByteBuf buffer) {
		this.hakiType = buffer.m_130242_();
	}

	public static void encode(HakiToggleMessage message, FriendlyByteBuf buffer) {
		buffer.m_130130_(message.hakiType);
	}

	public static void handle(HakiToggleMessage message, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			// No sender means there is no player to act for, so the request is dropped.
			if(player == null)
				return;
			Optional<HakiPageRegistry.Entry> pageOpt = HakiPageRegistry.byId(message.hakiType);
			if(pageOpt.isEmpty())
				return;
			HakiPageRegistry.Entry page = pageOpt.get();
			Optional<Component> restriction = page.checkRestriction(player);
			if(restriction.isPresent()) {
				player.m_5661_(restriction.get().m_6881_().m_130940_(ChatFormatting.RED), true);
				return;
			}
			activateHaki(player, page);
		});
		// Marked handled right away, before the queued work runs.
		context.setPacketHandled(true);
	}

	/**
	 * Entries are compared by identity, so only the registry constants match, and any other entry
	 * does nothing; callers of this public method skip the restriction check.
	 */
	public static void activateHaki(ServerPlayer player, HakiPageRegistry.Entry type) {
		if(type == HakiPageRegistry.ARMAMENT)
			HakiType.ARMAMENT.toggle(player);
		else if(type == HakiPageRegistry.OBSERVATION)
			HakiType.OBSERVATION.toggle(player);
		else if(type == HakiPageRegistry.INFUSION)
			HaoshokuInfusion.toggleInfusion(player);
		else if(type == HakiPageRegistry.RYUO)
			RyuoHaki.tick(player);
		else if(type == HakiPageRegistry.HARDENING)
			FullBodyHaki.toggleHardening(player);
		else if(type == HakiPageRegistry.AUTO_DODGE)
			AutoDodge.toggleAutoDodge(player);
		else if(type == HakiPageRegistry.FUTURE_SIGHT)
			FutureSight.activateFutureSight(player);
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(HakiToggleMessage.class, HakiToggleMessage::encode, HakiToggleMessage::new, HakiToggleMessage::handle);
	}
}
