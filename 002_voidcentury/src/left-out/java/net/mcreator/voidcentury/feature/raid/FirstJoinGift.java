package net.mcreator.voidcentury.feature.raid;

import net.mcreator.voidcentury.ability.ModItems;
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
 * gives each player the missions item and the guide book once, on first
 * login, and offers a command for another guide book
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FirstJoinGift {
	private static final String missionsGivenKey = "voidcentury_missions_given";
	private static final String guideGivenKey = "voidcentury_guide_given";

	private FirstJoinGift() {
	}

	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		CompoundTag data = player.getPersistentData();
		CompoundTag tag = data.m_128469_(net.minecraft.world.entity.player.Player.PERSISTED_NBT_TAG);
		// Each flag is checked on its own, so a player who got one gift still receives the other.
		if (!tag.m_128471_(missionsGivenKey)) {
			tag.m_128379_(missionsGivenKey, true);
			giveItem(player, ModItems.strawhatMissions.get());
		}
		if (!tag.m_128471_(guideGivenKey)) {
			tag.m_128379_(guideGivenKey, true);
			giveItem(player, ModItems.guideBook.get());
		}
		// The sub-tag is written back so the flags persist even when it was newly created.
		data.m_128365_(net.minecraft.world.entity.player.Player.PERSISTED_NBT_TAG, tag);
	}

	/**
	 * "/voidcenturyguide" hands out a fresh guide book on demand
	 */
	public static void registerCommands(RegisterCommandsEvent event) {
		// Only registers the command; a caller must hand it the command event. Run from a
		// non-player source, m_81375_ throws and the command fails.
		event.getDispatcher().register(
				Commands.m_82127_("voidcenturyguide").executes(context -> {
					ServerPlayer player = context.getSource().m_81375_();
					giveItem(player, ModItems.guideBook.get());
					player.m_5661_(Component.m_237115_("voidcentury.command.guide_given"), false);
					return 1;
				}));
	}

	private static void giveItem(ServerPlayer player, Item item) {
		ItemStack stack = new ItemStack(item);
		if (!player.m_150109_().m_36054_(stack)) {
			// full inventory: the piece lands at the feet rather than being lost
			player.m_36176_(stack, false);
		}
	}
}
