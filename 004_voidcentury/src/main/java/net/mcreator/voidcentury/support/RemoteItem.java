/*
 * Lets a player ask the server to open or cancel a raid through RaidNetwork, gated by the missions
 * game rule. All sending happens on the client: with the rule off it shows a red message, and with
 * it on it sends a Request through PACKET_HANDLER. The server side only returns a result.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class RemoteItem extends Item {
	public RemoteItem(Properties p) { super(p.m_41497_(Rarity.UNCOMMON).m_41487_(1)); }

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// The rule is read on both sides, but only the client shows the refusal message, so the
		// player sees it once.
		if (!net.mcreator.voidcentury.VoidCenturyGameRules.missions(level)) {
			if (level.m_5776_()) {
				player.m_5661_(Component
					.m_237115_(StringDecoder.lookup(2274))
					.m_130940_(ChatFormatting.RED), true);
			}
			// With the rule off, both sides return m_19098_ and nothing is sent.
			return InteractionResultHolder.m_19098_(stack);
		}
		if (level.m_5776_()) {
			// Sneaking sends CANCEL, otherwise OPEN
			net.mcreator.voidcentury.feature.raid.RaidNetwork.Action action = player.m_6144_()
				? net.mcreator.voidcentury.feature.raid.RaidNetwork.Action.CANCEL : net.mcreator.voidcentury.feature.raid.RaidNetwork.Action.OPEN;
			// The Request carries the chosen action, with null and 0 in its other two fields.
			VoidCenturyMod.PACKET_HANDLER.sendToServer(
				new net.mcreator.voidcentury.feature.raid.RaidNetwork.Request(action, null, 0));
		}
		// The side flag makes the client return the true variant of the m_19092_ result and the
		// server the false one.
		return InteractionResultHolder.m_19092_(stack, level.m_5776_());
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		// Two lines follow any from super: gray, then dark gray.
		super.m_7373_(stack, level, tooltip, flag);
		tooltip.add(Component.m_237115_(StringDecoder.lookup(3085)).m_130940_(ChatFormatting.GRAY));
		tooltip.add(Component.m_237115_(StringDecoder.lookup(3086)).m_130940_(ChatFormatting.DARK_GRAY));
	}
}
