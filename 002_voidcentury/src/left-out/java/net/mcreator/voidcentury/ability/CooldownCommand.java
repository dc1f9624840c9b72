/*
 * Resets cooldowns through an operator command, /voidcenturycooldown reset with an optional
 * jogadores players argument and permission level 2. Without the argument the executing player is
 * the only target. resetCooldowns clears each target's own cooldowns, then runs the server-wide
 * resets once per command and reports the target count. resetCooldown zeroes the haki timers,
 * clears each feature's per-player cooldown, removes two cooldown effects and item cooldowns, and
 * syncs the haki state to the client last.
 */
package net.mcreator.voidcentury.ability;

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
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;

/** Admin command (permission level 2) that resets cooldowns of the given players, or of the caller. */
public final class CooldownCommand {

    private CooldownCommand() {}

    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("voidcenturycooldown")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("reset")
                        .executes(context -> resetCooldowns(context.getSource(), List.of(context.getSource().m_81375_())))
                        .then(Commands.m_82129_("jogadores", EntityArgument.m_91470_())
                                .executes(context -> resetCooldowns(context.getSource(),
                                        EntityArgument.m_91477_(context, "jogadores"))))));
    }

    private static int resetCooldowns(CommandSourceStack source, Collection<ServerPlayer> targets) {
        for (ServerPlayer player : targets) {
            resetCooldown(player);
        }
        // These resets take the server, not a player, so they run once however many targets were
        // given.
        ServerFeatureReset.reset(source.m_81377_());
        ReactionReset.reset(source.m_81377_());
        int count = targets.size();
        // The true flag also broadcasts the feedback to other operators.
        source.m_288197_(() -> Component.m_237110_("voidcentury.command.cooldown_reset", count), true);
        // The target count becomes the command's numeric result.
        return count;
    }

    public static void resetCooldown(ServerPlayer player) {
        HakiState state = HakiState.get(player);
        state.cooldown = 0;
        state.auxCooldown = 0;
        // The stage is recomputed from the player rather than set to zero.
        state.level = HakiState.computeStage(player);
        state.regenTimer = 0;
        state.dodgeTimer = 0;
        HaoshokuClash.clearLastClash(player);
        PhysicalClash.clearCooldown(player);
        CovenantSkill.clearCooldown(player.m_20148_());
        CovenantOath.clearCooldown(player);
        WifiTechnique.clearCooldown(player.m_20148_());
        AllyCall.clearCooldown(player.m_20148_());
        BusterCall.clearCooldown(player.m_20148_());
        DomainController.clearCooldown(player);
        player.m_21195_(MinepieceModMobEffects.COOLDOWN_TIME.get());
        player.m_21195_(MinepieceModMobEffects.COOLDOWN_TIME_COMBAT.get());
        // Item cooldowns are keyed by item, so duplicate stacks of one item just repeat the same
        // removal. Empty stacks are skipped.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_()) {
                player.m_36335_().m_41527_(stack.m_41720_());
            }
        }
        // Runs after every field is reset, so the client receives the final zeroed state.
        HakiStateSyncPacket.sendSync(player, state);
    }
}
