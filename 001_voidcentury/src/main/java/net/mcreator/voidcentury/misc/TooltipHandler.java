package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Adds the devil-fruit binding line to item tooltips (client side), and the
 * tier list to treasure chest tooltips.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class TooltipHandler {

	private TooltipHandler() {
	}

	@SubscribeEvent
	public static void onTooltip(ItemTooltipEvent event) {
		List<Component> tooltip = event.getToolTip();
		BindingRemover.BindingType type = BindingRemover.getBindingType(event.getItemStack());
		// matching Mythical Zoan items are shown as Paramecia below the bounty threshold
		if (type == BindingRemover.BindingType.ZOAN_MYTHICAL && isPlayerNearby(event.getItemStack(), event.getEntity())) {
			type = BindingRemover.BindingType.PARAMECIA;
		}
		if (type != null) {
			// The line goes right after the item name, or at index 0 on an empty tooltip, so the
			// index never exceeds the size.
			tooltip.add(Math.min(1, tooltip.size()), type.getTooltip());
			if (ItemStatus.isMarked(event.getItemStack())) {
				addStatusLines(event.getItemStack(), tooltip);
			}
		} else {
			// treasure chests list the treasure tiers
			Item item = event.getItemStack().m_41720_();
			if (item == MinepieceModItems.TREASURE_CHEST.get()
					|| item == MinepieceModItems.TREASURE_CHEST_LOCKED.get()) {
				// Same insertion rule as the binding line: after the name, or at the start of an
				// empty list.
				tooltip.addAll(Math.min(1, tooltip.size()), buildTreasureTooltip());
			}
		}
	}

	/**
	 * True for items whose id ends with a given suffix when the player (the local
	 * player as fallback) is missing or has a bounty below 3e9.
	 */
	private static boolean isPlayerNearby(ItemStack stack, Player player) {
		ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		if (key == null || !key.m_135815_().endsWith(StringTable.getString(837))) {
			return false;
		}
		if (player == null) {
			// This falls back to the client's own player when the event carries no entity.
			player = Minecraft.m_91087_().f_91074_;
		}
		// No player at all counts as below the threshold. The 3e9 bound is a double because it
		// exceeds int range.
		return player == null || net.mcreator.voidcentury.support.PlayerSkillHelper.getBounty(player) < 3_000_000_000D;
	}

	/** Status block: a coloured level line plus a hint line. */
	private static void addStatusLines(ItemStack stack, List<Component> tooltip) {
		int level = ItemStatus.getLevel(stack);
		String root = ItemStatus.isAwakened(stack) ? StringTable.getString(838) : StringTable.getString(839);
		// A negative level skips the level line, but the hint line below is still added.
		if (level >= 0) {
			MutableComponent value = Component.m_237113_(String.format(StringTable.getString(840), level))
					.m_130938_(style -> style.m_178520_(level));
			// Index 2 puts the level line just after the binding line at index 1, clamped for
			// short tooltips.
			tooltip.add(Math.min(2, tooltip.size()),
					Component.m_237110_(root + "line", value).m_130940_(ChatFormatting.GRAY));
		}
		// The hint key suffix depends on the synced count flag.
		String command = net.mcreator.voidcentury.feature.rules.ClientRules.isCountFlag() ? StringTable.getString(841) : StringTable.getString(627);
		tooltip.add(Component.m_237115_(root + command).m_130940_(ChatFormatting.DARK_GRAY));
	}

	/** Treasure tier list: a base line, one line per tier value, the tier ranges and a closing line. */
	private static List<Component> buildTreasureTooltip() {
		List<Component> lines = new ArrayList<>();
		lines.add(tierLine(StringTable.getString(842), 70));
		String[] keys = { StringTable.getString(843), StringTable.getString(844),
				StringTable.getString(845), StringTable.getString(846) };
		for (int i = 0; i < keys.length; i++) {
			// Four keys read TIER_VALUES[0..3], so that array needs at least four entries.
			lines.add(tierLine("voidcentury.treasure.tier." + keys[i], BindingRemover.TIER_VALUES[i]));
		}
		for (BindingRemover.Tier tier : BindingRemover.TIERS) {
			lines.add(Component.m_237110_(StringTable.getString(847), tier.getMin(),
							tier.getMax(), tier.getStep(), tier.getItem().m_41466_())
					.m_130940_(ChatFormatting.WHITE));
		}
		lines.add(Component.m_237110_(StringTable.getString(848), 1).m_130940_(ChatFormatting.WHITE));
		return lines;
	}

	/** One chest-value line in plain white. */
	private static Component tierLine(String nameKey, int value) {
		return Component.m_237110_(nameKey, value).m_130940_(ChatFormatting.WHITE);
	}
}
