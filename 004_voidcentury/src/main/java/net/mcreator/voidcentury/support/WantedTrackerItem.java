/*
 * Single-stack item whose behavior depends on a tag read through DepthUtil.readTag. With no tag,
 * use fails and the tooltip adds nothing. With the tag, the client opens a poster screen. The
 * server picks a target, updates its stored position, and messages the player the target type, its
 * x and z, and the horizontal distance rounded down. The display name and tooltip are built from
 * the same tag.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.mcreator.voidcentury.feature.belly.Belly;
import net.mcreator.voidcentury.feature.wanted.WantedHunt;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class WantedTrackerItem extends Item {

	public WantedTrackerItem(Properties properties) {
		super(properties.m_41497_(Rarity.UNCOMMON).m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		CompoundTag data = DepthUtil.readTag(stack);
		// A stack with no tag fails the use on both sides.
		if (data == null) return InteractionResultHolder.m_19098_(stack);
		if (level.m_5776_()) {
			openScreen(hand);
		} else if (player instanceof ServerPlayer serverPlayer) {
			// Both WantedHunt calls run before the message reads coordinates from the tag.
			WantedHunt.storeRandomTarget(serverPlayer, data);
			WantedHunt.updateTargetPosition(serverPlayer, data);
			EntityType<?> bountyType = DepthUtil.readEntityType(data);
			serverPlayer.m_5661_(Component.m_237110_(StringDecoder.lookup(3087),
					bountyType == null ? Component.m_237113_(StringDecoder.lookup(1110)) : bountyType.m_20676_(),
					data.m_128451_(StringDecoder.lookup(812)),
					data.m_128451_(StringDecoder.lookup(1108)),
					(int) Math.sqrt(Math.pow(serverPlayer.m_20185_() - data.m_128451_(StringDecoder.lookup(812)), 2)
							+ Math.pow(serverPlayer.m_20189_() - data.m_128451_(StringDecoder.lookup(1108)), 2))
			).m_130940_(ChatFormatting.GOLD), false);
		}
		// Both sides return the same stack in a sided success result.
		return InteractionResultHolder.m_19092_(stack, level.m_5776_());
	}

	@OnlyIn(Dist.CLIENT)
	private static void openScreen(InteractionHand hand) {
		Minecraft.m_91087_().m_91152_(new net.mcreator.voidcentury.ability.WantedPosterScreen(hand));
	}

	@Override
	public Component m_7626_(ItemStack stack) {
		CompoundTag data = DepthUtil.readTag(stack);
		EntityType<?> bountyType = data == null ? null : DepthUtil.readEntityType(data);
		// With no readable entity type, the item keeps its base name.
		return bountyType == null ? super.m_7626_(stack) : Component.m_237110_(StringDecoder.lookup(3088), bountyType.m_20676_());
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> list, TooltipFlag flag) {
		CompoundTag data = DepthUtil.readTag(stack);
		if (data == null) return;
		// The first line formats the long value stored under lookup(1106).
		list.add(Component.m_237110_(StringDecoder.lookup(1102), Belly.formatBelly(data.m_128454_(StringDecoder.lookup(1106)))).m_130940_(ChatFormatting.GOLD));
		// Whether key lookup(812) is present decides between the coordinates line and the fallback
		// line.
		list.add(data.m_128441_(StringDecoder.lookup(812))
				? Component.m_237110_(StringDecoder.lookup(1107), data.m_128451_(StringDecoder.lookup(812)), data.m_128451_(StringDecoder.lookup(1108))).m_130940_(ChatFormatting.GRAY)
				: Component.m_237115_(StringDecoder.lookup(1109)).m_130940_(ChatFormatting.GRAY));
	}
}
