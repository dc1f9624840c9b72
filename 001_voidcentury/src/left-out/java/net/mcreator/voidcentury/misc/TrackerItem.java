/*
 * Item limited to one per stack with uncommon rarity. Right-clicking it on the client opens a
 * screen through ScreenOpener. It returns a result built from the held stack and the client-side
 * flag, and adds one grey translated line to its tooltip.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

// Single-stack item that opens a client screen on right-click.
public class TrackerItem extends Item {

	public TrackerItem(Item.Properties properties) {
		super(properties.m_41497_(Rarity.UNCOMMON).m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		// Only the client level opens the screen, so server code never reaches the client-only
		// opener.
		if (world.m_5776_())
			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ScreenOpener.open());
		return InteractionResultHolder.m_19092_(player.m_21120_(hand), world.m_5776_());
	}

	@Override
	public void m_7373_(ItemStack stack, Level world, List<Component> tooltip, TooltipFlag flag) {
		super.m_7373_(stack, world, tooltip, flag);
		// Added after the default tooltip lines, so it appears below them.
		tooltip.add(Component.m_237115_(JarIntegrity.getString(6252)).m_130940_(ChatFormatting.GRAY));
	}
}
