package net.mcreator.voidcentury.feature.character;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.network.NetworkEvent;

/**
 * A saved second skill that the player can swap with the active one.
 */
public final class SecondSkill {
	private static final String NBT_SKILL = "voidcentury_second_skill";
	private static final String NBT_JOYBOY = "voidcentury_second_joyboy";
	private SecondSkill() {
	}

	/**
	 * Registers the command that saves the current skill as the second skill.
	 * @param event the command registration event
	 */
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// Saving replaces any earlier second skill and its JoyBoy flag without prompting.
		event.getDispatcher().register(Commands.m_82127_("voidcenturysecondtechnique").executes(context -> {
			// the player who ran the command
			ServerPlayer player = context.getSource().m_81375_();
			keep(player, MinePieceBridge.getSkill(player), JoyBoy.has(player));
			player.m_5661_(Component.m_237115_("voidcentury.command.second_skill_saved"), false);
			return 1;
		}));
	}

	// swap the active skill with the saved second skill
	private static void swap(ServerPlayer player) {
		// m_128469_ hands back a fresh empty tag when none exists, so the m_128441_ check below
		// reports no saved skill.
		CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
		if (!persisted.m_128441_(NBT_SKILL)) {
			player.m_5661_(Component.m_237115_("voidcentury.command.second_skill_none"), true);
			return;
		}
		double second = persisted.m_128459_(NBT_SKILL);
		boolean secondJoyBoy = persisted.m_128471_(NBT_JOYBOY);
		double active = MinePieceBridge.getSkill(player);
		boolean activeJoyBoy = JoyBoy.has(player);
		// nothing to swap when both are the same
		if (second == active && secondJoyBoy == activeJoyBoy)
			return;
		// the active skill becomes the saved one
		keep(player, active, activeJoyBoy);
		select(player, second, secondJoyBoy);
	}

	private static void select(ServerPlayer player, double skill, boolean withJoyBoy) {
		// If JoyBoy.apply reports failure, selection falls through to the normal skill path.
		if (withJoyBoy && JoyBoy.apply(player))
			return;
		// skill 618 goes through the Rocks selection when it is available
		if (skill == 618 && HakminePieceBridge.selectRocks(player.m_9236_(), player))
			return;
		MinePieceBridge.selectSkill(player.m_9236_(), player, skill);
	}

	// store the given skill as the second skill
	private static void keep(ServerPlayer player, double skill, boolean withJoyBoy) {
		CompoundTag data = player.getPersistentData();
		CompoundTag persisted = data.m_128469_("PlayerPersisted");
		persisted.m_128347_(NBT_SKILL, skill);
		persisted.m_128379_(NBT_JOYBOY, withJoyBoy);
		// Written back so a newly created PlayerPersisted tag is attached to the player data.
		data.m_128365_("PlayerPersisted", persisted);
	}

	// packet that asks the server to swap skills
	public static class Swap {

		/** Empty packet */
		public Swap() {
		}

		public Swap(FriendlyByteBuf buffer) {
		}

		public static void encode(Swap message, FriendlyByteBuf buffer) {
		}

		/**
		 * Runs the swap for the sending player on the server thread.
		 */
		public static void handle(Swap message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// Network handlers run off the main thread; enqueueWork moves the swap onto the server
			// thread.
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				// getSender is null for packets that did not come from a player, and those are
				// ignored.
				if (player != null)
					swap(player);
			});
			context.setPacketHandled(true);
		}
	}

	/** Registers the swap packet. */
	public static void register() {
		VoidCenturyMod.addNetworkMessage(Swap.class, Swap::encode, Swap::new, Swap::handle);
	}
}
