/*
 * On the server, looks up the center returned by MarineFordStructure.findCenterPos and tells the
 * using player where it is. The player gets a gold heading, a line with two coordinates of that
 * center and a sound. If no center is found, the player gets a red message instead.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class LocatorItem extends Item {

	public LocatorItem(Properties properties) {
		super(properties
			.m_41497_(Rarity.RARE)
			.m_41487_(1)
			.m_41486_());
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (world.m_5776_()) return InteractionResultHolder.m_19090_(stack);
		if (player instanceof ServerPlayer serverPlayer) {
			// The lookup uses the level reached through serverPlayer.f_8924_, not the world passed
			// in, so the result need not depend on the level the player stands in.
			BlockPos center = MarineFordStructure.findCenterPos(serverPlayer.f_8924_.m_129783_());
			// A null center means nothing was found: the player gets a red message and m_19100_,
			// and no sound plays.
			if (center == null) {
				serverPlayer.m_5661_(Component
					.m_237115_(StringDecoder.lookup(3046))
					.m_130940_(ChatFormatting.RED), false);
				return InteractionResultHolder.m_19100_(stack);
			}
			serverPlayer.m_5661_(Component
				.m_237115_(StringDecoder.lookup(3047))
				.m_130940_(ChatFormatting.GOLD), false);
			// The third text id is formatted with two coordinates of center, from m_123341_ and
			// m_123343_.
			serverPlayer.m_5661_(Component
				.m_237110_(StringDecoder.lookup(3048), center.m_123341_(), center.m_123343_())
				.m_130940_(ChatFormatting.AQUA), false);
			// The null first argument excludes no player from the sound; volume is 0.8 and pitch
			// 1.0, played at the user's block position.
			world.m_5594_(null, player.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 0.8F, 1.0F);
			return InteractionResultHolder.m_19090_(stack);
		}
		// Only a non-ServerPlayer on the server side returns here, without a lookup.
		return InteractionResultHolder.m_19098_(stack);
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.m_237115_(StringDecoder.lookup(3049)).m_130940_(ChatFormatting.GRAY));
	}
}
