/*
 * Builds the /voidcentury setskill command tree, with one literal subcommand per entry of a
 * name-to-procedure table, and applies the chosen procedure to the player who runs it. The static
 * table is filled once when the class loads, and onRegisterCommands reads it afterwards to create
 * every subcommand. runSetSkill is the shared executor: it resolves the player, calls the
 * procedure with the player's level and reports success.
 */
package net.mcreator.voidcentury.client;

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

public final class SetSkillCommand {
	private SetSkillCommand() {
	}

	/**
	 * Insertion order is kept, so subcommands are added in the order listed below; putting an
	 * existing name again would replace its procedure and leave one subcommand for that name.
	 */
	private static final Map<String, BiConsumer<LevelAccessor, Entity>> SKILL_COMMANDS = new LinkedHashMap<>();

	static {
		SKILL_COMMANDS.put("celestial_dragon", SelectCelestialDragonsProcedure::execute);
		SKILL_COMMANDS.put("curiel", SelectCurielProcedure::execute);
		SKILL_COMMANDS.put("cyborg", SelectCyborgProcedure::execute);
		SKILL_COMMANDS.put("elizabello", SelectElizabello2Procedure::execute);
		SKILL_COMMANDS.put("fighter", SelectFighterProcedure::execute);
		SKILL_COMMANDS.put("fishman", SelectFishmanProcedure::execute);
		SKILL_COMMANDS.put("garp", SelectGarpProcedure::execute);
		SKILL_COMMANDS.put("general", SelectGeneralProcedure::execute);
		SKILL_COMMANDS.put("giant", SelectGiantProcedure::execute);
		SKILL_COMMANDS.put("gunman", SelectGunmanProcedure::execute);
		SKILL_COMMANDS.put("indigo", SelectIndigoProcedure::execute);
		SKILL_COMMANDS.put("kaido", SelectKaidoProcedure::execute);
		SKILL_COMMANDS.put("lunarian", SelectLunarianProcedure::execute);
		SKILL_COMMANDS.put("mihawk", SelectMihawkProcedure::execute);
		SKILL_COMMANDS.put("oden", SelectOdenProcedure::execute);
		SKILL_COMMANDS.put("roger", SelectRogerProcedure::execute);
		SKILL_COMMANDS.put("rokushiki", SelectRokushikiProcedure::execute);
		SKILL_COMMANDS.put("sabo", SelectSaboProcedure::execute);
		SKILL_COMMANDS.put("sanji", SelectSanjiProcedure::execute);
		SKILL_COMMANDS.put("shanks", SelectShanksProcedure::execute);
		SKILL_COMMANDS.put("swordsman", SelectSwordsmanProcedure::execute);
		SKILL_COMMANDS.put("usopp", SelectUsoppProcedure::execute);
		SKILL_COMMANDS.put("zoro", SelectZoroProcedure::execute);
		// Unlike the other entries, this one calls JoyBoySkill.activate directly and does nothing
		// when the entity is not a ServerPlayer; the world argument is unused.
		SKILL_COMMANDS.put("joyboy", (world, entity) -> {
			if (entity instanceof ServerPlayer player) {
				JoyBoySkill.activate(player);
			}
		});
		SKILL_COMMANDS.put("noskill", SelectNoSkillProcedure::execute);
	}

	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// Each table name becomes a child literal of setskill, so "sabo" gives /voidcentury
		// setskill sabo, and its executor captures that name and its procedure.
		LiteralArgumentBuilder<CommandSourceStack> setskill = Commands.m_82127_("setskill");
		SKILL_COMMANDS.forEach((name, effect) ->
				setskill.then(Commands.m_82127_(name).executes(ctx -> runSetSkill(ctx, name, effect))));

		// The permission requirement sits on the root literal, so it guards every setskill
		// subcommand at once; only sources that pass the level-2 check can see or run them.
		event.getDispatcher().register(Commands.m_82127_("voidcentury")
				.requires(s -> s.m_6761_(2))
				.then(setskill));
	}

	private static int runSetSkill(CommandContext<CommandSourceStack> ctx, String name,
			BiConsumer<LevelAccessor, Entity> effect) {
		ServerPlayer player;
		try {
			// Resolving the player throws CommandSyntaxException for a non-player source such as
			// the console; that case sends a translated failure and returns 0 without touching any
			// entity.
			player = ctx.getSource().m_81375_();
		} catch (CommandSyntaxException e) {
			ctx.getSource().m_81352_(Component.m_237115_("commands.voidcentury.setskill.not_a_player"));
			return 0;
		}

		effect.accept(player.m_9236_(), player);
		// The success text is built lazily from a supplier and names the chosen skill in green;
		// the true argument asks for it to be broadcast as well.
		ctx.getSource().m_288197_(() -> Component.m_237110_(
				"commands.voidcentury.setskill.done", name).m_130940_(ChatFormatting.GREEN), true);
		return 1;
	}

}
