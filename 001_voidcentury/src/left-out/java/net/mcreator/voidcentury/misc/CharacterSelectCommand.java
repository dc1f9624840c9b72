/*
 * Registers a command tree in which each entry of an ordered name-to-handler map becomes one
 * subcommand that runs a selection procedure on the player who calls it. The static block fills
 * the map once, when the class loads. register then adds each key as a literal child of a nested
 * literal and places that literal under a top-level literal. Running a child calls runSelect,
 * which resolves the source to a ServerPlayer, hands the player's level and the player to the
 * handler, and reports success with the key as the message argument.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.mcreator.minepiece.procedures.SelectCelestialDragonsProcedure;
import net.mcreator.minepiece.procedures.SelectCurielProcedure;
import net.mcreator.minepiece.procedures.SelectCyborgProcedure;
import net.mcreator.minepiece.procedures.SelectElizabello2Procedure;
import net.mcreator.minepiece.procedures.SelectFighterProcedure;
import net.mcreator.minepiece.procedures.SelectFishmanProcedure;
import net.mcreator.minepiece.procedures.SelectGarpProcedure;
import net.mcreator.minepiece.procedures.SelectGeneralProcedure;
import net.mcreator.minepiece.procedures.SelectGiantProcedure;
import net.mcreator.minepiece.procedures.SelectGunmanProcedure;
import net.mcreator.minepiece.procedures.SelectIndigoProcedure;
import net.mcreator.minepiece.procedures.SelectKaidoProcedure;
import net.mcreator.minepiece.procedures.SelectLunarianProcedure;
import net.mcreator.minepiece.procedures.SelectMihawkProcedure;
import net.mcreator.minepiece.procedures.SelectNoSkillProcedure;
import net.mcreator.minepiece.procedures.SelectOdenProcedure;
import net.mcreator.minepiece.procedures.SelectRogerProcedure;
import net.mcreator.minepiece.procedures.SelectRokushikiProcedure;
import net.mcreator.minepiece.procedures.SelectSaboProcedure;
import net.mcreator.minepiece.procedures.SelectSanjiProcedure;
import net.mcreator.minepiece.procedures.SelectShanksProcedure;
import net.mcreator.minepiece.procedures.SelectSwordsmanProcedure;
import net.mcreator.minepiece.procedures.SelectUsoppProcedure;
import net.mcreator.minepiece.procedures.SelectZoroProcedure;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.RegisterCommandsEvent;

public final class CharacterSelectCommand {
	/**
	 * A LinkedHashMap keeps insertion order, so subcommands are registered in the order the static
	 * block adds them. If a name were repeated, the later handler would replace the earlier one
	 * but keep the earlier position.
	 */
	private static final Map<String, BiConsumer<LevelAccessor, Entity>> selectors = new LinkedHashMap<>();

	static {
		// Keys come from the string table, and every value is a BiConsumer of level and entity.
		// This lets execute method references with a (LevelAccessor, Entity) shape fit directly.
		selectors.put(StringTable.getString(2763),
				(BiConsumer<LevelAccessor, Entity>) SelectCelestialDragonsProcedure::execute);
		selectors.put(StringTable.getString(451),
				(BiConsumer<LevelAccessor, Entity>) SelectCurielProcedure::execute);
		selectors.put(StringTable.getString(453),
				(BiConsumer<LevelAccessor, Entity>) SelectCyborgProcedure::execute);
		selectors.put(StringTable.getString(457),
				(BiConsumer<LevelAccessor, Entity>) SelectElizabello2Procedure::execute);
		selectors.put(StringTable.getString(523),
				(BiConsumer<LevelAccessor, Entity>) SelectFighterProcedure::execute);
		selectors.put(StringTable.getString(459),
				(BiConsumer<LevelAccessor, Entity>) SelectFishmanProcedure::execute);
		selectors.put(StringTable.getString(461),
				(BiConsumer<LevelAccessor, Entity>) SelectGarpProcedure::execute);
		selectors.put(StringTable.getString(2764),
				(BiConsumer<LevelAccessor, Entity>) SelectGeneralProcedure::execute);
		selectors.put(StringTable.getString(463),
				(BiConsumer<LevelAccessor, Entity>) SelectGiantProcedure::execute);
		selectors.put(StringTable.getString(525),
				(BiConsumer<LevelAccessor, Entity>) SelectGunmanProcedure::execute);
		selectors.put(StringTable.getString(2765),
				(BiConsumer<LevelAccessor, Entity>) SelectIndigoProcedure::execute);
		selectors.put(StringTable.getString(467),
				(BiConsumer<LevelAccessor, Entity>) SelectKaidoProcedure::execute);
		selectors.put(StringTable.getString(471),
				(BiConsumer<LevelAccessor, Entity>) SelectLunarianProcedure::execute);
		selectors.put(StringTable.getString(473),
				(BiConsumer<LevelAccessor, Entity>) SelectMihawkProcedure::execute);
		selectors.put(StringTable.getString(2766),
				(BiConsumer<LevelAccessor, Entity>) SelectOdenProcedure::execute);
		selectors.put(StringTable.getString(477),
				(BiConsumer<LevelAccessor, Entity>) SelectRogerProcedure::execute);
		selectors.put(StringTable.getString(2767),
				(BiConsumer<LevelAccessor, Entity>) SelectRokushikiProcedure::execute);
		selectors.put(StringTable.getString(479),
				(BiConsumer<LevelAccessor, Entity>) SelectSaboProcedure::execute);
		selectors.put(StringTable.getString(481),
				(BiConsumer<LevelAccessor, Entity>) SelectSanjiProcedure::execute);
		selectors.put(StringTable.getString(483),
				(BiConsumer<LevelAccessor, Entity>) SelectShanksProcedure::execute);
		selectors.put(StringTable.getString(524),
				(BiConsumer<LevelAccessor, Entity>) SelectSwordsmanProcedure::execute);
		selectors.put(StringTable.getString(2768),
				(BiConsumer<LevelAccessor, Entity>) SelectUsoppProcedure::execute);
		selectors.put(StringTable.getString(485),
				(BiConsumer<LevelAccessor, Entity>) SelectZoroProcedure::execute);
		// This entry has no procedure; it calls JoyboyManager.activate, which needs a
		// ServerPlayer, so it ignores any other entity. When called through runSelect, the entity
		// is always a ServerPlayer.
		selectors.put(StringTable.getString(441), (BiConsumer<LevelAccessor, Entity>) (level, entity) -> {
			if (entity instanceof ServerPlayer player) {
				JoyboyManager.activate(player);
			}
		});
		selectors.put(StringTable.getString(2769),
				(BiConsumer<LevelAccessor, Entity>) SelectNoSkillProcedure::execute);
	}

	private CharacterSelectCommand() {
	}

	public static void register(RegisterCommandsEvent event) {
		LiteralArgumentBuilder<CommandSourceStack> root =
				Commands.m_82127_(StringTable.getString(2760));
		// Each child's executes lambda captures its own name and handler, so one runSelect serves
		// every entry.
		selectors.forEach((name, handler) -> root.then(Commands.m_82127_(name)
				.executes(context -> runSelect(context, name, handler))));
		// The requires predicate sits on root, so one check gates every subcommand; the top-level
		// literal carries no requirement of its own.
		event.getDispatcher().register(Commands.m_82127_(StringTable.getString(72))
				.then(root.requires(source -> source.m_6761_(2))));
	}

	private static int runSelect(CommandContext<CommandSourceStack> context, String name,
			BiConsumer<LevelAccessor, Entity> handler) {
		ServerPlayer player;

		try {
			// This throws CommandSyntaxException when the source cannot supply a ServerPlayer.
			player = ((CommandSourceStack) context.getSource()).m_81375_();
		} catch (CommandSyntaxException exception) {
			// Sends the keyed failure message back to the source and returns 0, so the handler is
			// never called.
			context.getSource().m_81352_(Component.m_237115_(StringTable.getString(2761)));
			return 0;
		}

		// The handler gets the player's own level and the player as the entity.
		handler.accept(player.m_9236_(), player);
		// The success message is passed as a supplier, formatted with the subcommand name as its
		// only argument and coloured green. The true flag is passed along with it.
		context.getSource().m_288197_(
				() -> Component.m_237110_(StringTable.getString(2762), new Object[]{name})
						.m_130940_(ChatFormatting.GREEN),
				true);
		// Returns 1 to count one successful selection.
		return 1;
	}
}
