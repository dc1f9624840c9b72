package net.mcreator.voidcentury.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Keeps client rain and thunder at zero while active and restores the saved levels afterwards

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ClientStormHandler {
	private static boolean active = false;
	private static float savedTime;
	private static float savedRain;

	private ClientStormHandler() {
	}

    // Turns the override on or off, optionally showing a message
	public static void setTimeFrozen(boolean frozen, boolean showMessage) {
		Minecraft minecraft = Minecraft.m_91087_();
		ClientLevel level = minecraft.f_91073_;
        // save the current rain and thunder levels
        if (frozen && !active && level != null) {
			savedTime = level.m_46722_(1.0f);
			savedRain = level.m_46661_(1.0f);
        // if disabled
		} else if (!frozen && active && level != null) {
            // restores saved values
            level.m_46734_(savedTime);
            level.m_46707_(savedRain);
		}
		// active follows the argument even when no level was loaded, so nothing may have been
		// saved or restored.
		active = frozen;
        // notify
        if (!showMessage) return;
        if (frozen) {
            minecraft.f_91065_.m_168684_(10, 60, 20);
			minecraft.f_91065_.m_168711_(Component.m_237115_(StringTable.getString(421)).m_130940_(ChatFormatting.GRAY));
			minecraft.f_91065_.m_168714_(Component.m_237115_(StringTable.getString(422)).m_130940_(ChatFormatting.AQUA));
        } else if (minecraft.f_91074_ != null) {
			minecraft.f_91074_.m_5661_(Component.m_237115_(StringTable.getString(423)).m_130940_(ChatFormatting.GRAY), true);
        }
    }

	@SubscribeEvent
	public static void onTick(TickEvent.ClientTickEvent event) {
        // every tick while active, clear rain and thunder
		if (event.phase == TickEvent.Phase.END && active) {
			ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level != null) {
				level.m_46734_(0.0f);
                level.m_46707_(0.0f);
			}
		}
    }

	@SubscribeEvent
	public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // reset on logout
		active = false;
    }
}
