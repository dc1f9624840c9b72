/*
 * Stores nothing of its own and acts only when CaptureData.getTag finds data on the stack. With no
 * data, use returns early and the name and tooltip fall back to the defaults. On use, the client
 * branch opens a screen for the hand. The server branch passes the tag to BountyHandler and then
 * sends the player a gold message built from the stored entity type and the tag's two integer
 * coordinates. The display name and the tooltip read that same tag.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.ChatFormatting;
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

/** Item carrying captured entity data; using it on the server reports the stored position and distance. */
public class CapturedEntityItem extends Item {
	public CapturedEntityItem(Item.Properties properties) {
		// UNCOMMON rarity is applied on top of whatever the caller set on the properties, so every
		// instance ends up with it.
		super(properties.m_41497_(Rarity.UNCOMMON).m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		CompoundTag data = CaptureData.getTag(stack);
		// A stack without capture data returns at once, with nothing sent and no screen opened.
		if (data == null) {
			return InteractionResultHolder.m_19098_(stack);
		}
		if (level.m_5776_()) {
			playClientUse(hand);
		} else if (player instanceof ServerPlayer serverPlayer) {
			// Both BountyHandler calls receive the raw tag before the message is built, in this
			// order.
			BountyHandler.writeWantedLocation(serverPlayer, data);
			BountyHandler.updateWantedPosition(serverPlayer, data);
			EntityType<?> type = CaptureData.getEntityType(data);
			// The distance is the straight-line distance between the two stored integers and the
			// matching pair of player coordinates, truncated to an int. For example, differences
			// of 3 and 4 give sqrt(9 + 16) = 5. An unresolved entity type is shown with a fixed
			// text component instead of its name.
			serverPlayer.m_5661_(
					Component.m_237110_(
							StringTable.getString(6267),
							type == null ? Component.m_237113_(StringTable.getString(1965)) : type.m_20676_(),
							data.m_128451_(StringTable.getString(379)),
							data.m_128451_(StringTable.getString(1971)),
							(int) Math.sqrt(
									Math.pow(serverPlayer.m_20185_() - data.m_128451_(StringTable.getString(379)), 2)
											+ Math.pow(serverPlayer.m_20189_() - data.m_128451_(StringTable.getString(1971)), 2))
					).m_130940_(ChatFormatting.GOLD),
					false
			);
		}
		// The boolean passed here is the same client check used above, so the result differs by
		// side.
		return InteractionResultHolder.m_19092_(stack, level.m_5776_());
	}

	@OnlyIn(Dist.CLIENT)
	private static void playClientUse(InteractionHand hand) {
		ScreenOpener.open(hand);
	}

	@Override
	public Component m_7626_(ItemStack stack) {
		CompoundTag data = CaptureData.getTag(stack);
		// A missing tag and an unresolved type both end up as null, which keeps the default item
		// name.
		EntityType<?> type = data == null ? null : CaptureData.getEntityType(data);
		return type == null
				? super.m_7626_(stack)
				: Component.m_237110_(StringTable.getString(6268), type.m_20676_());
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		CompoundTag data = CaptureData.getTag(stack);
		if (data == null) {
			return;
		}
		// Under the standard CompoundTag getters, a missing key reads as 0, so a tag without this
		// value still shows a formatted zero.
		long belly = data.m_128454_(StringTable.getString(1969));
		tooltip.add(Component.m_237110_(StringTable.getString(1959), BellyManager.formatBelly(belly))
				.m_130940_(ChatFormatting.GOLD));
		// Only the presence of the first coordinate key is checked; when it is absent, one fixed
		// gray line replaces the coordinates.
		tooltip.add(data.m_128441_(StringTable.getString(379))
				? Component.m_237110_(StringTable.getString(1970),
						data.m_128451_(StringTable.getString(379)),
						data.m_128451_(StringTable.getString(1971)))
						.m_130940_(ChatFormatting.GRAY)
				: Component.m_237115_(StringTable.getString(1972)).m_130940_(ChatFormatting.GRAY));
	}
}
