/*
 * Runs the haoshoku blast on the server and uses up the rope. This happens only when a
 * ServerPlayer uses it and WorldRules.isRopeAllowed permits it for the level. The client always
 * reports success, while a refusal on the server fails the use with no message. The glint is
 * always shown and the tooltip adds two lines.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;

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

/**
 * Joyboy's Rope: when the world allows it, using it triggers the haoshoku
 * blast and consumes the rope unless the player is in creative mode.
 */
public class JoyboyRopeItem extends Item {
	public JoyboyRopeItem(Item.Properties properties) {
		// Stacks to one, so the single shrink below empties the hand.
		super(properties.m_41497_(Rarity.EPIC).m_41487_(1).m_41486_());
	}

	@Override
	public boolean m_5812_(ItemStack stack) {
		return true;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack itemstack = player.m_21120_(hand);
		if (level.m_5776_())
			return InteractionResultHolder.m_19090_(itemstack);
		// Both the player type and the world rule must hold; if either fails, the use drops to the
		// failed result below.
		if (player instanceof ServerPlayer sp && WorldRules.isRopeAllowed(level)) {
			HaoshokuBlast.blast(sp);
			// Creative players, whose abilities allow instant building, keep the rope.
			if (!player.m_150110_().f_35937_)
				itemstack.m_41774_(1);
			// Consume is returned even when nothing was taken, as for creative players.
			return InteractionResultHolder.m_19096_(itemstack);
		}
		return InteractionResultHolder.m_19100_(itemstack);
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		list.add(Component.m_237115_("item.voidcentury.joyboy_rope.description_0").m_130940_(ChatFormatting.GRAY));
		list.add(Component.m_237115_("item.voidcentury.joyboy_rope.description_1").m_130940_(ChatFormatting.DARK_GRAY));
	}
}
