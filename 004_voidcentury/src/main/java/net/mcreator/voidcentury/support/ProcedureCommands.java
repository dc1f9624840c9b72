/*
 * Runs named procedures on the executing player through commands. A static map, filled once when
 * the class loads, links each subcommand name to a procedure that takes a level and an entity.
 * registerCommands turns every map entry into a literal subcommand under a group literal, which is
 * nested under a root literal and limited to permission level 2. Running a subcommand calls
 * runProcedure, which resolves the player, runs that entry's procedure and reports success.
 */
package net.mcreator.voidcentury.support;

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
 * Command that runs a named selection procedure on the executing player.
 */
public final class ProcedureCommands {

    /**
     * LinkedHashMap keeps insertion order, so subcommands are registered in the order of the
     * static block. A repeated key would replace the earlier procedure but keep that key's first
     * position.
     */
    private static final Map<String, BiConsumer<LevelAccessor, Entity>> PROCEDURES = new LinkedHashMap<>();

    private ProcedureCommands() {}

    static {
        // Each key becomes the literal for a subcommand. If two lookups returned the same text,
        // only the procedure put last would be reachable.
        PROCEDURES.put(StringDecoder.lookup(1508), SelectCelestialDragonsProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1509), SelectCurielProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1510), SelectCyborgProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1511), SelectElizabello2Procedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1512), SelectFighterProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1513), SelectFishmanProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1514), SelectGarpProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1515), SelectGeneralProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1516), SelectGiantProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1517), SelectGunmanProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1518), SelectIndigoProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1519), SelectKaidoProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1520), SelectLunarianProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1521), SelectMihawkProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1522), SelectOdenProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1523), SelectRogerProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1524), SelectRokushikiProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1525), SelectSaboProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1526), SelectSanjiProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1478), SelectShanksProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1527), SelectSwordsmanProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1528), SelectUsoppProcedure::execute);
        PROCEDURES.put(StringDecoder.lookup(1529), SelectZoroProcedure::execute);
        // Adapts a method that only takes a ServerPlayer to the BiConsumer shape, and ignores the
        // world argument. For an entity that is not a ServerPlayer nothing happens, yet
        // runProcedure still reports success.
        PROCEDURES.put(StringDecoder.lookup(1530), (world, entity) -> {
            if (entity instanceof ServerPlayer sp) JoyBoy.activate(sp);
        });
        PROCEDURES.put(StringDecoder.lookup(1531), SelectNoSkillProcedure::execute);
    }

    /** Registers one subcommand per procedure; the subcommand group requires op level 2. */
    public static void registerCommands(RegisterCommandsEvent event) {
        // The group node is built here and filled by the loop below before it is attached to the
        // root.
        LiteralArgumentBuilder<CommandSourceStack> procedures =
                Commands.m_82127_(StringDecoder.lookup(1505));
        // Each executes lambda captures its own name and procedure, so every subcommand runs
        // exactly its map entry.
        PROCEDURES.forEach((name, procedure) ->
                procedures.then(Commands.m_82127_(name)
                        .executes(context -> runProcedure(context, name, procedure))));
        // The permission check sits on the group node, so none of its subcommands can be reached
        // without level 2. The root literal itself has no requirement.
        event.getDispatcher().register(Commands.m_82127_(StringDecoder.lookup(3))
                .then(procedures.requires(stack -> stack.m_6761_(2))));
    }

    /**
     * Returns 1 after running the procedure, or 0 with an error message when the command source is
     * not a player.
     */
    private static int runProcedure(CommandContext<CommandSourceStack> context, String name, BiConsumer<LevelAccessor, Entity> procedure) {
        ServerPlayer player;
        try {
            // This call throws CommandSyntaxException when the source has no player, for example
            // the server console.
            player = context.getSource().m_81375_();
        } catch (CommandSyntaxException e) {
            context.getSource().m_81352_(Component.m_237115_(StringDecoder.lookup(1506)));
            return 0;
        }
        // The procedure gets the player's own level as its world.
        procedure.accept(player.m_9236_(), player);
        // The supplier builds the message only when it is actually sent. It carries the subcommand
        // name as its argument.
        context.getSource().m_288197_(
                () -> Component.m_237110_(StringDecoder.lookup(1507), name)
                        .m_130940_(ChatFormatting.GREEN),
                true);
        return 1;
    }
}
