/*
 * Keeps a per-player boolean flag in a nested compound of the player's persistent data, together
 * with a marker that the flag has been decided. On login, an undecided player gets a random roll
 * against the configured chance. setWill stores both values and refreshes the names, which makes
 * the name-format handlers add the prefix. A flagged player's death is broadcast server-wide, and
 * an operator command sets, clears or queries the flag.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Will of D handling. The flag is rolled once per player on first login from
 * the configured chance, shown as a name prefix, announced on death and can be
 * set, removed or queried by an operator command.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class WillHandler {

	private static final String WILL_TAG = "voidcentury_will_of_d";
	private static final String ROLLED_TAG = "voidcentury_will_of_d_rolled";

	/** Minimum max health of a non-player killer for the kill announcement. */
	private static final double KILL_THRESHOLD = 500.0D;

	private WillHandler() {
	}

	/** True when the player carries the will of d flag. */
	public static boolean hasWill(Player player) {
		// A missing compound or key reads as false, so players who were never rolled count as not
		// flagged.
		return player != null
				&& player.getPersistentData().m_128469_(StringTable.getString(2455)).m_128471_(StringTable.getString(3657));
	}

	public static void setWill(ServerPlayer player, boolean value) {
		CompoundTag data = player.getPersistentData();
		CompoundTag awarded = data.m_128469_(StringTable.getString(2455));
		awarded.m_128379_(StringTable.getString(3657), value);
		// Every write also records the decided marker, so a flag set or cleared by command is
		// never overwritten by a later login roll.
		awarded.m_128379_(StringTable.getString(3658), true);
		// The compound is put back because the getter returns a new, unattached tag when the key
		// is absent.
		data.m_128365_(StringTable.getString(2455), awarded);
		// Refreshing both names makes the game re-run the NameFormat and TabListNameFormat
		// handlers below with the new value.
		player.refreshDisplayName();
		player.refreshTabListName();
	}

	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		// An already decided player keeps the stored flag; only the display name is refreshed.
		if (player.getPersistentData().m_128469_(StringTable.getString(2455)).m_128471_(StringTable.getString(3658))) {
			player.refreshDisplayName();
			return;
		}
		double chance = net.mcreator.voidcentury.support.CommonConfig.getSpawnChance();
		// nextDouble is in [0, 1). With a chance of 0.05, rolls below 0.05 awaken; a chance of 0
		// never awakens and 1 or more always does.
		boolean awakened = player.m_217043_().m_188500_() < chance;
		// This is called on both outcomes, so a failed roll is stored too and never repeated.
		setWill(player, awakened);
		if (awakened) {
			player.m_5661_(Component.m_237115_(StringTable.getString(3659)).m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), false);
		}
	}

	@SubscribeEvent
	public static void onName(PlayerEvent.NameFormat event) {
		if (hasWill(event.getEntity())) {
			event.setDisplayname(Component.m_237113_(StringTable.getString(3660)).m_130940_(ChatFormatting.DARK_RED).m_7220_(event.getDisplayname()));
		}
	}

	@SubscribeEvent
	public static void onTabName(PlayerEvent.TabListNameFormat event) {
		if (hasWill(event.getEntity())) {
			// The tab name may be null, in which case the entity's own name follows the prefix.
			event.setDisplayName(Component.m_237113_(StringTable.getString(3660)).m_130940_(ChatFormatting.DARK_RED)
					.m_7220_(event.getDisplayName() != null ? event.getDisplayName()
							: event.getEntity().m_7755_()));
		}
	}

	/**
	 * Death line: every will-holding player death is broadcast. A kill by another
	 * player, or by a killer with at least KILL_THRESHOLD max health, is also announced.
	 */
	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player) || !hasWill(player)) {
			return;
		}
		String victim = player.m_36316_().getName();
		player.f_8924_.m_6846_().m_240416_(Component.m_237110_(StringTable.getString(3661), victim)
				.m_130944_(ChatFormatting.GOLD, ChatFormatting.ITALIC), false);
		// The killer is the entity credited by the damage source, and a self-kill is skipped. A
		// mob with 600 max health is announced, while one with 20 is not.
		if (event.getSource().m_7639_() instanceof LivingEntity killer && killer != player
				&& (killer instanceof Player || killer.m_21133_(Attributes.f_22276_) >= KILL_THRESHOLD)) {
			BountyMessenger.announce(player.f_8924_, StringTable.getString(3662), victim,
					killer.m_7755_().getString());
		}
	}

	@SubscribeEvent
	public static void onCommands(RegisterCommandsEvent event) {
		// The command requires permission level 2, and each of its three subcommands takes a
		// single player target.
		event.getDispatcher().register(Commands.m_82127_(StringTable.getString(3663)).requires(source -> source.m_6761_(2))
				.then(Commands.m_82127_(StringTable.getString(3664))
						.then(Commands.m_82129_(StringTable.getString(448), EntityArgument.m_91466_())
								.executes(context -> {
									ServerPlayer player = EntityArgument.m_91474_(context, StringTable.getString(448));
									setWill(player, true);
									// Set and clear feedback is also sent to other operators; the
									// query reply is not.
									context.getSource().m_288197_(() -> Component.m_237110_(
											StringTable.getString(3669), player.m_36316_().getName()), true);
									return 1;
								})))
				.then(Commands.m_82127_(StringTable.getString(2496))
						.then(Commands.m_82129_(StringTable.getString(448), EntityArgument.m_91466_())
								.executes(context -> {
									ServerPlayer player = EntityArgument.m_91474_(context, StringTable.getString(448));
									setWill(player, false);
									context.getSource().m_288197_(() -> Component.m_237110_(
											StringTable.getString(3668), player.m_36316_().getName()), true);
									return 1;
								})))
				.then(Commands.m_82127_(StringTable.getString(3665))
						.then(Commands.m_82129_(StringTable.getString(448), EntityArgument.m_91466_())
								.executes(context -> {
									ServerPlayer player = EntityArgument.m_91474_(context, StringTable.getString(448));
									context.getSource().m_288197_(() -> Component.m_237110_(
											hasWill(player) ? StringTable.getString(3666) : StringTable.getString(3667),
											player.m_36316_().getName()), false);
									// The command result is 1 for a flagged player and 0
									// otherwise.
									return hasWill(player) ? 1 : 0;
								}))));
	}
}
