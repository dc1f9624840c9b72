/*
 * Sends one integer skill id to the server; handle looks it up in SkillRegistry and, if the sender
 * passes that entry's condition, applies its action and confirms the choice to them.
 */
package net.mcreator.voidcentury.client;

import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> server skill choice. The entry's condition is checked again on the
 * server before its action is applied.
 */
public class SkillSelectPacket {

	private final int skillId;

	public SkillSelectPacket(int skillId) {
		this.skillId = skillId;
	}

	public SkillSelectPacket(FriendlyByteBuf buf) {
		// Reads the id as a var-int, the same form encode writes, so the two must change together
		// or the id would be misread.
		this.skillId = buf.m_130242_();
	}

	public static void encode(SkillSelectPacket message, FriendlyByteBuf buf) {
		buf.m_130130_(message.skillId);
	}

	public static void handle(SkillSelectPacket message, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			if (player == null) {
				return;
			}

			Optional<SkillRegistry.Entry> entry = SkillRegistry.find(message.skillId);
			// An unknown id or a failed condition ends the handler silently: nothing is applied
			// and no message is sent.
			if (entry.isEmpty() || !entry.get().getCondition().test(player)) {
				return;
			}
			entry.get().getAction().accept(player);
			// The true argument shows the message above the hotbar rather than in chat.
			player.m_5661_(Component.m_237110_("gui.voidcentury.skills.chosen",
					entry.get().getName()).m_130940_(ChatFormatting.GOLD), true);
		});
		context.setPacketHandled(true);
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(SkillSelectPacket.class, SkillSelectPacket::encode,
				SkillSelectPacket::new, SkillSelectPacket::handle);
	}
}
