/*
 * Registers a command, limited to permission level 2, that resets per-player combat, cooldown and
 * sync state. With no target it resets the source's own player; with an entity argument it resets
 * every selected player. After the per-player resets, two server-wide helpers are reset once per
 * invocation and the player count is reported back.
 */
package net.mcreator.voidcentury.misc;

import java.util.Collection;
import java.util.List;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;

public final class ResetPlayerCommand {
    private ResetPlayerCommand() {}

    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_(StringTable.getString(2657))
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_(StringTable.getString(2658))
                        .executes(context -> resetPlayers(context.getSource(), List.of(context.getSource().m_81375_())))
                        .then(Commands.m_82129_(StringTable.getString(2498), EntityArgument.m_91470_())
                                .executes(context -> resetPlayers(context.getSource(),
                                        EntityArgument.m_91477_(context, StringTable.getString(2498))))))
        );
    }

    /**
     * The returned count becomes the command's result value. The feedback is passed true so it is
     * also broadcast to other operators.
     */
    private static int resetPlayers(final CommandSourceStack source, final Collection<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            resetPlayer(player);
        }
        // Runs once per command even when several players are targeted.
        LivingDeathHandler.reset(source.m_81377_());
        InventoryResetHelper.reset(source.m_81377_());
        int count = players.size();
        source.m_288197_(() -> Component.m_237110_(
                StringTable.getString(2659), count),
                true);
        return count;
    }

    /**
     * Clears dodge timers, then refills charges to whatever DodgeData.getCharges computes for this
     * player rather than to zero.
     */
    public static void resetPlayer(ServerPlayer player) {
        var cap = DodgeData.get(player);

        cap.recoveryTimer = 0;
        cap.flashTimer = 0;
        cap.charges = DodgeData.getCharges(player);
        cap.rechargeTimer = 0;
        cap.pendingTimer = 0;
        // Each helper clears its own per-player state, some keyed by the player's UUID and some by
        // the player.
        CooldownResetHelper.reset(player);

        ClashKnockbackEvents.clearCooldown(player);

        CombatHelper.reset(player.m_20148_());

        DialogSender.reset(player);
        ThunderStrikeHandler.clearCooldown(player.m_20148_());

        BonusResetHelper.reset(player.m_20148_());

        InvasionManager.clearCooldown(player.m_20148_());

        ShopResetHelper.reset(player);

        DataSyncHelper.reset(player);

        PlayerResetHelper.reset(player);

        // Remove all combat cooldown effects that may still be active
        player.m_21195_(MinepieceModMobEffects.COOLDOWN_TIME.get());
        player.m_21195_(MinepieceModMobEffects.COOLDOWN_TIME_COMBAT.get());
        // Clears item cooldowns only for item types currently held in f_35974_. Cooldowns on items
        // kept elsewhere stay.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_()) player.m_36335_().m_41527_(stack.m_41720_());
        }

        // Sent last so the packet carries the values reset above.
        EntityStatePacket.sendState(player, cap);
    }
}
