/*
 * Lets a server player trigger SupremeHaoshoku.unleash when the joyBoyRope game rule check passes.
 * After that, one item is taken from the stack unless a player ability flag is set. The client
 * returns success without acting. On the server, a non-ServerPlayer or a failed rule check gives a
 * non-success result and leaves the stack untouched.
 */
package net.mcreator.voidcentury.item;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.feature.haki.SupremeHaoshoku;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Single-use item that unleashes supreme Haoshoku when the game rule allows it. */
public class JoyBoyRopeItem extends Item {

	public JoyBoyRopeItem(Properties properties) {
		super(properties.m_41497_(Rarity.EPIC).m_41487_(1).m_41486_());
	}

	@Override
	public boolean m_5812_(ItemStack stack) {
		return true;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (level.m_5776_()) {
			return InteractionResultHolder.m_19090_(stack);
		}
		// Both conditions must hold before anything happens, and the rule is read from the level
		// on each use.
		if (player instanceof ServerPlayer sp && VoidCenturyGameRules.joyBoyRope(level)) {
			SupremeHaoshoku.unleash(sp);
			// The shrink happens only after unleash has run. With a stack size of 1, this uses the
			// item up, unless the ability flag is set.
			if (!player.m_150110_().f_35937_) {
				stack.m_41774_(1);
			}
			// The stack returned is the one that was just shrunk, so an emptied stack is what goes
			// back to the hand.
			return InteractionResultHolder.m_19096_(stack);
		}
		return InteractionResultHolder.m_19100_(stack);
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		super.m_7373_(stack, level, tooltip, flag);
		// Two lines are added after the base tooltip: a grey description and a dark grey one.
		tooltip.add(Component.m_237115_("item.voidcentury.joyboy_rope.description_0").m_130940_(ChatFormatting.GRAY));
		tooltip.add(Component.m_237115_("item.voidcentury.joyboy_rope.description_1")
				.m_130940_(ChatFormatting.DARK_GRAY));
	}
}
