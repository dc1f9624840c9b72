package net.mcreator.voidcentury.feature.wano;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.CountdownPacket;
import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.ability.ModFeatures;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.ability.RaidProgress;
import net.mcreator.voidcentury.ability.Schematic;
import net.mcreator.voidcentury.ability.SchematicFeature;
import net.mcreator.voidcentury.ability.VoidCenturyConfig;
import net.mcreator.voidcentury.feature.raid.RaidManager;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Recepcao de Onigashima: conta quanto tempo o tripulante fica dentro da zona
 * sem ter concluido o raid e, ao fim da espera, consulta o {@link RaidManager}.
 * Se a entrada for recusada, avisa na actionbar; senao, anuncia as Bestas Piratas.
 *
 * <p>A zona e a caixa do schematic de Onigashima.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class OnigashimaRaid {
    private static final String raidKey = "onigashima";
    private static final int raidLevel = 1;
    /**
     * Marks a player whose wait has ended; it also tells the client to hide the countdown.
     */
    private static final int NO_TIMER = -1;

    private static final Map<UUID, Integer> ticksByPlayer = new HashMap<>();
    /**
     * Keyed by crew name, or by UUID when there is no crew, so each crew gets the reception only
     * once while any member stays inside.
     */
    private static final Set<String> enteredPlayers = new HashSet<>();

    private OnigashimaRaid() {
    }

    /**
     * Leva o cronometro ativo do tripulante ao fim da espera (a recepcao sai no
     * proximo tick). {@code false} = sem cronometro ativo para este player
     * (nao estava aguardando ou ja terminou a espera neste ciclo).
     */
    public static boolean extendTimer(ServerPlayer player) {
        Integer current = ticksByPlayer.get(player.m_20148_());
        if (current == null || current == NO_TIMER) {
            return false;
        }
        // One below the maximum, so the next increment reaches MAX_VALUE without overflow and
        // still passes the wait threshold.
        ticksByPlayer.put(player.m_20148_(), Integer.MAX_VALUE - 1);
        return true;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (!isInsideRaidZone(player)) {
            // Leaving the zone resets the timer completely, so coming back starts the wait from
            // zero.
            if (ticksByPlayer.remove(player.m_20148_()) != null) {
                CountdownPacket.send(player, NO_TIMER);
                releaseEntry(player);
            }

            return;
        }

        // Players who have already cleared the raid never start a timer.
        if (RaidProgress.isCleared(player, raidKey, raidLevel)) {
            return;
        }

        int ticks = ticksByPlayer.getOrDefault(player.m_20148_(), 0);
        // After the wait has ended, the player stays idle until they leave the zone.
        if (ticks == NO_TIMER) {
            return;
        }

        ticks++;
        if (ticks < VoidCenturyConfig.getOnigashimaWaitTicks()) {
            ticksByPlayer.put(player.m_20148_(), ticks);
            // The countdown is sent on the first tick and then once a second (20 ticks), not every
            // tick.
            if (ticks % 20 == 0 || ticks == 1) {
                CountdownPacket.send(player, VoidCenturyConfig.getOnigashimaWaitTicks() - ticks);
            }

            return;
        }

        ticksByPlayer.put(player.m_20148_(), NO_TIMER);
        CountdownPacket.send(player, NO_TIMER);
        // Only the first crew member to finish waiting triggers the reception; the others just see
        // the countdown disappear.
        if (!enteredPlayers.add(PlayerSkills.getCrewNameOrUuid(player))) {
            return;
        }
        sendRefusal(player);
    }

    /** Zona = caixa do schematic de Onigashima (origem + dimensoes). */
    private static boolean isInsideRaidZone(ServerPlayer player) {
        if (player.m_9236_().m_46472_() != DimensionKeys.WANO) {
            return false;
        }

        if (!ModFeatures.onigashima.isPresent() || !(ModFeatures.onigashima.get() instanceof SchematicFeature feature)) {
            return false;
        }

        Schematic schematic = feature.loadSchematic();
        if (schematic == null) {
            return false;
        }

        BlockPos origin = feature.getOrigin();
        BlockPos pos = player.m_20183_();
        // The box is half-open, with the origin inclusive and origin plus size exclusive. For
        // example, origin x 100 with size 50 covers x 100 to 149.
        return pos.m_123341_() >= origin.m_123341_() && pos.m_123341_() < origin.m_123341_() + schematic.getSizeX()
                && pos.m_123343_() >= origin.m_123343_() && pos.m_123343_() < origin.m_123343_() + schematic.getSizeZ()
                && pos.m_123342_() >= origin.m_123342_() && pos.m_123342_() < origin.m_123342_() + schematic.getSizeY();
    }

    /**
     * Com motivo de recusa: aviso cinza na actionbar e a tripulacao pode tentar
     * de novo. Sem motivo: mensagem das Bestas Piratas no chat.
     */
    private static void sendRefusal(ServerPlayer player) {
        Component zoneLines = RaidManager.getRefusalReason(player, raidKey, raidLevel);
        if (zoneLines != null) {
            // On refusal the crew entry is released, so the next member to finish waiting triggers
            // another check.
            enteredPlayers.remove(PlayerSkills.getCrewNameOrUuid(player));
            player.m_5661_(zoneLines.m_6881_().m_130940_(ChatFormatting.GRAY), true);
            VoidCenturyMod.LOGGER.info("[onigashima] recepcao recusada para {}: {}", player.m_36316_().getName(), zoneLines.getString());
            return;
        }

        player.m_5661_(
                Component.m_237115_("voidcentury.message.beast_pirates").m_130940_(ChatFormatting.DARK_RED),
                false);
    }

    /** Libera a entrada da tripulacao quando o ultimo membro dela sai da zona. */
    private static void releaseEntry(ServerPlayer leaving) {
        String crew = PlayerSkills.getCrewNameOrUuid(leaving);
        for (ServerPlayer other : leaving.f_8924_.m_6846_().m_11314_()) {
            // The entry is kept while any other member of the same crew is still inside the zone.
            if (other != leaving && isInsideRaidZone(other) && crew.equals(PlayerSkills.getCrewNameOrUuid(other))) {
                return;
            }
        }

        enteredPlayers.remove(crew);
    }
}
