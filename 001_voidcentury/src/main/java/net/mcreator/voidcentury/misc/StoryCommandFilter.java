package net.mcreator.voidcentury.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels matching player commands while the story guard is enabled in the player's level,
 * telling the player and reporting the attempt to the guard.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class StoryCommandFilter {
	private StoryCommandFilter() {
	}

	/**
	 * True only when the global story switch is on AND the level is an allowed one.
	 */
	public static boolean isStoryActive(Level level) {
		// The global switch is checked first and a null level returns false before the dimension
		// check.
		return net.mcreator.voidcentury.feature.world.OnePieceWorld.isActive()
				&& level != null
				&& DimensionCheck.isAllowedLevel(level);
	}

	@SubscribeEvent
	public static void onCommand(CommandEvent event) {
		Object sender = event.getParseResults().getContext().getSource().m_81373_();
		// Only players are filtered; the console and command blocks pass through.
		if (!(sender instanceof ServerPlayer player)) return;
		if (!StoryGuard.isEnabledIn(player.m_9236_())) return;
		// Trimmed so leading or trailing spaces don't defeat the prefix checks below.
		String text = event.getParseResults().getReader().getString().trim();
		// substring(1) drops exactly one character, so the first prefix is expected to be a single
		// character.
		if (text.startsWith(StringTable.getString(5888))) text = text.substring(1);
		if (!text.startsWith(StringTable.getString(5889))) return;
		// Cancelling stops the command from running; the player is told and StoryGuard is notified
		// afterwards.
		event.setCanceled(true);
		player.m_5661_(Component.m_237115_(StringTable.getString(5890)).m_130940_(ChatFormatting.YELLOW), false);
		StoryGuard.handleBlocked(player);
	}

}
