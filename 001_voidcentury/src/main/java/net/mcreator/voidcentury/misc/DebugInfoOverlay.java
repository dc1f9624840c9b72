/*
 * Adds a client command that toggles a debug readout. While the readout is on, each client tick
 * that passes the checks formats the player's pose, scale, size, eye offset and morph data, then
 * writes the text to the log and to the player.
 */
package net.mcreator.voidcentury.misc;

import java.util.Locale;

import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import virtuoel.pehkui.api.ScaleTypes;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class DebugInfoOverlay {

    /**
     * Shared between the command handler, which flips it, and onTick, which reads it; it starts
     * off.
     */
    private static boolean enabled = false;

    private DebugInfoOverlay() {}

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_(StringTable.getString(692))
            .executes(ctx -> {
                // Each run flips the flag and reports the new state to the command source; 1 is
                // returned as the command's success count.
                enabled = !enabled;
                ctx.getSource().m_288197_(
                    () -> Component.m_237113_("[lcdebug] " + (enabled
                        ? StringTable.getString(695)
                        : StringTable.getString(696))), false);
                return 1;
            }));
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // Nothing happens unless the readout is enabled, the tick is in its END phase, and a local
        // player is present.
        if (!enabled || event.phase != TickEvent.Phase.END || player == null) return;
        // The readout is built only when f_19797_ is a multiple of 20, e.g. 0, 20 or 40.
        if ((player.f_19797_ % 20) != 0) return;

        Vec3 eye = mc.f_91063_.m_109153_().m_90583_();
        Vec3 relEye = eye.m_82546_(player.m_20182_());
        EntityDimensions dims = net.mcreator.voidcentury.feature.morph.MorphSize.getMorphDimensions(player);
        double actualSize = ReturnEntitySizeProcedure.execute(player);

        // The StringTable format takes these 17 values in this order, so adding or removing one
        // shifts every later placeholder. A null dims prints a fixed string in place of the width
        // and height pair, and Locale.ROOT keeps the decimal separator the same on every system.
        String info = String.format(Locale.ROOT, StringTable.getString(693),
                player.m_20089_(),
                player.m_21255_(),
                mc.f_91066_.m_92176_(),
                player.m_146909_(),
                ScaleTypes.HEIGHT.getScaleData(player).getScale(),
                ScaleTypes.EYE_HEIGHT.getScaleData(player).getScale(),
                ScaleTypes.THIRD_PERSON.getScaleData(player).getScale(),
                player.m_20205_(),
                player.m_20206_(),
                player.m_20192_(),
                relEye.f_82479_,
                relEye.f_82480_,
                relEye.f_82481_,
                net.mcreator.voidcentury.feature.morph.MorphSize.getMorphHeight(player),
                (dims == null ? StringTable.getString(677) : String.format(Locale.ROOT, StringTable.getString(694), dims.f_20377_, dims.f_20378_)),
                actualSize,
                mc.f_91060_.m_109822_());

        VoidCenturyMod.LOGGER.info("[lcdebug] " + info);
        player.m_5661_(Component.m_237113_(info), true);
    }
}
