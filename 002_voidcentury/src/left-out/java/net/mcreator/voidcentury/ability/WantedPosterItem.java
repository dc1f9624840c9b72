/*
 * Wanted poster item whose data sits in a tag read through ItemTagHelper; a poster without a tag
 * does nothing on use and adds no tooltip. On the client, use opens a screen. On the server it
 * runs two WantedHunt steps and then reports the stored x and z with their horizontal distance.
 * The display name and tooltip are built from the same tag.
 */
package net.mcreator.voidcentury.ability;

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

/**
 * A wanted poster carrying a reward tag. Using it opens its screen on the client;
 * on the server it starts the hunt and reports the target's position and distance.
 */
public class WantedPosterItem extends Item {

	public WantedPosterItem(Properties properties) {
		// Sets uncommon rarity and a maximum stack size of 1.
		super(properties.m_41497_(Rarity.UNCOMMON).m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		CompoundTag tag = ItemTagHelper.readTag(stack);
		// Pass lets other handling go ahead for a poster without a tag.
		if (tag == null) return InteractionResultHolder.m_19098_(stack);

		if (world.m_5776_()) {
			openWantedScreen(hand);
		} else if (player instanceof ServerPlayer serverPlayer) {
			// Both calls run before x and z are read below, so the report uses the tag as it
			// stands after them.
			WantedHunt.pickHuntTarget(serverPlayer, tag);
			WantedHunt.updateTargetPosition(serverPlayer, tag);
			EntityType<?> type = ItemTagHelper.readEntityType(tag);
			// Distance is horizontal only and truncated to whole blocks: a player at x 10, z 10
			// with tag x 13, z 14 gets sqrt(9 + 16) = 5.
			double distance = Math.sqrt(Math.pow(serverPlayer.m_20185_() - tag.m_128451_("x"), 2)
					+ Math.pow(serverPlayer.m_20189_() - tag.m_128451_("z"), 2));
			// False sends the text to chat rather than the action bar. A null entity type shows
			// "?".
			serverPlayer.m_5661_(Component.m_237110_("voidcentury.wanted.where",
					type == null ? Component.m_237113_("?") : type.m_20676_(), tag.m_128451_("x"), tag.m_128451_("z"),
					(int) distance).m_130940_(ChatFormatting.GOLD), false);
		}
		// Returns success on the client and consume on the server.
		return InteractionResultHolder.m_19092_(stack, world.m_5776_());
	}

	/**
	 * Client classes are touched only here, and this method is reached only when the level is
	 * client-side.
	 */
	@OnlyIn(Dist.CLIENT)
	private static void openWantedScreen(InteractionHand hand) {
		Minecraft.m_91087_().m_91152_(new WantedPosterScreen(hand));
	}

	@Override
	public Component m_7626_(ItemStack stack) {
		CompoundTag tag = ItemTagHelper.readTag(stack);
		EntityType<?> type = tag == null ? null : ItemTagHelper.readEntityType(tag);
		// Falls back to the item's default name when no entity type can be read.
		return type == null ? super.m_7626_(stack)
				: Component.m_237110_("item.voidcentury.wanted_poster.named", type.m_20676_());
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		CompoundTag tag = ItemTagHelper.readTag(stack);
		if (tag == null) return;
		tooltip.add(Component.m_237110_("voidcentury.wanted.reward", Belly.formatBelly(tag.m_128454_("reward")))
				.m_130940_(ChatFormatting.GOLD));
		// Only the presence of x picks the line; a missing z reads as 0.
		tooltip.add(tag.m_128441_("x")
				? Component.m_237110_("voidcentury.wanted.coords", tag.m_128451_("x"), tag.m_128451_("z"))
						.m_130940_(ChatFormatting.GRAY)
				: Component.m_237115_("voidcentury.wanted.use").m_130940_(ChatFormatting.GRAY));
	}
}
