/*
 * Registers the /voidcentury set, reset and sea commands, which edit and list the sea zones kept
 * by SeaAreas. One literal per SeaAreas.Area value is built under set and under reset, so a new
 * zone is picked up without touching this code. set resolves two block positions and passes only
 * their X and Z to SeaAreas.setArea. reset passes the zone to SeaAreas.resetArea, and sea prints
 * each zone's bounds.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.commands.arguments.coordinates.Coordinates;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.event.RegisterCommandsEvent;

/** Comandos de areas do mar: {@code /voidcentury set <zona> <from> <to>}, {@code /voidcentury reset <zona>} e {@code /voidcentury sea} (lista as areas atuais). Op 2+. */
public final class SeaCommands {

    private SeaCommands() {
    }

    public static void registerCommands(RegisterCommandsEvent event) {
        // subcomandos por area: set <area> <from> <to> e reset <area>
        LiteralArgumentBuilder<CommandSourceStack> set = Commands.m_82127_("set"), reset = Commands.m_82127_("reset");
        // Each lambda captures its own area from the loop variable, so every literal routes to the
        // zone it is named after.
        for (SeaAreas.Area area : SeaAreas.Area.values()) {
            set.then(Commands.m_82127_(area.id)
                    .then(Commands.m_82129_("from", BlockPosArgument.m_118239_())
                            .then(Commands.m_82129_("to", BlockPosArgument.m_118239_())
                                    .executes(ctx -> setSeaArea(ctx, area)))));
            reset.then(Commands.m_82127_(area.id).executes(ctx -> resetSeaArea(ctx, area)));
        }
        // voidcentury set <zona> ... ; voidcentury reset <zona> ; voidcentury sea -> lista
        event.getDispatcher().register(Commands.m_82127_("voidcentury")
                .then(set.requires(src -> src.m_6761_(2)))
                .then(reset.requires(src -> src.m_6761_(2)))
                .then(Commands.m_82127_("sea").requires(src -> src.m_6761_(2))
                        .executes(SeaCommands::showSeaAreas)));
    }

    private static int setSeaArea(CommandContext<CommandSourceStack> ctx, SeaAreas.Area area) {
        // Relative coordinates such as ~ resolve against the command source's position; the Y of
        // both points is not used.
        BlockPos from = ctx.getArgument("from", Coordinates.class).m_119568_(ctx.getSource());
        BlockPos to = ctx.getArgument("to", Coordinates.class).m_119568_(ctx.getSource());
        int[] area_ = SeaAreas.setArea(ctx.getSource().m_81377_(), area,
                from.m_123341_(), from.m_123343_(), to.m_123341_(), to.m_123343_());
        // The feedback shows the four ints that setArea returns, not the typed positions, and the
        // true flag also reports it to other operators.
        ctx.getSource().m_288197_(() -> Component.m_237110_("voidcentury.sea.set",
                Component.m_237115_(area.translationKey()), area_[0], area_[1], area_[2], area_[3]).m_130940_(ChatFormatting.AQUA), true);
        return 1;
    }

    private static int resetSeaArea(CommandContext<CommandSourceStack> ctx, SeaAreas.Area area) {
        SeaAreas.resetArea(ctx.getSource().m_81377_(), area);
        ctx.getSource().m_288197_(() -> Component.m_237110_("voidcentury.sea.reset",
                Component.m_237115_(area.translationKey())).m_130940_(ChatFormatting.GRAY), true);
        return 1;
    }

    /** Lista cada zona com seus limites atuais; zona sem limites definidos aparece como padrao. */
    private static int showSeaAreas(CommandContext<CommandSourceStack> ctx) {
        for (SeaAreas.Area area : SeaAreas.Area.values()) {
            int[] bounds = SeaAreas.getBounds(area);
            // A null from getBounds means the zone has no bounds set, so the gray default line is
            // shown instead of coordinates.
            MutableComponent line = bounds == null
                    ? Component.m_237110_("voidcentury.sea.default", Component.m_237115_(area.translationKey())).m_130940_(ChatFormatting.GRAY)
                    : Component.m_237110_("voidcentury.sea.at", Component.m_237115_(area.translationKey()),
                    bounds[0], bounds[1], bounds[2], bounds[3]).m_130940_(ChatFormatting.AQUA);
            // Each zone is sent as its own message, with false so that only the caller sees the
            // list.
            ctx.getSource().m_288197_(() -> line, false);
        }
        return 1;
    }
}
