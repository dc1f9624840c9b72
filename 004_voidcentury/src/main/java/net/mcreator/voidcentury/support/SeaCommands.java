/*
 * Registers operator commands that mark, reset and list the rectangular sea areas kept by
 * SeaAreas. registerCommands builds one mark branch and one reset branch with a sub-literal per
 * SeaAreaId, then hangs both, plus a list literal, under one root literal. Every branch requires
 * m_6761_(2). markArea hands two corners to SeaAreas.setArea and reports the rectangle it returns,
 * resetArea clears one area, and listAreas prints every area, set or not. Each handler returns 1.
 */
package net.mcreator.voidcentury.support;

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

public final class SeaCommands {
   private SeaCommands() {
   }

   public static void registerCommands(RegisterCommandsEvent event) {
      // Both builders exist before the loop, so each area adds a child to the same two nodes.
      LiteralArgumentBuilder<CommandSourceStack> mark = Commands.m_82127_(StringDecoder.lookup(1368));
      LiteralArgumentBuilder<CommandSourceStack> reset = Commands.m_82127_(StringDecoder.lookup(1470));

      for (SeaAreas.SeaAreaId area : SeaAreas.SeaAreaId.values()) {
         // The path is area literal, first position, second position. Only the second position
         // executes, so both corners are required.
         mark.then(
            Commands.m_82127_(area.id)
               .then(
                  Commands.m_82129_(StringDecoder.lookup(600), BlockPosArgument.m_118239_())
                     .then(Commands.m_82129_(StringDecoder.lookup(572), BlockPosArgument.m_118239_()).executes(ctx -> markArea(ctx, area)))
               )
         );
         // Each lambda captures its own area, so one handler serves every area literal.
         reset.then(Commands.m_82127_(area.id).executes(ctx -> resetArea(ctx, area)));
      }

      event.getDispatcher()
         .register(
            Commands.m_82127_(StringDecoder.lookup(3))
               .then(mark.requires(src -> src.m_6761_(2)))
               .then(reset.requires(src -> src.m_6761_(2)))
               .then(Commands.m_82127_(StringDecoder.lookup(2422)).requires(src -> src.m_6761_(2)).executes(SeaCommands::listAreas))
         );
   }

   private static int markArea(CommandContext<CommandSourceStack> ctx, SeaAreas.SeaAreaId area) {
      // Only x and z of each corner reach SeaAreas; the y values are dropped.
      BlockPos pos1 = ctx.getArgument(StringDecoder.lookup(600), Coordinates.class).m_119568_(ctx.getSource());
      BlockPos pos2 = ctx.getArgument(StringDecoder.lookup(572), Coordinates.class).m_119568_(ctx.getSource());
      int[] rect = SeaAreas.setArea(
         ctx.getSource().m_81377_(), area, pos1.m_123341_(), pos1.m_123343_(), pos2.m_123341_(), pos2.m_123343_()
      );
      // The message shows the four values setArea returned, not the raw corner coordinates.
      ctx.getSource()
         .m_288197_(
            () -> Component.m_237110_(
                  StringDecoder.lookup(2426),
                  new Object[]{Component.m_237115_(area.translationKey()), rect[0], rect[1], rect[2], rect[3]}
               )
               .m_130940_(ChatFormatting.AQUA),
            true
         );
      return 1;
   }

   private static int resetArea(CommandContext<CommandSourceStack> ctx, SeaAreas.SeaAreaId area) {
      SeaAreas.resetArea(ctx.getSource().m_81377_(), area);
      ctx.getSource()
         .m_288197_(
            () -> Component.m_237110_(StringDecoder.lookup(2425), new Object[]{Component.m_237115_(area.translationKey())})
               .m_130940_(ChatFormatting.GRAY),
            true
         );
      return 1;
   }

   private static int listAreas(CommandContext<CommandSourceStack> ctx) {
      for (SeaAreas.SeaAreaId area : SeaAreas.SeaAreaId.values()) {
         // getArea gives null for an area never marked. Such areas get a gray line without
         // coordinates.
         int[] rect = SeaAreas.getArea(area);
         MutableComponent line = rect == null
            ? Component.m_237110_(StringDecoder.lookup(2423), new Object[]{Component.m_237115_(area.translationKey())})
               .m_130940_(ChatFormatting.GRAY)
            : Component.m_237110_(
                  StringDecoder.lookup(2424), new Object[]{Component.m_237115_(area.translationKey()), rect[0], rect[1], rect[2], rect[3]}
               )
               .m_130940_(ChatFormatting.AQUA);
         // Each line is sent without broadcasting, one message per area.
         ctx.getSource().m_288197_(() -> line, false);
      }

      return 1;
   }
}
