/*
 * Stores an optional per-player max energy value in the nested persistent compound. Every 100
 * player ticks it is pushed into PlayerSkillHelper's max energy, on levels where m_5776_ does not
 * hold. A value of 0 or less counts as unset and leaves the helper's own value alone. The command
 * shows the caller's value when run with no arguments. Its permission-gated branch sets the value
 * for each selected player, applies it at once and reports back.
 */
package net.mcreator.voidcentury.feature.character;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * MaxEnergy System
 *
 * <p>Each player may hold a stored max energy value that is periodically re-applied to them.
 *
 * <p>Admins can set any player's value with a command.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class MaxEnergy {

    // ── Constants ─────────────────────────────────────────────────────────

    private static final String energyKey = "voidcentury_max_energy";

    // ── Helper ────────────────────────────────────────────────────────────

    /** Scan interval (ticks) at which energy effects are re-applied. */
    private static final int TICK_INTERVAL = 100;

    // ── Helpers ───────────────────────────────────────────────────────────

    /** Returns the player's stored MaxEnergy value. Returns 0 when none set. */
    public static double getEnergy(Player player) {
        if (player == null) return 0.0;
        return player.getPersistentData().m_128469_(StringDecoder.lookup(1363)).m_128459_(StringDecoder.lookup(1490));
    }

    /** Sets the player's stored MaxEnergy value. */
    public static void setEnergy(Player player, double value) {
        if (player == null) return;
        CompoundTag data = player.getPersistentData().m_128469_(StringDecoder.lookup(1363));
        // Negative input is clamped to 0, which the sync treats as no stored value.
        data.m_128347_(StringDecoder.lookup(1490), Math.max(0.0, value));
        player.getPersistentData().m_128365_(StringDecoder.lookup(1363), data);
    }

    // ── Tick logic ────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;

        // Per-player tick count, so every online player gets re-synced
        if (event.player.f_19797_ % TICK_INTERVAL != 0) return;

        syncEnergy(event.player);
    }

    private static void syncEnergy(Player player) {
        double energy = getEnergy(player);
        // Zero means unset, so players without a stored value keep whatever max energy they
        // already have.
        if (energy <= 0.0) return;

        // The helper is written only when its value differs, so a matching value is not reset on
        // every pass.
        if (PlayerSkillHelper.getMaxEnergy(player) != energy) {
            PlayerSkillHelper.setMaxEnergy(player, energy);
        }
    }

    // ── Commands ──────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The set branch is gated by the source's m_6761_(2) check. Its value argument only
        // accepts numbers from 0 up.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_(StringDecoder.lookup(261))
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_230896_();
                    // When the source yields no player, the bare command returns 0 and sends
                    // nothing.
                    if (player == null) return 0;
                    sendEnergyFeedback(ctx.getSource(), player);
                    return 1;
                })
                .then(Commands.m_82127_(StringDecoder.lookup(1368))
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82129_(StringDecoder.lookup(1369), EntityArgument.m_91470_())
                                .then(Commands.m_82129_(StringDecoder.lookup(1370), DoubleArgumentType.doubleArg(0.0))
                                        .executes(ctx -> {
                                            double val = DoubleArgumentType.getDouble(ctx, StringDecoder.lookup(1370));
                                            int count = 0;
                                            // Each target is synced at once rather than on the
                                            // next 100-tick pass. The command's result is the
                                            // number of players changed.
                                            for (ServerPlayer sp : EntityArgument.m_91477_(ctx, StringDecoder.lookup(1369))) {
                                                setEnergy(sp, val);
                                                syncEnergy(sp);
                                                sendEnergyFeedback(ctx.getSource(), sp);
                                                count++;
                                            }
                                            return count;
                                        }))));

        event.getDispatcher().register(root);
    }

    private static void sendEnergyFeedback(CommandSourceStack src, ServerPlayer target) {
        double energy = getEnergy(target);
        // With no stored value, the helper's current max energy is shown instead, with a suffix
        // marking it as the default.
        src.m_288197_(() -> Component.m_237113_(target.m_36316_().getName() + ": ")
                .m_7220_(Component.m_237113_(energy > 0 ? formatNumber(energy) : formatNumber(PlayerSkillHelper.getMaxEnergy(target)) + " (padrao)")
                        .m_130940_(ChatFormatting.AQUA)), false);
    }

    private static String formatNumber(double v) {
        // Whole numbers print without a decimal part: 150.0 prints as 150, while 150.5 stays
        // 150.5.
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
