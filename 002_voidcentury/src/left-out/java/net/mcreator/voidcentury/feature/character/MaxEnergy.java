/*
 * Gives each player an individual maximum energy stored in the PlayerPersisted compound and pushes
 * it into PlayerSkills. Every syncInterval ticks of a player's own age, the server copies a
 * positive stored value into PlayerSkills.setMaxEnergy when the two differ. A stored 0 counts as
 * no individual value, so the PlayerSkills maximum is left alone. The voidcenturyMaxEnergy command
 * shows the caller's value. Its set branch, open only at permission level 2, writes and syncs the
 * value for every selected player at once instead of waiting for the next interval.
 */
package net.mcreator.voidcentury.feature.character;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.mcreator.voidcentury.ability.PlayerSkills;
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
 * Energia maxima individual por jogador. Sem valor proprio vale o padrao de
 * PlayerSkills.getMaxEnergy. Operadores alteram via comando.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class MaxEnergy {

    private static final String maxEnergyKey = "voidcentury_max_energy";

    private static final int syncInterval = 100;

    public static double getMaxEnergy(Player player) {
        if (player == null) {
            // A null player reads as 0, the same as having no individual maximum.
            return 0;
        }
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        // syncEnergy and sendEnergyInfo treat a result of 0 or less as having no individual value.
        return persisted.m_128459_(maxEnergyKey);
    }

    public static void setMaxEnergy(Player player, double value) {
        if (player == null) {
            return;
        }
        CompoundTag nbt = player.getPersistentData();
        CompoundTag persisted = nbt.m_128469_("PlayerPersisted");
        // Negative input clamps to 0, which turns the override off because syncEnergy ignores
        // values <= 0.
        persisted.m_128347_(maxEnergyKey, Math.max(0, value));
        nbt.m_128365_("PlayerPersisted", persisted);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the server applies the maximum, once per tick at the END phase.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
            return;
        }
        // Intervalo contado por jogador, para que todos sejam sincronizados
        if (event.player.f_19797_ % syncInterval != 0) {
            return;
        }

        syncEnergy(event.player);
    }

    /**
     * Aplica o maximo individual quando ele difere do maximo atual.
     */
    private static void syncEnergy(Player player) {
        double max = getMaxEnergy(player);
        if (max <= 0) {
            return;
        }

        // Skips the write when PlayerSkills already reports this maximum, so nothing is written
        // once the values agree.
        if (PlayerSkills.getMaxEnergy(player) == max) {
            return;
        }
        PlayerSkills.setMaxEnergy(player, max);
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> command = Commands.m_82127_("voidcenturyMaxEnergy")
                // SEM ARGS: mostra o maximo de ENERGIA do JOGADOR
                .executes(context -> {
                    ServerPlayer player = context.getSource().m_230896_();
                    // With no player behind the source, the command returns 0 and shows nothing.
                    if (player == null) {
                        return 0;
                    }
                    sendEnergyInfo(context.getSource(), player);
                    return 1;
                })
                // set <jogadores> <valor>: operador define o maximo
                .then(Commands.m_82127_("set").requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("jogadores", EntityArgument.m_91470_())
                                .then(Commands.m_82129_("valor", DoubleArgumentType.doubleArg(0))
                                        .executes(context -> {
                                            double value = DoubleArgumentType.getDouble(context, "valor");
                                            int count = 0;
                                            for (ServerPlayer player : EntityArgument.m_91477_(context, "jogadores")) {
                                                setMaxEnergy(player, value);
                                                // Syncing here applies the new maximum right away
                                                // instead of at the player's next 100-tick check.
                                                syncEnergy(player);
                                                sendEnergyInfo(context.getSource(), player);
                                                count++;
                                            }
                                            // The command result is the number of players updated;
                                            // an empty selection returns 0.
                                            return count;
                                        }))));

        event.getDispatcher().register(command);
    }

    private static void sendEnergyInfo(CommandSourceStack source, ServerPlayer player) {
        double max = getMaxEnergy(player);
        source.m_288197_(() -> Component.m_237113_(player.m_36316_().getName() + ": ")
                .m_7220_(Component.m_237113_(max > 0
                        ? formatNumber(max)
                        : formatNumber(PlayerSkills.getMaxEnergy(player)) + " (padrao)")
                        .m_130940_(ChatFormatting.AQUA)), false);
    }

    private static String formatNumber(double value) {
        // Whole numbers print without a decimal part: 500.0 shows as "500", while 2.5 stays "2.5".
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
