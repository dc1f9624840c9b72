/*
 * Builds the operator command /voidcentury setskill <name>, with one literal subcommand for every
 * entry in SKILL_HANDLERS. Each handler takes a level and an entity, mostly a Minepiece selection
 * procedure's execute. Running a subcommand turns the command source into a ServerPlayer, calls
 * the handler with that player's level and the player, and reports success with the skill name. A
 * source that is not a player gets an error, and the handler is not run. Adding a skill means
 * adding one map entry; the command tree picks it up the next time commands are registered.
 */
package net.mcreator.voidcentury.ability;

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
import net.mcreator.voidcentury.feature.character.JoyBoy;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * Registers {@code /voidcentury setskill <skill>} so an operator can apply a
 * character skill to themselves through the per-skill procedures.
 */
public final class SkillCommand {

    private SkillCommand() {
    }

    /**
     * LinkedHashMap keeps insertion order, so subcommands are attached in the order listed below.
     * Each key is the literal the operator types, and putting an existing key again replaces its
     * handler.
     */
    private static final Map<String, BiConsumer<LevelAccessor, Entity>> SKILL_HANDLERS = new LinkedHashMap<>();

    static {
        // Each procedure's execute is used as a BiConsumer of level and entity, so its parameters
        // must match that shape.
        SKILL_HANDLERS.put("celestial_dragon", SelectCelestialDragonsProcedure::execute);
        SKILL_HANDLERS.put("curiel", SelectCurielProcedure::execute);
        SKILL_HANDLERS.put("cyborg", SelectCyborgProcedure::execute);
        SKILL_HANDLERS.put("elizabello", SelectElizabello2Procedure::execute);
        SKILL_HANDLERS.put("fighter", SelectFighterProcedure::execute);
        SKILL_HANDLERS.put("fishman", SelectFishmanProcedure::execute);
        SKILL_HANDLERS.put("garp", SelectGarpProcedure::execute);
        SKILL_HANDLERS.put("general", SelectGeneralProcedure::execute);
        SKILL_HANDLERS.put("giant", SelectGiantProcedure::execute);
        SKILL_HANDLERS.put("gunman", SelectGunmanProcedure::execute);
        SKILL_HANDLERS.put("indigo", SelectIndigoProcedure::execute);
        SKILL_HANDLERS.put("kaido", SelectKaidoProcedure::execute);
        SKILL_HANDLERS.put("lunarian", SelectLunarianProcedure::execute);
        SKILL_HANDLERS.put("mihawk", SelectMihawkProcedure::execute);
        SKILL_HANDLERS.put("oden", SelectOdenProcedure::execute);
        SKILL_HANDLERS.put("roger", SelectRogerProcedure::execute);
        SKILL_HANDLERS.put("rokushiki", SelectRokushikiProcedure::execute);
        SKILL_HANDLERS.put("sabo", SelectSaboProcedure::execute);
        SKILL_HANDLERS.put("sanji", SelectSanjiProcedure::execute);
        SKILL_HANDLERS.put("shanks", SelectShanksProcedure::execute);
        SKILL_HANDLERS.put("swordsman", SelectSwordsmanProcedure::execute);
        SKILL_HANDLERS.put("usopp", SelectUsoppProcedure::execute);
        SKILL_HANDLERS.put("zoro", SelectZoroProcedure::execute);
        // Joy Boy has no selection procedure; it is applied directly to server players.
        SKILL_HANDLERS.put("joyboy", (world, entity) -> {
            // executeSetSkill always passes a ServerPlayer, so from this command Joy Boy is always
            // activated.
            if (entity instanceof ServerPlayer player) {
                JoyBoy.activate(player);
            }
        });
        SKILL_HANDLERS.put("noskill", SelectNoSkillProcedure::execute);
    }

    public static void registerCommands(RegisterCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> setSkill = Commands.m_82127_("setskill");
        // Each lambda captures its own name and handler, so every literal runs its own skill
        // rather than the last one in the map.
        SKILL_HANDLERS.forEach((name, handler) ->
                setSkill.then(Commands.m_82127_(name).executes(context -> executeSetSkill(context, name, handler))));

        // The level 2 permission check is on the setskill node, not on the voidcentury root, so it
        // gates every skill literal beneath it.
        event.getDispatcher().register(Commands.m_82127_("voidcentury").then(
                setSkill.requires(source -> source.m_6761_(2))));
    }

    private static int executeSetSkill(CommandContext<CommandSourceStack> context, String skillName,
            BiConsumer<LevelAccessor, Entity> handler) {
        ServerPlayer player;
        // If turning the source into a ServerPlayer throws CommandSyntaxException, the error
        // message is sent and 0 is returned before any handler runs.
        try {
            player = context.getSource().m_81375_();
        } catch (CommandSyntaxException e) {
            context.getSource().m_81352_(Component.m_237115_("commands.voidcentury.setskill.not_a_player"));
            return 0;
        }

        // The handler receives the player's own level, so the skill is applied in the dimension
        // the player is in.
        handler.accept(player.m_9236_(), player);

        context.getSource().m_288197_(
                () -> Component.m_237110_("commands.voidcentury.setskill.done", skillName)
                        .m_130940_(ChatFormatting.GREEN), true);
        // Returns 1 as the success count once the handler has run and feedback is sent.
        return 1;
    }
}
