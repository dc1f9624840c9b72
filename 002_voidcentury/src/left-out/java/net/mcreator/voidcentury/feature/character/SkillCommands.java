/*
 * Builds an operator-only command tree under voidcentury setskill, with one literal sub-command
 * for each entry of a name-to-procedure table, and runs the chosen procedure on the player who
 * issued it. The static table is filled once when the class loads, and onRegisterCommands reads it
 * when the register-commands event fires. Each sub-command calls apply, which resolves the source
 * to a server player, passes that player's level and the player to the procedure, and reports the
 * result. Sources that are not players get a failure message and a result of zero.
 */
package net.mcreator.voidcentury.feature.character;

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

/**
 * The {@code /voidcentury setskill} commands.
 *
 * <p>Each character is listed once in the table below, mapped to the procedure
 * that selects it.</p>
 */
public final class SkillCommands {
	/** Every skill door, keyed by the command name that selects it. */
	private static final Map<String, BiConsumer<LevelAccessor, Entity>> CHARACTERS = new LinkedHashMap<>();
	static {
		// Keys become literal sub-command names, so each must be a single unquoted word. A
		// repeated key would replace the earlier procedure but keep the earlier position in the
		// LinkedHashMap order.
		CHARACTERS.put("celestial_dragon", SelectCelestialDragonsProcedure::execute);
		CHARACTERS.put("curiel", SelectCurielProcedure::execute);
		CHARACTERS.put("cyborg", SelectCyborgProcedure::execute);
		// Only the key decides what players type, so the command name can differ from the
		// procedure class it runs.
		CHARACTERS.put("elizabello", SelectElizabello2Procedure::execute);
		CHARACTERS.put("fighter", SelectFighterProcedure::execute);
		CHARACTERS.put("fishman", SelectFishmanProcedure::execute);
		CHARACTERS.put("garp", SelectGarpProcedure::execute);
		CHARACTERS.put("general", SelectGeneralProcedure::execute);
		CHARACTERS.put("giant", SelectGiantProcedure::execute);
		CHARACTERS.put("gunman", SelectGunmanProcedure::execute);
		CHARACTERS.put("indigo", SelectIndigoProcedure::execute);
		CHARACTERS.put("kaido", SelectKaidoProcedure::execute);
		CHARACTERS.put("lunarian", SelectLunarianProcedure::execute);
		CHARACTERS.put("mihawk", SelectMihawkProcedure::execute);
		CHARACTERS.put("oden", SelectOdenProcedure::execute);
		CHARACTERS.put("roger", SelectRogerProcedure::execute);
		CHARACTERS.put("rokushiki", SelectRokushikiProcedure::execute);
		CHARACTERS.put("sabo", SelectSaboProcedure::execute);
		CHARACTERS.put("sanji", SelectSanjiProcedure::execute);
		CHARACTERS.put("shanks", SelectShanksProcedure::execute);
		CHARACTERS.put("swordsman", SelectSwordsmanProcedure::execute);
		CHARACTERS.put("usopp", SelectUsoppProcedure::execute);
		CHARACTERS.put("zoro", SelectZoroProcedure::execute);
		// Unlike the other entries, this one ignores the level and acts only when the entity is a
		// server player; any other entity passes through with no effect.
		CHARACTERS.put("joyboy", (world, entity) -> {
			if (entity instanceof ServerPlayer player)
				JoyBoy.apply(player);
		});
		CHARACTERS.put("noskill", SelectNoSkillProcedure::execute);
	}

	private SkillCommands() {
	}

	/** Registers {@code /voidcentury setskill <character>}, for operators. */
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		LiteralArgumentBuilder<CommandSourceStack> setskill = Commands.m_82127_("setskill");
		// Each literal's lambda captures its own name and procedure, so the single apply method
		// serves every entry. Sub-commands are attached in the map's insertion order.
		CHARACTERS.forEach((name, door) -> setskill.then(
				Commands.m_82127_(name).executes(context -> apply(context, name, door))));

		// The permission check sits on the root literal, so every sub-command beneath it needs
		// permission level 2.
		event.getDispatcher().register(Commands.m_82127_("voidcentury")
				.requires(source -> source.m_6761_(2))
				.then(setskill));
	}

	/**
	 * Returns 1 on success and 0 when the source is not a player, following Brigadier's
	 * result-count convention.
	 */
	private static int apply(CommandContext<CommandSourceStack> context, String name, BiConsumer<LevelAccessor, Entity> door) {
		ServerPlayer player;
		try {
			// Throws CommandSyntaxException when the source has no player behind it, such as a
			// console or a command block.
			player = context.getSource().m_81375_();
		} catch (CommandSyntaxException error) {
			context.getSource().m_81352_(Component.m_237115_("commands.voidcentury.setskill.not_a_player"));
			return 0;
		}

		// The procedure runs before the success message is sent, so a procedure that throws ends
		// the command without reporting done.
		door.accept(player.m_9236_(), player);
		// The supplier builds the message lazily, and the true flag also broadcasts it to other
		// operators. The message shows the map key, which is the word that was typed.
		context.getSource().m_288197_(
				() -> Component.m_237110_("commands.voidcentury.setskill.done", name).m_130940_(ChatFormatting.GREEN), true);
		return 1;
	}
}
