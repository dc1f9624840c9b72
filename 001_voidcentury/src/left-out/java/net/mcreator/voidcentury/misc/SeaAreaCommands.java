/*
 * Builds one Brigadier command tree when commands are registered, rooted at the literal from
 * string 72, with a set branch, a clear branch and a list literal, each gated by the level-2
 * check. The loop over SeaAreas.SeaArea values adds one literal per area id under set and under
 * clear, so new enum entries get commands with no further edits. The handlers resolve positions
 * from the context, call SeaAreas to store, clear or read bounds, send chat feedback, and return 1
 * as the success count.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.commands.arguments.coordinates.Coordinates;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * Comandos de operador (nivel 2) para definir, limpar e listar os limites de cada
 * {@link SeaAreas.SeaArea}.
 */
public final class SeaAreaCommands {

	/**
	 * Holds only static members, so it is never instantiated.
	 */
	private SeaAreaCommands() {
	}

	public static void registerCommands(RegisterCommandsEvent event) {
		LiteralArgumentBuilder<CommandSourceStack> set = Commands.m_82127_(StringTable.getString(2497));
		LiteralArgumentBuilder<CommandSourceStack> clear = Commands.m_82127_(StringTable.getString(2658));

		for (SeaAreas.SeaArea area : SeaAreas.SeaArea.values()) {
			// The argument names from strings 1113 and 1085 must match the names setAreaBounds
			// reads back, or getArgument fails at run time.
			set.then(Commands.m_82127_(area.id)
					.then(Commands.m_82129_(StringTable.getString(1113), BlockPosArgument.m_118239_())
							.then(Commands.m_82129_(StringTable.getString(1085), BlockPosArgument.m_118239_()).executes(c -> setAreaBounds(c, area)))));
			clear.then(Commands.m_82127_(area.id).executes(c -> clearArea(c, area)));
		}

		// requires on the set and clear builders gates their whole subtree, so each per-area
		// literal inherits the level-2 check.
		event.getDispatcher().register(Commands
				.m_82127_(StringTable.getString(72))
				.then(set.requires(source -> source.m_6761_(2)))
				.then(clear.requires(source -> source.m_6761_(2)))
				.then(Commands.m_82127_(StringTable.getString(4971)).requires(source -> source.m_6761_(2))
						.executes(SeaAreaCommands::listAreas)));
	}

	/** Define os limites de uma area a partir de dois cantos. */
	private static int setAreaBounds(CommandContext<CommandSourceStack> context, SeaAreas.SeaArea area) {
		// Coordinates resolve against the command source, so relative input is taken from the
		// sender's position.
		BlockPos first = ((Coordinates) context.getArgument(StringTable.getString(1113), Coordinates.class))
				.m_119568_(context.getSource());
		BlockPos second = ((Coordinates) context.getArgument(StringTable.getString(1085), Coordinates.class))
				.m_119568_(context.getSource());

		// Only two of the three components of each corner are passed on, and setBounds returns
		// four values that the feedback prints in that order.
		int[] bounds = SeaAreas.setBounds(context.getSource().m_81377_(), area,
				first.m_123341_(), first.m_123343_(), second.m_123341_(), second.m_123343_());

		// The message is built through a supplier, and true also broadcasts the feedback to other
		// operators.
		context.getSource().m_288197_(() -> Component.m_237110_(StringTable.getString(4975), Component.m_237115_(area.getTranslationKey()), bounds[0], bounds[1], bounds[2], bounds[3]).m_130940_(ChatFormatting.AQUA), true);
		return 1;
	}

	private static int clearArea(CommandContext<CommandSourceStack> context, SeaAreas.SeaArea area) {
		SeaAreas.clear(context.getSource().m_81377_(), area);
		context.getSource().m_288197_(() -> Component.m_237110_(StringTable.getString(4974), Component.m_237115_(area.getTranslationKey())).m_130940_(ChatFormatting.GRAY), true);
		return 1;
	}

	private static int listAreas(CommandContext<CommandSourceStack> context) {
		for (SeaAreas.SeaArea area : SeaAreas.SeaArea.values()) {
			final int[] bounds = SeaAreas.getBounds(area);
			final MutableComponent message;
			// getBounds gives null for an area with no stored bounds, which gets the grey unset
			// message; otherwise the four bounds are shown in aqua.
			if (bounds == null) {
				message = Component.m_237110_(StringTable.getString(4972), Component.m_237115_(area.getTranslationKey())).m_130940_(ChatFormatting.GRAY);
			} else {
				message = Component.m_237110_(StringTable.getString(4973), Component.m_237115_(area.getTranslationKey()), bounds[0], bounds[1], bounds[2], bounds[3]).m_130940_(ChatFormatting.AQUA);
			}
			// false keeps each line visible only to the sender; message is a final local so the
			// supplier lambda can capture it.
			context.getSource().m_288197_(() -> message, false);
		}
		return 1;
	}
}
