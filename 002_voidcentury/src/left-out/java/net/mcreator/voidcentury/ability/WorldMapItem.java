/*
 * Item that opens the world map screen when used on the client side. Its tooltip adds one gray
 * description line under the default lines. On the server, use only returns the result.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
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
import net.minecraftforge.api.distmarker.OnlyIn;

/** Opens the world map screen when used. */
public class WorldMapItem extends Item {

	public WorldMapItem(Properties properties) {
		super(properties.m_41497_(Rarity.UNCOMMON).m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		// Nothing else happens on the server beyond the returned result.
		if (world.m_5776_()) openWorldMapScreen();
		// Returns success on the client and consume on the server; the held stack is unchanged.
		return InteractionResultHolder.m_19092_(player.m_21120_(hand), world.m_5776_());
	}

	/**
	 * This is the only place that touches client classes, and it is reached only from the client
	 * branch above.
	 */
	@OnlyIn(Dist.CLIENT)
	private static void openWorldMapScreen() {
		Minecraft.m_91087_().m_91152_(new WorldMapScreen());
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		// The default tooltip lines come first, then the description.
		super.m_7373_(itemstack, world, list, flag);
		list.add(Component.m_237115_("item.voidcentury.world_map.description_0").m_130940_(ChatFormatting.GRAY));
	}
}
