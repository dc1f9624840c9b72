/*
 * Sends a raid request from the client when the item is used: CANCEL while sneaking, OPEN
 * otherwise. The missions game rule is checked first on both sides. When it is off, the client
 * shows a red message, and both sides return a non-success result with no request sent. The server
 * call only returns the stack, so any work comes from the packet handler that receives the
 * request.
 */
package net.mcreator.voidcentury.item;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.raid.RaidNetwork;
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

/** Strawhat missions board. Sneak-use cancels, normal use opens. */
public class StrawhatMissionsItem extends Item {

	public StrawhatMissionsItem(Item.Properties properties) {
		super(properties.m_41497_(Rarity.UNCOMMON).m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player entity, InteractionHand hand) {
		ItemStack stack = entity.m_21120_(hand);
		// The rule check runs on both sides, so neither side treats the use as successful when
		// missions are off. Only the client shows the message, so it appears once.
		if (!VoidCenturyGameRules.missions(level)) {
			if (level.m_5776_())
				entity.m_5661_(Component.m_237115_("voidcentury.raid.disabled")
						.m_130940_(ChatFormatting.RED), true);
			return InteractionResultHolder.m_19098_(stack);
		}
		if (level.m_5776_()) {
			// The action is chosen at the moment of use, so the same item both opens and cancels.
			RaidNetwork.Action action = entity.m_6144_() ? RaidNetwork.Action.CANCEL : RaidNetwork.Action.OPEN;
			// The request carries only the action; its other two fields are null and 0 for both
			// OPEN and CANCEL.
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidNetwork.Request(action, null, 0));
		}
		// The client flag as second argument makes the client and server results differ for one
		// use.
		return InteractionResultHolder.m_19092_(stack, level.m_5776_());
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		// Two lines are added after the base tooltip: a grey description and a dark grey one.
		list.add(Component.m_237115_("item.voidcentury.strawhat_missions.description_0")
				.m_130940_(ChatFormatting.GRAY));
		list.add(Component.m_237115_("item.voidcentury.strawhat_missions.description_1")
				.m_130940_(ChatFormatting.DARK_GRAY));
	}
}
