package net.mcreator.voidcentury.misc;

import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gives each player two starter items once on login, tracked by one boolean
 * flag per item in the player's persisted data, so rejoining never hands the
 * same one out twice. Also registers a command that gives the second item on
 * demand.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class StarterItemHandler {

	private static final String MISSIONS_GIVEN_TAG = "voidcentury_missions_given";
	private static final String GUIDE_GIVEN_TAG = "voidcentury_guide_given";

	private StarterItemHandler() {
	}

	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) return;

		CompoundTag persistentData = player.getPersistentData();
		CompoundTag data = persistentData.m_128469_(StringTable.getString(2455));

		// While hostile mobs are enabled the flag stays unset, so this item is still handed out on
		// a later login once they are off.
		if (!data.m_128471_(StringTable.getString(4667)) && !ModConfig2.getHostileMobsEnabled()) {
			// The flag is set before the item is given, so each item is given at most once per
			// player.
			data.m_128379_(StringTable.getString(4667), true);
			giveItem(player, ItemRegistry.vhitItem.get());
		}
		if (!data.m_128471_(StringTable.getString(4668))) {
			data.m_128379_(StringTable.getString(4668), true);
			giveItem(player, ItemRegistry.iqrdItem.get());
		}
		// Writing the sub-tag back stores it even when the lookup above had to create it.
		persistentData.m_128365_(StringTable.getString(2455), data);
	}

	/** Registers the command that gives the second starter item directly. */
	public static void registerCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(
				Commands.m_82127_(StringTable.getString(561))
						.executes(context -> {
							// Gives the second item on every run, without checking or setting its
							// flag.
							ServerPlayer player = context.getSource().m_81375_();
							giveItem(player, ItemRegistry.iqrdItem.get());
							player.m_5661_(Component.m_237115_(StringTable.getString(4669)), false);
							return 1;
						}));
	}

	/** Puts {@code item} in the player's inventory, dropping it at their feet if
	 * it does not fit. */
	private static void giveItem(ServerPlayer player, Item item) {
		ItemStack stack = new ItemStack(item);
		if (!player.m_150109_().m_36054_(stack))
			player.m_36176_(stack, false);
	}
}
