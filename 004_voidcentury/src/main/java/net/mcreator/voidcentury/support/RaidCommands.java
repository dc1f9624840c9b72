/*
 * Registers an operator command that reports how many of the given players are currently in any of
 * the mod's raids. Without a target it checks the player who ran it; with a player selector it
 * checks every match. runCheck counts the players for whom isInRaid is true and reports that
 * count. isInRaid gets its answer by asking each raid feature in turn.
 */
package net.mcreator.voidcentury.support;

import java.util.Collection;
import java.util.List;

import net.mcreator.voidcentury.feature.mirror.MirrorKatakuri;
import net.mcreator.voidcentury.feature.raid.ElbafRaid;
import net.mcreator.voidcentury.feature.sky.SkypieaEnel;
import net.mcreator.voidcentury.feature.structure.DressrosaRaid;
import net.mcreator.voidcentury.feature.wano.OnigashimaRaid;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;

public final class RaidCommands {
    private RaidCommands() {
    }

    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_(net.mcreator.voidcentury.support.StringDecoder.lookup(2353))
                        .requires(stack -> stack.m_6761_(2))
                        .then(Commands.m_82127_(net.mcreator.voidcentury.support.StringDecoder.lookup(2354))
                                .executes(context -> runCheck(
                                        context.getSource(), List.of(context.getSource().m_81375_())))
                                .then(Commands.m_82129_(net.mcreator.voidcentury.support.StringDecoder.lookup(1369), EntityArgument.m_91470_())
                                        .executes(context -> runCheck(
                                                context.getSource(), EntityArgument.m_91477_(context, net.mcreator.voidcentury.support.StringDecoder.lookup(1369)))))));
    }

    private static int runCheck(CommandSourceStack source, Collection<ServerPlayer> players) {
        int active = 0;
        for (ServerPlayer player : players) {
            if (isInRaid(player)) {
                active++;
            }
        }
        // A final copy is needed because the success message is built inside a lambda.
        final int total = active;
        if (total == 0) {
            // When no player is in a raid, the result is reported as a failure.
            source.m_81352_(Component.m_237115_(net.mcreator.voidcentury.support.StringDecoder.lookup(2355)));
        } else {
            // Passing true also broadcasts the success message to other operators.
            source.m_288197_(
                    () -> Component.m_237110_(net.mcreator.voidcentury.support.StringDecoder.lookup(2356), total), true);
        }
        // The count is the command's result, so 0 means none of the players is in a raid.
        return total;
    }

    // Every raid is checked; none is skipped once an earlier one reports true.
    public static boolean isInRaid(ServerPlayer player) {
        boolean inRaid = false;
        // The result is true when at least one of the five calls returns true.
        inRaid |= ElbafRaid.refreshRaid(player);
        inRaid |= DressrosaRaid.pinRaid(player);
        inRaid |= OnigashimaRaid.rekindle(player);
        inRaid |= SkypieaEnel.skipWait(player);
        inRaid |= MirrorKatakuri.refreshIfActive(player);
        return inRaid;
    }
}
