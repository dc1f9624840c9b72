/*
 * Client half of the Calm Belt, driven by setActive calls from elsewhere and by a static active
 * flag. On entering, it snapshots two level values into savedDayTime and savedRainLevel, and on
 * leaving it writes them back. While the flag is set, the end of every client tick forces both
 * values to 0. Logging out clears the flag without restoring anything.
 */
package net.mcreator.voidcentury.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client side of the Calm Belt: clears rain and thunder while inside, restores
 * them on leaving, and shows a title on entering and an action-bar message on leaving.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class CalmBeltClient {
    private static boolean active;
    private static float savedDayTime;
    private static float savedRainLevel;

    private CalmBeltClient() {
    }

    public static void setActive(boolean nearby, boolean announce) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // The snapshot is taken only on the inactive-to-active transition; repeated
        // setActive(true) calls would otherwise save the zeros that onTick has forced.
        if (nearby && !active && level != null) {
            savedDayTime = level.m_46722_(1f);
            savedRainLevel = level.m_46661_(1f);
        } else if (!nearby && active && level != null) {
            level.m_46734_(savedDayTime);
            level.m_46707_(savedRainLevel);
        }
        active = nearby;
        if (!announce)
            return;
        if (nearby) {
            mc.f_91065_.m_168684_(10, 60, 20);
            mc.f_91065_.m_168711_(Component.m_237115_("voidcentury.calm_belt.subtitle")
                    .m_130940_(ChatFormatting.GRAY));
            mc.f_91065_.m_168714_(Component.m_237115_("voidcentury.calm_belt.title")
                    .m_130940_(ChatFormatting.AQUA));
        } else if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(Component.m_237115_("voidcentury.calm_belt.left")
                    .m_130940_(ChatFormatting.GRAY), true);
        }
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        // The END check makes the override run once per tick, after that tick's own updates.
        if (event.phase != TickEvent.Phase.END || !active)
            return;
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            level.m_46734_(0f);
            level.m_46707_(0f);
        }
    }

    @SubscribeEvent
    public static void onLogout(net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut event) {
        // The saved values stay in the fields, but the next entry into the belt overwrites them
        // before they are used.
        active = false;
    }
}
