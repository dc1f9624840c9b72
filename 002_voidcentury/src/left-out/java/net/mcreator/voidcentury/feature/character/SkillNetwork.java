package net.mcreator.voidcentury.feature.character;

import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * A player picking a skill, carried server-side.
 *
 * <p>Only the index crosses the wire: the server looks the choice up in its own
 * list, checks whether the player may take it, and ignores it otherwise.</p>
 */
public class SkillNetwork {
	private final int index;

	public SkillNetwork(int index) {
		this.index = index;
	}

	public SkillNetwork(FriendlyByteBuf buffer) {
		// Read as a VarInt, matching the VarInt written in encode; changing one side alone breaks
		// the packet format.
		this.index = buffer.m_130242_();
	}

	public static void encode(SkillNetwork message, FriendlyByteBuf buffer) {
		buffer.m_130130_(message.index);
	}

	public static void handle(SkillNetwork message, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The lookup and the apply run on the server thread, not the network thread that receives
		// the packet.
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			if (player == null)
				return;

			// Any index a client sends is bounds-checked here; an out-of-range value is dropped
			// without reply.
			Optional<Skills.Skill> chosen = Skills.byIndex(message.index);
			if (chosen.isEmpty())
				return;

			Skills.Skill skill = chosen.get();
			// The availability test is repeated on the server, so a client that skips its own
			// check gains nothing.
			if (!skill.available().test(player))
				return;

			skill.apply().accept(player);
			player.m_5661_(Component.m_237110_("gui.voidcentury.skills.chosen", skill.name())
					.m_130940_(ChatFormatting.GOLD), true);
		});
		// Marked handled right away, even when the queued work later returns early.
		context.setPacketHandled(true);
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(SkillNetwork.class, SkillNetwork::encode, SkillNetwork::new, SkillNetwork::handle);
	}
}
