package net.mcreator.voidcentury.ability;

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

/**
 * Comandos de administracao das raids (nivel 2).
 *  skip [jogadores] -- pula a raid atual dos jogadores informados (ou de quem executa).
 */
public final class RaidCommands {

    private RaidCommands() {
    }

    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("voidcenturyraid")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("skip")
                        .executes(ctx -> skipRaidFor(ctx.getSource(),
                                List.of(ctx.getSource().m_81375_())))
                        .then(Commands.m_82129_("jogadores", EntityArgument.m_91470_())
                                .executes(ctx -> skipRaidFor(ctx.getSource(),
                                        EntityArgument.m_91477_(ctx, "jogadores"))))));
    }

    /** Pula a raid de cada jogador informado. Retorna quantos tinham raid para pular. */
    private static int skipRaidFor(CommandSourceStack source, Collection<ServerPlayer> players) {
        // Counts players, not sources: a player in raids from two sources adds one.
        int skipped = 0;
        for (ServerPlayer player : players)
            if (isInRaid(player)) skipped++;
        final int total = skipped;
        // With zero, only the source gets an error; otherwise the message is also broadcast to
        // admins.
        if (total == 0) source.m_81352_(Component.m_237115_("voidcentury.command.raid_skip_none"));
        else source.m_288197_(() -> Component.m_237110_("voidcentury.command.raid_skip", total), true);
        return total;
    }

    /**
     * Pula a raid do jogador em todas as fontes de raid. O
     * {@code |} NAO e inutil por curto-circuito: todos executam.
     *
     * @return {@code true} se alguma fonte tinha raid para pular
     */
    public static boolean isInRaid(ServerPlayer player) {
        // Starting from false and using the non-short-circuit | makes every source run, so each
        // one postpones its raid even after an earlier one returned true.
        return false | ElbafRaid.postponeRaid(player) | DressrosaRaid.pinRaid(player) | OnigashimaRaid.extendTimer(player) | SkypieaEnel.holdTimerOpen(player) | MirrorKatakuri.pauseCountdown(player);
    }
}
