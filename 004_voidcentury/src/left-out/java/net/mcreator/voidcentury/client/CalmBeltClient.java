/*
 * Keeps a client-only Calm Belt flag. On each off-to-on or on-to-off switch it saves or restores
 * two weather values on the client level. While the flag is set, a tick handler zeroes those
 * values, and logout clears the flag.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.StringDecoder;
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
 * Client-side state of the Calm Belt effect. While active, every client tick
 * clears rain and thunder on the client world; the levels saved when it was
 * switched on are restored when it is switched off.
 */
@Mod.EventBusSubscriber(modid = VoidCenturyMod.MODID, value = Dist.CLIENT)
public final class CalmBeltClient {
	private CalmBeltClient() {}

	/**
	 * This flag is shared by setCalmState, onTick and onLogout. It is static, so it outlives a
	 * level until logout resets it.
	 */
	private static boolean active = false;
	private static float savedDayTime;
	private static float savedRainLevel;

	public static void setCalmState(boolean on, boolean notify) {
		Minecraft minecraft = Minecraft.m_91087_();
		ClientLevel level = minecraft.f_91073_;

		// Saving only on an off-to-on switch keeps a repeated "on" call from overwriting the saved
		// values with the zeroed ones.
		if (on && !active && level != null) {
			savedDayTime = level.m_46722_(1);
			savedRainLevel = level.m_46661_(1);
		} else if (!on && active && level != null) {
			level.m_46734_(savedDayTime);
			level.m_46707_(savedRainLevel);
		}

		// The flag is set even when no level exists, so the tick handler starts or stops zeroing
		// as soon as one does.
		active = on;

		// With notify false the switch happens silently, without a title or a message.
		if (!notify)
			return;
		if (on) {
			minecraft.f_91065_.m_168684_(10, 60, 20);
			minecraft.f_91065_.m_168711_(
					Component.m_237115_(StringDecoder.lookup(229)).m_130940_(ChatFormatting.GRAY));
			minecraft.f_91065_.m_168714_(
					Component.m_237115_(StringDecoder.lookup(230)).m_130940_(ChatFormatting.AQUA));
		} else if (minecraft.f_91074_ != null) {
			minecraft.f_91074_.m_5661_(
					Component.m_237115_(StringDecoder.lookup(231)).m_130940_(ChatFormatting.GRAY), true);
		}
	}

	@SubscribeEvent
	public static void onTick(TickEvent.ClientTickEvent event) {
		// Only the END phase runs, so the values are zeroed once per client tick.
		if (event.phase != TickEvent.Phase.END || !active)
			return;
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level == null)
			return;
		level.m_46734_(0);
		level.m_46707_(0.0F);
	}

	@SubscribeEvent
	public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
		// Only the flag is cleared; the saved values are not written back on logout.
		active = false;
	}
}
