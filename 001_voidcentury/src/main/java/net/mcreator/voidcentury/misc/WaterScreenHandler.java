/*
 * Suppresses the underwater screen overlay and swaps in a custom water fog, but only while the
 * local player's vehicle is a CoatEntity.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * While the local player rides a custom vehicle, the underwater screen overlay
 * is cancelled and the water fog is replaced with a wider one.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class WaterScreenHandler {

	private WaterScreenHandler() {
	}

	private static boolean isRidingCustomVehicle() {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		// No player or no vehicle gives false, since instanceof is false for null.
		return player != null && player.m_20202_() instanceof CoatEntity;
	}

	@SubscribeEvent
	public static void onOverlay(RenderBlockScreenEffectEvent event) {
		if (event.getOverlayType() == RenderBlockScreenEffectEvent.OverlayType.WATER && isRidingCustomVehicle()) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onFog(ViewportEvent.RenderFog event) {
		if (event.getType() != FogType.WATER || !isRidingCustomVehicle()) {
			return;
		}
		// The fog runs from -8 to 72 blocks, so a little fog already applies at the camera itself.
		event.setNearPlaneDistance(-8);
		event.setFarPlaneDistance(72);
		// Forge applies the distances set on this event only when the event is cancelled.
		event.setCanceled(true);
	}
}
