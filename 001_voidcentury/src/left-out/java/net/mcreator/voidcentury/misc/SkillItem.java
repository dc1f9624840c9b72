/*
 * Puts activation entirely on the server: the client returns success at once, and the server asks
 * SkillManager whether the player may activate. The server then either activates the skill or
 * shows a red action-bar message and fails.
 */
package net.mcreator.voidcentury.misc;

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
 * Skill Item - Right-click activates the skill when it is available
 */
public class SkillItem extends Item {
	public SkillItem(Item.Properties properties) {
		// Epic rarity, one per stack, and fire resistant.
		super(properties.m_41497_(Rarity.EPIC).m_41487_(1).m_41486_());
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (world.m_5776_()) {
			// No checks happen here; the server-side call decides the real outcome.
			return InteractionResultHolder.m_19090_(stack);
		}
		if (!(player instanceof ServerPlayer sp)) {
			return InteractionResultHolder.m_19098_(stack);
		}
		// canActivate is checked before activate, so activate is reached only for players it
		// allows.
		if (!SkillManager.canActivate(sp)) {
			sp.m_5661_(Component.m_237115_(JarIntegrity.getString(2944))
				.m_130940_(ChatFormatting.RED), true);
			return InteractionResultHolder.m_19100_(stack);
		}
		SkillManager.activate(sp);
		return InteractionResultHolder.m_19096_(stack);
	}

	@Override
	public void m_7373_(ItemStack stack, Level world, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.m_237115_(JarIntegrity.getString(6210)).m_130940_(ChatFormatting.GRAY));
	}
}
