/*
 * Keeps a server-wide choice between the MODERN and CLASSIC visual styles and copies it to
 * clients. The choice is stored in a SavedData object in the overworld's data storage. styleOf
 * reads it; apply writes it, turns on the HAOSHOKU_VISUAL game rule and broadcasts this packet to
 * all players, and onLogin sends the current style to each joining player. On the receiving side,
 * handle stores the value in a static field that classicOnClient reads. onRegisterCommands builds
 * a command that reports the style and, through a set subcommand needing permission level 2,
 * changes it.
 */
package net.mcreator.voidcentury.feature.haki;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "voidcentury")
public class HaoshokuVisualStyle {

	public static final int MODERN = 1;

	public static final int CLASSIC = 2;

	/**
	 * Stays MODERN until a style packet arrives.
	 */
	private static volatile int clientStyle = MODERN;

	private final int style;

	public HaoshokuVisualStyle(int style) {
		this.style = style;
	}

	public HaoshokuVisualStyle(FriendlyByteBuf buffer) {
		// Reads the varint written by encode.
		this.style = buffer.m_130242_();
	}

	public static void encode(HaoshokuVisualStyle message, FriendlyByteBuf buffer) {
		buffer.m_130130_(message.style);
	}

	public static void handle(HaoshokuVisualStyle message, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The field is set inside enqueueWork, so the write happens on the work thread rather than
		// the network thread.
		context.enqueueWork(() -> clientStyle = message.style);
		context.setPacketHandled(true);
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(HaoshokuVisualStyle.class, HaoshokuVisualStyle::encode, HaoshokuVisualStyle::new, HaoshokuVisualStyle::handle);
	}

	public static boolean classicOnClient() {
		return clientStyle == CLASSIC;
	}

	// World-saved choice of the visual style, kept in the overworld's data storage
	public static class State extends SavedData {

		private int style;

		static State load(CompoundTag tag) {
			State state = new State();
			// A save without the key reads as 0, which styleOf turns into MODERN.
			state.style = tag.m_128451_("style");
			return state;
		}

		void set(int value) {
			this.style = value;
			// Marks the data dirty so the new value is written with the world.
			m_77762_();
		}

		@Override
		public CompoundTag m_7176_(CompoundTag tag) {
			tag.m_128405_("style", style);
			return tag;
		}
	}

	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new HaoshokuVisualStyle(styleOf(player.f_8924_)));
	}

	public static void onRegisterCommands(RegisterCommandsEvent event) {
		LiteralArgumentBuilder<CommandSourceStack> command = Commands.m_82127_("voidcenturyhaoshokuvisual")
				.executes(context -> {
					MinecraftServer server = context.getSource().m_81377_();
					int style = styleOf(server);
					// The command result is the style number itself.
					context.getSource().m_288197_(() -> Component.m_237110_("voidcentury.command.haoshoku_visual_is", style), false);
					if (!enabled(server))
						context.getSource().m_288197_(() -> Component.m_237115_("voidcentury.command.haoshoku_visual_disabled").m_130940_(ChatFormatting.RED), false);
					return style;
				})
				.then(Commands.m_82127_("set").requires(source -> source.m_6761_(2))
						.then(Commands.m_82129_("estilo", IntegerArgumentType.integer(MODERN, CLASSIC))
								.executes(context -> {
									int style = IntegerArgumentType.getInteger(context, "estilo");
									MinecraftServer server = context.getSource().m_81377_();
									// Captured before apply, because apply turns the rule on and
									// would hide that it was off.
									boolean wasOff = !enabled(server);
									apply(server, style);
									context.getSource().m_288197_(() -> Component.m_237110_("voidcentury.command.haoshoku_visual_set", style), true);
									if (wasOff)
										context.getSource().m_288197_(() -> Component.m_237115_("voidcentury.command.haoshoku_visual_enabled"), true);
									return style;
								})));
		event.getDispatcher().register(command);
	}

	private static boolean enabled(MinecraftServer server) {
		// A null server counts as disabled.
		return server != null && server.m_129900_().m_46207_(VoidCenturyGameRules.HAOSHOKU_VISUAL);
	}

	public static int styleOf(MinecraftServer server) {
		if (server == null)
			return MODERN;
		int stored = state(server).style;
		// Any stored value other than CLASSIC, including 0 from a fresh save, is read as MODERN.
		return stored == CLASSIC ? CLASSIC : MODERN;
	}

	// Stores the style, switches the visual game rule on and pushes the style to every client
	private static void apply(MinecraftServer server, int style) {
		if (server == null)
			return;
		state(server).set(style);
		server.m_129900_().m_46170_(VoidCenturyGameRules.HAOSHOKU_VISUAL).m_46246_(true, server);
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new HaoshokuVisualStyle(style));
	}

	private static State state(MinecraftServer server) {
		ServerLevel overworld = server.m_129783_();
		// Loads the saved state, or creates a new one with style 0 if none exists under this key.
		return overworld.m_8895_().m_164861_(State::load, State::new, "voidcentury_haoshoku_visual");
	}
}
