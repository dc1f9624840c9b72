/*
 * Registers a command for permission level 2 with one literal subcommand that resets either the
 * caller or selected players. For each player it resets the haki state, clears several skill
 * cooldowns, removes two cooldown effects and item cooldowns, and then syncs haki. After all
 * players are done, clash and biome state are reset once for the whole server. The command then
 * reports the player count and returns it.
 */
package net.mcreator.voidcentury.support;

import java.util.Collection;
import java.util.List;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.feature.clash.PhysicalClash;
import net.mcreator.voidcentury.feature.covenant.CovenantSkill;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.mcreator.voidcentury.feature.haki.HaoshokuClash;
import net.mcreator.voidcentury.feature.shichibukai.AllyCall;
import net.mcreator.voidcentury.feature.shichibukai.BusterCall;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;

public final class ResetCommand {
    private ResetCommand() {
    }

    public static void registerCommand(RegisterCommandsEvent event) {
        // The bare subcommand resets the source's own player; the argument form takes a player
        // selector under the same name used when reading it back.
        event.getDispatcher().register(Commands.m_82127_(StringDecoder.lookup(1469))
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_(StringDecoder.lookup(1470))
                        .executes(context -> resetPlayers(context.getSource(),
                                List.of(context.getSource().m_81375_())))
                        .then(Commands.m_82129_(StringDecoder.lookup(1369), EntityArgument.m_91470_())
                                .executes(context ->
                                        resetPlayers(context.getSource(),
                                                EntityArgument.m_91477_(context, StringDecoder.lookup(1369)))))));
    }

    private static int resetPlayers(CommandSourceStack source, Collection<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            resetPlayer(player);
        }
        // Runs once per command, after all players are reset, not once per player.
        ClashReset.reset(source.m_81377_());
        BiomeRegistry.reset(source.m_81377_());
        int count = players.size();
        // The count goes into a translated message and is also the command's return value, so
        // resetting 3 players returns 3.
        source.m_288197_(() -> Component.m_237110_(StringDecoder.lookup(1471), new Object[]{count}), true);
        return count;
    }

    /**
     * Public so it can run alone; it does not touch the clash or biome state that resetPlayers
     * resets.
     */
    public static void resetPlayer(ServerPlayer player) {
        HakiState haki = HakiState.getState(player);
        haki.cooldown = 0;
        haki.expiryTimer = 0;
        // The level is reset to the player's defense level, not to zero.
        haki.level = HakiState.getDefenseLevel(player);
        haki.regenTicks = 0;
        haki.hitCount = 0;
        HaoshokuClash.clearCooldown(player);
        PhysicalClash.clearCooldown(player);

        CovenantSkill.clearCooldown(player.m_20148_());
        ImuCooldownNetwork.clearCooldown(player);
        ShockwaveSkill.clearCooldown(player.m_20148_());
        AllyCall.clearCooldown(player.m_20148_());
        BusterCall.clearCooldown(player.m_20148_());
        BoardingHandler.reset(player);

        player.m_21195_(MinepieceModMobEffects.COOLDOWN_TIME.get());
        player.m_21195_(MinepieceModMobEffects.COOLDOWN_TIME_COMBAT.get());
        // Only the f_35974_ list is scanned; the item of each non-empty stack is passed to
        // m_41527_ on m_36335_().
        for (var stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_()) {
                player.m_36335_().m_41527_(stack.m_41720_());
            }
        }
        // Runs last so the synced values are the ones set above.
        HakiSync.sync(player, haki);
    }
}
